/*
 * Hosts a main screen whose content area is swapped among fragments, each filed under a text tag
 * in a ContentManager, and driven by twelve bottom buttons and two top buttons. initUI binds the
 * views, initData builds the manager over the content area and links the bottom buttons as one
 * group, and hookEvent gives each button a listener. Each listener creates its tab's fragment on
 * first use, shows it, and records it in currentWindow. The shown fragment then sets up the top
 * buttons and gets the first chance to handle back presses.
 */
package com.ixnelio.android.huijinHD;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welnera.android.util.ContentManager;
import com.ixnelio.android.huijinHD.view.BottomButton;
import com.ixnelio.android.huijinHD.view.FragmentBase;

import java.util.ArrayList;
import java.util.List;

public class MainFrame extends BaseActivity {

	private BottomButton button1;
	private BottomButton button2;
	private BottomButton button3;
	private BottomButton button4;
	private BottomButton button5;
	private BottomButton button6;
	private BottomButton button7;
	private BottomButton button8;
	private BottomButton button9;
	private BottomButton button10;
	private BottomButton button11;
	private BottomButton button12;

	private List<BottomButton> buttons;

	/**
	 * Container passed to the ContentManager; fragments shown through the manager are placed here.
	 */
	private LinearLayout contentView;

	private ContentManager manager;

	public Button leftButton;
	public Button rightButton;

	/**
	 * The fragment last returned by showFragment; setTopButton and onBackPressed both call into
	 * it, so it must be set before either runs.
	 */
	private FragmentBase currentWindow;

	@Override
	public void initUI() {
		setContentView(R.layout.main_frame);
		contentView = (LinearLayout) findViewById(R.id.mainContent);
		// Bottom and top buttons are looked up only after setContentView, since findViewById
		// searches the layout it sets.
		loadBottomButtons();
		loadTopButtons();
	}

	private void loadBottomButtons() {
		button1 = (BottomButton) findViewById(R.id.btn1);
		button2 = (BottomButton) findViewById(R.id.btn2);
		button3 = (BottomButton) findViewById(R.id.btn3);
		button4 = (BottomButton) findViewById(R.id.btn4);
		button5 = (BottomButton) findViewById(R.id.btn5);
		button6 = (BottomButton) findViewById(R.id.btn6);
		button7 = (BottomButton) findViewById(R.id.btn7);
		button8 = (BottomButton) findViewById(R.id.btn8);
		button9 = (BottomButton) findViewById(R.id.btn9);
		button10 = (BottomButton) findViewById(R.id.btn10);
		button11 = (BottomButton) findViewById(R.id.btn11);
		button12 = (BottomButton) findViewById(R.id.btn12);
		// List order matches the tab order and is the group handed to every button in initData.
		buttons = new ArrayList<BottomButton>();
		buttons.add(button1);
		buttons.add(button2);
		buttons.add(button3);
		buttons.add(button4);
		buttons.add(button5);
		buttons.add(button6);
		buttons.add(button7);
		buttons.add(button8);
		buttons.add(button9);
		buttons.add(button10);
		buttons.add(button11);
		buttons.add(button12);
	}

	private void loadTopButtons() {
		leftButton = (Button) findViewById(R.id.leftBtn);
		rightButton = (Button) findViewById(R.id.rightBtn);
	}

	@Override
	public void initData() {
		// Needs contentView and buttons from initUI, so initUI must run first.
		manager = new ContentManager(contentView);
		for (BottomButton b : buttons) {
			// Every button gets the same full list, itself included, so any one of them can reach
			// the rest of the group.
			b.setRelatedButtons(buttons);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only while nothing has been shown yet, so returning to the activity keeps the
		// current tab instead of resetting to the first one.
		if (currentWindow == null) {
			// Whichever code creates the fragment for this tag first decides its constructor
			// argument, because the guard skips creation once the tag exists. If onResume runs
			// first it passes "207"; a later button1 click reuses that fragment and never builds
			// the "201" one.
			if (!manager.hasFragment("华龙公告")) {
				manager.addFragment("华龙公告", new NewsListFragment(this, "207"));
			}
			currentWindow = manager.showFragment("华龙公告");
			// Only the first tab's button is marked selected here, because this path does not go
			// through a click.
			button1.setSelected();
		}
	}

	@Override
	public void hookEvent() {
		button1.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("华龙公告")) {
					manager.addFragment("华龙公告",
							new NewsListFragment(MainFrame.this, "201"));
				}
				currentWindow = manager.showFragment("华龙公告");
				// Called after currentWindow is assigned, so the newly shown fragment is the one
				// that sets up the top buttons.
				setTopButton();
			}
		});
		button2.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("华龙证券内参")) {
					manager.addFragment("华龙证券内参",
							new DailyFragment(MainFrame.this, "201"));
				}
				currentWindow = manager.showFragment("华龙证券内参");
				setTopButton();
			}
		});
		button3.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("趋势策略资讯")) {
					manager.addFragment("趋势策略资讯",
							new DailyFragment(MainFrame.this, "202"));
				}
				currentWindow = manager.showFragment("趋势策略资讯");
				setTopButton();
			}
		});
		button4.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("板块联动资讯")) {
					manager.addFragment("板块联动资讯",
							new DailyFragment(MainFrame.this, "203"));
				}
				currentWindow = manager.showFragment("板块联动资讯");
				setTopButton();
			}
		});
		button5.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("个股精研资讯")) {
					manager.addFragment("个股精研资讯",
							new DailyFragment(MainFrame.this, "204"));
				}
				currentWindow = manager.showFragment("个股精研资讯");
				setTopButton();
			}
		});
		button6.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("盘面直通车")) {
					manager.addFragment("盘面直通车",
							new NewsListFragment(MainFrame.this, "205"));
				}
				currentWindow = manager.showFragment("盘面直通车");
				setTopButton();
			}
		});
		button7.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("华龙股搜")) {
					manager.addFragment("华龙股搜",
							new StockSearchFragment(MainFrame.this, "206"));
				}
				currentWindow = manager.showFragment("华龙股搜");
				setTopButton();
			}
		});
		button8.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("收藏夹")) {
					manager.addFragment("收藏夹", new FavoritFragment(MainFrame.this));
				}

				currentWindow = manager.showFragment("收藏夹");
				// Unlike most tabs, this tag is removed straight after it is shown. The
				// hasFragment guard above then decides on the next click whether a fresh fragment
				// gets built.
				manager.deleteFragment("收藏夹");
				setTopButton();
			}
		});
		button9.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("慧眼识金")) {
					manager.addFragment("慧眼识金",
							new NewsListFragment(MainFrame.this, "210"));
				}
				currentWindow = manager.showFragment("慧眼识金");
				// Same show-then-delete order as the favourites tab, so this tab's registration
				// does not persist between clicks.
				manager.deleteFragment("慧眼识金");
				setTopButton();
			}
		});
		button10.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("投顾")) {
					manager.addFragment("投顾",
							new AdviserFragment(MainFrame.this, "208"));
				}
				currentWindow = manager.showFragment("投顾");
				setTopButton();
			}
		});
		button11.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("论道")) {
					manager.addFragment("论道",
							new LunDaoFragment(MainFrame.this, "209"));
				}
				currentWindow = manager.showFragment("论道");
				setTopButton();
			}
		});
		button12.setButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!manager.hasFragment("个人信息")) {
					manager.addFragment("个人信息", new PersonInfoFragment(MainFrame.this));
				}
				currentWindow = manager.showFragment("个人信息");
				setTopButton();
			}
		});
	}

	public void setTopButton() {
		// Both buttons are hidden first so that the fragment only has to re-show the ones it uses.
		// Without this, buttons set by the previous tab would stay visible.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		currentWindow.setTopButton();
	}

	@Override
	public void onBackPressed() {
		// The fragment handles back first. Only when its goBack returns false does the activity's
		// own goBack run.
		if (!currentWindow.goBack()) {
			goBack();
		}
	}

}
