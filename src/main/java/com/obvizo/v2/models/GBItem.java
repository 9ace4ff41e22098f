/*
 * Base model for feed items. It parses the shared ids, type, title, url, categories, date, author
 * and subtype from JSON or a Parcel. It supplies the date, relative-time and tag-substitution
 * helpers that subclasses and their templates use. The shown subclasses extend parceling by
 * overriding getFromParcel and writeToParcel and calling these first, so the base fields lead the
 * parcel. Dates are kept as strings, parsed on demand with the shared formatters, and formatted
 * according to the language from Settings.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines an abstract model corresponding to a feed item object.
 */
public abstract class GBItem implements Parcelable, Serializable{

    private static final String TAG = GBItem.class.getSimpleName();
    private static final long serialVersionUID = -8823482920128714100L;

    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String CATEGORIES = "categories";
    public static final String DATE = "date";
    public static final String AUTHOR = "author";
    public static final String SUBTYPE = "subtype";

    /**
     * Possible item types, returned by the child classes
     */
    public enum GBItemType {
        ARTICLE,
        PHOTO,
        VIDEO,
        SOUND,
        COMMENT,
        EVENT, 
        LINK, 
        SOUNDCLOUD, 
        STATUS, 
        TWITTER, 
        LIVE
    }

    protected String id; // Concatenation of the type and the id
    /**
     * The raw id from JSON, without the type prefix.
     */
    protected String unformattedId;
    protected String type;
    protected String title;
    protected String url;
    protected String[] categories;
    protected String date;
    protected String author;
    protected String subtype;

    /**
     * Serialization methods
     */
    public GBItem(Parcel in) {
        // Calls the overridable getFromParcel, so a subclass override runs before the subclass
        // constructor body. Subclass fields filled there must not have initializers, which would
        // overwrite them afterwards.
        getFromParcel(in);
    }

    /**
     * Update the fields from a parcel
     */
    public void getFromParcel(Parcel in) {
        // Field order must match writeToParcel exactly. Subclasses read their own fields after
        // this.
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.categories = in.createStringArray();
        this.date = in.readString();
        this.author = in.readString();
        this.subtype = in.readString();
        this.unformattedId = in.readString();
    }

    @Override
    public int describeContents() {
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeStringArray(categories);
        dest.writeString(date);
        dest.writeString(author);
        dest.writeString(subtype);
        dest.writeString(unformattedId);
    }

    /**
     * Parse a generic JSON object into an GBItem object instance
     */
    public GBItem(JSONObject o) {
        try {
            // Example: type "article" and id "42" give unformattedId "42" and id "article42".
            // getString throws when id or type is missing, and the catch below then leaves every
            // later field unset.
            this.unformattedId = o.getString(ID);
            this.id = o.getString(TYPE) + o.getString(ID);

            this.type = o.getString(TYPE);
            // The isNull check keeps a JSON null as Java null, since optString alone would turn it
            // into the text "null".
            this.title = o.isNull(TITLE) ? null : o.optString(TITLE, null);
            GBLog.d(TAG, "Title " + this.title);

            // url defaults to an empty string, unlike the other optional fields, which default to
            // null. categories stays null when its key is absent.
            this.url = o.optString(URL, "");
            JSONArray cats = o.optJSONArray(CATEGORIES);
            if ( cats != null ) {

                this.categories = new String[cats.length()];
                for ( int i = 0 ; i < cats.length() ; i++ ) {
                    this.categories[i] = cats.getString(i);
                }

            }
            this.date = o.optString(DATE, null);
            this.author = o.optString(AUTHOR, null);
            this.subtype = o.optString(SUBTYPE, null);
        }
        catch (JSONException e) {
            GBLog.e(TAG, "Error while parsing JSON", e);
        }

    }

    public String getId() {
        return id;
    }

    public String getUnformattedId() {
        return unformattedId;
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

    public String[] getCategories() {
        return categories;
    }

    public String getDate() {
        return date;
    }

    protected Date getDateObject() {
        return getDateObject(getDate());
    }

    public Date getDateObject(String dateToParse)
    {
    	// Parses with the shared FORMATERS via Utils.parseDate. The callers here treat a null
    	// result as an unparseable date.
    	return  Utils.parseDate(dateToParse, CommonConstants.FORMATERS);
    }

    /**
     * Get a formatted date according to the language
     */
    public String getFormattedDate()
    {
        CommonConstants.CommonFormater formatter;

        // "jp" and "de" get their own formatters, and every other language uses ddMMyyyy.
        if ("jp".contentEquals(Settings.getLang())) {
            formatter = CommonConstants.DATE_OUTPUT_FORMATTER_yyyyMMdd;
        }
        else if ("de".contentEquals(Settings.getLang())) {
            formatter = CommonConstants.DATE_OUTPUT_FORMATTER_ddMMMMyyyy_HHmmUhr;
        }
        else {
            formatter = CommonConstants.DATE_OUTPUT_FORMATTER_ddMMyyyy;
        }

        return getFormattedDate(formatter, getDate());
    }

    /**
     * Returns an empty string and logs when the date can't be parsed or formatted, so callers here
     * never get null.
     */
    public String getFormattedDate(CommonConstants.CommonFormater formater, String dateToParse) {
        String result;

        Date date = getDateObject(dateToParse);
        if (date == null) {
            result = "";
            GBLog.e(TAG, "Date object doesn't exist");
        }
        else {
            try {
                result = formater.getDateFormat().format(date);
            }
            catch (Exception e) {
                result = "";
                GBLog.e(TAG, "Date impossible to format", e);
            }
        }

        return result;
    }

    public abstract GBItemType getItemType();

    public String getAuthor() {
        return author;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getPostedOnString() {
        // Fills [DATE] in the localized posted-on text with the language-specific date.
        return Languages.getPostedOn().replace("[DATE]", getFormattedDate());
    }

    /**
     * Gets the "xx ago" / "il y a xx" string (Only relative for today and yesterday).
     * Rough approximation : no notion of time period or timezones.
     */
    public String getAgoString()
    {
        String ago;

        Date dateObject = getDateObject();
        if (dateObject == null) {
            ago = "";
        }
        else {
            // Elapsed seconds since the item date. Future dates give a negative value and fall
            // into the now bucket.
            long timeInSecondsSinceDate = (new Date().getTime() - getDateObject().getTime()) / 1000;
            String pattern;
            int timeSplit;

            // Each bucket picks a localized pattern and a divisor for [X]. Example: 12000 s (3 h
            // 20 min) is under a day, so the hours pattern gets 12000 / 3600 = 3. At 100 days,
            // 8640000 / 2678400 gives 3 for the months pattern.
            if (timeInSecondsSinceDate < 0) {
                // now ?
                pattern = Languages.getAgoNow();
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 60) {
                // "il y a quelques ssecondes"
                pattern = Languages.getAgoSeconds();
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 2 * 60) {
                // "il y a une minute"
                pattern = Languages.getAgoOneMinute();
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 60 * 60) {
                // "il y a [X] minutes"
                pattern = Languages.getAgoMinutes();
                timeSplit = 60;
            }
            else if (timeInSecondsSinceDate < 2 * 60 * 60) {
                // "il y a une heure"
                pattern = Languages.getAgoOneHour();
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 24 * 60 * 60) {
                // "il y a [X] heures"
                pattern = Languages.getAgoHours();
                timeSplit = 60 * 60;
            }
            else if (timeInSecondsSinceDate < 2 * 24 * 3600) {
                // "hier" (yesterday)
                pattern = Languages.getAgoYesterday();
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 7 * 24 * 3600) {
                // "le lundi" (on date)
                pattern = CommonConstants.DATE_OUTPUT_FORMATTER_EEEE.getDateFormat().format(getDateObject());
                // Between 2 and 7 days, the weekday name itself is the result, with no count to
                // fill in.
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 31 * 24 * 3600) {
                // Il y a [X] jours
                pattern = Languages.getAgoDays();
                timeSplit = 24 * 60 * 60;
            }
            else if (timeInSecondsSinceDate < 62 * 24 * 3600) {
                // "il y a un mois"
                pattern = Languages.getAgoOneMonth();
                timeSplit = 1;
            }
            else if (timeInSecondsSinceDate < 372 * 24 * 3600) {
                // "il y a quelques mois"
                pattern = Languages.getAgoMonths();
                timeSplit = 31 * 24 * 60 * 60;
            }
            else if (timeInSecondsSinceDate < 2 * 365 * 24 * 3600) {
                // "il y a un an"
                pattern = Languages.getAgoOneYear();
                timeSplit = 1;
            }
            else {
                // "il y a quelques annees" (a few years)
                pattern = Languages.getAgoYears();
                timeSplit = 372 * 24 * 60 * 60;
            }

            // Integer division truncates, so 59.9 minutes shows 59 and 23.9 hours shows 23.
            ago = pattern.replaceAll(Pattern.quote("[X]"), String.valueOf((int) (timeInSecondsSinceDate / timeSplit)));
        }

        return ago;
    }

    /**
     * Replaces the magic tags in a given string.
     */
    public String replaceTagsInString(String source) {
        // A null title makes replace throw here.
        String item = source.replace("[TITLE]", title);

        Date date = getDateObject();
        if (date != null)
        {
            // Pattern.quote makes each date tag match literally. When the date can't be parsed,
            // these tags stay in the text unchanged.
            for (CommonConstants.DateTag tag : CommonConstants.DateTag.values())
            {
                item = item.replaceAll(
                        Pattern.quote(tag.tag),
                        tag.formater.getDateFormat().format(date)
                );
            }

            // [GBTH] is filled only for the "us" language, using the suffix for the day of month.
            // Other languages leave it as written.
            if (Settings.getLang().contentEquals("us") && item.indexOf("[GBTH]") != -1) {
                // The tag is replaced with "" when the day of month can't be found
                String day = Utils.getDayOfMonth(date);

                if (day != null) {
                    String gbth = Utils.getSuffixDateStringForUs(Integer.parseInt(day));
                    item = item.replace("[GBTH]", gbth);
                }
                else {
                    item = item.replace("[GBTH]", "");
                }
            }
        }

        // "il y a" specific tags
        item = item.replaceAll(Pattern.quote("[AGO]"), getAgoString());
        // [AGO] and [ILYA] both receive the same relative-time text. [AUTHOR] and [AUTEUR] get the
        // author, or an empty string when there is none.
        item = item.replaceAll(Pattern.quote("[ILYA]"), getAgoString());
        item = item.replace("[AUTHOR]", getAuthor() != null ? getAuthor() : "");
        item = item.replace("[AUTEUR]", getAuthor() != null ? getAuthor() : "");

        return item;
    }

    @Override
    public String toString()
    {
        return "ID " + id + ",TYPE " + type + ",TITLE " + title + ",URL " + url + ",CATEGORIES " + Arrays.toString(categories) + ",DATE " + date + ",AUTHOR " + author + ",SUBTYPE " + subtype + " ";
    }
}
