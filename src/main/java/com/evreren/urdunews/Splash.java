/*
 * Entry screen: it records itself in a static field, then starts AfterSplash and finishes at once.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity {

	/**
	 * Set on every creation and still holds the activity after it has finished.
	 */
	public static Context SplashContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SplashContext = this;
		setContentView(R.layout.splash);
		startActivity(new Intent(this, AfterSplash.class));
		finish();
	}
}
