/*
 * Converts a JSON transfer payload into a list of ItemTransfer rows ready for display. GsonManager
 * deserializes the payload, and a null result makes the method return null. For each entry, the
 * ids, names and flags are copied across, and the timestamps and the transfer value are turned
 * into text. One number formatter and one date formatter are built per call and reused for every
 * entry. The date formatter follows the device's date setting taken from the Context, and string
 * resources supply the "current club" and "unknown" labels.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTransfer;
import com.valrario.soccer.data.json.model.JsonTransferEntry;
import com.valrario.soccer.item.ItemTransfer;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TransfersParsingHelper {
    public static ArrayList<ItemTransfer> parse(Context context, String jsonString) {
        JsonTransfer json = GsonManager.fromJson(jsonString, JsonTransfer.class);
        
        if (json == null) {
            return null;
        }
        
        Locale defaultLocale = Locale.getDefault();
        // getLanguage returns the lowercase language code, so the check below compares against
        // "ar" exactly.
        String language = defaultLocale.getLanguage();
        // numbers are formatted with the US locale when the language is Arabic
        Locale numberLocale = language.compareTo("ar") == 0 ? Locale.US : defaultLocale;
        NumberFormat numberFormat = NumberFormat.getInstance(numberLocale);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        // transfersList is read without a null check, so the payload must carry a list (empty is
        // fine) for this loop to run.
        ArrayList<ItemTransfer> entries = new ArrayList<ItemTransfer>(json.transfersList.size());
        for (int i = 0; i < json.transfersList.size(); i++) {
            JsonTransferEntry transferEntry = json.transfersList.get(i);
            ItemTransfer entry = new ItemTransfer();
            entry.personId = transferEntry.personId;
            entry.personNationalityId = transferEntry.personNationalityId;
            entry.personName = transferEntry.personName;
            entry.personType = transferEntry.personType;
            entry.personPosition = transferEntry.personPosition;
            entry.teamId = transferEntry.teamId;
            entry.teamName = transferEntry.teamName;
            entry.isActive = transferEntry.isActive;
            // -1 marks a missing start or end timestamp for the checks below.
            long startTimestamp = transferEntry.startTimestamp == null ? -1 : transferEntry.startTimestamp.getMilliSec();
            long endTimestamp = transferEntry.endTimestamp == null ? -1 : transferEntry.endTimestamp.getMilliSec();
            String activeDate = "";
            // With no start timestamp, activeDate stays empty. Otherwise it reads as the start
            // date, " - ", and then either the end date or the current-club label when no end
            // exists.
            if (startTimestamp != -1) {
                activeDate = dateFormat.format(new Date(startTimestamp)) + " - ";
                activeDate += endTimestamp == -1 ? context.getString(R.string.current_club_str) : dateFormat.format(new Date(endTimestamp));
            }
            entry.activeDate = activeDate;
            entry.transferType = transferEntry.transferType;
            entry.transferCurrency = transferEntry.transferCurrency;
            entry.transferFromTeamId = transferEntry.transferFromTeamId;
            entry.transferFromTeamName = transferEntry.transferFromTeamName;
            // A missing or non-numeric value leaves the field empty; "1500000" in a US locale
            // becomes "1,500,000".
            try {
                double transferValue = Double.parseDouble(transferEntry.transferValue);
                entry.transferValue = numberFormat.format(transferValue);
            } catch (IllegalArgumentException | NullPointerException ignore) {
                entry.transferValue = "";
            }
            // The same -1 sentinel applies here, but a missing announcement shows the unknown
            // label instead of an empty string.
            long transferAnnouncedTimestamp = transferEntry.transferAnnouncedTimestamp == null ? -1 : transferEntry.transferAnnouncedTimestamp.getMilliSec();
            entry.transferAnnouncedDate = transferAnnouncedTimestamp != -1
                                          ? dateFormat.format(new Date(transferAnnouncedTimestamp))
                                          : context.getString(R.string.unknown_str);
            entries.add(entry);
        }
        
        return entries;
    }
}
