/*
 * Shows the signed-in user's profile and lets them edit nickname, real name, email, remark and an
 * optional new password. initUI binds the views and collects the editable ones in editFields,
 * initData fills them from application.currentUser and builds commitEditTask, and hookEvent wires
 * the clicks. On save, saveAction checks the password pair and then runs commitEditTask. Its
 * background step calls userService.update and posts code 1, 0 or -1 to mHandler, which shows a
 * toast. mEditField keeps at most one field in edit mode at a time.
 */
package com.ixnelio.android.huijinHD;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.android.services.Imp.UserService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.android.util.WelneraUtils;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.Result;
import com.ixnelio.android.huijinHD.view.EditField;
import com.ixnelio.android.huijinHD.view.FragmentBase;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoFragment extends FragmentBase{
	private TextView userNameField;
	private TextView startDateField;
	private TextView endDateField;
	private TextView dateLeftField;
	private TextView mobileField;
	private EditField userNickField;
	private EditField realNameField;
	private EditField emailField;
	private EditField remarkField;
	private EditField newPasswordField;
	private EditField newPasswordField2;
	private EditField mEditField;
	private Button editButton;
	private Button logoutButton;
	private View.OnClickListener mEditListener;
	private View.OnClickListener mFieldListener;
	private View.OnClickListener mFragmentListener;
	
	private UserVO currentUser;
	private BackgroundTask commitEditTask;
	private List<EditField> editFields;
	/**
	 * Empty means no password change; saveAction fills it with the hash that the background task
	 * reads.
	 */
	private String newPasswordMD5="";
	private UserService userService;
	private String responseMsg = "";
	
	public PersonInfoFragment(Context context) {
		super(context);
		this.context = context;
		// This runs after super returns, so field initializers such as mHandler are already set
		// when commitEditTask captures it. initData reads the view fields, so initUI must have run
		// before this point.
		initData();
	}

	@Override
	public void initUI() {
		loadLayout(R.layout.person_info);	
		userNameField = (TextView) getView(R.id.userName);
		startDateField = (TextView) getView(R.id.startDate);
		endDateField = (TextView) getView(R.id.endDate);
		dateLeftField = (TextView) getView(R.id.dayLeft);
		mobileField = (TextView) getView(R.id.phoneNum);
		userNickField = (EditField) getView(R.id.userNick);
		realNameField = (EditField) getView(R.id.realName);
		emailField = (EditField) getView(R.id.mail);
		remarkField = (EditField) getView(R.id.personIntroduction);
		newPasswordField = (EditField) getView(R.id.newPassword);
		newPasswordField2 = (EditField) getView(R.id.newPassword2);
		
		// Every field in this list gets mFieldListener in hookEvent.
		editFields = new ArrayList<EditField>();
		editFields.add(userNickField);
		editFields.add(realNameField);
		editFields.add(emailField);
		editFields.add(remarkField);
		editFields.add(newPasswordField);
		editFields.add(newPasswordField2);
		
		editButton = (Button) getView(R.id.editButton);
		logoutButton = (Button) getView(R.id.logout);
	}

	@Override
	public void initData() {
		currentUser = application.currentUser;
		userService = new UserService(application.userAgent);
		
		userNameField.setText(currentUser.name);
		startDateField.setText(currentUser.startTime);
		endDateField.setText(currentUser.endTime);
		// The empty-string concatenation passes a String, because setText(int) would treat the
		// number as a resource id.
		dateLeftField.setText(currentUser.days + "");
		mobileField.setText(currentUser.mobile);
		userNickField.setText(currentUser.nickName);
		realNameField.setText(currentUser.realName);
		emailField.setText(currentUser.email);
		remarkField.setText(currentUser.remark);
		
	    commitEditTask = new BackgroundTask(mHandler, mContext){
			@Override
			public void doInBackground() {
				UserVO user = new UserVO();
				user.id = currentUser.id;
				user.nickName = userNickField.getText();
				user.realName = realNameField.getText();
				user.email = emailField.getText();
				user.remark = remarkField.getText();
				
				// With no new password, null is sent in place of a hash of an empty string.
				if (!newPasswordMD5.equals("")) {
					user.password = newPasswordMD5;
				}else {
					user.password = null;
				}
				
				try{
					// This runs off the main thread, so the server message is saved in responseMsg
					// for the handler's case 0.
					Result result = userService.update(user);
					responseMsg = result.msg;
					if (result.code == Result.CODE_SUCCESS) {
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						mHandler.obtainMessage(0).sendToTarget();
					}
					
				}catch(Exception e){
					mHandler.obtainMessage(-1).sendToTarget();
					e.printStackTrace();
				}
			}  		
		};
	}

	@Override
	public void hookEvent() {
		mEditListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveAction();
			}
		};
		editButton.setOnClickListener(mEditListener);
		
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the saved user name, password and auto-login flag before leaving through
				// logout().
				application.setUserName("");
				application.setPassword("");
				application.setAutoLogin(false);
				logout();
			}
		});

		mFieldListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The previous field ends editing before the clicked one starts. Clicking the same
				// field again ends it and then restarts it.
				if (v instanceof EditField) {
					if (mEditField != null)
						mEditField.endEdit();
					mEditField = (EditField) v;
					mEditField.startEdit();
				}
			}
		};
		
		mFragmentListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            // A click outside the edit fields ends editing of the current field
	            if (mEditField != null) {
	                mEditField.endEdit();
	            }

	        }
	    };

		for(EditField editorField : editFields) {
			editorField.setOnClickListener(mFieldListener);
		}

		setOnClickListener(mFragmentListener);
	}
	
	private void saveAction(){
	    // Takes the current field out of edit mode before its text is read.
	    if (mEditField != null)
	        mEditField.endEdit();
		
		// The second field is checked only when the first is non-blank, and both are trimmed. For
		// example, "abc " and "abc" match and "abc" is hashed. "abc" and an empty second field
		// don't match: both are cleared and nothing is sent.
		if (!newPasswordField.getText().trim().equals("")) {
			//验证密码
			String newPwd = newPasswordField.getText().trim();
			String newPwd2 = newPasswordField2.getText().trim();
			
			if(!newPwd.equals(newPwd2)) {
				Toast.makeText(mContext,"密码输入不一致，请从新输入!", Toast.LENGTH_SHORT).show();
				newPasswordField.setText("");
				newPasswordField2.setText("");
				return;
			}
			
			this.newPasswordMD5 = WelneraUtils.md5(newPwd);
		}
		commitEditTask.excute();
	}
	
	private Context context;	
	private void logout(){
		// The constructor's Context must be a BaseActivity, or this cast throws.
		BaseActivity mainframe = (BaseActivity) context;
		mainframe.goBack();
	}
	
	/**
	 * Handler() binds to the looper of the thread that builds the fragment, so toasts from the
	 * background task run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Code 1 means the update succeeded, 0 means the server refused it (its message is
			// shown), and -1 means the call threw.
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(mContext,responseMsg,Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(mContext,"网络故障!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
}
