/*
 * Checks article comments from the news page and from the stock search page. The first test opens
 * an article's comment panel and checks the seeded comments newest first. It then walks the reply
 * dialog through its empty and blank refusals, posts a comment, and posts a reply quoting an older
 * comment. The second test pages comments one at a time and checks that "more" keeps newest-first
 * order, and that a refresh followed by "more" brings both back.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class CommentTest extends AppTestBase {
	@Test
	public void listsPostsAndQuotesComments() {
		MainFrame main = login("zhangsan", "123456");
		View news = page(main);
		clickRow(((PullDownView) news.findViewById(R.id.contentList)).getListView(), 0);
		// The panel's comments load in the background, so settle lets them arrive before the
		// check.
		news.findViewById(R.id.showComment).performClick();
		settle();
		assertEquals(View.VISIBLE, news.findViewById(R.id.commentPanel).getVisibility());
		ListView comments = ((PullDownView) news.findViewById(R.id.commentsList)).getListView();
		assertEquals("小张|2026-11-25 11:00:00|希望新系统更稳定。|\n老李|2026-11-25 10:00:00|公告收到，谢谢提醒。|\n",
				rows(comments));

		news.findViewById(R.id.replyComment).performClick();
		Dialog dialog = dialog();
		dialog.findViewById(R.id.submit).performClick();
		assertEquals("回复内容不能为空", toast());
		// Spaces alone get a different refusal from an empty field, and the dialog stays open for
		// another try.
		submit(dialog, "   ");
		assertEquals("评论内容不能为空", toast());
		assertTrue(dialog.isShowing());
		submit(dialog, "新系统很好用");
		assertFalse(dialog.isShowing());
		assertTrue(rows(comments).startsWith("小张|"));
		assertTrue(rows(comments).split("\n")[0].endsWith("|新系统很好用|"));

		// With the new comment at row 0, the older seeded comment sits at row 2. Tapping it opens
		// a reply dialog that quotes it.
		clickRow(comments, 2);
		submit(dialog(), "同意楼上");
		// The quoting reply becomes the newest row, with the quoted author and text ahead of the
		// reply's own text.
		assertTrue(rows(comments).split("\n")[0].endsWith("|老李|公告收到，谢谢提醒。|同意楼上|"));
		main.onBackPressed();
		assertEquals(View.GONE, news.findViewById(R.id.commentPanel).getVisibility());
	}

	@Test
	public void moreCommentsComeInOrderAndReloadsOnTheSearchPage() {
		// One comment per page, so each "more" adds exactly one row.
		BaseActivity.LOAD_NUM = 1;
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn7);
		View guso = page(main);
		StockSearchTest.search(guso, "茅台");
		clickRow(((PullDownView) guso.findViewById(R.id.contentList)).getListView(), 0);
		guso.findViewById(R.id.showComment).performClick();
		settle();
		PullDownView commentList = guso.findViewById(R.id.commentsList);
		// The searched article has no comments yet.
		assertEquals("", rows(commentList.getListView()));
		guso.findViewById(R.id.replyComment).performClick();
		submit(dialog(), "第一条");
		guso.findViewById(R.id.replyComment).performClick();
		submit(dialog(), "第二条");
		// With one row per page, the list shows only the newest comment after both posts.
		assertTrue(rows(commentList.getListView()).endsWith("|第二条|\n"));
		more(commentList);
		String[] rows = rows(commentList.getListView()).split("\n");
		assertTrue(rows[0].endsWith("|第二条|") && rows[1].endsWith("|第一条|"));
		more(commentList);
		assertEquals("没有更多数据", toast());
		// The refresh returns to the first page, and one "more" brings the count back to both
		// comments.
		pull(commentList);
		more(commentList);
		assertEquals(2, count(commentList.getListView()));
	}

	/**
	 * Settles so the posting worker and its main-thread result both finish before the caller reads
	 * the list or the toast.
	 */
	static void submit(Dialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.commentField)).setText(text);
		dialog.findViewById(R.id.submit).performClick();
		settle();
	}
}
