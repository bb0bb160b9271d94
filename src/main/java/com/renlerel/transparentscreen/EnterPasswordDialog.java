/*
 * Unlock dialog: OK compares the typed text exactly with the "pass" preference, or with the
 * literal default when none is stored. On a match it opens HiddenAppListActivity for a result.
 * Whatever that activity returns, this one then finishes, relaying result code 16 to its own
 * caller.
 */
package com.renlerel.transparentscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EnterPasswordDialog extends Activity {

	EditText passwordField;
	Button cancelButton, okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enter_password_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		passwordField = (EditText) findViewById(R.id.password);
		cancelButton = (Button) findViewById(R.id.cancel);
		okButton = (Button) findViewById(R.id.ok);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				// Equality is exact and case-sensitive, so stray spaces make a correct password
				// fail, and a wrong entry leaves the dialog open for another try.
				String pass = pref.getString("pass", "1234");
				if (pass.equals(passwordField.getText().toString())) {
					Intent hiddenAppIntent = new Intent(
							EnterPasswordDialog.this,
							HiddenAppListActivity.class);
					startActivityForResult(hiddenAppIntent, 15);
				} else
					Toast.makeText(getApplicationContext(),
							getString(R.string.wrong_password),
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// HiddenAppListActivity sets 16 on Back after unhiding an app, and passing it on lets this
		// activity's caller react; the request code is not checked.
		if (resultCode == 16) {
			setResult(16);
			finish();
		} else {
			finish();
		}
	}

}
