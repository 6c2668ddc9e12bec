/*
 * Shows a banner image above a list of World Cup video categories and opens the video list for
 * whichever category row is tapped. getLoaderFragmentView builds the banner, list and adapter.
 * Results from the loader base class arrive in onReceiveDataSuccessed, which fills that adapter,
 * so the view must be built before a result is delivered.
 */
package com.valrario.soccer.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.WorldCupVideoCategoryAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.helper.ActivityStarter;
import com.valrario.soccer.helper.ImageManager;
import com.valrario.soccer.helper.ScreenSizeManager;
import com.valrario.soccer.item.ItemSimple;
import com.valrario.soccer.item.ItemWorldCupVideoCategory;

public class WorldCupVideoCategoryFragment extends AbstractLoaderFragment {

	private ItemWorldCupVideoCategory item;

	private ListView listView;
	private WorldCupVideoCategoryAdapter adapter;

	/**
	 * Creates a fresh instance whose arguments come from setDefaultArguments with the page id and
	 * extras.
	 */
	@Override
	public Fragment newInstance(String pageId,
			Bundle extras) {
		WorldCupVideoCategoryFragment instance = new WorldCupVideoCategoryFragment();
		Bundle args = setDefaultArguments(pageId, extras);
		instance.setArguments(args);
		return instance;
	}
	
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_world_cup_video_category, null);

		// Decodes the banner with the screen width as the requested width before putting it in the
		// header image.
		Bitmap bitmap = ImageManager.decodeSampledBitmapFromResource(getActivity(), R.drawable.wc_banner, ScreenSizeManager.getScreenWidth(getActivity()), 0);
		((ImageView) rootView.findViewById(R.id.image)).setImageBitmap(bitmap);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new WorldCupVideoCategoryAdapter(getActivity());
		listView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onReceiveDataSuccessed(Object result) {
		// A null result leaves the list as it is; otherwise the category list replaces the adapter
		// data.
		if (result != null) {

			item = (ItemWorldCupVideoCategory) result;
			adapter.setData(item.getCategories());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failed load changes nothing, so any rows already shown stay.
	 */
	@Override
	public void onReceiveDataFailed() {

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows are ItemSimple objects, and only their name and id are passed to the next
			// screen.
			ItemSimple category = (ItemSimple) adapter.getItem(position);
			ActivityStarter.startWorldCupVideoList(getActivity(), category.name,
					category.id);

		}
	};

}
