/*
 * Serializable holder of a start and end calendar, each set to the current time when the object is
 * built.
 */
package com.priveria.shc.media;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class TimeLineData implements Serializable {

    private static final long serialVersionUID = 6423067497862175382L;

    private GregorianCalendar mStartCalendar = new GregorianCalendar();
    private GregorianCalendar mEndCalendar = new GregorianCalendar();

    public GregorianCalendar getStartTime() {
        return mStartCalendar;
    }

    public GregorianCalendar getEndTime() {
        return mEndCalendar;
    }

    /**
     * Keeps the caller's calendar object itself, so later changes to it show through getStartTime;
     * null is not rejected.
     */
    public void setStartTime(GregorianCalendar startTime) {
        mStartCalendar = startTime;
    }

    public void setEndTime(GregorianCalendar endTime) {
        mEndCalendar = endTime;
    }

}
