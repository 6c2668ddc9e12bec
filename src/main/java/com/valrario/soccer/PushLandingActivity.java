/*
 * Shows a message screen built from a JSON payload carried in the EXTRA_JSON intent extra. The
 * JSON is decoded into JsonPushLanding, the layout is set, and prepareLayout fills in the title,
 * HTML body and an optional button. A fresh launch and a new intent go through the same steps, and
 * a missing payload closes the screen.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonPushLanding;

public class PushLandingActivity extends AbstractBaseActivity implements View.OnClickListener
{
	public static final String EXTRA_JSON = "EXTRA_JSON";
	public static final String EXTRA_IS_DEBUG = "EXTRA_IS_DEBUG";
	
	/**
	 * Starts empty and becomes the payload's title when one is present; getActivityName returns
	 * it.
	 */
	protected String activityName = "";
	
	protected JsonPushLanding mData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Log.d("boss", "PushLanding onCreate");
		
		Intent intent = getIntent();
		
		String json = intent.getStringExtra(EXTRA_JSON);
		
		// Without a payload there is nothing to show, so the activity closes before any layout is
		// set.
		if( json == null ){
			// finish activity
			finish();
		}else{
			// init
			mData = GsonManager.fromJson(json, JsonPushLanding.class);
			
			// load layout
			setContentView(R.layout.activity_push_landing);
			
			prepareLayout();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		Log.d("boss", "PushLanding onNewIntent");
		
		// Reads the intent passed in rather than getIntent(), then sets the layout again so the
		// previous message's views are replaced.
		String json = intent.getStringExtra(EXTRA_JSON);
		
		if( json == null ){
			// finish activity
			finish();
		}else{
			// init
			mData = GsonManager.fromJson(json, JsonPushLanding.class);
			
			// load layout
			setContentView(R.layout.activity_push_landing);
			
			prepareLayout();
		}
	}
	
	protected void prepareLayout()
	{
		// Decoding can yield null, which also closes the screen.
		if( mData == null ){
			finish();
		}else{
			// set title
			if( mData.title != null ){
				activityName = mData.title;
				
				getSupportActionBar().setTitle(activityName);
			}
			
			TextView bodyTV = (TextView) findViewById(R.id.text_body);
			Button button = (Button) findViewById(R.id.button);
			
			bodyTV.setText( mData.body != null ? Html.fromHtml(mData.body) : "" );
			
			// The click listener is attached only when button text is given.
			if( mData.buttonText != null ){
				button.setText(mData.buttonText);
				button.setOnClickListener(this);
				button.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean isRootLevelActivity()
	{
		return false;
	}

	@Override
	public String getActivityName()
	{
		return activityName;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		boolean handle = true;
		
		if( menuItem.getItemId() == android.R.id.home ){
			// go to livescores
			Intent intent = new Intent(this, LiveScoresActivity.class);
			// CLEAR_TOP brings an existing LiveScoresActivity forward and closes the activities
			// above it; this screen then finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
			finish();
		}else{
			handle = super.onOptionsItemSelected(menuItem);
		}
		
		return handle;
		
	}
	
	@Override
	public void onClick( View view )
	{
		if( view.getId() == R.id.button && mData != null && mData.destinationUrl != null ){
			// Hands the URL to whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(mData.destinationUrl);
			
			if (uri != null)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}
	}

}
