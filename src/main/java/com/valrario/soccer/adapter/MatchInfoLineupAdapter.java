package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.item.ItemMatchInfoLineup;
import com.valrario.soccer.item.SubItemLineupGeneralInfo;
import com.valrario.soccer.item.SubItemLineupPlayer;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.viewholder.ListGroupHolder;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LineupToggleClickListener;
import unnamed.LineupToggleLongClickListener;
import unnamed.LineupHeaderHolder;
import unnamed.GeneralInfoHolder;
import unnamed.LineupPlayerHolder;

/**
 * Backs a flat list of mixed rows built from one or more team lineups: "##"-prefixed String team
 * headers, other String group headers, SubItemLineupGeneralInfo rows and SubItemLineupPlayer rows
 * with event icons.
 */
public class MatchInfoLineupAdapter extends BaseAdapter {
	
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	
	private ArrayList<Object> items;
	
	private OnToggleLineupListener toggleListener;
	
	private SparseIntArray ownGoals;
	private SparseIntArray goals;
	private SparseIntArray assists;
	private SparseArray<HashMap<String,Integer>> substitutesIn;
	private SparseArray<HashMap<String,Integer>> substitutesOut;
	private SparseIntArray bookings;

    private boolean hasShirtNumbers;
    private boolean hasPositionNames;
	
	private LayoutParams iconLayoutParams;
	private Drawable ownGoalIcon;
	private Drawable goalIcon;
	private Drawable assistIcon;
	private Drawable substitutionInIcon;
	private Drawable substitutionOutIcon;
	private Drawable yellowCardIcon;
	private Drawable redCardIcon;
	private Drawable doubleYellowCardIcon;
	
	private int namePadding;

	private boolean lineupToggleable;
	private int accentColor;
	
	/**
	 * The fragment must implement OnToggleLineupListener, and the application context must be a
	 * BaseApplication so that a failed cast can be reported.
	 */
	public MatchInfoLineupAdapter(final Context context, final Fragment fragment) {
		//get the context and its resources
		this.context = context;
		this.resources = context.getResources();
		
		//create the layout inflater
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//get the necessary images
		final int iconSize = resources.getDimensionPixelSize(R.dimen.list_lineup_icon_size);
		// This single LayoutParams instance and the drawables below are shared by every icon view
		// the adapter creates.
		this.iconLayoutParams = new LayoutParams(iconSize,iconSize);
		this.ownGoalIcon = resources.getDrawable(R.drawable.ic_list_own_goal);
		this.goalIcon = resources.getDrawable(R.drawable.ic_list_goal);
		this.assistIcon = resources.getDrawable(R.drawable.ic_list_assist);
		this.substitutionInIcon = resources.getDrawable(R.drawable.ic_list_substitution_in);
		this.substitutionOutIcon = resources.getDrawable(R.drawable.ic_list_substitution_out);
		this.yellowCardIcon = resources.getDrawable(R.drawable.ic_list_yellow_card);
		this.redCardIcon = resources.getDrawable(R.drawable.ic_list_red_card);
		this.doubleYellowCardIcon = resources.getDrawable(R.drawable.ic_list_double_yellow_card);
		
		// Left padding given to the next visible column when a column is hidden for the whole
		// list, so names do not sit flush against the edge.
		this.namePadding = resources.getDimensionPixelSize(R.dimen.list_lineup_name_no_icon_padding);
		
		this.accentColor = ColorManager.retriveColorFromAttr(context, R.attr.colorAccent, R.color.blue_accent);
		
		//try to attach the toggle callback to the calling fragment
		try {
			//get the callback
			this.toggleListener = (OnToggleLineupListener) fragment;
		} catch (ClassCastException e) {
			//track the exception
			Tracker t = ((BaseApplication)context.getApplicationContext()).getTracker();
			// The failed cast is reported as fatal before it is rethrown with a message naming the
			// fragment, so construction never completes without a listener.
			t.send(new HitBuilders.ExceptionBuilder().setDescription(
					new StandardExceptionParser(context, null) // Context
							.getDescription(Thread.currentThread().getName(), e)) // The exception.
										.setFatal(true).build());
			//throw custom exception
			throw new ClassCastException(fragment.toString() + " must implement OnToggleLineupListener");
		}
	}
	
	/**
	 * Flattens all lineups into one row list and merges every team's event maps into per-player
	 * lookups keyed by player id.
	 */
	public void setData(final ArrayList<ItemMatchInfoLineup> loadedItems, final boolean lineupToggleable) {
		//nothing to do if the list is null or empty
		if(loadedItems == null || loadedItems.size() == 0) {
			// A null or empty input returns before anything is reset, so the adapter keeps showing
			// whatever data it already had.
			return;
		}
		
		//set the lineup toggle flag
		this.lineupToggleable = lineupToggleable;
		// All rows and maps are rebuilt from scratch on each call, so data from an earlier call
		// never mixes in.
		this.items = new ArrayList<Object>();
		
		this.ownGoals = new SparseIntArray();
		this.goals = new SparseIntArray();
		this.assists = new SparseIntArray();
		this.substitutesIn = new SparseArray<HashMap<String,Integer>>();
		this.substitutesOut = new SparseArray<HashMap<String,Integer>>();
		this.bookings = new SparseIntArray();
		
		//add all the lineups from the given items
		ArrayList<Object> lineup;
		SparseIntArray gownGoals;
		SparseIntArray ggoals;
		SparseIntArray gassists;
		SparseArray<HashMap<String,Integer>> gsubstitutesIn;
		SparseArray<HashMap<String,Integer>> gsubstitutesOut;
		SparseIntArray gbookings;
		
		
		int j;
		int id;
		int value;
		HashMap<String, Integer> valueMap;
		for(int i=0; i<loadedItems.size(); i++) {
			lineup = loadedItems.get(i).dataList;
			gownGoals = loadedItems.get(i).ownGoals;
			ggoals = loadedItems.get(i).goals;
			gassists = loadedItems.get(i).assists;
			gsubstitutesIn = loadedItems.get(i).substitutesIn;
			gsubstitutesOut = loadedItems.get(i).substitutesOut;
			gbookings = loadedItems.get(i).bookings;
			
			//add the team name
			if(lineup.size() > 0)
				this.items.add(new String("##"+loadedItems.get(i).teamName));
			
			//add the players
			if(lineup != null)
				for(j=0; j<lineup.size(); j++)
					this.items.add(lineup.get(j));
			
			//own goals
			if(gownGoals != null) {
				for(j=0; j<gownGoals.size(); j++) {
					id = gownGoals.keyAt(j);
					value = gownGoals.get(id);
					// Player ids are shared across teams in these maps; if two lineups carry the
					// same id, the later lineup's value replaces the earlier one.
					ownGoals.put(id, value);
				}
			}

			//goals
			if(ggoals != null) {
				for(j=0; j<ggoals.size(); j++) {
					id = ggoals.keyAt(j);
					value = ggoals.get(id);
					goals.put(id, value);
				}
			}

			//assists
			if(gassists != null) {
				for(j=0; j<gassists.size(); j++) {
					id = gassists.keyAt(j);
					value = gassists.get(id);
					assists.put(id, value);
				}
			}

			//substitutesIn
			if(gsubstitutesIn != null) {
				for(j=0; j<gsubstitutesIn.size(); j++) {
					id = gsubstitutesIn.keyAt(j);
					valueMap = gsubstitutesIn.get(id);
					// Only the map reference is stored; the per-substitution maps are not copied.
					substitutesIn.put(id, valueMap);
				}
			}

			//substitutesOut
			if(gsubstitutesOut != null) {
				for(j=0; j<gsubstitutesOut.size(); j++) {
					id = gsubstitutesOut.keyAt(j);
					valueMap = gsubstitutesOut.get(id);
					substitutesOut.put(id, valueMap);
				}
			}

			//bookings
			if(gbookings != null) {
				for(j=0; j<gbookings.size(); j++) {
					id = gbookings.keyAt(j);
					value = gbookings.get(id);
					bookings.put(id, value);
				}
			}
		}

        //check if there are shirt numbers and position names
        this.hasShirtNumbers = false;
        this.hasPositionNames = false;
        SubItemLineupPlayer player;
        for(int i=0; i<items.size(); i++) {
            Object item = items.get(i);
            if(item instanceof SubItemLineupPlayer) {
                player = (SubItemLineupPlayer)item;

                // A shirt number of -1 means the player has none.
                if(player.shirtNumber != -1)
                    hasShirtNumbers = true;
                if(player.getPositionName() != null && player.getPositionName() != "")
                    hasPositionNames = true;
            }
        }
	}
	
	@Override
	public int getCount() {
		// Before the first successful setData the list is empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions.
		return position;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// -1 means the row is none of the known item classes, and an empty placeholder view is
		// returned for it.
		final int itemViewType = getItemViewType(position);
		
		if(itemViewType == -1) {
			//return an empty view
			convertView = new View(context);
		} else {
			//retrieve the item at the current position
			final Object item = items.get(position);
			
			if(itemViewType == 0) {
				//team header
				// A ViewHolder keeps references to children views to avoid unnecessary calls
		        // to findViewById() on each row.
				LineupHeaderHolder holder;
		        // When convertView is not null, we can reuse it directly, there is no need
		        // to re-inflate it. We only inflate a new View when the convertView supplied
		        // by ListView is null.
		        if (convertView == null || !(convertView.getTag() instanceof LineupHeaderHolder)) {
		            convertView = inflater.inflate(R.layout.list_team_main, null);
		            // Creates a ViewHolder and store references to the two children views
		            // we want to bind data to.
		            holder = new LineupHeaderHolder(null);
		            holder.header = (TextView) convertView.findViewById(R.id.market_list_header);
		            holder.toggleButton = (CustomImageButton) convertView.findViewById(R.id.list_team_main_toggle_button);
		            convertView.setTag(holder);
		        } else {
		            // Get the ViewHolder back to get fast access to the TextViews.
		            holder = (LineupHeaderHolder) convertView.getTag();
		        }
		        
		        // Only the header of the first team, at position 0, can show the toggle button,
		        // and only when setData allowed toggling.
		        if(position == 0 && lineupToggleable) {
		        	holder.toggleButton.setVisibility(View.VISIBLE);
					holder.toggleButton.setOnClickListener(new LineupToggleClickListener(MatchInfoLineupAdapter.this));
					holder.toggleButton.setOnLongClickListener(new LineupToggleLongClickListener(MatchInfoLineupAdapter.this));
		        } else
		        	holder.toggleButton.setVisibility(View.GONE);
		        
		        //bind the data
		        final String text = (String)item;
		        // Drops the "##" marker, e.g. "##Home" is shown as "Home".
		        holder.header.setText(text.substring("##".length()));
			} else if(itemViewType == 1) {
				//group header
				// A ViewHolder keeps references to children views to avoid unnecessary calls
		        // to findViewById() on each row.
				ListGroupHolder holder;
		        // When convertView is not null, we can reuse it directly, there is no need
		        // to re-inflate it. We only inflate a new View when the convertView supplied
		        // by ListView is null.
		        if (convertView == null || !(convertView.getTag() instanceof ListGroupHolder)) {
		            convertView = inflater.inflate(R.layout.list_group_header, null);
		            // Creates a ViewHolder and store references to the two children views
		            // we want to bind data to.
		            holder = new ListGroupHolder();
		            holder.tvGroupHeader = (TextView) convertView.findViewById(R.id.market_list_header);
		            holder.listPaddingTop = convertView.findViewById(R.id.list_padding_top);
		            convertView.setTag(holder);
		        } else {
		            // Get the ViewHolder back to get fast access to the TextViews.
		            holder = (ListGroupHolder) convertView.getTag();
		        }
		        
		        //set the top padding
		        if(position == 0)
		        	holder.listPaddingTop.setVisibility(View.VISIBLE);
		        else
		        	holder.listPaddingTop.setVisibility(View.GONE);
	            //bind the data
		        holder.tvGroupHeader.setText((String)item);
	        } else if(itemViewType == 3) {
				//general info
	        	GeneralInfoHolder generalInfoHolder;
	            if (convertView == null || !(convertView.getTag() instanceof GeneralInfoHolder)) {
	            	generalInfoHolder = new GeneralInfoHolder(null);
	            	convertView = inflater.inflate(R.layout.list_lineup_text_item, null);
	            	generalInfoHolder.container = (ViewGroup) convertView.findViewById(R.id.list_lineup_text_item_container);
	            	generalInfoHolder.nameView = (TextView) convertView.findViewById(R.id.list_lineup_text_item_name);
	            	generalInfoHolder.valueView = (TextView) convertView.findViewById(R.id.list_lineup_text_item_value);
	            	generalInfoHolder.divider = convertView.findViewById(R.id.list_divider);
	            	convertView.setTag(generalInfoHolder);
	            } else {
	            	generalInfoHolder = (GeneralInfoHolder) convertView.getTag();
	            }
	            
	            // The last row, or a row directly followed by a team or group header, closes its
	            // block: it gets the shadow style and a visible divider instead of the plain
	            // divider style.
	            boolean hasDivider = (position == getCount()-1) ? true :
					((getItemViewType(position+1) == 1 || getItemViewType(position+1) == 0)) ? true : false;
				if (hasDivider) {
					generalInfoHolder.container.setBackgroundDrawable(ListEntryHelper
							.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, accentColor));
					generalInfoHolder.divider.setVisibility(View.VISIBLE);
				} else {
					generalInfoHolder.container.setBackgroundDrawable(ListEntryHelper
							.getSelectableListEntry(context, ListEntryHelper.ListStyle.DIVIDER, accentColor));
					generalInfoHolder.divider.setVisibility(View.GONE);
				}
				
	            //bind the general info
				SubItemLineupGeneralInfo generalInfo = (SubItemLineupGeneralInfo) item;
	            generalInfoHolder.nameView.setText(generalInfo.name);
	            generalInfoHolder.valueView.setText(generalInfo.value);
			} else if(itemViewType == 2) {
				//player
				LineupPlayerHolder holder;
	            if (convertView == null || !(convertView.getTag() instanceof GeneralInfoHolder)) {
	            	holder = new LineupPlayerHolder(null);
	            	convertView = inflater.inflate(R.layout.list_lineup_player_item, null);
	            	holder.container = (ViewGroup) convertView.findViewById(R.id.list_lineup_player_item_container);
	            	holder.nameView = (TextView) convertView.findViewById(R.id.list_lineup_player_item_name);
	            	holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.list_lineup_player_item_icon_layout);
	            	holder.positionView = (TextView) convertView.findViewById(R.id.list_lineup_player_item_position);
	            	holder.numberView = (TextView) convertView.findViewById(R.id.list_lineup_player_item_number);
	            	holder.divider = convertView.findViewById(R.id.list_divider);
	            	convertView.setTag(holder);
	            } else {
	            	holder = (LineupPlayerHolder) convertView.getTag();
	            }
	            
	            boolean hasDivider = (position == getCount()-1) ? true :
					((getItemViewType(position+1) == 1 || getItemViewType(position+1) == 0)) ? true : false;
				if (hasDivider) {
					holder.container.setBackgroundDrawable(ListEntryHelper
							.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, accentColor));
					holder.divider.setVisibility(View.VISIBLE);
				} else {
					holder.container.setBackgroundDrawable(ListEntryHelper
							.getSelectableListEntry(context, ListEntryHelper.ListStyle.DIVIDER, accentColor));
					holder.divider.setVisibility(View.GONE);
				}
				
	            //get the player
				SubItemLineupPlayer player = (SubItemLineupPlayer) item;
				if(player == null) {
	        		convertView = new View(context);
	        	} else {
	        		// A recycled row may have hidden these views for an earlier player, so both
	        		// are made visible again before this player's data is applied.
	        		holder.numberView.setVisibility(View.VISIBLE);
	        		holder.positionView.setVisibility(View.VISIBLE);
	        		// Icons are added dynamically, so a recycled row must be cleared first or
	        		// icons from earlier players would pile up.
	        		holder.iconLayout.removeAllViews();
	        		
	            	holder.nameView.setText(player.name);
	            	
	            	//set the player's shirt number if available
	            	if(player.shirtNumber != -1) {
	            		holder.numberView.setText("#"+Integer.toString(player.shirtNumber));
	            	} else if(hasShirtNumbers) {
						//other players have shirt numbers -> keep the space with an invisible view
						holder.numberView.setVisibility(View.INVISIBLE);
	            	} else {
						//no shirt number -> hide the view
						holder.numberView.setVisibility(View.GONE);
						// With no number column anywhere in the list, the position text takes the
						// start padding instead.
						holder.positionView.setPadding(namePadding, 0, 0, 0);
					}
	            	//set the position name if available
	            	if(player.getPositionName() != null && player.getPositionName() != "") {
	            		holder.positionView.setText(player.getPositionName());
	            	} else if(hasPositionNames) {
						holder.positionView.setVisibility(View.INVISIBLE);
	            	} else {
						holder.positionView.setVisibility(View.GONE);
						// With no position column either, the name takes the start padding.
						holder.nameView.setPadding(namePadding, 0, 0, 0);
					}

					//set the in substitution icon
					if(substitutesIn != null)
						addSubstitutionView(player.id, substitutesIn, holder.iconLayout, substitutionInIcon, true);
					//set the out substitution icon
					if(substitutesOut != null)
						addSubstitutionView(player.id, substitutesOut, holder.iconLayout, substitutionOutIcon, false);
					//set the booking icons
					if(bookings != null)
						addBookingIcon(player.id, bookings, holder.iconLayout);
					//set the goal icons
	            	if(ownGoals != null)
	            		addGoalIcons(player.id, ownGoals, holder.iconLayout, ownGoalIcon);
	            	if(goals != null)
	            		addGoalIcons(player.id, goals, holder.iconLayout, goalIcon);
	            	//set the assist icons
	            	if(assists != null)
		            	addGoalIcons(player.id, assists, holder.iconLayout, assistIcon);
	        	}
			}
		}
		
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Team headers and group headers are both Strings; only the "##" prefix tells them apart.
		if(items.get(position) instanceof String) {
			final String item = (String)items.get(position);
			if(item.startsWith("##"))
				return 0;
			else
				return 1;
		} else if(items.get(position) instanceof SubItemLineupGeneralInfo) {
			return 3;
		} else if(items.get(position) instanceof SubItemLineupPlayer) {
			return 2;
		}
		
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		// we have four types of views
		return 4;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row reacts to list clicks; the toggle button on the first header handles its own
		// clicks.
		return false;
	}
	
	/**
	 * adds a view indicating a substitution and a text indicating at what minute the substitution occurred
	 */
	private void addSubstitutionView(final int playerId, final SparseArray<HashMap<String,Integer>> subs, 
			final LinearLayout layout, final Drawable subIcon, final boolean in) {
		// Each substitution map must hold both "minute" and "minuteExtra"; a missing key fails
		// when the Integer is unboxed.
		if(subs.get(playerId) != null) {
			HashMap<String,Integer> substitution = subs.get(playerId);
			
			//add the substitution icon
			final ImageView substitutionImage = new ImageView(context);
			substitutionImage.setLayoutParams(iconLayoutParams);
			substitutionImage.setBackgroundDrawable(subIcon);
			layout.addView(substitutionImage);
			//get the text view for the minute
			final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			final TextView minuteView = new TextView(context);
			minuteView.setLayoutParams(layoutParams);
			String text = "(";
			text += Integer.toString(substitution.get("minute")) + "'";
			// Added time is appended only when it is positive: minute 45 with extra 2 shows
			// "(45'+2')", and with extra 0 it shows "(45')".
			text += substitution.get("minuteExtra") > 0 ? "+"+Integer.toString(substitution.get("minuteExtra"))+"'" : "";
			text += ")";
			minuteView.setText(text);
			//set the color of the text depending on, whether the substitution stands for "in" or "out"
			if(in)
				minuteView.setTextColor(resources.getColor(R.color.green_inactive));
			else
				minuteView.setTextColor(resources.getColor(R.color.red_inactive));
			layout.addView(minuteView);
		}
	}
	/**
	 * adds an icon indicating the booking of the player
	 */
	private void addBookingIcon(final int playerId, final SparseIntArray bookings,
			final LinearLayout layout) {
		// -1 is the "no entry" default here, so a player without a booking gets no icon.
		if(bookings != null && bookings.get(playerId, -1) != -1) {
			//add icons depending on the booking type
			final int booking = bookings.get(playerId);
			final ImageView bookingView = new ImageView(context);
			bookingView.setLayoutParams(iconLayoutParams);
			
			// Booking codes: 0 yellow, 1 red, 2 double yellow; any other value still adds an icon
			// view, but with no drawable.
			if(booking == 0) {
				//yellow card
				bookingView.setBackgroundDrawable(yellowCardIcon);
			} else if(booking == 1) {
				//red card
				bookingView.setBackgroundDrawable(redCardIcon);
            } else if(booking == 2) {
				//double yellow card
				bookingView.setBackgroundDrawable(doubleYellowCardIcon);
	        }
			
			layout.addView(bookingView);
		}
	}
	
	/**
	 * Draws the count for one player from the given map, which is used for own goals, goals and
	 * assists.
	 */
	private void addGoalIcons(final int playerId, final SparseIntArray goals, 
			final LinearLayout layout, final Drawable goalIcon) {
		// -1 means the player has no entry; a stored count of 0 adds nothing, because the loop
		// below never runs.
		if(goals != null && goals.get(playerId, -1) != -1) {
			//add goal icon
			if (goals.get(playerId) < 3) {
				//if the player has got less than 3 goals, we add icons to the layout
				for(int i=0; i<goals.get(playerId); i++) {
					final ImageView goalImage = new ImageView(context);
					goalImage.setLayoutParams(iconLayoutParams);
					goalImage.setBackgroundDrawable(goalIcon);
					layout.addView(goalImage);
				}
			} else {
				//if the player has got 3 or more goals we put a text view with the number of goals
				Spanned goalStarter = Html.fromHtml("<b>&nbsp;(</b>");
				TextView starterView = new TextView(context);
				starterView.setText(goalStarter);
				layout.addView(starterView);
				//add the goal icon
				final ImageView goalImage = new ImageView(context);
				goalImage.setLayoutParams(iconLayoutParams);
				goalImage.setBackgroundDrawable(goalIcon);
				layout.addView(goalImage);
				//add the goal text
				Spanned number = Html.fromHtml("<b>&nbsp;x "+goals.get(playerId)+")</b>");
				TextView numberView = new TextView(context);
				numberView.setText(number);
				layout.addView(numberView);
			}
		}
	}
	
	/**
	 * Static accessor for the fragment callback that was captured in the constructor.
	 */
	public static OnToggleLineupListener getToggleListener(MatchInfoLineupAdapter adapter) {
		return adapter.toggleListener;
	}
	
	public static Context getContext(MatchInfoLineupAdapter adapter) {
		return adapter.context;
	}

	/**
	 * Must be implemented by the fragment passed to the constructor.
	 */
	public interface OnToggleLineupListener {

		public void onToggleLineupClicked();

	}

}
