/*
 * Feeds an expandable list where each DailyClassVO is a group headed by its className, and the
 * ArticleOutlineVO entries in its list are the children. The caller's list is held by reference,
 * and group and child positions index straight into it.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welnera.vo.ArticleOutlineVO;
import com.welnera.vo.DailyClassVO;
import com.ixnelio.android.huijinHD.R;

import java.util.List;

public class DailyAdapter extends BaseExpandableListAdapter
{

	private List<DailyClassVO> data;
	private Context mContext;

	public DailyAdapter(Context context, List<DailyClassVO> mList)
	{
		mContext = context;
		data = mList;
	}

	/**
	 * Indexes the group's own list, so it relies on the positions the list view passes staying
	 * within the current data.
	 */
	public ArticleOutlineVO getChild(int groupPosition, int childPosition)
	{
		return data.get(groupPosition).list.get(childPosition);
	}

	/**
	 * Every id is 0, which matches hasStableIds returning false, so rows cannot be tracked by id
	 * across data changes.
	 */
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Reuses a recycled row when one is offered and inflates a new one only otherwise. The
		// lookups below then rebind it.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.daily_item, null);
		TextView text = (TextView) convertView.findViewById(R.id.itemTitle);
		TextView summary = (TextView) convertView.findViewById(R.id.itemSummary);
		ArticleOutlineVO article = getChild(groupPosition, childPosition);

		// Title and summary are parsed as HTML, so any markup in them is rendered instead of shown
		// as text.
		text.setText(Html.fromHtml(article.title));
		summary.setText(Html.fromHtml(article.summary));
		// The tag carries the article itself, so a click handler can get it back from the clicked
		// view without using positions.
		convertView.setTag(article);
		return convertView;
	}

	public int getChildrenCount(int groupPosition)
	{
		return data.get(groupPosition).list.size();
	}

	public DailyClassVO getGroup(int groupPosition)
	{
		return data.get(groupPosition);
	}

	public int getGroupCount()
	{
		return data.size();
	}

	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.daily_cat, null);
		TextView text = (TextView) convertView.findViewById(R.id.catTitle);
		text.setText(getGroup(groupPosition).className);
		return convertView;
	}

	/**
	 * Returns false because all group and child ids are 0.
	 */
	public boolean hasStableIds()
	{

		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{

		return true;
	}

}
