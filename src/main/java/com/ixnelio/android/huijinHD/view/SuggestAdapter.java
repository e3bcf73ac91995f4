/*
 * Backs a list view of suggestions: each row is inflated once, then reused, and shows a
 * suggestion's content as its title and its submission time. The adapter reads the
 * CopyOnWriteArrayList given to its constructor directly and has no setter, so new items appear
 * once that same list changes and the list view refreshes.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.SuggestVO;
import com.ixnelio.android.huijinHD.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class SuggestAdapter extends BaseAdapter {
	private CopyOnWriteArrayList<SuggestVO> data;
	private Context context;

	public SuggestAdapter(CopyOnWriteArrayList<SuggestVO> messages,
			Context context) {
		this.data = messages;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SuggestVO getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any non-null convertView is taken to be a proposal_item row, since that is the only
		// layout this adapter inflates.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.proposal_item, null);
		}
		TextView proposalTitle = (TextView) convertView
				.findViewById(R.id.proposalTitle);
		TextView postTime = (TextView) convertView.findViewById(R.id.postDate);
		proposalTitle.setText(getItem(position).content);
		postTime.setText(getItem(position).suggestTime);
		return convertView;
	}
}
