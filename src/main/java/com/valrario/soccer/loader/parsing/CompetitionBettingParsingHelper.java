/*
 * Converts betting-statistics JSON into item objects for display. parse deserializes the JSON and
 * builds six markets through buildMarket, each passed a fixed index from 0 to 5. buildOutcomes
 * uses that index to choose how raw outcome codes become display labels. Category names are
 * resolved in the current locale. Outcomes are built under a temporary US locale that is restored
 * afterwards, so any resource strings fetched inside buildOutcomes come from the US resources. For
 * each category, every outcome's percentage is its share of the sum of all outcome values in that
 * category.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonCompetitionBettingCategory;
import com.valrario.soccer.data.json.model.JsonCompetitionBettingOutcome;
import com.valrario.soccer.data.json.model.JsonCompetitionBettingStatistics;
import com.valrario.soccer.helper.LocalizationManager;
import com.valrario.soccer.item.ItemCompetitionBettingCategory;
import com.valrario.soccer.item.ItemCompetitionBettingMarket;
import com.valrario.soccer.item.ItemCompetitionBettingOutcome;
import com.valrario.soccer.item.ItemCompetitionBettingStatistics;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompetitionBettingParsingHelper {

    /**
     * Returns null when deserialization yields null. A market is null when its JSON list is
     * absent.
     */
    public static ItemCompetitionBettingStatistics parse(Context context, String jsonString) {
        final JsonCompetitionBettingStatistics json = GsonManager.fromJson(new StringReader(jsonString),
                JsonCompetitionBettingStatistics.class);
        if (json == null) {
            return null;
        }

        // build json classes to item classes
        ItemCompetitionBettingMarket marketMatchResult = buildMarket(context, json.marketResult, 0);
        // Each index must match the branch in buildOutcomes that formats that market. Passing 2
        // here, for example, would run double-chance codes through the correct-score formatting.
        ItemCompetitionBettingMarket marketDoubleChance = buildMarket(context, json.marketDoubleChance, 1);
        ItemCompetitionBettingMarket marketCorrectScore = buildMarket(context, json.marketCorrectScore, 2);
        // The margin market uses index 3, whose codes look like "win_by_2" or "loss_by_4plus".
        ItemCompetitionBettingMarket marketHandicapDrawNoBet = buildMarket(context, json.marketMargin, 3);
        ItemCompetitionBettingMarket marketHaltTimeFullTime = buildMarket(context, json.marketHaltTimeFullTime, 4);
        ItemCompetitionBettingMarket marketOverUnder = buildMarket(context, json.marketOverUnder, 5);

        return new ItemCompetitionBettingStatistics(json.lastUpdated, json.params, marketMatchResult,
                marketDoubleChance, marketCorrectScore, marketHandicapDrawNoBet, marketHaltTimeFullTime, marketOverUnder);
    }

    /**
     * A null list gives a null market. An empty list gives a market with no categories.
     */
    private static ItemCompetitionBettingMarket buildMarket(Context context, List<JsonCompetitionBettingCategory> jsonCategories, int marketIndex) {
        ItemCompetitionBettingMarket item;
        ArrayList<ItemCompetitionBettingCategory> items;
        if (jsonCategories != null) {
            final int size = jsonCategories.size();
            items = new ArrayList<ItemCompetitionBettingCategory>(size);
            for (int i = 0; i < size; i++) {
                final JsonCompetitionBettingCategory jsonCategory = jsonCategories.get(i);
                // category must be non-null, since compareToIgnoreCase is called on it. Matching
                // ignores case, so "FT" and "ft" both map to the full-time label, and unrecognised
                // names are kept as sent.
                String categoryName = jsonCategory.category;
                if (categoryName.compareToIgnoreCase("ft") == 0) {
                    categoryName = context.getString(R.string.match_result_tab_title_full_time);
                } else if (categoryName.compareToIgnoreCase("ht") == 0) {
                    categoryName = context.getString(R.string.match_result_tab_title_half_time);
                } else if (categoryName.compareToIgnoreCase("2h") == 0) {
                    categoryName = context.getString(R.string.match_result_tab_title_second_half);
                } else if (categoryName.compareToIgnoreCase("ht/ft") == 0) {
                    // "ht/ft" is rebuilt from the two localized tab titles joined by "/".
                    categoryName = new StringBuilder(context.getString(R.string.match_result_tab_title_half_time)).append("/").
                            append(context.getString(R.string.match_result_tab_title_full_time)).toString();
                }

                // replace localized text to en
                LocalizationManager.setTempLocale(context, Locale.US);
                // The restore must follow each buildOutcomes call, so that the next iteration's
                // category name, fetched at the top of the loop, again uses the user's locale.
                ArrayList<ItemCompetitionBettingOutcome> outcomes = buildOutcomes(context, jsonCategory.outcome, marketIndex);
                LocalizationManager.restoreCurrentLocale(context);

                final ItemCompetitionBettingCategory category = new ItemCompetitionBettingCategory(categoryName, outcomes);
                items.add(category);
            }
            item = new ItemCompetitionBettingMarket(items);
        } else {
            item = null;
        }
        return item;
    }

    /**
     * A null list yields null. Each outcome gets its raw code turned into a label for the given
     * market index, plus a percentage share.
     */
    private static ArrayList<ItemCompetitionBettingOutcome> buildOutcomes(Context context, List<JsonCompetitionBettingOutcome> jsonOutcomes, int marketIndex) {
        ArrayList<ItemCompetitionBettingOutcome> outcomes;
        if (jsonOutcomes != null) {
            final int size = jsonOutcomes.size();
            outcomes = new ArrayList<ItemCompetitionBettingOutcome>(size);

            // calc total value to calc percentage
            int totalValue = 0;
            // First pass: sum all values so the second pass can compute each share. The sum is an
            // int.
            for (int i = 0; i < size; i++) {
                final JsonCompetitionBettingOutcome jsonOutcome = jsonOutcomes.get(i);
                totalValue = totalValue + jsonOutcome.value;
            }
            for (int i = 0; i < size; i++) {
                final JsonCompetitionBettingOutcome jsonOutcome = jsonOutcomes.get(i);
                float percentage;
                // When all values are 0, every percentage is 0 rather than dividing by zero.
                if (totalValue == 0) {
                    percentage = 0;
                } else {
                    // Cast to float before dividing, so shares are not truncated. For example,
                    // values 1 and 3 give a total of 4, so the percentages are 25 and 75.
                    percentage = ((float)jsonOutcome.value / (float)totalValue) * 100f;
                }

                // code must be non-null. Codes that match no branch below pass through unchanged.
                String code = jsonOutcome.code;
                // Match result only normalises letter case, for example "x" becomes "X".
                if (marketIndex == 0) {
                    // match result
                    if (code.compareToIgnoreCase("1") == 0) {
                        code = "1";
                    } else if (code.compareToIgnoreCase("x") == 0) {
                        code = "X";
                    } else if (code.compareToIgnoreCase("2") == 0) {
                        code = "2";
                    }
                } else if (marketIndex == 1) {
                    // double chance
                    if (code.compareToIgnoreCase("1x") == 0) {
                        code = "1X";
                    } else if (code.compareToIgnoreCase("x2") == 0) {
                        code = "X2";
                    } else if (code.compareToIgnoreCase("12") == 0) {
                        code = "12";
                    }
                } else if (marketIndex == 2) {
                    // correct score. replace "-" to " - "
                    if (code.compareToIgnoreCase("other/1") == 0) {
                        // Prefixes the "other" resource string, fetched under the temporary US
                        // locale, to the suffix.
                        code = new StringBuilder(context.getString(R.string.other)).append("/1").toString();
                    } else if (code.compareToIgnoreCase("other/x") == 0) {
                        code =  new StringBuilder(context.getString(R.string.other)).append("/X").toString();
                    } else if (code.compareToIgnoreCase("other/2") == 0) {
                        code =  new StringBuilder(context.getString(R.string.other)).append("/2").toString();
                    } else {
                        // "2-1" splits into two parts and becomes "2 - 1". "2-1-0" has three parts
                        // and stays unchanged. "2-" splits into one part, because split drops
                        // trailing empty strings, so it also stays unchanged.
                        final String[] splitted = code.split("-");
                        if (splitted.length == 2) {
                            code = code.replaceFirst("-", " - ");
                        }
                    }
                } else if (marketIndex == 3) {
                    // margin
                    if (code.compareToIgnoreCase("win_by_4plus") == 0) {
                        // The 4+ labels reuse the "win by" format with 4 and append "+".
                        code =  new StringBuilder(context.getString(R.string.competition_betting_win_by, 4)).append("+").toString();
                    } else if (code.compareToIgnoreCase("win_by_3") == 0) {
                        code =  context.getString(R.string.competition_betting_win_by, 3);
                    } else if (code.compareToIgnoreCase("win_by_2") == 0) {
                        code =  context.getString(R.string.competition_betting_win_by, 2);
                    } else if (code.compareToIgnoreCase("win_by_1") == 0) {
                        code =  context.getString(R.string.competition_betting_win_by, 1);
                    } else if (code.compareToIgnoreCase("draw") == 0) {
                        // A draw uses its own resource rather than a margin format.
                        code =  context.getString(R.string.competition_betting_draw);
                    } else if (code.compareToIgnoreCase("loss_by_1") == 0) {
                        code =  context.getString(R.string.competition_betting_loss_by, 1);
                    } else if (code.compareToIgnoreCase("loss_by_2") == 0) {
                        code =  context.getString(R.string.competition_betting_loss_by, 2);
                    } else if (code.compareToIgnoreCase("loss_by_3") == 0) {
                        code =  context.getString(R.string.competition_betting_loss_by, 3);
                    } else if (code.compareToIgnoreCase("loss_by_4plus") == 0) {
                        code =  new StringBuilder(context.getString(R.string.competition_betting_loss_by, 4)).append("+").toString();
                    }
                } else if (marketIndex == 4) {
                    // halt time / full time
                    if (code.compareToIgnoreCase("1/1") == 0) {
                        code = "1/1";
                    } else if (code.compareToIgnoreCase("1/x") == 0) {
                        code = "1/X";
                    } else if (code.compareToIgnoreCase("1/2") == 0) {
                        code = "1/2";
                    } else if (code.compareToIgnoreCase("x/1") == 0) {
                        code = "X/1";
                    } else if (code.compareToIgnoreCase("x/x") == 0) {
                        code = "X/X";
                    } else if (code.compareToIgnoreCase("x/2") == 0) {
                        code = "X/2";
                    } else if (code.compareToIgnoreCase("2/1") == 0) {
                        code = "2/1";
                    } else if (code.compareToIgnoreCase("2/x") == 0) {
                        code = "2/X";
                    } else if (code.compareToIgnoreCase("2/2") == 0) {
                        code = "2/2";
                    }
                } else if (marketIndex == 5) {
                    // Over/under labels are built from a literal "Over" prefix, not from a
                    // resource.
                    if (code.compareToIgnoreCase("0.5") == 0) {
                        code = "Over 0.5";
                    } else if (code.compareToIgnoreCase("1.5") == 0) {
                        code = "Over 1.5";
                    } else if (code.compareToIgnoreCase("2.5") == 0) {
                        code = "Over 2.5";
                    } else if (code.compareToIgnoreCase("3.5") == 0) {
                        code = "Over 3.5";
                    } else if (code.compareToIgnoreCase("4.5") == 0) {
                        code = "Over 4.5";
                    } else if (code.compareToIgnoreCase("5.5") == 0) {
                        code = "Over 5.5";
                    }
                }

                // The raw value is kept alongside the computed percentage.
                final ItemCompetitionBettingOutcome outcome = new ItemCompetitionBettingOutcome(code, jsonOutcome.value, percentage);
                outcomes.add(outcome);
            }
        } else {
            outcomes = null;
        }
        return outcomes;
    }
}
