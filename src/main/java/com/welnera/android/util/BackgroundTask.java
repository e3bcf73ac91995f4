/*
 * Shows a loading dialog, runs the subclass's doInBackground on a new thread, then dismisses the
 * dialog through a handler once that work returns.
 */
package com.welnera.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnelio.android.huijinHD.view.LoadingDialog;

public abstract class BackgroundTask
{
	private ProgressDialog dialog;
	private Handler handler;
	private Handler mHandler;
	public BackgroundTask(Handler handler,Context context)
	{
		this.handler = handler;
		dialog = new LoadingDialog(context);
		// Built without a looper argument, so it binds to the constructing thread's looper, and
		// dismiss runs there rather than on the worker thread.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				dialog.dismiss();
			}
		};
	}
	public void excute()
	{
		dialog.show();
		new Thread(
			new Runnable()
			{
				@Override
				public void run()
				{
					doInBackground();

					mHandler.obtainMessage().sendToTarget();
				}
			}
		).start();
	}
	public abstract  void doInBackground();
}
