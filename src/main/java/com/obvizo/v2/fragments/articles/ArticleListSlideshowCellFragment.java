/*
 * Shows one article as an image with its title on a colored band; the colors, typeface and text
 * size come from the constructor. onCreateView applies that style and, when an article was given,
 * sets the title and asks DataManager to load the thumbnail into the image.
 */
package com.obvizo.v2.fragments.articles;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBArticle;

public class ArticleListSlideshowCellFragment extends Fragment
{
	/**
	 * The layout inflated for each slideshow cell.
	 */
	static final int ID = R.layout.article_list_slideshow_fragment;
	static final String TAG = ArticleListSlideshowCellFragment.class.getSimpleName();
	
	public ImageView mImage;
	Typeface mUneTitleTypeface;
	int mUneTitleSize;
	int mUneTitleColor;
	int mBackgroundColor;
	public TextView  mTitle;
	
	private GBArticle mArticle;
	
	/**
	 * With this constructor mArticle stays null, and onCreateView then leaves the title and
	 * image empty.
	 */
	public ArticleListSlideshowCellFragment(){}
	
	/**
	 * The style values are kept only in fields and applied in onCreateView; they are not put into
	 * arguments, so a fragment built with the no-argument constructor gets zero colors and size.
	 */
	public ArticleListSlideshowCellFragment(GBArticle article, Typeface pUneTitleTypeface, int pUneTitleSize, int pUneTitleColor, int pBackgroundColor) 
	{
		mUneTitleTypeface = pUneTitleTypeface;
		mUneTitleSize = pUneTitleSize;
		mUneTitleColor = pUneTitleColor;
		mBackgroundColor = pBackgroundColor;
		mArticle = article;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(ID, container, false);
		
		mImage = (ImageView) v.findViewById(R.id.slideshow_image);
	
		View background = v.findViewById(R.id.rl_comment);
		background.setBackgroundColor(mBackgroundColor);

		mTitle = (TextView) v.findViewById(R.id.article_title);
		mTitle.setTextColor(mUneTitleColor);
		mTitle.setTypeface(mUneTitleTypeface);
		// TextView.setTextSize with a single number reads it in scaled sp units.
		mTitle.setTextSize(mUneTitleSize);
		if (mArticle != null)
		{
			mTitle.setText(mArticle.getTitle());
			
			// The thumbnail is loaded into mImage through DataManager.
			DataManager.instance().loadItemImage(mArticle.getThumbnail(), mImage, null);
		}
		return v;
	}

}
