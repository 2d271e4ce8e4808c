/*
 * Robolectric helpers for the app tests. setUp must run before each test to start the portal and
 * reset shared statics. launch and startApp walk Splash, AfterSplash and NewsActivity by following
 * the intents each one starts. waitFor pumps the main looper while background threads work.
 * strips, touch and shown read or drive the UI.
 */
package com.evreren.urdunews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** Drives the app as a person would: from Splash, against the portal stand-in. */
public class AppDriver {

	/** Starts the portal, gives the package the signature a device has, and clears the app's statics. */
	public static void setUp() {
		PortalServer.start();
		// Gives the package one signature, so code that reads the app's signatures finds one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		// Statics live on between tests in one JVM, so these are reset to keep one test from
		// seeing another's login or cached data.
		AfterSplash.datasource = null;
		LogIn.id = "0";
		NewsActivity.FirstOpening = null;
	}

	/** Opens the activity that {@code from} started last, checks its class, and sets it up. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Built from the intent that was actually started, so its extras arrive. setup runs
		// create, start and resume and makes the activity visible.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Launches Splash and follows the app through AfterSplash into NewsActivity. */
	public static NewsActivity launch() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		return follow(follow(splash, AfterSplash.class), NewsActivity.class);
	}

	/** {@link #launch()}, loads done. */
	public static NewsActivity startApp() {
		NewsActivity news = launch();
		// Done once there is at least one category and every strip has its header plus at least
		// one heading, i.e. a size above 1.
		waitFor(() -> !strips(news).isEmpty() && strips(news).stream().allMatch(s -> s.size() > 1));
		return news;
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) {
		// A 20-second deadline; the loop then fails the test instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// idle runs tasks posted to the main thread, such as image or data results. The short
			// sleep gives pool threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** What the home screen shows: per category its name, then the headings of its strip. */
	public static List<List<String>> strips(Activity news) {
		List<List<String>> result = new ArrayList<>();
		// Each child of PulNrefresh is one category view holding a header text and a pager of
		// heading items.
		ViewGroup categories = (ViewGroup) news.findViewById(R.id.PulNrefresh);
		for (int i = 0; i < categories.getChildCount(); i++) {
			View category = categories.getChildAt(i);
			List<String> strip = new ArrayList<>();
			strip.add(((TextView) category.findViewById(R.id.category_header_text)).getText().toString());
			ViewGroup pager = (ViewGroup) category.findViewById(R.id.category_pager);
			for (int j = 0; j < pager.getChildCount(); j++) {
				strip.add(((TextView) pager.getChildAt(j).findViewById(R.id.news_heading)).getText().toString());
			}
			result.add(strip);
		}
		return result;
	}

	/** A touch event with one pointer per x, all at y = 50. */
	public static void touch(View view, int action, float... xs) {
		// Pointer ids equal their indices, e.g. touch(v, ACTION_DOWN, 10) puts one finger at (10,
		// 50).
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 50;
		}
		long now = SystemClock.uptimeMillis();
		// Down time equals event time. Meta and button state are 0 and precision is 1. Device,
		// edge flags, source and flags are 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** The page the pager shows. */
	public static View shown(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The shown page is the child whose left edge equals the pager's horizontal scroll.
			// Null when none lines up, e.g. in the middle of a scroll.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
