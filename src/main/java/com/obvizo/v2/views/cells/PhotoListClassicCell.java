/*
 * One row of a photo list, holding up to four square thumbnails; tapping one reports that photo's
 * index in the whole list. initUI stores the listener, sets padding by row position, collects the
 * four image views in order and attaches click handlers. refresh stores the row index and shows,
 * loads or blanks each thumbnail. The handler turns the row index and the tapped slot into a flat
 * index, row × 4 + slot, so each row must map to four consecutive list entries.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBPhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotoListClassicCell extends CommonCell {

	@SuppressWarnings("unused")
	private static final String TAG = PhotoListClassicCell.class.getSimpleName();

	private static final int ID = R.layout.photo_listclassic_cell;

	private ArrayList<ImageView> icons;
	private PhotoClickListener listener;
	private int currentPosition;

	public PhotoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public PhotoListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public PhotoListClassicCell(Context context) {
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public void initUI(Context c,  PhotoClickListener listener, int backgroundColor, int borderColor, int position) {
		super.initUI(c, borderColor, SettingsConstants.SeparatorType.PLAIN, 0);

		this.listener = listener;

		int spacing = getResources().getDimensionPixelOffset(R.dimen.photo_listclassic_spacing);

		// Only the first row gets top padding. Every row has bottom padding, so the gap between
		// rows stays one spacing rather than two.
		if (position == 0) {
			setCustomPadding(spacing, spacing, spacing, spacing);
		} else {
			setCustomPadding(spacing, 0, spacing, spacing);
		}

		// The list order sets which view refresh fills with list item i; the tap offsets come from
		// view ids instead.
		icons = new ArrayList<ImageView>();
		icons.add((ImageView) findViewById(R.id.photo_icon1));
		icons.add((ImageView) findViewById(R.id.photo_icon2));
		icons.add((ImageView) findViewById(R.id.photo_icon3));
		icons.add((ImageView) findViewById(R.id.photo_icon4));
		setIconsListener();

		setBackgroundColor(backgroundColor);
	}

	private void setIconsListener() {
		for (ImageView iv : icons) {
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: in row 2, the third thumbnail gives 2 × 4 + 2 = 10.
					int realPosition = currentPosition * 4;
					switch(v.getId()) {
						case R.id.photo_icon1:
							break;

						case R.id.photo_icon2:
							realPosition++;
							break;

						case R.id.photo_icon3:
							realPosition += 2;
							break;

						case R.id.photo_icon4:
							realPosition += 3;
							break;
					}
					// The listener is the one stored by the latest initUI, and it is read when the
					// tap happens.
					listener.onClickPhoto(realPosition);
				}
			});
		}
	}

	/**
	 * The list holds this row's photos only and must have no more than 4 items; thumbnails past
	 * the list size are cleared and hidden, so a short last row shows only its own photos.
	 */
	public void refresh(List<GBPhoto> list, Bitmap defaultIcon, int position) {
		// The stored row index must be the same one the click handler multiplies by 4.
		currentPosition = position;

		for(int i=0; i<icons.size(); i++) {
			if (i < list.size()) {
				icons.get(i).setVisibility(View.VISIBLE);
				DataManager.instance().loadItemImage(list.get(i).getPhotoImageSquare().getUrl(), icons.get(i), defaultIcon , false);
			} else {
				// Clearing the image stops a reused row from showing an earlier photo; INVISIBLE
				// keeps the slot's space, so the visible thumbnails stay in their columns.
				icons.get(i).setImageDrawable(null);
				icons.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Implemented by the caller, which receives the flat photo index computed in the click
	 * handler.
	 */
	public interface PhotoClickListener {
		public void onClickPhoto(int position);
	}

}
