/*
 * Stand-in for the Tapjoy SDK (legacy TapjoyConnect API): answer to
 * TapjoyConnect.awardTapPoints.
 */
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {

	/** The points were added; pointTotal is the new balance. */
	void getAwardPointsResponse(String currencyName, int pointTotal);

	void getAwardPointsResponseFailed(String error);
}
