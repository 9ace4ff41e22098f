/*
 * Builds a video item from a server JSON object, carries it between Android components through a
 * Parcel, and turns its fields into display text. The constructor reads flat keys plus the nested
 * "videoUrls" object. getFromParcel and writeToParcel must handle the same fields in the same
 * order, after the parent's own data. formatSubtitle picks a template, and replaceTagsInString
 * fills its tags, with getDetailDuration, getVideoViewsCount and escapeJsString supplying the
 * pieces.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GBVideo extends GBItem {

    private static final String TAG = GBVideo.class.getSimpleName();

    /**
     * Fixed version id that Java serialization checks when it reads back a stored instance.
     */
    private static final long serialVersionUID = 5894778792944919777L;

    private boolean commentsEnabled;
    private String commentsUrl;
    private String commentsPostUrl;
    private String content;
    /**
     * Video length in whole seconds: getDuration multiplies it by 1000 for milliseconds, and
     * getDetailDuration splits it by 3600 and 60.
     */
    private int length;
    private int nbComments;
    private int nbRatings;
    private int nbViews;
    private int nbLikes;
    /**
     * Holds NaN when the JSON has no "rating" key, because that is optDouble's default.
     */
    private double rating;
    private String thumbnail;
    private String largeThumbnail;
    private String smallThumbnail;
    private String image;
    private String videoUrl;
    private String downloadUrl;
    private String videoUrlEmbed;
    private String videoUrlEmbedHtml;
    private String videoUrlMp4;
    private String videoUrlM3u8;

    public static final String VIDEO_COMMENTSENABLED = "commentsEnabled";
    public static final String VIDEO_COMMENTSURL = "commentsUrl";
    public static final String VIDEO_COMMENTSPOSTURL = "commentsPostUrl";

    public static final String VIDEO_CONTENT = "content";
    public static final String VIDEO_LENGTH = "length";
    public static final String VIDEO_NBCOMMENTS = "nbComments";
    public static final String VIDEO_NBLIKES = "nbLikes";
    public static final String VIDEO_NBRATINGS = "nbRatings";
    public static final String VIDEO_NBVIEWS = "nbViews";
    public static final String VIDEO_RATING = "rating";
    public static final String VIDEO_THUMBNAIL = "thumbnail";
    public static final String VIDEO_LARGETHUMBNAIL = "largeThumbnail";
    public static final String VIDEO_SMALLTHUMBNAIL = "smallThumbnail";
    public static final String VIDEO_IMAGE ="image";
    public static final String VIDEO_VIDEOURL ="videoUrl";
    public static final String VIDEO_VIDEOURLS ="videoUrls";
    public static final String VIDEO_VIDEOURLS_EMBED ="embed";
    public static final String VIDEO_VIDEOURLS_EMBEDHTML ="embedHTML";
    public static final String VIDEO_VIDEOURLS_MP4 ="mp4";
    public static final String VIDEO_VIDEOURLS_M3U8 ="m3u8";
    public static final String VIDEO_DOWNLOADURL ="downloadUrl";

	public static final String VIDEO_CAMERA ="camera";
    public static final String VIDEO_PLAY ="play";
    public static final String VIDEO_DURATION ="duration";

    public GBVideo(JSONObject item) {
        super(item);
        // Missing keys give false for optBoolean and 0 for optInt, so the counters below start at
        // zero rather than failing.
        this.commentsEnabled = item.optBoolean(VIDEO_COMMENTSENABLED);
        this.commentsUrl = item.optString(VIDEO_COMMENTSURL, null);
        this.commentsPostUrl = item.optString(VIDEO_COMMENTSPOSTURL, null);
        // The isNull check makes an explicit JSON null become an empty string, like a missing key.
        // As a result, content is never null after this constructor, which writeToParcel relies on
        // when it calls getBytes.
        this.content = item.isNull(VIDEO_CONTENT) ? "" : item.optString(VIDEO_CONTENT, "");
        this.length = item.optInt(VIDEO_LENGTH);
        this.nbComments = item.optInt(VIDEO_NBCOMMENTS);
        this.nbRatings = item.optInt(VIDEO_NBRATINGS);
        this.nbViews = item.optInt(VIDEO_NBVIEWS);
        this.nbLikes = item.optInt(VIDEO_NBLIKES);
        this.rating = item.optDouble(VIDEO_RATING);
        this.thumbnail = item.optString(VIDEO_THUMBNAIL, null);
        this.largeThumbnail = item.optString(VIDEO_LARGETHUMBNAIL, null);
        this.smallThumbnail = item.optString(VIDEO_SMALLTHUMBNAIL, null);
        this.image = item.optString(VIDEO_IMAGE, null);
        this.videoUrl = item.optString(VIDEO_VIDEOURL, null);
        this.downloadUrl = item.optString(VIDEO_DOWNLOADURL, null);
        // The four player URLs come from a nested object; if "videoUrls" is absent or not an
        // object, they all stay null.
        JSONObject videoURL = item.optJSONObject(VIDEO_VIDEOURLS);
        if (videoURL != null) {
        	this.videoUrlEmbed = videoURL.optString(VIDEO_VIDEOURLS_EMBED, null);
        	this.videoUrlEmbedHtml = videoURL.optString(VIDEO_VIDEOURLS_EMBEDHTML, null);
        	this.videoUrlMp4 = videoURL.optString(VIDEO_VIDEOURLS_MP4, null);
        	this.videoUrlM3u8 = videoURL.optString(VIDEO_VIDEOURLS_M3U8, null);
        }
    }

    protected GBVideo(Parcel in) {
        super(in);
    }

    /**
     * Update the current GBItem from a Parcel
     * @param in the parcel from which to restore the datas
     */
    @Override
    public void getFromParcel(Parcel in) {
        super.getFromParcel(in);
        // Each read here must match the type and position of the matching write in writeToParcel;
        // a single mismatch shifts every later field.
        nbComments = in.readInt();
        commentsEnabled = in.readByte() == (byte) 1;
        commentsUrl = in.readString();
        commentsPostUrl = in.readString();
        // Content is stored as a length prefix followed by raw bytes. The length sizes the array,
        // and the bytes are decoded with the platform default charset, as writeToParcel encoded
        // them.
        final int size = in.readInt();
        final byte[] chars = new byte[size];
        in.readByteArray(chars);
        content = new String(chars);
        videoUrlEmbed = in.readString();
        videoUrlEmbedHtml = in.readString();
        videoUrlM3u8 = in.readString();
        videoUrlMp4 = in.readString();
        length = in.readInt();
        nbViews = in.readInt();
        thumbnail = in.readString();
        largeThumbnail = in.readString();
        smallThumbnail = in.readString();
        downloadUrl = in.readString();
        videoUrl = in.readString();
        image = in.readString();
        rating = in.readDouble();
        nbRatings = in.readInt();
        nbLikes = in.readInt();
    }

    /**
     * Write to Parcel the data from the GBVideo
     * @param dest the parcel in which to save the data
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's data and in exactly the order getFromParcel reads it back.
        dest.writeInt(nbComments);
        dest.writeByte((byte) (commentsEnabled ? 1 : 0));
        dest.writeString(commentsUrl);
        dest.writeString(commentsPostUrl);
        // Encodes with the platform default charset and writes the byte count first, so the reader
        // can allocate the array before readByteArray.
        final byte[] chars = content.getBytes();
        dest.writeInt(chars.length);
        dest.writeByteArray(chars);
        dest.writeString(videoUrlEmbed);
        dest.writeString(videoUrlEmbedHtml);
        dest.writeString(videoUrlM3u8);
        dest.writeString(videoUrlMp4);
        dest.writeInt(length);
        dest.writeInt(nbViews);
        dest.writeString(thumbnail);
        dest.writeString(largeThumbnail);
        dest.writeString(smallThumbnail);
        dest.writeString(downloadUrl);
        dest.writeString(videoUrl);
        dest.writeString(image);
        dest.writeDouble(rating);
        dest.writeInt(nbRatings);
        dest.writeInt(nbLikes);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GBVideo> CREATOR = new Parcelable.Creator<GBVideo>() {
        public GBVideo createFromParcel(Parcel in) {
            return new GBVideo(in);
        }

        public GBVideo[] newArray(int size) {
            return new GBVideo[size];
        }
    };

	public String getLargeThumbnail() {
		return largeThumbnail;
	}

	public String getSmallThumbnail() {
		return smallThumbnail;
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	public int describeContents() {
        return 0;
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

    public int getLength() {
        return length;
    }

    public int getNbComments() {
        return nbComments;
    }

    public int getNbRatings() {
        return nbRatings;
    }

    public int getNbViews() {
        return nbViews;
    }

    public int getNbLikes() {
        return nbLikes;
    }

    public double getRating() {
        return rating;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUrlEmbed() {
        return videoUrlEmbed;
    }

    public String getVideoUrlEmbedHtml() {
        return videoUrlEmbedHtml;
    }

    public String getVideoUrlMp4() {
		return videoUrlMp4;
	}

    public String getVideoUrlM3u8() {
		return videoUrlM3u8;
	}

    public String getVideoViewsCount() {
    	// Chooses the plural template above one view, the singular template at exactly one, and an
    	// empty string at zero or below. For example, 42 views replaces "[X]" in the plural
    	// template with "42".
    	if (nbViews > 1)
    		return Languages.getVideoViewsCount().replaceAll("\\[X\\]",""+getNbViews());
    	else if (nbViews == 1)
    		return Languages.getVideoViewCount().replaceAll("\\[X\\]",""+getNbViews());
    	else
    		return "";
    }

    public String formatSubtitle(int i) {
        // Format subtitle with all infos available, according to settings
        String viewSubtitle = Settings.getGbsettingsSectionsInfoscontenttype(i);
        // With no per-section template for index i, falls back to the language's video subtitle,
        // turning "<br/>" into newlines so it fits plain text.
        if (viewSubtitle == null) viewSubtitle = Languages.getVideoSubtitle().replace("<br/>", "\n");
        return replaceTagsInString(viewSubtitle);
    }

    public String getDuration() {
		// For example, 125 seconds becomes a Date of 125000 ms, which is formatted as minutes and
		// seconds because it is under 3600.
		Date length = new Date(this.length * 1000);
		DateFormat df;
		// Lengths below one hour use the formatter named DATE_OUTPUT_FORMATTER_mmss; an hour or
		// more uses DATE_OUTPUT_FORMATTER_HHmmss.
		if (this.length<3600) {
			df = CommonConstants.DATE_OUTPUT_FORMATTER_mmss.getDateFormat();
		} else {
			df = CommonConstants.DATE_OUTPUT_FORMATTER_HHmmss.getDateFormat();
		}
		return df.format(length);
	}

    public String getDownloadUrl() {
		return downloadUrl;
	}

    public String getDetailDuration() {
		String duration = "";
		int h = 0, m = 0, s = 0;
		int remains = this.length;
		// Hours wrap at 24, so 90061 seconds gives h=1 (25 mod 24), m=1, s=1.
		h = remains / (3600) % 24;
		m = remains / 60 % 60;
		s = remains % 60;
		// The shown hour count is h, so h of 1 prints "1 hour" and h of 2 prints "2 hours".
		// Example: 7384 s gives h=2, m=3, s=4, shown as "2 hours 3 mins 4 secs".
		if (h == 1)
			duration += h + " " + Languages.getDateHour();
		else if (h > 1)
			duration += h + " " + Languages.getDateHours();
		// Minute and second parts start with a space, so 65 seconds with no hours yields " 1 min 5
		// secs" with a leading space, and 0 seconds yields "".
		if (m == 1)
			duration += " " + m + " " + Languages.getDateMin();
		else if (m > 1)
			duration += " " + m + " " + Languages.getDateMins();
		if (s == 1)
			duration += " " + s + " " + Languages.getDateSec();
		else if (s > 1)
			duration += " " + s + " " + Languages.getDateSecs();
		
		return duration;
	}

    public String replaceTagsInString(String viewSubtitle) {
        // The parent's tags are replaced first, and the video-specific tags below are filled in
        // afterwards.
        viewSubtitle = super.replaceTagsInString(viewSubtitle);
        viewSubtitle = viewSubtitle.replaceAll(Pattern.quote("[DURATION]"), getDetailDuration());
    	viewSubtitle = viewSubtitle.replaceAll(Pattern.quote("[VIEWS]"), getVideoViewsCount());
    	String urlVideo = null;
    	boolean android = true;
    	// Prefers a non-empty MP4 URL and flags it true for the native player. Otherwise it passes
    	// the embed URL with false, which String.valueOf turns into "null" if that URL is also
    	// missing.
    	if (getVideoUrlMp4() != null && getVideoUrlMp4().length() > 0) {
    		urlVideo = getVideoUrlMp4();
    	} else {
    		android = false;
    		urlVideo = getVideoUrlEmbed();
    	}
    	// The URL is first escaped as a JavaScript string literal and then HTML-encoded. The
    	// attribute value is HTML-decoded before the onClick script runs, so both layers are
    	// needed for quotes and backslashes to survive intact.
    	String iframe = String.format("<div id=\"wrapper169\"><img id=\"%s\"></img><div class=\"overlay\" onClick=\"Android.openVideo('%s',%s);\"></div></div>",
    			TextUtils.htmlEncode(String.valueOf(getId())),
    			TextUtils.htmlEncode(escapeJsString(String.valueOf(urlVideo))),
    			android);
        // quoteReplacement keeps any "$" or "\" in the generated markup literal instead of being
        // read as group references.
        viewSubtitle = viewSubtitle.replaceAll(Pattern.quote("[EMBEDHTML]"), Matcher.quoteReplacement(iframe));
        // Content is inserted before the literal [COMMENTS], [NBCOMMENTS] and [URL_ITEM] passes,
        // so those tags appearing inside the content text are substituted as well.
        viewSubtitle = viewSubtitle.replaceAll(Pattern.quote("[CONTENT]"), Matcher.quoteReplacement(getContent()));
        // Both tag spellings receive the same comment count; String.replace matches literally, so
        // no quoting is needed.
        viewSubtitle = viewSubtitle.replace("[COMMENTS]", String.valueOf(nbComments));
        viewSubtitle = viewSubtitle.replace("[NBCOMMENTS]", String.valueOf(nbComments));
        viewSubtitle = viewSubtitle.replace("[URL_ITEM]", getUrl());
        return viewSubtitle;
    }

    /**
     * Escapes characters that would end or break a single- or double-quoted JavaScript string. For
     * example, it's becomes it\'s, and a newline becomes the two characters backslash and n.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 are line terminators inside JavaScript string literals, so
                // they are escaped like \n and \r.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	@Override
	public GBItemType getItemType() {
		// Identifies this item as a video to code that branches on the item type.
		return GBItemType.VIDEO;
	}
}
