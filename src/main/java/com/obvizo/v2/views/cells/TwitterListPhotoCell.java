/*
 * A list row for a tweet that carries a picture: it shows the text, the relative age, the author
 * account and a thumbnail, plus a retweet button over a bitmap background. The constructors
 * inflate twitter_photo_cell into CommonCell's content container. initUI fetches and styles the
 * views, and refresh binds a GBTwitter, so initUI must be called first. Retweeting follows the
 * same path as the classic tweet cell: a tap either starts the login or runs a share task, and the
 * outcome comes back to the listener field, which opens a success or error dialog.
 */
package com.obvizo.v2.views.cells;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.models.GBTwitter;

public class TwitterListPhotoCell extends CommonCell {
    private static final int ID = R.layout.twitter_photo_cell;
    private static final String TAG = TwitterListPhotoCell.class.getSimpleName();

    private TextView mLabel;
    private TextView mDate;
    private TextView mAuthor;
    public ImageView mThumbnail;
    public View mRetweetBackground;
    public ImageView mRetweetIcon;

    private GBTwitter mTweet;
    
    
    /**
     * Each constructor first lets CommonCell build its frame. It then inflates the photo layout
     * into the view with id cell_content, which must be a ViewGroup for the cast to hold.
     */
    public TwitterListPhotoCell(Context context) {
        super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public TwitterListPhotoCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public TwitterListPhotoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    /**
     * The signature matches the classic tweet cell so callers can configure either one the same
     * way. Sizes are applied through TextView.setTextSize(float) and therefore read as sp.
     */
    public void initUI(Context context, Bitmap twitterIcon, Bitmap retweetBackground, Bitmap retweetIcon, Typeface labelTypeface, int labelSize, int labelColor, Typeface dateTypeface, int dateSize, int dateColor, int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor) {
      super.initUI(context, borderColor, divider, separatorColor);
      
      this.mLabel = (TextView) findViewById(R.id.twitter_label);
      this.mDate = (TextView) findViewById(R.id.twitter_date);
      this.mAuthor = (TextView) findViewById(R.id.twitter_author);
      this.mThumbnail = (ImageView) findViewById(R.id.twitter_thumbnail);
      
      this.mRetweetBackground = findViewById(R.id.retweet_bg);
      // Making the background clickable lets it consume taps on the retweet area instead of
      // passing them to the row.
      this.mRetweetBackground.setClickable(true);
      this.mRetweetBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), retweetBackground));
      this.mRetweetIcon = (ImageView) findViewById(R.id.retweet_icon);
      this.mRetweetIcon.setImageBitmap(retweetIcon);
      
      setBackgroundColor(backgroundColor);
      // The author line reuses the label's colour, typeface and size, because it has no styling
      // parameters of its own.
      this.mAuthor.setTextColor(labelColor);
      this.mAuthor.setTypeface(labelTypeface);
      this.mAuthor.setTextSize(labelSize);
      this.mLabel.setTextColor(labelColor);
      this.mLabel.setTypeface(labelTypeface);
      this.mLabel.setTextSize(labelSize);
      this.mDate.setTextColor(dateColor);
      this.mDate.setTypeface(dateTypeface);
      this.mDate.setTextSize(dateSize);
    }

    public void refresh(GBTwitter tweet, Bitmap defaultBitmap) {
        // The click handler reads mTweet when tapped, so after a cell is rebound a retweet targets
        // the latest tweet, not the one current when the listener was created.
        this.mTweet = tweet;
        this.mLabel.setText(tweet.getContent());
        this.mDate.setText(tweet.getAgoString());
        this.mAuthor.setText(tweet.getAuthorAccount());
        // Every refresh installs a fresh listener and replaces the old one on the icon.
        this.mRetweetIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				TwitterSharer twitterSharer = TwitterSharer.getInstance();
				// If the user is not logged in, the tap only starts the login and sends nothing; a
				// second tap after login performs the retweet.
				if (!twitterSharer.isLoggedOnTwitter()) {
					twitterSharer.doLoginToTwitter(getContext());
				} else {
					TwitterSharer.DoShareTwitterAsyncTask asyncTask = new TwitterSharer.DoShareTwitterAsyncTask(listener);
					// The action name and the tweet's unformatted id are handed to the task as
					// varargs; success or failure arrives through listener.
					asyncTask.execute("retweet", mTweet.getUnformattedId());
				}
			}
		});
        // The image is requested last, after the text and the click handler are in place.
        // DataManager receives the tweet's thumbnail reference, the target view and defaultBitmap
        // together.
        DataManager.instance().loadItemImage(tweet.getThumbnail(), this.mThumbnail, defaultBitmap);
    }
    
    /********************************************************************/
    /**         LISTENER                                            */
    /********************************************************************/
    TwitterSharer.TwitterSharerListener listener = new TwitterSharer.TwitterSharerListener() {

		// Each callback builds a one-button dialog on the cell's context whose OK button just
		// dismisses it; only the title changes between success and error.
		@Override
		public void tweetSuccessfull() {
			
			AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
			ad.setTitle(Languages.getSuccessTitle());
			ad.setNeutralButton(getResources().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.show();
			
		}

		@Override
		public void tweetError() {
			AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
			ad.setTitle(Languages.getErrorTitle());
			ad.setNeutralButton(getResources().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.show();
		}
    	
    };
    
}
