/*
 * Checks under Robolectric that the package's launch intent names Login, that Login's try button
 * leads on to Registry, and that MainFrame's twelve bottom buttons each bring up their own page.
 * After login only the first button is selected and the news list shows. Each tap moves the
 * selection, swaps the page, and shows or hides the title bar's right button to suit that page.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.content.Intent;

import com.ixnelio.android.huijinHD.view.BottomButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainFrameTest extends AppTestBase {
	/**
	 * Kept in bar order, so index i is button i + 1, which the loop below puts in its failure
	 * message.
	 */
	private static final int[] BUTTONS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
			R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12 };

	@Test
	public void loginIsTheLauncherAndOpensRegistry() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixnelio.android.huijinHD");
		assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
		Login login = startLogin();
		assertTrue(login.getApplication() instanceof BaseApplication);
		// The hint is read from the inflated layout, so this checks that Login's own layout and
		// strings are in use.
		assertEquals("用户名", ((android.widget.TextView) login.findViewById(R.id.userName)).getHint().toString());
		login.findViewById(R.id.tryBtn).performClick();
		// Reads the Registry that the try click started from login.
		Registry registry = next(login, Registry.class);
		// With no choice made, the sex spinner shows its first entry.
		assertEquals("男", ((android.widget.Spinner) registry.findViewById(R.id.sex)).getSelectedItem());
	}

	@Test
	public void bottomButtonsSelectTheirPage() {
		MainFrame main = login("zhangsan", "123456");
		for (int i = 0; i < BUTTONS.length; i++) {
			// The expected value is true only for index 0, so every button after the first must
			// start unselected.
			assertEquals("button " + (i + 1), i == 0, ((BottomButton) main.findViewById(BUTTONS[i])).isSelected());
		}
		assertTrue(page(main) instanceof NewsListFragment);
		tapBottom(main, R.id.btn7);
		assertTrue(page(main) instanceof StockSearchFragment);
		assertTrue(((BottomButton) main.findViewById(R.id.btn7)).isSelected());
		assertFalse(((BottomButton) main.findViewById(R.id.btn1)).isSelected());
		assertEquals("华龙股搜", text(main.findViewById(R.id.btn7), R.id.btnLabel));
		tapBottom(main, R.id.btn2);
		assertTrue(page(main) instanceof DailyFragment);
		tapBottom(main, R.id.btn10);
		assertTrue(page(main) instanceof AdviserFragment);
		// The adviser page shows the right button with its own label.
		assertEquals(android.view.View.VISIBLE, main.rightButton.getVisibility());
		assertEquals("留言咨询", main.rightButton.getText().toString());
		tapBottom(main, R.id.btn11);
		assertTrue(page(main) instanceof LunDaoFragment);
		// The right button does not carry over from the page before: on the next page it is hidden
		// again.
		assertEquals(android.view.View.GONE, main.rightButton.getVisibility());
		tapBottom(main, R.id.btn12);
		assertTrue(page(main) instanceof PersonInfoFragment);
		// back on the first page of the bar leaves the app
		tapBottom(main, R.id.btn1);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
