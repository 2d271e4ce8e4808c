/*
 * Each test first runs AppDriver.setUp, so the portal is up and shared statics are reset. Several
 * assertions rely on the portal's fixed data. For example, column 11 has two comments, news 115
 * has a known text, and member 7 has known details. The cache test builds News items directly and
 * checks NewsSoure's rules without the UI.
 */
package com.evreren.urdunews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gcm.GCMRegistrar;

import portal.PortalServer;

/** Push, logout and back keys, the column and by-id calls, ObservableScrollView, and the news cache rules. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppDriver.setUp();
	}

	@Test
	public void pushRegistersDeviceOnPortalAndBroadcastWakesDevice() {
		AppDriver.startApp();
		// The first launch obtains a registration id but has not yet been confirmed by the portal.
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		// A second launch must register the id, and the portal must list it.
		AppDriver.startApp();
		AppDriver.waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(PortalServer.registeredDevices().contains(regId));

		// A broadcast on this category action with a message must leave a wake lock that was
		// created and already released.
		app.sendBroadcast(new Intent("com.evreren.urdunews.Pakistan").putExtra("message", "Senate passes new budget bill"));
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		assertFalse(lock.isHeld());
	}

	@Test
	public void logoutResultAndBackKeys() {
		NewsActivity news = AppDriver.startApp();
		AdapterView<?> strip = (AdapterView<?>) ((ViewGroup) news.findViewById(R.id.PulNrefresh)).getChildAt(0)
				.findViewById(R.id.category_pager);
		// Clicking the first item of the first strip opens NewsDetailed.
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		NewsDetailed detail = AppDriver.follow(news, NewsDetailed.class);
		// Keys other than back are not consumed; back is consumed and finishes the screen.
		assertFalse(detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(detail.isFinishing());

		// Request code 1 with RESULT_OK acts as logout. The home screen empties, a toast shows,
		// and AfterSplash starts again, which reloads all six categories.
		news.onActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(AppDriver.strips(news).isEmpty());
		assertEquals("Logout successfull", ShadowToast.getTextOfLatestToast());
		NewsActivity again = AppDriver.follow(AppDriver.follow(news, AfterSplash.class), NewsActivity.class);
		AppDriver.waitFor(() -> AppDriver.strips(again).size() == 6 && AppDriver.strips(again).stream().allMatch(s -> s.size() > 1));

		assertFalse(NewsActivity.ListCategory.isEmpty());
		// Back on the home screen finishes it and empties the static ListCategory.
		assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(again.isFinishing());
		assertTrue(NewsActivity.ListCategory.isEmpty());
	}

	@Test
	public void columnCallsAndNewsById() {
		// Column 11 has two comments in the portal data, returned in portal order.
		List<Comments> comments = new ColumnCommentsService().Call("11");
		assertEquals(2, comments.size());
		assertEquals("Amina Khan", comments.get(0).getUserName());
		assertEquals("http://www.newsportal.example/images/amina.png", comments.get(0).getUserImage());
		assertEquals("A clear and balanced column.", comments.get(0).getComment());
		assertEquals("Bilal Ahmed", comments.get(1).getUserName());
		assertEquals("I disagree with the last point.", comments.get(1).getComment());
		// With no comments the service still returns a list, holding one placeholder whose message
		// field carries the reason.
		assertEquals("No comments found", new ColumnCommentsService().Call("12").get(0).getExceptionInService());

		// Column 12 by member 7: no other test reads it; the portal has no unlike for columns, so it stays liked.
		LogIn.id = "7";
		assertTrue(new ColLikeUnlikeSoap(12).getResponce());
		// The reply is a text of key=value pairs; after this member's like it must contain a total
		// of one.
		assertTrue(new GetLikeAndColumnsNumber(12).GetResponce().contains("TotalLikes=1;"));

		assertEquals("The Senate passed the budget bill after a long debate. It now goes to the President.",
				new NewsDetailService().Call("115").get(0).getNewsDetail());

		// Member 7's fields come back as typed values; the id is an int, not text.
		GetUserbyId user = new GetUserbyId(7);
		assertEquals("Amina Khan", user.getMember_name());
		assertEquals("amina.khan@newsportal.example", user.getEmail_id());
		assertEquals("03001234567", user.getMobile_no());
		assertEquals("Female", user.getGender());
		assertEquals(7, user.getMember_id());
	}

	@Test
	public void observableScrollViewReportsScrolls() {
		ObservableScrollView scroll = new ObservableScrollView(app);
		View content = new View(app);
		content.setMinimumHeight(1000);
		scroll.addView(content);
		scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 100, 200);
		List<int[]> seen = new ArrayList<>();
		// The listener interface has one method, so a lambda serves; it records new and old
		// positions.
		scroll.setScrollViewListener((v, x, y, oldX, oldY) -> seen.add(new int[] { x, y, oldX, oldY }));
		// Two scrolls give two callbacks. The second reports new y 120 and old y 50.
		scroll.scrollTo(0, 50);
		scroll.scrollTo(0, 120);
		assertEquals(2, seen.size());
		assertArrayEquals(new int[] { 0, 120, 0, 50 }, seen.get(1));
	}

	@Test
	public void newsCacheSkipsKnownAndFailedNewsOrdersByIdAndStaysBounded() {
		NewsSoure cache = new NewsSoure(app);
		cache.openDatabase();
		// Ids 2, 9 and 5 go into Pakistan and 7 into World, making 4 rows.
		for (int id : new int[] { 2, 9, 5 })
			assertTrue(cache.addNews(news(id, ""), "Pakistan"));
		assertTrue(cache.addNews(news(7, ""), "World"));
		// A known id is refused, and so is an item carrying an exception message. The category
		// list comes back by descending id.
		assertFalse(cache.addNews(news(9, ""), "Pakistan"));
		assertFalse(cache.addNews(news(3, "Connection error"), "Pakistan"));
		assertEquals(List.of("9", "5", "2"), ids(cache.getListOfNews("Pakistan")));

		// Ids 100 to 345 are 246 more items, making 4 + 246 = 250 rows, the limit.
		for (int id = 100; id < 346; id++)
			cache.addNews(news(id, ""), "World");
		assertEquals(250, cache.checkDbRecords());
		// A 251st item is accepted and one row goes. Pakistan loses id 2, the lowest id in the
		// table, so the count stays at 250.
		assertTrue(cache.addNews(news(400, ""), "World"));
		assertEquals(250, cache.checkDbRecords());
		assertEquals(List.of("9", "5"), ids(cache.getListOfNews("Pakistan")));
	}

	/**
	 * An empty exception string marks a good item; any other text marks a failed fetch.
	 */
	private static News news(int id, String exception) {
		News n = new News();
		n.setNewsId(String.valueOf(id));
		n.setNewsHeading("News " + id);
		n.setNewsDetail("Details " + id);
		n.setNewsImageURL("pk-" + id + ".jpg");
		n.setSource("Dawn");
		n.setExceptionInService(exception);
		return n;
	}

	/**
	 * Keeps only the ids, in list order, so order checks compare plain strings.
	 */
	private static List<String> ids(List<News> list) {
		List<String> ids = new ArrayList<>();
		for (News n : list)
			ids.add(n.getNewsId());
		return ids;
	}
}
