/*
 * Login screen that checks the email and password fields locally, then runs SignInTask to check
 * the credentials against the web service. On success it stores the returned id in the static id
 * field and looks up a local profile by email. If no profile exists, asyncTaskExistingUser
 * downloads the member through GetUserbyId and saves it to the shared AfterSplash.datasource.
 * Either way the screen then moves on to NewsActivity. The back key and the menu button return to
 * AfterSplash.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LogIn extends Activity {
	/**
	 * Holds the running sign-in task so that onPause can cancel it.
	 */
	AsyncTask result;
	EditText username;
	EditText password;
	/**
	 * The logged-in user's server id as a string, read by asyncTaskExistingUser. It is "0" until a
	 * sign-in succeeds, and it is static so it outlives this activity.
	 */
	public static String id = "0";
	/**
	 * Created once in onCreate. An AsyncTask can be executed only once, so a second
	 * getExistingUserProfile call on the same instance throws IllegalStateException.
	 */
	asyncTaskExistingUser objsoap;

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// result is null if sign-in never started; the empty catch absorbs that
			// NullPointerException along with any other failure.
			result.cancel(true);
		} catch (Exception e) {
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		Log.i("MyTab onBackPressed", "In onBackPressed ");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// goBack runs before the default handling in super.onKeyDown, so the transition and the
		// AfterSplash start happen on key-down.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		overridePendingTransition(R.anim.right_slide_out, R.anim.hold);
		Intent i = new Intent(getApplicationContext(), AfterSplash.class);
		finish();
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ImageView menuViewButton = (ImageView) findViewById(R.id.menuViewButton);
		menuViewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		objsoap = new asyncTaskExistingUser();
		Button ForgetPassword = (Button) findViewById(R.id.forgotPassword);
		Button signinBtn = (Button) findViewById(R.id.signbtn);
		username = (EditText) findViewById(R.id.UsernameET);
		password = (EditText) findViewById(R.id.PasswordET);
		ForgetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						ForgotPasswordActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.right_slide_in, R.anim.hold);
				finish();

			}
		});
		signinBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The checks run in order: email present, password present, email format. Only
					// the first failing check shows a toast.
					if (!username.getText().toString().equals("")) {

						if (!password.getText().toString().equals("")) {
							if (!checkEmailCorrect(username.getText().toString())) {
								Toast.makeText(getApplicationContext(),
										"Please Enter Correct Email address",
										Toast.LENGTH_SHORT).show();
							} else {

								result = new SignInTask().execute("");

							}

						} else {
							Toast.makeText(getApplicationContext(),
									"Enter Password", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "Enter Email",
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// This method is used to check Email address validation
	static boolean checkEmailCorrect(String Email) {

		// A null argument throws at length(); an empty string returns false without compiling the
		// pattern.
		boolean matchFound = false;
		if (Email.length() == 0) {

		} else {
			String pttn = "^.+@.+\\.[a-zA-Z]+";
			Pattern p = Pattern.compile(pttn);
			java.util.regex.Matcher m = p.matcher(Email);
			if (m.matches()) {
				matchFound = true;
			}

		}
		return matchFound;
	}

	// this method fetches and stores the profile of an existing user
	public void getExistingUserProfile() {
		// Fire-and-forget: SignInTask does not wait for this task, so goToNews may run before the
		// profile row is saved.
		objsoap.execute("");
	}

	// this method is used for go to News Activity ( Main Screen )
	public void goToNews() {

		ProgressDialog d = new ProgressDialog(this);
		d.setMessage("Loading....");
		d.show();
		Intent i = new Intent(getApplicationContext(), NewsActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.right_slide_in, R.anim.hold);
		finish();
	}

	private class SignInTask extends AsyncTask<String, Void, Integer> {
		/**
		 * The dialog is shown in onPreExecute and dismissed in onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(LogIn.this);

		/**
		 * Returns a status code. 1 means valid credentials with a local profile, 2 means valid
		 * credentials with the profile fetch started, 0 means the service answered "false", and -1
		 * means any other reply text, which is shown as a network error.
		 */
		protected Integer doInBackground(String... params) {
			int result_ = 0;
			// The password is trimmed before sending but the email is sent as typed; the local
			// profile lookup below does trim the email.
			ValidateUserSoap validation = new ValidateUserSoap(username.getText()
					.toString(), password.getText().toString().trim());
			Log.d("validation.getresponce()", "" + validation.getresponce());
			Log.d("validation.getId()", "" + validation.getId());

			if (validation.getresponce().equalsIgnoreCase("true")) {
				id = validation.getId();
				// Each use of the shared datasource is bracketed by open and close.
				AfterSplash.datasource.open();
				Profile prof = AfterSplash.datasource
						.getProfilebyEmail(username.getText().toString().trim());
				AfterSplash.datasource.close();
				if (prof != null) {
					result_ = 1;
				} else {
					Log.i("Record Doesn't exist", "asfd");
					// Must run after id is set above, because the fetch parses id into the member
					// id to request.
					getExistingUserProfile();
					result_ = 2;
				}
			} else if (validation.getresponce().equalsIgnoreCase("false")) {
				result_ = 0;
			} else {
				result_ = -1;
			}
			return result_;
		}

		protected void onPostExecute(Integer result) {
			Log.e("Post Execute", " result " + result);
			if (dialog.isShowing()) {

				dialog.dismiss();

			}
			if (result == -1) {
				Toast.makeText(getApplicationContext(), "Network Error.",
						Toast.LENGTH_SHORT).show();
			} else if (result == 1) {
				goToNews();
			} else if (result == 2) {
				goToNews();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please validate your email & password",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);

		}

		protected void onPreExecute() {
			dialog.setMessage("Loading....");
			dialog.show();
			Log.v("process bar start", "PreExecute");
		}

		protected void onProgressUpdate(Void... values) {
			Log.v("testing", "ProgressUpdate");
		}
	}

	private class asyncTaskExistingUser extends
			AsyncTask<String, Void, GetUserbyId> {
		protected GetUserbyId doInBackground(String... params) {

			// Integer.parseInt throws if the static id is not numeric.
			GetUserbyId member = new GetUserbyId(Integer.parseInt(id));
			// ##########for save into Db########################
			AfterSplash.datasource.open();
			// a failed lookup leaves member id 0, and no profile is saved for it
			if (member.getMember_id() != 0) {
				// An empty string and "true" fill the two arguments that the member record does
				// not supply.
				AfterSplash.datasource.createProfile(member.getMember_name(),
						member.getEmail_id(), "", member.getMobile_no(), member.getGender(),
						"true", String.valueOf(member.getMember_id()));
			}
			// after saving, log how many profiles are stored
			ArrayList<Profile> listProf = AfterSplash.datasource
					.getAllProfiles();
			if (listProf.size() > 0) {
				Log.e("db size", "" + listProf.size());
			} else {
				Log.e("db size", "empty");

			}

			AfterSplash.datasource.close();

			return member;
		}

		protected void onPostExecute(GetUserbyId member) {
			Log.e("0000", ".....");
			Log.e("Post Execute", " result " + member);
			Log.w("member.getGender()", "" + member.getGender());
			super.onPostExecute(member);
		}

		protected void onPreExecute() {
			Log.v("process bar start", "PreExecute");
		}

		protected void onProgressUpdate(Void... values) {
			Log.v("testing", "ProgressUpdate");
		}
	}

}
