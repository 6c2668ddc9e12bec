/*
 * Turns the language setting into a Locale and applies it to a context's resources and, through
 * setLocalization, to the process default. getPreferLocale is the single place that reads the
 * preference; the other methods call it and then pass a Locale to updateResources. setTempLocale
 * and restoreCurrentLocale are meant as a pair: the first changes only the resource locale, and
 * the second puts back the preferred one.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the app language chosen in the settings (PREF_APP_LANGUAGE: "0" follows the device,
 * otherwise a language code such as "de" or "pt_BR") to the resources of a context.
 */
public class LocalizationManager {

    private static final String PREF_APP_LANGUAGE = "PREF_APP_LANGUAGE";

    /**
     * The device language as it was before the app changed the default locale.
     */
    private static final Locale systemLocale = Locale.getDefault();

    public static Locale getPreferLocale(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_APP_LANGUAGE, "0");
        // A missing, empty or "0" value all mean "follow the device".
        if (language == null || language.length() == 0 || language.equals("0")) {
            return systemLocale;
        }
        // "pt_BR" and "pt-BR" both name a language with its country.
        String[] parts = language.split("[_-]");
        // Parts beyond the second are ignored, so only language and country reach the Locale.
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0]);
    }

    /**
     * Makes the preferred language the default locale and the locale of the context's resources.
     */
    public static void setLocalization(Context context) {
        Locale locale = getPreferLocale(context);
        // Changing the default also affects formatting that uses Locale.getDefault(), not only
        // string resources.
        Locale.setDefault(locale);
        updateResources(context, locale);
    }

    /**
     * Changes only the locale of the context's resources, e.g. to read English strings; undo it
     * with restoreCurrentLocale.
     */
    public static void setTempLocale(Context context, Locale locale) {
        // Locale.getDefault() is left alone, so dates and numbers keep the preferred language
        // while strings change.
        updateResources(context, locale);
    }

    public static void restoreCurrentLocale(Context context) {
        updateResources(context, getPreferLocale(context));
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        // Working on a copy leaves the resources' current configuration object untouched until
        // updateConfiguration applies the new one.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
