/*
 * Dialog-styled activity that shares its layout with EnterPasswordDialog and stores a new password
 * under the "pass" key of default preferences, the key EnterPasswordDialog compares against. OK
 * rejects blank input with a toast, and Cancel closes without saving.
 */
package com.renlerel.transparentscreen;

import android.app.Activity;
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

public class ChangePasswordDialog extends Activity {

	EditText passwordField;
	Button cancelButton, okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enter_password_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A zero ARGB color is fully transparent, so only the layout's own drawing shows around
		// the content.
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
				// Trimming only decides blankness: "   " is rejected, but " ab " is saved with its
				// spaces, and the unlock check compares untrimmed text.
				if (passwordField.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.empty_password),
							Toast.LENGTH_SHORT).show();
				} else {

					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					pref.edit()
							.putString("pass",
									passwordField.getText().toString())
							.commit();

					Toast.makeText(
							getApplicationContext(),
							"Your Password is "
									+ passwordField.getText().toString(),
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

}
