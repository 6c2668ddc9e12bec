package com.valrario.soccer.background;

/**
 * A Callback interface for clients of the app init service.
 * This mechanism allows clients to be notified.
 */
public interface AppInitService$AppInitServiceListener {

	/**
	 * Callback for when initialization progress has been updated.
	 */
	public abstract void onAppInitProgressUpdated(String status);

	/**
	 * Callback for when initialization has successed.
	 */
	public abstract void onAppInitSuccessed();

	/**
	 * Callback for when initialization has failed.
	 */
	public abstract void onAppInitFailed();

}
