/*
 * Hosts a scrollable list, or two lists side by side, between a header panel revealed by pulling
 * down and a footer panel revealed by pulling up. Pull gestures arrive through onPullMove and
 * onPullUp, forwarded by the list. They move the list and the matching panel together, and flip
 * the arrow once the pull passes the panel's height. On release the layout either settles into a
 * loading state and calls the RefreshListener, or snaps back. ptrRefreshed and rtlmRefreshed mark
 * the loading state, and while either is set further pulls are ignored until hidePullToRefresh or
 * hideReleaseToLoadMore clears it. initUI or initUIPinterest must run before any pull, because
 * they set the view and listener the gesture code uses.
 */
package com.obvizo.v2.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This layout allows users to see a pull to refresh header and scroll a standart ListView
 */
public class PullToRefreshLayout extends RelativeLayout implements PullToRefreshDelegate.OnPullListener, Animation.AnimationListener {

	private static final String TAG = PullToRefreshLayout.class.getSimpleName();

	private RelativeLayout pullToRefresh;
	private RelativeLayout releaseToLoadMore;
	private View view;
	private PullToRefreshLayout.RefreshListener listener;

	/**
	 * True from a release past the header height until hidePullToRefresh runs; while set, every
	 * pull call returns early and getListY reports the header height.
	 */
	private boolean ptrRefreshed = false;
	/**
	 * True from a release past the footer height until hideReleaseToLoadMore runs; while set,
	 * pulls are ignored and getListY reports the negative footer height.
	 */
	private boolean rtlmRefreshed = false;
	/**
	 * When set, upward pulls are ignored in both onPullMove and onPullUp, so the footer never
	 * shows.
	 */
	private boolean noMore = false;
	/**
	 * When set, downward pulls are ignored in both onPullMove and onPullUp, so no refresh can
	 * start.
	 */
	private boolean noRefresh = false;
	
	// Header
	private ImageView ptr_img;
	private ProgressBar ptr_progress;
	private TextView ptr_pulldown;
	private TextView ptr_release;
	private TextView ptr_loading;
	private TextView ptr_update;

	private String lastUpdate;

	/**
	 * Shared by the header and footer arrows: true while the arrow shows its flipped release
	 * orientation, so each crossing of the threshold starts exactly one rotation; reset to false
	 * when loading begins.
	 */
	private boolean imgAnimated = false;

	public static final int ANIM_DURATION = 200;

	// Footer
	private ImageView rtlm_img;
	private ProgressBar rtlm_progress;
	private TextView rtlm_pulldown;
	private TextView rtlm_release;
	private TextView rtlm_loading;

	/**
	 * Target offset computed by the latest onPullMove; positive for downward pulls, negated for
	 * upward ones.
	 */
	private float viewY = 0;

	/**
	 * Column count for initUIPinterest; the column at index 1 is the only one with a vertical
	 * scrollbar.
	 */
	public static final int COLUMNS_PINTEREST_COUNT = 2;

	/**
	 * The most recent animations started on the list, header and footer; each new start replaces
	 * the previous one on that view.
	 */
	private TranslateAnimation animList;
	private TranslateAnimation animPtr;
	private TranslateAnimation animRtlm;

	public enum AbsListViewType {
		LISTVIEW,
		GRIDVIEW_PHOTO_PINTEREST
	}

	/**
	 * onRefreshPTR fires after a release past the header height, onRefreshRTLM after a release
	 * past the footer height; the receiver is expected to end the loading state through
	 * hidePullToRefresh or hideReleaseToLoadMore.
	 */
	public interface RefreshListener {
		public void onRefreshPTR();
		public void onRefreshRTLM();
	}

	/**
	 * Pauses DataManager work while a list flings and resumes it for any other scroll state.
	 */
	private AbsListView.OnScrollListener stopUpdateUiScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
				GBLog.w(TAG, "SCROLLING");
				DataManager.instance().setPauseWork(true);
			} else{
				GBLog.w(TAG, "STOPPED");
				DataManager.instance().setPauseWork(false);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};


	public PullToRefreshLayout(Context context) {
		super(context);
		initPullToRefresh(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPullToRefresh(context);
	}


	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPullToRefresh(context);
	}

	/**
	 * Inflates the header and then the footer into this layout, so a list added later by initUI is
	 * drawn above both; sets localized labels, Settings colors and tinted arrow bitmaps.
	 */
	public void initPullToRefresh(Context context) {

		//-- PullToRefresh view
		LayoutInflater.from(context).inflate(R.layout.common_pulltorefresh, this, true);
		pullToRefresh = (RelativeLayout) findViewById(R.id.pulltorefresh);

		ptr_img = (ImageView) pullToRefresh.findViewById(R.id.ptr_img);
		ptr_progress = (ProgressBar) pullToRefresh.findViewById(R.id.ptr_progress);
		ptr_pulldown = (TextView) pullToRefresh.findViewById(R.id.ptr_pulldown);
		ptr_release = (TextView) pullToRefresh.findViewById(R.id.ptr_release);
		ptr_loading = (TextView) pullToRefresh.findViewById(R.id.ptr_loading);
		ptr_update = (TextView) pullToRefresh.findViewById(R.id.ptr_update);

		ptr_pulldown.setText(Languages.getPullToRefreshPullDown());
		ptr_release.setText(Languages.getPullToRefreshRelease());
		ptr_loading.setText(Languages.getPullToRefreshLoading());
		
		lastUpdate = Languages.getPullToRefreshLastUpdate();
		ptr_update.setText(getUpdateDate());

		int color = Settings.getGbsettingsNavbarPulltorefresh();
		ptr_pulldown.setTextColor(color);
		ptr_release.setTextColor(color);
		ptr_loading.setTextColor(color);
		ptr_update.setTextColor(color);
		
		Bitmap bmRefresh = BitmapFactory.decodeResource(getResources(), R.drawable.pulltorefresharrowimage_retina);
		ptr_img.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmRefresh, null, color));

		//-- ReleaseToLoadMore view
		LayoutInflater.from(context).inflate(R.layout.common_releasetoloadmore, this, true);
		releaseToLoadMore = (RelativeLayout) findViewById(R.id.releasetoloadmore);

		rtlm_img = (ImageView) releaseToLoadMore.findViewById(R.id.rtlm_img);
		// A zero-duration 0 to 180 rotation with fill-after flips the footer arrow at once, so it
		// rests opposite the header arrow.
		RotateAnimation animImg = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		setAnim(animImg, 0, rtlm_img);
		rtlm_progress = (ProgressBar) releaseToLoadMore.findViewById(R.id.rtlm_progress);
		rtlm_pulldown = (TextView) releaseToLoadMore.findViewById(R.id.rtlm_pulldown);
		rtlm_release = (TextView) releaseToLoadMore.findViewById(R.id.rtlm_release);
		rtlm_loading = (TextView) releaseToLoadMore.findViewById(R.id.rtlm_loading);

		rtlm_pulldown.setText(Languages.getReleaseToLoadMorePullUp());
		rtlm_release.setText(Languages.getReleaseToLoadMoreRelease());
		rtlm_loading.setText(Languages.getPullToRefreshLoading());
		
		lastUpdate = Languages.getPullToRefreshLastUpdate();

		color = Settings.getGbsettingsLoadmoreTextcolor();
		rtlm_pulldown.setTextColor(color);
		rtlm_release.setTextColor(color);
		rtlm_loading.setTextColor(color);
		
		Bitmap bmReload = BitmapFactory.decodeResource(getResources(), R.drawable.pulltorefresharrowimage_retina);
		rtlm_img.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmReload, null, color));
	}

	/**
	 * Wraps one PullToRefreshListView that fills this layout and forwards its pulls here;
	 * marginTop feeds the list's top and bottom checks, and the list is returned so the caller can
	 * attach an adapter.
	 */
	public View initUI(Context context, RefreshListener listener, AbsListViewType absListViewType, int marginTop) {
		this.listener = listener;
		PullToRefreshListView list = new PullToRefreshListView(context);
		list.initUI(this, marginTop);
		list.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view = list;
		addView(view);
		return view;
	}

	/**
	 * Builds equal-weight columns inside a horizontal container; the container is tagged with the
	 * column list so callers can reach each ListView through getTag.
	 */
	public View initUIPinterest(Context context, RefreshListener listener, int marginTop, int marginBottom) {
		this.listener = listener;

		LinearLayout llParent = new LinearLayout(context);
		llParent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		List<ListView> lists = new ArrayList<ListView>();

		for (int i = 0; i < COLUMNS_PINTEREST_COUNT; i++) {
			PullToRefreshListView list = new PullToRefreshListView(context);
			list.initUI((i == 0 ? this: null) /* only 1st list will handle pull & release behaviors */, marginTop);

			list.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

			// Top padding equal to marginTop makes the first child's top land on marginTop, which
			// is what the list's at-top check compares against.
			list.setPadding(0, marginTop, 0, marginBottom);

			list.setVerticalScrollBarEnabled(i == 1 /* only display right scrollbar*/);
			lists.add(list);
			llParent.addView(list);
		}

		view = llParent;
		view.setTag(lists);
		addView(view);
		return view;
	}

	@SuppressLint("NewApi")
	public void hidePullToRefresh() {

		if (!ptrRefreshed)
			return;

		if(Utils.hasHoneycomb_API11()) {
			// Drops the fill-after TranslateAnimation left by the pull so its held offset does not
			// add to the translationY animation.
			view.clearAnimation();
			ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", pullToRefresh.getHeight(), 0);
			transAnimation.setDuration(ANIM_DURATION);
			transAnimation.start();
		}else {
			animList = new TranslateAnimation(0, 0, pullToRefresh.getHeight(), 0);
			setAnim(animList, ANIM_DURATION, view);
		}

		animPtr = new TranslateAnimation(0, 0, 0, -pullToRefresh.getHeight());
		setAnim(animPtr, ANIM_DURATION, pullToRefresh);

		view.setEnabled(true);
		ptr_img.setVisibility(View.VISIBLE);
		ptr_progress.setVisibility(View.INVISIBLE);
		ptr_loading.setVisibility(View.INVISIBLE);
		ptr_pulldown.setVisibility(View.VISIBLE);

		ptr_update.setText(getUpdateDate());

		ptrRefreshed = false;

	}

	@SuppressLint("NewApi")
	public void hideReleaseToLoadMore() {
		GBLog.d(TAG, "hideReleaseToLoadMore");
		if(rtlmRefreshed) {

			if(Utils.hasHoneycomb_API11()) {
				view.clearAnimation();
				ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", -releaseToLoadMore.getHeight(), 0);
				transAnimation.setDuration(ANIM_DURATION);
				transAnimation.start();
			}else {
				animList = new TranslateAnimation(0, 0, -releaseToLoadMore.getHeight(), 0);
				setAnim(animList, ANIM_DURATION, view);
			}

			// With a layout 800 tall and a 100 tall footer, the footer slides from 700 to 800,
			// just below the visible area.
			animRtlm = new TranslateAnimation(0, 0, getHeight()-releaseToLoadMore.getHeight(), getHeight());
			setAnim(animRtlm, ANIM_DURATION, releaseToLoadMore);

			view.setEnabled(true);
			rtlm_img.setVisibility(View.VISIBLE);
			RotateAnimation animImg = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// Resets the footer arrow to its resting flipped orientation, as set up in
			// initPullToRefresh.
			setAnim(animImg, 0 , rtlm_img);
			rtlm_progress.setVisibility(View.INVISIBLE);
			rtlm_loading.setVisibility(View.INVISIBLE);
			rtlm_pulldown.setVisibility(View.VISIBLE);
			rtlmRefreshed = false;
		}
	}

	private String getUpdateDate() {
		// Builds the last-update label plus the current time, using the yyyyMMdd_HHmm formatter
		// when Settings.getLang() is "jp" and the ddMMyy_HHmm formatter otherwise.
		String date = "jp".contentEquals(Settings.getLang()) ? 
				lastUpdate + " " + CommonConstants.DATE_OUTPUT_FORMATTER_yyyyMMdd_HHmm.getDateFormat().format(new Date()) :
				lastUpdate + " " + CommonConstants.DATE_OUTPUT_FORMATTER_ddMMyy_HHmm.getDateFormat().format(new Date());
				return date;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPullMove(float currentY, float moveDelta, boolean isPTR) {

		// Assigned before the early return, so viewY is updated even when the move is otherwise
		// ignored.
		viewY = currentY + moveDelta;

		// No movement while loading, and none at a zero offset.
		if (ptrRefreshed || rtlmRefreshed || currentY == 0)
			return;

		if (isPTR) {

			if (noRefresh) {
				return;
			}
			// With a 120 tall header, viewY 130 flips the arrow to release, and dropping to 110
			// flips it back; exactly 120 matches neither branch.
			if (viewY > pullToRefresh.getHeight() && imgAnimated == false) {
				imgAnimated = true;
				RotateAnimation animImg = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				setAnim(animImg, ANIM_DURATION, ptr_img);
				ptr_pulldown.setVisibility(View.INVISIBLE);
				ptr_release.setVisibility(View.VISIBLE);
			}else if (viewY < pullToRefresh.getHeight() && imgAnimated) {
				imgAnimated = false;
				RotateAnimation animImg = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				setAnim(animImg, ANIM_DURATION, ptr_img);
				ptr_release.setVisibility(View.INVISIBLE);
				ptr_pulldown.setVisibility(View.VISIBLE);
			}

			// Each move replaces the previous animation with one starting from currentY;
			// fill-after holds the list at viewY between calls.
			animList = new TranslateAnimation(0, 0, currentY, viewY);
			setAnim(animList, 1000, view);

			view.setEnabled(false);

			// The header stays one header height above the list top: currentY 50 with a 120 header
			// starts it at -70, so its bottom edge tracks the list.
			animPtr = new TranslateAnimation(0, 0, currentY - pullToRefresh.getHeight(), viewY - pullToRefresh.getHeight());
			setAnim(animPtr, 1000, pullToRefresh);

		}else {

			if (noMore) {
				return;
			}

			releaseToLoadMore.setVisibility(View.VISIBLE);

			// Upward pulls use negated offsets: currentY 150 with a 100 footer gives viewY -150
			// (when moveDelta is 0), which is past -100 and flips to release.
			viewY = -currentY - moveDelta;
			if (viewY < -releaseToLoadMore.getHeight() && imgAnimated == false) {
				imgAnimated = true;
				RotateAnimation animImg = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				setAnim(animImg, ANIM_DURATION, rtlm_img);
				rtlm_pulldown.setVisibility(View.INVISIBLE);
				rtlm_release.setVisibility(View.VISIBLE);
			}else if (viewY > -releaseToLoadMore.getHeight() && imgAnimated ) {
				imgAnimated = false;
				RotateAnimation animImg = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				setAnim(animImg, ANIM_DURATION, rtlm_img);
				rtlm_release.setVisibility(View.INVISIBLE);
				rtlm_pulldown.setVisibility(View.VISIBLE);
			}

			animList = new TranslateAnimation(0, 0, -currentY, viewY);
			setAnim(animList, 1000, view);

			view.setEnabled(false);

			// The footer is offset from getHeight() by the same negative amount, so its top tracks
			// the list's bottom edge.
			animRtlm = new TranslateAnimation(0, 0, -currentY + getHeight(), viewY + getHeight());
			setAnim(animRtlm, 1000, releaseToLoadMore);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPullUp(float currentY, boolean isPTR) {

		// Same guards as onPullMove, so a second release during loading cannot fire the listener
		// again.
		if (ptrRefreshed || rtlmRefreshed || currentY == 0)
			return;

		if (isPTR) {

			if (noRefresh) {
				return;
			}

			// Release past the header height starts a refresh: the list settles one header height
			// down, with the header fully shown, and the callback comes last, so a
			// hidePullToRefresh called from inside it still works.
			if(currentY > pullToRefresh.getHeight()) {
				view.setEnabled(false);
				ptr_release.setVisibility(View.INVISIBLE);
				ptr_loading.setVisibility(View.VISIBLE);

				imgAnimated = false;
				ptr_img.clearAnimation();
				ptr_img.setVisibility(View.INVISIBLE);
				ptr_progress.setVisibility(View.VISIBLE);

				ptrRefreshed = true;

				if(Utils.hasHoneycomb_API11()) {
					view.clearAnimation();
					ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", currentY, pullToRefresh.getHeight());
					transAnimation.setDuration(ANIM_DURATION);
					transAnimation.start();
				}else {
					animList = new TranslateAnimation(0, 0, currentY, pullToRefresh.getHeight());
					setAnim(animList, ANIM_DURATION, view);
				}

				animPtr = new TranslateAnimation(0, 0, currentY - pullToRefresh.getHeight(), 0);
				setAnim(animPtr, ANIM_DURATION, pullToRefresh);

				// Called last, and it needs the listener set by initUI or initUIPinterest.
				listener.onRefreshPTR();
			}else {
				// A short release snaps the list back to 0 and hides the header above, with no
				// callback.
				view.setEnabled(true);

				if(Utils.hasHoneycomb_API11()) {
					view.clearAnimation();
					ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", currentY, 0);
					transAnimation.setDuration(ANIM_DURATION);
					transAnimation.start();
				}else {
					animList = new TranslateAnimation(0, 0, currentY, 0);
					setAnim(animList, ANIM_DURATION, view);
				}

				animPtr = new TranslateAnimation(0, 0, currentY - pullToRefresh.getHeight(), -pullToRefresh.getHeight());
				setAnim(animPtr, ANIM_DURATION, pullToRefresh);
			}
		}else {

			if (noMore) {
				return;
			}

			// Negated to match the negative-offset convention used for upward moves.
			float pullUpDistance = -currentY;

			// Footer 100 tall, currentY 150: -150 < -100 starts loading, the list settles at -100
			// and the footer at getHeight() - 100.
			if (pullUpDistance < -releaseToLoadMore.getHeight()) {

				view.setEnabled(false);
				rtlm_release.setVisibility(View.INVISIBLE);
				rtlm_loading.setVisibility(View.VISIBLE);

				imgAnimated = false;
				rtlm_img.clearAnimation();
				rtlm_img.setVisibility(View.INVISIBLE);
				rtlm_progress.setVisibility(View.VISIBLE);

				rtlmRefreshed = true;

				if(Utils.hasHoneycomb_API11()) {
					view.clearAnimation();
					ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", pullUpDistance, -releaseToLoadMore.getHeight());
					transAnimation.setDuration(ANIM_DURATION);
					transAnimation.start();
				}else {
					animList = new TranslateAnimation(0, 0, pullUpDistance, -releaseToLoadMore.getHeight());
					setAnim(animList, ANIM_DURATION, view);
				}

				animRtlm = new TranslateAnimation(0, 0, getHeight() + pullUpDistance, getHeight() - releaseToLoadMore.getHeight());
				setAnim(animRtlm, ANIM_DURATION, releaseToLoadMore);

				listener.onRefreshRTLM();
			}else {
				view.setEnabled(true);

				if(Utils.hasHoneycomb_API11()) {
					view.clearAnimation();
					ObjectAnimator transAnimation = ObjectAnimator.ofFloat(view, "translationY", pullUpDistance, 0);
					transAnimation.setDuration(ANIM_DURATION);
					transAnimation.start();
				}else {
					animList = new TranslateAnimation(0, 0, pullUpDistance, 0);
					setAnim(animList, ANIM_DURATION, view);
				}

				animRtlm = new TranslateAnimation(0, 0, getHeight() + pullUpDistance, getHeight());
				setAnim(animRtlm, ANIM_DURATION, releaseToLoadMore);
			}
		}
	}

	/**
	 * Fill-after keeps the view drawn at the animation's end position after it finishes, which is
	 * how panels stay shown or hidden; a zero duration applies the end state at once.
	 */
	private void setAnim(Animation anim, int animDuration, View view) {
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setDuration(animDuration);
		view.setAnimation(anim);
		view.startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {


	}

	@Override
	public void onAnimationStart(Animation animation) {


	}

	public boolean isPtrRefreshed() {
		return ptrRefreshed;
	}

	public boolean isRtlmRefreshed() {
		return rtlmRefreshed;
	}

	@Override
	public float getListY() {
		if(ptrRefreshed)
			return pullToRefresh.getHeight();
		else if(rtlmRefreshed)
			return -releaseToLoadMore.getHeight();
		else return 0;
	}

	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	public void setNoRefresh(boolean noRefresh) {
		this.noRefresh = noRefresh;
	}

}
