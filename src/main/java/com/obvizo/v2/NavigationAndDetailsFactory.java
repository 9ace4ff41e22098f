package com.obvizo.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.activities.EventDetailActivity;
import com.obvizo.v2.activities.FromScratchHomeActivity;
import com.obvizo.v2.activities.GridHomeActivity;
import com.obvizo.v2.activities.LargeTypoHomeActivity;
import com.obvizo.v2.activities.LittleSwipeActivity;
import com.obvizo.v2.activities.PhotoDetailActivity;
import com.obvizo.v2.activities.SlateHomeActivity;
import com.obvizo.v2.activities.SoundCloudDetailActivity;
import com.obvizo.v2.activities.SoundPodcastDetailActivity;
import com.obvizo.v2.activities.SplashscreenActivity;
import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.activities.TabBarRootActivity;
import com.obvizo.v2.activities.TweetDetailActivity;
import com.obvizo.v2.activities.TypoHomeActivity;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

/**
 * Builds the Intents that open a root navigation screen or a detail screen, choosing the Activity
 * from the settings of the project or of a section.
 */
public class NavigationAndDetailsFactory {
    private final static String TAG = NavigationAndDetailsFactory.class.getSimpleName();
  
    
    /**
     * Returns the correct instance of the navigation for the current project.
     * Based on the template set in settings
     * 
     * @param activity The context of the creation, utilized to instantiate the navigation activity
     * @param sectionIndex The index of the section tapped (to transfer as argument in the intent). -1 to pass no section
     * @return The intent for starting the Navigation
     */
    public static Intent getNavigationIntent(final Activity activity, int sectionIndex) {
        Intent navigationIntent = null;
        SettingsConstants.RootType rootType = Settings.getGbsettingsRootType();

        // TABBAR and TABBAR_CLASSIC both open TabBarRootActivity; any root type not listed leaves
        // the intent null, so callers must check the result before starting it.
        switch (rootType) {
        case SWIPE:
            navigationIntent = new Intent(activity, SwipeActivity.class);
            break;
        case TABBAR:
            navigationIntent = new Intent(activity, TabBarRootActivity.class);
            break;
        case TABBAR_CLASSIC:
            navigationIntent = new Intent(activity, TabBarRootActivity.class);
            break;
        case SLATE:
            navigationIntent = new Intent(activity, SlateHomeActivity.class);
            break;
        case TYPO:
            navigationIntent = new Intent(activity, TypoHomeActivity.class);
            break;
        case LARGE_TYPO:
            navigationIntent = new Intent(activity, LargeTypoHomeActivity.class);
            break;
        case GRID:
            navigationIntent = new Intent(activity, GridHomeActivity.class);
            break;
        case FROM_SCRATCH:
            navigationIntent = new Intent(activity, FromScratchHomeActivity.class);
            break;
        case LITTLE_SWIPE:
            navigationIntent = new Intent(activity, LittleSwipeActivity.class);
            break;
        default:
            GBLog.w(TAG, "No activity for root type " + rootType);
            break;
        }

        // -1 means no section, so the extra is left out rather than stored as -1; a receiver
        // reading "sectionIndex" must handle it being absent.
        if (navigationIntent != null && sectionIndex != -1) {
            navigationIntent.putExtra("sectionIndex", sectionIndex);
        }

        return navigationIntent;
    }
    
    
    /**
     * Picks the detail Activity from the module type of the section at sectionIndex and passes it
     * the items and the selected position. An unknown module type falls back to an Intent for
     * SplashscreenActivity, so this method never returns null.
     */
    public static Intent createDetailActivityIntentToDisplayItem(
            final Activity activity, final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected) {
        Intent i;
        SettingsConstants.ModuleType moduleType;
        SettingsConstants.Service moduleService;

        GBLog.d(TAG, "creating detail activity intent");

        // Both values are read before the switch because the sound case needs the service to
        // choose between SoundCloud and podcast.
        moduleType = Settings.getGbsettingsSectionsType(sectionIndex);
        moduleService = Settings.getGbsettingsSectionsService(sectionIndex);
        
        switch (moduleType) {
        case ARTICLE:
            i = createArticleDetailIntent(sectionIndex, itemsList, positionItemSelected, activity) ;
            break;
        case PHOTO:
            i = createPhotoDetailIntent(sectionIndex, itemsList, positionItemSelected, activity) ;
            break;
        case VIDEO:
            i = createVideoDetailIntent(sectionIndex, itemsList, positionItemSelected, activity) ;
            break;
        case TWITTER:
            i = createTweetDetailIntent(sectionIndex, itemsList, positionItemSelected, activity) ;
            break;
        case SOUND:
            i = createSoundDetailIntent(sectionIndex, itemsList, positionItemSelected, activity, moduleService) ;
            break;
        case EVENT:
            i = createEventDetailIntent(sectionIndex, itemsList, positionItemSelected, activity) ;
            break;
        default:
            GBLog.w(TAG, "Cannot instanciate list TYPE for section" + sectionIndex);
            i = new Intent(activity, SplashscreenActivity.class);
            break;
        }

        return i ;
    }
    
    
    /**
     * Shortcut for items that do not come from a subsection; it passes -1 as the subsection index.
     */
    private static Intent createArticleDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Context context) {
        return createArticleDetailIntent(sectionIndex, itemsList, positionItemSelected, context, -1);
    }
    
    
    /**
     * Creates a detail Intent for article modules
     * 
     * @param sectionIndex The current section index
     * @param itemsList The list of items
     * @param positionItemSelected The position of the item selected (clicked by the user) within the itemsList
     * @param context the context to instantiate the creation of the intent
     * @param subsectionIndex The subsection index, to compute the items list from cache after. -1 if not from a subsection
     * @return The intent, prepped and configured
     */
    private static Intent createArticleDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Context context, int subsectionIndex) {
        Intent i;
        
        SettingsConstants.TemplateType templateDetailtype = Settings.getGbsettingsSectionDetailTemplate(sectionIndex);

        // Any template other than the three toolbar variants, including null, opens the classic
        // article detail.
        if (templateDetailtype == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
        {
            i = new Intent(context, ArticleDetailToolbarUpActivity.class);
        }
        else if (templateDetailtype == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
        {
            i = new Intent(context, ArticleDetailToolbarSwipeActivity.class);
        }
        else if (templateDetailtype == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
        {
            i = new Intent(context, ArticleDetailToolbarAndroidActivity.class);
        }
        else
        {
            i = new Intent(context, ArticleDetailClassicActivity.class);
        }
        
        // Only the item ids are passed; the detail activity loads the items back from the cache
        int nbItems = itemsList.size();
        // One id per item, in list order, so "selectedItem" stays a valid index into the ids. A
        // null id is added as is and keeps that alignment.
        ArrayList<String> ids = new ArrayList<String>(nbItems);
        for (int j=0; j<nbItems; j++) {
            String id = itemsList.get(j).getId();
            ids.add(id);
        }
        
        // Articles travel under "items" as ids, while every other module type puts parcelables
        // under the same key. A receiver must know which form to expect.
        i.putStringArrayListExtra("items", ids);
        // Always written, -1 included, so the detail activity can tell whether to load the items
        // from a subsection cache.
        i.putExtra("subsectionIndex", subsectionIndex);
        i.putExtra("selectedItem", positionItemSelected);        
        i.putExtra("sectionIndex", sectionIndex);

        return i;
    }
    
    /**
     * Creates a detail Intent for photo modules
     * 
     * @param sectionIndex The current section index
     * @param itemsList The list of items
     * @param positionItemSelected The position of the item selected (clicked by the user) within the itemsList
     * @param context the context to instantiate the creation of the intent
     * @return the intent, prepped and configured
     */
    private static Intent createPhotoDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Context context) {
        
        Intent i;
        
        i = new Intent(context, PhotoDetailActivity.class);
        // The whole list is parcelled into the Intent, so its size grows with the number of items.
        i.putParcelableArrayListExtra("items", itemsList);
        i.putExtra("selectedItem", positionItemSelected);
        i.putExtra("sectionIndex", sectionIndex);

        return i;
    }

    /**
     * Creates a detail Intent for video modules
     * 
     * @param sectionIndex The current section index
     * @param itemsList The list of items
     * @param positionItemSelected The position of the item selected (clicked by the user) within the itemsList
     * @param context the context to instantiate the creation of the intent
     * @return the intent, prepped and configured
     */    
    private static Intent createVideoDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Context context) {
        Intent i;
        
        // Video sections reuse the article detail template constants to choose their layout.
        SettingsConstants.TemplateType templateDetailtype = Settings.getGbsettingsSectionDetailTemplate(sectionIndex);
        
        // Same fallback as for articles: an unmatched or null template opens the classic video
        // detail.
        if (templateDetailtype == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
        {
            i = new Intent(context, VideoDetailToolbarUpActivity.class);
        }
        else if (templateDetailtype == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
        {
            i = new Intent(context, VideoDetailToolbarSwipeActivity.class);
        }
        else if (templateDetailtype == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
        {
            i = new Intent(context, VideoDetailToolbarAndroidActivity.class);
        }
        else
        {
            i = new Intent(context, VideoDetailClassicActivity.class);
        }
        
        i.putParcelableArrayListExtra("items", itemsList);
        i.putExtra("selectedItem", positionItemSelected);
        i.putExtra("sectionIndex", sectionIndex);

        return i;
        
    }

    /**
     * Creates a detail Intent for tweet modules
     * 
     * @param sectionIndex The current section index
     * @param itemsList The list of items
     * @param positionItemSelected The position of the item selected (clicked by the user) within the itemsList
     * @param context the context to instantiate the creation of the intent
     * @return the intent, prepped and configured
     */
    private static Intent createTweetDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Context context) {
        Intent i ;
        
        i = new Intent(context, TweetDetailActivity.class);
        i.putParcelableArrayListExtra("items", itemsList);
        i.putExtra("selectedItem", positionItemSelected);
        i.putExtra("sectionIndex", sectionIndex);
        
        return i ;
    }

    /**
     * Creates a detail Intent for sound modules
     * 
     * @param sectionIndex The current section index
     * @param itemsList The list of items
     * @param positionItemSelected The position of the item selected (clicked by the user) within the itemsList
     * @param activity The activity to instantiate the creation of the intent
     * @return the intent, prepped and configured
     */
    private static Intent createSoundDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Activity activity, SettingsConstants.Service moduleService) {
        Intent i;
        
        // Every item of a SoundCloud section must be a GBSoundCloud; any other item throws
        // ClassCastException while the list is copied.
        if (moduleService == SettingsConstants.Service.SOUNDCLOUD) {
            // SoundCloud items are passed as a list typed GBSoundCloud
            ArrayList<GBSoundCloud> soundsList = new ArrayList<GBSoundCloud>(itemsList.size());
            // The copy keeps the order of itemsList, so the selected position still points to the
            // same sound.
            for (int j=0; j<itemsList.size(); j++) {
                soundsList.add((GBSoundCloud)itemsList.get(j));
            }
            i = new Intent(activity, SoundCloudDetailActivity.class);
            i.putParcelableArrayListExtra("items", soundsList);
            i.putExtra("selectedItem", positionItemSelected);
            i.putExtra("sectionIndex", sectionIndex);
        } else {
            // That's the podcast case
            i = new Intent(activity, SoundPodcastDetailActivity.class);
            i.putParcelableArrayListExtra("items", itemsList);
            i.putExtra("selectedItem", positionItemSelected);
            i.putExtra("sectionIndex", sectionIndex);
        }

        return i;
    }

    /**
     * Creates a detail Intent for event modules
     * 
     * @param sectionIndex The current section index
     * @param itemsList The list of items
     * @param positionItemSelected The position of the item selected (clicked by the user) within the itemsList
     * @param context the context to instantiate the creation of the intent
     * @return the intent, prepped and configured
     */    
    private static Intent createEventDetailIntent(
            final int sectionIndex, final ArrayList<GBItem> itemsList, int positionItemSelected, Context context) {
        Intent i;
        
        i = new Intent(context, EventDetailActivity.class);
        i.putParcelableArrayListExtra("items", itemsList);
        i.putExtra("selectedItem", positionItemSelected);
        i.putExtra("sectionIndex", sectionIndex);
        
        return i ;
    }  

}
