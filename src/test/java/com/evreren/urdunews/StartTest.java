/*
 * Checks the home screen after a first start with the portal up. It then checks three later starts
 * through AppDriver.launch over the cache the first start left: with the portal down, with a
 * category missing from the cache, and with one category's news deleted. The cache is changed
 * through NewsSoure.db before each launch.
 */
package com.evreren.urdunews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** The start into the home screen, and a later start with the portal down. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		AppDriver.setUp();
	}

	@Test
	public void startShowsCategoriesWithNewestNewsAndStoresGuest() {
		NewsActivity news = AppDriver.startApp();
		List<List<String>> strips = AppDriver.strips(news);
		View scroll = (View) news.findViewById(R.id.PulNrefresh).getParent().getParent();
		View firstStrip = ((ViewGroup) news.findViewById(R.id.PulNrefresh)).getChildAt(0);
		// The scroll area must be at least as tall as the first strip, and that strip must have
		// height, which shows layout really ran.
		assertTrue("news area " + scroll.getHeight(), scroll.getHeight() >= firstStrip.getHeight() && firstStrip.getHeight() > 0);
		assertEquals(Arrays.asList("Pakistan", "World", "Sports", "Business", "Health", "Technology"), strips.stream().map(s -> s.get(0)).toList());
		assertEquals(View.VISIBLE, news.findViewById(R.id.refreshImg).getVisibility());
		// Eleven entries: the name and the first ten headings.
		assertEquals(11, strips.get(0).size());
		assertEquals("Senate passes new budget bill", strips.get(0).get(1));
		assertEquals("Peshawar book fair draws large crowds", strips.get(0).get(10));
		// Sports holds only three news.
		assertEquals(Arrays.asList("Sports", "Squash champion reaches final", "Hockey team named for Asia Cup",
				"Pakistan wins first Test by six wickets"), strips.get(2));
		ProfileDataSource profiles = new ProfileDataSource(RuntimeEnvironment.getApplication());
		profiles.open();
		// The first start stores a guest profile.
		assertEquals("Guest User", profiles.getProfilebyEmail("guest@newsportal.example").getFullName());
	}

	@Test
	public void laterStartWithPortalDownShowsCacheAndToast() {
		List<List<String>> online = AppDriver.strips(AppDriver.startApp());
		PortalServer.stop();
		try {
			NewsActivity news = AppDriver.launch();
			// With no portal, the cached category names must show before any wait.
			assertEquals(online.stream().map(s -> s.get(0)).toList(),
					AppDriver.strips(news).stream().map(s -> s.get(0)).toList());
			// Waits for both the toast and headings in every strip, since they may arrive at
			// different times.
			AppDriver.waitFor(() -> "Connection error".equals(ShadowToast.getTextOfLatestToast())
					&& AppDriver.strips(news).stream().allMatch(s -> s.size() > 1));
			assertEquals(online, AppDriver.strips(news));
		} finally {
			PortalServer.start();
		}
	}

	/** The portal has a category that the cache lacks: the strips are built again, one a category. */
	@Test
	public void laterStartBuildsStripsForCategoryNewToCache() {
		List<List<String>> online = AppDriver.strips(AppDriver.startApp());
		// Removing Sports from the cached categories makes the portal's list differ from the
		// cache, so the strips are built again.
		NewsSoure.db.delete(NewsDetailSQLite.tableOfCategories, NewsDetailSQLite.catName + "=?", new String[] { "Sports" });
		NewsActivity news = AppDriver.launch();
		AppDriver.waitFor(() -> news.findViewById(R.id.refreshImg).getVisibility() == View.VISIBLE);
		assertEquals(online, AppDriver.strips(news));
	}

	/** Portal down, and one category's news gone from the cache: an item of the last category still swipes. */
	@Test
	public void laterStartWithCategoryNewsGoneStillSwipes() {
		AppDriver.startApp();
		// With Pakistan's news removed, strip 0 has no cached items, while strip 5 still has its
		// own.
		NewsSoure.db.delete(NewsDetailSQLite.tableOfDetails, NewsDetailSQLite.catName + "=?", new String[] { "Pakistan" });
		PortalServer.stop();
		NewsActivity news = AppDriver.launch();
		AppDriver.waitFor(() -> "Connection error".equals(ShadowToast.getTextOfLatestToast()));
		AdapterView<?> strip = (AdapterView<?>) ((ViewGroup) news.findViewById(R.id.PulNrefresh)).getChildAt(5)
				.findViewById(R.id.category_pager);
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		NewsDetailed detail = AppDriver.follow(news, NewsDetailed.class);
		detail.pager.setCurrentItem(1);
		// Page 1 of category 5 must be item 601, so the positions still point into the right
		// category's list.
		assertEquals("601", NewsActivity.newsArrayList.get("5").get(NewsDetailed.child).getNewsId());
	}
}
