/*
 * Checks the daily-issue page. It covers the issue rows with their summaries and a date cut from
 * each title, and thumbnails that load in the background. It also covers an issue's grouped
 * contents in an expandable list, and opening first one article and then the whole issue in the
 * article panel, each closed again with back.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class DailyTest extends AppTestBase {
	@Test
	public void listsIssuesWithThumbnailsAndOpensTheirArticles() {
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn3);
		View daily = page(main);
		ListView list = ((PullDownView) daily.findViewById(R.id.contentList)).getListView();
		// the date below each title comes from its end; a short title has none
		assertEquals("趋势策略资讯（20261215）|本期趋势策略资讯围绕宏观经济与行业动态展开。|20261215|\n"
				+ "趋势策略资讯（20261212）|本期趋势策略资讯围绕宏观经济与行业动态展开。|20261212|\n"
				+ "趋势策略周刊|本周趋势策略要点回顾。||\n", rows(list));
		// Thumbnails arrive after their own downloads, so the test settles repeatedly until the
		// first row's icon has a loaded bitmap.
		waitFor(() -> list.getChildAt(0).findViewById(R.id.icon).getBackground() instanceof BitmapDrawable);

		ExpandableListView classes = daily.findViewById(R.id.dailyList);
		list.performItemClick(list.getChildAt(1), 1, 0);
		// The issue's contents are fetched but not yet applied, so the expandable list must still
		// agree with its adapter's count.
		background();
		assertToldOfChanges(classes);
		settle();
		assertEquals(View.VISIBLE, daily.findViewById(R.id.dailyPanel).getVisibility());
		assertEquals(3, classes.getExpandableListAdapter().getGroupCount());
		// Only the text up to the third group's title is compared. It holds the first two groups
		// together with their articles.
		assertEquals("本期要点|趋势策略资讯（20261212）|本期趋势策略资讯围绕宏观经济与行业动态展开。|"
				+ "宏观经济|趋势策略资讯：宏观经济要点1（2026-12-12）|2026-12-12宏观经济栏目第1篇分析。|"
				+ "趋势策略资讯：宏观经济要点2（2026-12-12）|2026-12-12宏观经济栏目第2篇分析。|行业动态|",
				texts(classes).substring(0, texts(classes).indexOf("行业动态|") + 5));

		// the second article of 行业动态: groups and children before it take flat positions 0 to 6
		classes.performItemClick(null, 7, 0);
		settle();
		View article = daily.findViewById(R.id.articleContentPanel);
		assertEquals("趋势策略资讯：行业动态要点2（2026-12-12）", text(article, R.id.articleTitle));
		main.onBackPressed();
		assertEquals(View.GONE, article.getVisibility());

		daily.findViewById(R.id.showDetial).performClick();
		settle();
		assertEquals("趋势策略资讯（20261212）", text(article, R.id.articleTitle));
		WebView body = article.findViewById(R.id.newsContent);
		// The WebView receives the article body through loadDataWithBaseURL, and the shadow keeps
		// the data of the last call.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("围绕宏观经济与行业动态展开"));
		main.onBackPressed();
		// The first back closes the article and the second closes the issue panel.
		main.onBackPressed();
		assertEquals(View.GONE, daily.findViewById(R.id.dailyPanel).getVisibility());
	}
}
