/*
 * Builds the rows of a match overview list from an ItemMatchInfoOverview. setData flattens events,
 * referees, venue and facts into one mixed list of header strings and item objects, and getView
 * picks one of four row layouts by each object's runtime type. Rows are recycled through view
 * holders stored as view tags, so a bind resets the visibility, text and drawables that an earlier
 * bind may have changed. The context passed in must implement both OnCompetitionClickedListener
 * and OnViewFullVenueInfoActionListener; the constructor captures both, and the static getters
 * hand them out. Taps reach the venue button and link spans, while the rows themselves are
 * disabled.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.fragments.MatchInfoOverviewFragment.OnCompetitionClickedListener;
import com.valrario.soccer.item.ItemKeyValue;
import com.valrario.soccer.item.ItemKeyValueDouble;
import com.valrario.soccer.item.ItemMatchInfoEvent;
import com.valrario.soccer.item.ItemMatchInfoOverview;
import com.valrario.soccer.item.ItemVenueInfo;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListDoubleKeyValueHolder;
import com.valrario.soccer.viewholder.ListGroupHolder;

import java.util.ArrayList;

import unnamed.LinkClickSpan;
import unnamed.MatchEventHolder;
import unnamed.VenueInfoClickListener;
import unnamed.VenueInfoHolder;

public class MatchInfoOverviewAdapter extends BaseAdapter {

	/**
	 * Callback the host context must implement; the constructor casts the context to it and stores
	 * the result.
	 */
	public interface OnViewFullVenueInfoActionListener {
		void onViewFullVenueInfoClicked();
	}

	//change return value of isEnabled() if you add clickable content
	private OnCompetitionClickedListener competitionClickListener;
	private OnViewFullVenueInfoActionListener venueInfoListener;
	/**
	 * setValueText compares ItemKeyValue.getClickableId() against this value to decide whether a
	 * value is drawn as a link.
	 */
	public final static int CLICKABLE_COMPETITION_ID = 0;

	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	/**
	 * Side length in pixels of event and link icons, taken from the list item height dimension.
	 */
	private int iconSize;
	/**
	 * Gap in pixels between a text and its compound icon.
	 */
	private int iconPadding;
	/**
	 * Passed to ListEntryHelper for the SHADOW and DIVIDER backgrounds of event and key-value
	 * rows.
	 */
	private int listEntryColor;
	/**
	 * Flat fill for key-value rows that are not the last of their block.
	 */
	private int rowBackgroundColor;

	/**
	 * Flattened row list built by setData; it stays null until the first call, which getCount
	 * reports as zero rows.
	 */
	private ArrayList<Object> items;

	/**
	 * Static accessor for the competition listener captured from the context in the constructor.
	 */
	public static OnCompetitionClickedListener getCompetitionClickListener(MatchInfoOverviewAdapter adapter) {
		return adapter.competitionClickListener;
	}

	/**
	 * Static accessor for the venue listener captured from the context in the constructor.
	 */
	public static OnViewFullVenueInfoActionListener getVenueInfoListener(MatchInfoOverviewAdapter adapter) {
		return adapter.venueInfoListener;
	}

	/**
	 * Reads sizes and theme colors once, so getView does no lookups per row, and then casts the
	 * context to both listener interfaces.
	 */
	public MatchInfoOverviewAdapter(Context context) {
		this.context = context;
		this.resources = context.getResources();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconSize = resources.getDimensionPixelSize(R.dimen.list_item_height);
		iconPadding = resources
				.getDimensionPixelSize(R.dimen.general_xs_spacing);
		int[] attrs = new int[] { R.attr.list_entry_main_background_color,
				R.attr.list_detail_background_color };
		// TypedArray indices follow the order of attrs, so 0 is the main entry color and 1 the
		// detail row color; recycle releases the array after both reads.
		TypedArray a = context.obtainStyledAttributes(attrs);
		listEntryColor = a.getColor(0,
				R.color.list_entry_main_background_color_default);
		rowBackgroundColor = a.getColor(1,
				R.color.list_detail_background_color_default);
		a.recycle();

		// A context without OnCompetitionClickedListener is sent to the analytics tracker as a
		// fatal exception, and then a ClassCastException with a plainer message is thrown. This
		// check runs first, so a context lacking both interfaces reports only this one. The
		// tracker lookup casts the application context to BaseApplication.
		try {
			competitionClickListener = (OnCompetitionClickedListener) this.context;
		} catch (ClassCastException e) {
			// track exception
			Tracker tracker = ((BaseApplication) this.context
					.getApplicationContext()).getTracker();
			ExceptionBuilder builder = new ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(this.context, null)
									.getDescription(Thread.currentThread()
											.getName(), e))
					.setFatal(true);
			tracker.send(builder.build());
			throw new ClassCastException(this.context.toString()
					+ " must implement OnCompetitionClickedListener");
		}
		// Same report-then-rethrow pattern for the venue listener; it is reached only when the
		// competition cast succeeded.
		try {
			venueInfoListener = (OnViewFullVenueInfoActionListener) context;
		} catch (ClassCastException e) {
			// track exception
			Tracker tracker = ((BaseApplication) this.context
					.getApplicationContext()).getTracker();
			ExceptionBuilder builder = new ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(this.context, null)
									.getDescription(Thread.currentThread()
											.getName(), e))
					.setFatal(true);
			tracker.send(builder.build());
			throw new ClassCastException(this.context.toString()
					+ " must implement OnViewFullVenueInfoActionListener");
		}
	}

	/**
	 * Rebuilds items from scratch on each call, in this order: events header and events, referees
	 * header and referee rows, venue, facts header and fact rows. A section whose list is null or
	 * empty is left out together with its header. The venue is added unconditionally, even when
	 * null. The adapter does not call notifyDataSetChanged here.
	 */
	public void setData(ItemMatchInfoOverview data) {
		ArrayList<?> events = data.mMatchEvents;
		if (events != null && events.size() > 0) {
			// Capacity is the event count plus one for the header.
			items = new ArrayList<Object>(events.size() + 1);
			// add in reverse order
			items.add(context.getString(R.string.label_match_events));
			// Events are copied back to front; for events e1, e2, e3 the list becomes header, e3,
			// e2, e1.
			int max = events.size();
			for (int i = 0; i < max; i++) {
				items.add(events.get(max - (i + 1)));
			}
		} else {
			items = new ArrayList<Object>();
		}

		ArrayList<ItemKeyValue> referees = data.mMatchReferees;
		if (referees != null && referees.size() > 0) {
			items.add(context.getString(R.string.label_referees));
			// The referees become ItemKeyValueDouble rows, and getView shows up to two key-value
			// pairs per such row.
			items.addAll(ItemKeyValueDouble
					.buildKeyValueDoubleFromKeyValue(referees));
		}

		// A null venue falls to view type 2 in getItemViewType and is drawn as an empty View in
		// getView.
		items.add(data.mMatchVenue);

		ArrayList<ItemKeyValue> facts = data.mMatchFacts;
		if (facts != null && facts.size() > 0) {
			items.add(context.getString(R.string.label_facts));
			items.addAll(ItemKeyValueDouble
					.buildKeyValueDoubleFromKeyValue(facts));
		}

	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so the list itself handles no row taps or selection.
		return false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its position.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, which is 0 through 3.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		// Strings are section headers (0), ItemMatchInfoEvent rows are 1 and ItemVenueInfo is 3.
		// Everything else, meaning key-value pairs and a null venue, falls to 2.
		return item instanceof String ? 0
				: item instanceof ItemMatchInfoEvent ? 1
						: item instanceof ItemVenueInfo ? 3 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		if (type == 0) {

			// A header row reuses convertView only when its tag is a ListGroupHolder; otherwise it
			// inflates the header layout and stores a new holder as the tag.
			ListGroupHolder grouperHolder = (convertView != null && convertView
					.getTag() instanceof ListGroupHolder) ? (ListGroupHolder) convertView
					.getTag() : null;
			if (grouperHolder == null) {
				grouperHolder = new ListGroupHolder();
				convertView = inflater.inflate(
						R.layout.list_entry_competition_grouphead, null);
				grouperHolder.tvGroupHeader = (TextView) convertView
						.findViewById(R.id.list_entry_competition_grouphead_tv_header);
				grouperHolder.listPaddingTop = convertView
						.findViewById(R.id.list_entry_padding_top);
				convertView.setTag(grouperHolder);
			}

			// Only the very first row gets top padding, so the list starts with a gap but later
			// section headers do not.
			if (position == 0) {
				grouperHolder.listPaddingTop.setVisibility(View.VISIBLE);
			} else {
				grouperHolder.listPaddingTop.setVisibility(View.GONE);
			}

			grouperHolder.tvGroupHeader.setText((String) items.get(position));

		} else if (type == 1) {
			// events
			MatchEventHolder holder = (convertView != null && convertView
					.getTag() instanceof MatchEventHolder) ? (MatchEventHolder) convertView
					.getTag() : null;
			if (holder == null) {
				holder = new MatchEventHolder();
				convertView = inflater.inflate(R.layout.list_entry_match_event,
						null);

				holder.mainContainer = (ViewGroup) convertView
						.findViewById(R.id.list_entry_match_event_main);
				holder.homeSide = (LinearLayout) convertView
						.findViewById(R.id.list_entry_match_event_side_home);
				holder.guestSide = (LinearLayout) convertView
						.findViewById(R.id.list_entry_match_event_side_guest);
				holder.eventContainer = (LinearLayout) convertView
						.findViewById(R.id.list_entry_match_event_event);
				holder.actionTextA = (TextView) convertView
						.findViewById(R.id.list_entry_match_event_action_a);
				holder.actionTextB = (TextView) convertView
						.findViewById(R.id.list_entry_match_event_action_b);
				holder.homeMinute = (TextView) convertView
						.findViewById(R.id.list_entry_match_event_time_home);
				holder.guestMinute = (TextView) convertView
						.findViewById(R.id.list_entry_match_event_time_guest);
				holder.paddingBottom = convertView
						.findViewById(R.id.list_entry_padding_bottom);
				convertView.setTag(holder);
			}

			ItemMatchInfoEvent event = (ItemMatchInfoEvent) items.get(position);

			// An event row closes its block when it is the last row or the next row is not an
			// event. For example, in header, e3, e2, e1, referees header, e1 at position 3 is
			// followed by a String, so it gets the SHADOW background and bottom padding, while e3
			// and e2 get DIVIDER backgrounds.
			boolean mLastEntry = false;
			// IMPORTANT: if List of GridView contains only one item, listItem
			// is last item
			if (position == getCount() - 1) {
				mLastEntry = true;
			} else {
				int mTempViewType = getItemViewType(position + 1);
				if (mTempViewType != 1) {
					mLastEntry = true;
				}
			}

			if (mLastEntry) {
				holder.mainContainer.setBackgroundDrawable(ListEntryHelper
						.getSelectableListEntry(context, ListStyle.SHADOW,
								listEntryColor));
				holder.paddingBottom.setVisibility(View.VISIBLE);
			} else {
				holder.mainContainer.setBackgroundDrawable(ListEntryHelper
						.getSelectableListEntry(context, ListStyle.DIVIDER,
								listEntryColor));
				holder.paddingBottom.setVisibility(View.GONE);
			}

			// Both sides and the second text are shown again first, because a recycled row may
			// still have them hidden from an earlier event.
			holder.homeSide.setVisibility(View.VISIBLE);
			holder.guestSide.setVisibility(View.VISIBLE);
			holder.actionTextB.setVisibility(View.VISIBLE);

			ImageView mEventIcon = null;

			// Location picks the layout: 0 keeps only the home side with left-aligned text and the
			// home icon; 2 keeps only the guest side with right-aligned text and the guest icon; 1
			// hides both sides and centers the text without an icon. Any other value leaves both
			// sides visible and sets no icon.
			if (event.location == 0) {
				holder.guestSide.setVisibility(View.GONE);
				holder.eventContainer.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
				mEventIcon = (ImageView) convertView
						.findViewById(R.id.list_entry_match_event_icon_event_home);
			} else if (event.location == 2) {
				holder.homeSide.setVisibility(View.GONE);
				holder.eventContainer.setGravity(Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
				mEventIcon = (ImageView) convertView
						.findViewById(R.id.list_entry_match_event_icon_event_guest);
			} else if (event.location == 1) {
				holder.eventContainer.setGravity(Gravity.CENTER);
				holder.homeSide.setVisibility(View.GONE);
				holder.guestSide.setVisibility(View.GONE);
			}

			// Each listed eventCode selects a drawable, with 9 sharing the drawable of 11 and 8
			// sharing that of 0. Any other code clears the image, so a recycled row does not keep
			// its old icon.
			if (mEventIcon != null) {
				if (event.eventCode == 1) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_1_partialgoal));
				} else if (event.eventCode == 2) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_2_goal));
				} else if (event.eventCode == 12) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_x_owngoal));
				} else if (event.eventCode == 11) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_11_red));
				} else if (event.eventCode == 10) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_12_yellowred));
				} else if (event.eventCode == 0) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_0_yellow));
				} else if (event.eventCode == 9) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_11_red));
				} else if (event.eventCode == 8) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_0_yellow));
				} else if (event.eventCode == 3) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_3_var));
				} else if (event.eventCode == 7) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_7_corner));
				} else if (event.eventCode == 4) {
					mEventIcon.setImageDrawable(resources
							.getDrawable(R.drawable.event_4_penalty));
				} else {
					mEventIcon.setImageDrawable(null);
				}

			}

			// Codes 15 to 19 draw text A in bold with an icon to its left and hide text B; codes
			// 16, 18 and 19 share one icon.
			if (event.eventCode == 15
					|| event.eventCode == 16
					|| event.eventCode == 18

					|| event.eventCode == 19

					|| event.eventCode == 17) {

				holder.actionTextA.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				Drawable icon = null;
				if (event.eventCode == 15) {
					icon = resources
							.getDrawable(R.drawable.event_15_substitution_in);
				} else if (event.eventCode == 16
						|| event.eventCode == 19
						|| event.eventCode == 18) {

					icon = resources
							.getDrawable(R.drawable.event_16_substitution_out);
				} else if (event.eventCode == 17) {
					icon = resources.getDrawable(R.drawable.event_17_coach);
				}

				if (event.eventTextA != null) {
					holder.actionTextA.setText(event.eventTextA);

					if (icon != null) {
						// setCompoundDrawables draws only within the drawable's bounds, so the
						// icon is given a square of iconSize pixels first.
						icon.setBounds(0, 0, iconSize, iconSize);
						holder.actionTextA.setCompoundDrawablePadding(iconPadding);
						holder.actionTextA.setCompoundDrawables(icon, null, null, null);
					}

				}

				holder.actionTextB.setVisibility(View.GONE);

			} else {
				// Removes the bold typeface and compound icon that a recycled row may carry over
				// from codes 15 to 19.
				holder.actionTextA.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				holder.actionTextA.setCompoundDrawables(null, null, null, null);

				if (event.eventTextA != null) {
					holder.actionTextA.setText(event.eventTextA);
				}

				// Text B, made visible at the start of the bind, stays visible only when it is
				// non-empty.
				if (event.eventTextB != null && !event.eventTextB.isEmpty()) {
					holder.actionTextB.setText(event.eventTextB);
				} else {
					holder.actionTextB.setVisibility(View.GONE);
				}

			}

			// The minute goes to the side that is visible. With minute 45 and minuteExtra 2 the
			// text is 45' followed by a line +2'; with minuteExtra 0 it is just 45'. Centered
			// events (location 1) set no minute.
			if (event.location == 0) {
				if (event.minuteExtra > 0) {
					holder.homeMinute.setText(Integer.toString(event.minute)
							+ "'"
							+ "\n+"
							+ Integer.toString(event.minuteExtra)
							+ "'");
				} else {
					holder.homeMinute.setText(Integer.toString(event.minute) + "'"
							+ "");
				}

			}

			if (event.location == 2) {
				if (event.minuteExtra > 0) {
					holder.guestMinute.setText(Integer.toString(event.minute)
							+ "'"
							+ "\n+"
							+ Integer.toString(event.minuteExtra)
							+ "'");
				} else {
					holder.guestMinute.setText(Integer.toString(event.minute) + ""
							+ "'");
				}

			}

		} else if (type == 3) {
			// venue info
			VenueInfoHolder v = (convertView != null && convertView.getTag() instanceof VenueInfoHolder) ? (VenueInfoHolder) convertView
					.getTag() : null;
			if (v == null) {
				v = new VenueInfoHolder();
				convertView = inflater.inflate(
						R.layout.list_entry_match_venue_info, null);
				v.paddingTop = convertView.findViewById(R.id.list_entry_padding_top);
				v.nameText = (TextView) convertView.findViewById(R.id.list_entry_match_venue_tv_name);
				v.cityText = (TextView) convertView.findViewById(R.id.list_entry_match_venue_tv_location);
				v.attendanceText = (TextView) convertView
						.findViewById(R.id.list_entry_match_venue_tv_attendance);
				v.fullInfoButton = (Button) convertView
						.findViewById(R.id.list_entry_match_venue_btn_full_info);
				v.capacityText = (TextView) convertView
						.findViewById(R.id.list_entry_match_venue_tv_capacity);

				convertView.setTag(v);
			}

			ItemVenueInfo info = (ItemVenueInfo) items.get(position);

			// The venue row gets top padding only when it is the first row, which happens when
			// there are no events and no referees.
			if (position == 0) {
				v.paddingTop.setVisibility(View.VISIBLE);
			} else {
				v.paddingTop.setVisibility(View.GONE);
			}

			v.nameText.setText(info.getName(context));
			v.cityText.setText(info.getCity(context));
			v.attendanceText.setText(info.getAttendance(context));
			v.capacityText.setText(info.getCapacity(context));
			// A new VenueInfoClickListener built with this adapter replaces the button's listener
			// on every bind.
			v.fullInfoButton.setOnClickListener(new VenueInfoClickListener(this));

		} else {
			ListDoubleKeyValueHolder holder = (convertView != null && convertView
					.getTag() instanceof ItemKeyValueDouble) ? (ListDoubleKeyValueHolder) convertView
					.getTag() : null;
			if (holder == null) {
				holder = new ListDoubleKeyValueHolder();
				convertView = inflater.inflate(
						R.layout.list_entry_double_key_value, null);

				holder.flDoubleKeyValueContainer = (ViewGroup) convertView
						.findViewById(R.id.list_entry_double_key_value_container);
				holder.tvDoubleKey1 = (TextView) convertView
						.findViewById(R.id.list_entry_double_key_value_key_1);
				holder.tvDoubleKey2 = (TextView) convertView
						.findViewById(R.id.list_entry_double_key_value_key_2);
				holder.tvDoubleValue1 = (TextView) convertView
						.findViewById(R.id.list_entry_double_key_value_value_1);
				holder.tvDoubleValue2 = (TextView) convertView
						.findViewById(R.id.list_entry_double_key_value_value_2);
				holder.listPaddingBottom = convertView
						.findViewById(R.id.list_entry_padding_bottom);
				convertView.setTag(holder);
			}

			// A key-value row closes its block when it is the last row or the next row is not type
			// 2. The closing row gets the SHADOW background and bottom padding, and inner rows get
			// the flat rowBackgroundColor; for example, the last referee row before the venue is a
			// closing row.
			boolean mLastEntry = false;
			if (position == getCount() - 1) {
				mLastEntry = true;
			} else {
				int mTempViewType = getItemViewType(position + 1);
				if (mTempViewType != 2) {
					mLastEntry = true;
				}
			}

			if (mLastEntry) {
				holder.flDoubleKeyValueContainer.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
						ListStyle.SHADOW, listEntryColor));
				holder.listPaddingBottom.setVisibility(View.VISIBLE);
			} else {
				holder.flDoubleKeyValueContainer.setBackgroundColor(rowBackgroundColor);
				holder.listPaddingBottom.setVisibility(View.GONE);
			}

			ItemKeyValueDouble mItem = (ItemKeyValueDouble) items.get(position);

			// A null entry, such as a null venue, is replaced by an empty View, and the holder
			// view prepared above is not returned.
			if (mItem == null) {
				convertView = new View(context);
			} else {
				ItemKeyValue mKeyValue1 = mItem.getItem1();
				ItemKeyValue mKeyValue2 = mItem.getItem2();

				// Each half of the pair is hidden when it is missing, so a row with only item1
				// shows a single key and value.
				if (mKeyValue1 != null) {
					holder.tvDoubleKey1.setVisibility(View.VISIBLE);
					holder.tvDoubleValue1.setVisibility(View.VISIBLE);
					holder.tvDoubleKey1.setText(mKeyValue1.getKey());
					setValueText(mKeyValue1, holder.tvDoubleValue1);
				} else {
					holder.tvDoubleKey1.setVisibility(View.GONE);
					holder.tvDoubleValue1.setVisibility(View.GONE);
				}

				if (mKeyValue2 != null) {
					holder.tvDoubleKey2.setVisibility(View.VISIBLE);
					holder.tvDoubleValue2.setVisibility(View.VISIBLE);
					holder.tvDoubleKey2.setText(mKeyValue2.getKey());
					setValueText(mKeyValue2, holder.tvDoubleValue2);
				} else {
					holder.tvDoubleKey2.setVisibility(View.GONE);
					holder.tvDoubleValue2.setVisibility(View.GONE);
				}

			}
		}

		return convertView;
	}

	/**
	 * A value whose clickable id equals CLICKABLE_COMPETITION_ID becomes a link. The text "[link]"
	 * is appended as a placeholder, an ImageSpan draws the link icon over those six characters,
	 * and a LinkClickSpan built with this adapter covers the whole text. For the value Cup the
	 * text is Cup[link], nine characters long, with the icon over indices 3 to 9.
	 */
	private void setValueText(ItemKeyValue item, TextView view) {
		String mValueText = item.getValue();
		int id = item.getClickableId();

		// set view
		if (id == CLICKABLE_COMPETITION_ID) {
			LinkClickSpan mOnLinkClickedListener = new LinkClickSpan(this);
			Drawable icon = context.getResources().getDrawable(
					R.drawable.icon_link);
			icon.setBounds(0, 0, iconSize, iconSize);

			SpannableString mSpannableText = new SpannableString(
					mValueText + "[link]");
			// set drawable
			mSpannableText.setSpan(new ImageSpan(icon), mSpannableText.length()
					- "[link]".length(), mSpannableText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// set clickable
			mSpannableText.setSpan(mOnLinkClickedListener, 0,
					mSpannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// set movementmethod
			view.setText(mSpannableText);
			// Clickable spans in a TextView receive touches only through LinkMovementMethod;
			// without it the link would not react to taps.
			view.setMovementMethod(LinkMovementMethod.getInstance());

		} else {
			view.setText(mValueText);
		}
	}

}
