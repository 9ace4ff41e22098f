package com.obvizo.v2.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.Session;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.PocketSharer;
import com.obvizo.v2.fragments.articles.ArticleDetailFragment;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.AbstractToolbar;
import com.obvizo.v2.views.CommonToolbarItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable article detail. It also keeps the text size, the favorites and the Facebook like state
 * for each article.
 */
public abstract class ArticleDetailActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener, FacebookSharer.FacebookSharerListener
, FacebookSharer.FacebookSharerLikesListener {
    private static final String TAG = ArticleDetailActivity.class.getSimpleName();

    
    /**
     * Each press changes the size by 3 points, clamped to 12..25; from the default of 15 that
     * gives 12 or 18 after one press.
     */
    protected static int FONT_SIZE_GAP          = 3;
    protected static int FONT_SIZE_MIN          = 12;
    protected static int FONT_SIZE_MAX          = 25;
    private static int FONT_SIZE_DEFAULT        = 15;
    
    protected int mArticleTextSize;
    protected int mSectionIndex;
    protected int mSelectedIndex;
    /**
     * Only one font button is disabled at a time; it is re-enabled on the next press of either
     * button.
     */
    protected CommonToolbarItem mLastFontItem; // last font button pressed, re-enabled on the next font change
    protected List<GBArticle> mArticles;
    private SharedPreferences mSharedPreferences;
    
 // Facebook Like
    //Boolean that evaluate if a like was requested on facebook
    protected boolean isLikeEnabled = false;
    protected int mWebviewAdditionnalPadding = 0;
    // For Facebook, Store if article was liked or not (true if liked)
    private ArrayList<Boolean> mArticlesLikedByUser = new ArrayList<Boolean>();
    // Store the number likes for all articles
    private ArrayList<Integer> mArticlesNbLikes = new ArrayList<Integer>();
    
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        mSectionIndex = bundle.getInt("sectionIndex");
        mSelectedIndex = bundle.getInt("selectedItem");
        int subsectionIndex = bundle.getInt("subsectionIndex");
        
        // Articles are passed either as parcelables or as ids to load from the cache
        mArticles = getIntent().getParcelableArrayListExtra("items_parcel");
        if (mArticles == null) {
            ArrayList<String> ids = bundle.getStringArrayList("items");
            mArticles = (List<GBArticle>) (List) DataManager.instance().getItemsFromCacheForDetails(ids, mSectionIndex, subsectionIndex);
        }
        
        mSharedPreferences = getSharedPreferences("GB_TEXT_FONT_SIZE", 0);
        // -1 marks no saved size. The section setting is then used, 0 in it meaning the default of
        // 15, and the result is saved so it is found next time.
        mArticleTextSize = mSharedPreferences.getInt("textSize", -1);
        if(mArticleTextSize == -1)
        {
            mArticleTextSize = Settings.getGbsettingsSectionDetailTextfontSize(mSectionIndex);
            mArticleTextSize = (mArticleTextSize == 0) ? FONT_SIZE_DEFAULT : mArticleTextSize;
            
            final SharedPreferences.Editor e = mSharedPreferences.edit();
            e.putInt("textSize", mArticleTextSize);
            e.commit();
        }
    }
    
    @Override
    protected Fragment newFragment(int position) {
        return new ArticleDetailFragment(mSectionIndex, mArticles.get(position), mArticleTextSize, mWebviewAdditionnalPadding);
    }
    
    @Override
    protected int nbFragments() {
        return mArticles.size();
    }
    
    /*
     * CommonToolbarListener
     */
    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem item) {
        final GBArticle currentArticle = mArticles.get(mPager.getCurrentItem());
        switch (item.getType()) {
            // cannot decrease font size below FONT_SIZE_MIN
            case FONT_MINUS:
                if (mLastFontItem != null) {
                    mLastFontItem.setEnabled(true);
                }
                mLastFontItem = item;

                mArticleTextSize-=FONT_SIZE_GAP;
                // Clamped with <= so a step past 12 (for example from 14 down to 11) lands exactly
                // on 12 and disables the button.
                if (mArticleTextSize <= FONT_SIZE_MIN) {
                    mArticleTextSize = FONT_SIZE_MIN;
                    item.setEnabled(false);
                } else {
                    item.setEnabled(true);
                }
                GBApplication.mStatsManager.trackEvent("Article font", "Decreased",
                        currentArticle.getTitle());
                setFontSizeInFragments();
                GBLog.d(TAG, "New font size is " + mArticleTextSize);
                break;
                
            // cannot increase font size beyond FONT_SIZE_MAX
            case FONT_PLUS:

                if (mLastFontItem != null) {
                    mLastFontItem.setEnabled(true);
                }
                mLastFontItem = item;

                mArticleTextSize+=FONT_SIZE_GAP;
                // Same clamp at the top: 24 + 3 gives 25, and the plus button is disabled.
                if (mArticleTextSize >= FONT_SIZE_MAX) {
                    mArticleTextSize = FONT_SIZE_MAX;
                    item.setEnabled(false);
                } else {
                    item.setEnabled(true);
                }
                GBApplication.mStatsManager.trackEvent("Article font", "Increased",
                        currentArticle.getTitle());
                setFontSizeInFragments();
                GBLog.d(TAG, "New font size is " + mArticleTextSize);
                break;
            case FAVORITE:
                if (item.isSelected()) {
                    DataManager.instance().deleteFavorite(currentArticle);
                } else {
                    DataManager.instance().addFavorite(currentArticle, mSectionIndex);
                    GBApplication.mStatsManager.trackItemFavorite(currentArticle, 
                        Settings.getGbsettingsSectionsId(mSectionIndex), currentArticle.getThumbnail());
                }
                // The selected state is read back from the DataManager, not flipped, so the button
                // shows the stored state.
                item.setSelected(DataManager.instance().isFavorite(currentArticle));
                break;
            case SHARE:
                SharingManagerActivity.startActivity(this, mSectionIndex, currentArticle.getTitle(), currentArticle.getUrl(), currentArticle.getId());
                break;
            case COMMENT:
                CommentListActivity.startActivity(this, mSectionIndex, currentArticle.getCommentsUrl(), currentArticle.getCommentsPostUrl(),
                        currentArticle.getId(),currentArticle.getTitle(),
                        Settings.getGbsettingsSectionsId(mSectionIndex));
                break;
            case LIKE:
                
                if(FacebookSharer.getInstance().isLoggedOnFacebook()){
                    // The list is checked for emptiness first; until liked states arrive, a press
                    // always sends a like.
                    if(mArticlesLikedByUser.size()!=0 && mArticlesLikedByUser.get(mPager.getCurrentItem())){
                        FacebookSharer.getInstance().doUnlike(this, currentArticle.getUrl(), this);
                    }else{
                        FacebookSharer.getInstance().doLike(this, currentArticle.getUrl(), this);             
                    }
                }else{
                    FacebookSharer.getInstance().doLoginFacebookUsingSharerStatusCallback(this,this);
                }
                break;
            case POCKET:
                if(PocketSharer.getInstance().isLoggedWithPocket()){
                    PocketSharer.getInstance().addItemToPocket(currentArticle.getUrl(), this);
                }else{
                    PocketSharer.getInstance().loginWithPocket(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the current font size in all fragments that are alive and saves it in the preferences.
     */
    private void setFontSizeInFragments() {
        for (int j = 0; j < mFragList.size(); j++) {
            // mFragList is sparse and holds weak references, so only fragments still in memory are
            // updated; others read the size when created.
            int key = mFragList.keyAt(j);
            WeakReference<Fragment> wrf = mFragList.get(key);
            if ((wrf != null) && (wrf.get() != null)) {
                ((ArticleDetailFragment) wrf.get()).updateFontSize(mArticleTextSize);
            }
        }
        
        final SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putInt("textSize", mArticleTextSize);
        e.commit();

    }
    
    public int getmArticleTextSize() {
        return mArticleTextSize;
    }
    
    /**
     * Fetches the number of Facebook likes for the non-empty urls of the articles.
     */
    protected void getNumberLikesForAllArticles() {
        ArrayList<String> urls = new ArrayList<String>();
        for (GBArticle article : mArticles) {
            String urlArticle = article.getUrl();
            // Null and empty urls are skipped; updateNbLikes maps the counts back to article
            // positions, with -1 for articles without a url.
            if (urlArticle != null && urlArticle.length()!=0) {
                urls.add(urlArticle);
            }
        }
        
        FacebookSharer.getInstance().getNbLikesOnUrl(urls, this);
    }
    
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        
        // The player request belongs to the current article fragment; every other result goes to
        // the Facebook session.
        if (requestCode == ArticleDetailFragment.REQ_START_STANDALONE_PLAYER) {
            WeakReference<Fragment> wrf = mFragList.get(mPager.getCurrentItem()); //get the current fragment
            if ((wrf != null) && (wrf.get() != null)) {
                ((ArticleDetailFragment) wrf.get()).onActivityResult(requestCode, resultCode, data);
            } 
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            
            // forward the result to the Facebook session
            try{
                // Exceptions are swallowed, which also covers the case of no active session.
                Session.getActiveSession().onActivityResult(this,
                        requestCode, resultCode, data);
            }catch(Exception e){
                
            }
            // The reauthorization request, unless cancelled, while logged in asks for the Facebook
            // permissions to be checked again.
            if (requestCode == FacebookSharer.REAUTHORIZE_REQUEST_CODE && resultCode != RESULT_CANCELED
                    && FacebookSharer.getInstance().isLoggedOnFacebook()) {
                GBLog.d(TAG, "Reauthorizing...");
                FacebookSharer.getInstance().checkForPermissions();
            }
        }
    }
    
    // Facebook Like Sharing and Stats
    /**
     * Enables likes and, when logged on Facebook, fetches the liked status of all articles.
     */
    protected void launchLikeInit() {
        isLikeEnabled = true;
        if (FacebookSharer.getInstance().isLoggedOnFacebook()) {
            // Unlike the like counts, every url is sent here, null included, so the answer list
            // lines up with the article positions.
            FacebookSharer.getInstance().getAreLikesItems(getUrlsListOfArticles(mArticles), this);
        }
    }
    
    /**
     * Get Urls for a given list of articles
     */
    private ArrayList<String> getUrlsListOfArticles(List<GBArticle> listOfArticles) {
        ArrayList<String> listOfUrls = new ArrayList<String>(listOfArticles.size());
        for (GBArticle article : listOfArticles) {
            listOfUrls.add(article.getUrl());
        }
        
        return listOfUrls;
    }
    
    
    /**
     * Check if an item that is displayed on vew pager is liked based of it's position
     */
    protected boolean isItemLikedWithItsPosition(int itemPosition){
        boolean isItemLiked = false;
        if (mArticlesLikedByUser.size()!=0) {
            // Assumes that a non-empty list has an entry for every position.
            isItemLiked = mArticlesLikedByUser.get(itemPosition);
        }
        return isItemLiked;
    }
    
    /**
     * Get the number of likes for an item that is displayed on the vew pager based of it's position, -1 if unknown
     */
    protected int getNbLikesItemWithITsPosition(int itemPosition){
        int nbLikes = -1;
        if (mArticlesNbLikes.size() != 0) {
            nbLikes = mArticlesNbLikes.get(itemPosition);
        }
        return nbLikes;
    }

    /*
     * FacebookSharerListener
     */
    @Override
    public void updateUIAfterFacebookLogin() {
        launchLikeInit(); 
    }
    
    @Override
    public void updateNbLikes(List<Integer> likes) {
        // An empty answer keeps the previous values instead of clearing them.
        if (likes.size()!=0) {
            mArticlesNbLikes.clear();
            int next = 0;
            for (GBArticle article : mArticles) {
                String urlArticle = article.getUrl();
                if (urlArticle != null && urlArticle.length()!=0 && next < likes.size()) {
                    mArticlesNbLikes.add(likes.get(next++));
                } else {
                    mArticlesNbLikes.add(-1);
                }
            }
        }
       
    }


    /*
     * FacebookSharerLikesListener
     */
    
    @Override
    public void updateLikedItems(List<Boolean> areLiked) {
        if (areLiked.size()!=0) {
            mArticlesLikedByUser.clear();
            mArticlesLikedByUser.addAll(areLiked);
        }

    }
    
    /**
     * Sets the liked status of the article at the given index
     */
    protected void setItemLikedOnList(int index, boolean isLiked) {
        // Throws IndexOutOfBoundsException if the liked states have not been loaded yet.
        mArticlesLikedByUser.set(index, isLiked);
    }
    

    /**
     * Shows an alert with the success or failure of the like process
     */
    protected void showLikeStatus(Context context, boolean statusSuccess) {
        final String s = (statusSuccess) ? Languages.getLikeSuccess() : Languages.getLikeFailed();        
        AlertDialog.Builder al = new AlertDialog.Builder(context);
        al.setMessage(s).setNeutralButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            } 
        });
        al.show();
    }
    
    /**
     * Set Unlike status for the Facebook likes. An alert is shown to the user
     * based of the success or failure of the unlike process
     */
    protected void showUnlikeStatus(Context context, boolean statusSuccess) {
        final String s = (statusSuccess) ? Languages.getUnlikeSuccess(): Languages.getUnlikeFailed();
        AlertDialog.Builder al = new AlertDialog.Builder(context);
        al.setMessage(s).setNeutralButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            } 
        });
        al.show();
    }
   
}
