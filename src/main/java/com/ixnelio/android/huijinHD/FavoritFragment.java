/*
 * Grid of the current user's favourite articles. A background task fetches the favourites into a
 * list the grid adapter already holds, and a tap loads that article in a second task and shows it
 * in a ReadNewsDialog. The dialog's callback removes the favourite on a plain thread and reloads
 * the grid. Worker code reports only through numbered messages to mHandler, which does every UI
 * step on the thread that created it; fields such as responseMsg, favoritTMP and articleTMP carry
 * data between the two sides.
 */
package com.ixnelio.android.huijinHD;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.welnera.android.services.Imp.FavoriteService;
import com.welnera.android.services.Imp.InformationService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.vo.ArticleVO;
import com.welnera.vo.FavoritArticleVO;
import com.welnera.wsresult.ArticleResult;
import com.welnera.wsresult.FavoritArticleResult;
import com.welnera.wsresult.Result;
import com.ixnelio.android.huijinHD.view.FragmentBase;
import com.ixnelio.android.huijinHD.view.GridViewAdapter;
import com.ixnelio.android.huijinHD.view.LoadingDialog;
import com.ixnelio.android.huijinHD.view.ReadNewsDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoritFragment extends FragmentBase {
	private GridView favorites;

	private String responseMsg;

	private BackgroundTask loadFavoritTask;
	private BackgroundTask loadArticleContentTask;

	private List<FavoritArticleVO> articles;

	private FavoritArticleVO favoritTMP;
	private ArticleVO articleTMP;

	private FavoriteService service;
	private InformationService service2;

	private FavoriteService favoriteService;
	private LoadingDialog loading;

	private ReadNewsDialog dlg;

	/**
	 * initData reads favorites and loading, so it relies on initUI having run before this body; it
	 * also starts the first load.
	 */
	public FavoritFragment(Context context) {
		super(context);
		initData();
		hookEvent();
	}

	/**
	 * Message codes: 0 network failure, 1 list refilled, 2 server message, 3 article ready, 4
	 * favourite removed (dismiss dialogs, reload, show message).
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.dismiss();
				Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				updateFavoritList();
				break;
			case 2:
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				showArticleContent();
				break;
			case 4:
				loading.dismiss();
				dlg.dismiss();
				refresh();
				Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void initUI() {
		loadLayout(R.layout.favoritelist);

		loading = new LoadingDialog(mContext);

		favorites = (GridView) getView(R.id.favoriteList);
		favorites.setFocusable(true);

	}

	@Override
	public void initData() {
		BaseApplication application = ((BaseActivity) mContext).application;
		// Services are only created when the activity has an application, and all of them use the
		// agent string built at login.
		if (application != null) {
			this.service = new FavoriteService(application.userAgent);
			this.service2 = new InformationService(application.userAgent);
			this.favoriteService = new FavoriteService(application.userAgent);
		}

		articles = new ArrayList<FavoritArticleVO>();

		// The adapter keeps this same list object, so the load task refills it in place and
		// message 1 only needs notifyDataSetChanged.
		GridViewAdapter adapter = new GridViewAdapter(mContext, articles);
		favorites.setAdapter(adapter);

		loadFavoritTask = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					FavoritArticleResult result = service.list(
							FavoritFragment.this.application.currentUser.id, BaseActivity.LOAD_NUM);
					if (result.code == Result.CODE_SUCCESS) {
						refill(FavoritFragment.this.articles, result.list);
						responseMsg = result.msg;
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						responseMsg = result.msg;
						mHandler.obtainMessage(2).sendToTarget();
					}
				} catch (Exception e) {
					mHandler.obtainMessage(0).sendToTarget();
					e.printStackTrace();
				}
			}
		};

		loadArticleContentTask = new BackgroundTask(mHandler, mContext) {
			public void doInBackground() {
				try {
					// loadArticleContent sets favoritTMP just before this task runs, naming the
					// product and article to fetch.
					ArticleResult result = service2.article(
							favoritTMP.product, favoritTMP.articleId);
					if (result.code == Result.CODE_SUCCESS) {
						// Kept for showArticleContent and later for unMark, which removes this
						// article's favourite.
						articleTMP = result.article;
						responseMsg = result.msg;
						mHandler.obtainMessage(3).sendToTarget();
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


		loadFavoritList();
	}

	@Override
	public void hookEvent() {
		favorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes articles directly because the adapter was built on that list.
				loadArticleContent(articles.get(position));
			}
		});
	}

	private void updateFavoritList() {
		GridViewAdapter adapter = (GridViewAdapter) favorites.getAdapter();
		adapter.notifyDataSetChanged();
	}

	private void showArticleContent() {
		dlg = new ReadNewsDialog(mContext);
		dlg.setArticle(articleTMP);
		dlg.setCallBack(new ReadNewsDialog.CallBackFunction() {

			@Override
			public void callBack() {
				// The dialog callback removes the favourite for the article currently shown.
				unMark();
			}

		});
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
	}

	private void loadFavoritList() {
		loadFavoritTask.excute();
	}

	private void loadArticleContent(FavoritArticleVO fa) {
		this.favoritTMP = fa;
		loadArticleContentTask.excute();
	}

	@Override
	public void refresh() {
		loadFavoritList();
	}
	
	/**
	 * Does nothing when no article has loaded; otherwise it shows the spinner, which message 4 or
	 * 0 dismisses.
	 */
	private void unMark() {
		if (articleTMP != null) {
			loading.show();
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						Result result = favoriteService.remove(
								articleTMP.product, articleTMP.id);
						responseMsg = result.msg;
						mHandler.obtainMessage(4).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.obtainMessage(0).sendToTarget();
					}
				}
			};
			t.start();
		}
	}
}
