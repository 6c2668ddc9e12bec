/*
 * Wraps venue entries in insertion order and looks up the common fields by key, returning the
 * unavailable text for a missing key. Attendance is kept apart from the entries. It starts null,
 * so getAttendance returns the unavailable text until setAttendance stores a formatted positive
 * count.
 */
package com.valrario.soccer.item;

import android.content.Context;

import com.valrario.soccer.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Venue details as display entries, keyed as VenueParsingHelper puts them ("name", "city",
 * "capacity", ...). Values that are missing read as the unavailable text.
 */
public class ItemVenueInfo {

    /**
     * The LinkedHashMap keeps the order in which entries were put, and getEntries passes that
     * order on.
     */
    private LinkedHashMap<String, ItemVenueInfoEntry> entries;
    private String attendance;

    public ItemVenueInfo(LinkedHashMap<String, ItemVenueInfoEntry> entries) {
        this.entries = entries;
    }

    /**
     * All entries in display order, for the full venue list.
     */
    public ArrayList<ItemVenueInfoEntry> getEntries() {
        // Copies the values into a new list on each call, so editing the result leaves the map
        // alone; the entry objects themselves are shared.
        return new ArrayList<ItemVenueInfoEntry>(entries.values());
    }

    public String getName(Context context) {
        return getEntryValue(context, "name");
    }

    public String getCity(Context context) {
        return getEntryValue(context, "city");
    }

    public String getCapacity(Context context) {
        return getEntryValue(context, "capacity");
    }

    public String getAttendance(Context context) {
        // Null stands for unknown. It comes from the constructor, which leaves attendance unset,
        // or from setAttendance with 0 or less.
        return attendance == null ? context.getString(R.string.unavailable) : attendance;
    }

    /**
     * An attendance of 0 or less counts as unknown. The number gets the grouping of the app's
     * locale, e.g. 30000 becomes "30,000" in English.
     */
    public void setAttendance(Context context, int attendance) {
        if (attendance > 0) {
            // The locale is read at call time, so a later locale change does not reformat text
            // already stored.
            NumberFormat numberFormat = NumberFormat.getInstance(context.getResources().getConfiguration().locale);
            this.attendance = numberFormat.format(attendance);
        } else {
            // Clears any earlier value, so e.g. setAttendance(30000) followed by setAttendance(0)
            // reads as unavailable.
            this.attendance = null;
        }
    }

    private String getEntryValue(Context context, String key) {
        ItemVenueInfoEntry entry = entries.get(key);
        // Only a missing key gives the unavailable text; an entry whose value is null returns
        // null.
        return entry == null ? context.getString(R.string.unavailable) : entry.getValue();
    }

    /**
     * One label and value. type tells how the value is shown: 0 text, 1 e-mail, 2 phone, 3 url.
     */
    public static class ItemVenueInfoEntry {
        private String name;
        private String value;
        /**
         * Takes the codes 0 to 3 described above; other values are not checked here.
         */
        private int type;

        public ItemVenueInfoEntry(String name, String value, int type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }
}
