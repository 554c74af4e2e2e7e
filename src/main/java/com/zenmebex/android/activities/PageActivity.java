/*
 * Shows one page feature of the active gathering as HTML in a WebView. onCreate settles the
 * feature id, inflates the layout and starts a loader. The loader queries the pages provider for
 * that feature. onLoadFinished then renders the first row's body and records a screen view.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private PageViewBinding binding;

    public PageActivity() {
        // The feature id starts at 0, which tells onCreate to take it from the launching intent.
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the base class already sees the id from the
        // "feature_id" extra; a missing extra leaves it at 0.
        if (featureId == 0L) {
            this.featureId = getIntent().getLongExtra("feature_id", 0L);
        }
        super.onCreate(savedInstanceState);

        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getFeature().getLabel());
        WebViews.setupWebView(this, binding.pageBody);
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's own state rides in the same bundle, so the shown page survives recreation.
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.valueOf(getTitle());
    }

    @Override
    String getTrackingPath() {
        // Locale.US keeps the ids as ASCII digits on any device locale; gathering 7 and feature 12
        // give a path ending "/gatherings/7/pages/12".
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d", 2575, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                "_id",
                "body"
        };
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection, "feature_id = ?", new String[]{String.valueOf(featureId)}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first matching row is shown, and column 1 is "body" by the projection order. An
        // empty cursor leaves the WebView untouched, but the view is still tracked.
        if (cursor.moveToFirst()) {
            WebViews.displayFragment(this, binding.pageBody, cursor.getString(1));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}
}
