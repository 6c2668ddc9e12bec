/*
 * Turns a JSON betting-statistics payload into display items: parse deserializes it with
 * GsonManager, builds six markets through createMarket, and wraps them with the payload's
 * lastUpdated and params. createMarket localizes each category name and calls createOutcomes for
 * the total, home and away outcome lists. createOutcomes computes each outcome's share of its list
 * and maps raw outcome codes to labels. The marketIndex passed from parse down to createOutcomes
 * selects the label mapping, so each market field must be paired with its matching index. Outcome
 * lists are built while LocalizationManager holds a temporary US locale, which is restored before
 * the next category.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTeamInfoBettingCategory;
import com.valrario.soccer.data.json.model.JsonTeamInfoBettingOutcome;
import com.valrario.soccer.data.json.model.JsonTeamInfoBettingStatistics;
import com.valrario.soccer.helper.LocalizationManager;
import com.valrario.soccer.item.ItemTeamInfoBettingCategory;
import com.valrario.soccer.item.ItemTeamInfoBettingMarket;
import com.valrario.soccer.item.ItemTeamInfoBettingOutcome;
import com.valrario.soccer.item.ItemTeamInfoBettingStatistics;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeamInfoBettingParsingHelper {

    /**
     * Returns null when the payload deserializes to null; otherwise any market missing from the
     * JSON comes back as a null market rather than an empty one. data must be non-null, because
     * StringReader reads its length on construction.
     */
    public static ItemTeamInfoBettingStatistics parse(final Context context, final String data) {
        final JsonTeamInfoBettingStatistics jsonBettingStatistics = GsonManager.fromJson(new StringReader(data), JsonTeamInfoBettingStatistics.class);
        if (jsonBettingStatistics == null) return null;
        // The indices 0 to 5 are the keys createOutcomes switches on: result, double chance,
        // correct score, margin, half time/full time and over/under. Swapping an index here
        // applies the wrong code-to-label table to that market.
        ItemTeamInfoBettingMarket marketResult = createMarket(context, jsonBettingStatistics.marketResult, 0);
        ItemTeamInfoBettingMarket marketDoubleChance = createMarket(context, jsonBettingStatistics.marketDoubleChance, 1);
        ItemTeamInfoBettingMarket marketCorrectScore = createMarket(context, jsonBettingStatistics.marketCorrectScore, 2);
        ItemTeamInfoBettingMarket marketMargin = createMarket(context, jsonBettingStatistics.marketMargin, 3);
        ItemTeamInfoBettingMarket marketHaltTimeFullTime = createMarket(context, jsonBettingStatistics.marketHaltTimeFullTime, 4);
        ItemTeamInfoBettingMarket marketOverUnder = createMarket(context, jsonBettingStatistics.marketOverUnder, 5);
        return new ItemTeamInfoBettingStatistics(jsonBettingStatistics.lastUpdated, jsonBettingStatistics.params, marketResult, marketDoubleChance,
                marketCorrectScore, marketMargin, marketHaltTimeFullTime, marketOverUnder);
    }

    /**
     * Builds one category per JSON entry, in input order; a null list yields null and an empty
     * list yields an empty market.
     */
    private static ItemTeamInfoBettingMarket createMarket(final Context context, final List<JsonTeamInfoBettingCategory> jsonMarket, final int marketIndex) {
        if (jsonMarket == null) return null;
        final ArrayList<ItemTeamInfoBettingCategory> market = new ArrayList<>(jsonMarket.size());
        for (int i = 0, ii = jsonMarket.size(); i < ii; i++) {
            final JsonTeamInfoBettingCategory jsonCategory = jsonMarket.get(i);
            final String category;
            // Known category codes are matched case-insensitively and replaced with localized
            // text, with "ht/ft" composed from two strings; any other code is shown as sent.
            if (jsonCategory.category.compareToIgnoreCase("ft") == 0) category = context.getString(R.string.standings_type_full_time);
            else if (jsonCategory.category.compareToIgnoreCase("ht") == 0) category = context.getString(R.string.standings_type_half_time);
            else if (jsonCategory.category.compareToIgnoreCase("2h") == 0) category = context.getString(R.string.betting_second_half);
            else if (jsonCategory.category.compareToIgnoreCase("ht/ft") == 0) category = context.getString(R.string.standings_type_half_time) + "/" + context.getString(R.string.standings_type_full_time);
            else category = jsonCategory.category;
            // The temporary US locale wraps only the outcome building. The category label above is
            // therefore resolved in the current locale, while outcome labels, including the
            // formatted win and loss margins, are resolved under US. Restoring before the next
            // iteration keeps each set and restore paired within one category.
            LocalizationManager.setTempLocale(context, Locale.US);
            final ArrayList<ItemTeamInfoBettingOutcome> outcomesTotal = createOutcomes(context, jsonCategory.outcomeTotal, marketIndex);
            final ArrayList<ItemTeamInfoBettingOutcome> outcomesHome = createOutcomes(context, jsonCategory.outcomeHome, marketIndex);
            final ArrayList<ItemTeamInfoBettingOutcome> outcomesAway = createOutcomes(context, jsonCategory.outcomeAway, marketIndex);
            LocalizationManager.restoreCurrentLocale(context);
            market.add(new ItemTeamInfoBettingCategory(category, outcomesTotal, outcomesHome, outcomesAway));
        }
        return new ItemTeamInfoBettingMarket(market);
    }

    /**
     * Returns null for a missing list, so the category keeps an absent total, home or away list
     * distinct from an empty one.
     */
    private static ArrayList<ItemTeamInfoBettingOutcome> createOutcomes(final Context context, final List<JsonTeamInfoBettingOutcome> jsonOutcomes, final int marketIndex) {
        if (jsonOutcomes == null) return null;
        final ArrayList<ItemTeamInfoBettingOutcome> outcomes = new ArrayList<>(jsonOutcomes.size());
        // The sum is taken first because every percentage is relative to the whole list; for
        // values 3, 1 and 0 the total is 4 and the shares are 75, 25 and 0.
        int totalSum = 0;
        for (int i = 0, ii = jsonOutcomes.size(); i < ii; i++) totalSum += jsonOutcomes.get(i).value;
        for (int i = 0, ii = jsonOutcomes.size(); i < ii; i++) {
            final JsonTeamInfoBettingOutcome jsonOutcome = jsonOutcomes.get(i);
            // A zero total gives 0 percent for every outcome instead of dividing by zero; the
            // float cast keeps fractions, so 1 of 3 gives about 33.33 rather than 0.
            float valuePercent = ((totalSum == 0) ? 0 : ((float) jsonOutcome.value / totalSum) * 100);
            // Codes that match no entry in the market's table, and every code in a market whose
            // index is outside 0 to 5, keep the raw code as their label.
            String label = jsonOutcome.code;
            // turn the outcome code into a display label for the given market
            if (marketIndex == 0) {
                if (label.compareToIgnoreCase("1") == 0) label = context.getString(R.string.team_short_one);
                else if (label.compareToIgnoreCase("x") == 0) label = context.getString(R.string.standings_draw);
                else if (label.compareToIgnoreCase("2") == 0) label = context.getString(R.string.team_short_two);
            }
            else if (marketIndex == 1) {
                if (label.compareToIgnoreCase("1x") == 0)
                    label = context.getString(R.string.team_short_one) + "/" + context.getString(R.string.standings_draw);
                else if (label.compareToIgnoreCase("x2") == 0)
                    label = context.getString(R.string.standings_draw) + "/" + context.getString(R.string.team_short_two);
                else if (label.compareToIgnoreCase("12") == 0)
                    label = context.getString(R.string.team_short_one) + "/" + context.getString(R.string.team_short_two);
            }
            else if (marketIndex == 2) {
                if (label.compareToIgnoreCase("other/1") == 0)
                    label = context.getString(R.string.betting_short_other) + " (" + context.getString(R.string.team_short_one) + ")";
                else if (label.compareToIgnoreCase("other/x") == 0)
                    label = context.getString(R.string.betting_short_other) + " (" + context.getString(R.string.standings_draw)   + ")";
                else if (label.compareToIgnoreCase("other/2") == 0)
                    label = context.getString(R.string.betting_short_other) + " (" + context.getString(R.string.team_short_two) + ")";
                else {
                    // A plain score such as "2-1" splits into two parts and becomes "2 - 1"; a
                    // code with no dash, or with several dashes, is left unchanged.
                    final String[] args = label.split("-");
                    if (args.length == 2) {
                        label = label.replaceFirst("-", " - ");
                    }
                }
            }
            else if (marketIndex == 3) {
                // The 4plus codes format the margin with 4 and append "+", while the others pass
                // their exact margin as the format argument.
                if (label.compareToIgnoreCase("win_by_4plus") == 0)		label = context.getString(R.string.betting_win_by, 4) + "+";
                else if (label.compareToIgnoreCase("win_by_3") == 0)	label = context.getString(R.string.betting_win_by, 3);
                else if (label.compareToIgnoreCase("win_by_2") == 0)	label = context.getString(R.string.betting_win_by, 2);
                else if (label.compareToIgnoreCase("win_by_1") == 0)	label = context.getString(R.string.betting_win_by, 1);
                else if (label.compareToIgnoreCase("draw") == 0)		label = context.getString(R.string.standings_draw);
                else if (label.compareToIgnoreCase("loss_by_1") == 0) 	label = context.getString(R.string.betting_loss_by, 1);
                else if (label.compareToIgnoreCase("loss_by_2") == 0) 	label = context.getString(R.string.betting_loss_by, 2);
                else if (label.compareToIgnoreCase("loss_by_3") == 0) 	label = context.getString(R.string.betting_loss_by, 3);
                else if (label.compareToIgnoreCase("loss_by_4plus") == 0) label = context.getString(R.string.betting_loss_by, 4) + "+";
            }
            else if (marketIndex == 4) {
                if (label.compareToIgnoreCase("1/1") == 0) 		label = context.getString(R.string.team_short_one) + "/" + context.getString(R.string.team_short_one);
                else if (label.compareToIgnoreCase("1/x") == 0)	label = context.getString(R.string.team_short_one) + "/" + context.getString(R.string.standings_draw);
                else if (label.compareToIgnoreCase("1/2") == 0) label = context.getString(R.string.team_short_one) + "/" + context.getString(R.string.team_short_two);
                else if (label.compareToIgnoreCase("x/1") == 0)	label = context.getString(R.string.standings_draw)   + "/" + context.getString(R.string.team_short_one);
                else if (label.compareToIgnoreCase("x/x") == 0) label = context.getString(R.string.standings_draw)   + "/" + context.getString(R.string.standings_draw);
                else if (label.compareToIgnoreCase("x/2") == 0) label = context.getString(R.string.standings_draw)   + "/" + context.getString(R.string.team_short_two);
                else if (label.compareToIgnoreCase("2/1") == 0) label = context.getString(R.string.team_short_two) + "/" + context.getString(R.string.team_short_one);
                else if (label.compareToIgnoreCase("2/x") == 0) label = context.getString(R.string.team_short_two) + "/" + context.getString(R.string.standings_draw);
                else if (label.compareToIgnoreCase("2/2") == 0) label = context.getString(R.string.team_short_two) + "/" + context.getString(R.string.team_short_two);
            }
            else if (marketIndex == 5) {
                // Over/under labels are built as fixed English text rather than from resources, so
                // they do not follow the app's language.
                if (label.compareToIgnoreCase("0.5") == 0)		label = "Over 0.5";
                else if (label.compareToIgnoreCase("1.5") == 0) label = "Over 1.5";
                else if (label.compareToIgnoreCase("2.5") == 0) label = "Over 2.5";
                else if (label.compareToIgnoreCase("3.5") == 0) label = "Over 3.5";
                else if (label.compareToIgnoreCase("4.5") == 0) label = "Over 4.5";
                else if (label.compareToIgnoreCase("5.5") == 0) label = "Over 5.5";
            }
            // The raw value is stored alongside the computed percentage, so both the count and its
            // share remain available.
            outcomes.add(new ItemTeamInfoBettingOutcome(label, jsonOutcome.value, valuePercent));
        }
        return outcomes;
    }
}
