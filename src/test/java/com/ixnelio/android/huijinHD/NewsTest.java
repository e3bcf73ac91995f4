/*
 * Drives MainFrame's first news page against the backend: loading more pages, refreshing with a
 * pull, and opening an article in a panel that back closes. It also walks the catalog list of two
 * other news pages, and checks that a stopped server gives the network-fault toast. The counts
 * follow from pages of 10 over 25 articles.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class NewsTest extends AppTestBase {
	@Test
	public void listsPagesRefreshesAndOpensAnArticle() {
		MainFrame main = login("zhangsan", "123456");
		View news = page(main);
		PullDownView content = news.findViewById(R.id.contentList);
		ListView list = content.getListView();
		// The first load holds one page of 10 rows.
		assertEquals(10, count(list));
		more(content);
		more(content);
		// Two more loads give 10 + 10 + 5 = 25, so the last page is short, and the next load finds
		// nothing and only shows a toast.
		assertEquals(25, count(list));
		assertEquals("关于营业时间调整的公告", title(list, 20));
		more(content);
		assertEquals("没有更多数据", toast());
		assertEquals(25, count(list));

		pull(content);
		// A pull replaces the list with a fresh first page instead of adding to it.
		assertEquals(10, count(list));
		more(content);
		// Index 10 is the first row of page two after the refresh.
		assertEquals("关于债券回购业务的公告", title(list, 10));

		clickRow(list, 2);
		View article = news.findViewById(R.id.articleContentPanel);
		assertEquals(View.VISIBLE, article.getVisibility());
		assertEquals("关于融资融券业务的公告", text(article, R.id.articleTitle));
		assertEquals("2026-11-23 09:02:00", text(article, R.id.postTime));
		WebView body = article.findViewById(R.id.newsContent);
		// A WebView renders nothing under Robolectric, so the body is checked through the HTML its
		// shadow last recorded.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("融资融券业务事项公告"));
		main.onBackPressed();
		assertEquals(View.GONE, article.getVisibility());
		// With the article open, back only closes the panel and keeps the activity.
		assertFalse(main.isFinishing());
	}

	@Test
	public void otherNewsPagesShowTheirCatalogs() {
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn6);
		ListView catalogs = page(main).findViewById(R.id.leftNavigator);
		// In these expected strings, each row is its texts, each followed by |, with a newline
		// after the row.
		assertEquals("早盘提示|\n午间点评|\n", rows(catalogs));
		clickRow(catalogs, 1);
		ListView list = ((PullDownView) page(main).findViewById(R.id.contentList)).getListView();
		assertEquals("午间点评：沪指震荡翻红，券商股活跃|上午沪指窄幅震荡，券商板块表现活跃。|2026-12-15 11:40:00|\n", rows(list));
		tapBottom(main, R.id.btn9);
		assertEquals("慧眼识金|\n", rows((ListView) page(main).findViewById(R.id.leftNavigator)));
	}

	@Test
	public void lostServerShowsNetworkFault() {
		MainFrame main = login("zhangsan", "123456");
		backend.stop();
		backend = null;
		pull((PullDownView) page(main).findViewById(R.id.contentList));
		assertEquals("网络故障", toast());
	}
}
