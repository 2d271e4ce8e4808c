// Stand-in for Pinterest's PinItButton (the service is not rebuilt): only the settings this app calls.
package com.pinterest.pinit;

public class PinItButton {
	public static void setPartnerId(String partnerId) {
	}

	public static void setDebugMode(boolean debugMode) {
	}
}
