/*
 * Builds an ItemHeadToHeadV2 from a head-to-head JSON response. The latest results become
 * ItemHeadToHeadMatch objects, and each statistics section becomes an ItemHeadToHeadSection. The
 * from and until timestamps are formatted with the context's date format. The latest results list
 * is required: without it the method returns null even if the rest parsed.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.util.SparseArray;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonHead2HeadLastestResult;
import com.valrario.soccer.data.json.model.JsonHeadToHeadStatisticsV2;
import com.valrario.soccer.data.json.model.JsonHeadToHeadStatisticsV2.JsonHeadToHeadData;
import com.valrario.soccer.data.json.model.JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemHeadToHeadMatch;
import com.valrario.soccer.item.ItemHeadToHeadSection;
import com.valrario.soccer.item.ItemHeadToHeadV2;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;

public class HeadToHeadParsingHelper {

    public static ItemHeadToHeadV2 parse(Context context, String response) {
        ItemHeadToHeadV2 headToHead = null;

        StringReader stringReader = new StringReader(response);
        JsonHeadToHeadStatisticsV2 data =
                GsonManager.fromJson(stringReader, JsonHeadToHeadStatisticsV2.class);
        if (data != null){
            ArrayList<ItemHeadToHeadMatch> lastestMatches=null;
            if(data.lastestResults != null){
                lastestMatches=new ArrayList<>(data.lastestResults.size());
                for(int i=0;i<data.lastestResults.size();i++){
                    JsonHead2HeadLastestResult jsonItem=data.lastestResults.get(i);
                    lastestMatches.add(new ItemHeadToHeadMatch(jsonItem.matchId,
                            jsonItem.teamIdA,jsonItem.teamIdB,
                            jsonItem.teamNameA,jsonItem.teamNameB,
                            jsonItem.fsA,jsonItem.fsB,jsonItem.etsA,jsonItem.etsB,jsonItem.psA,jsonItem.psB));
                }
            }
            // Returns null when lastestResults is missing, so sections and dates are never built
            // for such a response.
            if(lastestMatches==null) {
                return headToHead;
            }

            ArrayList<ItemHeadToHeadSection> sections = null;
            if(data.dataList!=null){
                sections = new ArrayList<>();
                for (int i = 0; i < data.dataList.size(); i++) {
                    JsonHeadToHeadData jsonData = data.dataList.get(i);
                    // 0 = form section, 1 = any other section
                    int type = jsonData.sectionType.compareToIgnoreCase("form")==0?0:1;
                    int matchNumer = jsonData.matchNumber;

                    // Keys are fixed: 0 for the total, 1 for team A, 2 for team B. A missing JSON
                    // block is stored as a null value under its key.
                    SparseArray<JsonHeadToHeadDataLocation> dataList = new SparseArray<>();
                    dataList.put(0, jsonData.dataTotal);
                    dataList.put(1, jsonData.dataTeamA);
                    dataList.put(2, jsonData.dataTeamB);

                    sections.add(new ItemHeadToHeadSection(type, matchNumer, dataList));
                }
            }

            String startDate = null;
            String endDate = null;
            // One DateFormat from the context serves both conversions; only the end date call
            // passes the extra "-" argument.
            DateFormat timestampSdf = DateTimeHelper.getDateFormat(context);
            startDate = DateTimeHelper.convertTimestampToString(data.fromTimestamp, timestampSdf);
            endDate = DateTimeHelper.convertTimestampToString(data.untilTimestamp, timestampSdf, "-");

            // Team names come straight from the JSON root; sections may be null here when dataList
            // was absent.
            headToHead = new ItemHeadToHeadV2(data.teamNameA, data.teamNameB, startDate, endDate,
                    lastestMatches, sections);
        }

        return headToHead;
    }

}
