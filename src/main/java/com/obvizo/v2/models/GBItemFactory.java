/*
 * Turns one JSON object into the matching GBItem subclass, chosen by its "type" field and, for
 * sound and live entries, by its "subtype" field. Callers must handle a null result, which comes
 * back for an unknown or missing type and for a live entry whose subtype is not liveplus.
 */
package com.obvizo.v2.models;

import com.obvizo.v2.utils.GBLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GBItemFactory {

	private static final String TAG = GBItemFactory.class.getSimpleName();
	
	public static GBItem createItem(JSONObject o) throws JSONException {

		// A missing type becomes the empty string, which matches no constant and lands in the
		// warning branch rather than throwing.
		String type = o.optString("type", "");
		String subtype = o.optString("subtype", "");
		GBItem i = null;

		if (type.equals(GBItemsConstants.TYPE_ARTICLE)) {
			i = new GBArticle(o);
		} else if (type.equals(GBItemsConstants.TYPE_PHOTO)) {
			i = new GBPhoto(o);
		} else if (type.equals(GBItemsConstants.TYPE_VIDEO)) {
			i = new GBVideo(o);
		} else if (type.equals(GBItemsConstants.TYPE_LINK)) {
			i = new GBLink(o);
		} else if (type.equals(GBItemsConstants.TYPE_STATUS)) {
			i = new GBStatus(o);
		} else if (type.equals(GBItemsConstants.TYPE_TWITTER)) {
			i = new GBTwitter(o);
		} else if (type.equals(GBItemsConstants.TYPE_EVENT)) {
			i = new GBEvent(o);
		} else if (type.equals(GBItemsConstants.TYPE_SOUND)) {
			// Any sound subtype other than soundcloud, including none, yields a plain GBSound.
			if (subtype.equals(GBItemsConstants.SUBTYPE_SOUNDCLOUD)) {
				i = new GBSoundCloud(o);
			} else {
				i = new GBSound(o);
			}	
		} else if (type.equals(GBItemsConstants.TYPE_COMMENT)) {
			i = new GBComment(o);
		} else if (type.equals(GBItemsConstants.TYPE_LIVE)) {
			// Any other live subtype leaves i null without logging a warning.
			if (subtype.equals(GBItemsConstants.SUBTYPE_LIVEPLUS)) {
				i = new GBLivePlus(o);
			}
		} else {
			GBLog.w(TAG, "Item type not handled (" + type + ")");
		}
		if (i != null) {
			GBLog.d(TAG, i.toString());
		}
		return i;
	}
}
