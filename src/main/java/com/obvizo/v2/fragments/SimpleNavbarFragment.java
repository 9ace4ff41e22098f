/*
 * Builds the common page shell for navbar fragments. It inflates one layout holding the navbar,
 * circle band, background image, content container and ad container. It adds back, menu and home
 * buttons, all hidden, then picks which one to show. Section and subsection indices travel in the
 * arguments bundle so they survive recreation: the indexed constructor writes them, and onCreate
 * reads them back. The show methods toggle a button once the view exists; before that they store a
 * flag that onCreateView applies, so callers may use them right after construction.
 */
package com.obvizo.v2.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.HomeRootActivity;
import com.obvizo.v2.activities.LittleSwipeActivity;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CircleBand;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public abstract class SimpleNavbarFragment extends Fragment {
	private final static String TAG = SimpleNavbarFragment.class.getSimpleName();
	
	public static final String SECTION_INDEX_BUNDLE = "section_index";
	private static final String SUBSECTION_INDEX_BUNDLE = "subsection_index";

	public static final String SHOW_CATEGORY_POPUP = "show_category_popup";
	
	/**
	 * Comes from the arguments bundle and defaults to 0 when the key is absent.
	 */
	protected int mSectionIndex;
	
	protected boolean mShowCategoryPopup;

	private CommonNavbarButton mBackButton;
	protected CommonNavbarButton mHomeButton;
	protected CommonNavbarButton mMenuButton;

	protected boolean mShowBackButton;
	protected boolean mShowHomeButton;
	protected boolean mShowMenuButton;

	protected CommonNavbar mNavbar;
	
	protected View mRootView;
	
	protected ViewGroup mAdView;
	
	/**
	 * Defaults to -1 when the bundle has no subsection entry.
	 */
	protected int mSubsectionIndex;
	
	protected CircleBand mCircleBand;
	
	private ViewGroup mContent;
	
	private final int ID = R.layout.simple_navbar_fragment;
	
	/**
	 * createOrGetBundle keeps any arguments already present, so the indices are added to them
	 * rather than replacing them.
	 */
	public SimpleNavbarFragment(int sectionIndex, int subsectionIndex) {
		Bundle args = createOrGetBundle();
		args.putInt(SECTION_INDEX_BUNDLE, sectionIndex);
		args.putInt(SUBSECTION_INDEX_BUNDLE, subsectionIndex);
		setArguments(args);
	}

	public SimpleNavbarFragment() {
		// Arguments are not yet set on a newly constructed fragment, so the fields are filled
		// again in onCreate.
		recoverBundle(getArguments());
	}
	
	protected void recoverBundle(Bundle b) {
		if (b != null) {
			mSectionIndex = b.getInt(SECTION_INDEX_BUNDLE);
			mSubsectionIndex = b.getInt(SUBSECTION_INDEX_BUNDLE, -1);

			mShowCategoryPopup = b.getBoolean(SHOW_CATEGORY_POPUP, false);
		}
	}

	public Bundle createOrGetBundle() {
		Bundle b = getArguments();
		return (b == null) ? new Bundle() : b;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read, since they survive when the fragment is recreated.
		recoverBundle(getArguments());
		super.onCreate(savedInstanceState);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent; the caller's container is not used here.
		mRootView = inflater.inflate(R.layout.simple_navbar_fragment, null, false);
		
		mNavbar = (CommonNavbar) mRootView.findViewById(R.id.navbar);
		mNavbar.initUI(getActivity(), mSectionIndex, mSubsectionIndex);
		
		//Back button 
		mBackButton = CommonNavbarButton.createBackButton(getActivity(), mSectionIndex);
        // Buttons are added in the order back, menu, home, and each starts hidden until the choice
        // below.
        mNavbar.addLeftButton(mBackButton, new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				GBLog.d(TAG, "Back button clicked in fragment!");
				((RootActivity) getActivity()).popFragments();
			}
		});
        mBackButton.setVisibility(View.GONE);
        
        //Menu button
        mMenuButton = CommonNavbarButton.createMenuButton(getActivity());
        mNavbar.addLeftButton(mMenuButton, new View.OnClickListener() {
			
        	@Override
			public void onClick(View v) {
				// Toggles the menu on a LittleSwipeActivity; any other activity is cast to
				// SwipeActivity.
				if (getActivity() instanceof LittleSwipeActivity) {
					((LittleSwipeActivity) getActivity()).toggleMenu();
				} else {
					((SwipeActivity) getActivity()).toggleMenu();
				}
			}
		});
        mMenuButton.setVisibility(View.GONE);
        
        //Home button
        mHomeButton = CommonNavbarButton.createMenuButton(getActivity());
        mNavbar.addLeftButton(mHomeButton, new View.OnClickListener() {
			
        	@Override
			public void onClick(View v) {
				// Closes the whole activity.
				getActivity().finish();
			}
		});
        mHomeButton.setVisibility(View.GONE);
        
        
        // At most one button is made visible here. Back wins if requested. Otherwise a
        // HomeRootActivity gets home. Otherwise menu is shown for swipe or little-swipe root
        // types, or when it was requested.
        if (mShowBackButton) {
        	showBackButton(true);
        } else {
        	if (getActivity() instanceof HomeRootActivity) {
        		showHomeButton(true);
        	} else if(Settings.getGbsettingsRootType() == SettingsConstants.RootType.SWIPE 
        			|| mShowMenuButton || Settings.getGbsettingsRootType() == SettingsConstants.RootType.LITTLE_SWIPE) {
        		showMenuButton(true);
        	}
        }
		
		mCircleBand = (CircleBand) mRootView.findViewById(R.id.circleband);
		
		ImageView background = (ImageView) mRootView.findViewById(R.id.main_background);
		// Uses the section's background image URL and background color.
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);
		
		mContent = (ViewGroup) mRootView.findViewById(R.id.main_content);
		
		mAdView = (ViewGroup) mRootView.findViewById(R.id.ad_view);		
		
		return mRootView;
	};
	
	/**
	 * Null until onCreateView has run.
	 */
	public ViewGroup getContentView(){
		return mContent;
	}
	
	/**
	 * Before onCreateView only the flag is stored. Once the button exists, only its visibility
	 * changes and the flag is left as it was.
	 */
	public void showBackButton(boolean show) {
		if (mBackButton != null) {
			mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
		} else {
			mShowBackButton = show;
		}
	}
	
	public void showMenuButton(boolean show) {
		if (mMenuButton != null) {
			mMenuButton.setVisibility(show ? View.VISIBLE : View.GONE);
		} else {
			mShowMenuButton = show;
		}
	}
	
	public void showHomeButton(boolean show) {
		if (mHomeButton != null) {
			mHomeButton.setVisibility(show ? View.VISIBLE : View.GONE);
		} else {
			mShowHomeButton = show;
		}
	}
}
