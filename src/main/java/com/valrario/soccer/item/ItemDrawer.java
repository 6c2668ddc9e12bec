/*
 * Read-only drawer entry tying an AbstractDrawerActivity.ActivityID to an icon, a title and an
 * optional extra icon; values are set only in the constructors.
 */
package com.valrario.soccer.item;

import android.graphics.drawable.Drawable;

import com.valrario.soccer.base.AbstractDrawerActivity;

public class ItemDrawer {


	/**
	 * Identifies which drawer activity this entry stands for.
	 */
	private AbstractDrawerActivity.ActivityID activityId;
	private Drawable icon;
	private String title;
	private Drawable extraIcon;

	/**
	 * Shortcut for entries without an extra icon; getExtraIcon then returns null.
	 */
	public ItemDrawer(AbstractDrawerActivity.ActivityID activityId, Drawable icon, String title) {
		this(activityId, icon, title, null);
	}

	public ItemDrawer(AbstractDrawerActivity.ActivityID activityId, Drawable icon, String title, Drawable extraIcon) {
		super();
		this.activityId = activityId;
		this.icon = icon;
		this.title = title;
		this.extraIcon = extraIcon;
	}

	public AbstractDrawerActivity.ActivityID getActivityId() {
		return activityId;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getExtraIcon() {
		return extraIcon;
	}
}
