/*
 * Base for the app's screens. onCreate takes the shared BaseApplication, then runs the subclass
 * hooks initUI, initData and hookEvent in that order, so views exist before data fills them and
 * listeners attach last. setUserAgent builds the semicolon-separated agent string that services
 * are constructed with.
 */
package com.ixnelio.android.huijinHD;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.welnera.android.util.WelneraUtils;

public abstract class BaseActivity extends Activity {
	/**
	 * Item count passed as the size argument when the favourite list is loaded.
	 */
	public static int LOAD_NUM = 10;
	
	public BaseApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (BaseApplication) getApplication();
		initUI();
		initData();
		hookEvent();
	}

	public abstract void initUI();
	public abstract void initData();
	public abstract void hookEvent();

	public void goBack() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	public void setUserAgent(String userName) {
		String sysId = "12345678";
		TelephonyManager telephonemanage = (TelephonyManager) this.getWindow()
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String androidid = telephonemanage.getDeviceId();
		String os = "android";
		String phoneModel = android.os.Build.MODEL;
		String osVersion = android.os.Build.VERSION.RELEASE;

		// The first field hashes the device id, user name and sysId together, so one device gives
		// a different value per user; with userName "" the string ends in the device id followed
		// by ";;".
		String ua = "" + WelneraUtils.md5(androidid + userName + sysId) + ";";
		ua = ua + phoneModel + ";";
		ua = ua + os + ";";
		ua = ua + osVersion + ";";
		ua = ua + "welnera android pad;";
		ua += "HJY;";
		ua += "1.0;";
		ua += androidid + ";";
		ua += userName + ";";
		
		
		application.userAgent = ua;
	}
}
