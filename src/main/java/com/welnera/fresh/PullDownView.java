/*
 * Stacks a hidden header above a ListView and looks at touches before the list does. A downward
 * drag that starts with the list at its top shows the header instead of scrolling. Releasing the
 * drag past REFRESH_DISTANCE calls onRefresh, and a footer tap calls onMore. mIsRefreshing and
 * mIsMoreLoading stay set until the owner calls a notifyDid method. Either flag blocks a new
 * footer request, and an active refresh also stops all pull handling.
 */
package com.welnera.fresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelio.android.huijinHD.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView under a pull-down header: pulling the list down from its top and letting go asks
 * onRefresh(), and a tap on the list footer asks onMore(). The footer is not a list item, so
 * clicked positions index the data directly.
 */
public class PullDownView extends LinearLayout
{
	/**
	 * Pull distance in MotionEvent Y units, measured from the down point. A release beyond it
	 * starts a refresh.
	 */
	private static final int REFRESH_DISTANCE = 80;

	private View mHeader;
	private ImageView mHeaderArrow;
	private TextView mHeaderText;
	private TextView mHeaderDate;
	private View mHeaderLoading;
	private TextView mFooterText;
	private View mFooterLoading;
	private ListView mListView;
	private OnPullDownListener mListener;

	/**
	 * Y of a down that began with the list at its top, or -1 when the current gesture may not
	 * pull.
	 */
	private float mDownY = -1;
	private boolean mIsRefreshing = false;
	private boolean mIsMoreLoading = false;

	public interface OnPullDownListener
	{
		void onRefresh();

		void onMore();
	}

	public PullDownView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeader = inflater.inflate(R.layout.pulldown_header, this, false);
		mHeaderArrow = (ImageView) mHeader.findViewById(R.id.pulldown_header_arrow);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pulldown_header_text);
		mHeaderDate = (TextView) mHeader.findViewById(R.id.pulldown_header_date);
		mHeaderLoading = mHeader.findViewById(R.id.pulldown_header_loading);
		mHeader.setVisibility(View.GONE);
		addView(mHeader);

		mListView = new ListView(context);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		View footer = inflater.inflate(R.layout.pulldown_footer, mListView, false);
		mFooterText = (TextView) footer.findViewById(R.id.pulldown_footer_text);
		mFooterLoading = footer.findViewById(R.id.pulldown_footer_loading);
		// Added as not selectable, so item clicks never land on it and the wrapping adapter
		// reports it as disabled. Its own click listener still fires.
		mListView.addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tap is ignored while a refresh or another "more" is in flight, so onMore
				// never overlaps either one. Without a listener the tap does nothing.
				if (mListener != null && !mIsMoreLoading && !mIsRefreshing)
				{
					mIsMoreLoading = true;
					mFooterText.setText("加载中...");
					mFooterLoading.setVisibility(View.VISIBLE);
					mListener.onMore();
				}
			}
		});
	}

	public ListView getListView()
	{
		return mListView;
	}

	public void setOnPullDownListener(OnPullDownListener listener)
	{
		mListener = listener;
	}

	/** The first load is done. */
	public void notifyDidLoad()
	{
		endRefresh();
	}

	/** A refresh is done: the header goes away and keeps the time of this refresh. */
	public void notifyDidRefresh()
	{
		endRefresh();
	}

	/** A "more" is done: the footer can be tapped again. */
	public void notifyDidMore()
	{
		// Clearing the flag re-arms the footer. Until this is called, footer taps are ignored.
		mIsMoreLoading = false;
		mFooterText.setText("更多");
		mFooterLoading.setVisibility(View.GONE);
	}

	/**
	 * Shared by the first-load and refresh completions. It leaves the footer untouched.
	 */
	private void endRefresh()
	{
		mIsRefreshing = false;
		mHeader.setVisibility(View.GONE);
		mHeaderDate.setText("最后更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	private boolean isListAtTop()
	{
		// An empty list counts as being at the top. Otherwise the first item must be showing with
		// its top edge at or below the list top. For example, first position 0 with a child top of
		// -12 is partly scrolled, so no pull starts.
		return mListView.getFirstVisiblePosition() == 0
				&& (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// During a refresh every touch goes to the list unchanged, so no second pull can begin
		// before endRefresh runs.
		if (mIsRefreshing || mListener == null)
		{
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The down itself is always passed on to the list, so taps and scrolls still begin
			// normally.
			mDownY = isListAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move from a tracked down is consumed. Upward moves and untracked
			// gestures fall through and scroll the list.
			if (mDownY >= 0 && ev.getY() > mDownY)
			{
				// For example, a down at y 10 and a move to y 300 give 290, which exceeds 80, so
				// the header asks the user to release.
				boolean release = ev.getY() - mDownY > REFRESH_DISTANCE;
				mHeader.setVisibility(View.VISIBLE);
				mHeaderArrow.setVisibility(View.VISIBLE);
				mHeaderLoading.setVisibility(View.GONE);
				mHeaderText.setText(release ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// For example, a release 50 below the down point stays under 80, so the header hides
			// and nothing refreshes.
			if (mDownY >= 0 && ev.getY() - mDownY > REFRESH_DISTANCE)
			{
				mDownY = -1;
				mIsRefreshing = true;
				mHeaderArrow.setVisibility(View.GONE);
				mHeaderLoading.setVisibility(View.VISIBLE);
				mHeaderText.setText("加载中...");
				mListener.onRefresh();
				// Returning without calling super keeps the release from reaching the list, which
				// saw only the down.
				return true;
			}
			mDownY = -1;
			mHeader.setVisibility(View.GONE);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
