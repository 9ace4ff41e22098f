package com.obvizo.v2.fragments.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.CryptoHelper;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Base for live stream sections. It shows the player while the scheduled slot is on and an HTML
 * "off" description otherwise, and it receives images for that description through the image
 * listener. Subclasses supply the actual start and stop of playback.
 */
public abstract class LiveClassic extends SimpleNavbarFragment implements
	IDataManager.ImageListener
{
	private final static String TAG = LiveClassic.class.getSimpleName();
	
	private final static int ID_LIGHT = R.layout.live_fragment_light;
	private final static int ID_DARK = R.layout.live_fragment_dark;
	
	private final static int ID_LIGHT_PLUS = R.layout.live_plus_fragment_light;
	private final static int ID_DARK_PLUS = R.layout.live_plus_fragment_dark;
	
	SettingsConstants.PlayerColor mPlayerColor;
	
	private RelativeLayout borderContainer;
	
	protected ImageButton playButton;
	protected ProgressBar loadingIndicator;
	
	private View livePlayer;
	private TextView title;
	
    private WebView liveDescription;
    
    /**
     * Group 1 is the tag up to src=", group 2 the URL, and group 3 the closing quote. The lazy
     * quantifiers stop at the first closing quote.
     */
    private final String IMR_SRC_PATTERN = "(<img.*?src=\")(.+?)(\")";
    
    /**
     * The timer runs on its own thread, so every check is posted through the handler to the thread
     * that created this fragment.
     */
    Timer updateLiveTimer = new Timer();
    Handler updateLiveHandler = new Handler();
	
	public LiveClassic()
	{
		super();
	}

	public LiveClassic(int pSectionIndex)
	{
		super(pSectionIndex, -1);
	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		getContentView().setPadding(marginLeft, marginTop, marginRight, marginBottom);
		
		mPlayerColor = Settings.getGbsettingsSectionsPlayerMaincolor(mSectionIndex);
		
		// Depending on the color scheme of the player in the back-office, choose
        // the proper layout fragment
		if(Settings.getGbsettingsSectionsService(mSectionIndex) == SettingsConstants.Service.LIVEPLUS) {
			// The LIVEPLUS service and the player color together pick one of four layouts. Every
			// layout must define the same view ids that are looked up below.
			inflater.inflate(mPlayerColor == SettingsConstants.PlayerColor.LIGHT ? ID_LIGHT_PLUS : ID_DARK_PLUS, getContentView());
		} else {
			inflater.inflate(mPlayerColor == SettingsConstants.PlayerColor.LIGHT ? ID_LIGHT : ID_DARK, getContentView());
		}
        
		borderContainer = (RelativeLayout) v.findViewById(R.id.border_container);
		borderContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex), Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex)));
		
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
		
		v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
		
        title = (TextView) v.findViewById(R.id.live_title);
        title.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionIndex));
        title.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionIndex));
		title.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionIndex)));
        title.setText(Settings.getGbsettingsSectionsLivetitle(mSectionIndex));
        
        playButton = (ImageButton) v.findViewById(R.id.live_player_play_button);
        loadingIndicator = (ProgressBar) v.findViewById(R.id.live_player_loading_indicator);
        liveDescription = (WebView) v.findViewById(R.id.live_off_description);
        
        liveDescription.setWebChromeClient(new CustomWebChromeClient());
        // JavaScript is needed so imageRetrieved can call the page's fadeIn function once each
        // image has been downloaded.
        liveDescription.getSettings().setJavaScriptEnabled(true);
        liveDescription.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A color of 0 is fully transparent, so the section background shows through the
        // description.
        liveDescription.setBackgroundColor(0);
		if(Utils.hasHoneycomb_API11())
			liveDescription.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        livePlayer = v.findViewById(R.id.live_player);
        
        playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startPlaying();
			}
		});
        
        // A null base URL means images only appear once imageRetrieved swaps in their local file
        // paths.
        liveDescription.loadDataWithBaseURL(null, formatOffDescription(), "text/html", "UTF-8", null);
		
		return v;
	}
	
	private static int FADE_IN_TIME = 100;
	
	private String formatOffDescription() {
		String mainContent = Settings.getGbsettingsSectionsLiveoffdescription(mSectionIndex);
		
		// If the description is not HTML, escape its characters so
        // that the webview displays it as plain text
        if(!Settings.getGbsettingsSectionsLiveoffhtml(mSectionIndex)) {
            // The escaping happens before the null check, so a null description still returns an
            // empty string here.
            mainContent = StringEscapeUtils.escapeHtml4(mainContent);
        }
        
        // Handle the case for a section with a null description
        if(mainContent == null) {
            return "";
        }
        
        String mainHtml = DataManager.instance().getStringFromResources(R.raw.live_html);

        // Force the width of the webview to the size of the screen
        String viewport = "device-width";
        String viewportContent = "width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1";
        viewportContent=String.format(viewportContent, viewport);
        mainHtml = mainHtml.replace("[VIEWPORT]", viewportContent);
        
        final String TITLEFONT = "[TITLEFONT]";
        final String FONT_FACE = "[FONT-FACE]";
		final String afontName = Settings.getGbsettingsSectionsTitlefontFonttype(mSectionIndex);
        
        /* Font interpolation */
		int titleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionIndex);
        int titleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionIndex);
        String titleCSS = Utils.fontCss(afontName, titleSize, titleColor);
        String titleFontFaceCSS = Utils.fontFaceCss(afontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionIndex)));
        
        mainHtml = mainHtml.replace(FONT_FACE, String.format("%s\n", titleFontFaceCSS));
        mainHtml = mainHtml.replaceAll(Pattern.quote(TITLEFONT), titleCSS);
        
        // DOTALL lets an img tag that spans several lines still match.
        Pattern p = Pattern.compile(IMR_SRC_PATTERN, Pattern.MULTILINE | Pattern.DOTALL );
	    Matcher m = p.matcher(mainContent);
	    while (m.find())
	    {
	    	String wholeImage = m.group(0);
	    	String imageUrl = m.group(2);
	    	// The MD5 of the URL is used both as the key for the cached download and as the
	    	// element id that fadeIn targets later.
	    	String imageUrlMD5 = CryptoHelper.toMD5(imageUrl);
	    	DataManager.instance().getItemPhoto(imageUrlMD5, imageUrl, this, -1, -1);
	    	// The image tag and url are literal text, not regular expressions
	    	mainContent = mainContent.replaceFirst(Pattern.quote(wholeImage), Matcher.quoteReplacement(wholeImage+" id=\""+imageUrlMD5+"\"")).replaceFirst(Pattern.quote(imageUrl), imageUrlMD5);
	    }
        
        mainHtml = mainHtml.replace("[CONTENT]", mainContent);
        
        GBLog.bigString(TAG, new StringBuilder(mainHtml));
        return mainHtml;
	}
	
	@Override
	public void imageRetrieved(String idImg, String imgPath) {
		GBLog.i(TAG, "Image retrieved "+imgPath);
		if(liveDescription != null) {
			String command = String.format(Locale.US, "javascript:fadeIn('%s', '%s', %d, %d);", idImg, "file://"+imgPath, FADE_IN_TIME, -1);
			GBLog.d(TAG, "Load image in Webview : "+command);
			liveDescription.loadUrl(command);
		}
	}
	
	/**
	 * Start playing the live stream
	 */
	protected abstract void startPlaying();
	
	protected abstract void stopPlaying();
	
	/**
	 * Check if the given date is between startTime and endTime (times are not
	 * dates, if endTime < startTime then, then endTime will get a +1 day). We
	 * don't look at the day here, only the time
	 * 
	 * @param dt
	 *            the date to check
	 * @param startHour
	 *            start hour
	 * @param startMinute
	 *            start minute
	 * @param endHour
	 *            end hour
	 * @param endMinute
	 *            end minute
	 * @return true if the date is between startTime and endTime, false
	 *         otherwise
	 */
	private boolean isDateBetween(DateTime dt, int startHour, int startMinute,
			int endHour, int endMinute)
	{
		// The bounds are exclusive, so a time exactly at the start or end minute counts as off.
		// For example, with 22:00 to 02:00 and now at 23:30 the end moves to 02:00 on the next day
		// and the result is true. At 01:00 the start moves back to 22:00 on the previous day, so
		// the result is also true.
		boolean between = true;
		
		MutableDateTime start = new MutableDateTime(dt);
		MutableDateTime end = new MutableDateTime(dt);
		
		start.setHourOfDay(startHour);
		start.setMinuteOfHour(startMinute);
		start.setSecondOfMinute(0);
		
		end.setHourOfDay(endHour);
		end.setMinuteOfHour(endMinute);
		end.setSecondOfMinute(0);
		
		GBLog.d(TAG, String.format("Now %s Start %s End %s", dt, start, end));
		if( start.isAfter(end) )
		{
			if( dt.isBefore(end) )
				start.addDays(-1);
			else
				end.addDays(1);
		}
		
		if( !(dt.isAfter(start) && dt.isBefore(end)) )
		{
			between = false;
		}
		
		return between;
	}
	
	/**
	 * Shows the player or the off description to match the section schedule and stops playback
	 * when the slot is off. With scheduling disabled the live is always shown as on.
	 */
	private void checkIfLiveIsOn()
	{
		boolean isOn = true;
		
		if( Settings.getGbsettingsSectionsSchedulingEnabled(mSectionIndex) )
		{
			// general data
			String startDate = Settings.getGbsettingsSectionsSchedulingBeginningDate(mSectionIndex);
			String startTime = Settings.getGbsettingsSectionsSchedulingBeginningHour(mSectionIndex);
			
			// Times must be in "H:mm" form. A value that is missing or malformed throws here,
			// which means the check never runs.
			int startHours = Integer.valueOf(startTime.split(":")[0]);
			int startMinutes = Integer.valueOf(startTime.split(":")[1]);
			
			String endDate = Settings.getGbsettingsSectionsSchedulingEndDate(mSectionIndex);
			String endTime = Settings.getGbsettingsSectionsSchedulingEndHour(mSectionIndex);
			
			int endHours = Integer.valueOf(endTime.split(":")[0]);
			int endMinutes = Integer.valueOf(endTime.split(":")[1]);
			
			DateTime now = new DateTime();
			// After midnight in an overnight slot, the slot began on the day before.
			boolean overnight = startHours * 60 + startMinutes > endHours * 60 + endMinutes;
			DateTime slotDay = (overnight && now.getMinuteOfDay() < endHours * 60 + endMinutes) ? now.minusDays(1) : now;
			
			switch( Settings.getGbsettingsSectionsSchedulingFrequency(mSectionIndex) )
			{
				//////////////
				// Single
				//////////////
				
				case SINGLE:
					
					DateTimeFormatter formatter = DateTimeFormat
							.forPattern("yyyy'-'MM'-'dd' 'HH':'mm");
					DateTime start = formatter.parseDateTime(String.format("%s %s", startDate, startTime));
					DateTime end = formatter.parseDateTime(String.format("%s %s", endDate, endTime));
					
					// If the end parses earlier than the start, it is moved forward one day, the
					// same way overnight slots are handled.
					if(start.isAfter(end)) end = end.plusDays(1);
					
					if( !(now.isAfter(start) && now.isBefore(end)) )
						isOn = false;
					break;
					
				//////////////////////////////////////
				// DAILY Generating Single instances
				//////////////////////////////////////
				
				case DAILY:
					
					isOn = isDateBetween(now, startHours, startMinutes, endHours, endMinutes);
					break;
					
				//////////////////////////////////////
				// WEEKLY Generating Single instances
				//////////////////////////////////////
				
				case WEEKLY:
					
					// Joda numbers weekdays 1 for Monday through 7 for Sunday, so the stored days
					// must use the same numbering.
					int currentDay = slotDay.getDayOfWeek();
					isOn = false;
					
					for( String day : Settings.getGbsettingsSectionsSchedulingDayweek(mSectionIndex) )
					{
						GBLog.d(TAG, day + " " + currentDay);
						if( Integer.valueOf(day) == currentDay )
						{
							isOn = isDateBetween(now, startHours, startMinutes, endHours, endMinutes);
							break;
						}
					}
					break;
					
				//////////////////////////////////////
				// MONTHLY Generating Single instances
				//////////////////////////////////////
				
				case MONTHLY:
					
					int dayMonth = Settings.getGbsettingsSectionsSchedulingDaymonth(mSectionIndex);
					
					// If this is the selected day of the month, then just look
					// at the time
					GBLog.d(TAG, "Day month " + dayMonth + " " + now.dayOfMonth().get());
					// The day is the one the slot began on, so an overnight slot that started on
					// the chosen day stays on after midnight.
					if( (slotDay.dayOfMonth().get() == dayMonth) && (isDateBetween(now, startHours, startMinutes, endHours, endMinutes)) )
					{
						isOn = true;
					}
					else
					{
						isOn = false;
					}
					break;
					
				// An unhandled frequency leaves isOn true.
				default:
					break;
			}
		}
		
		if( isOn )
		{
			livePlayer.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			liveDescription.setVisibility(View.INVISIBLE);
		}
		else
		{
			livePlayer.setVisibility(View.INVISIBLE);
			title.setVisibility(View.INVISIBLE);
			liveDescription.setVisibility(View.VISIBLE);
			
			stopPlaying();
		}
	}
	
	@Override
	public void onResume()
	{
		// The check runs at once and then every 60 seconds. Each call to onResume starts a fresh
		// timer, and onDestroy cancels it.
		updateLiveTimer.cancel();
		updateLiveTimer = new Timer();
		updateLiveTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Post a new Runnable to Message Queue handled by the UI/Main
				// thread
				// since only Main thread can mess with the UI
				updateLiveHandler.post(new Runnable()
				{
					
					@Override
					public void run()
					{
						checkIfLiveIsOn();
					}
				});
				
			}
		}, 0, 60000);
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		updateLiveTimer.cancel();
		updateLiveHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
