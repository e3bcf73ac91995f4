/*
 * Runs a layered news browser: a catalog navigator on the left, an article list panel, and then an
 * article panel and a comment panel that slide in over it. Each load runs in a BackgroundTask, an
 * AsyncTask or a plain Thread that calls the information, discuss or favorite service. The worker
 * stores results in shared fields such as catalogList, articleList, articleTMP, comments and
 * responseMsg, and mHandler updates the views from them. BackgroundTask workers and the unfavorite
 * thread report through a numbered message to mHandler, while the two paging AsyncTasks update the
 * views in onPostExecute. The catalog load that initData starts leads to initTmpListData, which
 * builds the per-catalog caches that the later list loads and paging read. panelStack and
 * currentDisplayedPanelindex record how deep the user is, and goBack removes one level.
 */
package com.ixnelio.android.huijinHD;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.welnera.vo.DiscussVO;
import com.welnera.vo.SubCatalogVO;
import com.welnera.wsresult.ArticleOutlineResult;
import com.welnera.wsresult.ArticleResult;
import com.welnera.wsresult.DiscussResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.SubCatalogResult;
import com.ixnelio.android.huijinHD.view.CatalogAdapter;
import com.ixnelio.android.huijinHD.view.CatalogListView;
import com.ixnelio.android.huijinHD.view.CommentAdapter;
import com.ixnelio.android.huijinHD.view.CommentDialog;
import com.ixnelio.android.huijinHD.view.FragmentBase;
import com.ixnelio.android.huijinHD.view.NewsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as its own pull-down listener for the article list and as the dismiss listener for every
 * comment dialog it opens, so closing a comment dialog reloads the comments.
 */
public class NewsListFragment extends FragmentBase implements
		PullDownView.OnPullDownListener, DialogInterface.OnDismissListener {

	/**
	 * The catalog navigator. Its adapter shares catalogList, so a refill of that list plus
	 * notifyDataSetChanged redraws it.
	 */
	private CatalogListView leftNavigator;
	private LinearLayout dailyListPanel;
	private PullDownView contentList;
	
	/**
	 * Slides over the list panel when an article loads. It sits at index 1 of panelStack.
	 */
	private LinearLayout articlePanel;
	
	/**
	 * Slides over the article panel when comments load. It sits at index 2 of panelStack, the
	 * deepest level.
	 */
	private LinearLayout commentPanel;
	private PullDownView commentList;
	

	/**
	 * The same instance is handed to CatalogAdapter in initData, so it is refilled in place and
	 * never reassigned.
	 */
	private CopyOnWriteArrayList<SubCatalogVO> catalogList;
	// 缓存滚动时间戳
	private Map<String, String> timestamps;
	// 缓存页码
	private Map<String, Integer> pages;
	// 缓存新闻列表
	private Map<String, CopyOnWriteArrayList<ArticleOutlineVO>> articleList;
	
	// 评论
	private CopyOnWriteArrayList<DiscussVO> comments;
	

	/**
	 * 服务器响应消息
	 */
	private String responseMsg;
	// 后台服务
	private InformationService service;
	// 讨论服务
	private DicussService dicService;
	
	// 收藏服务
	private FavoriteService favoriteService;
	
	// 收藏
	private BackgroundTask collectTask;
	
	// 当前新闻的目录id
	private String mCatalog;
	// 标题字符串
	private String titleString;

	private String mProduct;
	
	/**
	 * 文章正文内容
	 */
	private WebView content;
	/**
	 * 选中的文章，临时变量
	 */
	private ArticleVO articleTMP;
	

	/**
	 * 暂时缓存评论页码
	 */
	private int commentPage = 1;
	/**
	 * 时间戳
	 */
	private String commentTimestamp;

	/**
	 * Starts from the loaded article's favorit flag. Messages 7 and 8 flip it, and the bookmark
	 * button reads it to choose between adding and removing.
	 */
	private boolean isMarked = false;
	// 是否首次加载
	private boolean isFirst = true;
	/**
	 * 当前正显示的 panel索引
	 */
	private int currentDisplayedPanelindex = 0;
	/**
	 * 全部界面的堆叠列表
	 */
	private List<LinearLayout> panelStack;
	/**
	 * Message codes: 0 shows a network fault, 1 means catalogs loaded, 2 shows the server message,
	 * 3 means the article list loaded, 4 means an article loaded, 6 means comments loaded, 7 means
	 * a favorite was added and 8 means one was removed. Workers set responseMsg before they send
	 * 2, 7 or 8, because those cases read it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// 网络故障
				Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// 刷新catlog列表
				updateCatlog();
				if (isFirst) {
					// 首次加载，选择第一个目录
					selectedFirst();
					isFirst = false;
				}
				// Runs after the catalog refill so the caches get one entry per catalog id. It
				// builds them only the first time.
				initTmpListData();
				break;
			case 2:
				// 提示消息
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// 更新文章列表
				updateArticleList();
				contentList.notifyDidRefresh();
				commentList.notifyDidRefresh();
				break;
			case 4:
				// 更新文章内容
				updateArticleContent();
				break;
			case 6:
				updateCommentList();
				commentList.notifyDidRefresh();
				break;
			case 7:
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
				((Button) articlePanel.findViewById(R.id.bookMark))
						.setText("取消收藏");
				isMarked = true;
				break;
			case 8:
				((Button) articlePanel.findViewById(R.id.bookMark))
						.setText("收藏");
				isMarked = false;
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
	};

	/**
	 * 评论下拉变量监听器
	 */
	private PullDownView.OnPullDownListener commentPullDownListener = new PullDownView.OnPullDownListener() {

		@Override
		public void onRefresh() {
			loadComments();
		}

		@Override
		public void onMore() {
			// Requests page commentPage + 1 with the timestamp from the last load. For example,
			// after loadComments sets commentPage to 1, this requests page 2, and on success
			// commentPage becomes 2.
			new AsyncTask<Integer, Integer, CopyOnWriteArrayList<DiscussVO>>() {
				@Override
				protected CopyOnWriteArrayList<DiscussVO> doInBackground(
						Integer... page) {
					CopyOnWriteArrayList<DiscussVO> tmpList = new CopyOnWriteArrayList<DiscussVO>();
					try {
						DiscussResult result = dicService.list(articleTMP.product,
								articleTMP.id, BaseActivity.LOAD_NUM,
								page[0], commentTimestamp);
						if (result.code == Result.CODE_SUCCESS) {
							commentTimestamp = result.timestamp;
							commentPage = commentPage + 1;
							tmpList.addAll(result.list);
						}
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return tmpList;
				}

				protected void onPostExecute(
						CopyOnWriteArrayList<DiscussVO> list) {
					// An empty list here means either no more comments or a refused request. Both
					// cases show the same toast. null means a network fault.
					if (list != null && list.size() > 0) {
						// Appends to the shown comments rather than replacing them, so earlier
						// pages stay in the list.
						comments.addAll(list);
						updateCommentList();
					} else {
						Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据",
								Toast.LENGTH_SHORT).show();
					}
					commentList.notifyDidMore();
				}
			}.execute(commentPage + 1);
		}
	};
	private String mBigCatalogId;

	/**
	 * Calls initData here, so building the fragment already starts the catalog load for
	 * bigCatalogId.
	 */
	public NewsListFragment(Context context,String bigCatalogId) {
		super(context);
		mBigCatalogId = bigCatalogId;
		initData();
	}

	@Override
	public void initUI() {
		loadLayout(R.layout.news_list);
		
		leftNavigator = (CatalogListView) getView(R.id.leftNavigator);
		
		dailyListPanel = (LinearLayout) getView(R.id.dailyListPanel);

		contentList = (PullDownView) getView(R.id.contentList);
		
		
		articlePanel = (LinearLayout) getView(R.id.articleContentPanel);
		
		commentPanel = (LinearLayout) getView(R.id.commentPanel);
		
		commentList = (PullDownView) getView(R.id.commentsList);

		// 设置触点事件，防止事件向下传递
		articlePanel.setClickable(true);
		commentPanel.setClickable(true);

		// Zoom controls are on. The UTF-8 default matches the encoding passed to
		// loadDataWithBaseURL in updateArticleContent.
		content = (WebView) articlePanel.findViewById(R.id.newsContent);
		WebSettings setting = content.getSettings();
		setting.setBuiltInZoomControls(true);
		setting.setTextSize(WebSettings.TextSize.NORMAL);
		content.getSettings().setDefaultTextEncodingName("UTF-8");

	}

	@Override
	public void initData() {
		BaseApplication application = (BaseApplication) ((BaseActivity) mContext).application;

		// With a null application the service fields stay null. A later load then throws inside
		// its try block and reports message 0.
		if (application != null) {
			service = new InformationService(application.userAgent);
			dicService = new DicussService(application.userAgent);
			favoriteService = new FavoriteService(application.userAgent);
		}

		catalogList = new CopyOnWriteArrayList<SubCatalogVO>();
		// 初始化导航栏
		leftNavigator.setAdapter(new CatalogAdapter(mContext, catalogList));
		
		// 初始化面板列表
		panelStack = new ArrayList<LinearLayout>();
		// The order is the panel depth: 0 is the list, 1 the article, 2 the comments.
		// showNextPanel reveals index + 1 and hidePanel hides the current index.
		panelStack.add(dailyListPanel);
		panelStack.add(articlePanel);
		panelStack.add(commentPanel);

		// Built once and reused. It reads articleTMP when it runs, so it favorites whichever
		// article is loaded at that moment. Success sends 7, a refused request sends 2 and an
		// exception sends 0.
		collectTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					Result result = favoriteService
							.add(NewsListFragment.this.application.currentUser.id,
									articleTMP.product, articleTMP.id);
					responseMsg = result.msg;
					mHandler.obtainMessage(result.code == Result.CODE_SUCCESS ? 7 : 2).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(0).sendToTarget();
				}
			}
		};
		
		loadCatalog(mBigCatalogId);
	}

	@Override
	public void hookEvent() {
		// 添加侧边栏监听器
		leftNavigator.setCatalogSelectedListener(new AdapterView.OnItemClickListener() {

			// Hides the article and comment panels, then loads page one of the clicked catalog.
			// pos indexes catalogList, the list the navigator adapter shows.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// 显示每日阅报面板
				showArticliListPanel();
				// 加载文章列表
				// 装去相对应的id
				loadArticleList(catalogList.get(pos).id);
			}
		});
		contentList.setOnPullDownListener(this);
		contentList.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes the list the adapter shows.
						loadNewsContent((ArticleOutlineVO) parent.getItemAtPosition(position));
					}
				});
		
	}

	/**
	 * 初始化缓存数据
	 */
	private void initTmpListData() {
		// Only the first call builds the maps and the comments list. Catalogs that appear in later
		// reloads get no cache entries here.
		if (timestamps == null || pages == null) {
			timestamps = new HashMap<String, String>();
			pages = new HashMap<String, Integer>();
			articleList = new HashMap<String, CopyOnWriteArrayList<ArticleOutlineVO>>();

			for (SubCatalogVO c : catalogList) {
				timestamps.put(c.id, null);
				pages.put(c.id, 1);
				articleList.put(c.id,
						new CopyOnWriteArrayList<ArticleOutlineVO>());
			}
			comments = new CopyOnWriteArrayList<DiscussVO>();
		}
	}

	/**
	 * 选择首个目录，延迟执行
	 */
	private void selectedFirst() {
		// Posting defers the selection until the view has handled the messages already queued,
		// including the adapter change that updateCatlog just signalled.
		leftNavigator.post(new Runnable() {
			@Override
			public void run() {
				if (catalogList.size() > 0) {
					leftNavigator.setSelection(0);
				}
			}
		});
	}

	private void updateCatlog() {
		// Redraws the navigator from catalogList, which the loader has just refilled.
		BaseAdapter adapter = (BaseAdapter) leftNavigator.getAdapter();
		adapter.notifyDataSetChanged();
		contentList.notifyDidLoad();
	}

	private void updateArticleList() {
		// The first load binds a new adapter to the cached list for mCatalog. Later loads reuse
		// that adapter and pass it the current catalog's list through setData.
		if (contentList.getListView().getAdapter() == null) {
			NewsListAdapter newAdapter = new NewsListAdapter(mContext,
					articleList.get(mCatalog));
			contentList.getListView().setAdapter(newAdapter);
		} else {
			NewsListAdapter adapter;
			// When the list view has header or footer views, getAdapter returns a
			// HeaderViewListAdapter, so the NewsListAdapter is unwrapped first.
			if (contentList.getListView().getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (NewsListAdapter) ((HeaderViewListAdapter) contentList
						.getListView().getAdapter()).getWrappedAdapter();
			} else {
				adapter = (NewsListAdapter) contentList.getListView()
						.getAdapter();
			}
			adapter.setData(articleList.get(mCatalog));
			contentList.notifyDidRefresh();
		}
		commentList.notifyDidLoad();
		contentList.invalidate();
	}

	/**
	 * Fills the article panel from articleTMP, which loadNewsContent set before it sent message 4.
	 * The button listeners are re-bound for each article.
	 */
	private void updateArticleContent() {
		TextView title = (TextView) articlePanel.findViewById(R.id.articleTitle);
		TextView postTime = (TextView) articlePanel
				.findViewById(R.id.postTime);
		title.setText(Html.fromHtml(articleTMP.title));
		postTime.setText(Html.fromHtml(articleTMP.updateTime));
		isMarked = articleTMP.favorit;
		content.loadDataWithBaseURL(null, articleTMP.content, "text/html",
				"UTF-8", null);

		// 设置设置监听器
		Button showComment = (Button) articlePanel.findViewById(R.id.showComment);
		Button bookMark = (Button) articlePanel.findViewById(R.id.bookMark);
		// The label follows the server's favorit flag for this article, not any earlier toggle.
		if (isMarked) {
			bookMark.setText("取消收藏");
		} else {
			bookMark.setText("收藏");
		}
		showComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载评论
				loadComments();
			}
		});
		bookMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Success arrives as message 7 or 8, which flips isMarked and the button text.
				if (isMarked) {
					unCollectedArticle();
				} else {
					collectArticle();
				}
			}
		});
		// From the list level this slides in the article panel and moves the depth to 1.
		showNextPanel();

		// Resetting here means comment paging for the new article starts from its first page.
		commentPage = 1;
	}

	private void updateCommentList() {
		if (commentList.getListView().getAdapter() == null) {
			CommentAdapter adapter = new CommentAdapter(mContext, comments);
			commentList.getListView().setAdapter(adapter);
		} else {
			CommentAdapter adapter;
			// Same unwrapping as in updateArticleList, for any header or footer views on the
			// comment list.
			if (commentList.getListView().getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (CommentAdapter) ((HeaderViewListAdapter) commentList
						.getListView().getAdapter()).getWrappedAdapter();
			} else {
				adapter = (CommentAdapter) commentList.getListView()
						.getAdapter();
			}
			adapter.setData(comments);
			adapter.notifyDataSetChanged();
			commentList.notifyDidRefresh();
		}
		commentList.invalidate();
		// The listeners are set again on each update. This is harmless, because each call replaces
		// the previous listener.
		commentList.setOnPullDownListener(commentPullDownListener);
		commentList.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens a dialog for the comment at the clicked position, tied to the
						// current article. When it closes, onDismiss reloads the comments.
						CommentDialog commentDialog = new CommentDialog(
								mContext);
						commentDialog.setArticle(articleTMP,
								comments.get(position));
						commentDialog.setOnDismissListener(NewsListFragment.this);
						commentDialog.show();
					}
				});
		Button replyComment = (Button) commentPanel.findViewById(R.id.replyComment);
		replyComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentDialog commentDialog = new CommentDialog(mContext);
				// A null comment gives the dialog only the article.
				commentDialog.setArticle(articleTMP, null);
				commentDialog.setOnDismissListener(NewsListFragment.this);
				commentDialog.show();
			}
		});
		// From the article level this reveals the comment panel. At depth 2 it does nothing, so
		// later refreshes and pages stay on the comment panel.
		showNextPanel();
	}
	
	/**
	 * 加载指定Id的 子目录
	 * 
	 * @param catId
	 */
	public void loadCatalog(final String catId) {
		// On success it refills catalogList, keeps the catalog name in titleString and sends 1. A
		// refused request sends 2 with the server message, and an exception sends 0.
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					SubCatalogResult res = service.subCatalog(catId);
					if (res.code == Result.CODE_SUCCESS) {
						refill(catalogList, res.list);
						titleString = res.catalog.name;
						responseMsg = res.msg;
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						responseMsg = res.msg;
						mHandler.obtainMessage(2).sendToTarget();
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		};
		task.excute();
	}

	/**
	 * 加载文章列表
	 * 
	 * @param catalogId
	 */
	public void loadArticleList(final String catalogId) {
		// Set before the task runs, so onRefresh, onMore and message 3 all act on the catalog most
		// recently asked for.
		mCatalog = catalogId;
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					ArticleOutlineResult result = service.articlelist(
							catalogId, BaseActivity.LOAD_NUM);
					if (result.code == Result.CODE_SUCCESS) {
						// A fresh load resets this catalog's page to 1, so the next onMore
						// requests page 2.
						refill(articleList.get(catalogId), result.list);
						pages.put(catalogId, 1);
						// The paging timestamp is stored only when the result has items. An empty
						// result keeps the earlier timestamp for this catalog.
						if (result.list != null && result.list.size() > 0) {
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

	/**
	 * 阅读文章
	 * 
	 * @param article
	 */
	public void loadNewsContent(final ArticleOutlineVO article) {
		// On success it stores the full article in articleTMP and sends 4. A refused request sends
		// 2 and an exception sends 0.
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					ArticleResult result = service.article(article.product,
							article.id);
					if (result.code == Result.CODE_SUCCESS) {
						articleTMP = result.article;
						responseMsg = result.msg;
						mProduct = result.article.product;
						mHandler.obtainMessage(4).sendToTarget();
					} else {
						responseMsg = result.msg;
						mHandler.obtainMessage(2).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(0).sendToTarget();
				}
			}
		};
		task.excute();
	}

	/**
	 * 加载评论
	 */
	private void loadComments() {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// With no article loaded, no request is made and no message is sent.
					if (articleTMP != null) {
						DiscussResult result = dicService.list(articleTMP.product, articleTMP.id,
								BaseActivity.LOAD_NUM);
						if (result.code == Result.CODE_SUCCESS) {
							// Replaces the cached comments with the first page and resets the
							// paging state that onMore continues from.
							refill(comments, result.list);
							commentTimestamp = result.timestamp;
							commentPage = 1;
							mHandler.obtainMessage(6).sendToTarget();
						} else {
							responseMsg = result.msg;
							mHandler.obtainMessage(2).sendToTarget();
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
		// A pull-down refresh reloads the first page of the current catalog and discards the pages
		// already appended.
		loadArticleList(mCatalog);
	}

	@Override
	public void onMore() {
		// Asks for the page after the cached one and reuses the timestamp from the first load. For
		// example, when pages holds 1 this requests 2, stores 2 on success, and the next pull
		// requests 3. A refused request leaves the page as it was and returns an empty list, which
		// shows the no-more-data toast.
		new AsyncTask<Integer, Integer, CopyOnWriteArrayList<ArticleOutlineVO>>() {
			@Override
			protected CopyOnWriteArrayList<ArticleOutlineVO> doInBackground(
					Integer... page) {
				CopyOnWriteArrayList<ArticleOutlineVO> tmpList = new CopyOnWriteArrayList<ArticleOutlineVO>();
				try {
					ArticleOutlineResult result = service.articlelist(mCatalog,
							BaseActivity.LOAD_NUM, page[0],
							timestamps.get(mCatalog));
					if (result.code == Result.CODE_SUCCESS) {
						pages.put(mCatalog, page[0]);
						tmpList.addAll(result.list);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return tmpList;
			}

			protected void onPostExecute(
					CopyOnWriteArrayList<ArticleOutlineVO> list) {
				if (list != null && list.size() > 0) {
					// Appends to the same cached list that the adapter holds, then pushes it
					// through setData again.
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

	@Override
	public void refresh() {
		// Does the same as a pull-down refresh for the current catalog.
		loadArticleList(mCatalog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dismissing any comment dialog reloads the first page of comments, so a reply just posted
		// shows up.
		loadComments();

	}

	/**
	 * 显示文章列表面板
	 */
	private void showArticliListPanel() {
		// Hides both upper panels at once, without animation, and resets the depth to the list
		// level.
		articlePanel.setVisibility(View.GONE);
		commentPanel.setVisibility(View.GONE);
		currentDisplayedPanelindex = 0;
	}

	/**
	 * 显示下一个面板
	 */
	public void showNextPanel() {
		// For example, at depth 0 this shows articlePanel and moves to 1, and at depth 1 it shows
		// commentPanel and moves to 2. At depth 2 nothing happens, and a panel that is already
		// visible is not animated again.
		if (currentDisplayedPanelindex < panelStack.size() - 1) {
			LinearLayout surface = panelStack.get(currentDisplayedPanelindex + 1);
			if (surface.getVisibility() == View.GONE) {
				surface.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.animator.push_left_in));
				surface.invalidate();
				surface.setVisibility(View.VISIBLE);
				currentDisplayedPanelindex++;
			}
				
		}
	}

	/**
	 * 隐藏面板
	 */
	public void hidePanel() {
		// Hides only the panel at the current depth. For example, at depth 2 it slides out the
		// comment panel and returns to 1. At depth 0 the list panel is never hidden.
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

	/**
	 * Does nothing until an article is loaded. The result arrives as message 7, 2 or 0 from
	 * collectTask.
	 */
	private void collectArticle() {
		if (articleTMP != null) {
			// 收藏文章
			collectTask.excute();
		}
	}

	/**
	 * Removing a favorite also needs a loaded article. The request runs on its own thread and
	 * reports back through message 8, 2 or 0.
	 */
	private void unCollectedArticle() {
		if (articleTMP != null) {
			// 删除收藏
			new Thread() {
				@Override
				public void run() {
					try {
						Result result = favoriteService.remove(articleTMP.product,
								articleTMP.id);
						responseMsg = result.msg;
						mHandler.obtainMessage(result.code == Result.CODE_SUCCESS ? 8 : 2).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.obtainMessage(0).sendToTarget();
					}
				};
			}.start();

		}
	}

	@Override
	public boolean goBack() {
		boolean result;
		if (currentDisplayedPanelindex == 0) {
			result = false;
		} else {
			hidePanel();
			result = true;
		}

		return result;
	}
	
}
