/*
 * Checks favourites. The first test toggles the bookmark on an article, sees it still set after
 * reopening, finds it on the favourites grid, and removes it from the grid's reading dialog, which
 * closes and leaves the grid empty. A second test stops the backend before the removal and expects
 * a network-fault toast, with the loading dialog gone and the reading dialog still open.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class FavoriteTest extends AppTestBase {
	@Test
	public void marksListsOpensAndRemovesFavourites() {
		MainFrame main = login("zhangsan", "123456");
		View news = page(main);
		ListView list = ((PullDownView) news.findViewById(R.id.contentList)).getListView();
		clickRow(list, 1);
		View bookMark = news.findViewById(R.id.bookMark);
		assertEquals("收藏", text(news, R.id.bookMark));
		bookMark.performClick();
		settle();
		assertEquals("收藏成功", toast());
		assertEquals("取消收藏", text(news, R.id.bookMark));
		bookMark.performClick();
		settle();
		assertEquals("收藏", text(news, R.id.bookMark));
		// A third tap leaves the article favourited, so the grid below has one entry.
		bookMark.performClick();
		settle();
		main.onBackPressed();
		clickRow(list, 1);
		assertEquals("取消收藏", text(news, R.id.bookMark));

		// Tapped without settling, so the grid's load is still running when background waits it
		// out.
		main.findViewById(R.id.btn8).findViewById(R.id.button).performClick();
		GridView grid = page(main).findViewById(R.id.favoriteList);
		background();
		// The favourites are fetched but not yet applied, so the grid must still match its
		// adapter.
		assertToldOfChanges(grid);
		settle();
		assertEquals("关于网上交易系统升级的公告|\n", rows(grid));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		settle();
		Dialog read = dialog();
		assertEquals("关于网上交易系统升级的公告", text(read.getWindow().getDecorView(), R.id.articleTitle));
		read.findViewById(R.id.bookMark).performClick();
		settle();
		assertFalse(read.isShowing());
		assertEquals("", rows(grid));
	}

	@Test
	public void aLostServerLeavesNoLoadingDialogOverTheFavourite() {
		MainFrame main = login("zhangsan", "123456");
		clickRow(((PullDownView) page(main).findViewById(R.id.contentList)).getListView(), 1);
		page(main).findViewById(R.id.bookMark).performClick();
		settle();
		tapBottom(main, R.id.btn8);
		GridView grid = page(main).findViewById(R.id.favoriteList);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		settle();
		Dialog read = dialog();
		backend.stop();
		// Null keeps stopBackend from stopping it a second time.
		backend = null;
		read.findViewById(R.id.bookMark).performClick();
		settle();
		assertEquals("网络故障", toast());
		// The latest dialog is the loading one shown for the request, and it must be gone even
		// though the request failed.
		assertFalse(dialog().isShowing());
		assertTrue(read.isShowing());
	}
}
