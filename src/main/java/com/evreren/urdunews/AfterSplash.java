/*
 * Runs as a launch step that opens local profile storage, writes a fixed guest profile and then
 * hands control to the news screen. The data source is static, so it is created once and reused.
 * It is built from Splash.SplashContext, so Splash must set that field before this screen starts.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;

public class AfterSplash extends Activity {

	static ProfileDataSource datasource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		try{

			if(datasource == null){
				datasource= new ProfileDataSource(Splash.SplashContext);
			}
			datasource.open();

		}catch(Exception ex){ 
		}

		String username = "Guest User";
		String useremail = "guest@newsportal.example"; 
		String userid = "";
		String device_type="1";
		String regId="";
		String categoryfilters ="253";

		datasource.createProfile(username,useremail,userid,regId,device_type,"",categoryfilters);
		
		goToNews();

	}

	public void goToNews()
	{
		Intent i = new Intent(this, NewsActivity.class);
		startActivity(i);

		// Calling finish removes this screen, so Back from the news screen does not return here.
		finish();

	}

}
