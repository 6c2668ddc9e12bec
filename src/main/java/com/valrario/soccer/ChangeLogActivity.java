/*
 * Shows each entry of the change_log string array resource as one row of a list, on a non-root
 * screen titled with the change_log string.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.widget.ListView;

import com.valrario.soccer.adapter.ChangeLogAdapter;
import com.valrario.soccer.base.AbstractBaseActivity;

public class ChangeLogActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_log);

		ListView listView = (ListView) findViewById(R.id.lv);

		String[] inputData = getResources().getStringArray(R.array.change_log);
		ChangeLogAdapter adapter = new ChangeLogAdapter(this);
		listView.setAdapter(adapter);
		// The adapter is attached to the list while still empty, so notifyDataSetChanged below
		// refreshes the list once setData has filled it.
		adapter.setData(inputData);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.change_log);
	}

}
