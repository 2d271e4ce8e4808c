/*
 * Starts the app once against the portal and prints each strip: its category name, then its
 * headings indented. It asserts nothing.
 */
package com.evreren.urdunews;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app under Robolectric against the portal stand-in and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		AppDriver.setUp();
		for (List<String> strip : AppDriver.strips(AppDriver.startApp())) {
			System.out.println(strip.get(0));
			// Headings start at index 1, after the name.
			for (String heading : strip.subList(1, strip.size())) {
				System.out.println("    " + heading);
			}
		}
	}
}
