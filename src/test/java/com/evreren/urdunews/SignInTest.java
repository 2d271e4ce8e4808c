/*
 * Reaches LogIn the way a guest would: open news 115, tap like, and press the login box's Login
 * button, which loginScreen does for each test. signIn and send fill a field, tap a button and
 * wait until a toast appears or the screen finishes. Each check therefore yields the toast text,
 * or, for signIn, null when LogIn moved on. The signed-in member id is read from the static
 * LogIn.id, where "0" means nobody is signed in. Stored profiles are read through
 * AfterSplash.datasource, which is opened before use and closed after.
 */
package com.evreren.urdunews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Like, sign in and forgot password, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * The email of the member whose portal id is 7. It signs in with qalam123.
	 */
	static final String AMINA = "amina.khan@newsportal.example";

	@Before
	public void setUp() {
		AppDriver.setUp();
	}

	/** A guest: the like tap asks to log in, and Login opens LogIn. */
	@Test
	public void guestLikeOpensLoginBoxThenLogIn() {
		loginScreen();
	}

	/** Sign-in's field checks, each with its toast; a wrong password signs nobody in. */
	@Test
	public void signInFieldChecks() {
		LogIn login = loginScreen();
		assertEquals("Enter Email", signIn(login, "", "qalam123"));
		assertEquals("Please Enter Correct Email address", signIn(login, "amina.khan", "qalam123"));
		assertEquals("Enter Password", signIn(login, AMINA, ""));
		// A well-formed email with no matching member gets the same toast as a wrong password.
		assertEquals("Please validate your email & password", signIn(login, "7@newsportal.EXAMPLE", "qalam123"));
		assertEquals("Please validate your email & password", signIn(login, AMINA, "kitab456"));
		assertEquals("0", LogIn.id);
	}

	@Test
	public void stoppedServerShowsNetworkError() {
		LogIn login = loginScreen();
		PortalServer.stop();
		// With the portal stopped, sign-in fails on the network. The finally block restarts the
		// portal so later tests find it up.
		try {
			assertEquals("Network Error.", signIn(login, AMINA, "qalam123"));
			assertEquals("0", LogIn.id);
		} finally {
			PortalServer.start();
		}
	}

	/** Member 7 signs in, is stored once as a profile and reaches NewsActivity. */
	@Test
	public void memberSignsInIsStoredAndReachesNews() {
		LogIn login = member7();
		assertEquals("7", LogIn.id);
		// objsoap is captured now, so the wait below watches the task this sign-in started.
		AsyncTask<?, ?, ?> fetch = login.objsoap;
		AppDriver.waitFor(() -> fetch.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(NewsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// signing in again finds the stored profile and adds none
		login.findViewById(R.id.signbtn).performClick();
		AppDriver.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		AfterSplash.datasource.open();
		Profile stored = AfterSplash.datasource.getProfilebyEmail(AMINA);
		assertEquals("Amina Khan", stored.getFullName());
		assertEquals("7", stored.getServerId());
		// Counting rows by name proves that the second sign-in added none.
		assertEquals(1, AfterSplash.datasource.getAllProfiles().stream().filter(p -> "Amina Khan".equals(p.getFullName())).count());
		AfterSplash.datasource.close();
	}

	/** LogIn's forgot-password button, the screen's field checks and the portal's answer. */
	@Test
	public void forgotPasswordShowsPortalAnswer() {
		LogIn login = loginScreen();
		login.findViewById(R.id.forgotPassword).performClick();
		ForgotPasswordActivity forgot = AppDriver.follow(login, ForgotPasswordActivity.class);
		assertEquals("Enter Email", send(forgot, R.id.ForgotEmailET, "", R.id.forgotSendBtn));
		assertEquals("Please Enter Correct Email address", send(forgot, R.id.ForgotEmailET, "amina@", R.id.forgotSendBtn));
		assertEquals("Your password has been sent to " + AMINA, send(forgot, R.id.ForgotEmailET, AMINA, R.id.forgotSendBtn));
	}

	/** A member likes then unlikes news 115; the portal stores it and the next load shows it. */
	@Test
	public void memberLikesThenUnlikes() {
		NewsActivity news = AppDriver.follow(member7(), NewsActivity.class);
		View like = open115(news).findViewById(R.id.likeImg);
		assertEquals("false", item().getIsLiked());
		// A tap changes the like on the portal. The wait polls the in-memory item until its flag
		// turns.
		like.performClick();
		AppDriver.waitFor(() -> "true".equals(item().getIsLiked()));
		// A new NewsService load must show the new state and count: 2 likes after the like, 1
		// after the unlike.
		assertLoaded("true", "2");
		like.performClick();
		AppDriver.waitFor(() -> "false".equals(item().getIsLiked()));
		assertLoaded("false", "1");
	}

	private static void assertLoaded(String isLike, String likes) {
		// Loads straight from the portal through NewsService, not from the screen, so this proves
		// what the portal stored.
		News n = new NewsService().Call("Pakistan").stream().filter(x -> "115".equals(x.getNewsId())).findFirst().get();
		assertEquals(isLike, n.getIsLiked());
		assertEquals(likes, n.getTotalLikes());
	}

	private static News item() {
		// The item at the pager's parent and child positions in NewsActivity's static list.
		return NewsActivity.newsArrayList.get(NewsDetailed.parent + "").get(NewsDetailed.child);
	}

	/** Waits for the home screen's network loads, then taps Pakistan's newest news, 115. */
	private static NewsDetailed open115(NewsActivity news) {
		ViewGroup cats = (ViewGroup) news.findViewById(R.id.PulNrefresh);
		// Waits until every strip's progress view is hidden, so box 0 is the loaded newest item.
		// Checking the count first keeps allMatch from passing when there are no strips.
		AppDriver.waitFor(() -> cats.getChildCount() > 0 && IntStream.range(0, cats.getChildCount())
				.allMatch(i -> cats.getChildAt(i).findViewById(R.id.newsLoadProgress).getVisibility() != View.VISIBLE));
		AdapterView<?> strip = (AdapterView<?>) cats.getChildAt(0).findViewById(R.id.category_pager);
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		NewsDetailed detail = AppDriver.follow(news, NewsDetailed.class);
		assertEquals("115", item().getNewsId());
		return detail;
	}

	/** From the app's start: news 115, the guest's like tap, the login box's Login button. */
	private static LogIn loginScreen() {
		NewsDetailed detail = open115(AppDriver.startApp());
		detail.findViewById(R.id.likeImg).performClick();
		// The box is read at once with no wait, so the like tap must show it synchronously.
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You must Login to use this feature", shadowOf(box).getMessage().toString());
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work the button click posted to the main thread before LogIn is followed.
		shadowOf(Looper.getMainLooper()).idle();
		return AppDriver.follow(detail, LogIn.class);
	}

	private static LogIn member7() {
		LogIn login = loginScreen();
		assertNull(signIn(login, AMINA, "qalam123"));
		return login;
	}

	/** Fills the form and signs in; gives the toast shown, or null when LogIn moved on. */
	private static String signIn(LogIn login, String email, String password) {
		((EditText) login.findViewById(R.id.PasswordET)).setText(password);
		int shown = ShadowToast.shownToastCount();
		String toast = send(login, R.id.UsernameET, email, R.id.signbtn);
		// If the toast count did not grow, the wait ended because LogIn finished. The latest toast
		// is then an old one, so null is returned.
		return ShadowToast.shownToastCount() > shown ? toast : null;
	}

	/** Types the text, taps the button, and waits for a toast or the screen to close. */
	private static String send(Activity screen, int field, String text, int button) {
		((EditText) screen.findViewById(field)).setText(text);
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		// A new toast or a finishing screen, whichever comes first, ends the wait.
		AppDriver.waitFor(() -> ShadowToast.shownToastCount() > shown || screen.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}
}
