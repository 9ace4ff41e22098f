/*
 * Supplies plain centred TextViews listing one section's subsection titles, with the text colour
 * chosen from the given filter type. The titles are copied from Settings once in the constructor,
 * and getItem returns the same title shown in the row.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class CategoryPopupAdapter extends BaseAdapter{

	private Context context;

	private CharSequence[] subsections;
	
	private SettingsConstants.CategoryFilterType typeFilter;
	
	public CategoryPopupAdapter(Context c, int sectionId, SettingsConstants.CategoryFilterType pTypeFilter){
		
		context = c;
		typeFilter = pTypeFilter;

		int nbSections =  Settings.getGbsettingsSectionsSubsectionsCount(sectionId);
		subsections = new CharSequence[nbSections];
		for(int i = 0; i < nbSections; ++i){
			subsections[i] = Settings.getGbsettingsSectionsSubsectionsTitle(sectionId, i);
		}
		
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		TextView tv;
		if(null == convertView){
			tv = new TextView(context);
			int padding = context.getResources().getDimensionPixelOffset(R.dimen.common_padding);
			tv.setPadding(0, padding, 0, padding);
			tv.setGravity(Gravity.CENTER);
			// Padding is applied only above and below the text. The colour is black for the LIGHT
			// filter and light grey for any other type, and both are set only on new views.
			tv.setTextColor(typeFilter == SettingsConstants.CategoryFilterType.LIGHT ? Color.BLACK : Color.LTGRAY);

		} else {
			// A recycled view is assumed to be a TextView created here, so it keeps the padding
			// and colour it was given then.
			tv = (TextView) convertView;
		}

		tv.setText(subsections[position]);
		
		return tv;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return subsections[position];
	}

	@Override
	public int getCount() {
		return subsections.length;
	}
}
