package com.zenmebex.android.data;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * A gathering; each has its own database. The active one's id is kept in the default
 * SharedPreferences.
 */
public class Gathering {
    public static final String ACTIVE_GATHERING_ID = "active_gathering_id";

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @SuppressWarnings("deprecation")
    public static Gathering getActive(Context context) {
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(context).getLong(ACTIVE_GATHERING_ID, 0L));
    }
}
