/*
 * Player that plays the video URI from the path_uri extra with standard media controls and closes
 * itself when playback completes. The position is saved on pause and restored with seekTo on
 * resume, so leaving and returning continues where it stopped; onResume also starts the first
 * playback after onCreate.
 */
package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.zenranix.jiakao.android.kemu2.ui.MyVideoView;

public class VideoActivity extends Activity {

    private MyVideoView videoView;
    /**
     * Milliseconds into the video at the last pause; starts at 0, so the first onResume plays from
     * the start.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        String pathUri = intent.getStringExtra("path_uri");
        Uri videoUri = Uri.parse(pathUri);
        MediaController mediaController = new MediaController(this);
        videoView = (MyVideoView) findViewById(R.id.videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoUri);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    protected void onPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.seekTo(position);
        videoView.start();
    }

}
