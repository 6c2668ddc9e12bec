/*
 * Shows a match's lineups either as a pitch grid (CustomGridLineup inside a scroll view) or as a
 * list backed by MatchInfoLineupAdapter, with a toggle bar laid over the grid.
 * onReceiveDataSuccessed reads the lineup list from a map, and it allows the grid only when at
 * least 22 players have a line position; otherwise it forces the list. The grid can also be moved
 * into a fullscreen dialog, toggled by the screen button or a double tap. The view mode,
 * fullscreen flag and scroll positions are saved in onSaveInstanceState, read back in onCreate,
 * and applied on the first data load.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.MatchInfoLineupAdapter;
import com.valrario.soccer.adapter.MatchInfoLineupAdapter.OnToggleLineupListener;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomGridLineup;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.fragments.dialog.MatchInfoLineupDialogFragment;
import com.valrario.soccer.item.ItemMatchInfoLineup;
import com.valrario.soccer.item.SubItemLineupPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchInfoLineupFragment extends AbstractLoaderFragment implements OnToggleLineupListener {

	// Data that is being fetched
	public static final String DATA_OBJECT_KEY_GRID = "DATA_OBJECT_KEY_GRID";
	/**
	 * The map key onReceiveDataSuccessed reads the ArrayList of lineup items from.
	 */
	public static final String DATA_OBJECT_KEY_LIST = "DATA_OBJECT_KEY_LIST";

	public static final int FOCUS_BOTTOM = 2;
	public static final int FOCUS_CENTER = 1;
	public static final int FOCUS_TOP = 0;

	// Objects
	private ArrayList<ItemMatchInfoLineup> lineupItems;

	// Adapter
	private MatchInfoLineupAdapter lineupAdapter;

	// Layouts
	private LinearLayout toggleBar;

	// Views
	private ListView lineupListView;
	private FrameLayout gridContainer;
	private CustomGridLineup gridLineup;
	private ScrollView gridScrollView;

	// Fullscreen
	private MatchInfoLineupDialogFragment fullScreenDialog;

	// States
	private boolean isFirstLoad = true;
	/**
	 * Defaults to the grid but is set false by any load without a full lineup; it is saved and
	 * restored across recreation.
	 */
	private boolean showGrid = true;
	/**
	 * True while the fullscreen dialog is meant to be showing; it decides which way
	 * toggleFullScreen goes.
	 */
	private boolean isFullScreen = false;

	/**
	 * -1 means no saved position; the saved list and grid positions are applied only on the first
	 * successful load.
	 */
	private int firstVisiblePosition = -1;
	private int listScrollTop = -1;
	private int gridScrollTop = -1;

	// Gesture
	private GestureDetector gestureDetector;
	/**
	 * Feeds each touch to the gesture detector and returns false, so the scroll view still handles
	 * scrolling.
	 */
	private View.OnTouchListener touchListener;

	// What to do when the toggle buttons are pressed?
	private View.OnClickListener mOnToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_toggle_screen:
				// This button toggles fullscreen through toggleFullScreen.
				toggleFullScreen();
				break;

			case R.id.btn_toggle_grid:
				// This button switches between grid and list through toggleGridAndList.
				toggleGridAndList();

				break;

			default:
				break;
			}

		}

	};

	// What to do when long press is issued?
	private View.OnLongClickListener mOnToggleLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Any long press vibrates for 30 ms, and a known button also shows a toast with its
			// name. Returning true consumes the press, so no click follows it.
			int id = v.getId();
			String message = null;

			switch (id) {
			case R.id.btn_toggle_screen:
				message = getString(R.string.full_screen);
				break;

			case R.id.btn_toggle_grid:
				message = getString(R.string.show_grid);
				break;

			default:
				break;
			}

			if (message != null) {
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
			final Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
			vibrator.vibrate(30);
			return true;

		}

	};

	@Override
	public Fragment newInstance(String tag, Bundle args) {
		// Builds a new fragment and hands it the bundle from setDefaultArguments for tag and args.
		MatchInfoLineupFragment fragment = new MatchInfoLineupFragment();
		Bundle newBundle = setDefaultArguments(tag, args);
		fragment.setArguments(newBundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the keys written by onSaveInstanceState; the defaults match the fields' initial
		// values.
		if (savedInstanceState != null) {
			showGrid = savedInstanceState.getBoolean("EXTRA_STATE_SHOW_GRID", true);
			isFullScreen = savedInstanceState.getBoolean("EXTRA_STATE_FULLSCREEN", false);
			firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			listScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			gridScrollTop = savedInstanceState.getInt("EXTRA_STATE_GRID_SCROLL_TOP", -1);
		}

	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_match_info_lineups, null);

		// Setup the gesture recognizer so that a double tap toggles
		// fullscreen
		gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());

		// Setup touch listener so we could detect gestures when the contents of
		// the grid has been touched
		touchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		};

		gridContainer = (FrameLayout) rootView.findViewById(R.id.lineup_grid_container);

		// The toggle bar is inflated on its own so it can be added on top of the grid in the data
		// container.
		toggleBar = (LinearLayout) inflater.inflate(R.layout.fragment_toggle_bar, null);

		gridScrollView = (ScrollView) rootView.findViewById(R.id.lineup_grid_scroll);
		lineupListView = (ListView) rootView.findViewById(R.id.lineup_listview);
		// #############################################################################
		// Perform view setup here
		// The grid views are kept here since they are handed to the
		// fullscreen dialog
		FrameLayout subViewContainer = (FrameLayout) rootView.findViewById(R.id.data_view_container);
		CustomImageButton btnToggleScreen = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_screen);
		CustomImageButton btnToggleGrid = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_grid);

		btnToggleScreen.forceNormalState();
		btnToggleScreen.setOnClickListener(mOnToggleClickListener);
		btnToggleScreen.setOnLongClickListener(mOnToggleLongClickListener);
		btnToggleGrid.setOnClickListener(mOnToggleClickListener);
		btnToggleGrid.setOnLongClickListener(mOnToggleLongClickListener);
		// Only touches on the grid scroll view reach the gesture detector, so a double tap works
		// on the grid but not on the list.
		gridScrollView.setOnTouchListener(touchListener);

		// ############## PREPARE THE GRID
		gridLineup = new CustomGridLineup(getActivity());
		// ############## END GRID

		// ############## Prepare the View & adapter
		lineupAdapter = new MatchInfoLineupAdapter(getActivity(), this);
		lineupListView.setAdapter(lineupAdapter);

		// ############## Prepare the Containers
		subViewContainer.addView(gridLineup);
		// The grid is added first and the bar second, so in the FrameLayout the bar is drawn over
		// the grid.
		subViewContainer.addView(toggleBar);
		// #############################################################################

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Removes the dialog and resets the buttons like exitFullScreen does, but leaves
		// isFullScreen as it is, so the saved state still records fullscreen.
		if (isFullScreen) {
			if (fullScreenDialog != null) {
				getActivity().getSupportFragmentManager().beginTransaction().remove(fullScreenDialog).commit();
			}

			CustomImageButton btnToggleGrid = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_grid);
			btnToggleGrid.setVisibility(View.VISIBLE);

			CustomImageButton btnToggleScreen = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_screen);
			btnToggleScreen.forceNormalState();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save values
		// Saves the keys and onCreate should put them back
		outState.putBoolean("EXTRA_STATE_SHOW_GRID", showGrid);
		outState.putBoolean("EXTRA_STATE_FULLSCREEN", isFullScreen);

		// In order to set the ListView scroll position, we need to have a bit
		// of custom logic
		int index = lineupListView.getFirstVisiblePosition();
		View view = lineupListView.getChildAt(0);
		int top = (view == null) ? 0 : view.getTop();

		// Save both the first visible position & the current scrollview scroll
		// position
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", index);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", top);
		// The grid only needs its vertical scroll offset, or 0 when there is no scroll view.
		outState.putInt("EXTRA_STATE_GRID_SCROLL_TOP", (gridScrollView != null ? gridScrollView.getScrollY() : 0));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceiveDataSuccessed(Object object) {

		if (object == null)
			return;

		// The loader must deliver a HashMap keyed by the DATA_OBJECT_KEY constants, or this cast
		// throws.
		HashMap<String, Object> map = (HashMap<String, Object>) object;

		lineupItems = (ArrayList<ItemMatchInfoLineup>) map.get(DATA_OBJECT_KEY_LIST);

		// A null or empty list leaves the current views and mode untouched.
		if (lineupItems == null || lineupItems.size() == 0) {
			return;
		}
		boolean isFullLineup = false;
		int countPlayer = 0;
		// Counts players with a line position across all items. For example, 21 placed players
		// leave isFullLineup false, and the list is shown.
		for (int i = 0; i < lineupItems.size(); i++) {
			ItemMatchInfoLineup item = lineupItems.get(i);

			for (int j = 0; j < item.dataList.size(); j++) {
				Object obj = item.dataList.get(j);

				if (obj instanceof SubItemLineupPlayer) {
					SubItemLineupPlayer player = (SubItemLineupPlayer) obj;
					if (player.linePosition != -1) {
						countPlayer++;
					}
				}

			}
		}
		if (countPlayer >= 22) {
			isFullLineup = true;
		}

		lineupAdapter.setData(lineupItems, isFullLineup);
		lineupAdapter.notifyDataSetChanged();

		// Restoring only on the first load means later refreshes do not jump back to the saved
		// position.
		if (isFirstLoad) {
			isFirstLoad = false;
			if (lineupListView != null && firstVisiblePosition != -1) {
				if (listScrollTop == -1) {
					listScrollTop = 0;
				}
				lineupListView.setSelectionFromTop(firstVisiblePosition, listScrollTop);
			}

			// Delay a bit before scrolling the gridScrollView
			if (gridScrollView != null) {
				// Posted so the scroll runs later on the UI thread, after this call has updated
				// the views.
				gridScrollView.post(new Runnable() {
					public void run() {
						gridScrollView.scrollTo(0, gridScrollTop);
					}
				});
			}
		}

		if (isFullLineup) {
			gridLineup.setData(lineupItems);
		} else {
			// Without a full lineup the list is forced even if the grid was chosen, and that
			// choice is overwritten in saved state.
			showGrid = false;
		}

		if (showGrid) {
			gridContainer.setVisibility(View.VISIBLE);
			lineupListView.setVisibility(View.GONE);
		} else {
			gridContainer.setVisibility(View.GONE);
			lineupListView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onReceiveDataFailed() {
	}

	// Remove the fullscreen dialog and restore the toggle bar
	private void exitFullScreen() {
		// The dialog is removed in a transaction, and then the grid button and normal screen icon
		// come back.
		if (fullScreenDialog != null) {
			getActivity().getSupportFragmentManager().beginTransaction().remove(fullScreenDialog).commit();

		}

		CustomImageButton btnToggleGrid = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_grid);
		btnToggleGrid.setVisibility(View.VISIBLE);

		CustomImageButton btnToggleScreen = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_screen);
		btnToggleScreen.forceNormalState();

		isFullScreen = false;
	}

	// Switch between the grid and the list
	private void toggleGridAndList() {
		// It seems that we are still showing the grid
		if (showGrid) {
			// Flips between list and grid by visibility alone; the data in each view is unchanged.
			lineupListView.setVisibility(View.VISIBLE);
			gridContainer.setVisibility(View.GONE);
			showGrid = false;

		} else {
			lineupListView.setVisibility(View.GONE);
			gridContainer.setVisibility(View.VISIBLE);
			showGrid = true;

		}

	}

	// Show the grid in a fullscreen dialog
	private void enterFullScreen() {
		// The dialog receives the grid container, its scroll view and the touch listener, so it
		// shows the same grid views and double taps still reach this fragment.
		fullScreenDialog = MatchInfoLineupDialogFragment.newInstance(gridContainer, gridScrollView, touchListener);
		fullScreenDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
		fullScreenDialog.show(getFragmentManager(), "TAG_FRAGMENT_FULL_SCREEN");

		CustomImageButton btnToggleGrid = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_grid);
		btnToggleGrid.setVisibility(View.GONE);

		CustomImageButton btnToggleScreen = (CustomImageButton) toggleBar.findViewById(R.id.btn_toggle_screen);
		// The alternate state marks the screen button while fullscreen is active, and the grid
		// button is hidden because there is no list in fullscreen.
		btnToggleScreen.forceAltState();

		isFullScreen = true;
	}

	// Toggle fullscreen
	private void toggleFullScreen() {
		if (isFullScreen) {
			exitFullScreen();
		} else {
			enterFullScreen();
		}
	}

	@Override
	public void onToggleLineupClicked() {
		// The adapter's toggle control switches views through the same path as the grid button.
		toggleGridAndList();
	}

	// #############################################################################
	// A double tap on the grid toggles fullscreen
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * A double tap toggles fullscreen and then defers to the default handling for the return
		 * value.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			toggleFullScreen();
			return super.onDoubleTap(e);
		}

	}
}
