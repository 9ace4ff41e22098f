/*
 * Supplies a list or grid with one image cell per URL string. Each row is a CommonCell with an
 * image layout inflated into its content area. The image view is kept in a holder stored on the
 * cell's tag. On every bind, the DataManager singleton is asked to load the image for that
 * position's URL into the view. The URL list given to the constructor is passed to the
 * ArrayAdapter base and also kept in a field, which getCount and getItem read.
 */
package com.obvizo.v2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.photos.PhotoListPinterest;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.utils.staggered.ImageLoader;
import com.obvizo.v2.views.cells.CommonCell;

import java.util.ArrayList;

public class StaggeredAdapter extends ArrayAdapter<String> {
	private ArrayList<String> urls;
	private PhotoListPinterest photoListPinterest;
	int i = 0;
	private ImageLoader mLoader;

	public StaggeredAdapter(PhotoListPinterest pPhotoListPinterest, int textViewResourceId,
			ArrayList<GBPhoto> Pphotos, ArrayList<String> pUrls) {
		// The fragment's activity becomes the adapter context, so the fragment must already be
		// attached when the adapter is built.
		super(pPhotoListPinterest.getActivity(), textViewResourceId, pUrls);
		this.urls = pUrls;
		this.photoListPinterest = pPhotoListPinterest;
		mLoader = new ImageLoader(pPhotoListPinterest.getActivity());
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public String getItem(int position) {
		return urls.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// A cell is built and styled only when no recycled view is offered. A recycled view
		// already carries its holder in the tag.
		if (convertView == null) { 
			convertView = new CommonCell(getContext());			
			((CommonCell)convertView).initUI(getContext(), 0xFFFF00FF, SettingsConstants.SeparatorType.PLAIN, 0);
			((CommonCell)convertView).showBorders(true, true, true, true);
			
			ViewGroup vg = (ViewGroup) convertView.findViewById(R.id.cell_content);
			// Passing true attaches the inflated layout to the cell's content group at once, so
			// the image view can be looked up through that group.
			LayoutInflater.from(getContext()).inflate(R.layout.photo_listpinterest_cell, vg, true);
			
			// The holder keeps the image view found in the layout just inflated into the content group.
			holder = new ViewHolder();
			holder.imageView = (ImageView) vg.findViewById(R.id.pinterest_img);
			
			// Padding is in pixels. The holder is tagged here so the else branch can recover it
			// when this view is recycled.
			convertView.setPadding(5, 5, 5, 5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The load runs on every bind, recycled views included, so a reused image view is always
		// pointed at the URL for its current position.
		DataManager.instance().loadItemImage(getItem(position),holder.imageView,null);
		return convertView;
	}
	
	static class ViewHolder {
		ImageView imageView;
		
	}

}
