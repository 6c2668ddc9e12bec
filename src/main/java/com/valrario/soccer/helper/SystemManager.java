/*
 * Reports the installed app's version name and code through SystemUtils, and which Android runtime
 * is running, taken from the java.vm.version property.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.solvivik.atk.utils.SystemUtils;

/**
 * Version and runtime details of the installed app.
 */
public class SystemManager {

    public static String getCurrentVersionName(Context context) {
        return SystemUtils.getCurrentVersionName(context);
    }

    public static int getCurrentVersionCode(Context context) {
        return SystemUtils.getCurrentVersionCode(context);
    }

    /**
     * "ART" or "Dalvik", read from the VM version (2.0 and later is ART).
     */
    public static String getCurrentRuntime() {
        String vmVersion = System.getProperty("java.vm.version");
        // Only the first character is compared; for example, "2.1.0" gives "ART 2.1.0" and "1.6.0"
        // gives "Dalvik 1.6.0".
        if (vmVersion != null && vmVersion.length() > 0 && vmVersion.charAt(0) >= '2') {
            return "ART " + vmVersion;
        }
        return "Dalvik " + vmVersion;
    }
}
