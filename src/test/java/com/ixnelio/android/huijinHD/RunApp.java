/*
 * Asserts nothing. It logs in as zhangsan / 123456 when the properties are absent, and prints the
 * Login screen and then each bottom page in bar order.
 */
package com.ixnelio.android.huijinHD;

import org.junit.Test;

/**
 * The start command (see README): logs in from Login as -Dapp.user / -Dapp.password and prints
 * what each screen shows.
 */
public class RunApp extends AppTestBase {
	@Test
	public void run() {
		Login login = startLogin();
		System.out.println("== Login\n" + texts(login.getWindow().getDecorView()));
		MainFrame main = login(login, System.getProperty("app.user", "zhangsan"),
				System.getProperty("app.password", "123456"));
		int[] buttons = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8,
				R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12 };
		for (int id : buttons) {
			tapBottom(main, id);
			// Each section is headed by the label on the button that was tapped.
			System.out.println("== " + text(main.findViewById(id), R.id.btnLabel) + "\n" + texts(page(main)));
		}
	}
}
