/*
 * Posts a reply to a forum topic, optionally quoting an earlier reply. The constructor inflates
 * the layout, then initUI takes the BBS service and current user from the hosting BaseActivity and
 * builds one background task. The submit button copies non-empty text into replyString and runs
 * that task, which sends a BbsReplyVO and reports back through mHandler. setTopic must be called
 * before any submit, because the task reads currentTopic.id.
 */
package com.ixnelio.android.huijinHD.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnera.android.services.Imp.BBSService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.vo.BbsReplyVO;
import com.welnera.vo.BbsTopicVO;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.Result;
import com.ixnelio.android.huijinHD.BaseActivity;
import com.ixnelio.android.huijinHD.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BbsReplyDialog extends Dialog {
	private Window window = null;
	private Context mContext;
	private EditText commentField;
	private Button submitButton;
	private UserVO mUser;
	private BackgroundTask submitReplyTask;
    private BBSService service;
	private String replyString = "";
	private String responesMsg = "";
	private BbsTopicVO currentTopic;
	private BbsReplyVO quote;
	
	/**
	 * Code 0 means the call threw, 1 means the server accepted the reply (dismiss, then toast),
	 * and 2 means the server rejected it, which keeps the dialog open so the text can be edited.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
				break;

			case 1:
				dismiss();
				Toast.makeText(mContext, responesMsg, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mContext, responesMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public BbsReplyDialog(Context context) {
		super(context);
		setContentView(R.layout.comment_dlg);
		mContext = context;
		initUI();
		hookEvent();
	}

	private void initUI() {
		this.setTitle("提交评论");
		commentField = (EditText) findViewById(R.id.commentField);
		submitButton = (Button) findViewById(R.id.submit);
		// Only a BaseActivity host supplies the service and user. With any other context, service
		// stays null and submitting does nothing.
		if (mContext instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) mContext;
			service = new BBSService(activity.application.userAgent);
			mUser = activity.application.currentUser;
		}
		submitReplyTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				if (service != null) {
					BbsReplyVO vo = new BbsReplyVO();
					vo.topicId = currentTopic.id;
					vo.content = replyString;
					vo.userName = mUser.name;
		        	vo.userId = mUser.id;
		        	// The reply time comes from the device clock when the task runs, formatted
		        	// with the pattern shown.
		        	vo.replyDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		        	vo.quote = quote;
					try {
						Result result = service.add(vo);
						if (result.code == Result.CODE_SUCCESS) {
							responesMsg = result.msg;
							mHandler.obtainMessage(1).sendToTarget();
						} else {
							responesMsg = result.msg;
							mHandler.obtainMessage(2).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.obtainMessage(0).sendToTarget();
					}
				}
			}

		};
	}

	private void hookEvent() {
		submitButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String replyText = commentField.getText().toString();
				// Only the exact empty string is rejected; text made only of whitespace is
				// submitted as is.
				if(!replyText.equals("")){
					replyString = replyText;
					submitReply();
				} else {
					Toast.makeText(getContext(), "回复内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void submitReply() {
		submitReplyTask.excute();
	}

	public void setTopic(BbsTopicVO topic, BbsReplyVO quote) {
		this.currentTopic = topic;
		this.quote = quote;
	}

	/**
	 * Sets the window animation style on every show before calling super.show; the layout
	 * attributes are read and written back unchanged.
	 */
	@Override
	public void show() {
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setAttributes(wl);
		super.show();
	}

}
