/*
 * Sends a titled question to an adviser through AdviserService and reports the outcome as a toast.
 * The constructor inflates the layout and wires everything up. setAdviser must be called before
 * submitting, because the task reads the adviser's id. Pressing submit copies both fields into
 * titleStr and replyContent and runs newQuestionTask. Its doInBackground stores the server's text
 * in responesMsg and then sends a message code to mHandler.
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

import com.welnera.android.services.Imp.AdviserService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.vo.QuestionVO;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.Result;
import com.ixnelio.android.huijinHD.BaseActivity;
import com.ixnelio.android.huijinHD.R;

public class NewQuestionDialog extends Dialog
{
	private UserVO mAdviser;
	private UserVO mUser;
	private EditText commentField;

	private Button submitButton;
	private AdviserService adviserService;
	private BackgroundTask newQuestionTask;
	private Window window = null;
	private String titleStr = "";
	private String replyContent = "";
	private String responesMsg = "";
	private Context mContext;
	private EditText titleField;
	/**
	 * Bound to the thread that builds the dialog. Code 0 means the call threw, and a fixed
	 * network-failure toast shows. Code 1 is success: the dialog closes and the server's message
	 * shows. Code 2 is a refusal: the message shows while the dialog stays open.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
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

	public NewQuestionDialog(Context context)
	{
		super(context);
		setContentView(R.layout.question_dlg);
		mContext = context;
		initUI();
		hookEvent();
	}

	private void initUI()
	{
		setTitle("留言咨询");
		titleField = (EditText) findViewById(R.id.titleField);
		commentField = (EditText) findViewById(R.id.commentField);
		submitButton = (Button) findViewById(R.id.submit);
		// Without a BaseActivity context, the service stays null and a submit returns silently
		// from the task.
		if (mContext instanceof BaseActivity)
		{
			BaseActivity activity = (BaseActivity) mContext;
			adviserService = new AdviserService(activity.application.userAgent);
			mUser = ((BaseActivity) mContext).application.currentUser;
		}

		newQuestionTask = new BackgroundTask(mHandler, mContext)
		{
			@Override
			public void doInBackground()
			{
				if (adviserService == null)
				{
					return;
				}
				// Title and content come from the values copied at click time, not from the
				// EditTexts.
				QuestionVO questionVO = new QuestionVO(titleStr, replyContent);
				// mAdviser comes from setAdviser, and mUser comes from the application's current
				// user.
				questionVO.adviserId = mAdviser.id;
				questionVO.userId = mUser.id;
				try
				{
					Result result = adviserService.add(questionVO);
					if (result.code == Result.CODE_SUCCESS)
					{
						responesMsg = result.msg;
						mHandler.obtainMessage(1).sendToTarget();
					}
					else
					{
						responesMsg = result.msg;
						mHandler.obtainMessage(2).sendToTarget();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					mHandler.obtainMessage(0).sendToTarget();
				}
			}

		};
	}

	private void hookEvent()
	{
		submitButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				String content = commentField.getText().toString();
				String title = titleField.getText().toString();
				// Both title and content must be non-empty. If either is an empty string, one
				// shared toast shows and nothing is sent.
				if (!(title.equals("") || content.equals("")))
				{
					replyContent = content;
					titleStr = title;
					submitReply();
				}
				else
				{
					Toast.makeText(getContext(), "标题/回复内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void submitReply()
	{
		newQuestionTask.excute();

	}

	public void setAdviser(UserVO adviser)
	{
		mAdviser = adviser;
	}

	@Override
	public void show()
	{
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setAttributes(wl);
		super.show();
	}

}
