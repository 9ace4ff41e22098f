/*
 * Supplies the app's user-facing text by looking up keys in a JSON language tree, falling back to
 * built-in English text when a key cannot be read or holds an empty string. The tree is fetched
 * lazily from DataManager for the language code in Settings and kept in a static field until
 * invalidateLanguage clears it, so the next lookup loads it again. Every public getter calls
 * getCurrentLanguage and passes the tree to getString with its own key and default. Three getters
 * join several entries with single spaces into date-period patterns. Many defaults carry bracketed
 * placeholders such as [DATE] or [X] that are left in the returned text for callers to substitute.
 */
package com.obvizo.v2.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.utils.GBLog;

public class Languages {
    /**
     * Log tag used by getString when a lookup fails and the default is returned.
     */
    private final static String TAG = Languages.class.getSimpleName();
    private final static String EMPTY_STRING = "";
    /**
     * Language tree shared by all callers. Null means it has not been loaded yet or was
     * invalidated, and the next getCurrentLanguage call then goes to DataManager.
     */
    private static JsonNode inMemoryLanguage = null;
	/**
	 * Only drops the cached tree and loads nothing itself. Without this call, getters keep
	 * answering from the tree of the previous language code even after Settings.getLang changes,
	 * because getCurrentLanguage reloads only when the field is null.
	 */
	public static void invalidateLanguage(){
		inMemoryLanguage = null;	
	}

    /**
     * Loads the tree on first use and returns the cached one after that. If DataManager returns
     * null, the field stays null, so every later call tries to load again, and getString answers
     * with defaults meanwhile.
     */
    public static JsonNode getCurrentLanguage() {
        if(inMemoryLanguage==null){
            // The language code is read from Settings at load time only, so a changed setting
            // takes effect after invalidateLanguage.
            inMemoryLanguage = DataManager.instance().getLanguage(Settings.getLang());
        }
        return inMemoryLanguage;
    }
	
	/**
	 * Three inputs fall back to defaultValue. A null tree makes from.get throw. An absent key
	 * makes get return null, so asText throws. Both exceptions are caught below. A node whose text
	 * is empty is the third case, handled in the return. With Jackson, a JSON null value yields
	 * the text "null", which is returned as is.
	 */
	public static String getString(JsonNode from, String key, String defaultValue){
		try{
			String s = from.get(key).asText();
			// An empty entry counts as untranslated. For example, {"ANNULER": ""} makes getCancel
			// return "Cancel" rather than an empty label.
			return (s.length() == 0) ? defaultValue : s;
		}catch(Exception e){
			// Logs at verbose level only on the exception path. An empty entry falls back without
			// any log line.
			GBLog.v(TAG, "String '" + key + "' impossible to get, default is '" + defaultValue + "'");
			return defaultValue;
		}
	}

    /**
     * The date defaults are written in SimpleDateFormat-style pattern syntax, where quoted text is
     * literal. With this one, 15:45 would render as "03:45 PM".
     */
    public static String getGB_DATEHOUR(){
        return getString(getCurrentLanguage(), "GB_DATEHOUR", "hh':'mm' 'a");
    }

    /**
     * Locale code in underscore form, paired with the date patterns above so month and day names
     * match the chosen language.
     */
    public static String getGB_DATELOCALE(){
        return getString(getCurrentLanguage(), "GB_DATELOCALE", "en_US");
    }

    public static String getGB_DATETXT1(){
        return getString(getCurrentLanguage(), "GB_DATETXT1", "EEEE, MMMM d yyyy");
    }

    public static String getGB_DATETXT2(){
        return getString(getCurrentLanguage(), "GB_DATETXT2", "MMMM d yyyy");
    }

    public static String getGB_DATETXT3(){
        return getString(getCurrentLanguage(), "GB_DATETXT3", "EEEE, MMMM d");
    }

    public static String getGB_DATETXT4(){
        return getString(getCurrentLanguage(), "GB_DATETXT4", "MM'/'dd'/'yyyy");
    }

    public static String getGB_DATETXT5(){
        return getString(getCurrentLanguage(), "GB_DATETXT5", "MM'/'dd");
    }

    public static String getGB_DATETXT6(){
        return getString(getCurrentLanguage(), "GB_DATETXT6", "MM'/'yyyy");
    }

    public static String getGB_DATETXT7(){
        return getString(getCurrentLanguage(), "GB_DATETXT7", "MMMM' 'yyyy");
    }

    public static String getGB_DATETXT8(){
        return getString(getCurrentLanguage(), "GB_DATETXT8", "MMMM' 'dd");
    }

    public static String getEnvoyer(){
    	return getString(getCurrentLanguage(), "ENVOYER", "Send");
    }

	public static String getCredits() {
		return getString(getCurrentLanguage(), "GB_SETTINGS_1","Credit");
	}

	public static String getContactSupport() {
		return getString(getCurrentLanguage(), "GB_SETTINGS_2","Contact support");
	}

	public static String getRecommendApp() {
		return  getString(getCurrentLanguage(), "GB_SETTINGS_3","Recommend the application");
	}

	public static String getGeneralInfo() {
		return  getString(getCurrentLanguage(), "GB_SETTINGS_4","General information");
	}

	public static String getConnectionExternServices() {
        return  getString(getCurrentLanguage(), "GB_SETTINGS_5","Connexion to external services");
    }

	public static String getOtherTitle(){
		return getString(getCurrentLanguage(), "GB_SETTINGS_6","Other");
	}

	public static String getSuccessTitle(){
		return getString(getCurrentLanguage(), "GB_SETTINGS_7","Success");
	}

	public static String getErrorTitle(){
		return getString(getCurrentLanguage(), "GB_SETTINGS_8","Error");
	}

	public static String getPostTitle(){
		return getString(getCurrentLanguage(), "GB_SETTINGS_9","Post");
	}

	public static String getArticleSubtitle(){
		// [AUTHOR] and [DATE] are returned unreplaced. A language entry used instead of this
		// default must repeat them for the caller's substitution to have anything to replace.
		return getString(getCurrentLanguage(), "GB_TXT_1", "[AUTHOR] on [DATE]");
	}

	public static String getVideoSubtitle(){
		// The default embeds a <br/> tag, so it shows as a line break only where this text is
		// rendered as HTML.
		return getString(getCurrentLanguage(), "GB_TXT_2", "Posted on [DATE]<br/>[VIEWS]");
	}

	public static String getSoundSubtitle(){
		return getString(getCurrentLanguage(), "GB_TXT_15", "[DATE]");
	}

	public static String getEventSubtitleNoAddressPattern(){
		// The default begins with a space, and that space is returned as part of the text.
		return getString(getCurrentLanguage(), "GB_TXT_20", " [HOUR]");
	}

	/**
	 * Each half falls back on its own, so a language may translate only one. With both defaults
	 * the result is "[DATE] [HEURE] to [HEURE]". The two [HEURE] markers have the same name and
	 * can only be told apart by position.
	 */
	public static String getEventDatePattern(){
		StringBuffer buf = new StringBuffer(getString(getCurrentLanguage(), "DATE_PERIOD_5","[DATE] [HEURE]"));
		buf.append(" ");
		buf.append(getString(getCurrentLanguage(), "DATE_PERIOD_4","to [HEURE]"));
		return buf.toString();
	}

	/**
	 * Adds the "from" entry between the date part and the "to" part. With all defaults the result
	 * is "[DATE] [HEURE] from [HEURE] to [HEURE]".
	 */
	public static String getEventPeriodePattern(){
		StringBuffer buf = new StringBuffer(getString(getCurrentLanguage(), "DATE_PERIOD_5","[DATE] [HEURE]"));
		buf.append(" ");
		buf.append(getString(getCurrentLanguage(), "DATE_PERIOD_3","from [HEURE]"));
		buf.append(" ");
		buf.append(getString(getCurrentLanguage(), "DATE_PERIOD_4","to [HEURE]"));
		return buf.toString();
	}

	/**
	 * Joins four entries, with DATE_PERIOD_4 used twice. With all defaults the result is "From
	 * [DATE] [HEURE] to [HEURE] to [DATE] [HEURE] to [HEURE]", which has two [DATE] and three
	 * [HEURE] markers in that order.
	 */
	public static String getEventPeriodesPattern(){
		StringBuffer buf = new StringBuffer(getString(getCurrentLanguage(), "DATE_PERIOD_1","From [DATE] [HEURE]"));
		buf.append(" ");
		buf.append(getString(getCurrentLanguage(), "DATE_PERIOD_4","to [HEURE]"));
		buf.append(" ");
		buf.append(getString(getCurrentLanguage(), "DATE_PERIOD_2","to [DATE] [HEURE]"));
		buf.append(" ");
		buf.append(getString(getCurrentLanguage(), "DATE_PERIOD_4","to [HEURE]"));
		return buf.toString();
	}

	public static String getEventDescriptionTitle(){
		return getString(getCurrentLanguage(), "GB_TXT_16", "Description");
	}

	public static String getEventMapTitle(){
		return getString(getCurrentLanguage(), "GB_TXT_17", "Map");
	}

	/**
	 * Variant holding only the address placeholder, next to GB_TXT_8 which also carries [HOUR].
	 */
	public static String getEventSubtitlePatternAdressOnly(){		
		return getString(getCurrentLanguage(), "GB_TXT_19", "[ADDRESS]");
	}

	public static String getEventWebsite(){		
		return getString(getCurrentLanguage(), "COMMENTAIRE_11","Website");
	}

	public static String getEventInfostrip(){		
		return getString(getCurrentLanguage(), "GB_TXT_7","Get directions");
	}

	public static String getPostedOn(){
		return getString(getCurrentLanguage(), "GB_TXT_3", "Posted on [DATE]");
	}

	/**
	 * A language entry replaces the whole HTML template, not single parts. [TITLE], [DATE],
	 * [AUTHOR] and [CONTENT] remain in the result only if the entry repeats them. The class
	 * attributes in the markup (date, author, sep, content) are returned unchanged.
	 */
	public static String getArticleTemplateHTML(){
		return getString(getCurrentLanguage(), "GB_TXT_10", ""+
				"<h1>[TITLE]</h1>"+
				"<div class=\"date\">Written on [DATE]</div>"+
				"<div class=\"author\">[AUTHOR]</div>"+
				"<hr class=\"sep\"/>"+
				"<div class=\"content\">[CONTENT]</div>");
	}

	/**
	 * Unlike the article template, the author line holds [DURATION] and [VIEWS], and [EMBEDHTML]
	 * sits between the separator and the content div, outside any wrapper.
	 */
	public static String getVideoTemplateHTML(){
		return getString(getCurrentLanguage(), "GB_TXT_11", ""+
				"<h1>[TITLE]</h1>"+
				"<div class=\"date\">Posted on [DATE]</div>"+
				"<div class=\"author\">[DURATION] | [VIEWS]</div>"+
				"<hr class=\"sep\"/>"+
				"[EMBEDHTML]"+
				"<div class=\"content\">[CONTENT]</div>");
	}

	/**
	 * Has no author line. The date div holds only [DATE].
	 */
	public static String getSoundTemplateHTML(){
		return getString(getCurrentLanguage(), "GB_TXT_14", ""+
				"<h1>[TITLE]</h1>"+
				"<div class=\"date\">"
				+ "[DATE]"
				+ "</div>"
				+ "<hr class=\"sep\"/>"
				+ "<div class=\"content\">[CONTENT]</div>");
	}

	/**
	 * Singular and plural forms come in pairs under separate keys, here and for minutes and
	 * seconds. Picking the form for a count is left to callers.
	 */
	public static String getDateHour(){
		return getString(getCurrentLanguage(), "DATE_HOUR", "hour");
	}

	public static String getDateHours(){
		return getString(getCurrentLanguage(), "DATE_HOURS", "hours");
	}

	public static String getDateMin(){
		return getString(getCurrentLanguage(), "DATE_MIN", "minute");
	}

	public static String getDateMins(){
		return getString(getCurrentLanguage(), "DATE_MINS", "minutes");
	}

	public static String getDateSec(){
		return getString(getCurrentLanguage(), "DATE_SEC", "second");
	}

	public static String getDateSecs(){
		return getString(getCurrentLanguage(), "DATE_SECS", "seconds");
	}

	/**
	 * The CETAITQUAND keys are matched by their exact string, so their numbering needs no link to
	 * method order. For example, suffix 10 is years and suffix 2 is seconds.
	 */
	public static String getAgoNow(){
		return getString(getCurrentLanguage(), "CETAITQUAND_1", "Just now");
	}

	public static String getAgoYears(){
		// [X] is returned as is for the caller to replace with the count.
		return getString(getCurrentLanguage(), "CETAITQUAND_10", "[X] years ago");
	}

	public static String getAgoDays(){
		return getString(getCurrentLanguage(), "CETAITQUAND_11", "[X] days ago");
	}

	public static String getAgoOneMonth(){
		// Fixed text with no placeholder, unlike getAgoMonths.
		return getString(getCurrentLanguage(), "CETAITQUAND_12", "More than a month ago");
	}

	public static String getAgoToday(){
		return getString(getCurrentLanguage(), "CETAITQUAND_13", "Today");
	}

	public static String getAgoTomorrow(){
		return getString(getCurrentLanguage(), "CETAITQUAND_14", "Tomorrow");
	}

	public static String getAgoSeconds(){
		return getString(getCurrentLanguage(), "CETAITQUAND_2", "[X] seconds ago");
	}

	public static String getAgoOneMinute(){
		return getString(getCurrentLanguage(), "CETAITQUAND_3", "1 minute ago");
	}

	public static String getAgoMinutes(){
		return getString(getCurrentLanguage(), "CETAITQUAND_4", "[X] minutes ago");
	}

	public static String getAgoOneHour(){
		return getString(getCurrentLanguage(), "CETAITQUAND_5", "About 1 hour ago");
	}

	public static String getAgoHours(){
		return getString(getCurrentLanguage(), "CETAITQUAND_6", "[X] hours ago");
	}

	public static String getAgoYesterday(){
		return getString(getCurrentLanguage(), "CETAITQUAND_7", "Yesterday");
	}

	public static String getAgoMonths(){
		return getString(getCurrentLanguage(), "CETAITQUAND_8", "[X] months ago");
	}

	public static String getAgoOneYear(){
		return getString(getCurrentLanguage(), "CETAITQUAND_9", "More than 1 year ago");
	}

	public static String getCancel(){
		return getString(getCurrentLanguage(), "ANNULER", "Cancel");
	}

	public static String getRetour(){
		return getString(getCurrentLanguage(), "RETOUR", "Back");
	}

	public static String getUsePhotoInstructions(){
		return getString(getCurrentLanguage(), "GB_TXT_21", "Use the camera to take a photo or choose from your library");
	}

	public static String getAddDescription(){
		return getString(getCurrentLanguage(), "GB_TXT_22", "Add a description");
	}

	public static String getSubmitPhoto(){
		return getString(getCurrentLanguage(), "GB_TXT_23", "Post a picture");
	}

	public static String getUseVideoInstructions(){
		return getString(getCurrentLanguage(), "GB_TXT_24", "Use the camera to record a video or choose from your library");
	}

	public static String getSubmitVideo(){
		return getString(getCurrentLanguage(), "GB_TXT_25", "Post a video");
	}

	public static String getWriteTextInApp(){
		return getString(getCurrentLanguage(), "GB_TXT_26", "Enter your text directly into the application");
	}

	public static String getEnterText(){
		return getString(getCurrentLanguage(), "GB_TXT_27", "Enter your text");
	}

	public static String getSubmitText(){
		return getString(getCurrentLanguage(), "GB_TXT_28", "Post your text");
	}	

	public static String getNoFavouriteText(){
		return getString(getCurrentLanguage(), "GB_TXT_29", "You haven't added any content in your favourites");
	}



	/**
	 * Plural key GB_TXT_31 here, singular GB_TXT_32 in getVideoViewCount. Both keep [X] for the
	 * number.
	 */
	public static String getVideoViewsCount(){
		return getString(getCurrentLanguage(), "GB_TXT_31", "[X] views");
	}

	public static String getVideoViewCount(){
		return getString(getCurrentLanguage(), "GB_TXT_32", "[X] view");
	}

	public static String getCache(){
		return getString(getCurrentLanguage(), "GB_TXT_34", "Cache");
	}

	public static String getCleanCache(){
		return getString(getCurrentLanguage(), "GB_TXT_35", "Flush cache");
	}

	public static String getForceUpdate(){
		return getString(getCurrentLanguage(), "GB_TXT_36", "Force update");
	}

	public static String getYourAppWillUpdate(){
		return getString(getCurrentLanguage(), "GB_TXT_37", "Your app will be updated after its next restart.");
	}

	public static String getCacheFilesHaveBeenRemoved(){
		return getString(getCurrentLanguage(), "GB_TXT_38", "Cached files have been deleted.");
	}

	/**
	 * The load-more and pull-to-refresh texts come in pull and release pairs under unrelated key
	 * numbers, 60 and 61 here, and 39 and 41 for refresh.
	 */
	public static String getReleaseToLoadMorePullUp(){
		return getString(getCurrentLanguage(), "GB_TXT_60", "Pull to see more...");
	}

	public static String getReleaseToLoadMoreRelease(){
		return getString(getCurrentLanguage(), "GB_TXT_61", "Release to load more...");
	}

	public static String getPullToRefreshPullDown(){
		return getString(getCurrentLanguage(), "GB_TXT_39", "Pull down to refresh...");
	}

	public static String getPullToRefreshRelease(){
		return getString(getCurrentLanguage(), "GB_TXT_41", "Release to refresh...");
	}

	public static String getPullToRefreshLastUpdate(){
		return getString(getCurrentLanguage(), "GB_TXT_42", "Last Updated");
	}


	public static String getEmail(){
		return getString(getCurrentLanguage(), "GB_TXT_45", "Mail");
	}

	public static String getPluginChoosePicture(){
		return getString(getCurrentLanguage(), "GB_TXT_47", "Choose a picture");
	}

	public static String getPluginChooseVideo(){
		return getString(getCurrentLanguage(), "GB_TXT_48", "Choose a video");
	}

	public static String getPullToRefreshLoading() {
		return getString(getCurrentLanguage(), "GB_TXT_40","Loading\u2026");
	}

	public static String getPhotoDetailTitle() {
		// Both [CURRENT] and [TOTAL] are returned unreplaced.
		return getString(getCurrentLanguage(), "GB_TXT_12","[CURRENT] / [TOTAL]");
	}

	public static String getTakeVideo() {
		return getString(getCurrentLanguage(), "GB_TXT_50","Take a video");
	}

	public static String getChooseInLibrary() {
		return getString(getCurrentLanguage(), "GB_TXT_51","Choose from library");
	}

	public static String getAppVersion() {
		return getString(getCurrentLanguage(), "GB_TXT_52","App Version");
	}

	public static String getModel() {
		return getString(getCurrentLanguage(), "GB_TXT_53","Device");
	}

	public static String getWriteDetailsOfIssue() {
		return getString(getCurrentLanguage(), "GB_TXT_55","Fill in details of your request below.");
	}

	public static String getShare() {
		return getString(getCurrentLanguage(), "GB_TXT_56","Share");
	}

	public static String getContentSeemsInteresting() {
		return getString(getCurrentLanguage(), "GB_TXT_57","This content seems interesting");
	}

	public static String getDiscoverContent() {
		return getString(getCurrentLanguage(), "GB_TXT_58","Discover this content");
	}

	public static String getSharedLink() {
		// [LINK] is left for the caller to fill.
		return getString(getCurrentLanguage(), "GB_TXT_6","shared [LINK]");
	}

	public static String getCommentSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_62","Your comment has been sent.");
	}

	public static String getCommentNotSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_63","Your comment hasn't been sent.");
	}

	public static String getCommentIsTooLongXChar() {
		// Keeps the limit as an [X] placeholder. getCommentTooLong below has its number written
		// into the default text instead.
		return getString(getCurrentLanguage(), "GB_TXT_64","Your comment is too long ([X] char max.)");
	}

	public static String getAccountNotConnected() {
		return getString(getCurrentLanguage(), "GB_TXT_69","Account not connected");
	}

	public static String getSelectOrTakeVideo() {
		return getString(getCurrentLanguage(), "GB_TXT_70","Select or make a video");
	}

	public static String getSelectOrTakePhoto() {
		return getString(getCurrentLanguage(), "GB_TXT_71","Select or take a photo");
	}

	public static String getConnectToSubmit() {
		return getString(getCurrentLanguage(), "GB_TXT_72","Please log in to submit");
	}

	public static String getTextSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_73","Your text has been sent.");
	}

	public static String getTextNotSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_74","Your text hasn't been sent.");
	}

	public static String getPhotoSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_75","Your photo has been sent.");
	}
	
	public static String getPhotoNotSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_76","Your photo hasn't been sent.");
	}

	public static String getVideoSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_77","Your video has been sent.");
	}

	public static String getVideoNotSubmited() {
		return getString(getCurrentLanguage(), "GB_TXT_78","Your video hasn't been sent.");
	}

	public static String getAndroidVersion() {
		return getString(getCurrentLanguage(), "GB_TXT_79","Android version");
	}
	
	public static String getEventSubtitlePattern() {
		return getString(getCurrentLanguage(), "GB_TXT_8","[ADDRESS] at [HOUR]");
	}

	public static String getPush() {
		return getString(getCurrentLanguage(), "GB_TXT_80","Notifications");
	}

	public static String getAllowPush() {
		return getString(getCurrentLanguage(), "GB_TXT_81","Allow notifications");
	}

	public static String getPluginAlertTelTitle() {
		// The default is a title prefix with nothing appended here. Any target text is joined by
		// the caller.
		return getString(getCurrentLanguage(), "GB_TXT_84","Call this");		
	}

	public static String getPluginAlertSMSTitle() {
		return getString(getCurrentLanguage(), "GB_TXT_85","SMS this");		
	}

	public static String getPluginAuthenticateTitle() {
		return getString(getCurrentLanguage(), "GB_TXT_86","Connect to");
	}

	public static String getChooseSize() {
		return getString(getCurrentLanguage(), "GB_TXT_100","Choose a size");
	}

	public static String getSmall() {
		return getString(getCurrentLanguage(), "GB_TXT_101","Small");
	}

	public static String getMedium() {
		return getString(getCurrentLanguage(), "GB_TXT_102","Medium");
	}

	public static String getBig() {
		return getString(getCurrentLanguage(), "GB_TXT_103","Large");
	}

	public static String getSuccessfulSend() {
		return getString(getCurrentLanguage(), "GB_TXT_104","Successful submission");
	}

	public static String getThx() {
		// Default text is returned exactly as written.
		return getString(getCurrentLanguage(), "GB_TXT_105","Thanks you");
	}

	public static String getFailed() {
		return getString(getCurrentLanguage(), "GB_TXT_106","Fail");
	}

	public static String getSendFailedTryAgain() {
		return getString(getCurrentLanguage(), "GB_TXT_107","Sending fail, try again.");
	}

	public static String getSavePictureInGallery() {
		return getString(getCurrentLanguage(), "GB_TXT_108","Save picture in Gallery ?");
	}

	public static String getLike() {
		return getString(getCurrentLanguage(), "GB_TXT_109","Like");
	}

	public static String getOk() {
		return getString(getCurrentLanguage(), "GB_TXT_110","OK");
	}

	public static String getPleaseWait() {
		return getString(getCurrentLanguage(), "GB_TXT_111","Please wait...");
	}

	public static String getLikeSuccess() {
		return getString(getCurrentLanguage(), "GB_TXT_112","This link has been liked");
	}

	public static String getLikeFailed() {
		return getString(getCurrentLanguage(), "GB_TXT_113","This link has not been liked");
	}

	public static String getUnlikeSuccess() {
		return getString(getCurrentLanguage(), "GB_TXT_114","This link has been unliked");
	}

	public static String getUnlikeFailed() {
		return getString(getCurrentLanguage(), "GB_TXT_115","This link has not been unliked");
	}

	public static String getConnectingToPocket() {
		// The Pocket messages use GB_TXT_116 to 119, one key per stage: connecting, adding, added
		// and error.
		return getString(getCurrentLanguage(), "GB_TXT_116","Connecting to Pocket...");
	}
	
	public static String getAddingToPocket() {
		return getString(getCurrentLanguage(), "GB_TXT_117","Adding to Pocket...");
	}
	public static String getAddedToPocket() {
		return getString(getCurrentLanguage(), "GB_TXT_118","Added to Pocket");
	}
	public static String getPocketError() {
		return getString(getCurrentLanguage(), "GB_TXT_119","An error occured while adding to Pocket");
	}

	public static String getLikeError() {
		return getString(getCurrentLanguage(), "GB_TXT_120","An error occured while liking");
	}

	public static String getDefaultLink() {
		// Generic default word for a link.
		return getString(getCurrentLanguage(), "GB_TXT_33","link");
	}

	public static String getLikeThis() {
		return getString(getCurrentLanguage(), "GB_TXT_5","like this.");
	}

	/**
	 * Same default as getPostTitle but a different key, so a language can word the two
	 * differently.
	 */
	public static String getCommentPostTitle() {
		return getString(getCurrentLanguage(), "GB_TXT_43","Post");
	}

	public static String getUsername() {
		return getString(getCurrentLanguage(), "GB_SETTINGS_10","Username");
	}

	public static String getCommentNotPosted() {
		return getString(getCurrentLanguage(), "GB_SETTINGS_11","Your comment couldn't be posted");
	}

	public static String getCommentPosted() {
		// Uses a COMMENTAIRE key, unlike the GB_SETTINGS keys of its neighbours. Only the key
		// string decides which entry is read.
		return getString(getCurrentLanguage(), "COMMENTAIRE_23","Your comment has been posted");
	}

	public static String getInvalidMail() {
		return getString(getCurrentLanguage(), "GB_SETTINGS_12","Invalid email");
	}

	public static String getCommentTooLong() {
		// The 1500 appears only inside the default sentence. This getter enforces no length, and a
		// translated entry may state another number.
		return getString(getCurrentLanguage(), "GB_SETTINGS_13","Your comment is too long (1500 characters)");
	}

	public static String getFirstToComment() {
		// Fixed sentence with no placeholder.
		return getString(getCurrentLanguage(), "GB_SETTINGS_17","Be the first to post a comment");
	}
	
	public static String getCommentsTitle() {
        // Key CODE_COMMENT. As everywhere else, an empty or missing entry gives the English
        // default.
        return getString(getCurrentLanguage(), "CODE_COMMENT", "Comments");
    }

	public static String getSearchPlaceholder(){
	    // Placeholder text for a search field. An empty entry falls back to "Search" rather than
	    // leaving the field blank.
	    return getString(getCurrentLanguage(), "GB_TXT_67", "Search");
    }

    public static String getSearchNoresult(){
        // Message for an empty search result, stored under GB_TXT_68 next to GB_TXT_67 for the
        // search placeholder.
        return getString(getCurrentLanguage(), "GB_TXT_68", "No result");
    }
}
