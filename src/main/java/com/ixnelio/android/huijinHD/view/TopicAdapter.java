/*
 * Lists forum topics, one row per BbsTopicVO, showing the title, creation time, last reply time,
 * author and a clicks / replies counter on alternating background colours. setData swaps in a new
 * list and calls notifyDataSetChanged so the list view redraws from it.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.BbsTopicVO;
import com.ixnelio.android.huijinHD.R;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	private List<BbsTopicVO> topics;
	private Context context;

	public TopicAdapter(List<BbsTopicVO> topics, Context context) {
		this.topics = topics;
		this.context = context;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public BbsTopicVO getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		// A recycled view that lacks topicTitle is not a myconsult_item row, so it is dropped and
		// a fresh row is inflated.
		if (convertView == null || (convertView.findViewById(R.id.topicTitle)) ==null ) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myconsult_item, null);
		}
		BbsTopicVO topic = getItem(postion);
		TextView topicTitle = (TextView) convertView
				.findViewById(R.id.topicTitle);
		TextView sendTime = (TextView) convertView.findViewById(R.id.sendTime);
		TextView replyTime = (TextView) convertView.findViewById(R.id.replyTime);
		TextView replyPerson = (TextView) convertView.findViewById(R.id.replyPerson);
		TextView readAndRelpy = (TextView) convertView.findViewById(R.id.readAndReply);
		topicTitle.setText(topic.title);
		sendTime.setText(topic.createTime);
		replyTime.setText(topic.replyTime);
		replyPerson.setText(topic.userName);
		// For example, 120 clicks and 5 replies are shown as "120 / 5".
		readAndRelpy.setText(topic.click+" / "+topic.reply);

		// Odd positions get white and even ones light gray, so positions 0, 1 and 2 come out gray,
		// white and gray. The colour is set on every call because a reused view keeps the colour
		// of its previous position.
		if (postion % 2 == 1)
			convertView.setBackgroundResource(R.color.text_white);
		else
			convertView.setBackgroundResource(R.color.item_bg_lightgray);

		return convertView;
	}

	/**
	 * The list is held by reference, so later changes by the caller are seen after the next
	 * notifyDataSetChanged.
	 */
	public void setData(List<BbsTopicVO> topics) {
		this.topics = topics;
		this.notifyDataSetChanged();
	}

}
