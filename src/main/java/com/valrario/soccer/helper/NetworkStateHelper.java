/*
 * Answers questions about the active network by reading ConnectivityManager's active NetworkInfo
 * on every call. Nothing is cached, so each result reflects the state at the moment of the call.
 * isConnected and isConnectedFast both treat a missing active network as "not connected". The
 * speed rule lives in isConnectionFast, which looks only at the type and subtype codes.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * State of the active network connection.
 */
public class NetworkStateHelper {

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network; every caller checks for that.
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Wi-Fi and wired connections count as fast, mobile ones from 3G (UMTS) on.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Short-circuit order matters: isConnectionFast is reached only with a non-null, connected
        // network.
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    /**
     * The type name, with the mobile subtype when there is one, e.g. "WIFI" or "MOBILE (LTE)";
     * "Unknown" without an active network.
     */
    public static String getConnectionType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null) {
            return "Unknown";
        }
        String subtype = info.getSubtypeName();
        // Wi-Fi normally has no subtype name, so it yields just the type name, e.g. "WIFI".
        if (subtype == null || subtype.length() == 0) {
            return info.getTypeName();
        }
        return info.getTypeName() + " (" + subtype + ")";
    }

    private static boolean isConnectionFast(int type, int subType) {
        // Any type other than Wi-Fi, Ethernet or mobile, such as Bluetooth, falls through to
        // false.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Only the listed slow or unknown subtypes are rejected; every other subtype counts as
            // fast. For example, EDGE gives false and LTE reaches the default and gives true.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }
}
