/*
 * Login screen. It restores the remembered name, password and option checkboxes from
 * BaseApplication preferences, and logs in on a button press or straight away when auto-login is
 * on. A login first builds an agent string with an empty user name, saves the fields the user
 * chose to keep, then sends the name and an md5 of the password from a background task. On success
 * the user is stored in the application, the agent string is rebuilt with the real name, and
 * MainFrame replaces this screen.
 */
package com.ixnelio.android.huijinHD;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.android.services.Imp.UserService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.android.util.WelneraUtils;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.UserResult;

public class Login extends BaseActivity {
	private CheckBox keptUser;
	private CheckBox keptPasswd;
	private CheckBox autoLogin;

	private TextView userName;
	private TextView password;

	private Button loginButton;
	private Button tryButton;

	private String phoneNumber = "01000000000";
	private String message;

	@Override
	public void initUI() {
		setContentView(R.layout.login);
		loginButton = (Button) findViewById(R.id.loginBtn);
		tryButton = (Button) findViewById(R.id.tryBtn);

		userName = (TextView) findViewById(R.id.userName);
		password = (TextView) findViewById(R.id.password);

		keptUser = (CheckBox) findViewById(R.id.keptUser);
		keptPasswd = (CheckBox) findViewById(R.id.keptPassword);
		autoLogin = (CheckBox) findViewById(R.id.autoLogin);
	}

	@Override
	public void initData() {
		// Runs from onCreate before hookEvent, so setChecked here does not fire the preference
		// listeners.
		if (application.isRemberUser()) {
			keptUser.setChecked(true);
			userName.setText(application.getUserName());
		}
		if (application.isRemberPasswd()) {
			keptPasswd.setChecked(true);
			password.setText(application.getPassword());
		}

		autoLogin.setChecked(application.isAutoLogin());
		// Auto-login starts here, before hookEvent attaches listeners; a failure leaves the user
		// on this screen with a toast.
		if (application.isAutoLogin()) {
			login();
		}
	}

	private void login() {
		// UserService needs an agent string before the request; the user name is not known to be
		// valid yet, so it is left empty.
		setUserAgent("");
		if (keptUser.isChecked()) {
			application.setUserName(userName.getText().toString());
		}
		if (keptPasswd.isChecked()) {
			application.setPassword(password.getText().toString());
		}

		// Codes: 0 success, 1 server rejected with a message, any other value network failure.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// Rebuild the agent with the accepted name so later services carry it, then
					// open MainFrame with the server message and finish so that back does not
					// return here.
					setUserAgent(userName.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("msg", message);
					intent.setClass(Login.this, MainFrame.class);
					startActivity(intent);
					finish();
				} else if (msg.what == 1) {
					Toast.makeText(Login.this, message, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(Login.this, "网络故障", Toast.LENGTH_SHORT).show();
				}
			}
		};

		BackgroundTask user_login = new BackgroundTask(mHandler, this) {
			public void doInBackground() {
				UserService us = new UserService(application.userAgent);
				try {
					// Only the md5 hash of the typed password is sent; the remembered password is
					// stored as typed.
					String psd = WelneraUtils.md5(password.getText().toString());
					UserResult ur = us.login(userName.getText().toString(), psd);
					if (ur.code == Result.CODE_SUCCESS) {
						application.currentUser = ur.user;
						message = ur.msg;
						mHandler.obtainMessage(0).sendToTarget();
					} else {
						message = ur.msg;
						mHandler.obtainMessage(1).sendToTarget();
					}	
				} catch (Exception e) {
					mHandler.obtainMessage(2).sendToTarget();
					e.printStackTrace();
				}
			}
		};
		user_login.excute();		
	}

	@Override
	public void hookEvent() {
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});

		tryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registry();
			}
		});

		keptUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each checkbox writes its preference as soon as it changes, not at login.
				application.remberUser(isChecked);
			}
		});

		keptPasswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				application.remberPassword(isChecked);
			}
		});

		autoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				application.setAutoLogin(isChecked);
			}
		});
	}

	private void registry() {
		Intent intent = new Intent();
		intent.setClass(this, Registry.class);
		startActivity(intent);
	}

}
