/*
 * Converts a match betting statistics response into display items: six markets, each a list of
 * categories, each category holding total, home and away outcome lists. parse deserializes the
 * JSON and calls buildMarket once per market with a fixed index. buildMarket turns category codes
 * into localized labels and calls buildOutcomes three times per category. buildOutcomes computes
 * each outcome's share of the A and B totals and relabels its code according to the market index.
 * Outcome lists are built between a temporary switch to the US locale and its restore.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchInfoBettingCategory;
import com.valrario.soccer.data.json.model.JsonMatchInfoBettingOutcome;
import com.valrario.soccer.data.json.model.JsonMatchInfoBettingStatistics;
import com.valrario.soccer.helper.LocalizationManager;
import com.valrario.soccer.item.ItemMatchInfoBettingCategory;
import com.valrario.soccer.item.ItemMatchInfoBettingMarket;
import com.valrario.soccer.item.ItemMatchInfoBettingOutcome;
import com.valrario.soccer.item.ItemMatchInfoBettingStatistics;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MatchInfoBettingParsingHelper {

    /**
     * Returns null when GsonManager yields no object; a market missing from the JSON becomes a
     * null market rather than an empty one.
     */
    public static ItemMatchInfoBettingStatistics parse(Context context, String response) {
        ItemMatchInfoBettingStatistics bettingStatistics = null;

        StringReader stringReader = new StringReader(response);
        JsonMatchInfoBettingStatistics data =
                GsonManager.fromJson(stringReader, JsonMatchInfoBettingStatistics.class);
        if (data != null) {
            // market indexes: 0 = 1X2, 1 = double chance, 2 = correct score, 3 = margin, 4 = HT/FT, 5 = over/under
            ItemMatchInfoBettingMarket marketResult = buildMarket(context, data.marketResult,
                    0);
            ItemMatchInfoBettingMarket marketDoubleChance = buildMarket(context,
                    data.marketDoubleChance, 1);
            ItemMatchInfoBettingMarket marketCorrectScore = buildMarket(context,
                    data.marketCorrectScore, 2);
            ItemMatchInfoBettingMarket marketMargin = buildMarket(context, data.marketMargin,
                    3);
            ItemMatchInfoBettingMarket marketHaltTimeFullTime = buildMarket(context,
                    data.marketHaltTimeFullTime, 4);
            ItemMatchInfoBettingMarket marketOverUnder = buildMarket(context,
                    data.marketOverUnder, 5);

            // lastUpdated and params pass through unchanged; the market order here must follow the
            // constructor's parameter order.
            bettingStatistics = new ItemMatchInfoBettingStatistics(data.lastUpdated,
                    data.params, marketResult, marketDoubleChance, marketCorrectScore, marketMargin,
                    marketHaltTimeFullTime, marketOverUnder);
        }

        return bettingStatistics;
    }

    /**
     * Turns one market's JSON categories into an ItemMatchInfoBettingMarket, keeping their order.
     * marketIndex is only forwarded to buildOutcomes, where it selects the code translation.
     */
    private static ItemMatchInfoBettingMarket buildMarket(Context context,
                                                          List<JsonMatchInfoBettingCategory> jsonCategories,
                                                          int marketIndex) {
        ItemMatchInfoBettingMarket market = null;

        // A null category list yields a null market, while an empty list yields a market with no
        // categories.
        if (jsonCategories != null) {
            int count = jsonCategories.size();

            // Presized to the category count; one category item is added per JSON category and
            // none are skipped.
            ArrayList<ItemMatchInfoBettingCategory> categories = new ArrayList<>(count);
            JsonMatchInfoBettingCategory jsonCategory;

            for (int i = 0; i < count; i++) {
                jsonCategory = jsonCategories.get(i);

                String category;

                // Known category codes are matched case-insensitively and replaced by string
                // resources, e.g. "HT/FT" becomes the HalfTime and FullTime strings joined by "/".
                // Any other code is shown as sent. The category field must be non-null.
                if (jsonCategory.category.compareToIgnoreCase("ft") == 0) {
                    category = context.getString(R.string.FullTime);
                } else if (jsonCategory.category.compareToIgnoreCase("ht") == 0) {
                    category = context.getString(R.string.HalfTime);
                } else if (jsonCategory.category.compareToIgnoreCase("2h") == 0) {
                    category = context.getString(R.string.SecondHalf);
                } else if (jsonCategory.category.compareToIgnoreCase("ht/ft") == 0) {
                    category = context.getString(R.string.HalfTime) + "/" +
                            context.getString(R.string.FullTime);
                } else {
                    category = jsonCategory.category;
                }

                // The three outcome lists are built while the temporary US locale is set, whereas
                // the category label above was resolved before the switch. Each setTempLocale here
                // is paired with the restoreCurrentLocale below, once per category.
                LocalizationManager.setTempLocale(context, Locale.US);

                ArrayList<ItemMatchInfoBettingOutcome> total = buildOutcomes(context,
                        jsonCategory.outcomeTotal, marketIndex);
                ArrayList<ItemMatchInfoBettingOutcome> home = buildOutcomes(context,
                        jsonCategory.outcomeHome, marketIndex);
                ArrayList<ItemMatchInfoBettingOutcome> away = buildOutcomes(context,
                        jsonCategory.outcomeAway, marketIndex);

                LocalizationManager.restoreCurrentLocale(context);

                // Any of total, home and away may be null when the matching JSON list is absent.
                categories.add(new ItemMatchInfoBettingCategory(category, total, home, away));
            }

            market = new ItemMatchInfoBettingMarket(categories);
        }

        return market;
    }

    /**
     * Builds the outcome items for one list, computing each outcome's percentage of the list-wide
     * A and B sums and translating its code for the given market. A null input list returns null.
     */
    private static ArrayList<ItemMatchInfoBettingOutcome> buildOutcomes(Context context,
                                                                        List<JsonMatchInfoBettingOutcome> jsonOutcomes,
                                                                        int marketIndex) {
        ArrayList<ItemMatchInfoBettingOutcome> outcomes = null;

        if (jsonOutcomes != null) {
            int count = jsonOutcomes.size();

            outcomes = new ArrayList<>(count);

            float percentA, percentB;
            String code;
            // The sums are taken in a first pass because every percentage needs the complete total
            // before any item is built.
            int totalPayoutA = 0;
            int totalPayoutB = 0;

            JsonMatchInfoBettingOutcome jsonOutcome;

            for (int i = 0; i < count; i++) {
                jsonOutcome = jsonOutcomes.get(i);
                totalPayoutA += jsonOutcome.valueA;
                totalPayoutB += jsonOutcome.valueB;
            }

            for (int i = 0; i < count; i++) {
                jsonOutcome = jsonOutcomes.get(i);
                // Example: valueA of 30 and 10 give a total of 40, so the percentages are 75 and
                // 25. The float cast keeps fractions, and the zero check stops an all-zero list
                // from dividing 0 by 0 and producing NaN.
                percentA = totalPayoutA == 0 ? 0 : (float) jsonOutcome.valueA / totalPayoutA * 100;
                percentB = totalPayoutB == 0 ? 0 : (float) jsonOutcome.valueB / totalPayoutB * 100;

                // Codes are matched case-insensitively per market. A code with no match in its
                // market, or any code under an index outside 0 to 5, is kept unchanged. The code
                // must be non-null.
                code = jsonOutcome.code;

                if (marketIndex == 0) {
                    // 1X2
                    if (code.compareToIgnoreCase("1") == 0) {
                        code = context.getString(R.string.Home);
                    } else if (code.compareToIgnoreCase("x") == 0) {
                        code = context.getString(R.string.Draw);
                    } else if (code.compareToIgnoreCase("2") == 0) {
                        code = context.getString(R.string.Away);
                    }
                } else if (marketIndex == 1) {
                    // double chance
                    if (code.compareToIgnoreCase("1x") == 0) {
                        // "12" here is a pair of sides, not a score, and becomes Home/Away.
                        code = context.getString(R.string.Home) + "/" +
                                context.getString(R.string.Draw);
                    } else if (code.compareToIgnoreCase("x2") == 0) {
                        code = context.getString(R.string.Draw) + "/" +
                                context.getString(R.string.Away);
                    } else if (code.compareToIgnoreCase("12") == 0) {
                        code = context.getString(R.string.Home) + "/" +
                                context.getString(R.string.Away);
                    }
                } else if (marketIndex == 2) {
                    // correct score
                    if (code.compareToIgnoreCase("other/1") == 0) {
                        // Catch-all correct-score codes get the Other label with the side in
                        // brackets, e.g. "other/x" becomes Other followed by Draw in brackets.
                        code = context.getString(R.string.Other) +
                                " (" + context.getString(R.string.Home) + ")";
                    } else if (code.compareToIgnoreCase("other/x") == 0) {
                        code = context.getString(R.string.Other) +
                                " (" + context.getString(R.string.Draw) + ")";
                    } else if (code.compareToIgnoreCase("other/2") == 0) {
                        code = context.getString(R.string.Other) +
                                " (" + context.getString(R.string.Away) + ")";
                    } else {
                        // A plain score such as "2-1" splits into two parts and becomes "2 - 1",
                        // while "1-2-3" splits into three parts and stays as it is.
                        String[] temp = code.split("-");
                        if (temp.length == 2) {
                            code = code.replaceFirst("-", " - ");
                        }
                    }
                } else if (marketIndex == 3) {
                    // margin
                    if (code.compareToIgnoreCase("win_by_4plus") == 0) {
                        // WinBy and LossBy are format strings given the goal count; the 4plus
                        // codes append "+" after the formatted 4.
                        code = context.getString(R.string.WinBy, 4) + "+";
                    } else if (code.compareToIgnoreCase("win_by_3") == 0) {
                        code = context.getString(R.string.WinBy, 3);
                    } else if (code.compareToIgnoreCase("win_by_2") == 0) {
                        code = context.getString(R.string.WinBy, 2);
                    } else if (code.compareToIgnoreCase("win_by_1") == 0) {
                        code = context.getString(R.string.WinBy, 1);
                    } else if (code.compareToIgnoreCase("draw") == 0) {
                        code = context.getString(R.string.Draw);
                    } else if (code.compareToIgnoreCase("loss_by_1") == 0) {
                        code = context.getString(R.string.LossBy, 1);
                    } else if (code.compareToIgnoreCase("loss_by_2") == 0) {
                        code = context.getString(R.string.LossBy, 2);
                    } else if (code.compareToIgnoreCase("loss_by_3") == 0) {
                        code = context.getString(R.string.LossBy, 3);
                    } else if (code.compareToIgnoreCase("loss_by_4plus") == 0) {
                        code = context.getString(R.string.LossBy, 4) + "+";
                    }

                } else if (marketIndex == 4) {
                    // half time / full time
                    if (code.compareToIgnoreCase("1/1") == 0) {
                        // Each side of the slash is mapped on its own, 1 to Home, x to Draw and 2
                        // to Away, so "2/x" becomes Away/Draw.
                        code = context.getString(R.string.Home) + "/" +
                                context.getString(R.string.Home);
                    } else if (code.compareToIgnoreCase("1/x") == 0) {
                        code = context.getString(R.string.Home) + "/" +
                                context.getString(R.string.Draw);
                    } else if (code.compareToIgnoreCase("1/2") == 0) {
                        code = context.getString(R.string.Home) + "/" +
                                context.getString(R.string.Away);
                    } else if (code.compareToIgnoreCase("x/1") == 0) {
                        code = context.getString(R.string.Draw) + "/" +
                                context.getString(R.string.Home);
                    } else if (code.compareToIgnoreCase("x/x") == 0) {
                        code = context.getString(R.string.Draw) + "/" +
                                context.getString(R.string.Draw);
                    } else if (code.compareToIgnoreCase("x/2") == 0) {
                        code = context.getString(R.string.Draw) + "/" +
                                context.getString(R.string.Away);
                    } else if (code.compareToIgnoreCase("2/1") == 0) {
                        code = context.getString(R.string.Away) + "/" +
                                context.getString(R.string.Home);
                    } else if (code.compareToIgnoreCase("2/x") == 0) {
                        code = context.getString(R.string.Away) + "/" +
                                context.getString(R.string.Draw);
                    } else if (code.compareToIgnoreCase("2/2") == 0) {
                        code = context.getString(R.string.Away) + "/" +
                                context.getString(R.string.Away);
                    }
                } else if (marketIndex == 5) {
                    // over/under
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

                // The raw A and B values are kept alongside the computed percentages.
                outcomes.add(new ItemMatchInfoBettingOutcome(code, jsonOutcome.valueA, jsonOutcome.valueB,
                        percentA, percentB));
            }
        }

        return outcomes;
    }

}
