package com.priveria.shcmobile;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Locale;

/**
 * A basic FPS reporting view class.
 *
 */
public class FpsRepotingView extends TableLayout {

    /**
     * The grid is 4 by 4, so channel indexes 0 to 15 map to cells in row-major order; index 5 is
     * row 1, column 1.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = 4;
    private static final int TOTAL_COUNT = COLUMN_COUNT * ROW_COUNT;

    private TextView[] mFpsViews;

    /**
     * Constructs a new instance.
     *
     * @param context The context.
     */
    public FpsRepotingView(Context context) {
        super(context);
        // The array must exist before initView fills it.
        mFpsViews = new TextView[TOTAL_COUNT];

        initView();
    }

    /**
     * Initialize a view.
     */
    public void initView() {
        int index = 0;

        for (int i = 0; i < ROW_COUNT; i++) {
            TableRow tableRow = new TableRow(getContext());
            // Alpha 100 of 255 gives a translucent black backdrop behind the white text.
            tableRow.setBackgroundColor(Color.argb(100, 0, 0, 0));

            for (int j = 0; j < COLUMN_COUNT; j++) {
                TextView textView = new TextView(getContext());
                // Width 0 with weight 1.0 gives each of the four cells an equal share of the row
                // width.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                textView.setLayoutParams(params);
                textView.setTextColor(Color.WHITE);
                tableRow.addView(textView);
                mFpsViews[index++] = textView;
            }
            addView(tableRow);
        }

        // Every cell starts by showing only its index and empty p, d and r labels.
        clearFps();
    }

    /**
     * Sets FPS string on each grid location.
     *
     * @param channelIndex The channel index number on {@link MediaChannelGridView}
     * @param packetFps packet FPS value
     * @param decodeFps decode FPS value
     * @param renderFps render FPS value
     */
    public void setFps(int channelIndex, float packetFps, float decodeFps, float renderFps) {
        // Indexes outside 0 to 15 are ignored instead of throwing.
        if (channelIndex >= 0 && channelIndex < TOTAL_COUNT) {
            // Locale.US keeps a dot as the decimal separator, giving four lines such as "3",
            // "p:29.97", "d:29.97" and "r:29.50".
            mFpsViews[channelIndex].setText(String.format(Locale.US, "%d\np:%.2f\nd:%.2f\nr:%.2f", channelIndex, packetFps, decodeFps, renderFps));
        }
    }

    /**
     * Clears FPS strings on each grid location.
     */
    public void clearFps() {
        for (int i = 0; i < TOTAL_COUNT; i++) {
            clearFps(i);
        }
    }

    /**
     * Clears a FPS string on each grid location.
     *
     * @param channelIndex The channel index number on {@link MediaChannelGridView}
     */
    public void clearFps(int channelIndex) {
        if (channelIndex >= 0 && channelIndex < TOTAL_COUNT) {
            mFpsViews[channelIndex].setText(String.format(Locale.US, "%d\np:\nd:\nr:", channelIndex));
        }
    }
}
