/*
 * Shows one text row per configured section. The font, text size and text colour come from the
 * root settings, read once in the constructor. Each row's title and background colour are read
 * from that section's settings on every bind. A holder on the view's tag keeps the title TextView,
 * so recycled rows skip the lookup.
 */
package com.obvizo.v2.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

public class TypoCellAdapter extends BaseAdapter {	
	private int sectionCount;
	private static final int ID = R.layout.typo_cell;
	private Typeface fontUrl;
	private int titleSize;
	private int titleColor;
	
	public TypoCellAdapter () {
		// The row count is fixed at construction to the number of sections in the settings.
		sectionCount = Settings.getGbsettingsSectionsCount();
		fontUrl = DataManager.instance().getTypeface(Settings.getGbsettingsRootTypoTextfontUrl());
		titleSize = Settings.getGbsettingsRootTypoTextfontSize();
		titleColor = Settings.getGbsettingsRootTypoTextfontColor();
	}
	
	@Override
	public int getCount() {
		return sectionCount;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		TypoViewHolder holder;
	 
	    if ( convertView == null ) {	    	
	        LayoutInflater vi = LayoutInflater.from( parent.getContext() );
	        // The layout is inflated without a parent, so the layout_ attributes on its root are
	        // not resolved against the list.
	        view = vi.inflate(ID, null);
	        holder = new TypoViewHolder();
	        holder.mSectionTitle = (TextView)view.findViewById(R.id.section_title);
	        view.setTag( holder );
	    }
	    else {
	        view = convertView;
	        holder = (TypoViewHolder) view.getTag();
	    }
	 
	    // The title and background are fetched from Settings per position on each bind, so changes
	    // show on the next redraw. setTextSize with a plain number uses scaled sp units.
	    holder.mSectionTitle.setText(Settings.getGbsettingsSectionsTitle(position));
	    holder.mSectionTitle.setBackgroundColor(Settings.getGbsettingsRootTypoSectionparamsColor(position));
	    holder.mSectionTitle.setTypeface(fontUrl);
	    holder.mSectionTitle.setTextSize(titleSize);
	    holder.mSectionTitle.setTextColor(titleColor);
	 
	    return view;
	}
	
	/**
	 * Holds the title view found once at inflation. It is reused through the view tag when the row
	 * is recycled.
	 */
	private static class TypoViewHolder {
		public TextView mSectionTitle;
	 
		TypoViewHolder() {
	    }
	}
}
