/*
 * Lays out a forum topic thread as a list. Position 0 renders a header with the title, creation
 * time and click and reply counts from the BbsTopicVO, and with the author name and text from the
 * first reply. Every later position renders one reply with an optional quoted message. setData
 * swaps the reply list and the topic together and triggers a redraw.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.BbsReplyVO;
import com.welnera.vo.BbsTopicVO;
import com.ixnelio.android.huijinHD.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReplyAdapter extends BaseAdapter {
	private CopyOnWriteArrayList<BbsReplyVO> data;
	private Context context;
	/**
	 * Supplies the header's title, creation time and counters, while the first element of data
	 * supplies the header's author and body text.
	 */
	private BbsTopicVO topic;

	public ReplyAdapter(Context context, CopyOnWriteArrayList<BbsReplyVO> data,
			BbsTopicVO topic) {
		this.context = context;
		this.data = data;
		this.topic = topic;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public BbsReplyVO getItem(int postion) {
		return data.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Header and reply rows use different layouts, so a recycled view is checked for
		// quoteField to tell which kind it is; a view that contains quoteField is a reply row and
		// is replaced by a fresh header layout.
		if (position == 0) {
			if (convertView == null || (convertView.findViewById(R.id.quoteField)) !=null ) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.topic_reply_head, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView summary = (TextView) convertView.findViewById(R.id.summary);
			TextView read = (TextView) convertView.findViewById(R.id.read);
			TextView reply = (TextView) convertView.findViewById(R.id.reply);
			BbsReplyVO r = getItem(position);
			title.setText(topic.title);
			name.setText(r.userName);
			time.setText(topic.createTime);

			summary.setText(r.content);

			// Concatenating with an empty string hands setText a string, so the counters are shown
			// as text; an int passed on its own would be taken by setText as a resource id.
			read.setText(topic.click + "");
			reply.setText(topic.reply + "");
		} else {
			BbsReplyVO comment = getItem(position);
			// A reply with a non-null quote shows the quoted user and text; otherwise the quote
			// block is set to GONE and takes no space in the row.
			boolean hasQuote = comment.quote != null ? true : false;
			if (convertView == null || (convertView.findViewById(R.id.quoteField)) ==null ) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.topic_reply_head, null);
			}
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item_quote, null);
			if (hasQuote) {
				convertView.findViewById(R.id.quoteField).setVisibility(
						View.VISIBLE);
				TextView quoteUser = (TextView) convertView
						.findViewById(R.id.quoteName);
				TextView quoteText = (TextView) convertView
						.findViewById(R.id.quoteText);
				quoteUser.setText(comment.quote.userName);
				quoteText.setText(comment.quote.content);
			} else {
				convertView.findViewById(R.id.quoteField).setVisibility(
						View.GONE);
			}
			TextView user = (TextView) convertView.findViewById(R.id.userName);
			TextView time = (TextView) convertView.findViewById(R.id.postTime);
			TextView content = (TextView) convertView
					.findViewById(R.id.contentText);
			time.setText(comment.replyDate);
			content.setText(comment.content);
			user.setText(comment.userName);
			// The reply is attached as the row's tag, so code that holds the view can get the
			// reply back with getTag.
			convertView.setTag(comment);
		}

		return convertView;

	}

	/**
	 * Both fields are replaced before notifyDataSetChanged so the header and the rows redraw from
	 * the same topic and list; in a non-empty list, the first element always becomes part of the
	 * header rather than a reply row.
	 */
	public void setData(CopyOnWriteArrayList<BbsReplyVO> data, BbsTopicVO topic) {
		this.topic = topic;
		this.data = data;
		this.notifyDataSetChanged();
	}

}
