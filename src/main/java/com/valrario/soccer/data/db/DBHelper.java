/*
 * Opens the app's SQLite database through ORMLite using one shared, reference-counted helper.
 * getHelper creates the helper lazily and counts each caller. close releases one use and really
 * closes the helper only when the count reaches zero. onCreate builds the tables, and onUpgrade
 * applies each version step in turn.
 */
package com.valrario.soccer.data.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valrario.soccer.data.model.Area;
import com.valrario.soccer.data.model.LocalDataVersion;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.data.model.TableZone;
import com.valrario.soccer.data.model.TeamSeason;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "soccersuperscores.db";
    private static final int DATABASE_VERSION = 2;
    private static DBHelper helper = null;

    /**
     * Counts open uses; each getHelper call must be matched by exactly one close.
     */
    private final static AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Helpers made directly through this constructor are not counted or shared.
     */
    public DBHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new DBHelper(context.getApplicationContext());
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    @Override
    public void close() {
        // Locks the same class monitor as the static synchronized getHelper, so creating and
        // closing cannot interleave.
        synchronized (DBHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                // Clearing the reference makes the next getHelper build a fresh helper instead of
                // returning a closed one.
                helper = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Any failure is rethrown unchecked, so opening the database fails rather than continuing
        // with missing tables. TeamSeason is not among the tables created here.
        try {
            TableUtils.createTable(connectionSource, Area.class);
            TableUtils.createTable(connectionSource, Season.class);
            TableUtils.createTable(connectionSource, TableZone.class);
            TableUtils.createTable(connectionSource, LocalDataVersion.class);
        } catch (SQLException e) {
            Log.e("ValraRio", "Can't create database", e);
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.d("debug", "onUpgrade, oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        try {
            List<String> migrations = new ArrayList<String>();

            // Runs every step from oldVersion + 1 up to newVersion; going from 1 to 2 hits the
            // case once. The final true ignores errors, so a missing TeamSeason table does not
            // throw.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                switch (version) {
                    case DATABASE_VERSION:
                        TableUtils.dropTable(connectionSource, TeamSeason.class, true);
                        break;
                }
            }

            for (String migration : migrations) {
                // Each statement gets its own transaction, so an earlier statement is not rolled
                // back if a later one fails.
                sqLiteDatabase.beginTransaction();
                try {
                    sqLiteDatabase.execSQL(migration);
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            Log.e("debug", "Can't migrate databases, bootstrap database, data will be lost");
            // Falls back to re-running table creation.
            onCreate(sqLiteDatabase, connectionSource);
        }
    }
}
