/*
 * Shows the detail screen for one SoundCloud sound within a section. The sound and its section
 * index travel in the fragment's arguments Bundle, are read back into fields in onCreate, and
 * onCreateView then builds the view from them. Every colour, font, size and background comes from
 * the per-section Settings for mSectionIndex. The view shows the section background, a faint copy
 * of the large thumbnail behind the cover, a play icon tinted in the subtitle colour, the
 * formatted duration, the cover image with a bundled default bitmap, and the title. onCreate has
 * to run before onCreateView, because the view code reads mSound and mSectionIndex.
 */
package com.obvizo.v2.fragments.sound;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.nineoldandroids.view.ViewHelper;

public class SoundCloudDetailFragment extends Fragment {

    // ========================================================================================================================
    // class fields
    // ========================================================================================================================
    /**
     * Logger Tag
     */
    static final String TAG = SoundCloudDetailFragment.class.getSimpleName();

    /**
     * Layout id
     */
    static final int ID = R.layout.sound_cloud_detail_classic_fragment;

    /**
     * Bundle constants
     */
    public static final String SECTION_INDEX_BUNDLE = "section_index";
    /**
     * Key under which the sound parcelable is stored by the two-argument constructor and read back
     * by recoverBundle; the two must use the same key.
     */
    private static final String ARTICLE_BUNDLE = "sound";
    public static final String MARGIN_BOTTOM_BUNDLE = "margin_bottom";
    public static final String TEXT_SIZE_BUNDLE = "text_size";

    // ========================================================================================================================
    // instances fields
    // ========================================================================================================================
    /**
     * Section index of the sound
     */
    private int mSectionIndex;

    /**
     * Instance of the sound
     */
    private GBSoundCloud mSound;

    // ========================================================================================================================
    // private methods - business
    // ========================================================================================================================
    /**
     * Recover the bundle
     */
    private void recoverBundle(Bundle pBundle) {
        // Bundle.getInt returns 0 when the key is missing, so a bundle without an index falls back
        // to section 0. The bundle must still hold the sound, because onCreateView calls methods
        // on mSound.
        mSectionIndex = pBundle.getInt(SECTION_INDEX_BUNDLE);
        mSound = pBundle.getParcelable(ARTICLE_BUNDLE);
    }

    // ========================================================================================================================
    // lifecycle
    // ========================================================================================================================
    public SoundCloudDetailFragment() {
        // The framework needs a no-argument constructor to re-create the fragment; the arguments
        // Bundle it restores still carries the values.
        super();
    }

    public SoundCloudDetailFragment(int pSectionIndex, GBSoundCloud pSound) {
        super();

        // The values go into the arguments rather than only into fields, so they survive
        // re-creation through the no-argument constructor and onCreate can read them back.
        Bundle args = new Bundle();
        args.putInt(SECTION_INDEX_BUNDLE, pSectionIndex);
        args.putParcelable(ARTICLE_BUNDLE, pSound);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the fields are filled before any view code reads them.
        recoverBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(ID, container,false);

        ImageView background = (ImageView) v.findViewById(R.id.souncloud_main_background);
        ImageView coverBackground = (ImageView) v.findViewById(R.id.souncloud_cover_background);
        ImageView playIcon  = (ImageView) v.findViewById(R.id.soundcloud_play_icon);
        TextView totalDuration = (TextView) v.findViewById(R.id.soundcloud_total_duration);
        TextView title = (TextView) v.findViewById(R.id.soundcloud_title);
        ImageView thumbnail = (ImageView) v.findViewById(R.id.soundcloud_thumb);

        //------ Define variable for display
        final int infosColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
        // Both typefaces are looked up by the font URL in the section settings; the subtitle
        // colour styles the duration text and also tints the play icon.
        final Typeface infosTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionIndex));
        final int titleColor = Settings.getGbsettingsSectionDetailTitlefontColor(mSectionIndex);
        final int titleSize = Settings.getGbsettingsSectionDetailTitlefontSize(mSectionIndex);
        final Typeface titleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionIndex));

        //------ Set the background
        Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
        // The default drawable is built from the section's background image URL together with its
        // background colour.
        background.setImageDrawable(backgroundDrawable);


        //Set the cover background image with a fixed opacity
        DataManager.instance().loadItemImage(mSound.getLargeThumbnail(),coverBackground,null);

        // An alpha of 0.15 leaves the large thumbnail only faintly visible behind the sharp cover.
        ViewHelper.setAlpha(coverBackground,0.15f);

        //Set the color for the play icon
        Bitmap bitmapForButton = null;
        // Tints the bundled play drawable with infosColor so the icon matches the duration text.
        bitmapForButton = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_playdetail),infosColor);
        playIcon.setImageBitmap(bitmapForButton);


        //Set the duration of the item
        totalDuration.setTypeface(infosTypeface);
        totalDuration.setTextColor(infosColor);
        // The duration is in milliseconds and is converted to timer text by
        // Utils.milliSecondsToTimer.
        totalDuration.setText(Utils.milliSecondsToTimer(mSound.getDuration()));

        //load cover
        DataManager.instance().loadItemImage(mSound.getCover300(),thumbnail,DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_default),true);

        //set the size, font, color and text of the title
        title.setTextSize(titleSize);
        // The title uses its own font, colour and size settings, separate from the subtitle
        // settings used above.
        title.setTypeface(titleTypeface);
        title.setTextColor(titleColor);
        title.setText(mSound.getTitle());

        return v;
    }

}
