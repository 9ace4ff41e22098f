package com.obvizo.v2.models;

import java.io.Serializable;

/**
 * Item model holding the statistics counters of an item
 */
public class GBItemForStats implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private GBItem mItem;
	private String sectionId;
	private String mUrlThumbnail;
	private int nbViews;
	private int nbSharings;
	private int nbComments;
	private int nbFavorites;
	
	/**
	 * A stats record starts with one view, because it is created when the item is first viewed;
	 * the other counters start at zero.
	 */
	public GBItemForStats(GBItem item, String idSection, String urlThumb) {
		
		mItem = item;
		sectionId = idSection;
		mUrlThumbnail = urlThumb;
		nbViews = 1;
		nbSharings = 0;
		nbComments = 0;
		nbFavorites = 0;
	}
	
	// Method allowing to increase number of item views
	public void addItemNbViews(){
		// Counters are plain ints with no synchronization, so concurrent updates can lose
		// increments.
		++nbViews;
	}
	
	// Method allowing to increase number of sharings of the item
	public void addItemNbSharings(){
		++nbSharings;
	}
	
	// Method allowing to increase number of item favorites
	public void addItemNbFavorites(){
		++nbFavorites;
	}
	
	// Method allowing to increase number of item comments
	public void addItemNbComments(){
		++nbComments;
	}
	
	// Getters
	
	public String getGBItemId() {
		// These getters read through to the wrapped item, so mItem must not be null.
		return mItem.getUnformattedId();
	}

	public String getItemSectionId() {
		return sectionId;
	}
	
	public String getGBItemTitle() {
		return mItem.getTitle();
	}

	public String getGBItemUrl() {
		return mItem.getUrl();
	}

	public String getGBItemThumbUrl() {
		return mUrlThumbnail;
	}

	public String getGBItemDate() {
		return mItem.getDate();
	}

	public int getItemNbViews() {
		return nbViews;
	}
	
	public int getItemNbSharings(){
		return nbSharings;
	}
	
	public int getItemNbComments() {
		return nbComments;
	}

	public int getItemNbFavorites() {
		return nbFavorites;
	}
}
