/*
 * Drives a stock search screen: a typed keyword loads the sub-catalogs of one fixed catalog into a
 * left list, and picking a catalog runs the search within it and fills a pull-to-refresh title
 * list. Picking a title loads the article into a web view. From the article the user can open its
 * comments, reply to them, and add or remove it from favorites. Each network call runs off the
 * main thread, stores its result in shared fields such as articleTMP, responseMsg and the
 * per-catalog maps, and then posts a numbered message to mHandler, which updates the views. Three
 * stacked panels (titles, article, comments) slide in and out as the user goes deeper or presses
 * back.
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.android.services.Imp.DicussService;
import com.welnera.android.services.Imp.FavoriteService;
import com.welnera.android.services.Imp.InformationService;
import com.welnera.android.services.Imp.StockService;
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
 * 沪/深搜索
 */
public class StockSearchFragment extends FragmentBase implements PullDownView.OnPullDownListener,DialogInterface.OnDismissListener {
    private String mCatalog;// 保存当前显示新闻列表所属的栏目id
    /**
     * Keyed by sub-catalog id, so each catalog keeps its own loaded pages. The entry for mCatalog
     * is the list the title adapter shows.
     */
    private Map<String, CopyOnWriteArrayList<ArticleOutlineVO>> articleList;// 保存标题列表的总表，把当前显示的列表压入此表中进行保存
    private CopyOnWriteArrayList<SubCatalogVO> catalogList;// 左侧栏目数据列表

    private LinearLayout stockWindow;// 沪深分析层
    private LinearLayout resultWindow;// 搜索结果框面板
    
    private CatalogListView leftNavigator;// 左侧栏目列表
    
    private PullDownView contentList;// 标题列表控件
    private PullDownView commentList;// 评论列表控件
    private WebView content;// 文章内容面板
    private LinearLayout articlePanel;// 文章面板，是Content的父面板
    private LinearLayout dailyListPanel;// 标题列表所在面板
    private LinearLayout commentPanel;// 评论列表面板
    private InformationService service;// 获取信息的接口
    private DicussService dicService;// 获取评论的接口
    private StockService stockService;//搜索接口
    private FavoriteService favoriteService;
    private BackgroundTask collectTask;
    private EditText searchField;// 搜索框控件
    private Button searchButton;// 搜索按钮
    private ArticleVO articleTMP;// 文章缓存对象，用于保存网络获取的文章对象，用于在消息传递过程中携带文章数据
    private String mProduct;// 文章产品代码
    private String commentTimestamp;
    private CopyOnWriteArrayList<DiscussVO> comments;// 评论内容列表数据
    /**
     * Per-catalog timestamp from the last first-page search, passed back when asking for later
     * pages.
     */
    private Map<String, String> timestamps;
    /**
     * Per-catalog number of the last page loaded. It is set to 1 by a first-page load and raised
     * by onMore.
     */
    private Map<String, Integer> pages;
    private String responseMsg;//响应数据
    private String titleString;//标题名
    private String searchKeys;//搜索关键字
    
    /**
     * Set from the loaded article's favorite flag and flipped by messages 7 and 8. It decides
     * whether the bookmark button adds or removes.
     */
    private boolean isMarked = false;// 收藏标识符
    /**
     * True until the first catalog row has been auto-selected after a catalog load. startSearch
     * and goBack set it back to true.
     */
    private boolean isFirst = true;

    /**
     * Last comment page loaded. A fresh comment load resets it to 1, and a successful onMore
     * raises it by one.
     */
    private int commentPage = 1;

    // 面板显示轨迹表
    private List<LinearLayout> panelStack;
    /**
     * 0 is the title list, 1 the article panel and 2 the comment panel, matching the order of
     * panelStack.
     */
    private int currentDisplayedPanelindex = 0;// 记录当前显示的面板在面板栈中的索引
    
    /**
     * Parent catalog whose sub-catalogs each search loads, given once at construction.
     */
    private String mBigCatalogId;

    /**
     * initData runs here, after super(context). It reads leftNavigator and the panels, so the view
     * lookups in initUI must already have happened, or the adapter call fails and the panel stack
     * holds nulls.
     */
    public StockSearchFragment(Context context,String catalogId) {
		super(context);
		this.mBigCatalogId = catalogId;
		initData();
	}
    

    @Override
    public void initUI() {
    	// Binds every view the rest of the class uses. The handler and the listeners read these
    	// fields without null checks.
    	loadLayout(R.layout.guso);
    	
    	stockWindow = (LinearLayout) getView(R.id.stockWindow);
    	resultWindow = (LinearLayout) getView(R.id.resultWindow);
        leftNavigator = (CatalogListView) getView(R.id.leftNavigator);
        searchButton = (Button) getView(R.id.gusoBtn);
        searchField = (EditText) getView(R.id.gusoText);

        dailyListPanel = (LinearLayout) getView(R.id.dailyListPanel);
        contentList = (PullDownView) getView(R.id.contentList);
        // 文章内容面板
        articlePanel = (LinearLayout) getView(R.id.articleContentPanel);
        content = (WebView) articlePanel.findViewById(R.id.newsContent);
        WebSettings setting = content.getSettings();
        setting.setBuiltInZoomControls(true);// 启用内置缩放控件
        setting.setTextSize(WebSettings.TextSize.LARGER);
        content.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
        // 评论内容面板
        commentPanel = (LinearLayout) getView(R.id.commentPanel);
        commentList = (PullDownView) getView(R.id.commentsList);

        // 设置面板可相应外部点击事件，主要是防止当下拉面板中选择新闻选项时，由于点击事件穿透到下层面板，而导致下层面板被意外的显示
        articlePanel.setClickable(true);
        commentPanel.setClickable(true);
	}

	@Override
	public void initData() {
		// The services are built only when the application object is present. If it is absent they
		// stay null and every later load fails into the network-fault message.
		BaseApplication application = ((BaseActivity) mContext).application;
        if (application != null) {
            service = new InformationService(application.userAgent);
            dicService = new DicussService(application.userAgent);
            stockService = new StockService(application.userAgent);
			favoriteService = new FavoriteService(application.userAgent);
		}
        catalogList = new CopyOnWriteArrayList<SubCatalogVO>();// 左侧栏目数据列表
        leftNavigator.setAdapter(new CatalogAdapter(mContext, catalogList));
        
        // Order matters: showNextPanel and hidePanel move by index through this list, so titles,
        // then article, then comments is the path the user takes.
        panelStack = new ArrayList<LinearLayout>();
        panelStack.add(dailyListPanel);
        panelStack.add(articlePanel);
        panelStack.add(commentPanel);
        
        // Built once and reused for every favorite action. It reads articleTMP when it runs, so it
        // always adds the article shown at that moment. It posts 7 on success, 2 with the server
        // message on refusal, and 0 on an exception.
        collectTask = new BackgroundTask(mHandler, mContext) {
            @Override
            public void doInBackground() {

                try {
                    Result result =
                            favoriteService.add(StockSearchFragment.this.application.currentUser.id, articleTMP.product,
                                    articleTMP.id);
                    responseMsg = result.msg;
                    mHandler.obtainMessage(result.code == Result.CODE_SUCCESS ? 7 : 2).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(0).sendToTarget();
                }
            }
        };
	}

	@Override
	public void hookEvent() {
		// 栏目列表选项的选中事件
        leftNavigator.setCatalogSelectedListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The panels go back to the title list before the load, so a new catalog never
                // leaves an old article or comment panel on top.
                showArticliListPanel();// 显示文章标题列表面板,并初始化面板选择位置
                loadArticleList(catalogList.get(pos).id);// 加载相应的文章标题数据，参数为标题的catalogid
            }
        });
        
        searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Trimmed, so input made only of spaces becomes empty, and startSearch then
				// ignores it.
				searchKeys = searchField.getText().toString().trim();
				startSearch();
			}
		});
        
        contentList.setOnPullDownListener(this);
        contentList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the list the adapter shows.
                ArticleOutlineVO outlineVO = (ArticleOutlineVO) parent.getItemAtPosition(position);
                loadNewsContent(outlineVO);
            }
        });
	}
	
	/**
     * 初始化事件临时数据
     */
    private void initTmpListData() {
        // Setup runs only while either map is missing, so only the first catalog load builds the
        // maps. Later calls keep the keys taken from catalogList at that moment. Each catalog
        // starts with no timestamp, page 1 and an empty list.
        if (timestamps == null || pages == null) {
            timestamps = new HashMap<String, String>();
            pages = new HashMap<String, Integer>();
            articleList = new HashMap<String, CopyOnWriteArrayList<ArticleOutlineVO>>();
            for (SubCatalogVO c : catalogList) {
                timestamps.put(c.id, null);
                pages.put(c.id, 1);
                articleList.put(c.id, new CopyOnWriteArrayList<ArticleOutlineVO>());
            }
            comments = new CopyOnWriteArrayList<DiscussVO>();
        }

    }

    /**
     * Posted to the list view so the selection is applied after the adapter change from
     * updateCatlog has been laid out. With an empty catalog list nothing is selected.
     */
    private void selectedFirst() {
        leftNavigator.post(new Runnable() {
            @Override
            public void run() {
                if (catalogList.size() > 0)
                    leftNavigator.setSelection(0);
            }
        });
    }
    
    public void startSearch() {
		// An empty keyword does nothing: no request is made and the result window keeps its state.
		if(!searchKeys.equals("")){
			Toast.makeText(mContext, "Start Search", Toast.LENGTH_SHORT).show();
			
			// The field is cleared, but the keyword stays in searchKeys, and loadArticleList and
			// onMore keep using it for every catalog and page until the next search.
			searchField.setText("");
			InputMethodManager imm = (InputMethodManager)application.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
			
			resultWindow.setVisibility(View.VISIBLE);
			// A new search selects the first catalog again, even while the results are open.
			leftNavigator.clearSelection();
			// With isFirst true, the catalog message that follows selects row 0 again.
			isFirst = true;
			loadCatalog(mBigCatalogId);
		}
		
	}
    
    /**
	 * 更新左侧的栏目列表
	 */
    private void updateCatlog() {
        // Notifying the adapter is enough because loadCatalog refills the same catalogList
        // instance the adapter was built with.
        BaseAdapter adapter = (BaseAdapter) leftNavigator.getAdapter();
        adapter.notifyDataSetChanged();
        contentList.notifyDidLoad();
    }
    /**
     * 更新区域数据
     */
    @SuppressWarnings("unchecked")
    private void updateArticleList() {
        // The first call creates the adapter on the current catalog's list. Later calls hand the
        // adapter whichever list mCatalog now points to, which is how switching catalogs changes
        // the rows.
        if (contentList.getListView().getAdapter() == null) {
            NewsListAdapter adapter =
                    new NewsListAdapter(mContext, articleList.get(mCatalog));
            contentList.getListView().setAdapter(adapter);
        } else {
            NewsListAdapter adapter;
            // PullDownView may wrap the list adapter in a HeaderViewListAdapter when it adds
            // header or footer rows, so the real adapter must be unwrapped before it is cast.
            if(contentList.getListView().getAdapter() instanceof HeaderViewListAdapter){
            	adapter = (NewsListAdapter) ((HeaderViewListAdapter)contentList.getListView().getAdapter()).getWrappedAdapter();
            }else{
            	adapter = (NewsListAdapter) contentList.getListView().getAdapter();
            }
            adapter.setData(articleList.get(mCatalog));
            contentList.notifyDidRefresh();
        }
        commentList.notifyDidLoad();
        contentList.invalidate();
    }

    private void updateArticleContent() {
        TextView title = (TextView) articlePanel.findViewById(R.id.articleTitle);
        TextView postTime = (TextView) articlePanel.findViewById(R.id.postTime);
        title.setText(Html.fromHtml(articleTMP.title));
        postTime.setText(Html.fromHtml(articleTMP.updateTime));
        isMarked = articleTMP.favorit;

        // A null base URL loads the article HTML with no base for relative links.
        content.loadDataWithBaseURL(null, articleTMP.content, "text/html", "UTF-8", null);

        final Button showComment = (Button) articlePanel.findViewById(R.id.showComment);
        final Button bookMark = (Button) articlePanel.findViewById(R.id.bookMark);

        if (isMarked) {
            bookMark.setText("取消收藏");
        } else {
            bookMark.setText("收藏");
        }

        // The listeners are set again for every article. They read isMarked and articleTMP when
        // clicked, so they always act on the article currently shown.
        showComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadComments();// 加载评论内容
            }
        });
        bookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMarked)
                    unCollectedArticle();// 取消收藏
                else
                    collectArticle();// 收藏文章
            }
        });

        // 切换面板，显示内容界面
        showNextPanel();
        // A new article starts its comment paging from the first page.
        commentPage = 1;
    }

    private void updateCommentList() {

        CommentAdapter adapter;
        // This follows the same create-or-unwrap pattern as updateArticleList. After a dismiss
        // reload, showNextPanel at the end does nothing, because index 2 is already the last
        // panel.
        if (commentList.getListView().getAdapter() == null) {
            adapter = new CommentAdapter(mContext, comments);
            commentList.getListView().setAdapter(adapter);
        } else {
            if(commentList.getListView().getAdapter() instanceof HeaderViewListAdapter){
            	adapter = (CommentAdapter) ((HeaderViewListAdapter)commentList.getListView().getAdapter()).getWrappedAdapter();
            }else{
            	adapter =
                        (CommentAdapter) commentList.getListView().getAdapter();
            }
            adapter.setData(comments);
            adapter.notifyDataSetChanged();// 刷新数据
            commentList.notifyDidRefresh();
        }
        commentList.invalidate();
        // The pull listener and click handlers are set on every update. Each replaces the one
        // before, so the list never holds more than one listener.
        commentList.setOnPullDownListener(commentPullDownListener);
        commentList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommentDialog commentDialog = new CommentDialog(mContext);// 这里我们自定义一个dialog布局
                commentDialog.setArticle(articleTMP, comments.get(position));
                // Closing the dialog calls onDismiss, which reloads the comment list.
                commentDialog.setOnDismissListener(StockSearchFragment.this);// 对话框关闭时重新加载评论
                commentDialog.show();
            }
        });
        // 对评论面板上的按钮设置监听事件，该按钮的功能是发表对当前文章的评论
        Button replyComment = (Button) commentPanel.findViewById(R.id.replyComment);
        // Passing null as the comment makes the dialog a new top-level reply to articleTMP, not a
        // reply to a chosen comment.
        replyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = new CommentDialog(mContext);// 这里我们自定义一个dialog布局
                commentDialog.setArticle(articleTMP, null);
                commentDialog.setOnDismissListener(StockSearchFragment.this);// 对话框关闭时重新加载评论
                commentDialog.show();
            }
        });

        // 切换面板，显示内容界面
        showNextPanel();
    }
    
    
    
    /**
     * Background tasks report here by message number. Code 0 is a network fault, 1 catalogs
     * loaded, 2 a server message, 3 the titles loaded, 4 the article loaded, 6 the comments
     * loaded, 7 and 8 a favorite added or removed, and 9 a failed title search. All view changes
     * happen in this handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:// 网络异常
                    Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 更新左侧的显示栏目[0]
                    // The left list is redrawn before the maps are built. This order only matters
                    // the first time, when initTmpListData must see the new catalog ids.
                    updateCatlog();
                    initTmpListData();
                    // The first catalog row is selected only once per search. startSearch and goBack
                    // set isFirst back to true.
                    if (isFirst) {
                        selectedFirst();
                        isFirst = false;
                    }
                    break;
                case 2:// 更新数据的响应信息
                    Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 3:// 更新列表[02]
                    updateArticleList();
                    // Both lists leave their refreshing state, whether this load came from a
                    // catalog click or a pull-to-refresh.
                    contentList.notifyDidRefresh();
                    commentList.notifyDidRefresh();

                    break;
                case 4:// 更新文章内容
                    updateArticleContent();
                    break;
                case 6:// 更新评论内容
                    updateCommentList();
                    commentList.notifyDidRefresh();
                    break;
                case 7:// 收藏文章成功
                    Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();// 弹出响应信息
                    ((Button) articlePanel.findViewById(R.id.bookMark)).setText("取消收藏");
                    isMarked = true;
                    break;
                case 8:// 取消收藏
                    ((Button) articlePanel.findViewById(R.id.bookMark)).setText("收藏");
                    isMarked = false;
                    Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();// 弹出响应信息
                    break;
                case 9:// 获取文章列表失败
                    Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();// 弹出响应信息

                    // 对总表中需要显示的列表进行数据变更
                    for (SubCatalogVO cat : catalogList) {
                        // A failed search empties every catalog's cached list, so old results from
                        // an earlier keyword are not shown under the new one.
                        if (articleList.get(cat.id) != null)
                            articleList.get(cat.id).clear();
                    }
                    updateArticleList();
                    contentList.notifyDidRefresh();
                    commentList.notifyDidRefresh();
                default:
                    break;
            }
        }
    };
    
    
    /**
     * 加载指定栏目下的子栏目列表
     * @param catId 栏目id
     */
    public void loadCatalog(final String catId){
    	// On success the shared catalogList is refilled in place. The adapter keeps that same
    	// instance, so message 1 only has to notify it.
    	BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// Failure is reported through message 2 with the server text, and an exception
					// through message 0.
					SubCatalogResult result = service.subCatalog(catId);
					if (result.code == Result.CODE_SUCCESS) {
						refill(catalogList, result.list);
						titleString = result.catalog.name;
						responseMsg = result.msg;
						mHandler.obtainMessage(1).sendToTarget();// 发送更新数据消息
					} else {
						responseMsg = result.msg;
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
     * 读取标题列表
     * @param catalogId 栏目id
     */
    public void loadArticleList(final String catalogId) {
        // mCatalog is set before the request starts, so pull-to-refresh and onMore work on this
        // catalog even while the load is running.
        this.mCatalog = catalogId;
        BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// This is the first page only: no page number and no timestamp are sent. The
					// timestamp that comes back anchors the later pages onMore requests.
					ArticleOutlineResult result = stockService.search(searchKeys, catalogId, BaseActivity.LOAD_NUM);
					if (result.code == Result.CODE_SUCCESS) {
						// The list is refilled on the main thread, where the adapter reads it.
						refill(articleList.get(catalogId), result.list);
						pages.put(catalogId, 1);
						// With a null result list the page number is still reset to 1, but the
						// timestamp is not replaced.
						if (result.list != null) {
							if (result.list.size() > 0) {
								// The product code of the first item is kept in mProduct.
								mProduct = result.list.get(0).product;//取出列表中第一条数据的产品代码
							}
							timestamps.put(catalogId, result.timestamp);
						}
						responseMsg = result.msg;
						mHandler.sendEmptyMessage(3);
					} else {
						responseMsg = result.msg;
						mHandler.sendEmptyMessage(9);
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
     * 加载新闻文章内容
     * @param article 缓存文章列表的文章项
     */
    public void loadNewsContent(final ArticleOutlineVO article) {
        BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// The product and id of the outline row identify the article. On success the
					// full article replaces articleTMP, which the favorite and comment actions
					// then use.
					ArticleResult result = service.article(article.product, article.id);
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
     * 加载评论内容
     */
    private void loadComments() {
        BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					// With no article loaded, nothing is requested and no message is sent, so the
					// comment list keeps its state.
					if (articleTMP != null) {
						DiscussResult result = dicService.list(articleTMP.product, articleTMP.id, BaseActivity.LOAD_NUM);
						if (result.code == Result.CODE_SUCCESS) {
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

    /**
     * Paging for comments works like title paging, but it uses commentPage and commentTimestamp
     * instead of the per-catalog maps.
     */
    private PullDownView.OnPullDownListener commentPullDownListener = new PullDownView.OnPullDownListener() {
        @Override
        public void onRefresh() {
            loadComments();
        }

        @Override
        public void onMore() {
            // The page is computed when the task starts. With commentPage at 1, page 2 is
            // requested, and only a successful reply raises commentPage to 2.
            new AsyncTask<Integer, Integer, CopyOnWriteArrayList<DiscussVO>>() {
                @Override
                protected CopyOnWriteArrayList<DiscussVO> doInBackground(Integer... page) {
                    CopyOnWriteArrayList<DiscussVO> tmpList =
                            new CopyOnWriteArrayList<DiscussVO>();
                    try {
                        DiscussResult result =
                                dicService.list(articleTMP.product, articleTMP.id,
                                        BaseActivity.LOAD_NUM, page[0], commentTimestamp);
                        if (result.code == Result.CODE_SUCCESS) {
                            commentTimestamp = result.timestamp;
                            // The counter rises even when the server returns an empty page, so a
                            // later pull asks for the page after it.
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
                    // An empty list covers both a refused request and a real end of data. Both show
                    // the same toast. null means a network fault.
                    if (list != null && list.size() > 0) {
                        comments.addAll(list);
                        updateCommentList();
                    } else {
                        Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                    commentList.notifyDidMore();
                }
            }.execute(commentPage + 1);// 执行异步任务
        }
    };

    @Override
    public void onRefresh() {
        loadArticleList(mCatalog);
    }

    @Override
    public void onMore() {
        // Runs for the catalog in mCatalog. After a first load pages holds 1, so page 2 is
        // requested along with the timestamp saved for that catalog.
        new AsyncTask<Integer, Integer, CopyOnWriteArrayList<ArticleOutlineVO>>() {
            @Override
            protected CopyOnWriteArrayList<ArticleOutlineVO> doInBackground(
                    Integer... page) {
                CopyOnWriteArrayList<ArticleOutlineVO> tmpList =
                        new CopyOnWriteArrayList<ArticleOutlineVO>();
                try {
                    ArticleOutlineResult result =
                            stockService.search(searchKeys, mCatalog,
                                    BaseActivity.LOAD_NUM, page[0],
                                    timestamps.get(mCatalog));
                    // A refused request returns an empty list, not null, so onPostExecute shows
                    // the no-more-data toast and not the network-fault one.
                    if (result.code == Result.CODE_SUCCESS) {
                        // 更新总表中的分页数值为当前返回的分页数据
                        pages.put(mCatalog, page[0]);
                        tmpList.addAll(result.list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return tmpList;
            }

            @Override
            protected void onPostExecute(CopyOnWriteArrayList<ArticleOutlineVO> list) {
                // Same rule as the comment paging: an empty result, whether from refusal or end of
                // data, only shows the toast.
                if (list != null && list.size() > 0) {
                    // 将新数据追加到当前栏目的列表中
                    articleList.get(mCatalog).addAll(list);
                    updateArticleList();
                } else {
                    Toast.makeText(mContext, list == null ? "网络故障" : "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                contentList.notifyDidMore();
            }
        }.execute(pages.get(mCatalog) + 1);// 执行异步任务
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // Every comment dialog reports its close here, whether the user replied or not. The
        // comments are then fetched again from the first page.
        loadComments();
    }



    @Override
	public void refresh() {
		// Reloads the first page of the current catalog, the same as a pull-down refresh.
		loadArticleList(mCatalog);
	}

	/**
     * 将面板切换至文章标题列表面板
     */
    private void showArticliListPanel() {
        // Only the visibility and the index change here. The title list panel itself is never
        // hidden.
        articlePanel.setVisibility(View.GONE);
        commentPanel.setVisibility(View.GONE);
        currentDisplayedPanelindex = 0;
    }

    /**
     * 显示栈中的下一条面板，主要用于数据请求响应后，将新数据展示给用户
     */
    public void showNextPanel() {

        // The guard stops at the last panel. From index 2 nothing happens, and a panel that is
        // already visible is not animated again or counted twice.
        if (currentDisplayedPanelindex < panelStack.size() - 1) {
            LinearLayout surface = panelStack.get(currentDisplayedPanelindex + 1);
            if (surface.getVisibility() == View.GONE) {
                surface.startAnimation(AnimationUtils.loadAnimation(mContext, R.animator.push_left_in));
                
                surface.invalidate();
                surface.setVisibility(View.VISIBLE);
                currentDisplayedPanelindex++;
            }
        }
    }

    /**
     * 隐藏当前显示的面板
     */
    public void hidePanel() {
        // The title list at index 0 is never hidden here, and the index goes down only if the top
        // panel was actually visible.
        if (currentDisplayedPanelindex > 0) {
            LinearLayout surface = panelStack.get(currentDisplayedPanelindex);
            if (surface.getVisibility() == View.VISIBLE) {
                surface.startAnimation(AnimationUtils.loadAnimation(mContext, R.animator.push_left_out));
                surface.invalidate();
                surface.setVisibility(View.GONE);
                currentDisplayedPanelindex--;
            }
        }
    }

    private void collectArticle() {
        if (articleTMP != null) {
            // Without a loaded article the bookmark click does nothing.
            collectTask.excute();
        }
    }

    private void unCollectedArticle() {
        if (articleTMP != null) {
            // A plain thread is used here instead of a BackgroundTask. It reports through the same
            // handler codes: 8 on success, 2 on refusal and 0 on an exception.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Result result =
                                favoriteService.remove(articleTMP.product, articleTMP.id);
                        responseMsg = result.msg;
                        mHandler.obtainMessage(result.code == Result.CODE_SUCCESS ? 8 : 2).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.obtainMessage(0).sendToTarget();
                    }
                }
            }.start();
        }
    }

	@Override
	public boolean goBack() {
		boolean result;
		// Returns true when the back press was handled here. From the title list, an open result
		// window is closed and the next search will select its first catalog again. Only when
		// there is nothing left to close does it return false, leaving the press to the caller.
		if (currentDisplayedPanelindex == 0) {
			if(resultWindow.getVisibility() == View.VISIBLE){
				resultWindow.setVisibility(View.GONE);
				leftNavigator.clearSelection();
				isFirst = true;
				result = true;
			}else{
				result = false;
			}
		} else {
			hidePanel();
			result = true;
		}
		return result;
	}
    
}
