package com.priveria.lib.fisheye;

import android.graphics.Bitmap;

/**
 * Receives each decoded frame. DewarpingGLSurfaceView passes its pixels to the native renderer.
 */
public interface PlayerDewarpingCallback
{

    /**
     * @method name : setDecodedFrame
     * @function : player decoded frame and family data pixcels..
     * @param : width,height,bmp image,pixcels[INT[HEIGHT]]
     */
    public void setDecodedFrame(Bitmap bmp, int width, int height,
            int pixelFormat);

}
