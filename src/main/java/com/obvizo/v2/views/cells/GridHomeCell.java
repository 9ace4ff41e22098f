/*
 * A grid tile for one home section, showing an icon above a title, with every value read from
 * settings by section index. initUI combines the section's icon image with an optional texture and
 * a color into one bitmap. It then styles the title with the section's font and color and the
 * grid-wide text size. initUIEmptyCell gives a filler tile a blank label and reads no settings.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;

public class GridHomeCell extends CommonCell {
	private static final int ID = R.layout.grid_home_cell;

	public GridHomeCell(Context context) {
		super(context);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public void initUI(int section) {		
		TextView gridCellTextView = (TextView) findViewById(R.id.grid_cell_text);
		ImageView gridCellImageView = (ImageView) findViewById(R.id.grid_cell_icon);

		mContent.setGravity(Gravity.CENTER_HORIZONTAL);

		Bitmap iconTexture = null;
		// A null texture or icon URL skips the bitmap lookup and passes null on to the bitmap
		// combiner.
		String url = Settings.getGbsettingsSectionsGridIcontextureImageurl(section);
		if(url != null)
			iconTexture = DataManager.instance().getSettingsBitmap(url);
		int iconColor = Settings.getGbsettingsSectionsGridIconcolor(section);

		url = Settings.getGbsettingsSectionsIconImageImageUrl(section);
		Bitmap icon = null;
		if(url != null)
			icon = DataManager.instance().getSettingsBitmap(url);
		Bitmap finalIcon = UiUtils.createTexturedOrColoredBitmap(icon, iconTexture, iconColor);
		gridCellImageView.setImageDrawable(new BitmapDrawable(getResources(), finalIcon));

		gridCellTextView.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsGridTextfontUrl(section)));
		gridCellTextView.setText(Settings.getGbsettingsSectionsTitle(section));
		// The text size is one root-level grid setting that every section shares, unlike the font
		// and color.
		gridCellTextView.setTextSize(Settings.getGbsettingsRootGridTextfontSize());
		gridCellTextView.setTextColor(Settings.getGbsettingsSectionsGridTextfontColor(section));
	}

	/**
	 * Only the label changes here; the icon view and the text styling keep what the layout or a
	 * previous initUI gave them.
	 */
	public void initUIEmptyCell() {
		TextView tview = (TextView) findViewById(R.id.grid_cell_text);
		tview.setText("          ");
	}
}
