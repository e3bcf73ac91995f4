/*
 * Shows favorite articles as grid cells. Each cell has the same favorite icon and the article
 * title in black. The list passed in is held by reference, and positions index straight into it.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnera.vo.FavoritArticleVO;
import com.ixnelio.android.huijinHD.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter
{
	private List<FavoritArticleVO> favoriteList;
	private Context context;

	public GridViewAdapter(Context context, List<FavoritArticleVO> data)
	{
		this.context = context;
		favoriteList = data;

	}

	/**
	 * Follows the list it was given, so after that list changes its owner must call
	 * notifyDataSetChanged for the grid to refresh.
	 */
	public int getCount()
	{
		return favoriteList.size();
	}

	public FavoritArticleVO getItem(int position)
	{
		return favoriteList.get(position);
	}

	public long getItemId(int arg0)
	{

		return 0;
	}

	public View getView(int positon, View convertView, ViewGroup arg2)
	{

		// Reuses recycled cells. The icon, title and color are set on every bind, so a reused cell
		// shows nothing of its previous item.
		if (convertView == null)
		{
			LayoutInflater inflaterDl = LayoutInflater.from(context);
			convertView = inflaterDl.inflate(R.layout.favorite_item, null);

		}

		ImageView icon = (ImageView) convertView.findViewById(R.id.button);
		TextView text = (TextView) convertView.findViewById(R.id.btnLabel);

		icon.setImageResource(R.drawable.favorit_icon);
		text.setText(favoriteList.get(positon).title);
		text.setTextColor(context.getResources().getColor(R.color.text_black));

		return convertView;

	}
}
