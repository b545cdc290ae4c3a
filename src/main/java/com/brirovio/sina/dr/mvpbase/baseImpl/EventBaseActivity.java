/*
 * Activity base that reports page start, page end, pause and resume to EventAgent, and keeps a
 * running total of foreground time for each activity class, stored under the class's simple name.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brirovio.sina.dr.lib.EventSpUtils;
import com.brirovio.sina.libcommon.base.EventAgent;

public abstract class EventBaseActivity extends AppCompatActivity {
    private boolean recordTime = true;

    long startTime;
    long totalDuration;

    /**
     * Subclasses override this to turn off both the timing and the page start and end events.
     */
    protected boolean shouldRecord() {
        return recordTime;
    }

    protected void saveDuration() {
        EventAgent.onPageEnd(this.getClass().getSimpleName());
        totalDuration += System.currentTimeMillis() - startTime;
        EventSpUtils.putLong(this, this.getClass().getSimpleName(), totalDuration);
    }

    protected void startTiming() {
        EventAgent.onPageStart(this.getClass().getSimpleName());
        startTime = System.currentTimeMillis();
        // The stored total is reloaded on every resume, so time adds up across visits: a stored
        // 5000 ms plus a 3000 ms visit is saved as 8000 ms on pause.
        totalDuration = EventSpUtils.getLong(this, this.getClass().getSimpleName(), 0L);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAgent.onPause(this);
        if (shouldRecord()) {
            saveDuration();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAgent.onResume(this);
        if (shouldRecord()) {
            startTiming();
        }
    }
}
