/*
 * Stand-in for the Urban Airship push SDK (old APID-era API): the options given to
 * UAirship.takeOff. Only the fields the app sets are here. The stand-in talks to no server,
 * so keys and secrets are not checked; takeOff only logs the key and transport in use.
 */
package com.urbanairship;

public class AirshipConfigOptions {

	public String developmentAppKey;
	public String developmentAppSecret;
	public String productionAppKey;
	public String productionAppSecret;

	/** android.util.Log level used while inProduction is false. */
	public int developmentLogLevel;
	/** android.util.Log level used while inProduction is true. */
	public int productionLogLevel;

	public boolean inProduction;

	/** Sender id the GCM registration is made for. */
	public String gcmSender;
	/** Push transport, "gcm" in this app. */
	public String transport;

	public boolean richPushEnabled;
	public int minSdkVersion;

	/** The app key of the mode in use (production or development). */
	public String getAppKey() {
		return inProduction ? productionAppKey : developmentAppKey;
	}

	/** The log level of the mode in use. */
	public int getLoggerLevel() {
		return inProduction ? productionLogLevel : developmentLogLevel;
	}
}
