/*
 * Shows the activity_disconnect layout when created and has no other logic.
 */
package com.valrario.soccer.wearable.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valrario.soccer.R;

public class DisconnectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_disconnect);
	}
}
