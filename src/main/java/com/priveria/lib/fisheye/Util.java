package com.priveria.lib.fisheye;

import android.graphics.Bitmap;

public class Util {

  /**
   * A bitmap of the given size made from the frame (a blank one when there is no frame).
   */
  public static Bitmap availableBitmap(Bitmap bitmap, int width, int height) {
    if (bitmap == null) {
      return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
      return bitmap;
    }
    return Bitmap.createScaledBitmap(bitmap, width, height, true);
  }

  /**
   * The ARGB pixels of the bitmap, row by row.
   */
  public static int[] getPixcels(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    return pixels;
  }
}
