/*
 * Stand-in for the Tapjoy SDK (legacy TapjoyConnect API): answer to
 * TapjoyConnect.getTapPoints.
 */
package com.tapjoy;

public interface TapjoyNotifier {

	/** The current balance of the virtual currency. */
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
