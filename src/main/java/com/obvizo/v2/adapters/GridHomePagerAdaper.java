package com.obvizo.v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.HomeRootActivity;
import com.obvizo.v2.views.cells.GridHomeCell;

/**
 * Pager adapter of the grid home. It's responsible to create / initialize / bind the 
 * corresponding cells to a specified position in the grid.
 */
public class GridHomePagerAdaper extends PagerAdapter {

	/** The activity using this pager adapter */
	private Activity mActivity;
	
	/** Number of icons per pages and the number of sections in total */
	private int mNbIconsPerPage;
	/**
	 * Total number of sections; indexes at or beyond it become empty cells.
	 */
	private int mNbSections;
	/**
	 * Constructor of this class
	 * @param activity The activity creating this class
	 * @param nbItemsPerPage Number of icons per page
	 * @param nbSections Number of sections in total
	 */
	public GridHomePagerAdaper(Activity activity, int nbItemsPerPage, int nbSections) {
		
		super();
		
		mActivity = activity;
		mNbIconsPerPage = nbItemsPerPage;
		mNbSections = nbSections;
	}
	
	/**
	 * Determine the number of pages present in the pagerAdapter
	 * depending on the number of icons per page and the number of sections
	 * in the app.
	 * @return The number of pages filled with icons or and last not entirely filled
	 */
	@Override
	public int getCount() {
		// Rounded up so a partly filled last page still exists; example: 10 sections at 9 icons
		// per page give 2 pages. A zero icons per page value would give a non-finite quotient
		// here.
		return (int) Math.ceil((double) mNbSections / mNbIconsPerPage);
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the TableLayout itself, so identity
		// comparison is enough.
		return view == object;
	}


	/**
	 * This method is called for each item in the viewPager. The position is the current page
	 * in the viewPager object, it creates a tableLayout containing the rows that will them 
	 * contains a certain amount of cells. The cells will eventually be filled with data
	 * depending on their own position and the number of sections of the app.
	 * @param container The viewPager, current object
	 * @param position The current displayed page
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Creating the table as the first item in the page
		TableLayout v = new TableLayout(container.getContext());
		v.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
		v.setStretchAllColumns(true);
		v.setGravity(Gravity.CENTER);

		// Get the number of columns and lines
		int nbColumns = getNbColumns();
		int nbLines = getNbLines();
		// Each row has weight 1, so with the weight sum equal to the row count all rows share the
		// height equally.
		v.setWeightSum(nbLines);

		// The item to show at the current position
		int sectionIndexOfItemInTable = position * mNbIconsPerPage;
		for(int i = 0; i < nbLines; i++) {

			// Adding the rows to the TableLayout
			TableRow tableRow = new TableRow(container.getContext());
			tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
			tableRow.setGravity(Gravity.CENTER);
			for(int j = 0; j < nbColumns; j++) {

				// Creating a cell
				GridHomeCell cell = new GridHomeCell(container.getContext());
				// Cells past the last section are still added, as empty cells, so the grid keeps
				// its shape on the last page.
				if(sectionIndexOfItemInTable < mNbSections) {
					
					// The loop counter keeps changing, so the listener needs its own fixed copy of
					// the index.
					final int sectionWhereToGo = sectionIndexOfItemInTable;// final copy for the listener
					
					// Adding an icon in the cell
					cell.initUI(sectionIndexOfItemInTable);
					cell.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mActivity, HomeRootActivity.class);
							intent.putExtra("sectionIndex",sectionWhereToGo);
							mActivity.startActivity(intent);
							mActivity.overridePendingTransition(R.anim.swipe_in_right_to_left,R.anim.swipe_out_right_to_left);
						}
					});
					cell.setGravity(Gravity.CENTER);
				}
				else {
					cell.initUIEmptyCell();
				}
				
				tableRow.addView(cell);
				// Incremented for empty cells as well, so indexes stay in row-major order across
				// the page.
				sectionIndexOfItemInTable++;
			}

			v.addView(tableRow);
		}

		// Adding the tableLayout in this view pager's item
		container.addView(v);
		return v;
	}

	
	/**
	 * Removes the page's table from the container
	 */
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}

	/** Get the number of columns in the grid depending on the layout */
	private int getNbColumns() {
		// Only 9 icons per page gives three columns; any other value gives two, so the 3 by 3, 2
		// by 2 and 2 by 3 grids are the layouts covered.
		return mNbIconsPerPage == 9 ? 3 : 2;
	}

	/** Get the number of lines in the grid depending on the layout */
	private int getNbLines() {
		// Only 4 icons per page gives two lines; 9 gives 3 by 3 and 6 gives 2 columns by 3 lines.
		return mNbIconsPerPage == 4 ? 2 : 3;
	}
}
