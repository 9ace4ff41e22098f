/*
 * Opens a section's live video by starting VideoPlayerActivity with the section's Android stream
 * URL in the player_url extra; stopPlaying does nothing here.
 */
package com.obvizo.v2.fragments.live;

import android.content.Intent;

import com.obvizo.v2.activities.VideoPlayerActivity;
import com.obvizo.v2.data.Settings;

public class LiveVideoClassic extends LiveClassic {

    private static final String    TAG             = LiveVideoClassic.class.getSimpleName();

    public LiveVideoClassic() {
        super();
    }

    public LiveVideoClassic(int pSectionIndex) {
        super(pSectionIndex);
    }

    @Override
    protected void startPlaying() {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("player_url", Settings.getGbsettingsSectionsStreamurlandroid(mSectionIndex));
        startActivity(intent);
    }

    @Override
    protected void stopPlaying() {

    }

}
