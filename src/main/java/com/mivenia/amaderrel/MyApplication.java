/*
 * Hands every screen the same Google Analytics tracker for a given TrackerName, building it from
 * PROPERTY_ID the first time it is asked for.
 */
package com.mivenia.amaderrel;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {

    // Placeholder property id of the analytics account.
    private static final String PROPERTY_ID = "UA-XXXXX-Y";

    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Only getTracker fills this map. Because getTracker is synchronized, two threads asking at
     * once cannot each build a tracker for the same name.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * One tracker per name, made on the first request and kept for the life of the process.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(PROPERTY_ID);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
