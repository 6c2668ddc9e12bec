/*
 * Flattens a betting market's categories into one list, with each category name as a header row
 * followed by one row per outcome. setData builds this mixed list of Strings and outcome objects,
 * and getItemViewType tells them apart by type. getView binds headers, and binds each outcome row
 * with its code, formatted value, percentage text and a bar whose layout weight is the percentage.
 * Numbers use the default locale, except that Arabic is replaced by US. Rows are not clickable.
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
import com.valrario.soccer.item.ItemCompetitionBettingCategory;
import com.valrario.soccer.item.ItemCompetitionBettingMarket;
import com.valrario.soccer.item.ItemCompetitionBettingOutcome;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.CategoryHolder;
import unnamed.OutcomeHolder;

public class CompetitionBettingStatisticsAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<Object> rows;
	private ItemCompetitionBettingMarket market;
	
	/**
	 * Formatter built once for the chosen locale and used for every outcome value.
	 */
	private NumberFormat numberFormat;
	
	/**
	 * Locale used for both the value formatter and the percentage text.
	 */
	private Locale locale;
	
	private int accentColor;
	
	public CompetitionBettingStatisticsAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Locale l = Locale.getDefault();
		// When the default language is Arabic, Locale.US is used instead, so values and
		// percentages follow US number conventions.
		if (l.getLanguage().compareTo("ar") == 0) {
			locale = Locale.US;
		} else {
			locale = l;
		}
		numberFormat = NumberFormat.getInstance(locale);
		accentColor = ColorManager.retriveColorFromAttr(context, R.attr.colorAccent, R.color.color_accent);
	}
	
	public void setData(ItemCompetitionBettingMarket mkt) {
		// A null market or null category list returns early and keeps the previous rows and
		// market.
		if (mkt == null || mkt.categories == null) 
			return;
		
		market = mkt;
		
		// Rows are rebuilt from scratch on each call; 16 is only an initial capacity.
		rows = new ArrayList<Object>(16);
		for (int i = 0; i < market.categories.size(); i++) {
			ItemCompetitionBettingCategory category = market.categories.get(i);
			
			// add to group list
			rows.add(category.category);
			
			ArrayList<ItemCompetitionBettingOutcome> outcomes = category.outcome;
			for (int j = 0; j < outcomes.size(); j++) {
				// Each outcome is added as a new object built from its code, value and percentage.
				// For example, category A with two outcomes and category B with one give rows [A,
				// o1, o2, B, o3], so the count is 5.
				ItemCompetitionBettingOutcome outcome = new ItemCompetitionBettingOutcome(outcomes.get(j).code, outcomes.get(j).value, outcomes.get(j).percentage);
				// save to item list
				rows.add(outcome);
			}
		}
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// 0: category header, 1: outcome row
	@Override
	public int getItemViewType(int position) {
		// Any row that is not a String is treated as an outcome; getView casts it to
		// ItemCompetitionBettingOutcome.
		return rows.get(position) instanceof String ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, and these stay the same until setData rebuilds the rows.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// data cannot be null or empty
		if (rows == null || rows.size() == 0) {
			return new View(context);
		}
		
		Object item = rows.get(position); 
		
		if (item == null) {
			return new View(context);
		}
		
		if (getItemViewType(position) == 0) {
			// Category view
			CategoryHolder holder = null;
			// A recycled view is reused only if its tag is a CategoryHolder; otherwise the header
			// layout is inflated again.
			if ((convertView == null) || !(convertView.getTag() instanceof CategoryHolder)) {		// check if we need a new view holder
				holder = new CategoryHolder(null);
				convertView = inflater.inflate(R.layout.competition_statistics_item_category, null);
				holder.text = (TextView) convertView.findViewById(R.id.textview_group_header);
				convertView.setTag(holder);
			} else {
				holder = (CategoryHolder) convertView.getTag();
			}
			
			holder.text.setText((String) item);
		} else {
			// Outcome view
			OutcomeHolder holder = null;
			// As with headers, an outcome holder is reused only when the recycled view's tag is
			// already an OutcomeHolder.
			if ((convertView == null) || !(convertView.getTag() instanceof OutcomeHolder)) {		// check if we need a new view holder
				holder = new OutcomeHolder(null);
				convertView = inflater.inflate(R.layout.competition_statistics_item_outcome, null);
				holder.container = (ViewGroup) convertView.findViewById(R.id.container);
				holder.name = (TextView) convertView.findViewById(R.id.textview_category_name);
				holder.value = (TextView) convertView.findViewById(R.id.textview_category_value);
				holder.percentage = (TextView) convertView.findViewById(R.id.textview_category_perc);
				holder.bar = convertView.findViewById(R.id.view_category_bar);
				holder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			} else {
				holder = (OutcomeHolder) convertView.getTag();
			}

			// look at the next position to make the decision
			boolean haveDivider = true;
			if (position != getCount() - 1) {
				haveDivider = getItemViewType(position + 1) == 0;
			}
			if (haveDivider) {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, accentColor));
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.DIVIDER, accentColor));
				holder.divider.setVisibility(View.GONE);
			}

			ItemCompetitionBettingOutcome outcome = (ItemCompetitionBettingOutcome) item;
			
			// bind data
			holder.name.setText(outcome.code);
			// The value is formatted with grouping for the chosen locale; for example, under
			// Locale.US, 1234 is shown as "1,234".
			holder.value.setText(numberFormat.format(outcome.value));
			// The percentage is turned into text with the same locale, and "%" is appended.
			String percentage = Helper.getStringFromFloat(outcome.percentage, locale) + "%";
			holder.percentage.setText(percentage);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bar.getLayoutParams();
			// The bar's weight is the raw percentage, so its share of the row depends on the
			// weights its siblings have in the layout.
			params.weight = outcome.percentage;
			holder.bar.setLayoutParams(params);	
		}
		
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so neither headers nor outcomes react to taps.
		return false;
	}
}
