package com.raltero.forextradingstrategies;

import android.media.MediaPlayer;
import android.view.View;

import com.raltero.learnforextrading.R;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoFullActivity activity;
    final int startPosition;

    /**
     * startPosition is the position to seek to when there is no saved position.
     */
    VideoPreparedListener(VideoFullActivity videoFullActivity, int startPosition) {
        activity = videoFullActivity;
        this.startPosition = startPosition;
    }

    public void onPrepared(MediaPlayer player) {
        activity.findViewById(R.id.block_type_3_video_holder_loading).setVisibility(View.GONE);
        // A currentPosition of 0 counts as none, so the constructor's start position is used
        // instead.
        if (activity.currentPosition == 0) {
            activity.videoView.seekTo(this.startPosition);
        } else {
            activity.videoView.seekTo(activity.currentPosition);
        }
        // Scale is reset to 1 before playback starts.
        activity.videoView.setScaleX(1);
        activity.videoView.setScaleY(1);
        activity.videoView.start();
    }
}
