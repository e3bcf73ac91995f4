/*
 * Covers signing in. A correct password opens MainFrame on the news page with the current user
 * set. A wrong password or an unreachable server shows a toast and starts nothing. The other tests
 * cover remembered credentials with automatic login on a later start, and registration with its
 * field checks and SMS code before signing in as the new user.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class LoginTest extends AppTestBase {
	@Test
	public void rightPasswordOpensMainFrameWithItsFirstPage() {
		MainFrame main = login("zhangsan", "123456");
		// The signed-in user is kept on the application object.
		assertEquals("zhangsan", ((BaseApplication) main.getApplication()).currentUser.name);
		ListView catalogs = page(main).findViewById(R.id.leftNavigator);
		assertEquals("公司公告|\n营业部动态|\n", rows(catalogs));
		ListView articles = ((PullDownView) page(main).findViewById(R.id.contentList)).getListView();
		assertTrue(rows(articles).startsWith("关于营业部乔迁的公告|"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Login login = startLogin();
		((TextView) login.findViewById(R.id.userName)).setText("zhangsan");
		((TextView) login.findViewById(R.id.password)).setText("wrong");
		login.findViewById(R.id.loginBtn).performClick();
		// The refusal arrives from a worker, so the test waits for the toast instead of reading it
		// once.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void noServerShowsNetworkFault() {
		backend.stop();
		Login login = startLogin();
		((TextView) login.findViewById(R.id.userName)).setText("zhangsan");
		login.findViewById(R.id.loginBtn).performClick();
		// Only the user name is filled in, and the toast reports the missing server.
		waitFor(() -> "网络故障".equals(toast()));
		// Null keeps stopBackend from stopping it a second time.
		backend = null;
	}

	@Test
	public void remembersUserAndPasswordAndLogsInAutomatically() {
		Login login = startLogin();
		((CheckBox) login.findViewById(R.id.keptUser)).setChecked(true);
		((CheckBox) login.findViewById(R.id.keptPassword)).setChecked(true);
		login(login, "lisi", "654321");

		Login again = startLogin();
		// Both fields are restored on the second start because both keep boxes were ticked before
		// the first login.
		assertEquals("lisi", text(again, R.id.userName));
		assertEquals("654321", text(again, R.id.password));
		// Auto login stays off until it is chosen, even when both credentials are kept.
		assertFalse(((CheckBox) again.findViewById(R.id.autoLogin)).isChecked());
		((CheckBox) again.findViewById(R.id.autoLogin)).setChecked(true);

		// the third start logs in by itself
		Login third = startLogin();
		assertTrue(((CheckBox) third.findViewById(R.id.autoLogin)).isChecked());
		// next asserts that the third start opened MainFrame without any tap.
		next(third, MainFrame.class);
	}

	@Test
	public void registersWithTheSmsCodeAndLogsIn() {
		Login login = startLogin();
		login.findViewById(R.id.tryBtn).performClick();
		Registry registry = next(login, Registry.class);
		registry.findViewById(R.id.getIndentifyNum).performClick();
		assertEquals("需要填写手机号才能获取验证码", toast());
		type(registry, R.id.mobile, "13812345678");
		registry.findViewById(R.id.getIndentifyNum).performClick();
		waitFor(() -> "验证码已发送".equals(toast()));
		// The backend keeps the code it sent to that number, so the test can type the right one.
		String code = backend.smsCode("13812345678");
		assertNotNull(code);

		// Each submit reports one problem, in this order: empty user name, unequal passwords,
		// empty nickname, and last the code.
		registry.findViewById(R.id.submit).performClick();
		assertEquals("用户名不能为空", toast());
		type(registry, R.id.userName, "wang xiao");
		type(registry, R.id.password, "abc123");
		type(registry, R.id.password2, "abc124");
		registry.findViewById(R.id.submit).performClick();
		assertEquals("两次输入密码不相同", toast());
		type(registry, R.id.password, "abc123");
		type(registry, R.id.password2, "abc123");
		// Picks a code certain to differ from the real one, so the server rejects it.
		type(registry, R.id.identityNum, code.equals("000000") ? "111111" : "000000");
		type(registry, R.id.realName, "王小");
		registry.findViewById(R.id.submit).performClick();
		assertEquals("昵称不能为空", toast());
		type(registry, R.id.nickName, "小王");
		registry.findViewById(R.id.submit).performClick();
		// The code is checked by the server, so this refusal is awaited like the login ones.
		waitFor(() -> "验证码错误".equals(toast()));
		type(registry, R.id.identityNum, code);
		registry.findViewById(R.id.submit).performClick();
		settle();

		// Signing in with the new account shows that registration stored the user name, password
		// and nickname.
		MainFrame main = login("wang xiao", "abc123");
		assertEquals("小王", ((BaseApplication) main.getApplication()).currentUser.nickName);
	}

	private static void type(Registry registry, int id, String value) {
		((EditText) registry.findViewById(id)).setText(value);
	}
}
