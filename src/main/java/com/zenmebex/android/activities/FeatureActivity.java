/*
 * Base screen for one feature of the active gathering. onCreate reads the active gathering's id
 * from preferences, then queries the feature's label on the main thread through its
 * FeatureProvider item URI. getFeature and getActiveGathering return null until then, so
 * subclasses read them only after super.onCreate. A view is tracked on each resume, or whenever
 * the subclass calls trackView when trackOnResume is false, using the three strings each subclass
 * supplies.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.analytics.Tracker;
import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;

/**
 * A screen that shows one feature of the active gathering and tracks each view of it.
 */
public abstract class FeatureActivity extends ComponentActivity {
    long featureId;
    final String featureType;
    // When false, the subclass calls trackView() itself, once its content has loaded.
    private final boolean trackOnResume;
    private Gathering activeGathering;
    private Feature feature;
    private int nextLoaderId;

    FeatureActivity(long featureId, String featureType, boolean trackOnResume) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.trackOnResume = trackOnResume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeGathering = Gathering.getActive(this);
        // A feature that isn't stored gets an empty label.
        try (Cursor cursor = getContentResolver().query(FeatureProvider.getContentUri(activeGathering.getId(), featureId),
                new String[]{"label"}, null, null, null)) {
            feature = new Feature(cursor.moveToFirst() ? cursor.getString(0) : "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackOnResume) {
            trackView();
        }
    }

    Feature getFeature() {
        return feature;
    }

    Gathering getActiveGathering() {
        return activeGathering;
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    /**
     * Starts at 0, so each call hands out 0, 1, 2 and so on, giving loader ids that are distinct
     * within one activity instance.
     */
    int generateLoaderId() {
        return nextLoaderId++;
    }

    void trackView() {
        Tracker.trackView(getTrackingScreen(), getTrackingTitle(), getTrackingPath());
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();
}
