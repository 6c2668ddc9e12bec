/*
 * Horizontal three-segment bar built from LinearLayout weights. The first and third segments take
 * theme colours and the middle segment a fixed foreground colour. The constructors normalise the
 * weights, then setupView rebuilds the child views and adds fixed-width spacers between non-empty
 * segments.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import com.valrario.soccer.R;

public class CustomBarChart extends LinearLayout{
	
	private int firstColor;
	private int thirdColor;
	
	private View segment1;
	private View segment2;
	private View segment3;
	
	private float weight1;
	private float weight2;
	private float weight3;
	
	private Resources resources;
	
	public static final int TEAM_STATISTIC = 0;
	public static final int GENERAL_STATISTIC = 1;
	
	
	public CustomBarChart(Context context){
		super(context);
	}
	
	public CustomBarChart(Context context, float weight1, float weight3, int type) {
		// A weight2 of -1 marks a two-segment chart, and the main constructor turns it into 0.
		this(context, weight1, -1, weight3, type);
	}
	
	public CustomBarChart(Context context, float weight1, float weight2, float weight3, int type) {
		super(context);
		
		TypedArray typedArray = getContext().obtainStyledAttributes(new int[] {R.attr.matchStatisticsFirstTeamColor, R.attr.matchStatisticsThirdTeamColor});
		firstColor = typedArray.getColor(0, R.color.MatchStatisticsTeam1);
		thirdColor = typedArray.getColor(1, R.color.MatchStatisticsTeam2);
		typedArray.recycle();
		
		resources = context.getResources();
		
		segment1 = new View(context);
		segment2 = new View(context);
		segment3 = new View(context);
		
		this.weight1 = weight1;
		this.weight2 = weight2;
		this.weight3 = weight3;
		
		// A two-segment chart whose two values are both zero is drawn as an even 50/50 split
		// instead of an empty bar.
		if(weight1 == 0.0F && weight2 == -1.0F && weight3 == 0.0F){
			this.weight1 = 50.0F;
			this.weight2 = 0.0F;
			this.weight3 = 50.0F;
		}
		
		
		// Collapses the -1 marker to a zero middle weight, so the middle segment takes no space.
		if(weight2 == -1){
			this.weight2 = 0.0F;
		}
		
		// Tests the parameters, so only a three-segment call with all zeros reaches this and
		// becomes equal thirds; a two-segment call has weight2 -1.
		if(weight1 == 0.0F && weight2 == 0.0F && weight3 == 0.0F){
			this.weight1 = 33.33F;
			this.weight2 = 33.33F;
			this.weight3 = 33.33F;
		}
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.HORIZONTAL);
		setupView();
	}
	
	
	/**
	 * Clears the existing children first, so calling this again rebuilds the bar instead of
	 * appending to it. Each segment has width 0 and a weight, so it gets its share of the space
	 * left after the spacers. For example, weights 30, 0 and 70 give a 30/70 split.
	 */
	public void setupView(){
		removeAllViews();
		View spacer1 = new View(getContext());
		View spacer2 = new View(getContext());
		
		int barChartHeight = resources.getDimensionPixelSize(R.dimen.barChartHeight);
		LayoutParams segmentParams1 = new LinearLayout.LayoutParams(0, barChartHeight, weight1);
		LayoutParams segmentParams2 = new LinearLayout.LayoutParams(0, barChartHeight, weight2);
		LayoutParams segmentParams3 = new LinearLayout.LayoutParams(0, barChartHeight, weight3);
		LayoutParams paramsMargin = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.statisticsSpacing), LayoutParams.MATCH_PARENT);
		
		segment1.setLayoutParams(segmentParams1);
		segment2.setLayoutParams(segmentParams2);
		segment3.setLayoutParams(segmentParams3);
		spacer1.setLayoutParams(paramsMargin);
		spacer2.setLayoutParams(paramsMargin);
		
		segment1.setBackgroundColor(firstColor);
		segment2.setBackgroundColor(resources.getColor(R.color.MatchStatisticsForeground));
		segment3.setBackgroundColor(thirdColor);
		
		addView(segment1);
		// Adds the first spacer only when the first segment is non-empty and some segment after it
		// has weight.
		if(Float.compare(weight1, 0.0F) != 0 && (Float.compare(weight2, 0.0F) != 0 || Float.compare(weight3, 0.0F) != 0)){
			addView(spacer1);
		}
		addView(segment2);
		if(Float.compare(weight3, 0.0F) != 0 && Float.compare(weight2, 0.0F) != 0){
			addView(spacer2);
		}
		addView(segment3);
	}
	

}
