/*
 * Models an article feed item, built from a JSON object or restored from a Parcel, with comment
 * settings, content, thumbnails, summary and a photo list. Restoring goes through the base Parcel
 * constructor, which calls the overridden getFromParcel. The base fields are read first, then the
 * article fields, in exactly the order writeToParcel writes them. The text helpers shorten the
 * summary and fill template tags. Article tags are replaced before the base item's own tag
 * replacement runs.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Defines a model corresponding to an article object.
 */
public class GBArticle extends GBItem {

    private static final String TAG = GBArticle.class.getSimpleName();
    private static final long serialVersionUID = -5641738061932200301L;

    public static final String ARTICLE_NBCOMMENTS = "nbcomments";
    public static final String ARTICLE_COMMENTSENABLED = "commentsEnabled";
    public static final String ARTICLE_COMMENTSURL = "commentsUrl";
    public static final String ARTICLE_COMMENTSPOSTURL = "commentsPostUrl";
    public static final String ARTICLE_CONTENT = "content";
    public static final String ARTICLE_THUMBNAIL = "thumbnail";
    public static final String ARTICLE_LARGETHUMBNAIL = "largeThumbnail";
    public static final String ARTICLE_SUMMARY = "summary";
    public static final String ARTICLE_IMAGES = "images";

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GBArticle> CREATOR = new Parcelable.Creator<GBArticle>() {
        public GBArticle createFromParcel(Parcel in) {
            return new GBArticle(in);
        }

        public GBArticle[] newArray(int size) {
            return new GBArticle[size];
        }
    };

    private int nbComments;
    private boolean commentsEnabled;
    private String commentsUrl;
    private String commentsPostUrl;
    private String content;
    private String thumbnail;
    private String largeThumbnail;
    private String summary;

    /**
     * List of photos in this article
     */
    private List<GBItemPhoto> images;

    /**
     * Parcelling part
     */
    private GBArticle(Parcel in) {
        // The base constructor calls getFromParcel, which dispatches to the override below. The
        // article fields have no initializers, so the values read there are kept once this
        // constructor finishes.
        super(in);
    }

    /**
     * Update the fields from a parcel
     */
    @Override
    public void getFromParcel(Parcel in) {
        // Base fields come first because writeToParcel writes them first. Any change to the order
        // in one method must be mirrored in the other.
        super.getFromParcel(in);
        this.nbComments = in.readInt();
        this.commentsEnabled = in.readByte() == 1;
        this.commentsUrl = in.readString();
        this.commentsPostUrl = in.readString();

        // Restore the content from a byte array
        int size = in.readInt();
        // A length of -1 marks absent content and restores null, while 0 restores an empty string.
        // readByteArray needs an array of the exact written length, and the stored length supplies
        // it.
        if (size >= 0) {
            byte[] b = new byte[size];
            in.readByteArray(b);
            // Decodes with the platform default charset, matching the getBytes call in
            // writeToParcel.
            this.content = new String(b);
        }
        else {
            this.content = null;
        }

        this.thumbnail = in.readString();
        this.largeThumbnail = in.readString();
        this.summary = in.readString();
        this.images = in.createTypedArrayList(GBItemPhoto.CREATOR);

        // A list written as null comes back as null, so it is replaced by an empty list and
        // getImages never returns null after a parcel round trip.
        if (images == null) {
            images = new ArrayList<GBItemPhoto>();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(nbComments);
        dest.writeByte((byte) (commentsEnabled ? 1 : 0));
        dest.writeString(commentsUrl);
        dest.writeString(commentsPostUrl);

        // The content is written as a byte array preceded by its length, or -1 alone when absent
        byte[] b = content != null ? content.getBytes() : null;
        // Example: content "abc" writes the length 3 followed by its three bytes.
        dest.writeInt(b != null ? b.length : -1);
        if (b != null) {
            dest.writeByteArray(b);
        }
        dest.writeString(thumbnail);
        dest.writeString(largeThumbnail);
        dest.writeString(summary);
        dest.writeTypedList(images);
    }

    public GBArticle(JSONObject o) {
        super(o);
        // optString with a null fallback leaves each string field null when its key is absent.
        // nbComments defaults to 0 and commentsEnabled to false.
        this.nbComments = o.optInt(ARTICLE_NBCOMMENTS);
        this.commentsEnabled = o.optBoolean(ARTICLE_COMMENTSENABLED);
        this.commentsUrl = o.optString(ARTICLE_COMMENTSURL, null);
        this.commentsPostUrl = o.optString(ARTICLE_COMMENTSPOSTURL, null);
        this.content = o.optString(ARTICLE_CONTENT, null);
        this.thumbnail = o.optString(ARTICLE_THUMBNAIL, null);
        this.largeThumbnail = o.optString(ARTICLE_LARGETHUMBNAIL, null);
        this.summary = o.optString(ARTICLE_SUMMARY, null);

        // Images array
        this.images = new ArrayList<GBItemPhoto>();
        // The list always exists after JSON parsing and is empty when the key is missing. Entries
        // that are not objects are skipped. Each photo reads the item-level id and url keys, and
        // either may be null.
        JSONArray imgs = o.optJSONArray(ARTICLE_IMAGES);

        if (imgs != null) {
            for (int i = 0; i < imgs.length(); i++) {
                JSONObject img = imgs.optJSONObject(i);

                if (img != null) {
                    String url = img.optString(URL, null);
                    String id = img.optString(ID, null);
                    images.add(new GBItemPhoto(id, url));
                }
            }
        }
    }

    public int getNbComments() {
        return nbComments;
    }

    public boolean isCommentsEnabled() {
        return commentsEnabled;
    }

    public String getCommentsUrl() {
        return commentsUrl;
    }

    public String getCommentsPostUrl() {
        return commentsPostUrl;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLargeThumbnail() {
        // Falls back to the small thumbnail when no large one was given, so the result is null
        // only when both are absent.
        return largeThumbnail != null ? largeThumbnail : thumbnail;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Summary cesured at the given offset
     */
    public String getSummaryWithCesure(int offset) {
        if (summary == null) {
            return null;
        }
        // Truncates when the summary is at least offset long, keeping offset - 1 characters and
        // adding "...". Example: "Hello world" (11 characters) with offset 5 gives "Hell...", and
        // with offset 11 gives its first 10 characters plus "...". In both branches, runs of tabs,
        // carriage returns and newlines become a single space, applied after truncation.
        if (summary.length() >= offset) {
            return summary.substring(0, offset - 1).concat("...").replaceAll("[\\t\\n\\r]+", " ");
        }
        else {
            return summary.replaceAll("[\\t\\n\\r]+", " ");
        }
    }

    public List<GBItemPhoto> getImages() {
        return images;
    }

    @Override
    public String replaceTagsInString(String source) {
        try {
            // If any replacement in this block throws, for example on a null content or url, the
            // exception is logged and the remaining article tags stay as written. The base tags
            // are still applied below.
            source = source.replace("[CONTENT]", getContent());
            // [COMMENTS] and [NBCOMMENTS] both receive the comment count.
            source = source.replace("[COMMENTS]", String.valueOf(nbComments));
            source = source.replace("[NBCOMMENTS]", String.valueOf(nbComments));
            source = source.replace("[URL_ITEM]", getUrl());
        }
        catch (Exception e) {
            GBLog.important(TAG, e.getMessage());
        }

        return super.replaceTagsInString(source);
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.ARTICLE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String formatSubtitle(int position) {
        // A section-specific format for this position takes precedence. The language default is
        // used only when none is returned.
        String subtitleFormat = Settings.getGbsettingsSectionsInfoscontenttype(position);
        if (subtitleFormat == null) {
            subtitleFormat = Languages.getArticleSubtitle();
        }
        // Only the base item tags are applied here, so article tags such as [CONTENT] are left as
        // written.
        return super.replaceTagsInString(subtitleFormat);
    }
}
