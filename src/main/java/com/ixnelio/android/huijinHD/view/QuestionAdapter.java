/*
 * Feeds a list view with question rows. getCount and getItem read straight from the
 * CopyOnWriteArrayList given to the constructor. getView fills a recycled or newly inflated row
 * with the question's title, ask time and answer time, plus a label that says whether it has been
 * replied to.
 */
package com.ixnelio.android.huijinHD.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.vo.ArticleOutlineVO;
import com.welnera.vo.QuestionVO;
import com.ixnelio.android.huijinHD.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuestionAdapter extends BaseAdapter {
	/**
	 * The constructor stores the caller's list by reference, so changes the caller makes to it are
	 * seen the next time the list view asks for data.
	 */
	private CopyOnWriteArrayList<QuestionVO> questions;
	private Context context;

	public QuestionAdapter(CopyOnWriteArrayList<QuestionVO> questions,
			Context context) {
		this.questions = questions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public QuestionVO getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		// Once inflated, a row view is reused for other positions; for a non-null question, all
		// four text fields below are rewritten so no text from an earlier position stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myconsult_item2, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.topicTitle);
		TextView sendTime = (TextView) convertView.findViewById(R.id.sendTime);
		TextView replyTime = (TextView) convertView.findViewById(R.id.replyTime);
		TextView replyCount = (TextView) convertView.findViewById(R.id.replyCount);
		QuestionVO question = getItem(postion);
		if (question != null) {
			title.setText(question.title);
			sendTime.setText(question.questionTime);
			replyTime.setText(question.answerTime);
			// A status of 1 shows the replied label; any other value, including 0, shows the
			// not-replied label.
			replyCount.setText(question.status == 1 ? "已回复" : "未回复");
		}

		return convertView;
	}

	public void setData(List<ArticleOutlineVO> articleList) {
	}
}
