/*
 * Parses a Facebook page's details from a JSON object on top of the base page-info fields and
 * exposes them through getters with no setters. Every value is read once, in the constructor.
 */
package com.obvizo.v2.models;

import com.obvizo.v2.utils.GBLog;

import org.json.JSONObject;

/**
 * Information about a Facebook page.
 */
public class GBFacebookPageinfo extends GBPageinfos
{
    private static final String TAG = GBFacebookPageinfo.class.getSimpleName();
    private static final long serialVersionUID = 1077562232760609637L;

    public static final String PAGEINFO_CONTENT = "content";
    public static final String PAGEINFO_COVER = "cover";
    public static final String PAGEINFO_FOUNDED = "founded";
    public static final String PAGEINFO_NBLIKES = "nbLikes";
    public static final String PAGEINFO_THUMBNAIL = "thumbnail";
    public static final String PAGEINFO_TOKENMESSAGE = "tokenMessage";
    public static final String PAGEINFO_TOKENTOKEN = "tokenToken";
    public static final String PAGEINFO_URLSCHEME = "urlScheme";
    public static final String PAGEINFO_CATEGORIES = "categories";

    private String content;
    private String cover;
    private String founded;
    private int nbLikes;
    private String thumbnail;
    private String tokenMessage;
    private String tokenToken;
    private String urlScheme;
    /**
     * Kept as the raw JSON string, not split into an array the way GBItem stores its categories.
     */
    protected String categories;
    
    public GBFacebookPageinfo(JSONObject o)
    {
        super(o);
        
        try
        {
            // Each string field is null when its key is absent, and nbLikes is 0. A failure is
            // logged and leaves any field not yet read at its default.
            this.content = o.optString(PAGEINFO_CONTENT, null);
            this.cover = o.optString(PAGEINFO_COVER, null);
            this.founded = o.optString(PAGEINFO_FOUNDED, null);
            this.nbLikes = o.optInt(PAGEINFO_NBLIKES);
            this.thumbnail = o.optString(PAGEINFO_THUMBNAIL, null);
            this.tokenMessage = o.optString(PAGEINFO_TOKENMESSAGE, null);
            this.tokenToken = o.optString(PAGEINFO_TOKENTOKEN, null);
            this.urlScheme = o.optString(PAGEINFO_URLSCHEME, null);
            this.categories = o.optString(PAGEINFO_CATEGORIES ,null);
        }
        catch (Exception e)
        {
            GBLog.e(TAG, "Error while parsing JSON", e);
        }
    }

    public String getContent()
    {
        return content;
    }

    public String getCover()
    {
        return cover;
    }

    public String getFounded()
    {
        return founded;
    }

    public int getNbLikes()
    {
        return nbLikes;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getTokenMessage()
    {
        return tokenMessage;
    }

    public String getTokenToken()
    {
        return tokenToken;
    }

    public String getUrlScheme()
    {
        return urlScheme;
    }

    public String getCategories()
    {
        return categories;
    }
}
