/*
 * Covers the stock-search page behind the seventh button. A blank key opens no results, while a
 * key shows the catalogs and, for each catalog, its matching articles. The results window covers
 * the search box, so a real touch on the search button lands on the list row beneath it. Back then
 * closes the article, then the results, and only then leaves the app. The second test cuts the
 * page size to one row and checks that paging works for a key that contains a slash. The tap
 * helper sends touch events through the window instead of calling performClick, so that what lies
 * on top decides what gets the touch.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

import java.time.Duration;

public class StockSearchTest extends AppTestBase {
	@Test
	public void searchesTheCatalogsAndBacksOutOfTheResults() {
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn7);
		View guso = page(main);
		View results = guso.findViewById(R.id.resultWindow);
		// A key of spaces only leaves the results hidden.
		search(guso, "  ");
		assertEquals(View.GONE, results.getVisibility());

		search(guso, "平安");
		assertEquals(View.VISIBLE, results.getVisibility());
		ListView catalogs = guso.findViewById(R.id.leftNavigator);
		assertEquals("沪市个股|\n深市个股|\n", rows(catalogs));
		ListView list = ((PullDownView) guso.findViewById(R.id.contentList)).getListView();
		assertTrue(rows(list).startsWith("中国平安：寿险改革见效，新业务价值转正|"));
		// Only one article in the first catalog matches.
		assertEquals(1, count(list));
		clickRow(catalogs, 1);
		assertTrue(rows(list).startsWith("平安银行：零售转型深化，估值修复可期|"));
		// the results cover the search box: a tap where its button lies opens the article under it
		EditText field = guso.findViewById(R.id.gusoText);
		field.setText("茅台");
		// performClick would reach the button even though it is covered, so the touch goes through
		// the window instead.
		tap(guso.findViewById(R.id.gusoBtn));
		// The text stays and the title below is the row's, which shows the button got no search
		// and the row got the touch.
		assertEquals("茅台", field.getText().toString());
		View article = guso.findViewById(R.id.articleContentPanel);
		assertEquals("平安银行：零售转型深化，估值修复可期", text(article, R.id.articleTitle));
		main.onBackPressed();
		assertEquals(View.GONE, article.getVisibility());
		// The second back closes the results window, and the activity stays.
		main.onBackPressed();
		assertEquals(View.GONE, results.getVisibility());
		search(guso, "茅台");
		assertTrue(rows(list).startsWith("贵州茅台：渠道改革推进，业绩稳健增长|"));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreFindsTheNextPageOfAKeyWithASlash() {
		// Set before login, so every list page fetched in this test holds one row.
		BaseActivity.LOAD_NUM = 1;
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn7);
		// The stub splits the raw path at each slash before decoding the parts, so the key reaches
		// stock/search whole only if the app encodes its slash.
		search(page(main), "A/H股");
		PullDownView content = page(main).findViewById(R.id.contentList);
		assertEquals(1, count(content.getListView()));
		more(content);
		// The second page adds one row at index 1.
		assertEquals(2, count(content.getListView()));
		assertEquals("中国平安：寿险改革见效，新业务价值转正", title(content.getListView(), 1));
	}

	/** Touches the screen where the view lies, through the window, as a finger would. */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Centre of the view in window coordinates: a view at (100, 200) that is 80 by 40 gives
		// (140, 220).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View window = view.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same point 50 ms apart, with no meta keys, make a plain tap.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// a list performs the click once its pressed state has shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Lets whatever the click started finish before the test reads the screen.
		settle();
	}

	/**
	 * Unlike tap, this clicks the button directly whatever covers it, then settles so the results
	 * are loaded before it returns.
	 */
	static void search(View guso, String key) {
		((EditText) guso.findViewById(R.id.gusoText)).setText(key);
		guso.findViewById(R.id.gusoBtn).performClick();
		settle();
	}
}
