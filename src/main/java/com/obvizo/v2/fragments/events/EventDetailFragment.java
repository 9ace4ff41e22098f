/*
 * Shows one event in detail. The two-argument constructor puts the section index and the event
 * into the arguments bundle, and onCreate reads them back, so both are set before onCreateView
 * runs. onCreateView inflates the layout, styles each view from the per-section Settings, and
 * fills in the title, address, dates, HTML description, website link and phone button from the
 * event. When the event has usable coordinates, it also adds a trip button and a map child
 * fragment. On resume, the map centres on the event and writes the user's position into
 * userLocation, which the trip button reads to build a route URL.
 */
package com.obvizo.v2.fragments.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBEvent;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class EventDetailFragment extends Fragment {
	
	/**
	 * Log tag, also used by the nested map fragment when the map is unavailable.
	 */
	static final String TAG = EventDetailFragment.class.getSimpleName();
	/**
	 * Layout resource inflated by onCreateView.
	 */
	static final int ID = R.layout.event_detail_fragment;
	/**
	 * Arguments key for the section index that every Settings lookup in this class uses.
	 */
	public static final String SECTION_INDEX_BUNDLE = "section_index";
	
	/**
	 * Arguments key for the parcelable event.
	 */
	private static final String EVENT_BUNDLE = "event";
	
	/**
	 * Index passed to every per-section Settings getter here.
	 */
	private int mSectionIndex;
	/**
	 * Event on display; onCreateView and the map fragment need it to be non-null by the time they
	 * run.
	 */
	private GBEvent mEvent;
	/**
	 * Written by the child EventMapFragment in its onResume, not by this class.
	 */
	private GoogleMap mMap;
	/**
	 * Latest position from the map's location listener; it stays null until the first update, and
	 * until then the trip button does nothing.
	 */
	protected Location userLocation;
	
	/**
	 * Needs a non-null bundle; a missing index key yields 0 and a missing event key leaves mEvent
	 * null.
	 */
	protected void recoverBundle(Bundle savedInstanceState) {
		mSectionIndex = savedInstanceState.getInt(SECTION_INDEX_BUNDLE);
		mEvent = savedInstanceState.getParcelable(EVENT_BUNDLE);
	}
	
	/**
	 * Used by the framework when it recreates the fragment; onCreate reads the arguments.
	 */
	public EventDetailFragment() {
	}

	/**
	 * Values go into the arguments rather than fields because the framework keeps arguments across
	 * recreation and recreates the fragment through the empty constructor.
	 */
	public EventDetailFragment(int pSectionIndex, GBEvent event){
		Bundle args = new Bundle();
		args.putInt(SECTION_INDEX_BUNDLE, pSectionIndex);
		args.putParcelable(EVENT_BUNDLE, event);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments, not savedInstanceState, so a new and a recreated fragment get the
		// same values.
		recoverBundle(getArguments());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(ID, container, false);

		// List background colour combined with the section's list opacity.
		view.findViewById(R.id.event_scrollview).setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex), Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex)));
		
		int margin = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		// The same margin pads the left, top and right; bottom padding is 0.
		view.findViewById(R.id.event_rl_parent).setPadding(margin, margin, margin, 0);
		
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
		//borders
		view.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		view.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		view.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		view.findViewById(R.id.cell_border_bottom).setVisibility(View.GONE);
		
		ImageView mIcon = (ImageView) view.findViewById(R.id.event_icon);
		// Section default thumbnail handed to loadItemImage together with the event's thumbnail.
		Bitmap defaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionIndex));
		DataManager.instance().loadItemImage(mEvent.getThumbnail(), mIcon, defaultIcon);
		
		
		TextView mTitle = (TextView) view.findViewById(R.id.event_title);
		mTitle.setText(mEvent.getTitle());
		mTitle.setTextColor(Settings.getGbsettingsSectionDetailTitlefontColor(mSectionIndex));
		mTitle.setTextSize(Settings.getGbsettingsSectionDetailTitlefontSize(mSectionIndex));
		mTitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionIndex)));

		
		// Read once and shared by the address, dates and website views.
		int subtitleColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
		int subtitleSize = Settings.getGbsettingsSectionDetailSubtitlefontSize(mSectionIndex);
		Typeface subtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionIndex));
		TextView mAddress = (TextView) view.findViewById(R.id.event_address);
		mAddress.setText(mEvent.getAddress());
		mAddress.setTextColor(subtitleColor);
		mAddress.setTextSize(subtitleSize);
		mAddress.setTypeface(subtitleTypeface);
		
		TextView mDates = (TextView) view.findViewById(R.id.event_subtitle);
		mDates.setText(mEvent.getDates());
		mDates.setTextColor(subtitleColor);
		mDates.setTextSize(subtitleSize);
		mDates.setTypeface(subtitleTypeface);
		
		// Timeline font settings, shared by the description header and the map header.
		int sectionTitleColor = Settings.getGbsettingsSectionsTimelinefontColor(mSectionIndex);
		int sectionTitleSize = Settings.getGbsettingsSectionsTimelinefontSize(mSectionIndex);
		Typeface sectionTitleTf = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTimelinefontFonturl(mSectionIndex));
		
		TextView mDescriptionTitle = (TextView) view.findViewById(R.id.event_description_title);
		mDescriptionTitle.setText(Languages.getEventDescriptionTitle());
		mDescriptionTitle.setTextColor(sectionTitleColor);
		mDescriptionTitle.setTextSize(sectionTitleSize);
		mDescriptionTitle.setTypeface(sectionTitleTf);
		// Built once here and reused below as the map title background.
		Drawable descriptionDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsTimelinebackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsTimelinebackgroundcolor(mSectionIndex));
		mDescriptionTitle.setBackgroundDrawable(descriptionDrawable);
		
		
		String content = mEvent.getContent();
		// The description view is set visible only inside this branch, so null or empty content
		// leaves it as the layout defines it.
		if(content != null && content.length() > 0){
			// wrap plain URLs in the content into HTML links
			try {
				// Wraps anything that looks like host.tld with an optional path in an anchor, so
				// "see example.com/x" becomes a link to "http://example.com/x". Text inside a tag
				// or an anchor is left as it is. If replaceAll throws, the unmodified content is
				// still rendered below.
				content = content.replaceAll("([-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/?[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?)" + CommonConstants.OUTSIDE_LINKS_REGEX, "<a href=\"$1\">$1</a>");
				content = content.replaceAll(CommonConstants.SCHEMELESS_HREF_REGEX, CommonConstants.HTTP_HREF);
			} catch (Exception e) {
				GBLog.w(TAG, "REGEX Problem");
			}
			TextView mDescriptionText = (TextView) view.findViewById(R.id.event_description_text);
			// Html.fromHtml turns the anchors into link spans, and LinkMovementMethod makes them
			// react to taps.
			mDescriptionText.setText(Html.fromHtml(content));
			mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
			mDescriptionText.setLinksClickable(true);
			mDescriptionText.setTextColor(Settings.getGbsettingsSectionDetailTextfontColor(mSectionIndex));
			mDescriptionText.setTextSize(Settings.getGbsettingsSectionDetailTextfontSize(mSectionIndex));
			mDescriptionText.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailTextfontUrl(mSectionIndex)));
			mDescriptionText.setVisibility(View.VISIBLE);
		}
		
		String websiteUrl = mEvent.getUrl();
		if(websiteUrl != null && websiteUrl.length() > 0){
			TextView website = (TextView) view.findViewById(R.id.event_website);
			website.setText(Languages.getEventWebsite());
			website.setTextColor(subtitleColor);
			website.setTextSize(subtitleSize);
			website.setTypeface(subtitleTypeface);
			website.setVisibility(View.VISIBLE);
			
			website.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Re-reads the URL from mEvent at click time; ACTION_VIEW lets the system pick
					// an app for the URI.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mEvent.getUrl()));
					startActivity(browserIntent);			
				}
			});			
		}
		
		// The button shows the raw number, while the click dials the URI from getPhoneNumberUrl.
		String phoneNumber = mEvent.getPhoneNumber();
		if(phoneNumber != null && phoneNumber.length() > 0){
			Button telBtn = (Button) view.findViewById(R.id.event_tel);
			telBtn.setText(phoneNumber);
			initButton(R.drawable.event_tel_icon, telBtn);
			
			
			telBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(mEvent.getPhoneNumberUrl()));
					startActivity(callIntent);
				}
			});	
		}
		
		String latitude = mEvent.getLatitude();
		String longitude = mEvent.getLongitude();
		// A literal "0" counts as a missing coordinate, so latitude "48.85" with longitude "0"
		// hides both the trip button and the map.
		if(latitude != null && longitude != null && latitude.length() > 0 && longitude.length() > 0 && !latitude.equals("0") && !longitude.equals("0")){
			Button tripBtn = (Button) view.findViewById(R.id.event_trip);
			tripBtn.setText(Languages.getEventInfostrip());
			initButton(R.drawable.event_trip_icon, tripBtn);

			
			
			tripBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (userLocation!=null) {
						// The route string resource is filled with the origin latitude, origin
						// longitude, destination latitude and destination longitude, in that
						// order.
						String routeUrl = getString(R.string.maps_route_url, String.valueOf(userLocation.getLatitude()), String.valueOf(userLocation.getLongitude()), mEvent.getLatitude(), mEvent.getLongitude());
						GBLog.d(null, "!!! routeUrl = " + routeUrl);
						Intent browseIntent = new Intent(
						        android.content.Intent.ACTION_VIEW,
						        Uri.parse(routeUrl.toString()));
						startActivity(browseIntent);
					}
				}				
			});	
			
			TextView mapTitle = (TextView) view.findViewById(R.id.event_map_title);
			mapTitle.setVisibility(View.VISIBLE);
			mapTitle.setText(Languages.getEventMapTitle());
			mapTitle.setTextColor(sectionTitleColor);
			mapTitle.setTextSize(sectionTitleSize);
			mapTitle.setTypeface(sectionTitleTf);
			mapTitle.setBackgroundDrawable(descriptionDrawable);
			
			RelativeLayout mapContainer = (RelativeLayout) view.findViewById(R.id.map_container);
			mapContainer.setVisibility(View.VISIBLE);
			// Square map as wide as the screen minus both side margins; a 1080 px screen with a 16
			// px margin gives 1048 by 1048.
			int mapSize = getResources().getDisplayMetrics().widthPixels - margin*2;
			mapContainer.setLayoutParams(new LinearLayout.LayoutParams(mapSize, mapSize));

			// Reached only after the coordinate check above, which the map fragment relies on when
			// it parses them as floats.
			addMap(mapContainer);
		}


		return view;
	}
	
	/**
	 * Gives an action button its background, built by UiUtils.createTexturedOrColoredBitmap from
	 * the event_action_button resource, the optional section texture and the button colour. It
	 * adds a left icon tinted with the section icon colour, uses that colour for the text and
	 * makes the button visible.
	 */
	@SuppressWarnings("deprecation")
	private void initButton(int ressource, Button btn){

		int backgroundColor = Settings.getGbsettingsSectionDetailButtonbackgroundcolor(mSectionIndex);
		String backgroundUrl = Settings.getGbsettingsSectionDetailButtonbackgroundtextureImageurl(mSectionIndex);
		Bitmap backgroundRessource = DataManager.instance().getBitmapFromResources(R.drawable.event_action_button);
		Bitmap backgroundTexture = DataManager.instance().getSettingsBitmap(backgroundUrl);
		Bitmap background = UiUtils.createTexturedOrColoredBitmap(backgroundRessource, backgroundTexture, backgroundColor);
		BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), background);
		btn.setBackgroundDrawable(backgroundDrawable);
		
		int iconColor = Settings.getGbsettingsSectionDetailButtoniconcolor(mSectionIndex);
		Bitmap iconBitmap = DataManager.instance().getBitmapFromResources(ressource);
		Bitmap coloredIcon = UiUtils.createColoredBitmap(iconBitmap, iconColor);
		BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), coloredIcon);
		int iconW = getResources().getDimensionPixelSize(R.dimen.event_detail_icon_w);
		int iconH = getResources().getDimensionPixelSize(R.dimen.event_detail_icon_h);
		// setCompoundDrawables draws with the bounds already set, so they come from the dimension
		// resources here.
		iconDrawable.setBounds(0, 0, iconW, iconH);
		
		btn.setCompoundDrawables(iconDrawable, null, null, null);
		btn.setVisibility(View.VISIBLE);
		btn.setTextColor(iconColor);
	}
	
	/**
	 * Static, as the fragment manager requires: it reads and writes mMap, mEvent and userLocation
	 * of the detail fragment that is its parent.
	 */
	public static class EventMapFragment extends SupportMapFragment {

		/**
		 * Parent detail fragment, looked up again on every onResume.
		 */
		private EventDetailFragment mDetail;

		@Override
		public void onResume() {


			// The map is a child of its detail, also when both are restored after a recreation.
			mDetail = (EventDetailFragment) getParentFragment();
			// Stores the map in the parent as well as locally; getMap can return null when the map
			// is not ready, which the else branch logs.
			GoogleMap mMap = mDetail.mMap = this.getMap();
			GBEvent mEvent = mDetail.mEvent;

			if (mMap != null) {
				// Turns on the my-location layer, which feeds the position updates to the listener
				// below.
				mMap.setMyLocationEnabled(true);
				mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
					@Override
					public void onMyLocationChange(Location newLocation) {
						GBLog.d(null, "!!! newLocation = " + newLocation);
						mDetail.userLocation = newLocation;
					}
				});
				// Parses the event's coordinate strings; Float.valueOf throws
				// NumberFormatException on non-numeric text.
				float longitude = Float.valueOf(mEvent.getLongitude());
				float latitude = Float.valueOf(mEvent.getLatitude());
				String location = mEvent.getTitle();
				String adress = mEvent.getAddress();
				
				
				LatLng POI = new LatLng(latitude, longitude);
				
				// Marker titled with the event title, with the address as its snippet;
				// showInfoWindow opens the bubble at once.
				Marker marker = mMap.addMarker(new MarkerOptions().position(POI).title(location).snippet(adress));
			    marker.showInfoWindow();
			    
				// Centres on the event at zoom level 14 without animation.
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(POI, 14));

			} else {
				GBLog.w(TAG, "Map is null");
			}
			super.onResume();
		}
	}

	
	private void addMap(RelativeLayout mapContainer) {
	    // The container gets an id derived from this fragment's hash code so the child transaction
	    // can target it, and the tag reuses the same hash.
	    mapContainer.setId(this.hashCode());
	    EventMapFragment mapFragment = new EventMapFragment();
	    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
	    ft.add(mapContainer.getId(), mapFragment, "map" + this.hashCode());
	    // commit is asynchronous; the map fragment's onResume runs later, once it is attached
	    // under this parent.
	    ft.commit();
	}

}
