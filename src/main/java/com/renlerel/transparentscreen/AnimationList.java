/*
 * Activity for choosing one entry from the jazzy_effects string array in a single-choice list,
 * with the entry from the caller's "pos" extra checked at start. Taps only update
 * selectedPosition. Set saves that position to default preferences under "pos" and returns
 * RESULT_OK with an "animchange" extra, while Cancel finishes without a result. Ad lifecycle
 * events are forwarded from the activity callbacks.
 */
package com.renlerel.transparentscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.iinmobi.adsdklib.AdSdk;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class AnimationList extends Activity {

	ListView animationList;
	Button setButton, cancelButton;
	/**
	 * Both start at the caller's position, so pressing Set without tapping an entry saves the
	 * unchanged choice.
	 */
	int initialPosition, selectedPosition;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdSdk.initSdk(this);

		setContentView(R.layout.activity_animation_list);
		animationList = (ListView) findViewById(R.id.animation_list);
		setButton = (Button) findViewById(R.id.set_animation);
		cancelButton = (Button) findViewById(R.id.cancel_animation);
		// Defaults to 0 when the extra is absent, so the first effect is checked.
		initialPosition = getIntent().getIntExtra("pos", 0);
		selectedPosition = initialPosition;

		// Initialize the Ad

		startAppAd.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd();
				// Loads the next ad right after showing one.
				startAppAd.loadAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});

		final String[] animations = this.getResources().getStringArray(
				R.array.jazzy_effects);
		setButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the preference is stored before finish hands
				// control back.
				PreferenceManager.getDefaultSharedPreferences(
						AnimationList.this).edit()
						.putInt("pos", selectedPosition).commit();
				Intent i = new Intent();
				i.putExtra("animchange", true);
				setResult(RESULT_OK, i);
				finish();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No setResult here, so the caller receives RESULT_CANCELED.
				finish();
			}
		});

		CheckListAdapter adapter = new CheckListAdapter(this, animations);
		animationList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		animationList.setAdapter(adapter);
		animationList.setItemChecked(initialPosition, true);
		animationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedPosition = position;
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdSdk.dismissFloat(this);
	}

}
