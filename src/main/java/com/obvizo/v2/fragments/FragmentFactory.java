/*
 * Maps a section's module type, template and service, read from Settings by section index, to a
 * new SimpleNavbarFragment. createSimpleNavbarFragment is the entry point: it reads the three
 * values once, switches on the module type and hands the indices and the template (plus the
 * service for sound and live sections) to one private helper per type. Each helper switches on the
 * template and, for any template it has no case for, logs a warning and returns a
 * SoonAvailableFragment, so a finished call always yields some fragment. The class keeps no state
 * beyond its log tag, and every call builds a fresh fragment instance.
 */
package com.obvizo.v2.fragments;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.ModuleType;
import com.obvizo.v2.data.SettingsConstants.Service;
import com.obvizo.v2.data.SettingsConstants.TemplateType;
import com.obvizo.v2.fragments.articles.ArticleListClassic;
import com.obvizo.v2.fragments.articles.ArticleListClassicUne;
import com.obvizo.v2.fragments.articles.ArticleListGrid;
import com.obvizo.v2.fragments.articles.ArticleListGridUne;
import com.obvizo.v2.fragments.articles.ArticleListMinimal;
import com.obvizo.v2.fragments.articles.ArticleListSlideshow;
import com.obvizo.v2.fragments.articles.ArticleListVisuels;
import com.obvizo.v2.fragments.bookmark.BookmarkListClassic;
import com.obvizo.v2.fragments.categories.CategoriesList;
import com.obvizo.v2.fragments.custom.CustomClassic;
import com.obvizo.v2.fragments.custom.CustomClassic.PluginParams;
import com.obvizo.v2.fragments.custom.CustomUrl;
import com.obvizo.v2.fragments.downloads.DownloadsListClassic;
import com.obvizo.v2.fragments.events.EventListClassic;
import com.obvizo.v2.fragments.facebook.FacebookListClassic;
import com.obvizo.v2.fragments.facebook.FacebookListCover;
import com.obvizo.v2.fragments.live.LivePlusRadioClassic;
import com.obvizo.v2.fragments.live.LiveRadioClassic;
import com.obvizo.v2.fragments.live.LiveVideoClassic;
import com.obvizo.v2.fragments.map.MapSingle;
import com.obvizo.v2.fragments.other.TabbarRootOtherList;
import com.obvizo.v2.fragments.photos.PhotoListGrid;
import com.obvizo.v2.fragments.photos.PhotoListInstagram;
import com.obvizo.v2.fragments.photos.PhotoListPinterest;
import com.obvizo.v2.fragments.settings.SettingsListClassic;
import com.obvizo.v2.fragments.sound.SoundCloudListClassic;
import com.obvizo.v2.fragments.sound.SoundPodcastListClassic;
import com.obvizo.v2.fragments.submit.SubmitListClassic;
import com.obvizo.v2.fragments.twitter.TweetDetailSwipeFragment;
import com.obvizo.v2.fragments.twitter.TwitterListClassic;
import com.obvizo.v2.fragments.twitter.TwitterListPhoto;
import com.obvizo.v2.fragments.video.VideosListClassic;
import com.obvizo.v2.fragments.video.VideosListClassicUne;
import com.obvizo.v2.fragments.video.VideosListGrid;
import com.obvizo.v2.fragments.video.VideosListGridUne;
import com.obvizo.v2.fragments.video.VideosListMinimal;
import com.obvizo.v2.fragments.video.VideosListSlideshow;
import com.obvizo.v2.fragments.video.VideosListVisuels;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

/**
 * Factory class which creates the fragment object
 * of a section based on its type, template and service
 * Returns a fragment instance
 */


public class FragmentFactory {

    /**
     * Log tag used by the entry point and by every helper's warning; it is the simple class name,
     * so each line logged here is tagged FragmentFactory.
     */
    private static final String TAG = FragmentFactory.class.getSimpleName();

	/**
	 * Method to create the fragment corresponding to a section
	 * @param sectionIndex the index of the section, -1 for the tabbar "other sections" list
	 * @return the fragment object
	 */
    public static SimpleNavbarFragment createSimpleNavbarFragment(int sectionIndex, int pSubsectionIndex, boolean showBackButton) {
        // Logs both indices at debug level before any Settings lookup, so a crash while reading
        // the section can be traced to the section and subsection that were requested.
        GBLog.d(TAG, "Section " + sectionIndex + " subsection " + pSubsectionIndex);

        // Every path below assigns a newly built fragment, so this initial null is never what the
        // method returns.
        SimpleNavbarFragment fragment = null;

        // -1 is the sentinel for the tab bar's list of other sections; it skips the Settings
        // lookups entirely, so no type, template or service is read for it.
        if (sectionIndex == -1) {

            fragment = new TabbarRootOtherList();

        } else {


            // All three section attributes are read up front; the template goes to every helper,
            // while the service is consumed only by the sound and live helpers.
            ModuleType type = Settings.getGbsettingsSectionsType(sectionIndex);
            TemplateType template = Settings.getGbsettingsSectionsTemplate(sectionIndex);
            Service service = Settings.getGbsettingsSectionsService(sectionIndex);

            // Each case passes only what its helper needs: map, submit, settings, live and
            // downloads helpers get no subsection index because their fragments are built from the
            // section index alone.
            switch (type) {

                case ARTICLE:
                    fragment = createArticleFragment(sectionIndex, pSubsectionIndex, template);
                    break;
                case PHOTO:
                    fragment = createPhotoFragment(sectionIndex, pSubsectionIndex, template);
                    break;
                case VIDEO:
                    fragment = createVideoFragment(sectionIndex, pSubsectionIndex, template);
                    break;
                case TWITTER:
                    fragment = createTwitterFragment(sectionIndex, pSubsectionIndex, template);
                    break;
                case FACEBOOK:
                    fragment = createFacebookFragment(sectionIndex, pSubsectionIndex, template);
                    break;
                case MAP:
                    fragment = createMapFragment(sectionIndex, template);
                    break;
                case SUBMIT:
                    fragment = createSubmitFragment(sectionIndex,template);
                    break;
                case SETTINGS:
                    fragment = createSettingsFragment(sectionIndex, template);
                    break;
                case SOUND:
                    fragment = createSoundFragment(sectionIndex, pSubsectionIndex, template, service);
                    break;
                case EVENT:
                    fragment = createEventFragment(sectionIndex,pSubsectionIndex,template);
                    break;
                case BOOKMARK:
                    fragment = createFavoritesFragment(sectionIndex, pSubsectionIndex, template);
                    break;
                case LIVE:
                    fragment = createLiveFragment(sectionIndex, template, service);
                    break;

                case DOWNLOADS:
                    fragment = createDownloadsFragment(sectionIndex, template);
                    break;
                case CUSTOM:
                    // Custom and plugin sections also receive the module type, which both forward
                    // to CustomClassic.
                    fragment = createCustomFragment(sectionIndex, pSubsectionIndex, template, type);
                    break;

                case PLUGIN:
                    fragment = createPluginFragment(sectionIndex, pSubsectionIndex, template, type);
                    break;
                // Any module type without a case above gets the placeholder fragment and a warning
                // instead of an exception, keeping the navigation usable.
                default:
                    GBLog.w(TAG, "Cannot instanciate list TYPE for section" + sectionIndex);
                    fragment = new SoonAvailableFragment(sectionIndex);
                    break;

            }
        }

        return fragment;
    }

    /**
     * Builds a CustomClassic configured through a PluginParams in which every access flag named
     * below is switched on, so a plugin section is granted location, media, alert, share,
     * authentication, HTTP, navigation, reachability and preference access.
     */
    private static SimpleNavbarFragment createPluginFragment(int sectionIndex, int pSubsectionIndex, TemplateType template, ModuleType type) {
        // The flags are public fields set directly; any PluginParams field not assigned here keeps
        // whatever default PluginParams gives it.
        PluginParams params = new PluginParams();

        params.LOCATION_ACCESS = true;
        params.MEDIA_ACCESS = true;

        params.ALERT_ACCESS = true;
        params.SHARE_ACCESS = true;

        params.AUTHENTICATE_ACCESS = true;
        params.HTTPREQUEST_ACCESS = true;

        params.NAVIGATION_PUSH_ACCESS = true;
        params.NAVIGATION_MODAL_ACCESS = true;
        params.NAVIGATION_BACK_ACCESS = true;

        params.GET_REACHABILITY_ACCESS = true;

        params.GET_PREFERENCES_ACCESS = true;
        params.SET_PREFERENCES_ACCESS = true;

        // Uses the same fragment class as custom sections, but the five-argument constructor that
        // takes the params; its last argument is passed as null.
        return new CustomClassic(sectionIndex,pSubsectionIndex, type, params, null);
    }

    private static SimpleNavbarFragment createCustomFragment(int sectionIndex, int pSubsectionIndex, TemplateType template, ModuleType type) {
        // For custom sections the choice of fragment rests on this default-template string from
        // Settings rather than on the TemplateType enum.
        String defaultTemplate = Settings.getGbsettingsSectionsDefaulttemplate(sectionIndex);

        // Only an exact, case-sensitive match of GBModuleTypeCustomUrl yields CustomUrl; any other
        // value, including null, gives CustomClassic, and calling equals on the literal means a
        // null defaultTemplate cannot throw.
        return "GBModuleTypeCustomUrl".equals(defaultTemplate) ? new CustomUrl(sectionIndex, pSubsectionIndex) : new CustomClassic(sectionIndex, pSubsectionIndex, type);
    }

    /**
     * Every event section gets EventListClassic, whatever template it is configured with.
     */
    private static SimpleNavbarFragment createEventFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {
        return new EventListClassic(sectionIndex,pSubsectionIndex);
    }

    /**
     * Method to create the fragment corresponding to category view
     * @param pSectionIndex the index of the section
     * @param pSubsectionIndex the index of the subsection (if needed)
     * @return the fragment object
     */
    public static SimpleNavbarFragment createCategoriesTemplate(int pSectionIndex, int pSubsectionIndex){
        // Public entry separate from createSimpleNavbarFragment: it reads nothing from Settings
        // and always builds a CategoriesList for the indices it is given.
        return new CategoriesList(pSectionIndex, pSubsectionIndex);
    }


    /**
     * Fragment creator for facebook sections
     */
    private static SimpleNavbarFragment createFacebookFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment t;
        // Two Facebook layouts are recognised; any other template, for example a Twitter template
        // set on a Facebook section, reaches default and shows the placeholder.
        switch (template){
            case FACEBOOK_LIST_CLASSIC:
                t =  new FacebookListClassic(sectionIndex,pSubsectionIndex);
                break;
            case FACEBOOK_LIST_COVER:
                t =  new FacebookListCover(sectionIndex,pSubsectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }

    /**
     * Fragment creator for twitter sections
     */
    private static SimpleNavbarFragment createTwitterFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment t;

        // Three Twitter layouts are recognised; everything else gets the placeholder.
        switch (template){
            case TWITTER_LIST_CLASSIC:
                t =  new TwitterListClassic(sectionIndex,pSubsectionIndex);
                break;
            case TWITTER_LIST_PHOTO:
                t =  new TwitterListPhoto(sectionIndex,pSubsectionIndex);
                break;
            // The single-tweet template opens a swipeable detail view built from the section index
            // alone, so the subsection index is not passed on.
            case TWITTER_LIST_SINGLE:
                t =  new TweetDetailSwipeFragment(sectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }

    /**
     * Fragment creator for video sections
     */
    private static SimpleNavbarFragment createVideoFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment t;
        // Video sections also accept the article templates, mapping each ARTICLE_LIST_* value to
        // the video fragment with the same layout, e.g. ARTICLE_LIST_GRID_CLASSIC gives
        // VideosListGrid; the two article minimal templates have no case here and fall to the
        // placeholder.
        switch (template){
            case VIDEO_LIST_CLASSIC:
            case ARTICLE_LIST_CLASSIC:
                t =  new VideosListClassic(sectionIndex,pSubsectionIndex);
                break;
            case VIDEO_LIST_CLASSIC_UNE:
            case ARTICLE_LIST_CLASSIC_UNE:
                t =  new VideosListClassicUne(sectionIndex,pSubsectionIndex);
                break;
            case VIDEO_LIST_GRID_CLASSIC:
            case ARTICLE_LIST_GRID_CLASSIC:
                t =  new VideosListGrid(sectionIndex,pSubsectionIndex);
                break;
            case VIDEO_LIST_VISUELS:
            case ARTICLE_LIST_VISUELS:
                t =  new VideosListVisuels(sectionIndex,pSubsectionIndex);
                break;
            case VIDEO_LIST_SLIDESHOW:
            case ARTICLE_LIST_SLIDESHOW:
                t =  new VideosListSlideshow(sectionIndex,pSubsectionIndex);
                break;
            case VIDEO_LIST_UNEGRID:
            case ARTICLE_LIST_UNEGRID:
                t =  new VideosListGridUne(sectionIndex,pSubsectionIndex);
                break;
            case VIDEO_LIST_MINIMAL_COLOR:
            case VIDEO_LIST_MINIMAL_PHOTOS:
                // One fragment class serves both minimal templates: the mode is COLOR only for
                // VIDEO_LIST_MINIMAL_COLOR and PICTURE for VIDEO_LIST_MINIMAL_PHOTOS.
                t =  new VideosListMinimal(sectionIndex, pSubsectionIndex, template == TemplateType.VIDEO_LIST_MINIMAL_COLOR ? CommonConstants.MinimalMode.COLOR : CommonConstants.MinimalMode.PICTURE);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }

    /**
     * Fragment creator for photo sections
     */
    private static SimpleNavbarFragment createPhotoFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment t;
        // Photo sections recognise three templates; any other, including a video or article
        // template, gets the placeholder.
        switch (template){
            case PHOTO_LIST_CLASSIC:
                // The classic photo template is rendered by the grid fragment.
                t =  new PhotoListGrid(sectionIndex, pSubsectionIndex);
                break;
            case PHOTO_LIST_INSTAGRAM:
                t =  new PhotoListInstagram(sectionIndex, pSubsectionIndex);
                break;
            case PHOTO_LIST_PINTEREST:
                t =  new PhotoListPinterest(sectionIndex, pSubsectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }





    /**
     * Fragment creator for article sections
     */
    private static SimpleNavbarFragment createArticleFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {
        SimpleNavbarFragment t;

        // Article sections map each article template to its own fragment class; unlike the video
        // helper, no templates of another module type are aliased here apart from the map template
        // below.
        switch (template){
            case ARTICLE_LIST_CLASSIC:
                t =  new ArticleListClassic(sectionIndex, pSubsectionIndex);
                break;
            case ARTICLE_LIST_CLASSIC_UNE:
                t =  new ArticleListClassicUne(sectionIndex, pSubsectionIndex);
                break;
            case ARTICLE_LIST_GRID_CLASSIC:
                t =  new ArticleListGrid(sectionIndex, pSubsectionIndex);
                break;
            case ARTICLE_LIST_VISUELS:
                t =  new ArticleListVisuels(sectionIndex, pSubsectionIndex);
                break;
            case ARTICLE_LIST_SLIDESHOW:
                t =  new ArticleListSlideshow(sectionIndex, pSubsectionIndex);
                break;
            case ARTICLE_LIST_UNEGRID:
                t =  new ArticleListGridUne(sectionIndex, pSubsectionIndex);
                break;
            case ARTICLE_LIST_MINIMAL_COLOR:
            case ARTICLE_LIST_MINIMAL_PHOTOS:
                // Both minimal templates share ArticleListMinimal; the mode is COLOR only for
                // ARTICLE_LIST_MINIMAL_COLOR and PICTURE for ARTICLE_LIST_MINIMAL_PHOTOS.
                t =  new ArticleListMinimal(sectionIndex, pSubsectionIndex, template == TemplateType.ARTICLE_LIST_MINIMAL_COLOR ? CommonConstants.MinimalMode.COLOR : CommonConstants.MinimalMode.PICTURE);
                break;
            // An article section configured with the map template shows a single map, the same
            // fragment createMapFragment builds for it.
            case MAP_LIST_CLASSIC:
                t = new MapSingle(sectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }

    /**
     * Map sections support only MAP_LIST_CLASSIC, and the map fragment needs no subsection index.
     */
    private static SimpleNavbarFragment createMapFragment(int sectionIndex, TemplateType template) {
        SimpleNavbarFragment t;
        switch (template){
            case MAP_LIST_CLASSIC:
                t = new MapSingle(sectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }

    /**
     * Submit sections support only SUBMIT_LIST_CLASSIC; any other template gets the placeholder.
     */
    private static SimpleNavbarFragment createSubmitFragment(int sectionIndex,TemplateType template) {
        SimpleNavbarFragment t;
        switch (template){
            case SUBMIT_LIST_CLASSIC:
                t =  new SubmitListClassic(sectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }

    /**
     * Settings sections support only SETTINGS_LIST_CLASSIC; any other template gets the
     * placeholder.
     */
    private static SimpleNavbarFragment createSettingsFragment(int sectionIndex, TemplateType template) {
        SimpleNavbarFragment t;
        switch (template){
            case SETTINGS_LIST_CLASSIC:
                t =  new SettingsListClassic(sectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }


    private static SimpleNavbarFragment createSoundFragment(int sectionIndex, int pSubsectionIndex, TemplateType template, Service service) {
        SimpleNavbarFragment t;

        switch (template){
            case SOUND_LIST_CLASSIC:
                // Within the single sound template the service picks the source: SOUNDCLOUD gives
                // the SoundCloud list, and every other service value, including null, gives the
                // podcast list.
                if (service == Service.SOUNDCLOUD) {
                    t =  new SoundCloudListClassic(sectionIndex,pSubsectionIndex);
                } else {
                    t =  new SoundPodcastListClassic(sectionIndex,pSubsectionIndex);
                }
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }





    /**
     * Bookmark sections support only BOOKMARK_LIST_CLASSIC, which, unlike the other
     * single-template helpers, keeps the subsection index.
     */
    private static SimpleNavbarFragment createFavoritesFragment(int sectionIndex, int pSubsectionIndex, TemplateType template) {

        SimpleNavbarFragment t;

        switch (template){
            case BOOKMARK_LIST_CLASSIC:
                t =  new BookmarkListClassic(sectionIndex, pSubsectionIndex);
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }




    private static SimpleNavbarFragment createLiveFragment(int sectionIndex, TemplateType template, Service service) {


        SimpleNavbarFragment t;

        switch (template){
            case LIVE_LIST_CLASSIC:
                // The service chooses the player: LIVERADIO gives LiveRadioClassic, LIVEPLUS gives
                // LivePlusRadioClassic, and any other value, including null, falls through to
                // LiveVideoClassic.
                if (service == Service.LIVERADIO) {
                    t =  new LiveRadioClassic(sectionIndex);
                }
                else if (service == Service.LIVEPLUS) {
                    t =  new LivePlusRadioClassic(sectionIndex);
                }
                else {
                    t =  new LiveVideoClassic(sectionIndex);
                }
                break;
            default:
                GBLog.w(FragmentFactory.TAG, "Cannot instanciate list template for section" + sectionIndex);
                t = new SoonAvailableFragment(sectionIndex);
                break;
        }
        return t;
    }



    private static SimpleNavbarFragment createDownloadsFragment(int sectionIndex, TemplateType template) {

        // Downloads need API 9 or higher, whatever the template
        SimpleNavbarFragment t =  new NotCompatibleFragment(sectionIndex);

        // On a capable device the real list replaces the default; otherwise the
        // NotCompatibleFragment built above is returned, and the template plays no part in either
        // case.
        if (Utils.hasGingerbread_API9()) {
            t =  new DownloadsListClassic(sectionIndex);
        }

        return t;
    }








}
