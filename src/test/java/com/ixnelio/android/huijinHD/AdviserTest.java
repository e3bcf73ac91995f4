/*
 * Drives the adviser page against the seeded backend. One test signs in a user with a signed
 * adviser and checks the adviser panel and its loaded photo. It then reads suggestions, posts a
 * question through the dialog, and opens both that question and an older answered one in the
 * detail view. The other test signs in a user without an adviser, checks the intro and the refusal
 * toast, and pages through all advisers two at a time, ending with a refresh.
 */
package com.ixnelio.android.huijinHD;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnera.fresh.PullDownView;

import org.junit.Test;

public class AdviserTest extends AppTestBase {
	@Test
	public void showsMyAdviserAndSendsAQuestion() {
		MainFrame main = login("zhangsan", "123456");
		tapBottom(main, R.id.btn10);
		View adviser = page(main);
		View mine = adviser.findViewById(R.id.myAdviserPanel);
		assertEquals(View.VISIBLE, mine.getVisibility());
		assertEquals("wangwu", text(mine, R.id.name));
		assertEquals("高级投资顾问", text(mine, R.id.jobType));
		assertEquals("12", text(mine, R.id.workYear));
		// A BitmapDrawable means the photo download finished and its main-thread callback ran
		// during settle, replacing the placeholder.
		assertTrue(((ImageView) mine.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);

		ListView navigator = adviser.findViewById(R.id.leftNavigator);
		clickRow(navigator, 0);
		ListView suggestions = ((PullDownView) adviser.findViewById(R.id.suggestionList)).getListView();
		assertTrue(rows(suggestions).startsWith("银行股股息率较高，可作为底仓配置。|2026-12-03 15:30:00|\n"));

		main.rightButton.performClick();
		Dialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.titleField)).setText("明年怎么配置？");
		dialog.findViewById(R.id.submit).performClick();
		// Only the title is filled in, so the dialog refuses to submit and stays open.
		assertEquals("标题/回复内容不能为空", toast());
		((EditText) dialog.findViewById(R.id.commentField)).setText("想听听您的建议。");
		dialog.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("提交成功", toast());
		assertFalse(dialog.isShowing());

		clickRow(navigator, 1);
		ListView questions = ((PullDownView) adviser.findViewById(R.id.questionList)).getListView();
		assertEquals("明年怎么配置？", rows(questions).split("\\|")[0]);
		// The new question heads the list, and since it has no answer yet its row ends with the
		// unanswered status.
		assertTrue(rows(questions).split("\n")[0].endsWith("|未回复|"));
		clickRow(questions, 0);
		View detail = adviser.findViewById(R.id.questionDetail);
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals("明年怎么配置？", text(detail, R.id.questiontTitle));
		assertEquals("想听听您的建议。", text(detail, R.id.questionContent));
		// An unanswered question shows an empty answer field.
		assertEquals("", text(detail, R.id.answerContent));
		main.onBackPressed();
		// After back, row 1 holds the older question, which already has an answer.
		clickRow(questions, 1);
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals("如何配置银行股？", text(detail, R.id.questiontTitle));
		assertEquals("稳健型投资者可配置两到三成。", text(detail, R.id.answerContent).trim());
		main.onBackPressed();
		assertEquals(View.GONE, detail.getVisibility());
	}

	@Test
	public void userWithoutAdviserSeesTheIntroAndAllAdvisersPageByPage() {
		// Two rows per page, so the three advisers need exactly one "more", and a further "more"
		// finds nothing. stopBackend restores the default afterwards.
		BaseActivity.LOAD_NUM = 2;
		MainFrame main = login("lisi", "654321");
		tapBottom(main, R.id.btn10);
		View adviser = page(main);
		assertEquals(View.VISIBLE, adviser.findViewById(R.id.myAdviserPanelIntro).getVisibility());
		main.rightButton.performClick();
		assertEquals("对不起！您还没有签约的顾问！", toast());

		// Navigator row 3 switches the page to the list of all advisers.
		clickRow((ListView) adviser.findViewById(R.id.leftNavigator), 3);
		PullDownView advisers = adviser.findViewById(R.id.advisersList);
		assertEquals("wangwu|擅长宏观策略与行业配置|\nzhaoliu|专注成长股与技术分析|\n", rows(advisers.getListView()));
		more(advisers);
		assertTrue(rows(advisers.getListView()).endsWith("\nsunqi|关注消费与医药板块|\n"));
		more(advisers);
		assertEquals("没有更多数据", toast());
		pull(advisers);
		// The refresh pages from the start again, which leaves only the first two rows. count
		// leaves the footer out.
		assertEquals(2, count(advisers.getListView()));
	}
}
