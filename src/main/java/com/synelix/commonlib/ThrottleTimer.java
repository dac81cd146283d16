/*
 * Process-wide timer that remembers when recordTime was last called and tells whether more than a
 * given number of milliseconds has passed since then.
 */
package com.synelix.commonlib;

import android.util.Log;

import java.util.Date;

public class ThrottleTimer {
    private static ThrottleTimer instance = new ThrottleTimer();
    private Date lastTime;
    private ThrottleTimer() {
        lastTime=null;
    }

    public static ThrottleTimer getInstance() {
        if (instance==null)
        {
            instance = new ThrottleTimer();
        }
        return instance;
    }

    private void setLastTime(Date time) {
        lastTime=time;
    }

    /**
     * Checking does not record the time; callers must call recordTime themselves. Before the first
     * recordTime it returns true. The gap must be strictly greater than interval: 5000 ms elapsed
     * with an interval of 5000 returns false, and 5001 returns true.
     */
    public boolean hasElapsed(Date currentTime, int interval) {
        boolean retVal=true;
        if (lastTime==null)
        {
            retVal=true;
        }
        else {
            long diff = currentTime.getTime() - lastTime.getTime();
            if (diff > interval) {
                Log.d("is later",Long.toString(diff));

            } else {
                Log.d("not that long",Long.toString(diff));
                retVal=false;
            }
        }
        return retVal;
    }

    public void recordTime() {
        setLastTime(new Date());
    }
}
