/*
 * A list row that shows one tweet's text and relative age beside a Twitter icon, with a retweet
 * button drawn over a bitmap background. The constructors inflate the row layout into the content
 * container that CommonCell provides. initUI then fetches the child views and applies the bitmaps,
 * fonts, sizes and colours. refresh binds a GBTwitter and arms the retweet button, so initUI must
 * run first: refresh writes to views that only initUI looks up. A tap on retweet either starts the
 * Twitter login or launches a share task, whose result comes back through the listener field as a
 * success or error dialog.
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
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.models.GBTwitter;

public class TwitterListClassicCell extends CommonCell{
    private static final int ID = R.layout.twitter_list_cell;
    private static final String TAG = TwitterListClassicCell.class.getSimpleName();

    private TextView mLabel;
    private TextView mDate;
    public ImageView mTweetIcon;
    public View mRetweetBackground;
    public ImageView mRetweetIcon;

    private GBTwitter mTweet;
    
    
    /**
     * Each constructor lets CommonCell build its frame first. It then inflates twitter_list_cell
     * into the view with id cell_content and attaches it there; the cast relies on that view being
     * a ViewGroup.
     */
    public TwitterListClassicCell(Context context) {
        super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public TwitterListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public TwitterListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    /**
     * Only borderColor, divider and separatorColor go to CommonCell; the rest styles this row. The
     * sizes pass through TextView.setTextSize(float), so they are read as scaled pixels (sp).
     */
    public void initUI(Context context, Bitmap twitterIcon, Bitmap retweetBackground, Bitmap retweetIcon, Typeface labelTypeface, int labelSize, int labelColor, Typeface dateTypeface, int dateSize, int dateColor, int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor) {
    	super.initUI(context, borderColor, divider, separatorColor);
    	
    	this.mLabel = (TextView) findViewById(R.id.twitter_label);
    	this.mDate = (TextView) findViewById(R.id.twitter_date);
    	this.mTweetIcon = (ImageView) findViewById(R.id.twitter_icon);
    	
    	this.mRetweetBackground = findViewById(R.id.retweet_bg);
    	// A clickable view consumes the touches that land on it, so taps on the retweet area stay
    	// there and do not reach the row behind it.
    	this.mRetweetBackground.setClickable(true);
    	this.mRetweetBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), retweetBackground));
    	this.mRetweetIcon = (ImageView) findViewById(R.id.retweet_icon);
    	this.mRetweetIcon.setImageBitmap(retweetIcon);

    	this.mTweetIcon.setImageBitmap(twitterIcon);
    	
        setBackgroundColor(backgroundColor);
        this.mLabel.setTextColor(labelColor);
        this.mLabel.setTypeface(labelTypeface);
        this.mLabel.setTextSize(labelSize);
        this.mDate.setTextColor(dateColor);
        this.mDate.setTypeface(dateTypeface);
        this.mDate.setTextSize(dateSize);
    }

    public void refresh(GBTwitter tweet) {
        // The tweet is kept in a field because the click handler reads mTweet at tap time, not at
        // bind time. A reused cell therefore retweets whichever tweet was bound to it last.
        this.mTweet = tweet;
        this.mLabel.setText(tweet.getContent());
        this.mDate.setText(tweet.getAgoString());
        // Each refresh replaces the previous click listener, so the icon carries one handler
        // however often the cell is rebound.
        this.mRetweetIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				TwitterSharer twitterSharer = TwitterSharer.getInstance();
				// When the user is not logged in, the tap only starts the login flow and no
				// retweet is sent; the user has to tap again after logging in.
				if (!twitterSharer.isLoggedOnTwitter()) {
					twitterSharer.doLoginToTwitter(getContext());
				} else {
					TwitterSharer.DoShareTwitterAsyncTask asyncTask = new TwitterSharer.DoShareTwitterAsyncTask(listener);
					// The task receives the action name followed by the tweet's unformatted id as
					// its varargs parameters, and it reports the outcome through listener.
					asyncTask.execute("retweet", mTweet.getUnformattedId());
				}
			}
		});
    }
    
    /********************************************************************/
    /**         LISTENER                                            */
    /********************************************************************/
    TwitterSharer.TwitterSharerListener listener = new TwitterSharer.TwitterSharerListener() {

		// Both callbacks build a dialog on the cell's context with a single OK button that only
		// dismisses it; the two differ only in the title they take from Languages.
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
