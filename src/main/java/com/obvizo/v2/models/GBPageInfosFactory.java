/*
 * Builds the GBPageinfos subclass named by the JSON "type" field, and returns null with a warning
 * for any other type.
 */
package com.obvizo.v2.models;

import com.obvizo.v2.utils.GBLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GBPageInfosFactory {

	private static final String TAG = GBPageInfosFactory.class.getSimpleName();
	
	public static GBPageinfos createItem(JSONObject o) throws JSONException {

		// getString throws JSONException when "type" is missing, so that case propagates to the
		// caller instead of returning null.
		String type = o.getString(GBPageinfos.TYPE);
		GBPageinfos i = null;

		if (type.equals(GBItemsConstants.TYPE_FACEBOOK_PAGE)) {
			i = new GBFacebookPageinfo(o);
		} else if (type.equals(GBItemsConstants.TYPE_SOUNDCLOUD_ARTIST)) {
			i = new GBSoundCloudPageinfo(o);
		} else {
			GBLog.w(TAG, "Page info not handled (" + type + ")");
		}
		
		if (i != null) {
			GBLog.d(TAG, i.toString());
		}
		
		return i;
	}
}
