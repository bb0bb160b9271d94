/*
 * Listens for battery broadcasts and updates three views passed in by the caller: a percentage
 * label, a charging icon and a bar. It keeps no other state, so each broadcast redraws all three
 * from its own extras.
 */
package com.renlerel.transparentscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class BatteryReceiver extends BroadcastReceiver {

	TextView levelText;
	ImageView batteryBar, chargeIcon;
	
	public BatteryReceiver(TextView level, ImageView image, ImageView bar){
		levelText = level;
		chargeIcon = image;
		batteryBar=bar;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
		int scale = intent.getIntExtra("scale", 0);
		int health=intent.getIntExtra("health", 1);
		// The level is scaled to a percentage of the scale extra; level 45 with scale 50 gives 90,
		// shown as "90%".
		float levelf = ((float)level/scale)*100;
		levelText.setText((int)levelf+"%");
		Log.d("", "Battery changing "+health);
		int plugged=	intent.getIntExtra("plugged", 1);
	if(plugged!=0){
		chargeIcon.setImageResource(R.drawable.battery_charge_on);
	}else{	chargeIcon.setImageResource(R.drawable.battery_charge);}
			
			// Shrink the bar from the right according to the remaining charge
			final int width=batteryBar.getWidth();
			// At 90% on a 200-pixel bar, 200 - 90*200/100 = 20, plus 4 gives a right padding of
			// 24.
			int pad=(width-(int)levelf*width/100)+4;
			Log.d("", "battery pad "+pad+" width="+width);
			batteryBar.setPadding(2, 2, pad, 2);
		
	
		}

}
