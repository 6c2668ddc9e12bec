/*
 * Adapts a list of ItemHelp groups into an expandable help list: each group row shows its topic
 * and an up button, and each child row is one SubItemHelp message whose leading characters pick
 * how it is drawn (plain text, heading, subheading, embedded view or spacer). Callers hand over
 * the data with setData along with PAGE_NORMAL or PAGE_FAQ, which switches the group, heading and
 * subheading layouts. Clicks on the up button and on linked text arrive at onClick and are
 * forwarded to the fragment's OnViewClickListener. Pixel sizes are read once in the constructor
 * and exposed through static getters, and heading runnables are handed this adapter when posted.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.helper.ImageTextHelper;
import com.valrario.soccer.item.ItemHelp;
import com.valrario.soccer.item.SubItemHelp;

import java.util.ArrayList;

import unnamed.HelpHeadingRunnable;
import unnamed.HelpSubHeadingRunnable;
import unnamed.HelpGroupViewHolder;

public class HelpAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	public static final int
		PAGE_NORMAL = 0,
		PAGE_FAQ = 1;

	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Groups shown, one per ItemHelp, held by reference; null until setData, and while it is null
	 * the methods that read it return null, zero or a blank View.
	 */
	private ArrayList<ItemHelp> items;
	/**
	 * PAGE_NORMAL or PAGE_FAQ; any value other than PAGE_FAQ selects the normal layouts.
	 */
	private int pageType;
	/**
	 * margin_medium in pixels, used as bottom padding on a group's last child and as the height of
	 * spacer and separator views.
	 */
	private int itemPadding;
	/**
	 * The indent and height sizes are not used by this class itself; they are read only through
	 * the static getters below.
	 */
	private int groupIndent;
	private int groupHeight;
	private int childIndent;
	private int childHeight;
	private int imageSize;
	private int linkColor;
	
	private HelpAdapter.OnViewClickListener listener;
	
	/**
	 * All dimensions and the link color are resolved once here, so binding rows never looks them
	 * up again.
	 */
	public HelpAdapter(Context context, Fragment fragment) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.margin_medium);
		this.imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.help_message_image_size);
		this.groupIndent = this.context.getResources().getDimensionPixelSize(R.dimen.help_group_indent);
		this.groupHeight = this.context.getResources().getDimensionPixelSize(R.dimen.help_group_height);
		this.childIndent = this.context.getResources().getDimensionPixelSize(R.dimen.help_child_indent);
		this.childHeight = this.context.getResources().getDimensionPixelSize(R.dimen.help_child_height);
		this.linkColor = context.getResources().getColor(R.color.link_color);
		try {
			// The fragment must implement HelpAdapter.OnViewClickListener. If it does not, the
			// failure is sent to the analytics tracker as fatal and the constructor rethrows, so
			// an adapter never exists without a listener.
			listener = (HelpAdapter.OnViewClickListener) fragment;
        } catch (ClassCastException e) {
        	String description = new StringBuilder(context.toString()).append(" must implement OnButtonClickListener").toString();
			Tracker tracker = ((BaseApplication) this.context.getApplicationContext()).getTracker();
			tracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(true).build());
        	throw new ClassCastException(description);
        }
	}
	
	/**
	 * Stores the list without copying it and does not call notifyDataSetChanged itself.
	 */
	public void setData(ArrayList<ItemHelp> items, int pageType) {
		this.items = items;
		this.pageType = pageType;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (items == null || items.get(groupPosition) == null)
			return null;
		return items.get(groupPosition).messages;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * "**" must be tested before "*" because every subheading also starts with "*". Examples:
	 * "**Offside" gives 2, "*Offside" gives 1, "$x" gives 3, "_" gives 4, "Kick off" gives 0, and
	 * a null or empty message gives -1.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (items == null)
			return 0;
		String message = items.get(groupPosition).messages.get(childPosition).message;
		int type;
		if (null == message || message.length() == 0) {					// Empty line
			type = -1;
		} else {
			if (message.startsWith("**")) {								// Sub heading
				type = 2;
			} else if (message.startsWith("*")) {						// Heading
				type = 1;
			} else if (message.startsWith("$")) {						// Custom view
				type = 3;
			} else if (message.startsWith("_")) {						// Spacer
				type = 4;
			} else {													// Normal text message
				type = 0;
			}
		}
		return type;
	}

	@Override
	public int getChildTypeCount() {
		// Covers the types 0 to 4 that getChildType returns for non-empty messages.
		return 5;
	}

	/**
	 * convertView is always replaced, never reused, so every bind inflates or creates a new view
	 * for the child's type.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (items == null || items.size() == 0)
			return new View(context);
		SubItemHelp item = items.get(groupPosition).messages.get(childPosition);
		String message = item.message;
		View view = item.view;
		int[] imageId = item.imageId;
		// hyperLinkPage and hyperLinkItem both equal to -1 mean the message is not a link; if
		// either differs, the text view gets link color, both values as tags and this adapter as
		// click listener, which onClick reads back.
		int hyperLinkPage = item.hyperLinkPage;
		int hyperLinkItem = item.hyperLinkItem;
		if (null == message || message.length() == 0) {					// Empty line
			convertView = new View(context);
		} else {
			int type = getChildType(groupPosition, childPosition);
			if (type == -1) {												// Empty line
				convertView = new View(context);
			} else {
				if (type == 0) {											// Normal text message
					convertView = inflater.inflate(R.layout.help_message, null);
					TextView textView = (TextView) convertView.findViewById(R.id.help_text_message);
					textView.setText(ImageTextHelper.replaceImage(context, message, imageSize, imageId));
					if (hyperLinkPage != -1 || hyperLinkItem != -1) {
						textView.setTag(R.id.tag_page, Integer.valueOf(hyperLinkPage));
						textView.setTag(R.id.tag_item, Integer.valueOf(hyperLinkItem));
						textView.setTextColor(linkColor);
						textView.setOnClickListener(this);
					}
					// Only the last child of a group gets itemPadding below it, spacing it from
					// the next group row.
					if (isLastChild)
						textView.setPadding(0, 0, 0, itemPadding);
					else
						textView.setPadding(0, 0, 0, 0);
				} else if (type == 1) {										// Heading
					int layoutId = (pageType == PAGE_FAQ ? R.layout.help_question : R.layout.help_heading);
					convertView = inflater.inflate(layoutId, null);
					TextView questionTextView = (TextView) convertView.findViewById(R.id.help_question);
					TextView questionView = (TextView) convertView.findViewById(R.id.help_question_text);
					// The one-character "*" prefix is cut before image replacement, so "*Offside"
					// shows "Offside".
					questionView.setText(ImageTextHelper.replaceImage(context, message.substring("*".length()), imageSize, imageId), TextView.BufferType.SPANNABLE);
					if (hyperLinkPage != -1 || hyperLinkItem != -1) {
						questionView.setTag(R.id.tag_page, Integer.valueOf(hyperLinkPage));
						questionView.setTag(R.id.tag_item, Integer.valueOf(hyperLinkItem));
						questionView.setTextColor(linkColor);
						questionView.setOnClickListener(this);
					}
					// The runnable runs on the UI thread after this method returns, with the
					// adapter, both text views and the message's image ids.
					questionView.post(new HelpHeadingRunnable(this, questionView, questionTextView, imageId));
					if (isLastChild)
						questionView.setPadding(0, 0, 0, itemPadding);
					else
						questionView.setPadding(0, 0, 0, 0);
				} else if (type == 2) {										// Subheading
					int layoutId = (pageType == PAGE_FAQ ? R.layout.help_sub_question : R.layout.help_sub_heading);
					convertView = inflater.inflate(layoutId, null);
					TextView subQuestionTextView = (TextView) convertView.findViewById(R.id.help_sub_question);
					TextView subQuestionView = (TextView) convertView.findViewById(R.id.help_sub_question_text);
					// The two-character "**" prefix is cut, so "**Offside" shows "Offside".
					subQuestionView.setText(ImageTextHelper.replaceImage(context, message.substring("**".length()), imageSize, imageId));
					if (hyperLinkPage != -1 || hyperLinkItem != -1) {
						subQuestionView.setTag(R.id.tag_page, Integer.valueOf(hyperLinkPage));
						subQuestionView.setTag(R.id.tag_item, Integer.valueOf(hyperLinkItem));
						subQuestionView.setTextColor(linkColor);
						subQuestionView.setOnClickListener(this);
					}
					subQuestionView.post(new HelpSubHeadingRunnable(this, subQuestionView, subQuestionTextView, imageId));
					if (isLastChild)
						subQuestionView.setPadding(0, 0, 0, itemPadding);
					else
						subQuestionView.setPadding(0, 0, 0, 0);
				} else if (type == 3) {										// Custom view
					convertView = inflater.inflate(R.layout.help_view_container, null);
					LinearLayout container = (LinearLayout) convertView.findViewById(R.id.help_view_container);
					if (view != null) {
						// A View can have only one parent, and addView throws if it already has
						// one, so the stored view is detached from where it was last shown before
						// being added here.
						ViewGroup parentView = (ViewGroup) view.getParent();
						if (parentView != null)
							parentView.removeView(view);
						// An itemPadding-high blank view follows the custom view as a gap.
						View separation = new View(context);
						separation.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemPadding));
						container.addView(view);
						container.addView(separation);
					}
				} else if (type == 4) {										// Spacer
					// A spacer is the same container holding only an itemPadding-high blank view;
					// any text after "_" is not shown.
					convertView = inflater.inflate(R.layout.help_view_container, null);
					LinearLayout container = (LinearLayout) convertView.findViewById(R.id.help_view_container);
					View separation = new View(context);
					separation.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemPadding));
					container.addView(separation);
				}
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty messages list gives a group with no children.
		if (items == null)
			return 0;
		ArrayList<SubItemHelp> messages = items.get(groupPosition).messages;
		if (null == messages || messages.size() == 0)
			return 0;
		return messages.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (items == null ? null: items.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (items == null || items.size() == 0)
			return new View(context);
		HelpGroupViewHolder holder;
	    // Group rows are recycled through a HelpGroupViewHolder kept as the view's tag; a
	    // convertView without a tag is replaced by a freshly inflated layout chosen from pageType.
	    if (convertView == null || convertView.getTag() == null) {
	        int layoutId = (pageType == PAGE_FAQ ? R.layout.help_group_faq : R.layout.help_group);
	        holder = new HelpGroupViewHolder(null);
            convertView = inflater.inflate(layoutId, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.help_group_title);
            holder.upButton = (CustomImageButton) convertView.findViewById(R.id.help_group_back);
            convertView.setTag(holder);
	    } else {
	        holder = (HelpGroupViewHolder) convertView.getTag();
	    }
	    String title = items.get(groupPosition).topic;
	    // A null or empty topic leaves the title text unchanged.
	    if (title != null && title.length() != 0)
	    	holder.titleView.setText(title);
	    holder.upButton.setOnClickListener(this);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow items when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected; linked text responds through its own click listener
		// instead.
		return false;
	}

	/**
	 * Dispatches by view id: the group up button calls onUpButtonClick, and the three text ids
	 * call onHyperLinkClick with the tagged values, where a missing or non-Integer tag reads as
	 * -1. Nothing is sent when both are -1; page 2 with item -1 still calls onHyperLinkClick(2,
	 * -1).
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.help_group_back) {
			listener.onUpButtonClick();
		} else if (viewId == R.id.help_text_message || viewId == R.id.help_question_text || viewId == R.id.help_sub_question_text) {
			Object pageTag = view.getTag(R.id.tag_page);
			Object itemTag = view.getTag(R.id.tag_item);
			int page = (pageTag instanceof Integer ? (Integer) pageTag : -1);
			int item = (itemTag instanceof Integer ? (Integer) itemTag : -1);
			if (page != -1 || item != -1)
				listener.onHyperLinkClick(page, item);
		}
	}
	
	/**
	 * Static accessors expose the pixel sizes read in the constructor to code outside this
	 * adapter.
	 */
	public static int getGroupIndent(HelpAdapter adapter) {
		return adapter.groupIndent;
	}
	
	public static int getGroupHeight(HelpAdapter adapter) {
		return adapter.groupHeight;
	}
	
	public static int getChildIndent(HelpAdapter adapter) {
		return adapter.childIndent;
	}

	public static int getChildHeight(HelpAdapter adapter) {
		return adapter.childHeight;
	}
	

	/**
	 * Implemented by the fragment passed to the constructor; receives up-button clicks and the
	 * page and item of a tapped link.
	 */
	public interface OnViewClickListener {
		public void onUpButtonClick();
		public void onHyperLinkClick(int page, int item);
	}
}
