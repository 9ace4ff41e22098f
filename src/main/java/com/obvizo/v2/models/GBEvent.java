/*
 * Models an event feed item, built from JSON or restored from a Parcel, with address, all-day
 * flag, end date, coordinates, phone and trip text on top of the base item fields. Display helpers
 * pick hour and date formatters by the language from Settings. They then fill localized patterns
 * from Languages with [ADDRESS], [HOUR], [DATE] and [HEURE] values. Events sort by their parsed
 * start date. Parcel reading runs through the base constructor's call to the overridden
 * getFromParcel, whose read order must match writeToParcel.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;

import java.util.Date;

import org.json.JSONObject;

/**
 * Define a class containing an event.
 */
public class GBEvent extends GBItem implements Comparable<GBEvent>
{
    private static final String TAG = GBEvent.class.getSimpleName();
    private static final long serialVersionUID = 7547527581300842294L;

    public static String EVENT_ADDRESS = "address";
    public static String EVENT_ALLDAY = "allDay";
    public static String EVENT_CONTENT = "content";
    public static String EVENT_ENDDATE = "endDate";
    public static String EVENT_LATITUDE = "latitude";
    public static String EVENT_LONGITUDE = "longitude";
    public static String EVENT_THUMBNAIL = "thumbnail";
    public static String EVENT_PHONENUMBER = "phoneNumber";
    public static String EVENT_INFOSTRIP = "infosTrip";

    private String address;
    private boolean allDay;
    private String content;
    private String endDate;
    private String latitude;
    private String longitude;
    private String thumbnail;
    private String phoneNumber;
    private String infosTrip;

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<GBEvent> CREATOR = new Parcelable.Creator<GBEvent>() {
        public GBEvent createFromParcel(Parcel in)
        {
            return new GBEvent(in);
        }

        public GBEvent[] newArray(int size)
        {
            return new GBEvent[size];
        }
    };

    /**
     * Parcelling part
     */
    protected GBEvent(Parcel in)
    {
        // The base constructor dispatches to the getFromParcel override below. The event fields
        // have no initializers, so what it reads is kept.
        super(in);
    }

    @Override
    public void getFromParcel(Parcel in)
    {
        // Reads in the same order writeToParcel writes, with the base fields before the event
        // fields.
        super.getFromParcel(in);
        address = in.readString();
        allDay = in.readByte() == 1;
        content = in.readString();
        endDate = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        thumbnail = in.readString();
        phoneNumber = in.readString();
        infosTrip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(address);
        dest.writeByte((byte) (allDay ? 1 : 0));
        dest.writeString(content);
        dest.writeString(endDate);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(thumbnail);
        dest.writeString(phoneNumber);
        dest.writeString(infosTrip);
    }

    public GBEvent(JSONObject o)
    {
        super(o);
        this.address = o.optString(EVENT_ADDRESS, null);
        // Accepts either a numeric 1 or a boolean true. A 0, false or missing key leaves the event
        // timed.
        this.allDay = (o.optInt(EVENT_ALLDAY) == 1) || o.optBoolean(EVENT_ALLDAY);
        this.content = o.optString(EVENT_CONTENT, null);
        this.endDate = o.optString(EVENT_ENDDATE, null);
        this.latitude = o.optString(EVENT_LATITUDE, null);
        this.longitude = o.optString(EVENT_LONGITUDE, null);
        this.thumbnail = o.optString(EVENT_THUMBNAIL, null);
        this.phoneNumber = o.optString(EVENT_PHONENUMBER, null);
        this.infosTrip = o.optString(EVENT_INFOSTRIP, null);
    }

    public String getInfosTrip() {
        if (infosTrip == null || infosTrip.length() == 0) {
            // The localized default is stored in the field. After this runs, a later writeToParcel
            // writes the default text instead of the empty value.
            infosTrip = Languages.getEventInfostrip();
        }

        return infosTrip;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getSubtitle()
    {
        String formattedHour;
        // The hour uses the hmmaa formatter for the "us" language and HHmm otherwise. It is
        // computed even for all-day events, where it goes unused.
        if ("us".equals(Settings.getLang()))
        {
            formattedHour = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_hmmaa, getDate());
        }
        else
        {
            formattedHour = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_HHmm, getDate());
        }

        String format;
        // All-day events show no hour: the address-only pattern when an address exists, otherwise
        // an empty string. Timed events fill [ADDRESS] and [HOUR], or show the hour alone when
        // there is no address.
        if (allDay)
        {
            if (address != null && address.length() > 0)
            {
                format = Languages.getEventSubtitlePatternAdressOnly().replace("[ADDRESS]", address);
            }
            else
            {
                format = "";
            }
        }
        else
        {
            if (address != null && address.length() > 0)
            {
                format = Languages.getEventSubtitlePattern().replace("[ADDRESS]", address).replace("[HOUR]", formattedHour);
            }
            else
            {
                format = formattedHour;
            }
        }

        return format;
    }

    public String getAddress()
    {
        return address;
    }

    public int compareTo(GBEvent another)
    {
        // Compares parsed start dates, so sorting a list of events puts the earliest first.
        return this.getDateObject().compareTo(another.getDateObject());
    }

    /**
     * Returns the readable string containing the formatted start date and the possible end date. Both with the hours.
     */
    public String getDates()
    {
        String hourStart;
        if ("us".equals(Settings.getLang()))
        {
            hourStart = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_hmmaa, getDate());
        }
        else
        {
            hourStart = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_HHmm, getDate());
        }
        String dateStart = getLocalizedFormatter(getDate());

        String finalDate;
        // An end date selects a period pattern with hours, even on an all-day event. The all-day
        // branch is reached only when there is no end date.
        if (endDate != null && endDate.length() > 0)
        {
            String dateEnd = getLocalizedFormatter(endDate);

            String hourEnd;
            if ("us".equals(Settings.getLang()))
            {
                hourEnd = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_hmmaa, endDate);
            }
            else
            {
                hourEnd = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_HHmm, endDate);
            }

            // Same day is decided by comparing the formatted day strings, not the timestamps. The
            // one-day pattern gets the start date and hour, then its next [HEURE] gets the end
            // hour.
            if (dateStart.equals(dateEnd))
            {
                // Same day
                String pattern = Languages.getEventPeriodePattern();
                // Inject the start date
                pattern = replaceDateAndHour(pattern, hourStart, dateStart);
                // Inject the end hour
                pattern = pattern.replaceFirst("\\[HEURE\\]", hourEnd);

                finalDate = pattern;
            }
            else
            {
                // Not the same day
                String pattern = Languages.getEventPeriodesPattern();
                // Inject the start date and hour
                pattern = replaceDateAndHour(pattern, hourStart, dateStart);
                // Inject then the end date and hour
                pattern = replaceDateAndHour(pattern, hourEnd, dateEnd);

                finalDate = pattern;
            }
        }
        else if (allDay)
        {
            // No hour
            finalDate = dateStart;
        }
        else
        {
            // A single day
            String pattern = Languages.getEventDatePattern();
            pattern = replaceDateAndHour(pattern, hourStart, dateStart);

            finalDate = pattern;
        }

        return finalDate;
    }

    private String getLocalizedFormatter(String date)
    {
        String formattedHour;
        // Uses the EEEEMMMMddyy_EN formatter for "us" and EEEEddMMMMyy otherwise. Unparseable
        // dates give an empty string through getFormattedDate.
        if ("us".equals(Settings.getLang()))
        {
            formattedHour = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_EEEEMMMMddyy_EN, date);
        }
        else
        {
            formattedHour = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_EEEEddMMMMyy, date);
        }
        return formattedHour;
    }

    /**
     * Each call replaces the first "[DATE] [HEURE]" pair with the date alone, then the first
     * remaining "[HEURE]" with the hour. Example: "[DATE] [HEURE] at [HEURE]" with date D and hour
     * H becomes "D at H".
     */
    private String replaceDateAndHour(String pattern, String hour, String date)
    {
        pattern = pattern.replaceFirst("\\[DATE\\] \\[HEURE\\]", date);
        pattern = pattern.replaceFirst("\\[HEURE\\]", hour);
        return pattern;
    }

    public String getContent()
    {
        return content;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getPhoneNumberUrl()
    {
        // Requires a non-null phone number. Every non-digit character is dropped, so "01 23-45"
        // gives "tel:012345".
        StringBuffer phoneString = new StringBuffer("tel:");
        phoneString.append(phoneNumber.replaceAll("\\D", ""));
        return phoneString.toString();
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public boolean isAllDay()
    {
        return allDay;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getWhenString()
    {
        String when;
        Date dateObject = getDateObject();

        // A missing or unparseable start date yields an empty string.
        if (dateObject == null)
        {
            when = "";
        }
        else
        {
            // Seconds until the start, negative once the event has begun.
            long deltaSec = (getDateObject().getTime() - (new Date()).getTime()) / 1000;

            // Events already started or more than two days away show the full date, 1 to 2 days
            // ahead shows tomorrow, and under a day shows today. The gap is measured in elapsed
            // seconds, not calendar days. Example: a start 30 hours ahead is 108000 s, above
            // 86400, so it shows tomorrow.
            if (deltaSec > 2 * 24 * 3600 || deltaSec < 0)
            {
                // just display the full date
                when = getLocalizedFormatter(getDate());
            }
            else if (deltaSec > 24 * 3600)
            {
                // tomorrow
                when = Languages.getAgoTomorrow();
            }
            else
            {
                // today
                when = Languages.getAgoToday();
            }
        }

        return when;
    }

    @Override
    public GBItemType getItemType()
    {
        return GBItemType.EVENT;
    }
}
