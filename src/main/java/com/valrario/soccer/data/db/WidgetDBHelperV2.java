/*
 * Stores one widget's current news list and serves it back in newest-first order. insertNewsData
 * replaces the whole stored set, and the readers load that set to find the next, previous, latest
 * or a given item, wrapping around at the ends. Results are packed into WidgetNewsItemData with
 * the item's zero-based position and the total count. Helpers come from getHelper and are freed by
 * close, and both update the static maps under the class lock.
 */
package com.valrario.soccer.data.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.data.model.WidgetNews;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.item.ItemNews.ItemNewsListParams;
import com.valrario.soccer.item.ItemNewsEntry;
import com.valrario.soccer.widgets.data.WidgetNewsItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One database file per app widget id, named "valrario_soccer_widget_<id>.db", holding that
 * widget's WidgetNews rows. Helpers are shared per id and reference counted.
 */
public class WidgetDBHelperV2 extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this version makes onUpgrade drop and recreate the news table, which discards the
	 * stored news.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database map for individual databases
	private static SparseArray<WidgetDBHelperV2> sDBHelperMap;
	// Usage counters, the helper is closed when its counter reaches zero
	private static SparseArray<AtomicInteger> sUsageCounterMap;

	private int mAppWidgetId;
	private String mDatabaseName;
	/**
	 * Created in the constructor and keyed by the news item's string id.
	 */
	Dao<WidgetNews, String> mWidgetNewsDAO;

	/**
	 * The maps are created lazily. A new id gets a helper and a counter starting at 0, which is
	 * then incremented, so the first caller leaves it at 1. Every call must be paired with one
	 * close on the returned helper.
	 */
	public static synchronized WidgetDBHelperV2 getHelper(Context context, int appWidgetId) {
		if (sDBHelperMap == null)
			sDBHelperMap = new SparseArray<>();
		if (sUsageCounterMap == null)
			sUsageCounterMap = new SparseArray<>();

		WidgetDBHelperV2 helper = sDBHelperMap.get(appWidgetId);
		if (helper == null) {
			helper = new WidgetDBHelperV2(context.getApplicationContext(), appWidgetId);
			sDBHelperMap.put(appWidgetId, helper);
			sUsageCounterMap.put(appWidgetId, new AtomicInteger(0));
		}

		AtomicInteger counter = sUsageCounterMap.get(appWidgetId);
		counter.incrementAndGet();
		
		return helper;
	}

	private WidgetDBHelperV2(Context context, int appWidgetId) {
		super(context.getApplicationContext(), "valrario_soccer_widget_" + appWidgetId + ".db", null,
				DATABASE_VERSION);
		mAppWidgetId = appWidgetId;
		mDatabaseName = "valrario_soccer_widget_" + appWidgetId + ".db";

		// getDao returns null if DAO creation fails, and the methods below use this field
		// directly.
		mWidgetNewsDAO = DBManager.getDao(context, WidgetNews.class, this);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// Every failure is rethrown as a RuntimeException, so an error while creating the table
		// stops the database from opening.
		try {
			TableUtils.createTable(connectionSource, WidgetNews.class);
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
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The final argument ignores errors such as a missing table, so the table is recreated by
		// onCreate even after a failed drop.
		try {
			// Drop table on migration
			TableUtils.dropTable(connectionSource, WidgetNews.class, true);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		onCreate(database, connectionSource);
	}

	@Override
	public void close() {
		synchronized (WidgetDBHelperV2.class) {
			AtomicInteger counter = sUsageCounterMap.get(mAppWidgetId);
			// When the count reaches zero the helper is closed and both map entries are removed,
			// so a later getHelper for this id opens a new helper.
			if (counter.decrementAndGet() == 0) {
				super.close();
				sDBHelperMap.remove(mAppWidgetId);
				sUsageCounterMap.remove(mAppWidgetId);
			}
		}
	}

	// Public methods

	public void insertNewsData(final Context context, final ItemNews news) {
		// A null news object leaves the stored rows untouched.
		if (news == null)
			return;
		// Replace the stored news with the given ones
		try {
			// The delete and all inserts run as one batch through the DAO.
			mWidgetNewsDAO.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws java.sql.SQLException {					
					// Every existing row is removed first, so entries missing from the new list
					// disappear; a null list leaves the table empty.
					mWidgetNewsDAO.deleteBuilder().delete();

					ArrayList<ItemNewsEntry> list = news.getNewsList();
					if (list == null)
						return null;
					for (int i = 0; i < list.size(); i++) {
						ItemNewsEntry item = list.get(i);
						// Add or update
						WidgetNews widgetNews = new WidgetNews();

						widgetNews.setId(item.getId());
						widgetNews.setShortHeadline(item.getShortHeadline());
						widgetNews.setHeadline(item.getHeadline());
						widgetNews.setTeaser(item.getTeaser());
						widgetNews.setImageUrl(item.getImageUrl());
						widgetNews.setPublishTimestamp(item.getPublishedTimestamp());

						// Rows are written by id, so duplicate ids in the list end up as one row
						// holding the values of the last one.
						mWidgetNewsDAO.createOrUpdate(widgetNews);
					}
					return null;
				}
			});
		} catch (Exception e) {
			logException(context, e);
			e.printStackTrace();
		}

	}

	/**
	 * Example, with stored items a, b and c from newest to oldest: current b returns c at index 2,
	 * current c wraps to a at index 0, and an unknown id returns a at index 0. Returns null when
	 * there are no rows or the query failed.
	 */
	public WidgetNewsItemData getNextNews(Context context, String currentId) {
		WidgetNews newsItem = null;
		int index = 0;
		WidgetNewsItemData result = null;
		int i;
		List<WidgetNews> newsList = getAllNews(context);
		if (newsList != null && !newsList.isEmpty()) {
			int count = newsList.size();
			boolean foundCurrentNewsId = false;
			for (i = 0; i < count; i++) {
				if (newsList.get(i).getId().compareTo(currentId) == 0) {
					// We've found current news id, next item is the one
					if (i < newsList.size() - 1) {
						newsItem = newsList.get(i + 1);
						index = i + 1;
					} else {
						// return first element
						newsItem = newsList.get(0);
						index = 0;
					}
					foundCurrentNewsId = true;
					break;
				}
			}
			if (!foundCurrentNewsId) {
				newsItem = newsList.get(0);
				index = 0;
			}
			result = buildWidgetNewsItem(newsItem, index, count);
		}
		return result;
	}

	/**
	 * Mirror of getNextNews. With a, b and c stored newest first, current b gives a at index 0 and
	 * current a wraps to c at index 2; an unknown id gives the newest item.
	 */
	public WidgetNewsItemData getPreviousNews(Context context, String currentId) {
		WidgetNews newsItem = null;
		int index = 0;
		WidgetNewsItemData result = null;
		int i;
		List<WidgetNews> newsList = getAllNews(context);
		if (newsList != null && !newsList.isEmpty()) {
			int count = newsList.size();

			boolean foundCurrentNewsId = false;
			for (i = 0; i < count; i++) {
				if (newsList.get(i).getId().compareTo(currentId) == 0) {
					// We've found current news id, previous item is the one
					if (i > 0) {
						newsItem = newsList.get(i - 1);
						index = i - 1;
					} else {
						// return last element
						newsItem = newsList.get(newsList.size() - 1);
						index = newsList.size() - 1;
					}
					foundCurrentNewsId = true;
					break;
				}
			}
			if (!foundCurrentNewsId) {
				newsItem = newsList.get(0);
				index = 0;
			}
			result = buildWidgetNewsItem(newsItem, index, count);
		}
		return result;
	}

	/**
	 * Counts all rows, then fetches only the newest by publishTimestamp and reports it at index 0.
	 * Returns null when the table is empty or a query throws.
	 */
	public WidgetNewsItemData getLatestNews(Context context) {
		WidgetNewsItemData result = null;
		try {
			int count = (int) mWidgetNewsDAO.countOf();
			QueryBuilder<WidgetNews, String> queryBuilder = mWidgetNewsDAO.queryBuilder();
			queryBuilder.orderBy("publishTimestamp", false);
			queryBuilder.limit((long) 1);
			List<WidgetNews> newsList = queryBuilder.query();
			if (newsList != null && newsList.size() != 0) {
				result = buildWidgetNewsItem(newsList.get(0), 0, count);
			}
		} catch (java.sql.SQLException e) {
			logException(context, e);
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * Returns the matching item with its position, or the newest item at index 0 when the id is
	 * not stored.
	 */
	public WidgetNewsItemData getNewsById(Context context, String currentId) {
		WidgetNews newsItem = null;
		int index = 0;
		WidgetNewsItemData result = null;
		int i;
		List<WidgetNews> newsList = getAllNews(context);
		if (newsList != null && !newsList.isEmpty()) {
			int count = newsList.size();

			boolean foundCurrentNewsId = false;
			for (i = 0; i < count; i++) {
				if (newsList.get(i).getId().compareTo(currentId) == 0) {
					// We've found current news id, this item is the one
						newsItem = newsList.get(i);
						index = i;
						foundCurrentNewsId = true;
						break;
				}
			}
			if (!foundCurrentNewsId) {
				newsItem = newsList.get(0);
				index = 0;
			}
			result = buildWidgetNewsItem(newsItem, index, count);
		}
		return result;
	}	

	/**
	 * Newest-first order here defines the indices used by every navigation method. Returns null
	 * when the query throws.
	 */
	private List<WidgetNews> getAllNews(Context context) {
		List<WidgetNews> newsList = null;
		try {
			QueryBuilder<WidgetNews, String> queryBuilder = mWidgetNewsDAO.queryBuilder();
			queryBuilder.orderBy("publishTimestamp", false);
			newsList = queryBuilder.query();
		} catch (java.sql.SQLException e) { 
			e.printStackTrace();
		}
		return newsList;
	}

	/**
	 * Builds the full entry list and the position of currentArticleId in it. compareTo is called
	 * on currentArticleId, so it must be non-null whenever rows exist.
	 */
	public ItemNewsListParams getNewsParams(String currentArticleId) {
		ArrayList<ItemNewsEntry> newsList = null;
		try {
			QueryBuilder<WidgetNews, String> queryBuilder = mWidgetNewsDAO
					.queryBuilder();	
			queryBuilder.orderBy("publishTimestamp", false);
			List<WidgetNews> newsListRaw = queryBuilder.query();

			// Convert raw to structured params

			newsList = new ArrayList<ItemNewsEntry>(newsListRaw.size());
			for (int i = 0; i < newsListRaw.size(); i++) {
				WidgetNews news = newsListRaw.get(i);
				newsList.add(new ItemNewsEntry(news.getId(), news
						.getShortHeadline(), news.getHeadline(), news
						.getTeaser(), news.getImageUrl(), news
						.getPublishTimestamp()));
			}
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			// After a failed query the list is empty and the returned index is 0.
			newsList = new ArrayList<ItemNewsEntry>();
		}
		// Find index to be returned
		int index = 0;
		for (int i = 0; i < newsList.size(); i++) {
			if (currentArticleId.compareTo(newsList.get(i).getId()) == 0) {
				index = i;
				break;
			}
		}
		return new ItemNewsListParams(newsList, index);
	}

	/**
	 * Removes this widget's database file, found by its per-id name.
	 */
	public void delete(Context context) {
		context.deleteDatabase(mDatabaseName);
	}
	
	// Utility methods

	private WidgetNewsItemData buildWidgetNewsItem(WidgetNews newsItem,
			int index, int count) {
		// index is the item's zero-based position in newest-first order and count is the total
		// number of stored rows.
		WidgetNewsItemData result = new WidgetNewsItemData();
		result.setId(newsItem.getId());
		result.setHeadline(newsItem.getHeadline());
		result.setTeaser(newsItem.getTeaser());
		result.setImageUrl(newsItem.getImageUrl());
		result.setPublishTimestamp(newsItem.getPublishTimestamp());
		result.setIndex(index);
		result.setCount(count);
		return result;
	}


	/**
	 * Sends the exception to the analytics tracker as a non-fatal hit. The application context
	 * must be a BaseApplication for the cast to succeed.
	 */
	private void logException(Context context, Exception e) {

		((BaseApplication) context.getApplicationContext())
				.getTracker()
				.send(new HitBuilders.ExceptionBuilder()
				.setDescription(
						new StandardExceptionParser(context, null) // Context and
																	// optional
																	// collection
																	// of package
																	// names to
																	// be used
																	// in
																	// reporting
																	// the
																	// exception.
								.getDescription(Thread.currentThread().getName(), // The name of
																	// the thread on
																	// which the
																	// exception
																	// occurred.
										e)) // The exception.
				.setFatal(false) // FALSE if the crash was caught and handled,
									// e.g. with a try/catch block.
				.build());
	}

}
