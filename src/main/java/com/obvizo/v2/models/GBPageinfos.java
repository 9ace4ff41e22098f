/*
 * Abstract, Serializable base that holds the id, type, title, url, author and subtype read from a
 * page-info JSON object.
 */
package com.obvizo.v2.models;

import com.obvizo.v2.utils.GBLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GBPageinfos implements Serializable {

	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String AUTHOR = "author";
	public static final String SUBTYPE = "subtype";
	public static final String DATE = "date";
	
	private static final String TAG = GBPageinfos.class.getSimpleName();
	private static final long serialVersionUID = 1232701803043977610L;
	
	protected String id;
	protected String type;
	protected String title;
	protected String url;
	protected String author;
	protected String subtype;

	public GBPageinfos(JSONObject o) {
		// id and type are required. If either is missing, getString throws, the error is logged,
		// and every field after the failing one keeps its null default, so a missing id also
		// leaves type, title, url, author and subtype null.
		try {
			id = o.getString(ID);
			type = o.getString(TYPE);
			// Optional keys that are absent give null rather than an empty string.
			title = o.optString(TITLE, null);
			url = o.optString(URL, null);
			author = o.optString(AUTHOR, null);
			subtype = o.optString(SUBTYPE, null);
		} catch (JSONException e) {
			GBLog.e(TAG, "Error while parsing JSON", e);
		}
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getAuthor() {
		return author;
	}

	public String getSubtype() {
		return subtype;
	}

}
