/*
 * Collects a reply to an article, posts it through the discussion service and reports the outcome
 * as a toast. The constructor inflates the layout and wires everything up. setArticle must then
 * supply the article and the quoted comment before the button is pressed. The click handler copies
 * the text into replyString and runs submitCommentTask. Its doInBackground builds a DiscussVO,
 * calls the service and sends a message code plus responesMsg to mHandler, which shows a toast
 * and, on success, dismisses the dialog.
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

import com.welnera.android.services.Imp.DicussService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.vo.ArticleVO;
import com.welnera.vo.DiscussVO;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.Result;
import com.ixnelio.android.huijinHD.BaseActivity;
import com.ixnelio.android.huijinHD.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentDialog extends Dialog
{
	private ArticleVO currentArticle;
	private UserVO mUser;
	private EditText commentField;
	private Button submitButton;
	private DicussService service;
	private BackgroundTask submitCommentTask;
	private Window window = null;
	/**
	 * Set by the click handler just before the task runs, so the task reads it instead of the
	 * EditText.
	 */
	private String replyString = "";
	/**
	 * Written by the task before it sends code 1 or 2, so the handler shows the server's text for
	 * that result.
	 */
	private String responesMsg = "";
	private Context mContext;
	private DiscussVO quote;
	/**
	 * Created with no looper argument, so it is bound to the thread that constructs the dialog.
	 * Code 0 means the call threw. Code 1 is success: the dialog closes and the server's message
	 * shows. Code 2 is a refusal: the message shows and the dialog stays open for another try.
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

	public CommentDialog(Context context)
	{
		super(context);
		setContentView(R.layout.comment_dlg);
		mContext = context;
		initUI();
		hookEvent();
	}

	private void initUI()
	{
		setTitle("提交评论");

		commentField = (EditText) findViewById(R.id.commentField);
		submitButton = (Button) findViewById(R.id.submit);
		// Without a BaseActivity context, service stays null and the task returns without sending
		// any message, so pressing submit shows nothing.
		if (mContext instanceof BaseActivity)
		{
			BaseActivity activity = (BaseActivity) mContext;
			service = new DicussService(activity.application.userAgent);
			mUser = ((BaseActivity) mContext).application.currentUser;
		}

		submitCommentTask = new BackgroundTask(mHandler, mContext)
		{
			@Override
			public void doInBackground()
			{
				if (service == null)
				{
					return;
				}
				DiscussVO discuss = new DiscussVO();
				// setArticle must have been called first, because the article's id and product are
				// read here.
				discuss.articleId = currentArticle.id;
				discuss.product = currentArticle.product;
				discuss.content = replyString;
				discuss.userNick = mUser.nickName;
				discuss.userId = mUser.id;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Stamps the comment with the device's local time as 19 characters: year, month,
				// day, 24-hour hours, minutes and seconds.
				discuss.commentDate = format.format(new Date());
				// Whatever setArticle passed, possibly null, is sent as the quoted comment.
				discuss.quoteVO = quote;

				try
				{
					Result result = service.comment(discuss);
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
				// Only an exactly empty string is refused, so text made only of spaces is sent.
				if (!content.equals(""))
				{
					replyString = content;
					submitReply();
				}
				else
				{
					Toast.makeText(getContext(), "回复内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void submitReply()
	{
		submitCommentTask.excute();
	}

	public void setArticle(ArticleVO article, DiscussVO _quote)
	{
		currentArticle = article;
		quote = _quote;

	}

	@Override
	public void show()
	{
		// The animation style is set on the window before super.show(), so the showing animation
		// uses it.
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setAttributes(wl);
		super.show();
	}

}
