/*
 * Drives a four-level drill-down screen: a catalog navigator with a pageable article list, a daily
 * issue grouped into classes, one article's HTML body, and that article's comments. Each load runs
 * a background task that fills shared list fields and posts a numbered message. mHandler then
 * updates the matching views, and for issue, article and comment loads it slides the next panel
 * into view. The panels sit in panelStack in order, and currentDisplayedPanelindex tracks the top
 * visible one, which goBack and hidePanel step back down. Pull-down reloads page 1, and
 * pull-for-more appends the next page using the stored page number and timestamp for that list.
 */
package com.ixnelio.android.huijinHD;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.android.services.Imp.DicussService;
import com.welnera.android.services.Imp.FavoriteService;
import com.welnera.android.services.Imp.InformationService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.fresh.PullDownView;
import com.welnera.vo.ArticleOutlineVO;
import com.welnera.vo.ArticleVO;
import com.welnera.vo.DailyClassVO;
import com.welnera.vo.DiscussVO;
import com.welnera.vo.SubCatalogVO;
import com.welnera.wsresult.ArticleOutlineResult;
import com.welnera.wsresult.ArticleResult;
import com.welnera.wsresult.DailyArticleResult;
import com.welnera.wsresult.DiscussResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.SubCatalogResult;
import com.ixnelio.android.huijinHD.view.CatalogAdapter;
import com.ixnelio.android.huijinHD.view.CatalogListView;
import com.ixnelio.android.huijinHD.view.CommentAdapter;
import com.ixnelio.android.huijinHD.view.CommentDialog;
import com.ixnelio.android.huijinHD.view.DailyAdapter;
import com.ixnelio.android.huijinHD.view.DialyListAdapter;
import com.ixnelio.android.huijinHD.view.FragmentBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the pull listener for the article list and as the dismiss listener for comment dialogs,
 * reloading comments whenever a dialog closes.
 */
public class DailyFragment extends FragmentBase implements PullDownView.OnPullDownListener,
		DialogInterface.OnDismissListener {

	/**
	 * Id of the parent catalog whose sub-catalogs fill the left navigator; initData passes it to
	 * loadCatalog once.
	 */
	private String mBigCatalogId;
	private ExpandableListView dailyList;
	private CatalogListView leftNavigator;
	private PullDownView contentList;
	private WebView content;
	private PullDownView commentList;
	private LinearLayout dailyPanel;
	private LinearLayout articlePanel;
	private LinearLayout commentPanel;
	private LinearLayout dailyListPanel;

	/**
	 * Backing list of the navigator adapter. Background tasks refill it while the adapter reads
	 * it, and a CopyOnWriteArrayList lets readers iterate a snapshot during such writes.
	 */
	private CopyOnWriteArrayList<SubCatalogVO> catalogList;
	private List<DailyClassVO> dailyClassList;
	/**
	 * Article outlines per sub-catalog id. The entries are created once by initTmpListData, so a
	 * catalog id must be present before loadArticleList or onMore use it.
	 */
	private Map<String, CopyOnWriteArrayList<ArticleOutlineVO>> articleList;
	/**
	 * Article open in the article panel; set by loadNewsContent and read when collecting,
	 * uncollecting, and loading or replying to comments.
	 */
	private ArticleVO articleTMP;
	/**
	 * Timestamp returned with the latest comment page, sent with the next comment page request.
	 */
	private String commentTimestamp;
	/**
	 * Panels in drill-down order: daily list, issue, article, comments. showNextPanel and
	 * hidePanel move one step at a time through it.
	 */
	private List<LinearLayout> panelStack;

	private TextView dailyTitle;
	private TextView dailySummary;
	/**
	 * Outline of the opened issue; it is the single child of the prepended group and is what the
	 * showDetial button opens.
	 */
	private ArticleOutlineVO dailyOutLine;

	/**
	 * Per catalog id: the timestamp of the last page-1 load (null until a non-empty load), and the
	 * number of the last page loaded.
	 */
	private Map<String, String> timestamps;
	private Map<String, Integer> pages;
	private String mCatalog;
	private String mProduct;
	/**
	 * Written by a background task before it posts its message, so the handler shows the text of
	 * that same response.
	 */
	private String responseMsg;
	private String titleString;

	/**
	 * Number of the last comment page loaded; reset to 1 by each page-1 load and whenever a new
	 * article is shown.
	 */
	private int commentPage = 1;
	/**
	 * True until the first catalog load is handled; only that load auto-selects the first catalog.
	 */
	private boolean isFirst = true;
	private boolean isDialgoShow = false;
	private boolean isMarked = false;
	/**
	 * Index into panelStack of the topmost visible panel; 0 means only the daily list panel is
	 * shown.
	 */
	private int currentDisplayedPanelindex = 0;

	private InformationService service;
	private DicussService dicService;
	private FavoriteService favoriteService;
	private CopyOnWriteArrayList<DiscussVO> comments;
	/**
	 * Single favorite-add task built in initData; collectArticle starts this same object each
	 * time.
	 */
	private BackgroundTask collectTask;

	public DailyFragment(Context context, String bigCatalogId) {
		super(context);
		this.mBigCatalogId = bigCatalogId;
		initData();
	}

	@Override
	public void initUI() {
		loadLayout(R.layout.dailyclass_list);
		leftNavigator = (CatalogListView) getView(R.id.leftNavigator);
		dailyListPanel = (LinearLayout) getView(R.id.dailyListPanel);
		contentList = (PullDownView) getView(R.id.contentList);
		dailyPanel = (LinearLayout) getView(R.id.dailyPanel);
		dailyTitle = (TextView) getView(R.id.title);
		dailySummary = (TextView) getView(R.id.outline);
		dailyList = (ExpandableListView) getView(R.id.dailyList);
		articlePanel = (LinearLayout) getView(R.id.articleContentPanel);
		commentPanel = (LinearLayout) getView(R.id.commentPanel);
		commentList = (PullDownView) getView(R.id.commentsList);

		// A clickable panel consumes the touches it receives, so taps on it are not passed to
		// views beneath it.
		dailyPanel.setClickable(true);
		articlePanel.setClickable(true);
		commentPanel.setClickable(true);

		// The article HTML body renders here. The UTF-8 default encoding matches the encoding
		// passed with each load in updateArticleContent.
		content = (WebView) articlePanel.findViewById(R.id.newsContent);
		WebSettings setting = content.getSettings();
		setting.setBuiltInZoomControls(true);
		setting.setTextSize(WebSettings.TextSize.NORMAL);
		content.getSettings().setDefaultTextEncodingName("UTF-8");

	}

	@Override
	public void initData() {
		BaseApplication application = ((BaseActivity) mContext).application;
		// Without an application object the services stay null; each load then throws inside its
		// try block and reports message 0.
		if (application != null) {
			this.service = new InformationService(application.userAgent);
			this.dicService = new DicussService(application.userAgent);
			this.favoriteService = new FavoriteService(application.userAgent);
		}

		catalogList = new CopyOnWriteArrayList<SubCatalogVO>();
		dailyClassList = new ArrayList<DailyClassVO>();
		leftNavigator.setAdapter(new CatalogAdapter(mContext, catalogList));
		dailyList.setAdapter(new DailyAdapter(mContext, dailyClassList));
		// Order matters: index 0 is the base panel that is never hidden, and each later panel is
		// one level deeper.
		panelStack = new ArrayList<LinearLayout>();
		panelStack.add(dailyListPanel);
		panelStack.add(dailyPanel);
		panelStack.add(articlePanel);
		panelStack.add(commentPanel);
		// Reads articleTMP when it runs, so it favorites whichever article is open at that moment.
		// It posts 7 on success, 2 with the server text on refusal, and 0 on an exception.
		collectTask = new BackgroundTask(this.mHandler, this.mContext) {
			@Override
			public void doInBackground() {
				try {
					Result result = favoriteService.add(
							DailyFragment.this.application.currentUser.id,
							articleTMP.product, articleTMP.id);
					responseMsg = result.msg;
					mHandler.obtainMessage(result.code == Result.CODE_SUCCESS ? 7 : 2).sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(0).sendToTarget();
				}
			}
		};
		// Starts the chain: a successful catalog load posts message 1, which builds the
		// per-catalog maps that article loads need.
		loadCatalog(mBigCatalogId);
	}

	@Override
	public void hookEvent() {
		leftNavigator
				.setCatalogSelectedListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// The position indexes catalogList directly, because the navigator's
						// adapter is built on that list.
						loadArticleList(catalogList.get(pos).id);
					}
				});
		contentList.setOnPullDownListener(this);
		contentList.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked outline's id is used as an issue id: it loads the issue's
						// classes rather than the article body.
						loadDailyClass(((ArticleOutlineVO) parent.getItemAtPosition(position)).id);
					}
				});
		dailyList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View view, int groupPosition, int childPosition, long id) {
						// Group and child positions index dailyClassList, which holds the
						// prepended summary group at 0. Returning true marks the click as handled.
						loadNewsContent(dailyClassList.get(groupPosition).list
								.get(childPosition));
						return true;
					}
				});
		Button showDetial = (Button) dailyPanel.findViewById(R.id.showDetial);
		showDetial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the issue's own outline as an article; this is the same item the summary
				// group lists.
				loadNewsContent(dailyOutLine);
			}
		});
	}

	private void initTmpListData() {
		// The body runs only while the maps do not exist; later catalog loads leave the
		// per-catalog maps as they were.
		if (timestamps == null || pages == null) {
			timestamps = new HashMap<String, String>();
			pages = new HashMap<String, Integer>();
			articleList = new HashMap<String, CopyOnWriteArrayList<ArticleOutlineVO>>();
			// Each catalog starts at page 1 with no timestamp and an empty outline list.
			for (SubCatalogVO c : catalogList) {
				timestamps.put(c.id, null);
				pages.put(c.id, 1);
				articleList.put(c.id,
						new CopyOnWriteArrayList<ArticleOutlineVO>());
			}
			// The comment list is also created here, so comments can only be stored after the
			// first catalog load has been handled.
			comments = new CopyOnWriteArrayList<DiscussVO>();
		} else
			return;
	}

	private void selectedFirst() {
		// Posted to the navigator, so selection runs on a later pass of the main loop, after the
		// message that notified the adapter. With exactly one catalog the navigator is hidden.
		leftNavigator.post(new Runnable() {

			@Override
			public void run() {
				if (catalogList.size() > 0) {
					leftNavigator.setSelection(0);
					if (catalogList.size() == 1)
						leftNavigator.setVisibility(View.GONE);
				}
			}
		});
	}

	private void updateCatlog() {
		BaseAdapter adapter = (BaseAdapter) leftNavigator.getAdapter();
		adapter.notifyDataSetChanged();
		contentList.notifyDidLoad();
	}

	private void updateArticleList() {
		// The first call binds a new adapter to the current catalog's list; later calls swap that
		// list into the existing adapter.
		if (contentList.getListView().getAdapter() == null) {
			DialyListAdapter adapter = new DialyListAdapter(mContext,
					articleList.get(mCatalog), contentList.getListView());
			contentList.getListView().setAdapter(adapter);
		} else {
			DialyListAdapter adapter;
			// ListView wraps its adapter in HeaderViewListAdapter when header or footer views are
			// present, so the wrapper is opened before the cast.
			if (contentList.getListView().getAdapter() instanceof HeaderViewListAdapter)
				adapter = (DialyListAdapter) ((HeaderViewListAdapter) contentList
						.getListView().getAdapter()).getWrappedAdapter();
			else
				adapter = (DialyListAdapter) contentList.getListView()
						.getAdapter();
			adapter.setData(articleList.get(mCatalog));
			contentList.notifyDidRefresh();
		}
		commentList.notifyDidLoad();
		contentList.invalidate();
	}

	private void updateArticleContent() {
		TextView title = (TextView) articlePanel
				.findViewById(R.id.articleTitle);
		TextView view = (TextView) articlePanel.findViewById(R.id.postTime);
		// The title arrives as HTML and is rendered through Html.fromHtml.
		title.setText(Html.fromHtml(articleTMP.title));
		// The server's favorite flag decides the bookmark label and which action the next click
		// takes.
		this.isMarked = articleTMP.favorit;
		// A null base URL loads the HTML with no base, so relative links in it have nothing to
		// resolve against.
		content.loadDataWithBaseURL(null, articleTMP.content, "text/html",
				"UTF-8", null);
		Button showComment = (Button) articlePanel
				.findViewById(R.id.showComment);
		Button bookMark = (Button) articlePanel.findViewById(R.id.bookMark);
		if (isMarked)
			bookMark.setText("取消收藏");
		else
			bookMark.setText("收藏");
		showComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadComments();
			}
		});
		// Listeners are replaced on each article load. This one reads isMarked at click time, so
		// messages 7 and 8 switch it between collecting and uncollecting.
		bookMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMarked)
					unCollectedArticle();
				else
					collectArticle();
			}
		});
		// Advances to the article panel only if that panel is hidden. commentPage is reset so
		// comment paging for the new article starts again from 1.
		showNextPanel();
		commentPage = 1;
	}

	private void updateDailyClassList() {
		// Fixed notice text replaces the issue summary on every issue load.
		dailySummary
				.setText("市场有风险，投资需谨慎。投资者不应将本资讯为作出投资决策的唯一参考因素，亦不应认为本资讯可以取代自己的判断。本产品仅适用于高风险承受能力的投资者。示例公司全国客服电话：4001234567；甘肃省内客服电话：12345。");
		// Prepends a synthetic group that holds only dailyOutLine, so group 0 is always the issue
		// summary and the server's classes shift up by one.
		DailyClassVO tmpClass = new DailyClassVO();
		tmpClass.className = "本期要点";
		tmpClass.list = new ArrayList<ArticleOutlineVO>();
		tmpClass.list.add(dailyOutLine);
		dailyClassList.add(0, tmpClass);
		DailyAdapter adapter = (DailyAdapter) dailyList.getExpandableListAdapter();
		adapter.notifyDataSetChanged();
		// Every group is expanded, the summary included, so all outlines show without a tap.
		for (int i = 0; i < dailyClassList.size(); i++) {
			dailyList.expandGroup(i);
		}
		// Resets to the base panel and slides in the issue panel, even when the article or comment
		// panel was open.
		showDialyListPanel();
	}

	private void updateCommentList() {
		// The first call binds a new adapter to comments; later calls unwrap the existing adapter
		// and give it the list again.
		if (commentList.getListView().getAdapter() == null) {
			CommentAdapter adapter = new CommentAdapter(mContext, comments);
			commentList.getListView().setAdapter(adapter);
		} else {
			CommentAdapter adapter;
			if (commentList.getListView().getAdapter() instanceof HeaderViewListAdapter)
				adapter = (CommentAdapter) ((HeaderViewListAdapter) commentList
						.getListView().getAdapter()).getWrappedAdapter();
			else
				adapter = (CommentAdapter) commentList.getListView()
						.getAdapter();
			adapter.setData(comments);
			adapter.notifyDataSetChanged();
			commentList.notifyDidRefresh();
		}
		commentList.invalidate();
		// The pull listener and click handlers are set again on each load. Each dialog reports its
		// dismissal to this fragment, which then reloads page 1 of the comments.
		commentList.setOnPullDownListener(commentPullDownListener);
		commentList.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CommentDialog commentDialog = new CommentDialog(
								mContext);
						commentDialog.setArticle(articleTMP,
								comments.get(position));
						commentDialog.setOnDismissListener(DailyFragment.this);
						commentDialog.show();
					}
				});
		Button replyComment = (Button) commentPanel
				.findViewById(R.id.replyComment);
		replyComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentDialog commentDialog = new CommentDialog(
						mContext);
				// Opens the dialog for the open article with no comment selected.
				commentDialog.setArticle(articleTMP, null);
				commentDialog.setOnDismissListener(DailyFragment.this);
				commentDialog.show();
			}
		});
		// Moves to the comment panel only when it is hidden. On a refresh or a more-load it is
		// already visible, so the index stays at 3.
		showNextPanel();
	}

	public void loadCatalog(final String catId) {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {

			@Override
			public void doInBackground() {
				try {
					// On success the navigator list is refilled and message 1 follows. Otherwise
					// message 2 shows the server text, and any exception sends 0.
					SubCatalogResult result = service.subCatalog(catId);
					if (result.code == Result.CODE_SUCCESS) {
						refill(catalogList, result.list);
						titleString = result.catalog.name;
						responseMsg = result.msg;
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						responseMsg = result.msg;
						mHandler.obtainMessage(2)
								.sendToTarget();
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		};
		task.excute();
	}

	public void loadArticleList(final String catalogId) {
		// mCatalog is set before the request, so refresh and onMore target this catalog even if
		// this load fails.
		mCatalog = catalogId;
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {

			@Override
			public void doInBackground() {
				try {
					ArticleOutlineResult result = service.articlelist(
							catalogId, BaseActivity.LOAD_NUM);
					if (result.code == Result.CODE_SUCCESS) {
						// Replaces the catalog's outlines with page 1 and resets its page to 1.
						// The timestamp is updated only when the page is non-empty, so an empty
						// result keeps the old one.
						refill(articleList.get(catalogId), result.list);
						pages.put(catalogId, 1);
						if (result.list != null && !result.list.isEmpty()) {
							mProduct = result.list.get(0).product;
							timestamps.put(catalogId, result.timestamp);
						}
						responseMsg = result.msg;
						mHandler.sendEmptyMessage(3);
					} else {
						responseMsg = result.msg;
						mHandler.sendEmptyMessage(2);
					}

				} catch (Exception e) {
					mHandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		};
		task.excute();
	}

	public void loadNewsContent(final ArticleOutlineVO article) {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {

			@Override
			public void doInBackground() {
				try {
					// Fetches the full article by the outline's product and id.
					ArticleResult result = service.article(article.product,
							article.id);
					if (result.code == Result.CODE_SUCCESS) {
						articleTMP = result.article;
						responseMsg = result.msg;
						mProduct = result.article.product;
						mHandler.obtainMessage(4)
								.sendToTarget();
					} else {
						responseMsg = result.msg;
						mHandler.obtainMessage(2)
								.sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(0).sendToTarget();
				}
			}
		};
		task.excute();
	}

	private void loadComments() {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {

			@Override
			public void doInBackground() {
				try {
					// With no open article the task posts no message, and the comment list stays
					// unchanged.
					if (articleTMP != null) {
						DiscussResult result = dicService.list(
								articleTMP.product, articleTMP.id,
								BaseActivity.LOAD_NUM);
						if (result.code == Result.CODE_SUCCESS) {
							// Page 1 replaces the stored comments, and its timestamp becomes the
							// base for the comment onMore.
							refill(comments, result.list);
							commentTimestamp = result.timestamp;
							commentPage = 1;
							mHandler.obtainMessage(6)
									.sendToTarget();
						} else {
							responseMsg = result.msg;
							mHandler.obtainMessage(2)
									.sendToTarget();
						}

					}
				} catch (Exception e) {
					mHandler.obtainMessage(0).sendToTarget();
					e.printStackTrace();
				}
			}
		};
		task.excute();
	}

	@Override
	public void onRefresh() {
		// Pull-down on the article list reloads page 1 of the current catalog.
		loadArticleList(mCatalog);
	}

	/**
	 * Sends the catalog's stored timestamp so later pages follow the list from the last refresh. A
	 * refused request returns an empty list, so it also shows the "no more data" toast, and a
	 * network fault returns null. notifyDidMore is always called to end the loading state.
	 */
	@Override
	public void onMore() {
		// loads the next page of the current catalog and appends it
		new AsyncTask<Integer, Integer, CopyOnWriteArrayList<ArticleOutlineVO>>() {

			@Override
			protected CopyOnWriteArrayList<ArticleOutlineVO> doInBackground(
					Integer... page) {
				CopyOnWriteArrayList<ArticleOutlineVO> tmpList = new CopyOnWriteArrayList<ArticleOutlineVO>();
				try {
					ArticleOutlineResult result = service.articlelist(mCatalog,
							BaseActivity.LOAD_NUM, page[0], timestamps
									.get(mCatalog));
					if (result.code == Result.CODE_SUCCESS) {
						// pages advances only on success. After a refresh pages holds 1, so onMore
						// asks for page 2 and on success stores 2; the next call then asks for 3.
						pages.put(mCatalog, page[0].intValue());
						tmpList.addAll(result.list);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

				return tmpList;
			}

			@Override
			protected void onPostExecute(
					CopyOnWriteArrayList<ArticleOutlineVO> list) {
				if (list != null && list.size() > 0) {
					// Appends to the same list the adapter holds, then updateArticleList hands
					// that list to the adapter again.
					articleList.get(mCatalog).addAll(list);
					updateArticleList();
				} else {
					Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据", Toast.LENGTH_SHORT)
							.show();
				}
				contentList.notifyDidMore();
			}

		}.execute(pages.get(mCatalog) + 1);
	}

	private PullDownView.OnPullDownListener commentPullDownListener = new PullDownView.OnPullDownListener() {

		@Override
		public void onRefresh() {
			loadComments();
		}

		// commentPage is advanced only on success. Starting from 1, the first request asks for
		// page 2 and sets commentPage to 2, so the next request asks for page 3. The product is
		// the open article's.
		@Override
		public void onMore() {
			new AsyncTask<Integer, Integer, CopyOnWriteArrayList<DiscussVO>>() {

				@Override
				protected CopyOnWriteArrayList<DiscussVO> doInBackground(
						Integer... page) {
					CopyOnWriteArrayList<DiscussVO> tmpList = new CopyOnWriteArrayList<DiscussVO>();
					try {
						// articleTMP is read on the background thread, so the article open at that
						// moment is used.
						DiscussResult result = dicService.list(articleTMP.product,
								articleTMP.id, BaseActivity.LOAD_NUM, page[0],
								commentTimestamp);
						if (result.code == Result.CODE_SUCCESS) {
							// Each page's timestamp replaces the stored one, unlike the article
							// list, which keeps its page-1 timestamp.
							commentTimestamp = result.timestamp;
							commentPage++;
							tmpList.addAll(result.list);
						}
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return tmpList;
				}

				@Override
				protected void onPostExecute(CopyOnWriteArrayList<DiscussVO> list) {
					if (list != null && list.size() > 0) {
						comments.addAll(list);
						updateCommentList();
					} else {
						Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据", Toast.LENGTH_SHORT)
								.show();
					}
					commentList.notifyDidMore();
				}

			}.execute(commentPage + 1);
		}
	};
	/**
	 * Handler() binds to the Looper of the thread that creates the fragment, so view updates after
	 * a load run there. Messages carry only a code; the data arrives through fields.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // catalog loaded
				updateCatlog();
				if (isFirst) {
					selectedFirst();
					isFirst = false;
				}
				// Builds the per-catalog maps after the first successful catalog load; later calls
				// return without changes.
				initTmpListData();
				break;
			case 3: // article list loaded
				updateArticleList();
				contentList.notifyDidRefresh();
				commentList.notifyDidRefresh();
				break;
			case 4: // article content loaded
				updateArticleContent();
				break;
			case 6: // comments loaded
				updateCommentList();
				commentList.notifyDidRefresh();
				break;
			case 5: // daily classes loaded
				updateDailyClassList();
				break;
			case 2: // server response message
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT)
						.show();
				break;
			case 0: // network failure
				Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
				break;
			case 7: // article collected
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT)
						.show();
				Button mark = (Button) articlePanel
						.findViewById(R.id.bookMark);
				mark.setText("取消收藏");
				isMarked = true;
				break;
			case 8: // article removed from favorites
				Button unmark = (Button) articlePanel
						.findViewById(R.id.bookMark);
				unmark.setText("收藏");
				isMarked = false;
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Treats articleId as an issue id and fetches that issue's grouped outlines.
	 */
	public void loadDailyClass(final String articleId) {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {

			@Override
			public void doInBackground() {
				try {
					DailyArticleResult result = service
							.dailyarticlelist(articleId);
					// Stored before the code check, so message 2 shows this response's text.
					responseMsg = result.msg;
					if (result.code == Result.CODE_SUCCESS) {
						refill(dailyClassList, result.list);
						dailyOutLine = result.daily;
						mHandler.obtainMessage(5)
								.sendToTarget();
					} else {
						mHandler.obtainMessage(2)
								.sendToTarget();
					}
				} catch (Exception e) {
					mHandler.obtainMessage(0).sendToTarget();
					e.printStackTrace();
				}
			}
		};
		task.excute();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any comment dialog closing, whether or not something was sent, reloads page 1 of the
		// comments.
		loadComments();
	}

	@Override
	public void refresh() {
		loadArticleList(mCatalog);
	}

	public void showNextPanel() {
		// Only a hidden next panel is animated in, so calling this while the next panel is already
		// visible leaves the index unchanged. Example: at index 1 with the article panel hidden,
		// it shows panelStack[2] and the index becomes 2.
		if (currentDisplayedPanelindex < panelStack.size() - 1) {
			LinearLayout surface = panelStack
					.get(currentDisplayedPanelindex + 1);
			if (surface.getVisibility() == View.GONE) {
				surface
						.startAnimation(AnimationUtils.loadAnimation(mContext,
								R.animator.push_left_in));
				surface.invalidate();
				surface.setVisibility(View.VISIBLE);
				currentDisplayedPanelindex++;
			}
		}

	}

	public void showDialyListPanel() {
		// Hides every panel above the base and resets the index, so the showNextPanel call below
		// shows the issue panel at index 1.
		articlePanel.setVisibility(View.GONE);
		commentPanel.setVisibility(View.GONE);
		dailyPanel.setVisibility(View.GONE);
		currentDisplayedPanelindex = 0;
		showNextPanel();
	}

	public void hidePanel() {
		// Index 0 is the base and is never hidden. The current panel is hidden only if it is still
		// visible, and then the index drops by one.
		if (currentDisplayedPanelindex > 0) {
			LinearLayout surface = panelStack.get(currentDisplayedPanelindex);
			if (surface.getVisibility() == View.VISIBLE) {
				surface.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.animator.push_left_out));
				surface.invalidate();
				surface.setVisibility(View.GONE);
				currentDisplayedPanelindex--;
			}
		}
	}

	private void collectArticle() {
		// Without an open article nothing is started.
		if (articleTMP == null)
			return;
		collectTask.excute();
	}

	/**
	 * Runs on a plain thread and reports through message 8, 2 when refused, or 0 on an exception.
	 */
	private void unCollectedArticle() {
		if (articleTMP == null)
			return;
		// Unlike the add call, the remove call is given no user id.
		new Thread() {

			@Override
			public void run() {
				try {
					Result result = favoriteService.remove(
							articleTMP.product, articleTMP.id);
					responseMsg = result.msg;
					mHandler.obtainMessage(result.code == Result.CODE_SUCCESS ? 8 : 2)
							.sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(0).sendToTarget();
				}
			}

		}.start();
	}

	@Override
	public boolean goBack() {
		// Returning false at the base panel lets the caller handle back itself; otherwise each
		// back press hides one panel.
		if (currentDisplayedPanelindex == 0)
			return false;
		hidePanel();
		return true;
	}

}
