/*
 * Lists search completion strings as plain TextViews styled with the section's title font size and
 * color, each with a search arrow icon at its end tinted the same color. Style values are read
 * once in the constructor. getView builds and styles a row only when no recycled view is given,
 * and otherwise just replaces its text.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;

import java.util.List;

public class SearchCompletionListAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;

	private Typeface mTitleTypeface;
	private int mTitleSize, mTitleColor;

	public SearchCompletionListAdapter(List<String> items, Context context, int section) {
		this.items = items;
		this.context = context;

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(section));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(section);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(section);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TextView(context);
			((TextView)convertView).setTextColor(mTitleColor);
			((TextView)convertView).setTextSize(mTitleSize);
			// Vertical padding is twice the common padding and horizontal padding is single, so
			// the rows give a taller touch area.
			int padd = context.getResources().getDimensionPixelSize(R.dimen.common_padding);
			((TextView)convertView).setPadding(padd, padd*2, padd, padd*2);

			// The arrow resource is recolored with the title color so the icon matches the text
			// beside it.
			BitmapDrawable resDraw = (BitmapDrawable) context.getResources().getDrawable(R.drawable.search_arrow);
			Bitmap arrowBtm = UiUtils.createColoredBitmap(resDraw.getBitmap(), mTitleColor);
			BitmapDrawable arrow = new BitmapDrawable(context.getResources(), arrowBtm);
			int side = context.getResources().getDimensionPixelSize(R.dimen.search_edit_drawable_size);
			// setCompoundDrawables draws with the drawable's bounds as set, so they must be given
			// here. The width is two thirds of the configured size, so a size of 30 px gives a 20
			// by 30 px box.
			arrow.setBounds(0, 0, (int)(side / 1.5f), side);
			((TextView)convertView).setCompoundDrawables(null, null, arrow, null);
		}

		((TextView)convertView).setText(items.get(position));

		return convertView;
	}
}
