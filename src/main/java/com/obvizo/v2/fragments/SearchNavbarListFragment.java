/*
 * Adds an optional search bar to a navbar list fragment, driven by per-section settings read in
 * onCreateView. When search is enabled it inflates the bar, keeps a completion list of past
 * queries, and registers a global layout listener on the content view. That listener treats a
 * large gap between screen and visible frame as the soft keyboard. On a keyboard show it slides
 * the root view up and places the completion list under the edit text; on a hide it clears the
 * text and slides back. Submitting from the keyboard or tapping a completion entry calls search,
 * which builds the URL and pushes a ResultSearchList.
 */
package com.obvizo.v2.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.adapters.SearchCompletionListAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.search.ResultSearchList;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchNavbarListFragment extends SimpleNavbarListFragment implements Animation.AnimationListener, TextView.OnEditorActionListener{

	private static final String TAG = SearchNavbarListFragment.class.getSimpleName();
	
	/**
	 * Read per section in onCreateView; when false, none of the search views or fields below are
	 * set and the layout listener is never registered.
	 */
	public boolean mSearchEnabled;
	/**
	 * Section URL template; search replaces its "[KEYWORDS]" placeholder.
	 */
	private String mSearchUrlPattern;
	
	protected String mSearchUrl;
	
	private EditText mSearchEditText;

	/**
	 * Past queries, newest first and without duplicates. The completion adapter is built on this
	 * same list, so additions show after notifyDataSetChanged.
	 */
	private List<String> mSearchCompletionItems;
	private ListView mSearchCompletionList;
	
	public LinearLayout mSearchLL;

	/** Margin top of the layout. Defined in Settings. */
	protected int marginTop;

	/** Margin left of the layout. Defined in Settings. */
	private int marginLeft;

	/** Margin right of the layout. Defined in Settings. */
	private int marginRight;

	/**
	 * Zero when the circle band is hidden. Added to the navbar height to give the slide distance.
	 */
	private int circleBandHeight;

	/**
	 * Guards the transitions so each slide runs once per keyboard show or hide, even though layout
	 * passes repeat.
	 */
	private boolean isAnimatedUp;

	/** Stores the delta between the normal position of the layout and the expected position. It is used to reposition the layout after the animation */
	private int delta;



	/**
	 * Stays at its initial value until a measuring pass finds a difference above 100 px; later
	 * passes reuse the stored value.
	 */
	private int keyBoardHeight;
	
	private int heightStatusBar;

	protected IDataManager.ItemsContainer mContainer;

	protected static final int ANIM_DURATION = 200;
	
	/*
	 * Keyboard detecting management
	 */
	
	ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@SuppressLint("NewApi")
		public void onGlobalLayout(){
			Rect r = new Rect();
			getContentView().getWindowVisibleDisplayFrame(r);
			
			
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			// Screen height minus visible frame height. For example, with a 1920 px screen and a
			// visible frame from 0 to 1000, this is 920. With a 60 px status bar removed it
			// becomes 860, which is above 100, so the keyboard counts as shown.
			int heightDifference = screenHeight - (r.bottom - r.top);
			
			// The keyboard height is measured only until a value above 100 px is stored. The
			// status bar height is read during these measuring passes and subtracted on every pass.
			if (keyBoardHeight <= 100){
				int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
				if (resourceId > 0) {
					heightStatusBar = getResources().getDimensionPixelSize(resourceId);
					heightDifference -= heightStatusBar;
				}
				
				if (heightDifference > 100) {
					keyBoardHeight = heightDifference;
				}
			} else {
				heightDifference -= heightStatusBar;
			}
			
			// Differences of 100 px or less are treated as no keyboard.
			if (heightDifference > 100) {
				if (!isAnimatedUp){
					isAnimatedUp = true;
					
					//Making the completion list visible
					mSearchCompletionList.setVisibility(View.VISIBLE);
					
					int marginBottom = keyBoardHeight;
					
					if (Utils.hasHoneycomb_API11()){
						int height = marginBottom - (getResources().getDimensionPixelOffset(R.dimen.navbar_height) + circleBandHeight);
						// ObjectAnimator and the translationY property need API 11, hence the
						// version check. The slide moves up by the navbar height plus the circle
						// band height.
						ObjectAnimator transAnimation = ObjectAnimator.ofFloat(mRootView, "translationY",
								0, -(getResources().getDimensionPixelOffset(R.dimen.navbar_height) + circleBandHeight));
						transAnimation.setDuration(ANIM_DURATION);
						transAnimation.start();
					}
					
					//Positionning the completion list
					mSearchEditText.getGlobalVisibleRect(r);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSearchCompletionList.getLayoutParams();
	
					int correctif = getResources().getDimensionPixelOffset(R.dimen.search_completion_list_margin);
	
					lp.setMargins(marginLeft, r.bottom - correctif, marginRight, 0);
					mSearchCompletionList.setLayoutParams(lp);
					
					((BaseAdapter) ((mSearchCompletionList.getAdapter()))).notifyDataSetChanged();
					
				}
			} else {
				if (isAnimatedUp){
					isAnimatedUp = false;
					
					//Hiding the completion list
					mSearchCompletionList.setVisibility(View.GONE);
					
					// Clearing the new entered search
					mSearchEditText.setText("");
					
					// Moving back down the content of the activity
					if (Utils.hasHoneycomb_API11()){
						// Reverses the upward slide from the same offset back to 0.
						ObjectAnimator transAnimation = ObjectAnimator.ofFloat(mRootView, "translationY",
								-(getResources().getDimensionPixelOffset(R.dimen.navbar_height) + circleBandHeight), 0);
						transAnimation.setDuration(ANIM_DURATION);
						transAnimation.start();
					}
				}
			}
		}
	};
	
	/**
	 * Needed when the system recreates the fragment; the indices then come from the arguments
	 * bundle handled by the superclass.
	 */
	public SearchNavbarListFragment(){
		super();
	}
	
	public SearchNavbarListFragment(int sectionIndex, int pSubsectionIndex) {
		super(sectionIndex, pSubsectionIndex);
	}
	
	/*
	 * Overriden methods
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass creates mRootView, mCircleBand and the content view, all of which the
		// search setup below reads.
		View v = super.onCreateView(inflater, container, savedInstanceState);
				
		mSearchEnabled = Settings.getGbsettingsSectionsSearchenabled(mSectionIndex);
		
		if (mSearchEnabled) {
		
			mSearchUrlPattern = Settings.getGbsettingsSectionsSearchurl(mSectionIndex);
			
			marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
			marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
			marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
			
			mSearchLL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.search_cell, null);
			RelativeLayout searchRL = (RelativeLayout) mSearchLL.findViewById(R.id.search_rl);
			
			//Search bar background: image, or color as fallback
			Drawable bg = DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsSearchbarBackgroundimageImageUrl(mSectionIndex));
			// Tries the settings image first; a bitmap drawable without a bitmap falls back to the
			// section's search bar color.
			if (((BitmapDrawable) bg).getBitmap() == null) {
				bg = new ColorDrawable(Settings.getGbsettingsSectionsSearchbarBackgroundcolor(mSectionIndex));
			}
			searchRL.setBackgroundDrawable(bg);
			
			mSearchEditText = (EditText) searchRL.findViewById(R.id.searchEdit);
			int searchTextViewMargin = getResources().getDimensionPixelOffset(R.dimen.common_padding);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSearchEditText.getLayoutParams();
			lp.setMargins(searchTextViewMargin, 0, searchTextViewMargin, 0);
			
			//Adjusting the search edit text
			String searchbarHint = Settings.getGbsettingsSectionsSearchbarPlaceholder(mSectionIndex);
			mSearchEditText.setHint((searchbarHint != null)?searchbarHint:Languages.getSearchPlaceholder());
			mSearchEditText.setOnEditorActionListener(this);
	
			View v2 = mSearchLL.findViewById(R.id.search_view_margin);
			// The spacer above the bar takes the section's top margin.
			v2.getLayoutParams().height = marginTop;
	
			mSearchCompletionItems = new ArrayList<String>();
			
			//Updating the CompletionListBackgroundColor
			mSearchCompletionList = (ListView) v.findViewById(R.id.search_completion_list);
			// A value of 0 means unset. The fallback order is the search list color, then the
			// section list color, then the global background, then a fixed color.
			int completionListBackgroundColor = Settings.getGbsettingsSectionsSearchbarSearchlistbackgroundcolor(mSectionIndex);
			if(completionListBackgroundColor == 0) {
				completionListBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex);
				if(completionListBackgroundColor == 0) {
					completionListBackgroundColor = Settings.getGbsettingsBackgroundcolor();
					if (completionListBackgroundColor == 0) {
						completionListBackgroundColor = Color.parseColor("#f7f7f7");
					}
				}
			}
			mSearchCompletionList.setBackgroundColor(completionListBackgroundColor);

			mSearchCompletionList.setAdapter(new SearchCompletionListAdapter(mSearchCompletionItems, getActivity(), mSectionIndex));
			mSearchCompletionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clears the field, hides the keyboard, then searches the tapped entry
					// unchanged.
					mSearchEditText.setText("");
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
					
					//Searching
					SearchNavbarListFragment.this.search(mSearchCompletionItems.get(position));
				}
			});

			
			// Must run after super.onCreateView, which finds mCircleBand.
			circleBandHeight = (mCircleBand.getVisibility() == View.VISIBLE)?getResources().getDimensionPixelSize(R.dimen.circleband_height):0;

			getContentView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
		} 
		
		return v;
	}
	
	@Override
	public void onDestroyView() {
		
		// Removes the same listener instance registered in onCreateView, so it cannot fire on
		// views being destroyed.
		getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		
		super.onDestroyView();
	}
	
	/**
	 * For example, a pattern ending in "q=[KEYWORDS]" with the keywords "red shoes" yields
	 * "q=red%20shoes", since Uri.encode turns a space into %20.
	 */
	public void search(String keywords) {
		// Every "[KEYWORDS]" in the section's URL pattern is replaced with the text as typed,
		// URL-encoded. The result goes to the new results fragment.
		final String mSearchUrl = mSearchUrlPattern.replace("[KEYWORDS]", Uri.encode(keywords));
		
		ResultSearchList fragment = new ResultSearchList(mSectionIndex, mSubsectionIndex);
		fragment.mSearchUrl = mSearchUrl;
		
		// The results fragment has no view yet, so these calls store flags that
		// SimpleNavbarFragment.onCreateView applies later.
		fragment.showMenuButton(false);
		fragment.showBackButton(true);
		
		((RootActivity) getActivity()).pushFragment(mSectionIndex, fragment, R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left, R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Clears the view animation and re-lays out the root view shifted vertically by delta.
		mRootView.clearAnimation();
		
		GBLog.d(null, mRootView.getLeft() + "/" + (mRootView.getTop() + delta) + "/" + mRootView.getRight() + "/" + (mRootView.getBottom() + delta));
		mRootView.layout(mRootView.getLeft(), mRootView.getTop() + delta, mRootView.getRight(), mRootView.getBottom() + delta);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_SEARCH is handled and consumed by returning true. Other actions return
		// false, so default handling continues. With empty text nothing is searched, but the
		// keyboard is still hidden.
		String keywords = v.getText().toString();
		
		if (actionId == EditorInfo.IME_ACTION_SEARCH){
			if (keywords.length() > 0) {

				// If the completion list does not already contain the entry, we add it
				if (!mSearchCompletionItems.contains(keywords)){
					mSearchCompletionItems.add(0, keywords);
				}

				// Clearing the new entered search
				v.setText("");
				
				//Searching
				search(keywords);
			}
			
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

			return true;
		}
		
		return false;
	}
}
