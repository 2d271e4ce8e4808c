/*
 * Checks NewsService's SOAP calls against the portal directly, and then a home-screen strip's drag
 * and tap. The static LogIn.id chooses whose likes the service reports. Call gives a category's
 * first page of ten. CallMore gives the items older than a given id, and one message item once
 * none are left.
 */
package com.evreren.urdunews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-ins: a SOAP round trip through NewsService, and a news strip's drag and tap. */
@RunWith(RobolectricTestRunner.class)
public class SoapTest {

	@Before
	public void setUp() {
		AppDriver.setUp();
	}

	@Test
	public void newsServicePagesThroughTheCategory() {
		LogIn.id = "8";
		NewsService service = new NewsService();
		ArrayList<News> page = service.Call("Pakistan");
		assertEquals(10, page.size());
		// Each item carries the category's total, 15.
		assertEquals("15", page.get(0).getTotalNews());
		assertEquals("115", page.get(0).getNewsId());
		assertEquals("106", page.get(9).getNewsId());
		assertEquals(Arrays.asList("true", "true", "false"), Arrays.asList(page.get(0).getIsLiked(),
				page.get(3).getIsLiked(), page.get(5).getIsLiked()));
		assertEquals(Arrays.asList("http://www.newsportal.example/images/news/other/pk-115-a.jpg",
				"http://www.newsportal.example/images/news/other/pk-115-b.jpg"), page.get(0).getNewsOtherImages());
		// CallMore takes the last id shown and returns the five older ones, newest first.
		ArrayList<News> more = service.CallMore("Pakistan", "106");
		assertEquals(Arrays.asList("105", "104", "103", "102", "101"), more.stream().map(News::getNewsId).toList());
		assertEquals("No source", more.get(1).getSource());
		// Past the oldest id, the service returns a single item holding the message instead of
		// news.
		assertEquals("No news found", service.CallMore("Pakistan", "101").get(0).getExceptionInService());
		// Switching LogIn.id to 7 changes which likes come back.
		LogIn.id = "7";
		assertEquals("true", service.CallMore("World", "202").get(0).getIsLiked());
	}

	@Test
	public void stripDragsAndTapOpensThatNews() {
		NewsActivity news = AppDriver.startApp();
		HorizontalListView strip = (HorizontalListView) news.findViewById(R.id.category_pager);
		int left = strip.getChildAt(0).getLeft();
		int last = strip.getLastVisiblePosition();
		AppDriver.touch(strip, MotionEvent.ACTION_DOWN, 300);
		// A 250-pixel drag to the left, beyond the touch slop, scrolls the strip. The boxes move
		// left and more come into view.
		AppDriver.touch(strip, MotionEvent.ACTION_MOVE, 50);
		AppDriver.touch(strip, MotionEvent.ACTION_UP, 50);
		assertTrue(strip.getChildAt(0).getLeft() < left);
		assertTrue(strip.getLastVisiblePosition() > last);
		View box = strip.getChildAt(1);
		// Tapping the middle of box 1 must give parent 0 and child 1 in the started intent.
		float x = (box.getLeft() + box.getRight()) / 2f;
		AppDriver.touch(strip, MotionEvent.ACTION_DOWN, x);
		AppDriver.touch(strip, MotionEvent.ACTION_UP, x);
		Intent open = shadowOf(news).peekNextStartedActivity();
		assertEquals(0, open.getIntExtra("parent_position", -1));
		assertEquals(1, open.getIntExtra("child_position", -1));
		NewsDetailed detail = AppDriver.follow(news, NewsDetailed.class);
		View page = AppDriver.shown(detail.pager);
		assertEquals("Sindh launches literacy drive", ((TextView) page.findViewById(R.id.txtVHeadingNews)).getText().toString());
	}
}
