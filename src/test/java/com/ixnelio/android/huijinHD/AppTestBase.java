/*
 * Gives every test a fresh backend seeded from stubs/seed.json, together with helpers that act on
 * screens and read them back. Almost every action ends with settle, which waits out the app's
 * background threads and then runs what they posted to the main looper. background stops halfway,
 * so a test can check the screen after a worker has finished but before its main-thread result is
 * applied. The other helpers find views, fire touches and clicks, and flatten list rows into
 * strings for comparison.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnera.android.services.Imp.BaseService;
import com.welnera.fresh.PullDownView;
import com.welnera.vo.ArticleOutlineVO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** Starts the backend stand-in for each test and drives the app's screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected BackendStub backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendStub.start(BaseService.BASE_URL, "stubs/seed.json");
	}

	@After
	public void stopBackend() {
		// Null when a test stopped the backend itself to act out a lost server.
		if (backend != null) {
			backend.stop();
		}
		// some tests page by fewer rows
		BaseActivity.LOAD_NUM = 10;
	}

	/**
	 * Lets background threads finish and runs what they posted, until nothing moves. The main
	 * looper runs only while no background thread is busy.
	 */
	public static void settle() {
		// Counts consecutive rounds with no busy thread. Three in a row end the wait.
		int quiet = 0;
		// Capped at 1000 rounds of 10 ms, about ten seconds, so a thread that never goes quiet
		// cannot hang a test.
		for (int i = 0; i < 1000 && quiet < 3; i++) {
			if (busy()) {
				quiet = 0;
			} else {
				// Posted work runs only while no worker is busy, so each callback sees its
				// worker's final state. A callback that starts a new thread resets the count
				// through busy() on the next round.
				shadowOf(Looper.getMainLooper()).idle();
				quiet++;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Lets background threads finish and leaves what they posted to the main thread unrun. */
	public static void background() {
		for (int i = 0, quiet = 0; i < 1000 && quiet < 3; i++) {
			// Uses the same three-quiet-rounds rule as settle, but never idles the main looper.
			quiet = busy() ? 0 : quiet + 1;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A list shows what its adapter holds only if it was told of each change. */
	public static void assertToldOfChanges(android.widget.AdapterView<?> list) {
		// AdapterView.getCount returns the count the list recorded at its last change
		// notification, while the adapter's count is live. A difference means the adapter changed
		// without telling the list.
		assertEquals(list.getAdapter().getCount(), list.getCount());
	}

	private static boolean busy() {
		// Only unnamed Java threads, which are named Thread- plus a number, and AsyncTask pool
		// threads are counted. A thread that is WAITING, such as an image load parked until
		// unlock, or TIMED_WAITING is treated as idle.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			Thread.State state = t.getState();
			if ((name.startsWith("Thread-") || name.startsWith("AsyncTask"))
					&& (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				return true;
			}
		}
		return false;
	}

	public static void waitFor(BooleanSupplier condition) {
		// Each attempt is a full settle, so a condition met by a posted callback is seen. After
		// 500 failed attempts the assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			settle();
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static Login startLogin() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		settle();
		return login;
	}

	/** Types the user and password on Login, taps Login and returns the MainFrame it opens. */
	public static MainFrame login(Login login, String user, String password) {
		((TextView) login.findViewById(R.id.userName)).setText(user);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		settle();
		return next(login, MainFrame.class);
	}

	public static MainFrame login(String user, String password) {
		return login(startLogin(), user, password);
	}

	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric records started intents rather than launching them, so the activity is built
		// from the intent and taken through setup here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The page MainFrame shows now. */
	public static View page(MainFrame main) {
		return ((ViewGroup) main.findViewById(R.id.mainContent)).getChildAt(0);
	}

	public static void tapBottom(MainFrame main, int buttonId) {
		// Each bottom button is a container whose inner view with id button takes the click.
		main.findViewById(buttonId).findViewById(R.id.button).performClick();
		settle();
	}

	/** Pulls the list down from its top and lets go. */
	public static void pull(PullDownView view) {
		drag(view);
		settle();
	}

	/** Pulls the list down and lets go, and leaves the refresh it starts running. */
	public static void drag(PullDownView view) {
		long t = SystemClock.uptimeMillis();
		// The down at y 10 and the move to y 300 give a pull of 290, above PullDownView's 80, so
		// the release that follows starts a refresh.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		// Runs whatever was posted during the move before the release arrives.
		shadowOf(Looper.getMainLooper()).idle();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/** Taps the list's footer, which asks for more. */
	public static void more(PullDownView view) {
		ListView list = view.getListView();
		// The last adapter position is the footer. The header-and-footer wrapper hands back the
		// footer view itself, so performClick reaches PullDownView's footer listener.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		settle();
	}

	public static void clickRow(ListView list, int position) {
		// getChildAt counts from the first visible row, so the position is shifted by that row. A
		// row that is off screen yields a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		settle();
	}

	/** The rows of a pull-down list, its footer left out. */
	public static int count(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	public static String title(ListView list, int position) {
		// Works only for lists whose items are ArticleOutlineVO; any other item fails the cast.
		return ((ArticleOutlineVO) list.getAdapter().getItem(position)).title;
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Activity root, int id) {
		return text(root.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows, each row's text views joined by "|". */
	public static String rows(android.widget.AbsListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Disabled positions, such as a footer added as not selectable, are skipped. Each row
			// is built fresh without a recycled view, so it shows the adapter's current data.
			if (list.getAdapter().isEnabled(i)) {
				out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
			}
		}
		return out.toString();
	}

	public static String texts(View view) {
		if (view instanceof TextView) {
			// EditText and Button are TextViews as well, so their text counts. A hidden one adds
			// nothing, not even the separator. For example, a row with a visible name a and remark
			// b gives a|b|.
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
		}
		StringBuilder out = new StringBuilder();
		// A hidden group hides all of its children's text, whatever their own visibility.
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
