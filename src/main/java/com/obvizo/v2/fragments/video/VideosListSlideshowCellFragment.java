/*
 * Renders one slideshow page for a video: its large thumbnail, its title styled with the typeface,
 * size and colour given to the constructor, and one badge chosen by the VideoItem setting. The
 * constructor only stores these values, and onCreateView reads them once it inflates the page.
 */
package com.obvizo.v2.fragments.video;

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
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBVideo;

public class VideosListSlideshowCellFragment extends Fragment
{

    /**
     * Layout resource inflated for every page.
     */
    static final int ID = R.layout.video_list_slideshow_fragment;

    public ImageView mImage;
    public TextView mTitle;
    private GBVideo mVideo;
    private SettingsConstants.VideoItem mVideoItem;

    Typeface mUneTitleTypeface;
    int mUneTitleSize;
    int mUneTitleColor;
    int mBackgroundColor;

    static final String TAG = VideosListSlideshowCellFragment.class.getSimpleName();

    public VideosListSlideshowCellFragment()
    {
        super();
    }

    /**
     * All values are held only in fields, not in arguments, so a fragment the system recreates
     * with the empty constructor has a null video and item and onCreateView leaves its page unfilled.
     */
    public VideosListSlideshowCellFragment(GBVideo video, Typeface pUneTitleTypeface,
            int pUneTitleSize, int pUneTitleColor, int pBackgroundColor, SettingsConstants.VideoItem item)
    {
        super();

        mUneTitleTypeface = pUneTitleTypeface;
        mUneTitleSize = pUneTitleSize;
        mUneTitleColor = pUneTitleColor;
        mBackgroundColor = pBackgroundColor;
        mVideo = video;
        mVideoItem = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false leaves attaching to the fragment manager, as onCreateView requires.
        View v = inflater.inflate(ID, container, false);
        if (mVideo == null)
        {
            return v;
        }

        mImage = (ImageView) v.findViewById(R.id.article_icon);
        // DataManager loads the thumbnail asynchronously into mImage.
        DataManager.instance().loadItemImage(mVideo.getLargeThumbnail(), mImage, null);

        View commentLayout = v.findViewById(R.id.rl_comment);
        // The background colour fills the container behind the title.
        commentLayout.setBackgroundColor(mBackgroundColor);

        mTitle = (TextView) v.findViewById(R.id.article_title);
        mTitle.setTextColor(mUneTitleColor);
        mTitle.setTypeface(mUneTitleTypeface);
        // TextView.setTextSize without a unit uses scaled pixels (sp), so mUneTitleSize follows
        // the user's font scale.
        mTitle.setTextSize(mUneTitleSize);
        mTitle.setText(mVideo.getTitle());

        // The icon area is always shown, with exactly one badge inside it. CAMERA shows the camera
        // icon, DURATION shows the video's duration text, and any other value shows the play icon.
        v.findViewById(R.id.rl_icon).setVisibility(View.VISIBLE);

        switch (mVideoItem)
        {
            case CAMERA:
                v.findViewById(R.id.icon_camera).setVisibility(View.VISIBLE);
                break;
            case DURATION:
                TextView duration = (TextView) v.findViewById(R.id.duration);
                duration.setVisibility(View.VISIBLE);
                duration.setText(mVideo.getDuration());
                break;
            default:
                v.findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
                break;
        }
        return v;
    }
}
