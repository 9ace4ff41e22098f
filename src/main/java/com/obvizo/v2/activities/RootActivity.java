/*
 * Base for activities that show one fragment at a time per menu entry, keeping a Stack of
 * fragments for each entry index in mStacks and recording saved pushes in the support
 * FragmentManager back stack. switchMenuEntry selects an entry and either builds its first
 * fragment (a section list or a categories template, according to section settings) or shows its
 * existing top again. showSectionOrCategories, showOnlySection and pushFragment push further
 * fragments, which onBackPressed and popFragments undo. mBackStackEntriesOfCurrentEntry decides
 * whether a pop goes through the back stack or re-shows the stack's new top. mContent must be
 * assigned before any push, because every transaction targets its id. The lifecycle overrides also
 * drive stats tracking, an interstitial screen and Facebook session results.
 */
package com.obvizo.v2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.facebook.Session;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.utils.GBLog;

import java.util.Stack;

public abstract class RootActivity extends FragmentActivity{
	final static String TAG = RootActivity.class.getSimpleName();

	/**
	 * In a TabBarRootActivity, entries from index 4 up are "other" entries: back on their last
	 * fragment pops instead of finishing, and emptying their stack sets mCurrentMenuEntry to -1.
	 */
	private final static int MIN_INDEX_MENU_OTHER = 4;
   
	// We have to use SparseArray for arrays of objects
	protected SparseArray<Stack<Fragment>> mStacks;

	/**
	 * Stays -2 until switchMenuEntry or showSectionOrCategories sets a real entry.
	 */
	protected int mCurrentMenuEntry = -2 ;

	/**
	 * Back stack entries added since the last switchMenuEntry: only those belong to the current
	 * entry, so only those are popped; below them lie the entries of other menu entries.
	 */
	private int mBackStackEntriesOfCurrentEntry;

	/* root container frame layout instance */
	public ViewGroup mContent;
	
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so the map exists during anything super.onCreate
		// triggers.
		mStacks = new SparseArray<Stack<Fragment>>();
		super.onCreate(savedInstanceState);
	}

	/**
	 * With shouldAdd false, the fragment is shown without being recorded in the stack or the back
	 * stack, as switchMenuEntry does when re-showing an entry's existing top. With shouldAdd true,
	 * mStacks must already hold a stack for index.
	 */
	private void pushFragments(int index, Fragment fragment, boolean animate, boolean shouldAdd) {

		if(shouldAdd){
			mStacks.get(index).push(fragment);
			GBLog.d(TAG,"We save fragment");
		}
		else{
			GBLog.d(TAG,"We don't save fragment");
		}
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		
		if (animate)
			ft.setCustomAnimations(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left,
					R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right);
		// Replace keeps one visible fragment; each saved transaction is added to the back stack so
		// popFragments can undo it.
		ft.replace(mContent.getId(), fragment);
		if (shouldAdd) {
			ft.addToBackStack(null);
			mBackStackEntriesOfCurrentEntry++;
		}
		ft.commit();
	}

	public void popFragments() { 
		// Pops the entry's stack, and the back stack while it holds this entry's transactions;
		// else the new top is shown again. An empty stack here throws EmptyStackException.
		Stack<Fragment> stack = mStacks.get(mCurrentMenuEntry);
		stack.pop();
		// Example: after switchMenuEntry and one showOnlySection, the stack holds two fragments
		// and the counter is 1; a pop leaves one fragment, pops the back stack and sets the
		// counter to 0. A second pop with fragments still left beneath instead shows the new top
		// through a fresh replace.
		if (mBackStackEntriesOfCurrentEntry > 0 || stack.isEmpty()) {
			if (mBackStackEntriesOfCurrentEntry > 0)
				mBackStackEntriesOfCurrentEntry--;
			getSupportFragmentManager().popBackStack();
		} else {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right)
					.replace(mContent.getId(), stack.lastElement()).commit();
		}


		// Reset the current menu entry once the last fragment of an "other" entry is removed
		if (this instanceof TabBarRootActivity && mCurrentMenuEntry >= MIN_INDEX_MENU_OTHER && mStacks.get(mCurrentMenuEntry).isEmpty()) {
			mCurrentMenuEntry = -1 ;
		}

		// A HomeRootActivity finishes after every pop.
		if(this instanceof HomeRootActivity){
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// Top of the current entry's stack, the same element lastElement would return.
		Fragment fragment = mStacks.get(mCurrentMenuEntry).elementAt(mStacks.get(mCurrentMenuEntry).size()-1);
		/*
		 *  We check if category popup is here.
		 */

		if(fragment instanceof SimpleNavbarListFragment){

			// An open category popup is closed first, and nothing is popped on that press.
			if(((SimpleNavbarListFragment)fragment).createOrGetBundle().getBoolean("show_category_popup", false)){
				((SimpleNavbarListFragment)fragment).showCategoryPopup(false);
			}
			else if (mStacks.get(mCurrentMenuEntry).size() == 1 &&
					(!(this instanceof TabBarRootActivity) || (this instanceof TabBarRootActivity && mCurrentMenuEntry < MIN_INDEX_MENU_OTHER) ) ) {

				// Only the root fragment remains, so the activity finishes; "other" entries of a
				// TabBarRootActivity pop instead, so their stack empties.
				finish();
			} else {

				popFragments();
			}

		}
		else if (mStacks.get(mCurrentMenuEntry).size() == 1 &&
				(!(this instanceof TabBarRootActivity) || (this instanceof TabBarRootActivity && mCurrentMenuEntry < MIN_INDEX_MENU_OTHER) ) ) {

			finish();
		} else {

			popFragments();
		}



	}
	
	public void showOnlySection(int sectionIndex,int itemIndex){
		// Pushed onto the current entry with a back button and no menu button, and recorded so
		// back returns from it.
		SimpleNavbarFragment fragment= FragmentFactory.createSimpleNavbarFragment(sectionIndex,itemIndex,true);
		fragment.showMenuButton(false);
		fragment.showBackButton(true);
		pushFragments(mCurrentMenuEntry, fragment, true, true);
		
	}

	public void showSectionOrCategories(int sectionIndex) {
		int subsectionIndex = -1;
		// Sets the current entry without resetting the back-stack counter, unlike switchMenuEntry.
		mCurrentMenuEntry = sectionIndex;
		SimpleNavbarFragment fragment ;
		
		// A categories list is built only when subsections are enabled, more than one exists and
		// the template is LIST; otherwise the section fragment opens on subsection 0 when
		// subsections are enabled and any exist, else on -1.
		if (Settings.getGbsettingsSectionsSubsectionsEnabled(sectionIndex) 
				&& Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex) > 1
				&& Settings.getGbsettingsSectionsCategoriesTemplate(sectionIndex) == SettingsConstants.CategoryTemplate.LIST) {
			fragment = (FragmentFactory.createCategoriesTemplate(sectionIndex, -1));
			
		}else{
			int nbSubSubsection = Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex);
			if (Settings.getGbsettingsSectionsSubsectionsEnabled(sectionIndex) && nbSubSubsection > 0) {
				subsectionIndex = 0; 
			}
			
			fragment= FragmentFactory.createSimpleNavbarFragment(sectionIndex,subsectionIndex,true);
			
		}
		fragment.showBackButton(true);
		
	    // The stack must exist before pushFragments pushes into it.
	    if (mStacks.get(sectionIndex) == null) {
	          mStacks.put(sectionIndex, new Stack<Fragment>());
	          GBLog.d(TAG, "Stack for this index doesn't exist. Creation");
	    }  
	    
	    
	   
		pushFragments(mCurrentMenuEntry, fragment, true, true);
	}

	public void switchMenuEntry(int sectionIndex) {

		int subsectionIndex = -1;
	
		mCurrentMenuEntry = sectionIndex;
		// Reset so that back-stack entries added before this switch are not popped as this entry's
		// own.
		mBackStackEntriesOfCurrentEntry = 0;
		boolean shouldSave = false;
		Fragment fragment = null;
			
        if (mStacks.get(sectionIndex) == null) {
             mStacks.put(sectionIndex, new Stack<Fragment>());
             GBLog.d(TAG, "Stack for this index doesn't exist. Creation");
        }
		if(mStacks.get(sectionIndex).empty()){
			
			// This branch covers every case outside the categories one, which requires subsections
			// to be enabled, more than one subsection and the LIST template.
			if(mStacks.get(mCurrentMenuEntry).size()>1 || !Settings.getGbsettingsSectionsSubsectionsEnabled(sectionIndex) || Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex) <= 1 || Settings.getGbsettingsSectionsCategoriesTemplate(sectionIndex) != SettingsConstants.CategoryTemplate.LIST){
				GBLog.d(TAG, "List fragment creation");
				if (Settings.getGbsettingsSectionsSubsectionsEnabled(sectionIndex) && Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex) >= 1) {
					subsectionIndex = 0;
				}
				fragment= FragmentFactory.createSimpleNavbarFragment(sectionIndex,subsectionIndex,true);
			}
			else{
				GBLog.d(TAG, "Category fragment creation");

				fragment = (FragmentFactory.createCategoriesTemplate(sectionIndex, -1));

			}
			
			 // Only a newly built fragment is saved; an existing top is re-shown without being
			 // pushed again, so switching back to an entry does not grow its stack.
			 shouldSave = true;
			
		}
		else{
			GBLog.d(TAG, "Fragment already exists");
			fragment = mStacks.get(mCurrentMenuEntry).lastElement();
	
		}
		
		pushFragments(mCurrentMenuEntry, fragment, false, shouldSave);
		
		GBApplication.mStatsManager.trackPageView("Section");
		GBApplication.mStatsManager.trackEvent("Section", "Did Appear", Settings.getGbsettingsSectionsTitle(sectionIndex));

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GBLog.d(TAG,"root onActivityResult");
		
		/*
		 * Facebook
		 * 
		 */
		
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
		}
		
		
		// After a reauthorization that was not cancelled, permissions are checked again if the
		// user is still logged in.
		if (requestCode == FacebookSharer.REAUTHORIZE_REQUEST_CODE &&   resultCode != RESULT_CANCELED) {
			
			if(FacebookSharer.getInstance().isLoggedOnFacebook()){
				GBLog.d(TAG,"root reauth");
				FacebookSharer.getInstance().checkForPermissions();
			}

		}
	}
	
	@Override
	public void onStart() {

		// Counts started activities; onStop decrements it and stops tracking when it reaches 0.
		GBApplication.incrementCounter();

		if(!GBApplication.mStatsManager.getIfStatManagerIsTracking()){

			GBApplication.mStatsManager.startTracking();

			// Read as a timestamp in milliseconds, with 0 meaning none was recorded. With a stored
			// 1000 and a current time of 16000, the gap of 15000 is over 10000, so the
			// interstitial shows; at 9000 it does not.
			long timeInBackGround = GBApplication.mStatsManager.getTimeInBackground();
			// check if the application is open from the background or not
			if(timeInBackGround == 0l || (System.currentTimeMillis() - timeInBackGround) > 10*1000)
			{

				Intent intent = new Intent(this, AdInterstitialActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
			}
		}
		GBApplication.mStatsManager.startTrackingExternStats(this);

		super.onStart();
	}
	
	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		
		if(GBApplication.getCounterStateForBackground() == 0){
			GBApplication.mStatsManager.stopTracking();
		}
		
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		GBApplication.mStatsManager.trackPageView("Section");
	}
	
	/**
	 * The current top is hidden and the new fragment added over it rather than replaced, so the
	 * hidden fragment keeps its view. mStacks must hold a non-empty stack at index, and the
	 * back-stack entry is counted for the current entry whatever index is given.
	 */
	public void pushFragment(int index,Fragment fragment,int enter,int exit, int popEnter, int popExit){
		
		 Fragment currentFragment = mStacks.get(index).lastElement() ;
		 mStacks.get(index).push(fragment);
		 FragmentManager mFragmentManager = getSupportFragmentManager();
		 FragmentTransaction ft = mFragmentManager.beginTransaction();

         
		
		 ft.setCustomAnimations(enter,exit,popEnter,popExit);
		 ft.hide(currentFragment);
		 ft.add(mContent.getId(), fragment);
		 ft.addToBackStack(null);
		 mBackStackEntriesOfCurrentEntry++;
		
		 ft.commit();
		
		
		
		
	}
	
	public interface SubsectionChangeListener{
		void notifyChangeSubsection(int subsectionIndex);
	}
	
}
