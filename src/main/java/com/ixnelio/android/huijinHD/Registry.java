/*
 * Collects registration details from a form, asks the server for an SMS verification code, and
 * submits a new user account, reporting outcomes as toasts. initUI binds the views, initData
 * builds the user and SMS services, and hookEvent wires the two buttons. Each button handler reads
 * the form into the m* string fields on the UI thread. It then starts a BackgroundTask whose
 * doInBackground reads those fields and posts a message code to mHandler, which shows the toast on
 * the main thread.
 */
package com.ixnelio.android.huijinHD;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.welnera.android.services.Imp.SmsService;
import com.welnera.android.services.Imp.UserService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.StringResult;

public class Registry extends BaseActivity{
	
	
	
	
	private EditText userNameField;
	private EditText passwordField;
	private EditText passwordField2;
	private EditText mobileField;
	private EditText identityNumField;
	private EditText realNameField;
	private EditText nickNameField;
	private EditText emailField;
	private Spinner sexField;
	
	private UserService userService;
	private SmsService smsService;
	
	/**
	 * 获取验证码按钮
	 */
	private Button getIdentifyNumButton;
	
	private Button submit;
	
	private String mUserName = "";
	private String mPassword = "";
	private String mPassword2 = "";
	private String mMobile = "";
	private String mIdentifyNum = "";
	private String mRealName = "";
	private String mNickName = "";
	private String mEmail = "";
	private String mSex = "";
	
	/**
	 * Background tasks set this just before posting code 0, so the handler toasts the server's
	 * message for that same call.
	 */
	private String responseMsg = "";

	/**
	 * Code -1 means the service call threw and 0 means show responseMsg. Any other code, including
	 * the 1 posted on successful registration, matches no case and shows nothing.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(Registry.this, "网络故障!", Toast.LENGTH_SHORT).show();
				break;

			case 0:
				Toast.makeText(Registry.this, responseMsg,
						    Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
	
	@Override
	public void initUI() {
		setContentView(R.layout.registry);
		userNameField = (EditText) findViewById(R.id.userName);
		passwordField = (EditText) findViewById(R.id.password);
		passwordField2 = (EditText) findViewById(R.id.password2);
		mobileField = (EditText) findViewById(R.id.mobile);
		identityNumField = (EditText) findViewById(R.id.identityNum);
		realNameField = (EditText) findViewById(R.id.realName);
		nickNameField = (EditText) findViewById(R.id.nickName);
		emailField = (EditText) findViewById(R.id.email);
		sexField = (Spinner) findViewById(R.id.sex);
        getIdentifyNumButton = (Button) findViewById(R.id.getIndentifyNum);
        submit = (Button) findViewById(R.id.submit);
	}

	@Override
	public void initData() {
		// The services below are given application.userAgent when they are constructed, so this
		// call has to come first.
		super.setUserAgent("");
		userService = new UserService(application.userAgent);
		smsService = new SmsService(application.userAgent);
	}

	@Override
	public void hookEvent() {
		this.getIdentifyNumButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View dialog) {
				getIndentifyNumber();
			}
			
		});
		this.submit.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View arg0) {
				// Registration starts only when every check passes; validate also refreshes the m*
				// fields that the background task reads.
				if(validate()){
					registryAction();
				}
			}
		});
	}

	/**
	 * Requests an SMS code for the typed mobile number. If the number is empty, it shows a toast
	 * and sends no request.
	 */
	private void getIndentifyNumber() {
		BackgroundTask task = new BackgroundTask(mHandler,this){
			@Override
			public void doInBackground() {
				try{
					Result result = smsService.send(mMobile);
					responseMsg = result.msg;
					mHandler.obtainMessage(0).sendToTarget();
				}catch(Exception e){
					mHandler.obtainMessage(-1).sendToTarget();
					e.printStackTrace();
				}
			}
			
		};
		// This assignment must happen before excute, because doInBackground reads mMobile only
		// when it runs.
		mMobile = mobileField.getText().toString().trim();
		if(mMobile.equals("")){
			Toast.makeText(Registry.this, "需要填写手机号才能获取验证码", Toast.LENGTH_SHORT).show();
		}else{
			task.excute();
		}
		
	}

	/**
	 * Packs the form values into a UserVO on the background thread and registers it. CODE_SUCCESS
	 * posts 1, any other result code posts 0 so the server message is toasted, and an exception
	 * posts -1.
	 */
	private void registryAction() {
		BackgroundTask task = new BackgroundTask(mHandler,this){
			@Override
			public void doInBackground() {
				
				UserVO user = new UserVO();
				user.name = mUserName;
				user.password = mPassword;
				user.mobile = mMobile;
				user.qq = mIdentifyNum;
				user.realName = mRealName;
				user.nickName = mNickName;
				user.email = mEmail;
				user.sex = mSex;
				
				try{
					StringResult result = userService.register(user);
					responseMsg = result.msg;
					if(result.code == Result.CODE_SUCCESS){
						mHandler.obtainMessage(1).sendToTarget();
					}else{
						mHandler.obtainMessage(0).sendToTarget();
					}
				}catch(Exception e){
					mHandler.obtainMessage(-1).sendToTarget();
					e.printStackTrace();
				}
			}
			
		};
		task.excute();
	}

	/**
	 * Reads every field into the m* members, then checks them in order and stops at the first
	 * failure, showing one toast and returning false. Email and sex are read but not checked, and
	 * the nickname is not trimmed. For example, password "ab" with confirmation "abc" fails at the
	 * mismatch branch, which also clears both password fields.
	 */
	private boolean validate() {
		boolean result = true;
		mUserName = userNameField.getText().toString().trim();
		mPassword = passwordField.getText().toString().trim();
		mPassword2 = passwordField2.getText().toString().trim();
		mMobile = mobileField.getText().toString().trim();
		mIdentifyNum = identityNumField.getText().toString().trim();
		mRealName = realNameField.getText().toString().trim();
		mNickName = nickNameField.getText().toString();
		mEmail = emailField.getText().toString().trim();
		// With an empty spinner, getSelectedItem returns null and toString throws, so the spinner
		// needs at least one item.
		mSex = sexField.getSelectedItem().toString();
		if(mUserName.equals("")){
			Toast.makeText(Registry.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(mPassword.equals("")){
			Toast.makeText(Registry.this, "密码不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(mPassword2.equals("")){
			Toast.makeText(Registry.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(!mPassword.equals(mPassword2)){
			Toast.makeText(Registry.this, "两次输入密码不相同", Toast.LENGTH_SHORT).show();
			passwordField.setText("");
			passwordField2.setText("");
			result = false;
		}else if(mMobile.equals("")){
			Toast.makeText(Registry.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(mUserName.equals("")){
			Toast.makeText(Registry.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(mIdentifyNum.equals("")){
			Toast.makeText(Registry.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(mRealName.equals("")){
			Toast.makeText(Registry.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}else if(mNickName.equals("")){
			Toast.makeText(Registry.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}
}
