/*
 * Stand-in for the Tapjoy SDK (legacy TapjoyConnect API): answer to
 * TapjoyConnect.spendTapPoints.
 */
package com.tapjoy;

public interface TapjoySpendPointsNotifier {

	/** The points were taken; pointTotal is the balance left. */
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
