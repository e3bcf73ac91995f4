/*
 * Exercises the personal-info page behind the twelfth button. It shows the stored fields, edits
 * through EditField boxes, refuses a pair of passwords that differ, and then saves. Logging in
 * again with the new password proves the change reached the server. The second test checks that
 * logging out finishes MainFrame and clears the name, password and auto-login that Login had been
 * told to keep.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnelio.android.huijinHD.view.EditField;

import org.junit.Test;

public class PersonInfoTest extends AppTestBase {
	@Test
	public void editsAndSavesTheUsersData() {
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn12);
		View info = page(main);
		assertEquals("zhangsan", text(info, R.id.userName));
		assertEquals("13800000001", text(info, R.id.phoneNum));
		assertEquals("16", text(info, R.id.dayLeft));
		assertEquals("小张", ((EditField) info.findViewById(R.id.userNick)).getText());

		edit(info, R.id.userNick, "张小三");
		edit(info, R.id.newPassword, "abc");
		edit(info, R.id.newPassword2, "abd");
		info.findViewById(R.id.editButton).performClick();
		assertEquals("密码输入不一致，请从新输入!", toast());
		// A mismatch also empties the first password box, so both passwords have to be typed
		// again.
		assertEquals("", ((EditField) info.findViewById(R.id.newPassword)).getText());

		edit(info, R.id.newPassword, "new123");
		edit(info, R.id.newPassword2, "new123");
		info.findViewById(R.id.editButton).performClick();
		// Lets the save request finish before the toast is read.
		settle();
		assertEquals("修改成功", toast());

		MainFrame again = login("zhangsan", "new123");
		// The nickname is read from the user that this second login loaded, not from the page that
		// was edited.
		assertEquals("张小三", ((BaseApplication) again.getApplication()).currentUser.nickName);
	}

	@Test
	public void logoutForgetsTheStoredLoginAndLeaves() {
		// All three keep boxes are checked before logging in, so that a stored login exists for
		// logout to forget.
		Login login = startLogin();
		((CheckBox) login.findViewById(R.id.keptUser)).setChecked(true);
		((CheckBox) login.findViewById(R.id.keptPassword)).setChecked(true);
		((CheckBox) login.findViewById(R.id.autoLogin)).setChecked(true);
		MainFrame main = login(login, "lisi", "654321");
		tapBottom(main, R.id.btn12);
		page(main).findViewById(R.id.logout).performClick();
		assertTrue(main.isFinishing());

		Login again = startLogin();
		assertEquals("", text(again, R.id.userName));
		assertEquals("", text(again, R.id.password));
		assertFalse(((CheckBox) again.findViewById(R.id.autoLogin)).isChecked());
	}

	/**
	 * Clicks the field to open its edit box, sets the text, then clicks the page outside the
	 * field, as a user would to end the edit.
	 */
	private static void edit(View info, int id, String value) {
		EditField field = info.findViewById(id);
		field.performClick();
		((EditText) field.findViewById(R.id.editBox)).setText(value);
		info.performClick();
	}
}
