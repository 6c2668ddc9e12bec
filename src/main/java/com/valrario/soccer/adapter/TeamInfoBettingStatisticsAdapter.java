/*
 * Flattens one betting market into a two-kind list for a ListView. Each category adds a String
 * header row, followed by outcome rows taken from its total, home or away outcome list, depending
 * on the selected category. setData stores the market and category and rebuilds the rows, and
 * setCategory switches the split on the same market and rebuilds. getItemViewType tells headers
 * (type 0) from outcomes (type 1) by runtime class. getView uses that type to pick a layout and to
 * mark the last outcome of each category with a shadow background and a visible divider.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.item.ItemTeamInfoBettingCategory;
import com.valrario.soccer.item.ItemTeamInfoBettingMarket;
import com.valrario.soccer.item.ItemTeamInfoBettingOutcome;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.BettingHeaderHolder;
import unnamed.BettingOutcomeHolder;

public class TeamInfoBettingStatisticsAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	private ArrayList<Object> rows;
	private ItemTeamInfoBettingMarket market;
	/**
	 * Selected split, always one of the three CATEGORY constants; starts at CATEGORY_TOTAL.
	 */
	private int category;
	private Locale locale;
	private NumberFormat numberFormat;
	private int listColor;

	public static final int CATEGORY_TOTAL = 0;
	public static final int CATEGORY_HOME = 1;
	public static final int CATEGORY_AWAY = 2;

	public TeamInfoBettingStatisticsAdapter(Context context) {
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		category = CATEGORY_TOTAL;

		Locale defaultLocale = Locale.getDefault();
		// Devices whose default language is Arabic format values and percentages with Locale.US;
		// every other language keeps its own default locale.
		if (defaultLocale.getLanguage().compareTo("ar") == 0) {
			locale = Locale.US;
		} else {
			locale = defaultLocale;
		}
		// Both this format and locale are used in getView, for outcome values and for percentages.
		numberFormat = NumberFormat.getInstance(locale);
		listColor = ColorManager.retriveColorFromAttr(context, R.attr.indication_color_normal, R.color.primary_normal);
	}

	/**
	 * A null market is ignored and the previous rows stay. A category of -1 keeps the current
	 * split, and any other unknown value falls back to CATEGORY_TOTAL, e.g. 7 becomes 0.
	 */
	public void setData(ItemTeamInfoBettingMarket market, int category) {
		if (market == null) {
			return;
		}
		
		if (category != -1) {
			if (category != CATEGORY_TOTAL && category != CATEGORY_HOME
					&& category != CATEGORY_AWAY) {
				this.category = CATEGORY_TOTAL;
			} else {
				this.category = category;
			}
		}

		this.market = market;
		
		buildRows();
	}

	/**
	 * Needs market to be non-null, so setCategory should only follow a setData call that had a
	 * market.
	 */
	private void buildRows() {
		rows = new ArrayList<Object>(16);

		if (market.categories != null) {
			for (int i = 0; i < market.categories.size(); i++) {
				ItemTeamInfoBettingCategory category = market.categories.get(i);

				// The header entry must be a String, because getItemViewType classifies rows with
				// instanceof String and getView casts it back.
				rows.add(category.category);

				ArrayList<ItemTeamInfoBettingOutcome> outcomes;
				// For example, CATEGORY_AWAY reads outcomeAway. The chosen list must be non-null
				// for every category, because size() is called on it.
				if (this.category == CATEGORY_HOME) {
					outcomes = category.outcomeHome;
				} else if (this.category == CATEGORY_AWAY) {
					outcomes = category.outcomeAway;
				} else {
					outcomes = category.outcomeTotal;
				}

				for (int j = 0; j < outcomes.size(); j++) {
					// Each outcome is rebuilt as a new object with the same code, value and
					// percentage, so rows hold their own instances.
					ItemTeamInfoBettingOutcome outcome = new ItemTeamInfoBettingOutcome(
							outcomes.get(j).code, outcomes.get(j).value,
							outcomes.get(j).percentage);
					rows.add(outcome);
				}
			}
		}
	}

	public int getCount() {
		// Zero until the first setData that had a market.
		return rows == null ? 0 : rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		// Must stay within the two types that getViewTypeCount reports.
		return rows.get(position) instanceof String ? 0 : 1;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row is clickable or selectable.
		return false;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (rows == null || rows.size() == 0) {
			return new View(context);
		}

		Object obj = rows.get(position);
		if (obj == null) {
			return new View(context);
		}

		int viewType = getItemViewType(position);
		// A recycled view is reused only when its tag holds the matching holder type, since both
		// row kinds come through this method.
		if (viewType == 0) {
			BettingHeaderHolder holder = null;
			if (convertView != null
					&& convertView.getTag() instanceof BettingHeaderHolder) {
				holder = (BettingHeaderHolder) convertView.getTag();
			} else {
				holder = new BettingHeaderHolder();

				convertView = inflater.inflate(
						R.layout.list_item_betting_header, null);
				holder.label = (TextView) convertView
						.findViewById(R.id.tv_group_header);

				convertView.setTag(holder);
			}

			holder.label.setText((String) obj);
		} else {
			BettingOutcomeHolder holder = null;
			if (convertView != null
					&& convertView.getTag() instanceof BettingOutcomeHolder) {
				holder = (BettingOutcomeHolder) convertView.getTag();
			} else {
				holder = new BettingOutcomeHolder();

				convertView = inflater.inflate(
						R.layout.list_item_betting_outcome, null);
				holder.container = (ViewGroup) convertView.findViewById(R.id.betting_outcome_container);
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				holder.percentage = (TextView) convertView
						.findViewById(R.id.percentage);
				holder.fill = convertView.findViewById(R.id.fill);
				holder.divider = convertView.findViewById(R.id.divider);

				convertView.setTag(holder);
			}

			// The last row of the list closes a category like a header would
			int nextItemViewType = -1;
			// Example with rows [H1, a, b, H2, c]: b is followed by header H2, and c is at the
			// final position, so both are styled as last in their category while a is not.
			if (position == getCount() - 1) {
				nextItemViewType = 0;
			} else {
				nextItemViewType = getItemViewType(position + 1);
			}

			boolean isLastInCategory = nextItemViewType == 0 ? true : false;
			if (isLastInCategory) {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
						context, ListEntryHelper.ListStyle.SHADOW, listColor));
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
						context, ListEntryHelper.ListStyle.DIVIDER, listColor));
				holder.divider.setVisibility(View.GONE);
			}

			ItemTeamInfoBettingOutcome outcome = (ItemTeamInfoBettingOutcome) obj;
			holder.code.setText(outcome.code);
			holder.value.setText(numberFormat.format(outcome.value));
			holder.percentage
					.setText(Helper.getStringFromFloat(outcome.percentage,
							locale) + "%");

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.fill
					.getLayoutParams();
			// The fill view's share of its LinearLayout follows the percentage, e.g. 40 gives a
			// weight of 40.
			params.weight = outcome.percentage;
			holder.fill.setLayoutParams(params);
		}

		return convertView;
	}

	/**
	 * Applies the same category rules as setData but keeps the current market.
	 */
	public void setCategory(int category) {
		if (category != -1) {
			if (category != CATEGORY_TOTAL && category != CATEGORY_HOME
					&& category != CATEGORY_AWAY) {
				this.category = CATEGORY_TOTAL;
			} else {
				this.category = category;
			}
		}

		buildRows();
	}
}
