// Stand-in for GCM's GCMRegistrar (the service is not rebuilt): keeps the registration id and the on-server flag in SharedPreferences.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	/**
	 * Never throws; GCM throws for unsupported devices.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		// Saves a random id at once; GCM sends it to onRegistered.
		prefs(context).edit().putString("regId", "APA91" + UUID.randomUUID().toString().replace("-", "")).apply();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).apply();
	}

	public static void onDestroy(Context context) {
	}
}
