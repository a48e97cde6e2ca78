/*
 * Static helpers that turn raw pixel frames into Bitmaps and save them as JPEG, parse
 * little-endian ints, delete directory trees, list folders in descending name order, trigger media
 * scans, and check email addresses, version strings and the poor-network-avoidance Wi-Fi setting.
 * The createBitmapFromBytes overloads are synchronized on the Tools class, so frame conversions
 * run one at a time. Each of them may recycle the bitmap passed in, so callers must keep only the
 * returned one.
 */
package com.priveria.shc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    private static final String TAG = Tools.class.getSimpleName();


 //--------------------[ Bitmap ]-----------------------------------------------------------------
    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, and any exception from recycle is logged
        // and swallowed.
        try {
            if (bitmap != null && bitmap.isRecycled() == false)
                bitmap.recycle();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    public static String getTypeUrl(String type){
        String result = type + "://";
        return result;

    }
    synchronized public static Bitmap createBitmapFromBytes(Bitmap bitmap, byte[] bytes, int width, int height) {
        // A negative size returns the input untouched; zero passes this check and is then rejected
        // by createBitmap inside the try.
        if (width < 0 || height < 0)
            return bitmap;

        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.rewind();

            // The old bitmap is reused only when it is live and exactly width by height; otherwise
            // it is recycled and replaced.
            if (bitmap == null || bitmap.isRecycled()
                    || (bitmap.getWidth() != width) || (bitmap.getHeight() != height)) {
                Log.d(TAG, "createBitmapFromBytes new Bitmap!!");
                recycleBitmap(bitmap);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }

            if (bitmap != null && bitmap.isRecycled() == false) {
                // RGB_565 needs width*height*2 bytes, so 640x480 needs 614400; a shorter array
                // throws, the error is logged, and the bitmap is returned unfilled.
                bitmap.copyPixelsFromBuffer(buffer);
            }
        } catch (OutOfMemoryError e) {
            Log.e(TAG, e);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return bitmap;
    }
    /**
     * Delegates with RGB_565, so width*height*2 bytes are copied.
     */
    synchronized public static Bitmap createBitmapFromBytes(Bitmap bitmap, byte[] bytes, int byteCount, int width, int height, boolean livecapture) {
        return createBitmapFromBytes(bitmap, bytes, byteCount, width, height, Bitmap.Config.RGB_565, livecapture);
    }

    /**
     * Copies the pixel bytes into a bitmap of the given size, reusing the passed bitmap when it fits.
     * Unless livecapture is set, the result is scaled down to half size.
     */
    synchronized public static Bitmap createBitmapFromBytes(Bitmap bitmap, byte[] bytes, int byteCount, int width, int height, Bitmap.Config config, boolean livecapture) {

        if (width < 0 || height < 0)
            return bitmap;

        try {
            // Only the first byteCount bytes are exposed, so a larger array is fine, while a
            // byteCount past its end throws and is caught below.
            ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, byteCount);
            buffer.rewind();

            if (bitmap == null || bitmap.isRecycled()
                    || (bitmap.getWidth() != width) || (bitmap.getHeight() != height)) {
                Log.e(TAG, "createBitmapFromBytes new Bitmap!!");
                recycleBitmap(bitmap);
                bitmap = Bitmap.createBitmap(width, height, config);
            }
            if (bitmap != null && bitmap.isRecycled() == false) {
                bitmap.copyPixelsFromBuffer(buffer);
            }
            // For example, a 1280x720 frame comes back as 640x360, and resizeBitmap has already
            // recycled the full-size bitmap when it made a copy.
            if(livecapture == false) {
                Bitmap tempBitmap;
                tempBitmap = resizeBitmap(bitmap);
                bitmap.recycle();
                bitmap = tempBitmap;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap resizeBitmap ( Bitmap mybitmap  ) {
        // Integer division halves each side, so 641x481 becomes 320x240, and a side of 1 becomes
        // 0, which createScaledBitmap rejects.
        final int MAX_HEIGHT = mybitmap.getHeight()/2;
        final int MAX_WIDTH = mybitmap.getWidth()/2;
        Bitmap groupcamBitmap = Bitmap.createScaledBitmap(mybitmap, MAX_WIDTH, MAX_HEIGHT, false);

        Log.e(TAG, "createBitmapFromBytes new Bitmap!! resize!!" + groupcamBitmap.getByteCount());
        // createScaledBitmap may return the source itself, so recycling it then would also
        // invalidate the result.
        if(groupcamBitmap != mybitmap) {
            // Remove un-used bitmap
            mybitmap.recycle();
        }
        return groupcamBitmap;
    }

    public static String getSDCardPath() {
        String sdcardPath = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            if (Environment.getExternalStorageDirectory().canRead() && Environment.getExternalStorageDirectory().canWrite()) {
                sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return sdcardPath;
    }

    public static boolean isManualCameraOffAvailable(String curVersion) {
        boolean isAvailable = false;

        try {
            String limitedVersion = "1.0";
            String strVersion = curVersion;

            // Text from the first underscore onward is cut, so 1.1_b3 becomes 1.1, while an
            // underscore at index 0 leaves the string whole.
            int index = curVersion.indexOf("_");
            if(index != -1 && index > 0){
                strVersion = curVersion.substring(0,index);
            }

            // compareTo is lexicographic, not numeric: 1.1 and 10.0 pass, 1.0 and 0.9 fail, and a
            // null version throws inside the try and yields false.
            int com = strVersion.compareTo(limitedVersion);
            if (com > 0) { // 1.0 보다 높으면 사용 가능.
                isAvailable = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return isAvailable;
    }

    /**
     * str 이 null 인지 또는 trim() 이 empty 인지 체크한다.
     * 해당하는 경우 true 를 리턴하고 그외는 false 를 리턴한다.
     */
    public static boolean isStringNullCheck(String str) {
        if (str == null || str.trim().isEmpty())
            return true;
        return false;
    }

    // reads 4 bytes starting at pos, the byte at pos + 3 being the most significant
    public static int byte2int(byte[] data, int pos) {
        int result = 0;
        int shift = 24;

        try {
            // The loop runs from pos+3 down to pos with shifts 24, 16, 8 and 0, so the bytes
            // {0x01,0x02,0x00,0x00} at pos 0 give 0x201 = 513.
            for (int i = pos + 3; i >= pos; i--) {
                int value;
                // Addition binds tighter than <<, so a negative byte is first lifted into 0..255,
                // turning -1 into 255.
                if (data[i] < 0) {
                    value = data[i] + 256 << shift;
                } else {
                    value = data[i] << shift;
                }
                result = result + value;
                shift -= 8;
            }
        } catch (Exception e) {
            // The highest index is read first, so an array too short for pos+3 yields 0.
            Log.e(TAG, e);
        }

        return result;
    }

    // delete file or directory
    // deleteMe - if true, delete given file also
    public static void deleteDir(String file, boolean deleteMe) {
        deleteDir(new File(file), deleteMe);
    }

    /**
     * Subdirectories are always emptied before they are deleted, because File.delete removes only
     * empty directories; the given path itself goes only when deleteMe is true.
     */
    private static void deleteDir(File f, boolean deleteMe) {
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDir(file, true);
                    } else {
                        file.delete();
                    }
                }
            }
            if (deleteMe) {
                f.delete();
            }
        }
    }

    public static float getDisplayMetricsDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getPixel(Context context, int dip) {
        float d = getDisplayMetricsDensity(context);

        // Rounds half up: 3 dip at density 2.625 is 7.875, and adding 0.5 gives 8.
        return d != 1 ? (int) (dip * d + 0.5) : dip;
    }

    public static String[] getFolderSubDataList(String string) {
        File file = new File(string);
        // File.list returns null for a path that is not a readable directory, and that null is
        // passed back; names in the getLiveCaptureFileName form sort newest first.
        String[] list = file.list();
        if(list !=null) Arrays.sort(list, Collections.reverseOrder());
        return list;
    }

    public static void mediaScanFile(Context context, String strPath) {

        // % is escaped before # so the % inside the new %23 is not escaped again: a#b%c becomes
        // a%23b%25c, not a%2523b%25c.
        String newStrPath = strPath.replaceAll("%", "%25").replaceAll("#", "%23");

        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        scanIntent.setData(Uri.parse("file://" + newStrPath));
        context.sendBroadcast(scanIntent);

    }

    public static String getLiveCaptureFileName() {
        Calendar c = Calendar.getInstance();
        // The zero-padded fields run from year to second, so these names sort as text in time
        // order.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.US);
        return sdfDate.format(c.getTime());
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String strFilePath, String filename, int target) {

        File file = new File(strFilePath);

        //If no folders
        if (!file.exists()) {
            file.mkdirs();
        }

        File fileCacheItem = new File(strFilePath + File.separator + filename);
        OutputStream out = null;

        try {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);

            // target is the JPEG quality from 0 to 100; unlike ImageUtils.writeFileFromBitmap the
            // bitmap is not recycled, and the finally block closes the stream on every path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, target, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null ) {
                    out.close();
                }
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }


    }

    public static boolean isValidEmailAddress(String emailAddress){
        String expression = "^[A-Z0-9a-z\\.\\_\\%\\+\\-]+@[A-Za-z0-9\\.\\-]+\\.[A-Za-z]{2,4}$";
        CharSequence inputStr = emailAddress;
        Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static boolean isPoorNetworkAvoidanceEnabled(Context ctx, boolean isWatchdogServiceFind) {
        // The caller's flag chooses which secure setting is read.
        final String SETTING_POOR_NETWORK_ENABLED =
                isWatchdogServiceFind ?
                        "wifi_watchdog_on" :
                        "wifi_watchdog_poor_network_test_enabled";
        boolean isPoorState = false;

        ContentResolver cr = ctx.getContentResolver();
        // Below API 15 nothing is read and the result stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int result = Settings.Secure.getInt(cr, SETTING_POOR_NETWORK_ENABLED, -1);
            // -1 marks an absent key, and only a stored 1 counts as enabled.
            if (result != -1) {
                isPoorState = (result == 1) ? true : false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // With the key absent on API 17 and above, the default comes from a static
                        // field read by reflection; any listed failure is swallowed and leaves
                        // false.
                        Class<?> wifiWatchdogStateMachine = Class.forName("android.net.wifi.WifiWatchdogStateMachine");
                        Field field = wifiWatchdogStateMachine.getField("DEFAULT_POOR_NETWORK_AVOIDANCE_ENABLED");
                        if(!field.isAccessible()) field.setAccessible(true);
                        boolean defValue = field.getBoolean(null);
                        isPoorState = defValue;
                    } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException | IllegalArgumentException e) {}
                } else {
                    // Reached only on API 15 and 16 after the key was found absent, so this read
                    // returns 0 and the result stays false.
                    int defValue = Settings.Secure.getInt(cr, SETTING_POOR_NETWORK_ENABLED, 0);
                    switch (defValue) {
                        case 1:
                            isPoorState = true;
                            break;
                        case 0:
                        default:
                            isPoorState = false;
                            break;
                    }
                }
            }
        }
        return isPoorState;
    }


}
