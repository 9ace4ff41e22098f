/*
 * Link item model that copies its fields straight from the JSON object when it is built and
 * exposes them through getters. The common item fields are left to the GBItem constructor, which
 * receives the same object first.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

public class GBLink extends GBItem {
	
	public static final String LINK_CAPTION = "caption";
	public static final String LINK_CONTENT = "content";
	public static final String LINK_DESCRIPTION = "description";
	public static final String LINK_LINK = "link";
	public static final String LINK_NBLIKES = "nbLikes";
	public static final String LINK_NBCOMMENTS = "nbComments";
	public static final String LINK_THUMBNAIL = "thumbnail";
	public static final String LINK_COMMENTSURL = "commentsUrl";
	
	private static final String TAG = GBLink.class.getSimpleName();
	private static final long serialVersionUID = 1077562232760609637L;
	
    private String caption;
    private String description;
    private String link;
    private int nbLikes;
    private int nbComments;
    private String thumbnail;
    private String commentsUrl;
    private String content;

    public GBLink(JSONObject o) {
        super(o);

        // Absent string keys give null, not an empty string, so getters such as getThumbnail or
        // getCommentsUrl can return null.
        caption = o.optString(LINK_CAPTION, null);
        description = o.optString(LINK_DESCRIPTION, null);
        link = o.optString(LINK_LINK, null);
        // Counts default to 0 when the key is absent or cannot be read as a number, so a missing
        // count looks the same as a real zero.
        nbComments = o.optInt(LINK_NBCOMMENTS);
        nbLikes = o.optInt(LINK_NBLIKES);
        thumbnail = o.optString(LINK_THUMBNAIL, null);
        commentsUrl = o.optString(LINK_COMMENTSURL, null);
        content = o.optString(LINK_CONTENT, null);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public int getNbComments() {
		return nbComments;
	}

	public int getNbLikes() {
		return nbLikes;
	}

	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getCommentsUrl() {
		return commentsUrl;
	}
	
	public String getContent() {
		return content;
	}
	
	@Override
	public GBItemType getItemType() {
		// This is fixed to LINK for every instance, whatever the JSON type string says.
		return GBItemType.LINK;
	}

}
