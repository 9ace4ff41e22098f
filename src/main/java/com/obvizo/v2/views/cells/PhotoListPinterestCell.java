/*
 * Displays a single photo image in a cell. The constructors inflate the cell layout into the base
 * cell_content group. initUI applies the base styling and padding, keeps the click listener and
 * finds the image view. refresh loads the photo's Pinterest-size image and records the position it
 * was given.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBPhoto;

@SuppressWarnings("deprecation")
public class PhotoListPinterestCell extends CommonCell {

	/**
	 * Callback that receives the index of the clicked photo.
	 */
	public interface PhotoClickListener {
		void onClickPhoto(int clickedIndex);
	}

	private static final int ID = R.layout.photo_listpinterest_cell;

	@SuppressWarnings("unused")
	private static final String TAG = PhotoListPinterestCell.class.getSimpleName();

	public ImageView img;
	private PhotoClickListener listener;
	/**
	 * Position passed to the latest refresh.
	 */
	private int currentPosition;

	public PhotoListPinterestCell(Context context) {
		super(context);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public PhotoListPinterestCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public PhotoListPinterestCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public void initUI(Context context, PhotoClickListener listener, int bgColor, int separatorColor, int indexList) {

		// common init
		super.initUI(context, separatorColor, SettingsConstants.SeparatorType.PLAIN, 0);
		// Extra padding from CommonCell, applied after the base init.
		addCommonPadding();

		// click on image
		this.listener = listener;

		// init
		img = (ImageView) findViewById(R.id.pinterest_img);

		// background
		setBackgroundColor(bgColor);
		
	}

	public void refresh(GBPhoto photo, Bitmap no_icon, int position) {
		this.currentPosition = position;

		// The Pinterest variant of the photo image is loaded into img, with no_icon shown as the
		// placeholder.
		DataManager.instance().loadItemImage(photo.getPhotoImagePinterest().getUrl(), img, no_icon, false);

	}
}
