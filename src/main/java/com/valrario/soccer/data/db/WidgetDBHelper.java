/*
 * Keeps one shared ORMLite helper for the widget database file, handed out by getHelper and
 * released by close with a usage count. The file is opened at version 1, onCreate creates no
 * tables and onUpgrade only logs.
 */
package com.valrario.soccer.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

public class WidgetDBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "soccersuperscores_widget.db";
	private static final int DATABASE_VERSION = 1;

    private static WidgetDBHelper helper = null;
    /**
     * Counts callers holding the shared helper; each getHelper must be matched by exactly one
     * close.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

	public WidgetDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

		Log.d("debug", "onUpgrade, oldVersion="+oldVersion + ", newVersion="+newVersion);
	}

    public static synchronized WidgetDBHelper getHelper(Context context)
    {
        if (helper == null)
        {
            helper = new WidgetDBHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    @Override
    public void close() {
        synchronized (WidgetDBHelper.class) {
            // Only the last holder really closes the database and clears the singleton, so the
            // next getHelper builds a new helper.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                helper = null;
            }
        }
    }
}
