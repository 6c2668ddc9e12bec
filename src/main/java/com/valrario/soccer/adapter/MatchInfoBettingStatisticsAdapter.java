/*
 * Flattens one betting market into a list of category header rows, each followed by its outcome
 * rows, comparing two chosen categories (total, home or away) side by side. setData stores the
 * market and both categories and calls buildRows; setCategory changes the categories and rebuilds
 * from the stored market. getView tells headers from outcomes by row type, labels headers with the
 * two category names and fills outcomes with formatted values, percentages and bar weights.
 * Numbers are formatted with a locale chosen once in the constructor.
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
import com.valrario.soccer.item.ItemMatchInfoBettingCategory;
import com.valrario.soccer.item.ItemMatchInfoBettingMarket;
import com.valrario.soccer.item.ItemMatchInfoBettingOutcome;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.BettingCategoryViewHolder;
import unnamed.BettingOutcomeViewHolder;

public class MatchInfoBettingStatisticsAdapter extends BaseAdapter {
		
	public static final int
		CATEGORY_TOTAL = 0,
		CATEGORY_HOME = 1,
		CATEGORY_AWAY = 2;

	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Mixed list: String entries are category names and ItemMatchInfoBettingOutcome entries are
	 * merged outcome rows; null until buildRows runs on a market with categories.
	 */
	private ArrayList<Object> rows;
	private ItemMatchInfoBettingMarket market;
	/**
	 * One of CATEGORY_TOTAL, CATEGORY_HOME or CATEGORY_AWAY, selecting which outcome list feeds
	 * the left and right columns; both start at total.
	 */
	private int leftCategory;
	private int rightCategory;
	private int backgroundColor;
	
	/**
	 * Used for the raw outcome values; the same locale is passed to Helper for the percentages.
	 */
	private NumberFormat numberFormat;
	private Locale locale;
	
	public MatchInfoBettingStatisticsAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        leftCategory = CATEGORY_TOTAL;
        rightCategory = CATEGORY_TOTAL;
        // Arabic locale falls back to US number formatting
        Locale currentLocale = Locale.getDefault();
        if (currentLocale.getLanguage().compareTo("ar") == 0) {
            locale = Locale.US;
        } else {
            locale = currentLocale;
        }
        numberFormat = NumberFormat.getInstance(locale);
        // Color resolved from the theme attribute and passed into every outcome row's background
        // drawable.
        backgroundColor = ColorManager.retriveColorFromAttr(context, R.attr.theme_light_dark_color, R.color.white);
	}
	
	/**
	 * A null market is ignored and nothing changes. A category of -1 keeps the current value and
	 * any value outside 0 to 2 becomes CATEGORY_TOTAL, so setData(m, 5, -1) sets left to total and
	 * leaves right as it was. No notifyDataSetChanged is called here.
	 */
	public void setData(ItemMatchInfoBettingMarket market, int leftCategory, int rightCategory) {
		if (market == null)
			return;
		if (leftCategory != -1) {
			if (leftCategory != CATEGORY_TOTAL && leftCategory != CATEGORY_HOME && leftCategory != CATEGORY_AWAY)
				this.leftCategory = CATEGORY_TOTAL;
			else
				this.leftCategory = leftCategory;
		}
		if (rightCategory != -1) {
			if (rightCategory != CATEGORY_TOTAL && rightCategory != CATEGORY_HOME && rightCategory != CATEGORY_AWAY)
				this.rightCategory = CATEGORY_TOTAL;
			else
				this.rightCategory = rightCategory;
		}
		this.market = market;
		buildRows();
	}
	
	private void buildRows() {
		// With no categories the previous rows stay in place.
		if (market.categories == null)
			return;
		// A new list replaces rows on every build, dropping earlier rows.
		rows = new ArrayList<>(16);
		for (int i = 0; i < market.categories.size(); i++) {
			ItemMatchInfoBettingCategory itemBettingCategory = market.categories.get(i);
			rows.add(itemBettingCategory.category);
			ArrayList<ItemMatchInfoBettingOutcome> leftOutcomes, rightOutcomes;
			if (leftCategory == CATEGORY_HOME)
				leftOutcomes = itemBettingCategory.outcomeHome;
			else if (leftCategory == CATEGORY_AWAY)
				leftOutcomes = itemBettingCategory.outcomeAway;
			else
				leftOutcomes = itemBettingCategory.outcomeTotal;
	        if (rightCategory == CATEGORY_HOME)
				rightOutcomes = itemBettingCategory.outcomeHome;
			else if (rightCategory == CATEGORY_AWAY)
				rightOutcomes = itemBettingCategory.outcomeAway;
			else
				rightOutcomes = itemBettingCategory.outcomeTotal;
	        // Each outcome row takes code, valueA and percentageA from the left category's list
	        // and valueB and percentageB from the right category's list at the same index. The
	        // loop runs over the left list, so the right list needs at least as many entries. One
	        // category "Goals" with two outcomes gives rows ["Goals", o0, o1] and a count of 3.
	        for (int j = 0; j < leftOutcomes.size(); j++) {
	        	ItemMatchInfoBettingOutcome outcome = new ItemMatchInfoBettingOutcome(leftOutcomes.get(j).code,
	        			leftOutcomes.get(j).valueA, rightOutcomes.get(j).valueB, leftOutcomes.get(j).percentageA, rightOutcomes.get(j).percentageB);
	        	rows.add(outcome);
	        }
		}
	}
	
	@Override
	public int getCount() {
		return (rows == null ? 0 : rows.size());
	}
	
	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Category names are the only String entries, so they map to type 0 and all outcome rows
		// to type 1.
		return (rows.get(position) instanceof String ? 0 : 1);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// No row is clickable.
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (rows == null || rows.size() == 0)
			return new View(context);
		Object item = rows.get(position);
		if (item == null)
			return new View(context);
		if (getItemViewType(position) == 0) {									// Category
			BettingCategoryViewHolder holder;
		    // A convertView is reused only if its tag holds the holder for the same row kind,
		    // since headers and outcomes inflate different layouts.
		    if (convertView == null || !(convertView.getTag() instanceof BettingCategoryViewHolder)) {
		        holder = new BettingCategoryViewHolder(null);
		        convertView = inflater.inflate(R.layout.betting_statistics_header, null);
		        holder.categoryView = (TextView) convertView.findViewById(R.id.betting_statistics_category_name);
		        holder.leftLabelView = (TextView) convertView.findViewById(R.id.betting_statistics_category_left);
		        holder.rightLabelView = (TextView) convertView.findViewById(R.id.betting_statistics_category_right);
		        convertView.setTag(holder);
		    } else {
		        holder = (BettingCategoryViewHolder) convertView.getTag();
		    }
		    holder.categoryView.setText((String) item);
		    // Each side's label follows its current category; the values are limited to 0 to 2, so
		    // one branch always sets it.
		    if (this.leftCategory == CATEGORY_TOTAL)
		    	holder.leftLabelView.setText(context.getString(R.string.player_statistics_label_total));
		    else if (this.leftCategory == CATEGORY_HOME)
		    	holder.leftLabelView.setText(context.getString(R.string.extra_stats_table_stats_label_home));
		    else if (this.leftCategory == CATEGORY_AWAY)
		    	holder.leftLabelView.setText(context.getString(R.string.extra_stats_table_stats_label_away));
		    if (this.rightCategory == CATEGORY_TOTAL)
		    	holder.rightLabelView.setText(context.getString(R.string.player_statistics_label_total));
		    else if (this.rightCategory == CATEGORY_HOME)
		    	holder.rightLabelView.setText(context.getString(R.string.extra_stats_table_stats_label_home));
		    else if (this.rightCategory == CATEGORY_AWAY)
		    	holder.rightLabelView.setText(context.getString(R.string.extra_stats_table_stats_label_away));
		} else {																// Outcome
			BettingOutcomeViewHolder holder;
		    if (convertView == null || !(convertView.getTag() instanceof BettingOutcomeViewHolder)) {
		        holder = new BettingOutcomeViewHolder(null);
		        convertView = inflater.inflate(R.layout.betting_statistics_row, null);
		        holder.outcomeContainer = (ViewGroup) convertView.findViewById(R.id.bettings_statistics_outcome);
		        holder.valueLeftView = (TextView) convertView.findViewById(R.id.betting_statistics_outcome_value_left);
		        holder.percentageLeftView = (TextView) convertView.findViewById(R.id.betting_statistics_outcome_percentage_left);
		        holder.percentageRightView = (TextView) convertView.findViewById(R.id.betting_statistics_outcome_value_right);
		        holder.valueRightView = (TextView) convertView.findViewById(R.id.betting_statistics_outcome_percentage_right);
		        holder.leftBar = convertView.findViewById(R.id.betting_statistics_value_separator_left);
		        holder.rightBar = convertView.findViewById(R.id.betting_statistics_value_separator_right);
		        holder.codeView = (TextView) convertView.findViewById(R.id.betting_statistics_category_center);
		        holder.groupSeparator = convertView.findViewById(R.id.betting_statistics_group_separator);
		        convertView.setTag(holder);
		    } else {
		        holder = (BettingOutcomeViewHolder) convertView.getTag();
		    }
		    // An outcome row that ends its category, meaning the last row or one followed by a
		    // header, gets the SHADOW background and a visible group separator; others get DIVIDER
		    // and hide it. With rows [H, o, o, H, o], positions 2 and 4 end a group and position 1
		    // does not.
		    boolean isLastOrHeader = false;
		    if (position == getCount() - 1) {
		    	isLastOrHeader = true;
		    } else {
		    	int type = getItemViewType(position + 1);
		    	if (type == 0)
		    		isLastOrHeader = true;
		    }
		    if (isLastOrHeader) {
		    	holder.outcomeContainer.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, backgroundColor));
		    	holder.groupSeparator.setVisibility(View.VISIBLE);
		    } else {
		    	holder.outcomeContainer.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.DIVIDER, backgroundColor));
		    	holder.groupSeparator.setVisibility(View.GONE);
		    }
		    ItemMatchInfoBettingOutcome outcome = (ItemMatchInfoBettingOutcome) item;
		    holder.valueLeftView.setText(numberFormat.format(outcome.valueA));
		    holder.percentageLeftView.setText(Helper.getStringFromFloat(outcome.percentageA, locale) + "%");
		    holder.codeView.setText(outcome.code);
		    holder.valueRightView.setText(numberFormat.format(outcome.valueB));
		    holder.percentageRightView.setText(Helper.getStringFromFloat(outcome.percentageB, locale) + "%");
		    // The two percentages become the LinearLayout weights of the bar views, so each bar's
		    // size scales with its percentage relative to the other weighted views in its layout.
		    LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) holder.leftBar.getLayoutParams();
		    parameters.weight = outcome.percentageA;
		    holder.leftBar.setLayoutParams(parameters);
		    parameters = (LinearLayout.LayoutParams) holder.rightBar.getLayoutParams();
		    parameters.weight = outcome.percentageB;
		    holder.rightBar.setLayoutParams(parameters);
		}
		return convertView;
	}
	
	/**
	 * Applies the same category rules as setData but rebuilds from the stored market, so setData
	 * must have stored a non-null market first, because buildRows reads market.categories.
	 */
	public void setCategory(int leftCategory, int rightCategory) {
		if (leftCategory != -1) {
			if (leftCategory != CATEGORY_TOTAL && leftCategory != CATEGORY_HOME && leftCategory != CATEGORY_AWAY)
				this.leftCategory = CATEGORY_TOTAL;
			else
				this.leftCategory = leftCategory;
		}
		if (rightCategory != -1) {
			if (rightCategory != CATEGORY_TOTAL && rightCategory != CATEGORY_HOME && rightCategory != CATEGORY_AWAY)
				this.rightCategory = CATEGORY_TOTAL;
			else
				this.rightCategory = rightCategory;
		}
		buildRows();
	}
	
}
