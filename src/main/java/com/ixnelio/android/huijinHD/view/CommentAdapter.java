/*
 * Shows discussion comments, each with the author's nick, time, content and an optional quoted
 * comment, all built from the comment_item_quote layout. The constructor casts its context to
 * BaseActivity, so the adapter must be created from one. setData swaps the backing list and
 * refreshes the view.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.android.services.Imp.UserService;
import com.welnera.vo.DiscussVO;
import com.ixnelio.android.huijinHD.BaseActivity;
import com.ixnelio.android.huijinHD.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<DiscussVO> comments;
	private UserService service;

	public CommentAdapter(Context context, List<DiscussVO> comments) {
		this.context = context;
		this.comments = comments;
		BaseActivity activity = (BaseActivity) context;
		this.service = new UserService(activity.application.userAgent);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public DiscussVO getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscussVO comment = getItem(position);
		boolean hasQuote = comment.quoteVO !=null;
		// One layout serves both kinds of row, so a recycled view may come from either kind. That
		// is why the quote block's visibility is set explicitly in both branches.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_quote, null);
		}
		if(hasQuote){
			convertView.findViewById(R.id.quoteField).setVisibility(View.VISIBLE);
			TextView quoteUser = (TextView) convertView.findViewById(R.id.quoteName);
			TextView quoteText = (TextView) convertView.findViewById(R.id.quoteText);
			quoteUser.setText(comment.quoteVO.userNick);
			quoteText.setText(comment.quoteVO.content);
		}else{
			convertView.findViewById(R.id.quoteField).setVisibility(View.GONE);
		}
		TextView user = (TextView) convertView.findViewById(R.id.userName);
		TextView time = (TextView) convertView.findViewById(R.id.postTime);
		TextView content = (TextView) convertView.findViewById(R.id.contentText);
		time.setText(comment.commentDate);
		content.setText(comment.content);
		user.setText(comment.userNick);
		// Each row carries its DiscussVO as its tag, so click handlers can recover the comment
		// from the view.
		convertView.setTag(comment);
		return convertView;
	}

	public void setData(List<DiscussVO> data) {
		// Stores the reference rather than a copy, so the caller's list becomes the live data
		// shown.
		this.comments = data;
		notifyDataSetChanged();
	}

}
