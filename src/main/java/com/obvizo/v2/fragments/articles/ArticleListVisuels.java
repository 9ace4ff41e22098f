/*
 * Shows a section's items as a vertical list with pull-to-refresh and release-to-load-more, inside
 * a navbar fragment that can add a search row. onCreateView inflates the list into the parent's
 * content view, wires the PullToRefreshLayout, adapter and tap handler, then asks DataManager for
 * items with this fragment as the callback. itemsRetrieved and itemsNotRetrieved receive the
 * outcome. The shared list from getmItemsList is filled by those callbacks and read by the tap
 * handler to build the ids sent to the detail screen.
 */
package com.obvizo.v2.fragments.articles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.adapters.ArticlesListVisuelsAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

public class ArticleListVisuels extends SearchNavbarListFragment
{
	final static String TAG = ArticleListGrid.class.getSimpleName();

	private PullToRefreshLayout pullLayout;
	private ListView articlesList;
	private ArticlesListVisuelsAdapter adapter;

	public ArticleListVisuels()
	{
		super();
	}

	public ArticleListVisuels(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		// With search enabled the list gets no top margin; otherwise the section's top margin goes
		// both to the pull layout and to the list's top padding.
		final int listTopMargin = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		articlesList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, listTopMargin);
		// A transparent divider means only the spacing dimension separates cells.
		articlesList.setDivider(new ColorDrawable(0x00000000));
		int spacing = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.article_gridune_cell_spacing);
		articlesList.setDividerHeight(spacing);

		articlesList.setPadding(0, listTopMargin, 0, marginBottom);

		adapter = new ArticlesListVisuelsAdapter(this, mSectionIndex);
		articlesList.setAdapter(adapter);

		// The search row stays hidden until a first-page result arrives, when itemsRetrieved shows
		// it again.
		if (mSearchEnabled) mSearchLL.setVisibility(View.GONE);

		articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// With search enabled, adapter positions are one ahead of getmItemsList, so
				// position 3 becomes item 2 and a tap at 0 gives -1 and is ignored.
				int itemPosition = position;
				if (mSearchEnabled)
				{
					itemPosition--;
				}
				if (itemPosition < 0)
					return;

				// 1. - Ouverture de l'article - Intent générique -------------------------------
				Intent i;
				// Any template other than the three toolbar kinds falls back to the classic detail
				// screen.
				SettingsConstants.TemplateType type = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
				if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
				{
					i = new Intent(getActivity(), ArticleDetailToolbarUpActivity.class);
				}
				else if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
				{
					i = new Intent(getActivity(), ArticleDetailToolbarSwipeActivity.class);
				}
				else if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
				{
					i = new Intent(getActivity(), ArticleDetailToolbarAndroidActivity.class);
				}
				else i = new Intent(getActivity(), ArticleDetailClassicActivity.class);

				// The detail screen gets the ids of every loaded item plus the tapped index into
				// that same list.
				int nbItems = getmItemsList().size();
				ArrayList<String> ids = new ArrayList<String>(nbItems);
				for (int j = 0; j < nbItems; j++)
					ids.add(((GBItem) getmItemsList().get(j)).getId());

				i.putStringArrayListExtra("items", ids);
				i.putExtra("subsectionIndex", mSubsectionIndex);
				i.putExtra("selectedItem", itemPosition);
				i.putExtra("sectionIndex", mSectionIndex);
				Activity activity = getActivity();
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		});

		// The outcome comes back through itemsRetrieved or itemsNotRetrieved.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

		return v;
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container)
	{
		unlockFromGoneFishing(articlesList, adapter);

		// A pull-to-refresh result replaces the list and a load-more result is appended; with
		// neither gesture active, a container not flagged isRTLM replaces the list and a flagged
		// one is appended.
		if (pullLayout.isPtrRefreshed())
		{
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		}
		else if (pullLayout.isRtlmRefreshed())
		{
			pullLayout.hideReleaseToLoadMore();
		}
		else if (!container.isRTLM)
		{
			getmItemsList().clear();
		}
		// A null nextPage marks the last page and stops further load-more.
		nextPage = container.nextPage;
		pullLayout.setNoMore(nextPage == null);

		getmItemsList().addAll(container.items);
		((BaseAdapter) articlesList.getAdapter()).notifyDataSetChanged();

		// Positionnement du focus
		if (!container.isRTLM && mSearchEnabled)
		{
			mSearchLL.setVisibility(View.VISIBLE);
			// Selecting row 1 places the first item at marginTop from the top, leaving the search
			// row scrolled above it.
			articlesList.setSelectionFromTop(1, marginTop);
		}
	}

	@Override
	public void itemsNotRetrieved()
	{
		// On failure the indicator that started the load is hidden and the items already shown
		// stay.
		if (pullLayout.isPtrRefreshed())
		{
			pullLayout.hidePullToRefresh();
		}
		else if (pullLayout.isRtlmRefreshed())
		{
			pullLayout.hideReleaseToLoadMore();
		}

		// When the app is deactivated, load-more is stopped and the gone-fishing state is shown;
		// unlockFromGoneFishing clears it on the next success.
		if (DataManager.instance().isAppDeactivate())
		{
			pullLayout.setNoMore(true);
			processGoneFishing(articlesList);
		}
	}
}
