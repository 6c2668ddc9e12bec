/*
 * Builds an ItemVenueInfo from venue JSON as an ordered map of labelled rows. The String overload
 * returns null for a null string, deserializes, and hands off to the JsonVenueInfo overload. That
 * overload returns null for a null object. Each non-empty field becomes one row with a fixed map
 * key, a localized label, its value, and an integer third argument: 1 for email, 2 for phone and
 * fax, 3 for url, and 0 for everything else. Rows are added in a fixed order. The
 * semicolon-separated facts string then adds further rows keyed by their own labels.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonVenueInfo;
import com.valrario.soccer.item.ItemVenueInfo;
import com.valrario.soccer.item.ItemVenueInfo.ItemVenueInfoEntry;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

public class VenueParsingHelper {
    public static ItemVenueInfo parse(Context context, String jsonString) {
        // Stopping here keeps a null string from reaching GsonManager; the other overload handles
        // a null result from deserialization.
        if (jsonString == null) {
            return null;
        }
        
        JsonVenueInfo json = GsonManager.fromJson(jsonString, JsonVenueInfo.class);
        
        return parse(context, json);
    }
    
    public static ItemVenueInfo parse(Context context, JsonVenueInfo json) {
        if (json == null) {
            return null;
        }
        
        // LinkedHashMap keeps insertion order, so rows come out in the order they are put below. A
        // repeated key replaces the earlier value but keeps its original position.
        LinkedHashMap<String, ItemVenueInfoEntry> entriesMap = new LinkedHashMap<String, ItemVenueInfoEntry>();
        
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        // NumberFormat defaults to at most 3 fraction digits, so without this a latitude like
        // 51.123456 would show as 51.123. Grouping and the decimal separator still follow the
        // default locale.
        numberFormat.setMaximumFractionDigits(12);
        
        String name = json.getName();
        String city = json.getCity();
        String areaName = json.getAreaName();
        String address = json.getAddress();
        String phone = json.getPhone();
        String fax = json.getFax();
        String email = json.getEmail();
        String url = json.getUrl();
        String opened = json.getOpened();
        String architect = json.getArchitect();
        String capacity = json.getCapacity();
        String surface = json.getSurface();
        String previousNames = json.getPreviousNames();
        String description = json.getDescription();
        String latitude = json.getLatitude();
        String longitude = json.getLongitude();
        String facts = json.getFacts();
        
        if (!TextUtils.isEmpty(name)) {
            entriesMap.put("name", new ItemVenueInfoEntry(context.getString(R.string.name_str), name, 0));
        }
        
        if (!TextUtils.isEmpty(city)) {
            entriesMap.put("city", new ItemVenueInfoEntry(context.getString(R.string.city_str), city, 0));
        }
        
        if (!TextUtils.isEmpty(areaName)) {
            entriesMap.put("area_name", new ItemVenueInfoEntry(context.getString(R.string.area_name_str), areaName, 0));
        }
        
        if (!TextUtils.isEmpty(address)) {
            entriesMap.put("address", new ItemVenueInfoEntry(context.getString(R.string.address_str), address, 0));
        }
        
        if (!TextUtils.isEmpty(phone)) {
            // Phone and fax share the same third argument, 2.
            entriesMap.put("phone", new ItemVenueInfoEntry(context.getString(R.string.phone_str), phone, 2));
        }
        
        if (!TextUtils.isEmpty(fax)) {
            entriesMap.put("fax", new ItemVenueInfoEntry(context.getString(R.string.fax_str), fax, 2));
        }
        
        if (!TextUtils.isEmpty(email)) {
            entriesMap.put("email", new ItemVenueInfoEntry(context.getString(R.string.email_str), email, 1));
        }
        
        if (!TextUtils.isEmpty(url)) {
            entriesMap.put("url", new ItemVenueInfoEntry(context.getString(R.string.url_str), url, 3));
        }
        
        if (!TextUtils.isEmpty(opened)) {
            entriesMap.put("opened", new ItemVenueInfoEntry(context.getString(R.string.opened_str), opened, 0));
        }
        
        if (!TextUtils.isEmpty(architect)) {
            entriesMap.put("architect", new ItemVenueInfoEntry(context.getString(R.string.architect_str), architect, 0));
        }
        
        if (!TextUtils.isEmpty(capacity)) {
            // Capacity must be plain integer text. For example, "45000" becomes "45,000" in a US
            // locale, while text that does not parse throws NumberFormatException out of this
            // method.
            capacity = numberFormat.format(Integer.parseInt(capacity));
            entriesMap.put("capacity", new ItemVenueInfoEntry(context.getString(R.string.capacity_str), capacity, 0));
        }
        
        if (!TextUtils.isEmpty(surface)) {
            // The isEmpty check guarantees at least one character, so substring(0, 1) is safe. For
            // example, "grass" becomes "Grass".
            String start = surface.substring(0, 1).toUpperCase(Locale.US);
            String end = surface.substring(1);
            surface = start + end;
            entriesMap.put("surface", new ItemVenueInfoEntry(context.getString(R.string.surface_str), surface, 0));
        }
        
        if (!TextUtils.isEmpty(previousNames)) {
            entriesMap.put("previous_names", new ItemVenueInfoEntry(context.getString(R.string.prev_names_str), previousNames, 0));
        }
        
        if (!TextUtils.isEmpty(description)) {
            entriesMap.put("description", new ItemVenueInfoEntry(context.getString(R.string.description_str), description, 0));
        }
        
        if (!TextUtils.isEmpty(latitude)) {
            // Latitude and longitude go through Double.parseDouble, so non-numeric text throws out
            // of this method just as capacity does.
            latitude = numberFormat.format(Double.parseDouble(latitude));
            entriesMap.put("latitude", new ItemVenueInfoEntry(context.getString(R.string.latitude_str), latitude, 0));
        }
        
        if (!TextUtils.isEmpty(longitude)) {
            longitude = numberFormat.format(Double.parseDouble(longitude));
            entriesMap.put("longitude", new ItemVenueInfoEntry(context.getString(R.string.longitude_str), longitude, 0));
        }
        
        if (!TextUtils.isEmpty(facts)) {
            // Each piece is parsed as "key: value". For example, "  Nickname: The Den" is stripped
            // of its leading spaces and split into "Nickname" and "The Den". A piece that is only
            // whitespace ends up empty and is skipped.
            String[] factsStrings = facts.split(";");
            for (int i = 0; i < factsStrings.length; i++) {
                String fact = factsStrings[i];
                
                // strip leading whitespace
                while (fact.matches("\\s+\\S*[\\s\\S]*")) {
                    fact = fact.substring(1);
                }
                
                // The first split breaks at one or more colons followed by a whitespace character,
                // producing at most two parts. If that does not give exactly two parts, the split
                // falls back to the first whitespace, so "Nickname The Den" still gives a key and
                // a value.
                String [] keyValue = fact.split(":+\\s", 2);
                if (keyValue != null && keyValue.length != 2) {
                    keyValue = fact.split("\\s", 2);
                }
                
                // A fact with neither separator, such as a single word, produces one part and is
                // dropped.
                if (keyValue != null && keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    
                    // Only the first character of the key is uppercased; the rest are kept as they
                    // are.
                    String firstToUpper = key.substring(0, 1).toUpperCase(Locale.US);
                    String otherToLower = key.substring(1);
                    key = firstToUpper + otherToLower;
                    
                    // strip trailing separator characters from the key
                    while (key.matches("[\\s\\S]*[:+\\s*]")) {
                        key = key.substring(0, key.length() - 1);
                    }
                    
                    // Four known English keys are matched ignoring case and swapped for localized
                    // labels. Any other key is shown as written. The resulting label serves as
                    // both the map key and the row label.
                    if (key.compareToIgnoreCase("local name") == 0) {
                        key = context.getString(R.string.local_name_str);
                    } else {
                        if (key.compareToIgnoreCase("nickname") == 0) {
                            key = context.getString(R.string.nickname_str);
                        } else if (key.compareToIgnoreCase("renovated") == 0) {
                            key = context.getString(R.string.renovated_str);
                        } else if (key.compareToIgnoreCase("welsh name") == 0) {
                            key = context.getString(R.string.welsh_name_str);
                        }
                    }
                    entriesMap.put(key, new ItemVenueInfoEntry(key, value, 0));
                }
            }
        }
        
        return new ItemVenueInfo(entriesMap);
    }
}
