package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class StockSearchTest extends AppTestBase {
	@Test
	public void searchesTheCatalogsAndBacksOutOfTheResults() {
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn7);
		View guso = page(main);
		View results = guso.findViewById(R.id.resultWindow);
		search(guso, "  ");
		assertEquals(View.GONE, results.getVisibility());

		search(guso, "平安");
		assertEquals(View.VISIBLE, results.getVisibility());
		ListView catalogs = guso.findViewById(R.id.leftNavigator);
		assertEquals("沪市个股|\n深市个股|\n", rows(catalogs));
		ListView list = ((PullDownView) guso.findViewById(R.id.contentList)).getListView();
		assertTrue(rows(list).startsWith("中国平安：寿险改革见效，新业务价值转正|"));
		assertEquals(1, count(list));
		clickRow(catalogs, 1);
		assertTrue(rows(list).startsWith("平安银行：零售转型深化，估值修复可期|"));

		clickRow(list, 0);
		View article = guso.findViewById(R.id.articleContentPanel);
		assertEquals("平安银行：零售转型深化，估值修复可期", text(article, R.id.articleTitle));
		main.onBackPressed();
		assertEquals(View.GONE, article.getVisibility());
		main.onBackPressed();
		assertEquals(View.GONE, results.getVisibility());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreFindsTheNextPageOfAChineseKey() {
		BaseActivity.LOAD_NUM = 1;
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn7);
		search(page(main), "增");
		PullDownView content = page(main).findViewById(R.id.contentList);
		assertEquals(1, count(content.getListView()));
		more(content);
		assertEquals(2, count(content.getListView()));
		assertEquals("贵州茅台：渠道改革推进，业绩稳健增长", title(content.getListView(), 1));
	}

	static void search(View guso, String key) {
		((EditText) guso.findViewById(R.id.gusoText)).setText(key);
		guso.findViewById(R.id.gusoBtn).performClick();
		settle();
	}
}
