/*
 * Swipeable detail screen for a list of videos passed in the intent, with one VideoDetailFragment
 * per position; it is abstract, so a subclass completes it. The text size is kept in shared
 * preferences. Toolbar clicks change it in all live fragments, or act on the video shown:
 * favorite, share, comment, Facebook like or Pocket. Facebook results fill two lists of liked
 * state and like counts indexed by video position, which stay empty until loaded. Activity results
 * go to the current fragment for player request codes and to the Facebook session otherwise.
 */
package com.obvizo.v2.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.PocketSharer;
import com.obvizo.v2.fragments.video.VideoDetailFragment;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.AbstractToolbar;
import com.obvizo.v2.views.CommonToolbarItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class VideoDetailActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener,
		FacebookSharer.FacebookSharerListener, FacebookSharer.FacebookSharerLikesListener
{
	private static final String TAG = VideoDetailActivity.class.getSimpleName();

	protected int mSectionIndex, mSelectedIndex;
	protected List<GBVideo> mVideos;

	/**
	 * Each font click moves the size by 3 within 12 to 25; 15 is used when the section sets no
	 * size.
	 */
	protected static int FONT_SIZE_GAP = 3;
	protected static int FONT_SIZE_MIN = 12;
	protected static int FONT_SIZE_MAX = 25;
	private static int FONT_SIZE_DEFAULT = 15;

	/**
	 * Current text size, loaded in onCreate and saved after each change.
	 */
	protected int mArticleTextSize;

	/**
	 * The font button pressed last; it is re-enabled on the next font click, so reaching one limit
	 * does not leave it disabled after moving back.
	 */
	protected CommonToolbarItem mLastFontItem;

	private SharedPreferences mSharedPreferences;

	/**
	 * Both lists are indexed by video position and stay empty until the Facebook results fill
	 * them.
	 */
	private ArrayList<Boolean> mVideosLikedByUser = new ArrayList<Boolean>();
	private ArrayList<Integer> mVideosNbLikes = new ArrayList<Integer>();

	/**
	 * Set by launchLikeInit, even when Facebook is not logged in.
	 */
	protected boolean isLikeEnabled = false;
	protected int mWebviewAdditionnalPadding = 0;

	protected RelativeLayout mFullscreenVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		mSectionIndex = bundle.getInt("sectionIndex");
		mSelectedIndex = bundle.getInt("selectedItem");

		// This list drives nbFragments and every position lookup in the class.
		mVideos = getIntent().getParcelableArrayListExtra("items");

		mSharedPreferences = getSharedPreferences("GB_TEXT_FONT_SIZE", MODE_PRIVATE);
		mArticleTextSize = mSharedPreferences.getInt("textSize", -1);

		// -1 means no size was saved yet. The section's setting is used, 0 there falls back to 15,
		// and the result is saved so later launches read it directly.
		if (mArticleTextSize == -1)
		{
			mArticleTextSize = Settings.getGbsettingsSectionDetailTextfontSize(mSectionIndex);
			mArticleTextSize = mArticleTextSize == 0 ? FONT_SIZE_DEFAULT : mArticleTextSize;
			SharedPreferences.Editor e = mSharedPreferences.edit();
			e.putInt("textSize", mArticleTextSize);
			e.commit();
		}

	}

	@Override
	protected Fragment newFragment(int position)
	{
		// New fragments get the current size, so pages created after a font change match those
		// updated by setFontSizeInFragments.
		return new VideoDetailFragment(mSectionIndex, mVideos.get(position), mArticleTextSize,
				mWebviewAdditionnalPadding, mFullscreenVideo);
	}

	@Override
	protected int nbFragments()
	{
		return mVideos.size();
	}

	/*
	 * Methods for the toolbar.
	 */
	@Override
	public void notifyToolbarButtonClicked(CommonToolbarItem item)
	{

		// Every action applies to the page shown now.
		GBVideo currentVideo = mVideos.get(mPager.getCurrentItem());

		switch (item.getType())
		{
			case FONT_MINUS:
				// Re-enables the previously pressed font button, for example plus after minus hit
				// the limit.
				if (mLastFontItem != null)
					mLastFontItem.setEnabled(true);
				mLastFontItem = item;

				mArticleTextSize -= FONT_SIZE_GAP;
				// Clamps at the minimum and disables minus. Example: 15 - 3 = 12 reaches 12, so
				// the size stays 12 and the button turns off.
				if (mArticleTextSize <= FONT_SIZE_MIN)
				{
					mArticleTextSize = FONT_SIZE_MIN;
					item.setEnabled(false);
				}
				else
				{
					item.setEnabled(true);
				}

				GBApplication.mStatsManager.trackEvent("Article font", "Decreased", currentVideo.getTitle());

				// Apply the font size to the fragments
				setFontSizeInFragments();

				break;

			case FONT_PLUS:
				if (mLastFontItem != null)
					mLastFontItem.setEnabled(true);
				mLastFontItem = item;

				mArticleTextSize += FONT_SIZE_GAP;
				// Example from 15: 18, 21, 24, then 27 is clamped to 25 and plus is disabled.
				if (mArticleTextSize >= FONT_SIZE_MAX)
				{
					mArticleTextSize = FONT_SIZE_MAX;
					item.setEnabled(false);
				}
				else
				{
					item.setEnabled(true);
				}

				GBApplication.mStatsManager.trackEvent("Article font", "Increased", currentVideo.getTitle());

				// Apply the font size to the fragments
				setFontSizeInFragments();

				break;

			case FAVORITE:
				// Add or delete the favorite
				if (item.isSelected())
				{
					DataManager.instance().deleteFavorite(currentVideo);
				}
				else
				{
					DataManager.instance().addFavorite(currentVideo, mSectionIndex);
					// Track the favorite event
					GBApplication.mStatsManager.trackItemFavorite(currentVideo,
							Settings.getGbsettingsSectionsId(mSectionIndex), currentVideo.getThumbnail());
				}
				// The selected state is read back from storage, so the icon matches what was
				// saved.
				item.setSelected(DataManager.instance().isFavorite(currentVideo));
				break;

			case SHARE:
				SharingManagerActivity.startActivity(this, mSectionIndex, currentVideo.getTitle(),
						currentVideo.getUrl(), currentVideo.getId());
				break;

			case COMMENT:
				CommentListActivity.startActivity(this, mSectionIndex, currentVideo.getCommentsUrl(),
						currentVideo.getCommentsPostUrl(), currentVideo.getId(), currentVideo.getTitle(),
						Settings.getGbsettingsSectionsId(mSectionIndex));
				break;

			case LIKE:

				if (FacebookSharer.getInstance().isLoggedOnFacebook())
				{
					// While no liked states are loaded, the video counts as not liked and a like
					// is sent.
					if (mVideosLikedByUser.size() != 0 && mVideosLikedByUser.get(mPager.getCurrentItem()))
					{
						FacebookSharer.getInstance().doUnlike(this, currentVideo.getUrl(), this);
					}
					else
					{
						FacebookSharer.getInstance().doLike(this, currentVideo.getUrl(), this);
					}
				}
				else
				{
					// Not logged in, so a login starts instead; this activity is passed as the
					// listener, and its updateUIAfterFacebookLogin then loads the liked states.
					FacebookSharer.getInstance().doLoginFacebookUsingSharerStatusCallback(this, this);
				}
				break;
			case POCKET:
				// Adds the URL when logged in; otherwise this click only starts the Pocket login.
				if (PocketSharer.getInstance().isLoggedWithPocket())
				{
					PocketSharer.getInstance().addItemToPocket(currentVideo.getUrl(), this);
				}
				else
				{
					PocketSharer.getInstance().loginWithPocket(this);
				}
				break;
			default:
				break;
		}
	}

	private void setFontSizeInFragments()
	{
		// Only fragments still held are updated; the others get the size from newFragment when
		// they are created again.
		for (int j = 0; j < mFragList.size(); j++)
		{
			int key = mFragList.keyAt(j);
			WeakReference<Fragment> wrf = mFragList.get(key);

			if (wrf != null && wrf.get() != null)
			{
				((VideoDetailFragment) wrf.get()).updateFontSize(mArticleTextSize);
			}
		}

		// Saves the size so that onCreate reads it on the next launch.
		SharedPreferences.Editor e = mSharedPreferences.edit();
		e.putInt("textSize", mArticleTextSize);
		e.commit();
	}

	public int getmArticleTextSize()
	{
		return mArticleTextSize;
	}

	/**
	 * Videos without a URL are left out, and updateNbLikes realigns the results to video
	 * positions.
	 */
	protected void getNumberLikesForAllVideos()
	{
		ArrayList<String> urls = new ArrayList<String>();
		for (GBVideo video : mVideos)
		{
			String urlVideo = video.getUrl();
			if (urlVideo != null && urlVideo.length() != 0)
			{
				urls.add(urlVideo);
			}
		}
		FacebookSharer.getInstance().getNbLikesOnUrl(urls, this);
	}

	/*
	 * Handle the video player and Facebook authentication results
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// The player's request codes go only to the fragment shown now, and every other code goes
		// to the Facebook session; the reauthorization code marks the return from a Facebook
		// login, after which permissions are checked again.
		if (requestCode == VideoDetailFragment.PLAYER_REQUEST_CODE || requestCode == VideoDetailFragment.REQ_START_STANDALONE_PLAYER)
		{
			// Pass the activity result to the current fragment
			WeakReference<Fragment> wrf = mFragList.get(mPager.getCurrentItem());

			// The weak reference may be cleared if the fragment was released, and the result is
			// then dropped.
			if (wrf != null && wrf.get() != null)
			{
				((VideoDetailFragment) wrf.get()).onActivityResult(requestCode, resultCode, data);
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Pass the result to the active Facebook session
			try
			{
				// Any exception here, for example when no session is active, is only logged, and
				// the reauthorization check below still runs.
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			}
			catch (Exception e)
			{
				GBLog.w(TAG, e.toString());
			}
			/*
			 * Check the permissions again after a Facebook login
			 */
			if (requestCode == FacebookSharer.REAUTHORIZE_REQUEST_CODE && resultCode != RESULT_CANCELED)
			{
				if (FacebookSharer.getInstance().isLoggedOnFacebook())
				{
					GBLog.d(TAG, "Reauthorizing...");
					FacebookSharer.getInstance().checkForPermissions();
				}
			}
		}
	}

	protected void launchLikeInit()
	{
		isLikeEnabled = true;
		// When logged out, only the flag is set; liked states load after a login.
		if (FacebookSharer.getInstance().isLoggedOnFacebook())
		{
			FacebookSharer.getInstance().getAreLikesItems(getUrlsListOfVideos(mVideos), this);
		}
	}

	private ArrayList<String> getUrlsListOfVideos(List<GBVideo> listOfVideos)
	{
		// Every video adds an entry, including null or empty URLs, so results line up with video
		// positions.
		ArrayList<String> listOfUrls = new ArrayList<String>(listOfVideos.size());

		for (GBVideo video : listOfVideos)
		{
			listOfUrls.add(video.getUrl());
		}

		return listOfUrls;
	}

	protected boolean isItemLikedWithItsPosition(int itemPosition)
	{
		// False while no liked states are loaded; once they are, the position must be in range.
		return mVideosLikedByUser.size() != 0 ? mVideosLikedByUser.get(itemPosition) : false;
	}

	protected int getNbLikesItemWithITsPosition(int itemPosition)
	{
		// -1 means unknown: either the counts are not loaded or the video has no URL.
		return mVideosNbLikes.size() != 0 ? mVideosNbLikes.get(itemPosition) : -1;
	}

	@Override
	public void updateUIAfterFacebookLogin()
	{
		launchLikeInit();
	}

	@Override
	public void updateNbLikes(List<Integer> likes)
	{
		// An empty result keeps the previous counts.
		if (likes.size() != 0)
		{
			mVideosNbLikes.clear();
			// Results come only for videos with a URL; place them at the videos' positions and
			// use -1 for videos without a URL.
			int k = 0;
			for (GBVideo video : mVideos)
			{
				String urlVideo = video.getUrl();
				if (urlVideo != null && urlVideo.length() != 0 && k < likes.size())
				{
					mVideosNbLikes.add(likes.get(k++));
				}
				else
				{
					mVideosNbLikes.add(-1);
				}
			}
		}
	}

	@Override
	public void updateLikedItems(List<Boolean> areLiked)
	{
		// The list is copied as given, in request order; an empty result keeps the old states.
		if (areLiked.size() != 0)
		{
			mVideosLikedByUser.clear();
			mVideosLikedByUser.addAll(areLiked);
		}
	}

	protected void setItemLikedOnList(int index, boolean isLiked)
	{
		// The index must be within the list filled by updateLikedItems, or set throws.
		mVideosLikedByUser.set(index, isLiked);
	}

	protected void showLikeStatus(Context c, boolean statusSuccess)
	{
		// Picks the localized success or failure text for a dialog that has only a dismiss button.
		String s = statusSuccess ? Languages.getLikeSuccess() : Languages.getLikeFailed();
		AlertDialog.Builder al = new AlertDialog.Builder(c);
		al.setMessage(s).setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		al.show();
	}

	protected void showUnlikeStatus(Context c, boolean statusSuccess)
	{
		String s = statusSuccess ? Languages.getUnlikeSuccess() : Languages.getUnlikeFailed();
		AlertDialog.Builder al = new AlertDialog.Builder(c);
		al.setMessage(s).setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		al.show();
	}

}
