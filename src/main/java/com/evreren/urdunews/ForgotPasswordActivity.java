/*
 * Screen where a user asks for a password reset by email. The send button rejects blank text and
 * text that LogIn.checkEmailCorrect refuses. Otherwise it runs ForgotPasswordSoap on a background
 * thread and shows its reply as a toast. The back key plays a slide-out animation and returns to
 * LogIn.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ForgotPasswordActivity extends Activity {
	EditText email;

	/**
	 * After goBack the key is still passed to the superclass, so the default back handling runs as
	 * well.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		overridePendingTransition(R.anim.right_slide_out, R.anim.hold);
		Intent i = new Intent(getApplicationContext(), LogIn.class);
		finish();
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		email = (EditText) findViewById(R.id.ForgotEmailET);
		Button sendBtn = (Button) findViewById(R.id.forgotSendBtn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimmed, so input made only of spaces counts as empty and gets the "Enter Email"
				// toast.
				String mail = email.getText().toString().trim();
				if (mail.equals("")) {
					Toast.makeText(getApplicationContext(), "Enter Email",
							Toast.LENGTH_SHORT).show();
				} else if (!LogIn.checkEmailCorrect(mail)) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Correct Email address",
							Toast.LENGTH_SHORT).show();
				} else {
					new ForgotPasswordTask().execute(mail);
				}
			}
		});
	}

	private class ForgotPasswordTask extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... params) {
			// Runs off the main thread because the SOAP call does network work. It receives the
			// trimmed, already checked address.
			return new ForgotPasswordSoap(params[0]).getresponce();
		}

		/**
		 * A null reply from the SOAP call is shown as "Network Error." instead of an empty toast.
		 */
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(),
					result != null ? result : "Network Error.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
