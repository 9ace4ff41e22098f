/*
 * Shows the comments held by a CommentListActivity, reading its list on every call so that rows
 * follow its current contents. The fonts come from the section's detail settings: the author line
 * uses the title font, while the date and body both use the text font, size and colour. getView
 * refreshes a new or recycled cell with the comment and its position, then sets the second border
 * flag on the first row, the fourth on the last, and hides only the last divider.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.activities.CommentListActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBComment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommentListCell;

public class CommentListClassicAdapter extends BaseAdapter {

	private final CommentListActivity commentListClassic;

	private Context c;

	private Typeface mAuthorTypeface;

	private int mAuthorSize;

	private int mAuthorColor;

	private Typeface mDateTypeface;

	private int mDateSize;

	private int mDateColor;

	private Typeface mBodyTypeface;

	private int mBodySize;

	private int mBodyColor;

	private int mCellBackgroundColor;

	private int mBorderColor;

	private int mDividerColor;

	public CommentListClassicAdapter(CommentListActivity commentListClassic,
			Context c, int sectionIndex) {
		this.commentListClassic = commentListClassic;
		this.c = c;

		mAuthorTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionDetailTitlefontUrl(sectionIndex));
		mAuthorSize = Settings
				.getGbsettingsSectionDetailTitlefontSize(sectionIndex);
		mAuthorColor = Settings
				.getGbsettingsSectionDetailTitlefontColor(sectionIndex);

		// The date and body read the same text settings, so they always share font, size and
		// colour.
		mDateTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionDetailTextfontUrl(sectionIndex));
		mDateSize = Settings
				.getGbsettingsSectionDetailTextfontSize(sectionIndex);
		mDateColor = Settings.getGbsettingsSectionDetailTextfontColor(sectionIndex);

		mBodyTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionDetailTextfontUrl(sectionIndex));
		mBodySize = Settings
				.getGbsettingsSectionDetailTextfontSize(sectionIndex);
		mBodyColor = Settings.getGbsettingsSectionDetailTextfontColor(sectionIndex);

		mCellBackgroundColor = Settings
				.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float opacity = Settings
				.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		// The list background colour is merged with its configured opacity before cells receive
		// it.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);

		mDividerColor = Settings
				.getGbsettingsSectionsSeparatorcolor(sectionIndex);

	}

	@Override
	public int getCount() {
		// The count is read from the activity each time, so adding comments there shows up on the
		// next refresh.
		return commentListClassic.getmListComments().size();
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

		if (null == convertView) {
			CommentListCell clc = new CommentListCell(c);
			// Divider colour comes before border colour in this argument list, so swapping them
			// would swap the two colours in the cell.
			clc.initUI(c,mAuthorTypeface,mAuthorSize,mAuthorColor,mDateTypeface,mDateSize,
					mDateColor,mBodyTypeface, mBodySize, mBodyColor,
					mCellBackgroundColor, mDividerColor, mBorderColor);

			convertView = clc;
		}

		((CommentListCell) convertView).refresh(
				(GBComment) commentListClassic.getmListComments().get(position), position);

		((CommentListCell) convertView).showBorders(true, position == 0, true,
				position == (commentListClassic.getmListComments().size() - 1));

		((CommentListCell) convertView).showDivider(position != (commentListClassic.getmListComments().size() - 1));

		return convertView;
	}

}
