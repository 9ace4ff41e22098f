/*
 * Shows the comments of one item in a pull-to-refresh list, with an empty-state message and an
 * optional bar that opens CommentPostActivity. Callers launch it through startActivity, whose
 * extras onCreate reads back. Comments are fetched through DataManager.getComments with this
 * activity as the ItemsListener, and the results arrive in itemsRetrieved. That method clears or
 * appends to the one comments list the adapter reads, then switches between the list and the empty
 * container. A RESULT_OK return from the post screen triggers a forced reload, as a
 * pull-to-refresh does.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.CommentListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBComment;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommentListActivity extends Activity implements PullToRefreshLayout.RefreshListener, IDataManager.ItemsListener {

	public static final String SECTION_INDEX_BUNDLE = "sectionIndex";
	public static final String COMMENTS_URL_BUNDLE = "commentsUrl";
	public static final String POST_COMMENT_URL_BUNDLE = "postCommentUrl";
	public static final String ITEM_ID = "itemId";
	public static final String ITEM_TITLE = "itemTitle";
	public static final String SECTION_ID = "sectionId";

	public static final int POST_RESULT_CODE = 0;

	private static final String TAG = CommentListActivity.class.getSimpleName();

	/**
	 * The same list instance is cleared and refilled rather than replaced, because the adapter
	 * reaches it through getmListComments.
	 */
	private List<GBComment> comments = new ArrayList<GBComment>(0);
	private String commentsUrl, postCommentUrl, itemId, itemTitle, sectionId;
	private ListView commentsList;
	/**
	 * Paging cursor from the last fetch; null means no further page, which turns off loading more.
	 */
	protected String nextPage;
	private int sectionIndex;
	private RelativeLayout emptyContainer;
	private PullToRefreshLayout pullLayout;

	/**
	 * Packs every extra onCreate expects, then plays a bottom-to-top slide while the caller stays
	 * in place.
	 */
	public static void startActivity(Activity from, int sectionIndex, String commentsUrl, String postCommentsUrl, String itemId, String itemTitle, String sectionId) {
		Intent intent = new Intent(from, CommentListActivity.class);
		intent.putExtra(SECTION_INDEX_BUNDLE, sectionIndex);
		intent.putExtra(COMMENTS_URL_BUNDLE, commentsUrl);
		intent.putExtra(POST_COMMENT_URL_BUNDLE, postCommentsUrl);
		intent.putExtra(ITEM_ID, itemId);
		intent.putExtra(ITEM_TITLE, itemTitle);
		intent.putExtra(SECTION_ID, sectionId);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		sectionIndex = bundle.getInt(SECTION_INDEX_BUNDLE);
		commentsUrl = bundle.getString(COMMENTS_URL_BUNDLE);
		postCommentUrl = bundle.getString(POST_COMMENT_URL_BUNDLE);
		itemId = bundle.getString(ITEM_ID);
		itemTitle = bundle.getString(ITEM_TITLE);
		sectionId = bundle.getString(SECTION_ID);

		setContentView(R.layout.comment_list_activity);
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);

		//Navbar UI building
		nb.initUI(this, sectionIndex, -1);

		nb.getTitle().setText((Languages.getCommentsTitle()));

		String backUrl = Settings.getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(sectionIndex);
		int buttonBackgroundColor = Settings.getGbsettingsSectionsNavbarButtonbackgroundcolor(sectionIndex);
		float opacity = Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(sectionIndex);
		buttonBackgroundColor = UiUtils.addOpacity(buttonBackgroundColor, opacity);
		DataManager.getDefaultDrawable(backUrl, buttonBackgroundColor);

		CommonNavbarButton back = new CommonNavbarButton(this);
		back.initUI(this, this.getResources().getString(R.string.ok_string), Settings.getGbsettingsNavbarButtoniconcolor(), DataManager.instance().getSettingsBitmap(backUrl),
				buttonBackgroundColor, null, CommonNavbarButton.CommonNavbarButtonType.ROUNDED, sectionIndex, LayoutParams.WRAP_CONTENT, true, false);

		nb.addLeftButton(back, new View.OnClickListener() {
			public void onClick(View v) {
				CommentListActivity.this.finish();
				// Set after finish so the exit plays as a top-to-bottom slide, matching
				// onBackPressed.
				CommentListActivity.this.overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
			}
		});

		// Background
		ImageView background = (ImageView) findViewById(R.id.main_background);
		//set background image with background texture or background color
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(sectionIndex), Settings
				.getGbsettingsSectionsBackgroundcolor(sectionIndex));
		background.setImageDrawable(backgroundDrawable);

		// Pull to refresh
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(sectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(sectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionIndex, true);

		emptyContainer = (RelativeLayout) findViewById(R.id.comments_empty);
		int backgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		backgroundColor = UiUtils.addOpacity(backgroundColor, backgroundOpacity);
		emptyContainer.setBackgroundColor(backgroundColor);
		LayoutParams lp1 = (LayoutParams) emptyContainer.getLayoutParams();
		lp1.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		emptyContainer.setLayoutParams(lp1);

		TextView tv = (TextView) findViewById(R.id.comment_nocontent_text);
		tv.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex)));
		tv.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex));
		tv.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex));
		tv.setText(Languages.getFirstToComment());

		pullLayout = (PullToRefreshLayout) findViewById(R.id.comments_list);
		// initUI returns the inner scrolling view; the LISTVIEW type is why the cast to ListView
		// holds.
		commentsList = (ListView) pullLayout.initUI(this, this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
		LayoutParams lp = (LayoutParams) commentsList.getLayoutParams();
		GBLog.d(null, "marginLeft = " + marginLeft);

		// Only side margins go on the layout params; top spacing becomes padding so rows scroll
		// through it.
		lp.setMargins(marginLeft, 0, marginRight, 0);
		// Bottom padding adds the post bar height so the last comment can scroll clear of the bar;
		// for example a 48 px bar and a 10 px margin give 58 px.
		commentsList.setPadding(0, marginTop, 0, getResources().getDimensionPixelSize(R.dimen.comments_postbar_height) + marginBottom);
		commentsList.setAdapter(new CommentListClassicAdapter(this, this, sectionIndex));

		//Comment Post - Button/Bar
		View postBar = findViewById(R.id.comments_postbar);

		// Without a post URL the bar is hidden and comments can only be read.
		if (postCommentUrl != null) {

			postBar.setVisibility(View.VISIBLE);

			int postBarIconColor;
			String postBarIconTextureUrl = null;
			int postBarBackgroundColor;

			// The toolbar-up detail template takes its colours from the toolbar pager settings and
			// uses no icon texture; other templates use the toolbar icon colour and texture.
			if (Settings.getGbsettingsSectionDetailTemplate(sectionIndex) == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP) {

				postBarIconColor = Settings.getGbsettingsSectionDetailToolbarPagerOncolor(sectionIndex);
				postBarBackgroundColor = Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(sectionIndex);
				float bgOpacity = Settings.getGbsettingsSectionDetailToolbarOpacity(sectionIndex);
				postBarBackgroundColor = UiUtils.addOpacity(postBarBackgroundColor, bgOpacity);

			} else {

				postBarIconColor = Settings.getGbsettingsSectionDetailToolbarIconsNormalcolor(sectionIndex);
				postBarIconTextureUrl = Settings.getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(sectionIndex);
				postBarBackgroundColor = Settings.getGbsettingsSectionDetailToolbarBackgroundcolor(sectionIndex);
				float bgOpacity = Settings.getGbsettingsSectionDetailToolbarOpacity(sectionIndex);
				postBarBackgroundColor = UiUtils.addOpacity(postBarBackgroundColor, bgOpacity);

			}
			postBar.setBackgroundColor(postBarBackgroundColor);

			postBar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CommentPostActivity.startActivity(CommentListActivity.this, sectionIndex, postCommentUrl, itemId, itemTitle, sectionId, POST_RESULT_CODE);
				}
			});

			ImageView icon = (ImageView) findViewById(R.id.comments_postbar_icon);

			Bitmap b = DataManager.instance().getBitmapFromResources(R.drawable.comment_icon);

			Bitmap iconBackground = null;
			// A texture is only fetched in the non toolbar-up branch, as only that branch sets the
			// URL.
			if (postBarIconTextureUrl != null) {
				iconBackground = DataManager.instance().getSettingsBitmap(postBarIconTextureUrl);
			}
			// The comment icon is drawn with the texture if one was loaded, otherwise with the
			// plain icon colour.
			icon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(b, iconBackground, postBarIconColor));

			TextView postCommentTextView = (TextView) findViewById(R.id.comments_postbar_textview);
			postCommentTextView.setText(Languages.getCommentPostTitle());

		} else {
			postBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful return from the post screen, launched with POST_RESULT_CODE, forces a
		// reload.
		if ((requestCode == POST_RESULT_CODE) && (resultCode == RESULT_OK)) {
			//Reload the comments after posting one
			DataManager.instance().getComments(this, commentsUrl, true);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();

		GBApplication.incrementCounter();
		if(!GBApplication.mStatsManager.getIfStatManagerIsTracking()){
			GBApplication.mStatsManager.startTracking();
		}
		GBApplication.mStatsManager.startTrackingExternStats(this);
	}

	@Override
	public void onResume() {

		//STATS
		GBApplication.mStatsManager.trackPageView("ListComment");

		// Called with false on every resume, unlike the forced reloads; visibility is then set
		// from the comments already held, until itemsRetrieved updates it.
		DataManager.instance().getComments(this, commentsUrl, false);
		pullLayout.setVisibility(comments.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		emptyContainer.setVisibility(!comments.isEmpty() ? View.INVISIBLE : View.VISIBLE);

		super.onResume();
	}

	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		if (GBApplication.getCounterStateForBackground() == 0) {
			GBApplication.mStatsManager.stopTracking();	
		}
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
	}

	public List<GBComment> getmListComments() {
		return comments;
	}

	public void onRefreshPTR() {
		// A pull forces a fresh fetch of the first page; itemsRetrieved then clears the list
		// because the pull state is active.
		DataManager.instance().getComments(this, commentsUrl, true);
	}

	public void onRefreshRTLM() {

	}

	/**
	 * A pull-to-refresh replaces the list, a release-to-load-more appends the next page, and any
	 * other fetch replaces unless the container is marked as load-more.
	 */
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			comments.clear();
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		} else {
			if(!container.isRTLM) {
				comments.clear();
			}
		}
		nextPage = container.nextPage;
		// With no next page the pull layout stops offering to load more.
		pullLayout.setNoMore(nextPage == null);
		// The double cast is needed because the container's items are not typed as comments.
		comments.addAll((Collection<? extends GBComment>) (Collection) container.items);
		((BaseAdapter) commentsList.getAdapter()).notifyDataSetChanged();
		pullLayout.setVisibility(comments.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		emptyContainer.setVisibility(!comments.isEmpty() ? View.INVISIBLE : View.VISIBLE);
	}

	public void itemsNotRetrieved() {
		// On failure only the active refresh indicator is hidden; the comments already shown stay
		// as they were.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
	}
}
