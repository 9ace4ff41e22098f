/*
 * Same fragment as TwitterListClassic in every respect except the adapter that createAdapter
 * returns.
 */
package com.obvizo.v2.fragments.twitter;

import android.widget.BaseAdapter;

import com.obvizo.v2.adapters.TwitterListPhotoAdapter;

/**
 * The tweet list whose cells also show each tweet's picture.
 */
public class TwitterListPhoto extends TwitterListClassic
{
	public TwitterListPhoto()
	{
		super();
	}
	
	public TwitterListPhoto(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new TwitterListPhotoAdapter(this, getActivity(), mSectionIndex);
	}
}
