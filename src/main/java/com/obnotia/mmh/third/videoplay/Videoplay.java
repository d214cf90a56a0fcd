/*
 * Full-screen activity that plays the video at the "videourl" extra in a VideoView with system
 * playback controls, building its view in code. Starting it without any extras fails at
 * getExtras().
 */
package com.obnotia.mmh.third.videoplay;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obnotia.mmh.activity.BaseActivity;

/**
 * 全屏播放视频：播放 "videourl" 传来的地址，用系统的 VideoView 和 MediaController。
 * 页面在代码里创建，不需要布局文件。
 */
public class Videoplay extends BaseActivity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the window opens without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String url = getIntent().getExtras().getString("videourl");

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(root);

		MediaController controller = new MediaController(this);
		// The anchor positions the controller's bar over the video.
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts only once the media is prepared. setVideoURI begins loading but
				// does not play.
				videoView.start();
			}
		});
		// Set last, after the listener and controller are attached, so the prepared callback is in
		// place when loading finishes.
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
	}
}
