/*
 * Callbacks a renderer uses to get the ProfileInfo, set up channels, render or set up audio,
 * render video per channel and report output size.
 */
package com.priveria.shc.media;

import com.priveria.shc.mediamanager.NBRenderingEngine;
import com.priveria.shc.mediamanager.NBRenderingType;

public interface RendererCallback {

	ProfileInfo getProfileInfo();
	void initChannel(int channelId, NBRenderingEngine engine, NBRenderingType renderingType);
	void renderingAudio(AudioPlayer audioPlayer);	
	void setupAudio(AudioPlayer audioPlayer);
	boolean renderingVideo(int channel, NBRenderingEngine engine);
	void setOutVideoSize(int width, int height);
}
