/*
 * Works out which country the device is in, as a country code string, and turns country codes into
 * numeric ids. updateLocationFallback reads the last known coarse location synchronously and hands
 * it to GetCountryCodeTask, which reverse-geocodes it on a background thread. Back on the main
 * thread, the task falls back to the SIM country only when geocoding gave nothing and no code was
 * saved before, then calls storeCountryCode. storeCountryCode writes a non-empty code to two
 * places together: the BaseApplication field and the PrefsManager entry. getCountryCode later
 * reads the application field, and getGSMCountryId maps that code, or any given code, to an int
 * id, with -1 when nothing matches.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;
import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers plus the nested task, so callers never create an instance. All state
 * lives in BaseApplication and PrefsManager, not in this class.
 */
public class DeviceLocationManager {

	/**
	 * Starts a country refresh and returns at once; the stored country code changes only later,
	 * when the task's onPostExecute runs. Because AsyncTask.execute must be called from the main
	 * thread, callers should call this from the UI thread. A getCountryCode call made right after
	 * this still sees the previous value. A null location is passed through on purpose: the task
	 * then yields null and the SIM fallback in onPostExecute decides what happens.
	 */
	public static void updateLocationFallback(final Context context) {

		//last known location
		Location loc = findLastKnownLocation(context);

		//start geocoding
		new DeviceLocationManager.GetCountryCodeTask(context).execute(loc);

	}

	/**
	 * Runs on the caller's thread and does not ask for a fresh fix. It only returns whatever
	 * location the chosen provider already cached, so the result may be stale or null. Null comes
	 * back when no enabled provider fits, or when the provider has no cached fix yet.
	 */
	private static Location findLastKnownLocation(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		Criteria criteria = new Criteria();
		// Coarse accuracy is enough because only the country is derived from this location; asking
		// for fine accuracy would favour a GPS provider, which often has no cached fix.
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// Passing true restricts the choice to enabled providers, so a null result means no
		// enabled provider meets the criteria.
		String provider = locationManager.getBestProvider(criteria, true);
		// Tries the network provider as a second chance, and only when it reports itself enabled,
		// so getLastKnownLocation is never asked about a disabled provider.
		if (provider == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		}
		// With no usable provider, loc stays null and the caller receives null instead of an
		// exception.
		if (provider != null) {
			loc = locationManager.getLastKnownLocation(provider);
		}
		return loc;
	}

	/**
	 *  return empty string if no sim is present
	 */
	static String getSimCountryCode(Context context) {
		// Reads the country from the SIM card, not from the location, so it still works when
		// location is off or has no cached fix.
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String ret;
		// Only the absent state is filtered out; any other SIM state, such as one still loading,
		// still queries getSimCountryIso, which may itself return an empty string.
		if (mTelephonyMgr.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
			ret = mTelephonyMgr.getSimCountryIso();
		} else {
			// An empty string instead of null lets callers test the result with TextUtils.isEmpty,
			// which storeCountryCode does before writing anything.
			ret = "";
		}

		return ret;
	}

	/**
	 * Writes the code to memory and to storage together, so the in-memory value and the saved
	 * value stay the same.
	 */
	static void storeCountryCode(Context context, String fetchedCC) {

		// Null or empty input is ignored, so a failed lookup never erases a code stored earlier.
		// For example, if "de" was stored and a new attempt yields "", the stored value stays
		// "de".
		if (!TextUtils.isEmpty(fetchedCC)) {
			// The cast needs the application object to be a BaseApplication; getCountryCode and
			// the task's error handling rely on the same cast.
			BaseApplication app = (BaseApplication) context.getApplicationContext();
			// Updates the in-memory copy first; this is the value getCountryCode returns.
			app.setDeviceCountryCode(fetchedCC);
			// Saves the code to preferences. onPostExecute reads this entry back to decide whether
			// the SIM fallback is allowed.
			PrefsManager.saveLastKnownLocation(context, fetchedCC);
		}
	}

	/** return cached */
	public static String getCountryCode(final Context context) {
		// Reads only the in-memory field and starts no lookup. Until updateLocationFallback has
		// finished, this returns whatever BaseApplication holds.
		return ((BaseApplication) context.getApplicationContext()).getDeviceCountryCode();
	}

	/**
	 * Joins the cached code with the string mapping below. The cached code must be non-null,
	 * because the mapping dereferences it on its first comparison.
	 */
	public static int getGSMCountryId(final Context context) {
		String cc = getCountryCode(context);
		return getGSMCountryId(cc);
	}

	/**
	 * A linear chain of case-insensitive whole-string comparisons, checked top to bottom, where
	 * the first match returns. Two-letter codes and three-letter codes both work, and some entries
	 * accept an extra three-letter form as well, so several strings lead to the same id. cc must
	 * not be null. An empty or unlisted string falls through every branch to -1. The ids are not
	 * in order along the chain, so new entries can go anywhere, but a string already matched
	 * higher up can never reach a later branch.
	 */
	public static int getGSMCountryId(String cc) {

		// maps a two- or three-letter country code to the internal country id, -1 if unknown
		if (cc.compareToIgnoreCase("AF") == 0 ||
				cc.compareToIgnoreCase("AFG") == 0) {
			// Example: "af", "AF" and "afg" all return 8 here, because compareToIgnoreCase returns
			// 0 regardless of letter case.
			return 8;
		} else if (cc.compareToIgnoreCase("AU") == 0 ||
				cc.compareToIgnoreCase("AUS") == 0) {
			return 19;
		} else if (cc.compareToIgnoreCase("BH") == 0 ||
				cc.compareToIgnoreCase("BHR") == 0) {
			return 23;
		} else if (cc.compareToIgnoreCase("BD") == 0 ||
				cc.compareToIgnoreCase("BGD") == 0 ||
				cc.compareToIgnoreCase("BAN") == 0) {
			// This group accepts three strings; any one of them returns the same id.
			return 24;
		} else if (cc.compareToIgnoreCase("BT") == 0 ||
				cc.compareToIgnoreCase("BTN") == 0 ||
				cc.compareToIgnoreCase("BHU") == 0) {
			return 31;
		} else if (cc.compareToIgnoreCase("BN") == 0 ||
				cc.compareToIgnoreCase("BRN") == 0 ||
				cc.compareToIgnoreCase("BRU") == 0) {
			return 37;
		} else if (cc.compareToIgnoreCase("KH") == 0 ||
				cc.compareToIgnoreCase("KHM") == 0 ||
				cc.compareToIgnoreCase("CAM") == 0) {
			return 41;
		} else if (cc.compareToIgnoreCase("CN") == 0 ||
				cc.compareToIgnoreCase("CHN") == 0) {
			return 49;
		} else if (cc.compareToIgnoreCase("TW") == 0 ||
				cc.compareToIgnoreCase("TWN") == 0 ||
				cc.compareToIgnoreCase("TPE") == 0) {
			return 50;
		} else if (cc.compareToIgnoreCase("GU") == 0 ||
				cc.compareToIgnoreCase("GUM") == 0) {
			return 84;
		} else if (cc.compareToIgnoreCase("HK") == 0 ||
				cc.compareToIgnoreCase("HKG") == 0) {
			return 91;
		} else if (cc.compareToIgnoreCase("IN") == 0 ||
				cc.compareToIgnoreCase("IND") == 0) {
			return 94;
		} else if (cc.compareToIgnoreCase("ID") == 0 ||
				cc.compareToIgnoreCase("IDN") == 0) {
			return 95;
		} else if (cc.compareToIgnoreCase("IR") == 0 ||
				cc.compareToIgnoreCase("IRN") == 0) {
			return 96;
		} else if (cc.compareToIgnoreCase("IQ") == 0 ||
				cc.compareToIgnoreCase("IRQ") == 0) {
			return 97;
		} else if (cc.compareToIgnoreCase("JP") == 0 ||
				cc.compareToIgnoreCase("JPN") == 0) {
			return 102;
		} else if (cc.compareToIgnoreCase("JO") == 0 ||
				cc.compareToIgnoreCase("JOR") == 0) {
			return 103;
		} else if (cc.compareToIgnoreCase("KP") == 0 ||
				cc.compareToIgnoreCase("PRK") == 0) {
			return 106;
		} else if (cc.compareToIgnoreCase("KR") == 0 ||
				cc.compareToIgnoreCase("KOR") == 0) {
			return 107;
		} else if (cc.compareToIgnoreCase("KW") == 0 ||
				cc.compareToIgnoreCase("KWT") == 0 ||
				cc.compareToIgnoreCase("KUW") == 0) {
			return 108;
		} else if (cc.compareToIgnoreCase("KG") == 0 ||
				cc.compareToIgnoreCase("KGZ") == 0) {
			return 109;
		} else if (cc.compareToIgnoreCase("LA") == 0 ||
				cc.compareToIgnoreCase("LAO") == 0) {
			return 110;
		} else if (cc.compareToIgnoreCase("LB") == 0 ||
				cc.compareToIgnoreCase("LBN") == 0 ||
				cc.compareToIgnoreCase("LIB") == 0) {
			return 112;
		} else if (cc.compareToIgnoreCase("MO") == 0 ||
				cc.compareToIgnoreCase("MAC") == 0) {
			return 119;
		} else if (cc.compareToIgnoreCase("MY") == 0 ||
				cc.compareToIgnoreCase("MYS") == 0 ||
				cc.compareToIgnoreCase("MAS") == 0) {
			return 123;
		} else if (cc.compareToIgnoreCase("MV") == 0 ||
				cc.compareToIgnoreCase("MDV") == 0) {
			return 124;
		} else if (cc.compareToIgnoreCase("MN") == 0 ||
				cc.compareToIgnoreCase("MNG") == 0 ||
				cc.compareToIgnoreCase("MGL") == 0) {
			return 131;
		} else if (cc.compareToIgnoreCase("MM") == 0 ||
				cc.compareToIgnoreCase("MMR") == 0 ||
				cc.compareToIgnoreCase("MYA") == 0) {
			return 135;
		} else if (cc.compareToIgnoreCase("NP") == 0 ||
				cc.compareToIgnoreCase("NPL") == 0 ||
				cc.compareToIgnoreCase("NEP") == 0) {
			return 137;
		} else if (cc.compareToIgnoreCase("OM") == 0 ||
				cc.compareToIgnoreCase("OMN") == 0 ||
				cc.compareToIgnoreCase("OMA") == 0) {
			return 147;
		} else if (cc.compareToIgnoreCase("PK") == 0 ||
				cc.compareToIgnoreCase("PAK") == 0) {
			return 148;
		} else if (cc.compareToIgnoreCase("PS") == 0 ||
				cc.compareToIgnoreCase("PSE") == 0 ||
				cc.compareToIgnoreCase("PAL") == 0) {
			return 149;
		} else if (cc.compareToIgnoreCase("PH") == 0 ||
				cc.compareToIgnoreCase("PHL") == 0 ||
				cc.compareToIgnoreCase("PHI") == 0) {
			return 154;
		} else if (cc.compareToIgnoreCase("QA") == 0 ||
				cc.compareToIgnoreCase("QAT") == 0) {
			return 158;
		} else if (cc.compareToIgnoreCase("SA") == 0 ||
				cc.compareToIgnoreCase("SAU") == 0 ||
				cc.compareToIgnoreCase("KSA") == 0) {
			return 164;
		} else if (cc.compareToIgnoreCase("SG") == 0 ||
				cc.compareToIgnoreCase("SGP") == 0 ||
				cc.compareToIgnoreCase("SIN") == 0) {
			return 170;
		} else if (cc.compareToIgnoreCase("LK") == 0 ||
				cc.compareToIgnoreCase("LKA") == 0 ||
				cc.compareToIgnoreCase("SRI") == 0) {
			return 177;
		} else if (cc.compareToIgnoreCase("SY") == 0 ||
				cc.compareToIgnoreCase("SYR") == 0) {
			return 186;
		} else if (cc.compareToIgnoreCase("TJ") == 0 ||
				cc.compareToIgnoreCase("TJK") == 0) {
			return 189;
		} else if (cc.compareToIgnoreCase("TH") == 0 ||
				cc.compareToIgnoreCase("THA") == 0) {
			return 191;
		} else if (cc.compareToIgnoreCase("TM") == 0 ||
				cc.compareToIgnoreCase("TKM") == 0) {
			return 197;
		} else if (cc.compareToIgnoreCase("AE") == 0 ||
				cc.compareToIgnoreCase("ARE") == 0 ||
				cc.compareToIgnoreCase("UAE") == 0) {
			return 202;
		} else if (cc.compareToIgnoreCase("UZ") == 0 ||
				cc.compareToIgnoreCase("UZB") == 0) {
			return 205;
		} else if (cc.compareToIgnoreCase("VN") == 0 ||
				cc.compareToIgnoreCase("VNM") == 0 ||
				cc.compareToIgnoreCase("VIE") == 0) {
			return 208;
		} else if (cc.compareToIgnoreCase("YE") == 0 ||
				cc.compareToIgnoreCase("YEM") == 0) {
			return 210;
		} else if (cc.compareToIgnoreCase("TL") == 0 ||
				cc.compareToIgnoreCase("TLS") == 0 ||
				cc.compareToIgnoreCase("EAT") == 0) {
			return 221;
		} else if (cc.compareToIgnoreCase("MP") == 0 ||
				cc.compareToIgnoreCase("MNP") == 0 ||
				cc.compareToIgnoreCase("NMI") == 0) {
			return 251;
		} else if (cc.compareToIgnoreCase("MPA") == 0) {
			// Only this three-letter string reaches this id; no two-letter form is accepted.
			return 271;
		} else if (cc.compareToIgnoreCase("DZ") == 0 ||
				cc.compareToIgnoreCase("DZA") == 0 ||
				cc.compareToIgnoreCase("ALG") == 0) {
			return 10;
		} else if (cc.compareToIgnoreCase("AO") == 0 ||
				cc.compareToIgnoreCase("AGO") == 0 ||
				cc.compareToIgnoreCase("ANG") == 0) {
			return 13;
		} else if (cc.compareToIgnoreCase("BJ") == 0 ||
				cc.compareToIgnoreCase("BEN") == 0) {
			return 29;
		} else if (cc.compareToIgnoreCase("BW") == 0 ||
				cc.compareToIgnoreCase("BWA") == 0 ||
				cc.compareToIgnoreCase("BOT") == 0) {
			return 34;
		} else if (cc.compareToIgnoreCase("BF") == 0 ||
				cc.compareToIgnoreCase("BFA") == 0) {
			return 39;
		} else if (cc.compareToIgnoreCase("BI") == 0 ||
				cc.compareToIgnoreCase("BDI") == 0) {
			return 40;
		} else if (cc.compareToIgnoreCase("CM") == 0 ||
				cc.compareToIgnoreCase("CMR") == 0) {
			return 42;
		} else if (cc.compareToIgnoreCase("CV") == 0 ||
				cc.compareToIgnoreCase("CPV") == 0) {
			return 44;
		} else if (cc.compareToIgnoreCase("CF") == 0 ||
				cc.compareToIgnoreCase("CAF") == 0 ||
				cc.compareToIgnoreCase("CTA") == 0) {
			return 46;
		} else if (cc.compareToIgnoreCase("TD") == 0 ||
				cc.compareToIgnoreCase("TCD") == 0 ||
				cc.compareToIgnoreCase("CHA") == 0) {
			return 47;
		} else if (cc.compareToIgnoreCase("CG") == 0 ||
				cc.compareToIgnoreCase("COG") == 0 ||
				cc.compareToIgnoreCase("CGO") == 0) {
			return 52;
		} else if (cc.compareToIgnoreCase("CD") == 0 ||
				cc.compareToIgnoreCase("COD") == 0) {
			return 53;
		} else if (cc.compareToIgnoreCase("CI") == 0 ||
				cc.compareToIgnoreCase("CIV") == 0) {
			return 60;
		} else if (cc.compareToIgnoreCase("DJ") == 0 ||
				cc.compareToIgnoreCase("DJI") == 0) {
			return 62;
		} else if (cc.compareToIgnoreCase("EG") == 0 ||
				cc.compareToIgnoreCase("EGY") == 0) {
			return 66;
		} else if (cc.compareToIgnoreCase("GQ") == 0 ||
				cc.compareToIgnoreCase("GNQ") == 0 ||
				cc.compareToIgnoreCase("EQG") == 0) {
			return 69;
		} else if (cc.compareToIgnoreCase("ER") == 0 ||
				cc.compareToIgnoreCase("ERI") == 0) {
			return 70;
		} else if (cc.compareToIgnoreCase("ET") == 0 ||
				cc.compareToIgnoreCase("ETH") == 0) {
			return 72;
		} else if (cc.compareToIgnoreCase("GA") == 0 ||
				cc.compareToIgnoreCase("GAB") == 0) {
			return 77;
		} else if (cc.compareToIgnoreCase("GM") == 0 ||
				cc.compareToIgnoreCase("GMB") == 0 ||
				cc.compareToIgnoreCase("GAM") == 0) {
			return 78;
		} else if (cc.compareToIgnoreCase("GH") == 0 ||
				cc.compareToIgnoreCase("GHA") == 0) {
			return 81;
		} else if (cc.compareToIgnoreCase("GN") == 0 ||
				cc.compareToIgnoreCase("GIN") == 0 ||
				cc.compareToIgnoreCase("GUI") == 0) {
			return 86;
		} else if (cc.compareToIgnoreCase("GW") == 0 ||
				cc.compareToIgnoreCase("GNB") == 0) {
			return 87;
		} else if (cc.compareToIgnoreCase("KE") == 0 ||
				cc.compareToIgnoreCase("KEN") == 0) {
			return 105;
		} else if (cc.compareToIgnoreCase("LS") == 0 ||
				cc.compareToIgnoreCase("LSO") == 0 ||
				cc.compareToIgnoreCase("LES") == 0) {
			return 113;
		} else if (cc.compareToIgnoreCase("LR") == 0 ||
				cc.compareToIgnoreCase("LBR") == 0) {
			return 114;
		} else if (cc.compareToIgnoreCase("LY") == 0 ||
				cc.compareToIgnoreCase("LBY") == 0) {
			return 115;
		} else if (cc.compareToIgnoreCase("MG") == 0 ||
				cc.compareToIgnoreCase("MDG") == 0 ||
				cc.compareToIgnoreCase("MAD") == 0) {
			return 121;
		} else if (cc.compareToIgnoreCase("MW") == 0 ||
				cc.compareToIgnoreCase("MWI") == 0) {
			return 122;
		} else if (cc.compareToIgnoreCase("ML") == 0 ||
				cc.compareToIgnoreCase("MLI") == 0) {
			return 125;
		} else if (cc.compareToIgnoreCase("MR") == 0 ||
				cc.compareToIgnoreCase("MRT") == 0 ||
				cc.compareToIgnoreCase("MTN") == 0) {
			return 127;
		} else if (cc.compareToIgnoreCase("MU") == 0 ||
				cc.compareToIgnoreCase("MUS") == 0 ||
				cc.compareToIgnoreCase("MRI") == 0) {
			return 128;
		} else if (cc.compareToIgnoreCase("MA") == 0 ||
				cc.compareToIgnoreCase("MAR") == 0) {
			return 133;
		} else if (cc.compareToIgnoreCase("MZ") == 0 ||
				cc.compareToIgnoreCase("MOZ") == 0) {
			return 134;
		} else if (cc.compareToIgnoreCase("NA") == 0 ||
				cc.compareToIgnoreCase("NAM") == 0) {
			return 136;
		} else if (cc.compareToIgnoreCase("NE") == 0 ||
				cc.compareToIgnoreCase("NER") == 0 ||
				cc.compareToIgnoreCase("NIG") == 0) {
			return 143;
		} else if (cc.compareToIgnoreCase("NG") == 0 ||
				cc.compareToIgnoreCase("NGA") == 0) {
			return 144;
		} else if (cc.compareToIgnoreCase("RW") == 0 ||
				cc.compareToIgnoreCase("RWA") == 0) {
			return 161;
		} else if (cc.compareToIgnoreCase("SN") == 0 ||
				cc.compareToIgnoreCase("SEN") == 0) {
			return 166;
		} else if (cc.compareToIgnoreCase("SC") == 0 ||
				cc.compareToIgnoreCase("SYC") == 0 ||
				cc.compareToIgnoreCase("SEY") == 0) {
			return 168;
		} else if (cc.compareToIgnoreCase("SL") == 0 ||
				cc.compareToIgnoreCase("SLE") == 0) {
			return 169;
		} else if (cc.compareToIgnoreCase("SO") == 0 ||
				cc.compareToIgnoreCase("SOM") == 0) {
			return 174;
		} else if (cc.compareToIgnoreCase("ZA") == 0 ||
				cc.compareToIgnoreCase("ZAF") == 0 ||
				cc.compareToIgnoreCase("RSA") == 0) {
			return 175;
		} else if (cc.compareToIgnoreCase("SD") == 0 ||
				cc.compareToIgnoreCase("SDN") == 0 ||
				cc.compareToIgnoreCase("SUD") == 0) {
			return 181;
		} else if (cc.compareToIgnoreCase("SZ") == 0 ||
				cc.compareToIgnoreCase("SWZ") == 0) {
			return 183;
		} else if (cc.compareToIgnoreCase("ST") == 0 ||
				cc.compareToIgnoreCase("STP") == 0) {
			return 187;
		} else if (cc.compareToIgnoreCase("TZ") == 0 ||
				cc.compareToIgnoreCase("TZA") == 0 ||
				cc.compareToIgnoreCase("TAN") == 0) {
			return 190;
		} else if (cc.compareToIgnoreCase("TG") == 0 ||
				cc.compareToIgnoreCase("TGO") == 0 ||
				cc.compareToIgnoreCase("TOG") == 0) {
			return 192;
		} else if (cc.compareToIgnoreCase("TN") == 0 ||
				cc.compareToIgnoreCase("TUN") == 0) {
			return 195;
		} else if (cc.compareToIgnoreCase("UG") == 0 ||
				cc.compareToIgnoreCase("UGA") == 0) {
			return 200;
		} else if (cc.compareToIgnoreCase("ZM") == 0 ||
				cc.compareToIgnoreCase("ZMB") == 0 ||
				cc.compareToIgnoreCase("ZAM") == 0) {
			return 211;
		} else if (cc.compareToIgnoreCase("ZW") == 0 ||
				cc.compareToIgnoreCase("ZWE") == 0 ||
				cc.compareToIgnoreCase("ZIM") == 0) {
			return 212;
		} else if (cc.compareToIgnoreCase("ZAN") == 0) {
			// This id can only be reached through the three-letter string; no two-letter form is
			// listed.
			return 220;
		} else if (cc.compareToIgnoreCase("RE") == 0 ||
				cc.compareToIgnoreCase("REU") == 0) {
			return 223;
		} else if (cc.compareToIgnoreCase("KM") == 0 ||
				cc.compareToIgnoreCase("COM") == 0 ||
				cc.compareToIgnoreCase("CMO") == 0) {
			return 232;
		} else if (cc.compareToIgnoreCase("YT") == 0 ||
				cc.compareToIgnoreCase("MYT") == 0) {
			return 255;
		} else if (cc.compareToIgnoreCase("SS") == 0 ||
				cc.compareToIgnoreCase("SSD") == 0) {
			return 256;
		} else if (cc.compareToIgnoreCase("AI") == 0 ||
				cc.compareToIgnoreCase("AIA") == 0) {
			return 14;
		} else if (cc.compareToIgnoreCase("AG") == 0 ||
				cc.compareToIgnoreCase("ATG") == 0) {
			return 15;
		} else if (cc.compareToIgnoreCase("AW") == 0 ||
				cc.compareToIgnoreCase("ABW") == 0) {
			return 18;
		} else if (cc.compareToIgnoreCase("BS") == 0 ||
				cc.compareToIgnoreCase("BHS") == 0) {
			return 22;
		} else if (cc.compareToIgnoreCase("BB") == 0 ||
				cc.compareToIgnoreCase("BRB") == 0) {
			return 25;
		} else if (cc.compareToIgnoreCase("BZ") == 0 ||
				cc.compareToIgnoreCase("BLZ") == 0) {
			return 28;
		} else if (cc.compareToIgnoreCase("BM") == 0 ||
				cc.compareToIgnoreCase("BMU") == 0) {
			return 30;
		} else if (cc.compareToIgnoreCase("VG") == 0 ||
				cc.compareToIgnoreCase("VGB") == 0 ||
				cc.compareToIgnoreCase("BVI") == 0) {
			return 36;
		} else if (cc.compareToIgnoreCase("CA") == 0 ||
				cc.compareToIgnoreCase("CAN") == 0) {
			return 43;
		} else if (cc.compareToIgnoreCase("KY") == 0 ||
				cc.compareToIgnoreCase("CYM") == 0) {
			return 45;
		} else if (cc.compareToIgnoreCase("CR") == 0 ||
				cc.compareToIgnoreCase("CRI") == 0) {
			return 55;
		} else if (cc.compareToIgnoreCase("CU") == 0 ||
				cc.compareToIgnoreCase("CUB") == 0) {
			return 57;
		} else if (cc.compareToIgnoreCase("DM") == 0 ||
				cc.compareToIgnoreCase("DMA") == 0) {
			return 63;
		} else if (cc.compareToIgnoreCase("DO") == 0 ||
				cc.compareToIgnoreCase("DOM") == 0) {
			return 64;
		} else if (cc.compareToIgnoreCase("SV") == 0 ||
				cc.compareToIgnoreCase("SLV") == 0) {
			return 67;
		} else if (cc.compareToIgnoreCase("GD") == 0 ||
				cc.compareToIgnoreCase("GRD") == 0) {
			return 83;
		} else if (cc.compareToIgnoreCase("GT") == 0 ||
				cc.compareToIgnoreCase("GTM") == 0) {
			return 85;
		} else if (cc.compareToIgnoreCase("GY") == 0 ||
				cc.compareToIgnoreCase("GUY") == 0) {
			return 88;
		} else if (cc.compareToIgnoreCase("HT") == 0 ||
				cc.compareToIgnoreCase("HTI") == 0) {
			return 89;
		} else if (cc.compareToIgnoreCase("HN") == 0 ||
				cc.compareToIgnoreCase("HND") == 0) {
			return 90;
		} else if (cc.compareToIgnoreCase("JM") == 0 ||
				cc.compareToIgnoreCase("JAM") == 0) {
			return 101;
		} else if (cc.compareToIgnoreCase("MX") == 0 ||
				cc.compareToIgnoreCase("MEX") == 0) {
			return 129;
		} else if (cc.compareToIgnoreCase("MS") == 0 ||
				cc.compareToIgnoreCase("MSR") == 0) {
			return 132;
		} else if (cc.compareToIgnoreCase("CW") == 0 ||
				cc.compareToIgnoreCase("CUW") == 0 ||
				cc.compareToIgnoreCase("CUR") == 0) {
			return 139;
		} else if (cc.compareToIgnoreCase("NI") == 0 ||
				cc.compareToIgnoreCase("NIC") == 0) {
			return 142;
		} else if (cc.compareToIgnoreCase("PA") == 0 ||
				cc.compareToIgnoreCase("PAN") == 0) {
			return 150;
		} else if (cc.compareToIgnoreCase("PR") == 0 ||
				cc.compareToIgnoreCase("PRI") == 0) {
			return 157;
		} else if (cc.compareToIgnoreCase("KN") == 0 ||
				cc.compareToIgnoreCase("KNA") == 0 ||
				cc.compareToIgnoreCase("SKN") == 0) {
			return 178;
		} else if (cc.compareToIgnoreCase("LC") == 0 ||
				cc.compareToIgnoreCase("LCA") == 0 ||
				cc.compareToIgnoreCase("STL") == 0) {
			return 179;
		} else if (cc.compareToIgnoreCase("VC") == 0 ||
				cc.compareToIgnoreCase("VCT") == 0 ||
				cc.compareToIgnoreCase("SVG") == 0) {
			return 180;
		} else if (cc.compareToIgnoreCase("SR") == 0 ||
				cc.compareToIgnoreCase("SUR") == 0) {
			return 182;
		} else if (cc.compareToIgnoreCase("TT") == 0 ||
				cc.compareToIgnoreCase("TTO") == 0) {
			return 194;
		} else if (cc.compareToIgnoreCase("TC") == 0 ||
				cc.compareToIgnoreCase("TCA") == 0) {
			return 198;
		} else if (cc.compareToIgnoreCase("VI") == 0 ||
				cc.compareToIgnoreCase("VIR") == 0 ||
				cc.compareToIgnoreCase("USV") == 0) {
			return 199;
		} else if (cc.compareToIgnoreCase("US") == 0 ||
				cc.compareToIgnoreCase("USA") == 0) {
			// Worked example: getGSMCountryId("usa") fails every earlier comparison and stops here
			// with 203. "US" and "us" end the same way.
			return 203;
		} else if (cc.compareToIgnoreCase("GP") == 0 ||
				cc.compareToIgnoreCase("GLP") == 0 ||
				cc.compareToIgnoreCase("GDL") == 0) {
			return 227;
		} else if (cc.compareToIgnoreCase("MF") == 0 ||
				cc.compareToIgnoreCase("MAF") == 0 ||
				cc.compareToIgnoreCase("SMT") == 0) {
			return 228;
		} else if (cc.compareToIgnoreCase("MQ") == 0 ||
				cc.compareToIgnoreCase("MTQ") == 0) {
			return 229;
		} else if (cc.compareToIgnoreCase("SX") == 0 ||
				cc.compareToIgnoreCase("SXM") == 0 ||
				cc.compareToIgnoreCase("SMA") == 0) {
			return 230;
		} else if (cc.compareToIgnoreCase("GF") == 0 ||
				cc.compareToIgnoreCase("GUF") == 0 ||
				cc.compareToIgnoreCase("FGU") == 0) {
			return 231;
		} else if (cc.compareToIgnoreCase("SEU") == 0) {
			// Only the three-letter string is accepted here.
			return 259;
		} else if (cc.compareToIgnoreCase("BQ") == 0 ||
				cc.compareToIgnoreCase("BES") == 0 ||
				cc.compareToIgnoreCase("BON") == 0) {
			return 260;
		} else if (cc.compareToIgnoreCase("AR") == 0 ||
				cc.compareToIgnoreCase("ARG") == 0) {
			return 16;
		} else if (cc.compareToIgnoreCase("BO") == 0 ||
				cc.compareToIgnoreCase("BOL") == 0) {
			return 32;
		} else if (cc.compareToIgnoreCase("BR") == 0 ||
				cc.compareToIgnoreCase("BRA") == 0) {
			return 35;
		} else if (cc.compareToIgnoreCase("CL") == 0 ||
				cc.compareToIgnoreCase("CHL") == 0) {
			return 48;
		} else if (cc.compareToIgnoreCase("CO") == 0 ||
				cc.compareToIgnoreCase("COL") == 0) {
			return 51;
		} else if (cc.compareToIgnoreCase("EC") == 0 ||
				cc.compareToIgnoreCase("ECU") == 0) {
			return 65;
		} else if (cc.compareToIgnoreCase("PY") == 0 ||
				cc.compareToIgnoreCase("PRY") == 0) {
			return 152;
		} else if (cc.compareToIgnoreCase("PE") == 0 ||
				cc.compareToIgnoreCase("PER") == 0) {
			return 153;
		} else if (cc.compareToIgnoreCase("UY") == 0 ||
				cc.compareToIgnoreCase("URY") == 0) {
			return 204;
		} else if (cc.compareToIgnoreCase("VE") == 0 ||
				cc.compareToIgnoreCase("VEN") == 0) {
			return 207;
		} else if (cc.compareToIgnoreCase("AS") == 0 ||
				cc.compareToIgnoreCase("ASM") == 0) {
			return 11;
		} else if (cc.compareToIgnoreCase("CK") == 0 ||
				cc.compareToIgnoreCase("COK") == 0) {
			return 54;
		} else if (cc.compareToIgnoreCase("FJ") == 0 ||
				cc.compareToIgnoreCase("FJI") == 0) {
			return 74;
		} else if (cc.compareToIgnoreCase("NC") == 0 ||
				cc.compareToIgnoreCase("NCL") == 0) {
			return 140;
		} else if (cc.compareToIgnoreCase("NZ") == 0 ||
				cc.compareToIgnoreCase("NZL") == 0) {
			return 141;
		} else if (cc.compareToIgnoreCase("PG") == 0 ||
				cc.compareToIgnoreCase("PNG") == 0) {
			return 151;
		} else if (cc.compareToIgnoreCase("WS") == 0 ||
				cc.compareToIgnoreCase("WSM") == 0) {
			return 162;
		} else if (cc.compareToIgnoreCase("SB") == 0 ||
				cc.compareToIgnoreCase("SLB") == 0) {
			return 173;
		} else if (cc.compareToIgnoreCase("TAH") == 0) {
			// Only the three-letter string leads to this id; it has no two-letter counterpart in
			// the chain.
			return 188;
		} else if (cc.compareToIgnoreCase("TO") == 0 ||
				cc.compareToIgnoreCase("TON") == 0) {
			return 193;
		} else if (cc.compareToIgnoreCase("VU") == 0 ||
				cc.compareToIgnoreCase("VUT") == 0) {
			return 206;
		} else if (cc.compareToIgnoreCase("TV") == 0 ||
				cc.compareToIgnoreCase("TUV") == 0 ||
				cc.compareToIgnoreCase("TVL") == 0) {
			return 233;
		} else if (cc.compareToIgnoreCase("KI") == 0 ||
				cc.compareToIgnoreCase("KIR") == 0) {
			return 252;
		} else if (cc.compareToIgnoreCase("NU") == 0 ||
				cc.compareToIgnoreCase("NIU") == 0) {
			return 257;
		} else if (cc.compareToIgnoreCase("NR") == 0 ||
				cc.compareToIgnoreCase("NRU") == 0 ||
				cc.compareToIgnoreCase("NAU") == 0) {
			return 258;
		} else if (cc.compareToIgnoreCase("PW") == 0 ||
				cc.compareToIgnoreCase("PLW") == 0 ||
				cc.compareToIgnoreCase("PAL") == 0) {
			return 261;
		} else if (cc.compareToIgnoreCase("FM") == 0 ||
				cc.compareToIgnoreCase("FSM") == 0 ||
				cc.compareToIgnoreCase("MIC") == 0) {
			return 262;
		} else if (cc.compareToIgnoreCase("AL") == 0 ||
				cc.compareToIgnoreCase("ALB") == 0) {
			return 9;
		} else if (cc.compareToIgnoreCase("AD") == 0 ||
				cc.compareToIgnoreCase("AND") == 0) {
			return 12;
		} else if (cc.compareToIgnoreCase("AM") == 0 ||
				cc.compareToIgnoreCase("ARM") == 0) {
			return 17;
		} else if (cc.compareToIgnoreCase("AT") == 0 ||
				cc.compareToIgnoreCase("AUT") == 0) {
			return 20;
		} else if (cc.compareToIgnoreCase("AZ") == 0 ||
				cc.compareToIgnoreCase("AZE") == 0) {
			return 21;
		} else if (cc.compareToIgnoreCase("BY") == 0 ||
				cc.compareToIgnoreCase("BLR") == 0) {
			return 26;
		} else if (cc.compareToIgnoreCase("BE") == 0 ||
				cc.compareToIgnoreCase("BEL") == 0) {
			return 27;
		} else if (cc.compareToIgnoreCase("BA") == 0 ||
				cc.compareToIgnoreCase("BIH") == 0) {
			return 33;
		} else if (cc.compareToIgnoreCase("BG") == 0 ||
				cc.compareToIgnoreCase("BGR") == 0) {
			return 38;
		} else if (cc.compareToIgnoreCase("HR") == 0 ||
				cc.compareToIgnoreCase("HRV") == 0) {
			return 56;
		} else if (cc.compareToIgnoreCase("CY") == 0 ||
				cc.compareToIgnoreCase("CYP") == 0) {
			return 58;
		} else if (cc.compareToIgnoreCase("CZ") == 0 ||
				cc.compareToIgnoreCase("CZE") == 0) {
			return 59;
		} else if (cc.compareToIgnoreCase("DK") == 0 ||
				cc.compareToIgnoreCase("DNK") == 0) {
			return 61;
		} else if (cc.compareToIgnoreCase("ENG") == 0) {
			// Only the three-letter string is listed here. A two-letter code from the device, such
			// as one from getSimCountryIso or Address.getCountryCode, therefore never reaches this
			// id.
			return 68;
		} else if (cc.compareToIgnoreCase("EE") == 0 ||
				cc.compareToIgnoreCase("EST") == 0) {
			return 71;
		} else if (cc.compareToIgnoreCase("FO") == 0 ||
				cc.compareToIgnoreCase("FRO") == 0) {
			return 73;
		} else if (cc.compareToIgnoreCase("FI") == 0 ||
				cc.compareToIgnoreCase("FIN") == 0) {
			return 75;
		} else if (cc.compareToIgnoreCase("FR") == 0 ||
				cc.compareToIgnoreCase("FRA") == 0) {
			return 76;
		} else if (cc.compareToIgnoreCase("GE") == 0 ||
				cc.compareToIgnoreCase("GEO") == 0) {
			return 79;
		} else if (cc.compareToIgnoreCase("DE") == 0 ||
				cc.compareToIgnoreCase("DEU") == 0) {
			return 80;
		} else if (cc.compareToIgnoreCase("GR") == 0 ||
				cc.compareToIgnoreCase("GRC") == 0) {
			return 82;
		} else if (cc.compareToIgnoreCase("HU") == 0 ||
				cc.compareToIgnoreCase("HUN") == 0) {
			return 92;
		} else if (cc.compareToIgnoreCase("IS") == 0 ||
				cc.compareToIgnoreCase("ISL") == 0) {
			return 93;
		} else if (cc.compareToIgnoreCase("IE") == 0 ||
				cc.compareToIgnoreCase("IRL") == 0) {
			return 98;
		} else if (cc.compareToIgnoreCase("IL") == 0 ||
				cc.compareToIgnoreCase("ISR") == 0) {
			return 99;
		} else if (cc.compareToIgnoreCase("IT") == 0 ||
				cc.compareToIgnoreCase("ITA") == 0) {
			return 100;
		} else if (cc.compareToIgnoreCase("KZ") == 0 ||
				cc.compareToIgnoreCase("KAZ") == 0) {
			return 104;
		} else if (cc.compareToIgnoreCase("LV") == 0 ||
				cc.compareToIgnoreCase("LVA") == 0) {
			return 111;
		} else if (cc.compareToIgnoreCase("LI") == 0 ||
				cc.compareToIgnoreCase("LIE") == 0) {
			return 116;
		} else if (cc.compareToIgnoreCase("LT") == 0 ||
				cc.compareToIgnoreCase("LTU") == 0) {
			return 117;
		} else if (cc.compareToIgnoreCase("LU") == 0 ||
				cc.compareToIgnoreCase("LUX") == 0) {
			return 118;
		} else if (cc.compareToIgnoreCase("MK") == 0 ||
				cc.compareToIgnoreCase("MKD") == 0) {
			return 120;
		} else if (cc.compareToIgnoreCase("MT") == 0 ||
				cc.compareToIgnoreCase("MLT") == 0) {
			return 126;
		} else if (cc.compareToIgnoreCase("MD") == 0 ||
				cc.compareToIgnoreCase("MDA") == 0 ||
				cc.compareToIgnoreCase("MHL") == 0) {
			return 130;
		} else if (cc.compareToIgnoreCase("NL") == 0 ||
				cc.compareToIgnoreCase("NLD") == 0) {
			return 138;
		} else if (cc.compareToIgnoreCase("NIR") == 0) {
			// As with the branch above, only the three-letter string matches. A two-letter code
			// returned by the platform cannot produce this id.
			return 145;
		} else if (cc.compareToIgnoreCase("NO") == 0 ||
				cc.compareToIgnoreCase("NOR") == 0) {
			return 146;
		} else if (cc.compareToIgnoreCase("PL") == 0 ||
				cc.compareToIgnoreCase("POL") == 0) {
			return 155;
		} else if (cc.compareToIgnoreCase("PT") == 0 ||
				cc.compareToIgnoreCase("PRT") == 0) {
			return 156;
		} else if (cc.compareToIgnoreCase("RO") == 0 ||
				cc.compareToIgnoreCase("ROU") == 0) {
			return 159;
		} else if (cc.compareToIgnoreCase("RU") == 0 ||
				cc.compareToIgnoreCase("RUS") == 0) {
			return 160;
		} else if (cc.compareToIgnoreCase("SM") == 0 ||
				cc.compareToIgnoreCase("SMR") == 0) {
			return 163;
		} else if (cc.compareToIgnoreCase("SCO") == 0) {
			// Only the three-letter string is accepted for this id.
			return 165;
		} else if (cc.compareToIgnoreCase("SCG") == 0) {
			// Only the three-letter string is accepted for this id.
			return 167;
		} else if (cc.compareToIgnoreCase("SK") == 0 ||
				cc.compareToIgnoreCase("SVK") == 0) {
			return 171;
		} else if (cc.compareToIgnoreCase("SI") == 0 ||
				cc.compareToIgnoreCase("SVN") == 0) {
			return 172;
		} else if (cc.compareToIgnoreCase("ES") == 0 ||
				cc.compareToIgnoreCase("ESP") == 0) {
			return 176;
		} else if (cc.compareToIgnoreCase("SE") == 0 ||
				cc.compareToIgnoreCase("SWE") == 0) {
			return 184;
		} else if (cc.compareToIgnoreCase("CH") == 0 ||
				cc.compareToIgnoreCase("CHE") == 0) {
			return 185;
		} else if (cc.compareToIgnoreCase("TR") == 0 ||
				cc.compareToIgnoreCase("TUR") == 0) {
			return 196;
		} else if (cc.compareToIgnoreCase("UA") == 0 ||
				cc.compareToIgnoreCase("UKR") == 0) {
			return 201;
		} else if (cc.compareToIgnoreCase("WAL") == 0) {
			// Only the three-letter string is accepted for this id.
			return 209;
		} else if (cc.compareToIgnoreCase("RS") == 0 ||
				cc.compareToIgnoreCase("SRB") == 0 ||
				cc.compareToIgnoreCase("SER") == 0) {
			return 224;
		} else if (cc.compareToIgnoreCase("ME") == 0 ||
				cc.compareToIgnoreCase("MNE") == 0) {
			return 225;
		} else if (cc.compareToIgnoreCase("GI") == 0 ||
				cc.compareToIgnoreCase("GIB") == 0) {
			return 226;
		} else if (cc.compareToIgnoreCase("JE") == 0 ||
				cc.compareToIgnoreCase("JEY") == 0 ||
				cc.compareToIgnoreCase("JER") == 0) {
			return 235;
		} else if (cc.compareToIgnoreCase("IM") == 0 ||
				cc.compareToIgnoreCase("IMN") == 0 ||
				cc.compareToIgnoreCase("IOM") == 0) {
			return 236;
		} else if (cc.compareToIgnoreCase("KSV") == 0) {
			// Only the three-letter string is accepted for this id.
			return 249;
		} else if (cc.compareToIgnoreCase("GB") == 0 ||
				cc.compareToIgnoreCase("GBR") == 0) {
			return 250;
		} else if (cc.compareToIgnoreCase("MC") == 0 ||
				cc.compareToIgnoreCase("MCO") == 0) {
			return 253;
		} else if (cc.compareToIgnoreCase("GG") == 0 ||
				cc.compareToIgnoreCase("GGY") == 0) {
			return 254;
		} else if (cc.compareToIgnoreCase("VA") == 0 ||
				cc.compareToIgnoreCase("VAT") == 0) {
			return 263;
		} else if (cc.compareToIgnoreCase("TNC") == 0) {
			// This is the last string tested. An input that passed every branch without matching
			// drops to the -1 below.
			return 270;
		}
		// The sentinel for an unknown code. It is also what the Context overload returns when the
		// cached code is empty, for example before any lookup has stored anything.
		return -1;

	}

	/**
	 * Turns one Location into a country code off the main thread (doInBackground), then stores the
	 * result on the main thread (onPostExecute). Each instance can be executed only once, so
	 * updateLocationFallback creates a new one for every refresh.
	 */
	public static class GetCountryCodeTask extends AsyncTask<Location, Void, String>
	{
	  /**
	   * Holds the application context, not the caller's context, so a task still running does not
	   * keep an Activity alive. Its cast to BaseApplication in the error paths also depends on
	   * this.
	   */
	  private Context appContext;
  
	  public GetCountryCodeTask(Context context)
	  {
	    this.appContext = context.getApplicationContext();
	  }
  
	  /**
	   * Returns the country code from the first geocoder result, or null in each failure case: an
	   * old platform, no Geocoder, a null location, an I/O error, invalid coordinates, or no
	   * addresses found. Geocoder.getFromLocation can block on network I/O, which is why it runs
	   * here and not on the UI thread.
	   */
	  @Override
	  protected String doInBackground(Location... locations)
	  {
	    String countryCode;
	    // Geocoder.isPresent reports whether a geocoding backend exists; without one,
	    // getFromLocation cannot return results, so the task stops early with null.
	    if ((Build.VERSION.SDK_INT < 9) || (!Geocoder.isPresent()))
	    {
	      return null;
	    }
	    // Only the first varargs element is used; any further locations passed to execute are
	    // ignored.
	    Location location = locations[0];
	    // A null location comes from findLastKnownLocation when no provider had a cached fix;
	    // returning null sends onPostExecute down its SIM fallback path.
	    if (location == null) {
	      return null;
	    }
	    Geocoder geocoder = new Geocoder(this.appContext, Locale.getDefault());
	    // Stays null if either catch block runs, so the check below turns any geocoder failure
	    // into a null country code.
	    List addresses = null;
	    try
	    {
	      // maxResults of 1 asks for at most one address, since only the country of the nearest
	      // match is needed.
	      addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
	    }
	    catch (IOException e)
	    {
	      // An IOException here usually means the geocoding service or network was unavailable. It
	      // is reported to analytics as a non-fatal exception, and the task carries on with no
	      // result instead of failing.
	      Tracker tracker = ((BaseApplication)this.appContext).getTracker();
	      ExceptionBuilder builder = new ExceptionBuilder();
	      String threadName = Thread.currentThread().getName();
	      // StandardExceptionParser turns the exception and thread name into a short description
	      // for the analytics hit. Passing null as the package list means no extra app packages
	      // are singled out.
	      StandardExceptionParser parser = new StandardExceptionParser(this.appContext, null);
	      String description = parser.getDescription(threadName, e);
	      ExceptionBuilder describedBuilder = builder.setDescription(description);
	      // setFatal(false) marks the hit as non-fatal; the app keeps running, and the null result
	      // is handled below.
	      tracker.send(describedBuilder.setFatal(false).build());
	      e.printStackTrace();
	    }
	    catch (IllegalArgumentException e)
	    {
	      // Geocoder throws IllegalArgumentException when the latitude or longitude is outside its
	      // valid range. The coordinates are logged so the bad values can be seen.
	      String tag = "Location";
	      // Example message for latitude 95.0 and longitude 10.0: "Illegal arguments 95.0 , 10.0
	      // passed to address service".
	      StringBuilder messageBuilder = new StringBuilder().append("Illegal arguments ").append(Double.toString(location.getLatitude())).append(" , ").append(Double.toString(location.getLongitude())).append(" passed to address service");
	      String message = messageBuilder.toString();
	      Log.e(tag, message);
	      // Reported to analytics the same way as the I/O failure, again as non-fatal.
	      Tracker tracker = ((BaseApplication)this.appContext).getTracker();
	      ExceptionBuilder builder = new ExceptionBuilder();
	      String threadName = Thread.currentThread().getName();
	      StandardExceptionParser parser = new StandardExceptionParser(this.appContext, null);
	      String description = parser.getDescription(threadName, e);
	      ExceptionBuilder describedBuilder = builder.setDescription(description);
	      tracker.send(describedBuilder.setFatal(false).build());
	      e.printStackTrace();
	    }
	    // Covers both a failed call, where addresses is still null, and a successful call that
	    // found no address, for example a point at sea.
	    if ((addresses == null) || (addresses.size() <= 0)) {
	      countryCode = null;
	    } else {
	      // Address.getCountryCode may itself be null, so callers must still treat a null result
	      // as "unknown".
	      countryCode = ((Address)addresses.get(0)).getCountryCode();
	    }
	    return countryCode;
	  }
  
	  /**
	   * Runs on the main thread with the result of doInBackground. The decision goes like this: a
	   * non-empty geocoded code is stored as is; otherwise the SIM country is used only if nothing
	   * was ever saved; otherwise the empty result is passed on and storeCountryCode ignores it,
	   * which keeps the old value.
	   */
	  @Override
	  @SuppressLint({"NewApi"})
	  protected void onPostExecute(String countryCode)
	  {
	    super.onPostExecute(countryCode);
	    // fall back to the SIM country only when nothing was stored before
	    if ((TextUtils.isEmpty(countryCode)) && (TextUtils.isEmpty(PrefsManager.getLastKnownLocation(this.appContext)))) {
	      countryCode = DeviceLocationManager.getSimCountryCode(this.appContext);
	    }
	    // Called for every outcome. The non-empty check inside storeCountryCode, not this method,
	    // is what keeps a null or empty code from overwriting the saved one.
	    DeviceLocationManager.storeCountryCode(this.appContext, countryCode);
	  }
	}
}
