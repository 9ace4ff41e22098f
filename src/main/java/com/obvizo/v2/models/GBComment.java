/*
 * Models a comment feed item parsed from JSON, keeping the base item fields plus its text content,
 * which is null when the content key is absent.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

/**
 * A comment item.
 */
public class GBComment extends GBItem {

    private static final String TAG = GBComment.class.getSimpleName();
    private static final long serialVersionUID = -4057247040293862368L;

    public static final String COMMENT_CONTENT = "content";

    private String content;

    public GBComment(JSONObject o) {
        super(o);
        this.content = o.optString(COMMENT_CONTENT, null);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.COMMENT;
    }

    public String getContent() {
        return content;
    }
}
