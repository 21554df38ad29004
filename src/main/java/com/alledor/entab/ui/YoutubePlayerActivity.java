package com.alledor.entab.ui;

/**
 * Plays one video of the school's video gallery in a WebView. The caller passes the video's
 * full address as the "videoId" extra.
 */
public class YoutubePlayerActivity extends VideoLinkWebView {

	@Override
	protected String getRequestedUrl() {
		return getIntent().getStringExtra("videoId");
	}

	@Override
	protected String getTitleText() {
		return "VIDEOS";
	}
}
