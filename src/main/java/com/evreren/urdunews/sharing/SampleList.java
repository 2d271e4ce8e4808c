/*
 * Exposes the ActionBarSherlock base theme resource id as a mutable static int.
 */
package com.evreren.urdunews.sharing;

public class SampleList {
	public static int THEME = com.actionbarsherlock.R.style.Theme_Sherlock;
}
