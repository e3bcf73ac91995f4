package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnelio.android.huijinHD.BaseActivity;
import com.ixnelio.android.huijinHD.BaseApplication;
import com.ixnelio.android.huijinHD.R;

import java.util.List;

/**
 * Page view that fills its parent and inflates its content into itself.
 */
public class FragmentBase extends FrameLayout
{
	protected View mContentView;
	protected Context mContext;
	protected BaseApplication application;

	public FragmentBase(Context context)
	{
		super(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);
		mContext = context;
		// The context must be a BaseActivity; any other context throws ClassCastException.
		application = ((BaseActivity) mContext).application;
		// initUI and hookEvent run before subclass field initializers, so overrides cannot rely on
		// subclass fields. initData is not called here.
		initUI();

		hookEvent();
	}

	public void initUI()
	{
		loadLayout(R.layout.blank);
	}

	public void initData()
	{

	}

	public void hookEvent()
	{

	}

	public void loadLayout(int layout_res)
	{
		LayoutInflater infService = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, this returns the fragment itself, so mContentView is this view.
		mContentView = (FrameLayout) infService.inflate(layout_res, this, true);
	}

	public View getView(int resID)
	{
		return mContentView.findViewById(resID);
	}

	public void refresh()
	{

	}

	public boolean goBack()
	{
		return false;
	}

	public void setTopButton(){

	}

	/**
	 * Refills a list that an adapter shows with items, or empties it when items is null. The
	 * refill runs on the main thread, where the adapter reads the list, before any message that a
	 * background task sends after this call.
	 */
	protected static <T> void refill(final List<T> list, final List<? extends T> items)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				list.clear();
				if (items != null)
				{
					list.addAll(items);
				}
			}
		});
	}
}
