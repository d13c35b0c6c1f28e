/*
 * Plays the video at the "recordurl" extra in a VideoView with playback controls, first showing
 * the URL in a toast; the back image only closes the screen.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.util.UIUtils;

/**
 * 录屏-播放界面
 */
public class RecordVideoViewActivity extends BaseActivity{
    private VideoView mVideoView;
    private ImageView image_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_videoview_layout);
        Bundle bundle=getIntent().getExtras();
        String recordurl=bundle.getString("recordurl");
        // Shows the raw URL text to the user before playback.
        UIUtils.showToast(RecordVideoViewActivity.this,recordurl);
        image_back=this.findViewById(R.id.back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoView = this.findViewById(R.id.mVideoView);
        // Playback starts right after focus is requested, and the media controller is attached
        // only afterwards.
        Uri uri = Uri.parse(recordurl);
        mVideoView.setVideoURI(uri);

        mVideoView.requestFocus();

        //开始播放视频
        mVideoView.start();
        MediaController mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);
    }

    /**
     * Empty; all setup happens in onCreate.
     */
    @Override
    protected void init() {

    }



}
