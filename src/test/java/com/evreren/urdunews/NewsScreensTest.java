/*
 * Walks the app from its start screen under Robolectric, through AppDriver's helpers, to the
 * category strips, the swiping detail pager, the share dialog and the picture screens. Each test
 * starts the app. PortalServer.stop and start make one load fail, so the test can then see that a
 * later try still loads. pakistan finds the first strip's pager, and open taps one of its boxes
 * and follows the NewsDetailed it starts, so most tests share that path. Loaded news sits in the
 * static NewsActivity.newsArrayList, keyed by the category index as a string, and the asserts read
 * it there.
 */
package com.evreren.urdunews;

import static com.evreren.urdunews.AppDriver.shown;
import static com.evreren.urdunews.AppDriver.strips;
import static com.evreren.urdunews.AppDriver.touch;
import static com.evreren.urdunews.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.evreren.urdunews.clicks.TouchImageView;

import portal.PortalServer;

/** The strips, the detail pager, sharing and pictures, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

	/**
	 * AppDriver.setUp runs before every test. Each test that stops the portal starts it again, so
	 * the next test finds it up.
	 */
	@Before
	public void setUp() {
		AppDriver.setUp();
	}

	/** The Pakistan strip (category 0). */
	private static ViewGroup pakistan(NewsActivity news) {
		// Checks the category order first, so a changed order fails here rather than as a tap on
		// the wrong strip later. The first child of PulNrefresh is taken as that strip.
		assertEquals("Pakistan", strips(news).get(0).get(0));
		return (ViewGroup) ((ViewGroup) news.findViewById(R.id.PulNrefresh)).getChildAt(0).findViewById(R.id.category_pager);
	}

	/** Taps box {@code box} of the Pakistan strip and opens the news detail page it starts. */
	private static NewsDetailed open(NewsActivity news, int box) {
		ViewGroup strip = pakistan(news);
		// Five pixels past the box's left edge keeps the tap inside that box. A down and then an
		// up at the same x count as a tap, not a drag, because the strip only clicks when no drag
		// began.
		float x = strip.getChildAt(box).getLeft() + 5;
		touch(strip, MotionEvent.ACTION_DOWN, x);
		touch(strip, MotionEvent.ACTION_UP, x);
		// follow gives the NewsDetailed that the tap started.
		return AppDriver.follow(news, NewsDetailed.class);
	}

	private static String heading(View page) {
		return ((TextView) page.findViewById(R.id.txtVHeadingNews)).getText().toString();
	}

	@Test
	public void dragToStripEndLoadsMoreAndCachesIt() {
		NewsActivity news = AppDriver.startApp();
		ViewGroup strip = pakistan(news);
		// The first page holds ten boxes.
		assertEquals(10, strip.getChildCount());
		// a first try with the portal down fails; the next one loads
		View progress = ((View) strip.getParent()).findViewById(R.id.newsLoadProgress);
		PortalServer.stop();
		// The first pass runs with the portal stopped, so its load fails. The start at the end of
		// that pass lets the second drag load.
		for (int i = 0; i < 2; i++) {
			touch(strip, MotionEvent.ACTION_DOWN, 300);
			// A move to -20000 goes far past the end. The strip clamps the scroll to content width
			// minus view width, so it rests at the very end.
			touch(strip, MotionEvent.ACTION_MOVE, -20000);
			touch(strip, MotionEvent.ACTION_UP, -20000);
			waitFor(() -> progress.getVisibility() == View.GONE);
			PortalServer.start();
		}
		// The ten first items plus the five of the next page make 15.
		waitFor(() -> strip.getChildCount() == 15);
		// Index 15 is the fifteenth heading, because index 0 of each strip list is the category
		// name.
		assertEquals("New metro line opens in Lahore", strips(news).get(0).get(15));
		List<String> ids = new ArrayList<>();
		for (News n : new NewsSoure(news).getListOfNews("Pakistan")) {
			ids.add(n.getNewsId());
		}
		List<String> expected = new ArrayList<>();
		// The cache must hold ids 115 down to 101, newest first: fifteen ids.
		for (int id = 115; id > 100; id--) {
			expected.add("" + id);
		}
		assertEquals(expected, ids);
	}

	@Test
	public void refreshRebuildsStripsFromPortal() {
		NewsActivity news = AppDriver.startApp();
		List<List<String>> before = strips(news);
		// Deleting news 115 from the details table means only the refresh can bring it back, which
		// the last assert checks.
		NewsSoure.db.delete(NewsDetailSQLite.tableOfDetails, NewsDetailSQLite.newsId + "=?", new String[] { "115" });
		news.findViewById(R.id.refreshImg).performClick();
		// Counting six tasks first matters, because allMatch is true on an empty list and would
		// end the wait before any task existed.
		waitFor(() -> news.arrayOfAsynctasks.size() == 6
				&& news.arrayOfAsynctasks.stream().allMatch(t -> t.getStatus() == AsyncTask.Status.FINISHED));
		assertEquals(before, strips(news));
		assertEquals(6, new NewsSoure(news).getListOfCategories().size());
		assertEquals(View.VISIBLE, news.findViewById(R.id.refreshImg).getVisibility());
		assertEquals("115", new NewsSoure(news).getListOfNews("Pakistan").get(0).getNewsId());
	}

	@Test
	public void openedItemSwipesAndLoadsMoreNearTheEnd() {
		NewsActivity news = AppDriver.startApp();
		// Box 7 opens the pager on index 7.
		NewsDetailed detail = open(news, 7);
		ViewPager pager = detail.pager;
		assertEquals(7, pager.getCurrentItem());
		assertEquals("Quetta gets new water supply scheme", heading(shown(pager)));
		// A non-zero height shows the page was laid out, not only created.
		assertTrue(shown(pager).getHeight() > 0);
		// a first try with the portal down adds nothing; the next page loads
		PortalServer.stop();
		// Page 8 is near the end of the ten items and starts a load of more. With the portal down
		// it must add nothing.
		pager.setCurrentItem(8);
		waitFor(() -> detail.findViewById(R.id.loadMoreProgress).getVisibility() == View.GONE);
		assertEquals(10, NewsActivity.newsArrayList.get("0").size());
		PortalServer.start();
		// Moving on again retries the load, now with the portal up.
		pager.setCurrentItem(9);
		waitFor(() -> NewsActivity.newsArrayList.get("0").size() == 15);
		// The pager's count follows the grown list.
		assertEquals(15, pager.getAdapter().getCount());
	}

	@Test
	public void backWhileLoadingMoreStopsTheLoad() {
		NewsDetailed detail = open(AppDriver.startApp(), 7);
		detail.pager.setCurrentItem(8);
		// Back must be reported as handled while the load runs.
		assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// An empty task queued on AsyncTask's serial executor finishes only after every task
		// queued before it. Waiting for it therefore waits out a load queued there.
		FutureTask<Void> after = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		waitFor(after::isDone);
		// Idling the main looper then runs any results posted back to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		// Ten items means the stopped load added nothing.
		assertEquals(10, NewsActivity.newsArrayList.get("0").size());
	}

	@Test
	public void shareOffersTitleAndLinkOfShownItem() {
		NewsDetailed detail = open(AppDriver.startApp(), 1);
		// The share must use the page shown, index 2, and not box 1, the one opened.
		detail.pager.setCurrentItem(2);
		detail.findViewById(R.id.share_linear).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Motorway rest areas get charging points", shadowOf(dialog).getTitle().toString());
		// The positive button goes on to the chooser.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Motorway rest areas get charging points"));
		// The link is the heading with underscores for spaces, then a dash and the id. Box 0 is
		// 115, so index 2 is 113.
		assertTrue(text, text.contains("http://www.news-portal.example/news/Motorway_rest_areas_get_charging_points-113"));
	}

	@Test
	public void picturesOpenFullScreenAndPinchZooms() {
		NewsDetailed detail = open(AppDriver.startApp(), 0);
		View page = shown(detail.pager);
		assertEquals("Senate passes new budget bill", heading(page));
		// The main image's tap starts NewsImagesActivity with the main image first and then the
		// other images, as imagePaths.
		page.findViewById(R.id.newsMainImage).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsImagesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("http://www.newsportal.example/images/news/2026-12-15/b/pk-115.jpg",
				"http://www.newsportal.example/images/news/other/pk-115-a.jpg",
				"http://www.newsportal.example/images/news/other/pk-115-b.jpg"), next.getStringArrayListExtra("imagePaths"));
		// The started intent is fed by hand to a new activity, since Robolectric only records
		// started activities and does not launch them.
		NewsImagesActivity images = Robolectric.buildActivity(NewsImagesActivity.class, next).setup().get();
		ViewGroup pictures = (ViewGroup) images.findViewById(R.id.imagesContainer);
		assertEquals(3, pictures.getChildCount());
		// Tapping the second picture asks for a full-screen view of that one path.
		pictures.getChildAt(1).performClick();
		assertEquals("http://www.newsportal.example/images/news/other/pk-115-a.jpg",
				shadowOf(images).peekNextStartedActivity().getStringExtra("path"));
		TouchImageView picture = (TouchImageView) AppDriver.follow(images, ColViewFullScreen.class).findViewById(R.id.Col);
		waitFor(() -> picture.getDrawable() != null && picture.getHeight() > 0);
		Drawable drawable = picture.getDrawable();
		// fitted is the scale that shows the whole picture: the smaller of the width and height
		// ratios. A 200x100 picture in a 400x400 view gives min(2, 4) = 2.
		float fitted = Math.min((float) picture.getWidth() / drawable.getIntrinsicWidth(),
				(float) picture.getHeight() / drawable.getIntrinsicHeight());
		float[] values = new float[9];
		picture.getImageMatrix().getValues(values);
		assertEquals(fitted, values[Matrix.MSCALE_X], 0.01f);
		// Vertical centring puts half the leftover height above the picture. With the example that
		// is (400 - 200) / 2 = 100.
		assertEquals((picture.getHeight() - fitted * drawable.getIntrinsicHeight()) / 2, values[Matrix.MTRANS_Y], 0.5f);
		touch(picture, MotionEvent.ACTION_DOWN, 300);
		// A second pointer, index 1, goes down. Its index is packed into the action's upper bits
		// by ACTION_POINTER_INDEX_SHIFT.
		touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 500);
		touch(picture, MotionEvent.ACTION_MOVE, 250, 550);
		touch(picture, MotionEvent.ACTION_MOVE, 200, 600);
		picture.getImageMatrix().getValues(values);
		assertTrue("scale " + values[Matrix.MSCALE_X], values[Matrix.MSCALE_X] > fitted);
		// A huge spread is capped: the scale stops at 100 times the fitted one.
		touch(picture, MotionEvent.ACTION_MOVE, 0, 100000);
		picture.getImageMatrix().getValues(values);
		assertEquals(100f * fitted, values[Matrix.MSCALE_X], 0.01f * fitted);
		// Going back to the starting spread restores both the fitted scale and the centring.
		touch(picture, MotionEvent.ACTION_MOVE, 300, 500);
		picture.getImageMatrix().getValues(values);
		assertEquals(fitted, values[Matrix.MSCALE_X], 0.01f);
		assertEquals((picture.getHeight() - fitted * drawable.getIntrinsicHeight()) / 2, values[Matrix.MTRANS_Y], 0.5f);
	}
}
