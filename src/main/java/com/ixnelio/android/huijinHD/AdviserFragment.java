/*
 * Drives an adviser screen with four left-menu entries: suggestions, questions, the user's own
 * adviser and a list of advisers. Each entry is shown in one of five stacked panels, and only one
 * panel is visible at a time. Choosing an entry calls loadPanel, which starts a BackgroundTask.
 * The task calls AdviserService for the current user, stores the result in shared fields and posts
 * an integer code to mHandler. The handler then refreshes the matching panel, or shows a toast for
 * code 0 (the server message) or -1 (a network fault). Pull-to-refresh reuses the same tasks,
 * pull-for-more runs a separate AsyncTask per list that appends the next page, and tapping a
 * question loads its detail into a panel that goBack closes.
 */
package com.ixnelio.android.huijinHD;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.android.services.Imp.AdviserService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.fresh.PullDownView;
import com.welnera.vo.QuestionVO;
import com.welnera.vo.SubCatalogVO;
import com.welnera.vo.SuggestVO;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.QuestionListResult;
import com.welnera.wsresult.QuestionResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.SuggestListResult;
import com.welnera.wsresult.UserListResult;
import com.welnera.wsresult.UserResult;
import com.ixnelio.android.huijinHD.view.AdviserAdapter;
import com.ixnelio.android.huijinHD.view.CatalogAdapter;
import com.ixnelio.android.huijinHD.view.CatalogListView;
import com.ixnelio.android.huijinHD.view.FragmentBase;
import com.ixnelio.android.huijinHD.view.NewQuestionDialog;
import com.ixnelio.android.huijinHD.view.QuestionAdapter;
import com.ixnelio.android.huijinHD.view.SuggestAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdviserFragment extends FragmentBase {
	// listview data
	private CopyOnWriteArrayList<UserVO> advisers;
	/**
	 * The three lists are filled by background work and read by the adapters on the UI thread. A
	 * CopyOnWriteArrayList iterates over a snapshot, so an adapter read does not throw
	 * ConcurrentModificationException while a task changes the list.
	 */
	private CopyOnWriteArrayList<QuestionVO> questions;
	private CopyOnWriteArrayList<SuggestVO> suggestions;

	// UI
	private PullDownView advisersList;
	private PullDownView questionList;
	private PullDownView suggestionList;
	private LinearLayout myAdviserPanel;
	private LinearLayout myAdviserPanelIntro;
	private LinearLayout advisersPanel;
	private LinearLayout questionPanel;
	private LinearLayout questionDetailPanel;
	private LinearLayout suggestionPanel;

	/**
	 * Adviser portrait downloaded by loadMyAdviserTask. It stays null when the adviser has no
	 * photo URL, and updateMyAdviser then leaves the image view as it was.
	 */
	private Drawable photo;

	/**
	 * Each value is the panel's position in the panels list built by initUI. Values 0 to 3 also
	 * match the left menu order, so a menu position can be passed straight to loadPanel.
	 * PANEL_MY_ADVISER_INTRO has no menu entry and appears only through handler code 6.
	 */
	public static final int PANEL_SUGGESTION = 0;
	public static final int PANEL_QUESTION = 1;
	public static final int PANEL_MY_ADVISER = 2;
	public static final int PANEL_ADVISERS = 3;
	public static final int PANEL_MY_ADVISER_INTRO = 4;

	private Button leftButton;

	private Button rightButton;
	private CatalogListView leftNavigator;

	// for pagination
	private int advisersPage = 1;

	/**
	 * Last page loaded for each list. A refresh resets it to 1 and each successful load-more
	 * raises it by one, so the next load-more asks for page + 1.
	 */
	private int suggestionPage = 1;

	private BackgroundTask loadAdviserListTask;
	private BackgroundTask loadSuggestionListTask;

	private BackgroundTask loadQuestionListTask;

	private BackgroundTask loadMyAdviserTask;

	private int questionPage = 1;
	private List<LinearLayout> panels;
	private AdviserService adviserService;
	/**
	 * Message of the most recent service result from any task. Handler code 0 shows it, so it
	 * holds whichever task wrote last.
	 */
	private String responeMsg;
	private UserVO currentUser;
	/**
	 * Timestamps from the last page of each list. The suggestion and question load-more calls send
	 * theirs back; the adviser load-more call does not.
	 */
	private String advisersTimestamp;
	private String suggestionTimestamp;
	private String questionTimestamp;

	/**
	 * Set only when the my-adviser request succeeds. newQuestion refuses to open the dialog while
	 * it is null.
	 */
	private UserVO myAdviser;
	private PullDownView.OnPullDownListener suggestionListListener;
	private PullDownView.OnPullDownListener questionListListener;
	private PullDownView.OnPullDownListener advisersListListener;
	/**
	 * Question detail written by showQuestionDetail's task and read by updateQuestionDetail when
	 * code 5 arrives.
	 */
	private QuestionVO tmpQuestion;

	/**
	 * initData runs right after the base constructor and calls getListView on the three list
	 * views, so those fields must already be set by then.
	 */
	public AdviserFragment(Context context, String catalogId) {
		super(context);
		initData();
	}

	@Override
	public void initUI() {
		this.loadLayout(R.layout.adviser);
		leftNavigator = (CatalogListView) this.getView(R.id.leftNavigator);

		this.myAdviserPanel = (LinearLayout) this.getView(R.id.myAdviserPanel);
		this.advisersPanel = (LinearLayout) this.getView(R.id.advisersPanel);
		this.suggestionPanel = (LinearLayout) this
				.getView(R.id.suggestionPanel);
		this.questionPanel = (LinearLayout) this.getView(R.id.questionPanel);
		this.myAdviserPanelIntro = (LinearLayout) this
				.getView(R.id.myAdviserPanelIntro);
		this.questionDetailPanel = (LinearLayout) this
				.getView(R.id.questionDetail);

		// The add order matters: each panel's index must equal its PANEL_ constant, because
		// showPanel looks panels up by that number.
		panels = new ArrayList<LinearLayout>();
		panels.add(suggestionPanel);
		panels.add(questionPanel);
		panels.add(myAdviserPanel);
		panels.add(advisersPanel);
		panels.add(myAdviserPanelIntro);

		advisersList = (PullDownView) this.getView(R.id.advisersList);
		suggestionList = (PullDownView) this.getView(R.id.suggestionList);
		questionList = (PullDownView) this.getView(R.id.questionList);

		this.initLeftNavigator();
	}

	@Override
	public void initData() {
		// mContext is cast to BaseActivity. Without an application object, the service and current
		// user stay null, so every later request throws inside its try block and is reported as a
		// network fault.
		BaseApplication application = ((BaseActivity) mContext).application;
		if (application != null) {
			adviserService = new AdviserService(application.userAgent);
			currentUser = application.currentUser;
		}

		advisers = new CopyOnWriteArrayList<UserVO>();
		questions = new CopyOnWriteArrayList<QuestionVO>();
		suggestions = new CopyOnWriteArrayList<SuggestVO>();

		// Adapters are bound here to the same list objects the tasks later fill, so later updates
		// only need notifyDataSetChanged.
		advisersList.getListView().setAdapter(
				new AdviserAdapter(mContext, advisers));

		questionList.getListView().setAdapter(
				new QuestionAdapter(questions, mContext));

		suggestionList.getListView().setAdapter(
				new SuggestAdapter(suggestions, mContext));

		this.loadBackgroundTasks();
		this.loadPullDownListeners();

		questionList.setOnPullDownListener(questionListListener);

		advisersList.setOnPullDownListener(advisersListListener);
		suggestionList.setOnPullDownListener(suggestionListListener);

	}

	/**
	 * Each task makes its service call in doInBackground and reaches the UI only through mHandler
	 * codes: 1 or 6 for my adviser, 4 for advisers, 2 for suggestions, 3 for questions, 0 for a
	 * non-success result and -1 for an exception.
	 */
	private void loadBackgroundTasks() {
		loadMyAdviserTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					UserResult result = adviserService.adviser(currentUser.id);
					responeMsg = result.msg;
					// A non-success code sends 6 rather than 0, so this case shows the intro panel
					// instead of the server message.
					if (result.code == Result.CODE_SUCCESS) {
						myAdviser = result.user;
						// A null or empty photo URL skips the download and leaves photo unchanged.
						if (myAdviser.photo != null
								&& !myAdviser.photo.equals("")) {
							URL url = new URL(myAdviser.photo);
							InputStream in = url.openStream();
							// The image is decoded straight from the network stream. If opening or
							// decoding throws, the catch sends -1 even though myAdviser is already
							// set, so newQuestion still works.
							photo = Drawable.createFromStream(in,
									"");
							in.close();
						}
						mHandler.obtainMessage(1)
								.sendToTarget();
					} else
						mHandler.obtainMessage(6)
								.sendToTarget();
				} catch (Exception e) {
					mHandler.obtainMessage(-1)
							.sendToTarget();
					e.printStackTrace();
				}
			}
		};

		loadAdviserListTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// A refresh always asks for page 1 and then resets advisersPage, so the next
					// load-more continues from page 2.
					UserListResult result = adviserService.more(
							currentUser.id, 1, BaseActivity.LOAD_NUM);
					responeMsg = result.msg;
					if (result.code == Result.CODE_SUCCESS) {
						refill(advisers, result.list);
						advisersTimestamp = result.timestamp;
						advisersPage = 1;
						mHandler.obtainMessage(4)
								.sendToTarget();
					} else
						mHandler.obtainMessage(0)
								.sendToTarget();
				} catch (Exception e) {
					mHandler.obtainMessage(-1)
							.sendToTarget();
					e.printStackTrace();
				}
			}
		};

		loadSuggestionListTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// This call passes no page or timestamp. On success, the page counter returns
					// to 1 and the returned timestamp is kept for load-more.
					SuggestListResult result = adviserService.suggestList(
							currentUser.id, BaseActivity.LOAD_NUM);
					responeMsg = result.msg;

					if (result.code == Result.CODE_SUCCESS) {
						refill(suggestions, result.list);
						suggestionPage = 1;
						suggestionTimestamp = result.timestamp;
						mHandler.obtainMessage(2)
								.sendToTarget();
					} else
						mHandler.obtainMessage(0)
								.sendToTarget();
				} catch (Exception e) {
					mHandler.obtainMessage(-1)
							.sendToTarget();
					e.printStackTrace();
				}
			}
		};

		loadQuestionListTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					QuestionListResult result = adviserService.questionList(
							currentUser.id, BaseActivity.LOAD_NUM);
					responeMsg = result.msg;

					if (result.code == Result.CODE_SUCCESS) {
						refill(questions, result.list);
						questionPage = 1;
						questionTimestamp = result.timestamp;
						mHandler.obtainMessage(3)
								.sendToTarget();
					} else
						mHandler.obtainMessage(0)
								.sendToTarget();
				} catch (Exception e) {
					mHandler.obtainMessage(-1)
							.sendToTarget();
					e.printStackTrace();
				}
			}
		};

	}

	// 下拉事件监听器
	private void loadPullDownListeners() {
		// onRefresh reruns the first-page task. onMore appends the next page without clearing what
		// is already shown.
		advisersListListener = new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				loadAdviserListTask.excute();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onMore() {
				// A non-1 code returns an empty list, which onPostExecute reports as "no more
				// data", and an exception returns null, reported as a network fault. notifyDidMore
				// is called in both branches, so the footer always leaves its loading state.
				AsyncTask loadMoreTask = new AsyncTask<Integer, Integer, CopyOnWriteArrayList<UserVO>>() {
					protected CopyOnWriteArrayList<UserVO> doInBackground(
							Integer... params) {
						CopyOnWriteArrayList<UserVO> list = new CopyOnWriteArrayList<UserVO>();
						try {
							UserListResult result = adviserService.more(
									currentUser.id, params[0], BaseActivity.LOAD_NUM);

							if (result.code == Result.CODE_SUCCESS) {
								// The counter and timestamp change on the worker thread before
								// onPostExecute runs. A successful but empty page still advances
								// advisersPage while the user sees the "no more data" toast.
								advisersTimestamp = result.timestamp;
								advisersPage++;
								list.addAll(result.list);
							}
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
						return list;
					}

					protected void onPostExecute(
							CopyOnWriteArrayList<UserVO> list) {
						if (list != null && list.size() > 0) {
							advisers.addAll(list);
							updateAdvisers();
						} else
							Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据",
									Toast.LENGTH_SHORT).show();
						advisersList.notifyDidMore();
					}
				};
				// Example: after a refresh advisersPage is 1, so this asks for page 2. On success
				// the counter becomes 2, and the next pull asks for page 3.
				loadMoreTask.execute(new Integer[] { advisersPage + 1 });
			}
		};

		suggestionListListener = new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				loadSuggestionListTask.excute();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onMore() {
				AsyncTask loadMoreTask = new AsyncTask<Integer, Integer, CopyOnWriteArrayList<SuggestVO>>() {
					protected CopyOnWriteArrayList<SuggestVO> doInBackground(
							Integer... params) {
						CopyOnWriteArrayList<SuggestVO> list = new CopyOnWriteArrayList<SuggestVO>();
						try {
							// Unlike the adviser list, this call also sends the timestamp saved by
							// the last load, along with the requested page.
							SuggestListResult result = adviserService
									.suggestList(currentUser.id, BaseActivity.LOAD_NUM,
											params[0], suggestionTimestamp);

							if (result.code == Result.CODE_SUCCESS) {
								suggestionTimestamp = result.timestamp;
								suggestionPage++;
								list.addAll(result.list);
							}
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
						return list;
					}

					protected void onPostExecute(
							CopyOnWriteArrayList<SuggestVO> list) {
						// As with advisers, null means an exception, while an empty list means a
						// non-success code or an empty page. notifyDidMore runs in every case.
						if (list != null && list.size() > 0) {
							suggestions.addAll(list);
							updateSuggestions();
						} else
							Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据",
									Toast.LENGTH_SHORT).show();
						suggestionList.notifyDidMore();
					}
				};
				loadMoreTask.execute(new Integer[] { suggestionPage + 1 });
			}
		};

		questionListListener = new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				loadQuestionListTask.excute();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onMore() {
				AsyncTask loadMoreTask = new AsyncTask<Integer, Integer, CopyOnWriteArrayList<QuestionVO>>() {
					protected CopyOnWriteArrayList<QuestionVO> doInBackground(
							Integer... params) {
						CopyOnWriteArrayList<QuestionVO> list = new CopyOnWriteArrayList<QuestionVO>();
						try {
							QuestionListResult result = adviserService
									.questionList(currentUser.id, BaseActivity.LOAD_NUM,
											params[0], questionTimestamp);

							if (result.code == Result.CODE_SUCCESS) {
								questionTimestamp = result.timestamp;
								questionPage++;
								list.addAll(result.list);
							}
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
						return list;
					}

					protected void onPostExecute(
							CopyOnWriteArrayList<QuestionVO> list) {
						if (list != null && list.size() > 0) {
							questions.addAll(list);
							updateQuestions();
						} else
							Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据",
									Toast.LENGTH_SHORT).show();
						questionList.notifyDidMore();
					}
				};
				loadMoreTask.execute(new Integer[] { questionPage + 1 });
			}
		};

	}

	/**
	 * Only starts a load; the panel becomes visible later, when the handler's update method calls
	 * showPanel. PANEL_MY_ADVISER_INTRO and any other number match no case and do nothing.
	 */
	public void loadPanel(int panelIndex) {
		switch (panelIndex) {
		case PANEL_SUGGESTION:
			loadSuggestionListTask.excute();
			break;
		case PANEL_QUESTION:
			loadQuestionListTask.excute();
			break;

		case PANEL_ADVISERS:
			loadAdviserListTask.excute();
			break;

		case PANEL_MY_ADVISER:
			loadMyAdviserTask.excute();
			break;
		}
	}

	@Override
	public void hookEvent() {
		// The menu position is used directly as a panel number. An open question detail is hidden
		// first so it does not stay up after switching entries.
		leftNavigator.setCatalogSelectedListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hideQuestionDetail();
				loadPanel(position);
			}
		});

		questionList.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is used directly as an index into questions.
						showQuestionDetail(questions.get(position).id);
					}
				});

	}

	// Left Menu
	private void initLeftNavigator() {
		// The menu order must match PANEL_ numbers 0 to 3, because the click position goes
		// straight to loadPanel.
		CopyOnWriteArrayList<SubCatalogVO> catalogList = new CopyOnWriteArrayList<SubCatalogVO>();
		SubCatalogVO cat1 = new SubCatalogVO();
		SubCatalogVO cat2 = new SubCatalogVO();
		SubCatalogVO cat3 = new SubCatalogVO();
		SubCatalogVO cat4 = new SubCatalogVO();
		cat1.name = "投顾建议";
		cat2.name = "我的咨询";
		cat3.name = "我的投顾";
		cat4.name = "投顾群英会";
		catalogList.add(cat1);
		catalogList.add(cat2);
		catalogList.add(cat3);
		catalogList.add(cat4);
		CatalogAdapter adapter = new CatalogAdapter(mContext, catalogList);
		leftNavigator.setAdapter(adapter);

		// set initial select
		leftNavigator.post(new Runnable() {
			public void run() {
				// Posting defers setSelection until the view's message queue runs it, after the
				// current setup finishes. It highlights position 2, the my-adviser entry.
				leftNavigator.setSelection(PANEL_MY_ADVISER);
			}
		});
	}

	/**
	 * Shows the my-adviser panel first, even when myAdviser is null, and then fills the text
	 * fields only if an adviser is set. Any exception while looking up or casting views is
	 * printed, and the panel keeps whatever it showed before.
	 */
	private void updateMyAdviser() {
		this.showPanel(PANEL_MY_ADVISER);
		try {

			TextView nameView;
			TextView serviceStartDate;
			TextView serviceEndDate;
			TextView jobLevel;
			TextView certificationID;
			TextView workYear;
			TextView remark;

			ImageView photoView;
			TextView todayIncome;

			TextView totalIncome;
			TextView incomeRate;

			TextView reputation;

			TextView reputationRate;

			TextView grandTotalHighIncome;
			TextView startDate;
			TextView grandTotalLowIncome;

			nameView = (TextView) myAdviserPanel.findViewById(R.id.name);

			photoView = (ImageView) myAdviserPanel.findViewById(R.id.photo);

			serviceStartDate = (TextView) myAdviserPanel
					.findViewById(R.id.serviceStartDate);

			serviceEndDate = (TextView) myAdviserPanel
					.findViewById(R.id.serviceEndDate);

			jobLevel = (TextView) myAdviserPanel.findViewById(R.id.jobType);

			certificationID = (TextView) myAdviserPanel
					.findViewById(R.id.certificationID);

			workYear = (TextView) myAdviserPanel.findViewById(R.id.workYear);

			remark = (TextView) myAdviserPanel.findViewById(R.id.remark);

			if (photo != null)
				photoView.setImageDrawable(photo);

			todayIncome = (TextView) myAdviserPanel
					.findViewById(R.id.todayIncome);

			totalIncome = (TextView) myAdviserPanel
					.findViewById(R.id.totalIncome);

			incomeRate = (TextView) myAdviserPanel.findViewById(R.id.incomeRate);

			reputation = (TextView) myAdviserPanel.findViewById(R.id.reputation);

			reputationRate = (TextView) myAdviserPanel
					.findViewById(R.id.reputationRate);

			grandTotalHighIncome = (TextView) myAdviserPanel
					.findViewById(R.id.grandTotalHighIncome);

			startDate = (TextView) myAdviserPanel.findViewById(R.id.startDate);

			grandTotalLowIncome = (TextView) myAdviserPanel
					.findViewById(R.id.grandTotalLowIncome);

			if (this.myAdviser != null) {
				nameView.setText(myAdviser.name);

				jobLevel.setText(myAdviser.certificate);
				serviceStartDate.setText(myAdviser.startTime);
				serviceEndDate.setText(myAdviser.endTime);
				remark.setText(myAdviser.remark);
				certificationID.setText(myAdviser.certificateNo);
				// Concatenating with an empty string makes a String, so the CharSequence overload
				// of setText is used.
				workYear.setText(myAdviser.workYear + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached through code 6. Html.fromHtml turns the paragraph tags of this fixed text into
	 * styled text with paragraph breaks for the TextView.
	 */
	private void updateMyAdviserIntro() {
		this.showPanel(PANEL_MY_ADVISER_INTRO);
		TextView advisersIntroText = (TextView) myAdviserPanelIntro
				.findViewById(R.id.advisersIntroText);

		advisersIntroText
				.setText(Html
						.fromHtml("<p>投资顾问引领了理财服务的始终，推动了各项服务的进展，是您与整个专户理财服务团队之间沟通的桥梁。</p>"
								+ "<p>投资顾问作为一项独立的服务内容，不在黄金眼的资费内容中，黄金眼是投顾服务最完美的服务载体，它能使投资顾问的各项报告内容，投资建议以最迅捷的方式向您传递，使您的投资尽在掌握。</p>"
								+ "<p>如何签约一名投顾：</p>"
								+ "<p>在投顾群英会中，您可以选择一名适合您的投资顾问，并致电示例咨询公司，咨询签约详情及服务费用。</p>"
								+ "<p>投资顾问服务简介："
								+ "身兼多能的金融通才；强势的专业背景；良好的职业素质。为您提供最专业的金融理财服务，帮助您理解财务知识和投资常识，了解专户理财业务；帮助您理解投资机会和一般的投资误区；引导您理解和评价风险。"
								+ "全面了解您的财务状况和需求，帮助您确定理财目标. 量身定制的投资方案。"
								+ "每个您特定的投资组合都将在规定的期限出一份投资组合报告，这份报告不仅包括投资组合在过去的时间段内的业绩表现，也包括投资组合经理对投资业绩的评价与解释，对未来投资环境的判断。"
								+ "投资顾问将帮助您解读这份报告，帮助评价投资组合运作是否符合您的目标。"
								+ "帮助您对上一年的投资决策做一个回顾，确定是否要维持目前的资产配置或根据您的财务目标或投资期限的改变做出调整。</p>"));
	}

	/**
	 * Runs after a refresh (code 4) and after load-more. It ends the loading state, shows the
	 * advisers panel and tells the adapter the list changed. When the list view has header or
	 * footer views, ListView wraps the adapter in a HeaderViewListAdapter, so the AdviserAdapter
	 * is taken from getWrappedAdapter.
	 */
	private void updateAdvisers() {
		advisersList.notifyDidLoad();

		this.showPanel(PANEL_ADVISERS);
		AdviserAdapter adapter;
		if (advisersList.getListView().getAdapter() == null)
			adapter = new AdviserAdapter(mContext, advisers);
		else {
			if (advisersList.getListView().getAdapter() instanceof HeaderViewListAdapter)
				adapter = ((AdviserAdapter) ((HeaderViewListAdapter) advisersList
						.getListView().getAdapter()).getWrappedAdapter());
			else
				adapter = (AdviserAdapter) advisersList.getListView()
						.getAdapter();

			adapter.notifyDataSetChanged();
			advisersList.notifyDidRefresh();
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Same steps as updateAdvisers, applied to the question list, its panel and its
	 * QuestionAdapter.
	 */
	private void updateQuestions() {
		questionList.notifyDidLoad();

		this.showPanel(PANEL_QUESTION);
		QuestionAdapter adapter;

		if (questionList.getListView().getAdapter() == null)
			adapter = new QuestionAdapter(questions, mContext);
		else {
			if (questionList.getListView().getAdapter() instanceof HeaderViewListAdapter)
				adapter = ((QuestionAdapter) ((HeaderViewListAdapter) questionList
						.getListView().getAdapter()).getWrappedAdapter());
			else
				adapter = (QuestionAdapter) questionList.getListView()
						.getAdapter();

			adapter.notifyDataSetChanged();
			questionList.notifyDidRefresh();
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Same steps as updateAdvisers, applied to the suggestion list, its panel and its
	 * SuggestAdapter.
	 */
	private void updateSuggestions() {
		suggestionList.notifyDidLoad();

		this.showPanel(PANEL_SUGGESTION);
		SuggestAdapter adapter;

		if (suggestionList.getListView().getAdapter() == null)
			adapter = new SuggestAdapter(suggestions, mContext);
		else {
			if (suggestionList.getListView().getAdapter() instanceof HeaderViewListAdapter)
				adapter = ((SuggestAdapter) ((HeaderViewListAdapter) suggestionList
						.getListView().getAdapter()).getWrappedAdapter());
			else
				adapter = (SuggestAdapter) suggestionList.getListView()
						.getAdapter();

			adapter.notifyDataSetChanged();
			suggestionList.notifyDidRefresh();
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * A question can only be sent once the my-adviser request has succeeded. Until then, the
	 * button only shows a toast.
	 */
	private void newQuestion() {
		if (this.myAdviser == null) {
			Toast.makeText(mContext, "对不起！您还没有签约的顾问！",
					Toast.LENGTH_SHORT).show();

		} else {
			NewQuestionDialog dialog = new NewQuestionDialog(mContext);
			dialog.setAdviser(this.myAdviser);
			dialog.show();
		}
	}

	/**
	 * Numbers outside 0 to 4 are ignored. If the chosen panel is already visible nothing changes;
	 * otherwise every listed panel is hidden first, so the chosen one ends up the only visible
	 * panel in the list.
	 */
	public void showPanel(int panelId) {
		if (panelId < 0 || panelId > 4)
			return;

		LinearLayout panel = panels.get(panelId);
		if (panel.getVisibility() != View.VISIBLE) {
			// hide all panels
			for (LinearLayout leftPanel : panels) {
				leftPanel.setVisibility(View.GONE);
			}

			// show selected panel
			panel.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Loads one question by id in the background. It sends code 5 with the result in tmpQuestion,
	 * code 0 on a non-success result, or -1 on an exception.
	 */
	private void showQuestionDetail(final String questionId) {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					QuestionResult result = adviserService.question(questionId);
					responeMsg = result.msg;
					if (result.code == Result.CODE_SUCCESS) {
						tmpQuestion = result.question;
						mHandler.obtainMessage(5)
								.sendToTarget();
					} else
						mHandler.obtainMessage(0)
								.sendToTarget();
				} catch (Exception e) {
					mHandler.obtainMessage(-1)
							.sendToTarget();
					e.printStackTrace();
				}
			}
		};
		task.excute();
	}

	/**
	 * Does nothing while no question has been loaded. The answer is parsed as HTML while title and
	 * content are plain text, and the panel is made visible only when it was GONE.
	 */
	private void updateQuestionDetail() {
		if (tmpQuestion != null) {
			TextView questiontTitleText = (TextView) questionDetailPanel
					.findViewById(R.id.questiontTitle);

			TextView questionContentText = (TextView) questionDetailPanel
					.findViewById(R.id.questionContent);

			TextView answerContentText = (TextView) questionDetailPanel
					.findViewById(R.id.answerContent);

			questiontTitleText.setText(tmpQuestion.title);
			questionContentText.setText(tmpQuestion.content);
			answerContentText.setText(Html.fromHtml(tmpQuestion.answer));

			if (questionDetailPanel.getVisibility() == View.GONE)
				questionDetailPanel.setVisibility(View.VISIBLE);
		}

	}

	private void hideQuestionDetail() {
		if (questionDetailPanel.getVisibility() == View.VISIBLE)
			questionDetailPanel.setVisibility(View.GONE);

	}

	// Handler
	private Handler mHandler = new Handler() {
		// A Handler built with no arguments uses the looper of the thread that constructs this
		// fragment, so these updates run there rather than on the worker threads that post the
		// codes.
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 3:
				updateQuestions();
				questionList.notifyDidRefresh();
				break;

			case 4:
				updateAdvisers();
				advisersList.notifyDidRefresh();

				break;

			case 2:
				updateSuggestions();
				suggestionList.notifyDidRefresh();
				break;

			case 1:
				updateMyAdviser();
				break;

			// Code 6 is sent only by the my-adviser task, on a non-success result.
			case 6:
				updateMyAdviserIntro();
				break;

			case 5:
				updateQuestionDetail();
				break;

			// Shows responeMsg as it stands when the message is handled, which may be from a later
			// task than the one that posted the code.
			case 0:
				Toast.makeText(mContext, responeMsg, Toast.LENGTH_SHORT).show();
				break;

			case -1:
				Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public boolean goBack() {
		// Returns true only when it closed the question detail, and false otherwise.
		boolean handled = false;
		if (this.questionDetailPanel.getVisibility() == View.VISIBLE) {
			this.hideQuestionDetail();
			handled = true;
		}
		return handled;

	}

	@Override
	public void setTopButton() {
		// mContext must be a MainFrame here. Its shared right button is made visible and set to
		// open this fragment's new-question dialog.
		MainFrame mainframe = (MainFrame) this.mContext;
		leftButton = mainframe.leftButton;
		rightButton = mainframe.rightButton;

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("留言咨询");
		rightButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				newQuestion();

			}
		});
	}
}
