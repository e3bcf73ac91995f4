/*
 * Shows article outlines as rows of an HTML title, an HTML summary and the plain update time. A
 * null list from the constructor or from setData is replaced by an empty one, so the count is 0
 * instead of a crash.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.ArticleOutlineVO;
import com.ixnelio.android.huijinHD.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter
{
	private Context context;
	private List<ArticleOutlineVO> data;

	public NewsListAdapter(Context c, List<ArticleOutlineVO> news)
	{
		context = c;
		// Replacing null here lets getCount and getView run before any data arrives.
		if (news == null)
		{
			data = new ArrayList<ArticleOutlineVO>();
		}
		else
		{
			data = news;
		}
	}

	public void setData(List<ArticleOutlineVO> news)
	{
		if (news == null)
		{
			data = new ArrayList<ArticleOutlineVO>();
		}
		else
		{
			data = news;
		}
		// Tells the list to rebind every visible row against the new list.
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
			convertView = inflaterDl.inflate(R.layout.articlelist_item, null);
		}

		TextView title = (TextView) convertView.findViewById(R.id.articleTitle);
		TextView des = (TextView) convertView.findViewById(R.id.articleSummary);

		TextView time = (TextView) convertView.findViewById(R.id.articlePostTime);

		ArticleOutlineVO news = getItem(position);
		if (news != null)
		{
			title.setText(Html.fromHtml(news.title));
			des.setText(Html.fromHtml(news.summary));
			// updateTime is shown as given, without HTML parsing, unlike the title and summary.
			time.setText(news.updateTime);
		}

		return convertView;
	}
}
