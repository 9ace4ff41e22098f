/*
 * Shared base for the article-detail toolbars. A subclass fills itemsList with its button views,
 * and the public helpers then find items by ItemType to change their selection, badge count,
 * visibility or enabled state. Until the list is filled, every helper does nothing and
 * isLikeButtonVisible returns false.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractToolbar extends RelativeLayout {

	private static final String TAG = AbstractToolbar.class.getSimpleName();

	protected NumericBadge mCommentsNum;
	protected NumericBadge mLikesNum;

	public interface CommonToolbarListener {
		public void notifyToolbarButtonClicked(CommonToolbarItem abstractToolbarItem);
	}

	protected List<CommonToolbarItem> itemsList = new ArrayList<CommonToolbarItem>();
	protected CommonToolbarListener mListener;

	public AbstractToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbstractToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractToolbar(Context context) {
		super(context);
	}

	public void setListener(CommonToolbarListener listener){
		this.mListener = listener;
	}

	/**
	 * Only the first FAVORITE item is updated, because the loop breaks as soon as it finds one.
	 */
	public void setFavoriteSelected(boolean isSelected){
		for(CommonToolbarItem i : itemsList){
			if(i.getType()==CommonToolbarItem.ItemType.FAVORITE){
				i.setSelected(isSelected);
				break;
			}
		}
	}

	/**
	 * Each COMMENT item gets the count. With the toolbar up, the button stays in place and is only
	 * enabled or disabled. Otherwise it is shown or hidden, and INVISIBLE keeps its layout space.
	 */
	public void showCommentButton(boolean showButton, boolean isToolbarUp, int numComments) {
		for(CommonToolbarItem i : itemsList){
			if(i.getType()==CommonToolbarItem.ItemType.COMMENT){
				i.setBadgeNumber(numComments);
				if(!isToolbarUp) {
					if (!showButton) {
						i.setVisibility(View.INVISIBLE);
					} else {
						i.setVisibility(View.VISIBLE);
					}
				} else {
					i.setEnabled(showButton);
				}

			}
		}
	}

	/**
	 * Returns true once any LIKE item exists, even if that item was later hidden.
	 */
	public boolean isLikeButtonVisible() {
		boolean isVisible = false;
		for(CommonToolbarItem i : itemsList){
			if(i.getType()==CommonToolbarItem.ItemType.LIKE){
				isVisible = true;
				break;
			}
		}
		return isVisible;
	}

	/**
	 * Updates every LIKE item, not just the first.
	 */
	public void refreshLikeButton(boolean isLiked, int nbLikes) {
		for(CommonToolbarItem i : itemsList){
			if(i.getType()==CommonToolbarItem.ItemType.LIKE){
				// Selection follows isLiked, so a liked article shows a selected like button.
				i.setSelected(isLiked);
				i.setBadgeNumber(nbLikes);
			}
		}
	}
}
