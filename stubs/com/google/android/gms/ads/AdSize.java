// Stand-in for AdMob's AdSize (the ad service is not rebuilt): only the members this app calls.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
