/*
 * Converts between dp and pixel values using the display density, and saves a Bitmap as a JPEG
 * file. writeFileFromBitmap creates the target directory if needed, compresses the bitmap into the
 * new file, recycles it through Tools.recycleBitmap, then asks Tools.mediaScanFile to index the
 * saved path.
 */
package com.priveria.shc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
  private static final String TAG = ImageUtils.class.getSimpleName();

  public static float convertDpToPixel(float dp, Context context) {
    // For example, 16 dp at density 2.0 gives 32.0 px, and the float is not rounded.
    float px = dp * getDisplayMetrics(context).density;
    return px;
  }

  public static float convertPixelToDp(float px, Context context) {
    float dp = px / getDisplayMetrics(context).density;
    return dp;
  }

  private static DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics;
  }

  public static boolean writeFileFromBitmap(Context context, Bitmap bm, int quality, final String path, String fileName) {
    boolean ret = false;

    if (bm == null) {
      Log.e(TAG, "Bitmap is null");
      return ret;
    }

    File fDir = new File(path);
    if (!fDir.exists()) {
      // mkdir creates only the last path element, so a missing parent makes the later
      // createNewFile throw, and the method returns false.
      fDir.mkdir();
    }

    File saveFile = new File(path, fileName);

    OutputStream outStream = null;
    try {
      saveFile.createNewFile();
      outStream = new FileOutputStream(saveFile);
      outStream.flush();
      if (!bm.compress(Bitmap.CompressFormat.JPEG, quality, outStream)) {
        outStream.close();
        return ret;
      }
      // The caller's bitmap is recycled only after a successful compress, so it must not be reused
      // from here on; after a false compress it is left intact.
      Tools.recycleBitmap(bm);
    } catch (Exception e) {
      e.printStackTrace();
      try {
        if (outStream != null) {
          outStream.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
      return ret;
    }

    // Once compress has succeeded, the result is true even if closing the stream or the scan
    // broadcast throws.
    try {
      outStream.close();
      String the_path = saveFile.getPath();
      Tools.mediaScanFile(context, the_path);
      ret = true;
    } catch (IOException e) {
      e.printStackTrace();
      ret = true;
    } catch (Exception e) {
      e.printStackTrace();
      ret = true;
    }

    return ret;
  }
}
