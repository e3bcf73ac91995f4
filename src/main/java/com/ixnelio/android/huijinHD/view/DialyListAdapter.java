/*
 * Shows article outlines as rows with a title, an HTML summary, a date cut from the title and an
 * icon loaded through SyncImageLoader. The constructor installs a scroll listener on the given
 * ListView. Dragging or flinging locks the loader, and coming to rest calls loadImage, which
 * limits loading to the visible rows and unlocks it. Each row is tagged with its position, and the
 * load listener finds the row by that tag to set the icon.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnera.android.util.SyncImageLoader;
import com.welnera.vo.ArticleOutlineVO;
import com.ixnelio.android.huijinHD.R;

import java.util.List;

public class DialyListAdapter extends BaseAdapter
{

	private Context context;
	private List<ArticleOutlineVO> data;
	private SyncImageLoader syncImageLoader;
	/**
	 * Kept so the image callbacks and loadImage can reach the rows and the visible range.
	 */
	private ListView mListView;
	/**
	 * Both callbacks look up the row by its Integer position tag. If that row has since been
	 * rebound to another position, no view carries the tag and the result is dropped.
	 */
	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener()
	{

		public void onImageLoad(Integer t, Drawable drawable)
		{
			View view = mListView.findViewWithTag(t);
			if (view != null)
			{
				ImageView iv = (ImageView) view.findViewById(R.id.icon);
				iv.setBackgroundDrawable(drawable);
			}
		}

		public void onError(Integer t)
		{
			View view = mListView.findViewWithTag(t);
			if (view != null)
			{
				ImageView iv = (ImageView) view.findViewById(R.id.icon);
				// A failed load shows the placeholder photo drawable.
				iv.setBackgroundResource(R.drawable.photo);
			}
		}

	};
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
	{

		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

			switch (scrollState)
			{
			// Both moving states lock the loader. Only the idle state unlocks it, through
			// loadImage.
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				Log.d("AdviserAdapter", "SCROLL_STATE_FLING");
				syncImageLoader.lock();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				Log.d("AdviserAdapter", "SCROLL_STATE_IDLE");
				loadImage();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				syncImageLoader.lock();
				break;
			}

		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

		}

	};

	public DialyListAdapter(Context c, List<ArticleOutlineVO> news, ListView listView)
	{
		context = c;
		data = news;

		mListView = listView;
		syncImageLoader = new SyncImageLoader();
		// Replaces any scroll listener already set on that list.
		mListView.setOnScrollListener(onScrollListener);

	}

	public void setData(List<ArticleOutlineVO> news)
	{
		// Holds the new list by reference and redraws.
		data = news;
		notifyDataSetChanged();
	}

	public List<ArticleOutlineVO> getData()
	{
		return data;
	}

	public int getCount()
	{
		return data.size();
	}

	public ArticleOutlineVO getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int arg0)
	{

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup arg2)
	{

		if (convertView == null)
		{
			LayoutInflater inflaterDl = LayoutInflater.from(context);
			convertView = inflaterDl.inflate(R.layout.dailylist_item, null);
		}

		TextView title = (TextView) convertView.findViewById(R.id.articleTitle);
		TextView des = (TextView) convertView.findViewById(R.id.articleSummary);

		TextView time = (TextView) convertView.findViewById(R.id.articlePostTime);

		ArticleOutlineVO article = getItem(position);
		if (article != null)
		{

			// Takes the 8 characters that end just before the last one; for a 20-character title,
			// indices 11 to 18. Titles shorter than 9 characters have no date.
			String realdate = article.title.length() < 9 ? "" : article.title.substring(article.title.length() - 9, article.title.length() - 1);
			title.setText(article.title);
			des.setText(Html.fromHtml(article.summary));
			time.setText(Html.fromHtml(realdate));
		}

		// The position is boxed to an Integer, and findViewWithTag compares with equals, so the
		// tag matches the key the loader hands back.
		convertView.setTag(position);
		if (article != null)
		{
			// An image is requested on every bind. The lock and limit set through loadImage govern
			// the loader from there.
			syncImageLoader.loadImage(position, article.pic, imageLoadListener);
		}
		return convertView;
	}

	public void loadImage()
	{
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		// The last visible position can exceed the item count, for instance with footer views.
		// With 10 items and a last visible position of 11, end becomes 9.
		if (end >= getCount())
		{
			end = getCount() - 1;
		}
		// Sets the visible range first, then unlocks the loader that the scroll listener locked.
		syncImageLoader.setLoadLimit(start, end);
		syncImageLoader.unlock();
	}

}
