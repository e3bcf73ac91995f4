/*
 * Walks the forum page at one row per page. It covers the catalogs, the adviser header, and topics
 * paged by "more" and reset by a refresh. It then covers a topic's reply panel with its own
 * paging, posting and quoting replies, and a topic tapped while another catalog is still loading.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class LunDaoTest extends AppTestBase {
	@Test
	public void listsTopicsAndRepliesAndPostsReplies() {
		BaseActivity.LOAD_NUM = 1;
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn11);
		View forum = page(main);
		assertEquals("大盘论道|\n个股交流|\n", rows((ListView) forum.findViewById(R.id.leftNavigator)));
		// The header above the topics shows an adviser, with a photo that has finished loading.
		assertEquals("王五", text(forum, R.id.name));
		assertEquals("擅长宏观策略与行业配置", text(forum, R.id.remark));
		assertTrue(((ImageView) forum.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
		PullDownView topics = forum.findViewById(R.id.contentList);
		assertTrue(rows(topics.getListView()).startsWith("成交量何时放大？|2026-12-05 10:00:00|"));
		more(topics);
		// The second page adds an older topic whose row carries two times, its author and two
		// counts.
		assertTrue(rows(topics.getListView()).contains("\n年末行情如何演绎？|2026-12-01 09:00:00|2026-12-01 12:00:00|wangwu|35 / 2|"));
		more(topics);
		assertEquals("没有更多数据", toast());
		// a refresh pages from the start again, and the list hears of it before its rows change
		drag(topics);
		background();
		assertToldOfChanges(topics.getListView());
		settle();
		more(topics);
		assertTrue(rows(topics.getListView()).contains("\n年末行情如何演绎？|"));

		clickRow(topics.getListView(), 1);
		View replyPanel = forum.findViewById(R.id.replyPanel);
		assertEquals(View.VISIBLE, replyPanel.getVisibility());
		PullDownView replies = forum.findViewById(R.id.replyList);
		// The reply list starts with the topic itself as its first row.
		assertEquals("年末行情如何演绎？|wangwu|2026-12-01 09:00:00|年末资金面偏紧，预计震荡为主，结构性机会在低估值板块。|35|2|\n",
				rows(replies.getListView()));
		// One "more" adds the first reply beneath the topic.
		more(replies);
		assertTrue(rows(replies.getListView()).endsWith("\nzhangsan|2026-12-01 12:00:00|同意，银行和保险值得关注。|\n"));

		forum.findViewById(R.id.replyComment).performClick();
		dialog().findViewById(R.id.submit).performClick();
		assertEquals("回复内容不能为空", toast());
		CommentTest.submit(dialog(), "我也看好低估值板块");
		assertEquals("回复成功", toast());
		// Tapping row 1 opens a reply dialog that quotes that row.
		clickRow(replies.getListView(), 1);
		CommentTest.submit(dialog(), "保险弹性更大");
		// A refresh followed by three "more" taps, at one row per page, gathers enough rows to
		// include both new replies.
		pull(replies);
		more(replies);
		more(replies);
		more(replies);
		String all = rows(replies.getListView());
		assertTrue(all, all.contains("|我也看好低估值板块|\n"));
		assertTrue(all, all.endsWith("|zhangsan|同意，银行和保险值得关注。|保险弹性更大|\n"));

		main.onBackPressed();
		assertEquals(View.GONE, replyPanel.getVisibility());

		// a topic tapped before the next catalog's topics arrive is the one shown
		ListView catalogs = forum.findViewById(R.id.leftNavigator);
		catalogs.performItemClick(catalogs.getChildAt(1), 1, 0);
		background();
		topics.getListView().performItemClick(null, 0, 0);
		settle();
		assertTrue(rows(replies.getListView()).startsWith("成交量何时放大？|"));
	}
}
