/*
 * Stateless helpers. They read streams to text or bytes with Commons IO, check the running API
 * level, parse dates against several formats, format days and media times, and convert playback
 * progress. They also build CSS font strings using UiUtils.colorForCss, parse JSON with Jackson,
 * report memory figures, and build an API signature from two string resources. Most failures are
 * logged and returned as null rather than thrown, so callers must check for null.
 */
package com.obvizo.v2.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

public class Utils {
    final static String TAG = Utils.class.getSimpleName();

    // Converts an InputStream to a String
    public static String getTextFromStream(InputStream content)
    {
        // Reads to the end of the stream as UTF-8 and leaves it open for the caller to close; any
        // failure is logged and gives null.
        String val = null;

        try {
            StringWriter sw = new StringWriter();

            IOUtils.copy(content, sw, Charset.forName("UTF-8"));
            val = sw.toString();

        } catch (Exception e) {
            GBLog.e(TAG, "Can't read text from stream", e);
        }
        return val;
    }

    // Converts an InputStream to a byte array
    public static byte[] getBinaryFromStream(InputStream content)
    {
        // Same null-on-failure rule as getTextFromStream.
        byte[] res = null;

        try
        {
            res = IOUtils.toByteArray(content);
        }
        catch (Exception e)
        {
            GBLog.e(TAG, "Can't read bytes from stream", e);
        }
        return res;
    }

    public static boolean hasFroyo_API8()
    {
        // Each hasX check is true on the named release and every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread_API9()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasGingerbread_API10()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    public static boolean hasHoneycomb_API11()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasHoneycombMR1_API12()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasHoneycombMR2_API13()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    public static boolean hasIceCream_API14()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasIceCreamMR1_API15()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean hasJellyBean_API16()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJellyBean_API17 ()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static Date parseDate(String dateString, CommonConstants.CommonFormater formats[])
    {
        // Tries the formatters in array order and keeps the first successful parse. Only
        // ParseException moves on to the next one; an empty array or no match gives null.
        Date result = null;

        for (CommonConstants.CommonFormater formater : formats)
        {
            try
            {
                result = formater.getDateFormat().parse(dateString);
            }
            catch (ParseException e)
            {
                continue;
            }
            // Reached only after a successful parse, so later formats are not tried.
            break;
        }
        return result;
    }

    // Day of the month as a number, in the configured date locale
    public static String getDayOfMonth(Date dateString)
    {
        // "d" gives the day with no padding, so the 5th becomes "5", in the locale code read from
        // settings. Any exception during formatting, such as a null date, is swallowed and gives
        // null.
        SimpleDateFormat newSdf = new SimpleDateFormat("d",new Locale(Settings.getGbsettingsDatelocalisationLocale()));
        String newFormat = null;

        try
        {
            newFormat = newSdf.format(dateString);
        } catch (Exception e)
        {
        }

        return newFormat;

    }

    public static String getSuffixDateStringForUs(int day)
    {

        // 11, 12 and 13 fall to the default, so 22 gives "nd" but 12 gives "th"; values outside
        // 1–31 also get "th".
        String suffix;
        switch (day)
        {
            case 1:
            case 21:
            case 31:
                suffix = "st";
                break;
            case 2:
            case 22:
                suffix = "nd";
                break;
            case 3:
            case 23:
                suffix = "rd";
                break;
            default:
                suffix = "th";
                break;

        }
        return suffix;
    }

    // Current memory usage stats.
    public static String getMemUsage(Context context)
    {

        // System memory stats.
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Builds two lines: the system's available memory, low-memory flag and threshold from
        // ActivityManager, then the VM heap's free, max and total from Runtime.
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);

        // The values are in KB.
        final int kb = 1024;
        // The long is divided before being cast to int, so large values are scaled before
        // narrowing.
        final int sysMemAvail = (int) (memInfo.availMem / kb);
        final boolean sysMemIsLow = memInfo.lowMemory;
        final int sysMemThres = (int) (memInfo.threshold / kb);
        String sysMemInfo = "System memory usage : available " + sysMemAvail + ", isLowMemory " + sysMemIsLow
                + ", threshold " + sysMemThres + "\n";

        // Application memory stats.
        Runtime r = Runtime.getRuntime();
        final int appMemFree = (int) (r.freeMemory() / kb);
        final int appMemMax = (int) (r.maxMemory() / kb);
        final int appMemTot = (int) (r.totalMemory() / kb);

        String appMemInfo = "Application memory usage : free " + appMemFree + ", max " + appMemMax + ", total "
                + appMemTot;

        return sysMemInfo + appMemInfo;
    }

    public static String milliSecondsToTimer(long milliseconds)
    {
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));

        // Extracting the minutes
        int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));

        // Getting seconds
        int seconds = (int) ((milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000));

        // Formatting elements
        if (hours > 0)
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
        else
            return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    public static String secondsToTimer(long seconds) {
        return milliSecondsToTimer(seconds*1000);
    }


    /**
     * Function to get Progress percentage
     *
     * @param currentDuration
     * @param totalDuration
     * */
    public static int getProgressPercentage(long currentDuration,long totalDuration)
    {
        Double percentage = 0.0;

        // Both values are truncated to whole seconds first: 45,900 of 180,000 ms is 45/180, so 25.
        // A total under 1000 ms makes totalSeconds 0, so the double division gives NaN (returned
        // as 0) or Infinity (returned as Integer.MAX_VALUE).
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress
     *            -
     * @param totalDuration
     *            returns current duration in milliseconds
     * */
    public static int progressToTimer(int progress, int totalDuration)
    {
        int currentDuration = 0;
        // Works in whole seconds, so the result is always a multiple of 1000. For example,
        // progress 25 of 181,500 ms uses 181 s, 45.25 truncates to 45, and 45,000 is returned.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    public static String fontFaceCss(String name, String assetPath) {
        // name and assetPath are put unescaped inside single quotes, so neither may contain a
        // single quote.
        String assetUrl = "file://" + assetPath;
        return "@font-face { font-family: \'" + name + "\'; src: url(\'" + assetUrl + "\'); }";
    }

    public static String fontCss(String family, float sizePx, int intColor, String align) {
        // The size is written as float text with no unit, so 14f gives "font-size:14.0;".
        return "font-family:'"+family+"';font-size:"+sizePx+";color:"+ UiUtils.colorForCss(intColor)+";text-align:"+align+";";
    }

    public static String fontCss(String family, float sizePx, int intColor) {
        return "font-family:'"+family+"';font-size:"+sizePx+";color:"+ UiUtils.colorForCss(intColor)+";";
    }

    public static JsonNode getJsonFromString(String jsonString) {
        // Uses a new ObjectMapper on each call; malformed input is logged and gives null.
        JsonNode obj = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            obj = mapper.readValue(jsonString, JsonNode.class);
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to parse Json");
        }
        return obj;
    }

    public static String getApiSigWithMethodName(String method)
    {
        // Joins the secret resource, the key resource and the method name in that order and
        // returns the lower-cased MD5 result. Changing the order changes every signature.
        Resources res = GBApplication.getAppResources();
        String key = res.getString(R.string.wm_api_secret) + res.getString(R.string.wm_api_key)+ method;

        return CryptoHelper.md5(key).toLowerCase();
    }


}
