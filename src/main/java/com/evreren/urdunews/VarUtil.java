/*
 * Holds the ad unit id as a mutable static string.
 */
package com.evreren.urdunews;

public class VarUtil {
	public static String admobId = "YOUR_ADMOB_UNIT_ID";
}
