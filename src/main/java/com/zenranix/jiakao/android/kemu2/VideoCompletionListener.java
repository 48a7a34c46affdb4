/*
 * Completion listener that finishes VideoActivity when playback reaches the end, so the player
 * closes without user input.
 */
package com.zenranix.jiakao.android.kemu2;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
