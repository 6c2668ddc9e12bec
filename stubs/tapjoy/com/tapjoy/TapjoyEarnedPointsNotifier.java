/*
 * Stand-in for the Tapjoy SDK (legacy TapjoyConnect API): told when the balance has grown
 * since the last time it was read (points earned from offers).
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {

	void earnedTapPoints(int amount);
}
