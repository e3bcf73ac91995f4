/*
 * Process-wide state shared by every activity: the logged-in user, the agent string, several
 * soft-reference caches, and getters and setters over the default SharedPreferences for login
 * options. Each accessor fetches the default preferences afresh and writes with commit, so a value
 * set on one screen is read back on any other and survives restarts.
 */
package com.ixnelio.android.huijinHD;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;

import com.welnera.vo.ArticleOutlineVO;
import com.welnera.vo.ArticleVO;
import com.welnera.vo.SubCatalogVO;
import com.welnera.vo.UserVO;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
	/**
	 * These caches are keyed by string and hold their values through SoftReference, so the garbage
	 * collector may clear an entry under memory pressure; a lookup must treat a cleared reference
	 * like a miss.
	 */
	protected Map<String, SoftReference<ArticleVO>> articleCache = new HashMap<String, SoftReference<ArticleVO>>();
	protected Map<String, SoftReference<List<ArticleOutlineVO>>> listCache = new HashMap<String, SoftReference<List<ArticleOutlineVO>>>();
	protected Map<String, SoftReference<List<SubCatalogVO>>> catalogCache = new HashMap<String, SoftReference<List<SubCatalogVO>>>();
	protected Map<String, SoftReference<Spanned>> articleContentCache = new HashMap<String, SoftReference<Spanned>>();

	/**
	 * Stays null until Login stores the user returned by a successful login; FavoritFragment reads
	 * its id.
	 */
	public UserVO currentUser = null;
	/**
	 * Empty until BaseActivity.setUserAgent runs; services created before then receive the empty
	 * string.
	 */
	public String userAgent = "";

	public boolean isRemberUser() {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing key reads as false, so a fresh install starts with remembering, and likewise
		// auto-login, switched off.
		boolean bKeptUser = setPref.getBoolean("remberUserID", false);
		return bKeptUser;
	}

	public void remberUser(boolean value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit writes synchronously; its boolean result is ignored.
		setPref.edit().putBoolean("remberUserID", value).commit();
	}

	public boolean isRemberPasswd() {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean bKeptPasswd = setPref.getBoolean("remberPasswd", false);
		return bKeptPasswd;
	}

	public void remberPassword(boolean value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		setPref.edit().putBoolean("remberPasswd", value).commit();
	}

	public boolean isAutoLogin() {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean bAutoLog = setPref.getBoolean("autoLogin", false);
		return bAutoLog;
	}

	public void setAutoLogin(boolean value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		setPref.edit().putBoolean("autoLogin", value).commit();
	}

	public String getUserName() {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String un = setPref.getString("userName", "");
		return un;
	}

	public void setUserName(String value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		setPref.edit().putString("userName", value).commit();
	}

	public String getPassword() {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String pwd = setPref.getString("password", "");
		return pwd;
	}

	public void setPassword(String value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		setPref.edit().putString("password", value).commit();
	}

	/**
	 * Reads any string preference by key, giving "" when absent; for example,
	 * getPreferencString("textSize") returns what setTextSize stored.
	 */
	public String getPreferencString(String value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String pwd = setPref.getString(value, "");
		return pwd;
	}

	public void setTextSize(String value) {
		SharedPreferences setPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		setPref.edit().putString("textSize", value).commit();

	}
}
