/*
 * Shows a discussion board on three levels: catalogs in the left navigator, the chosen catalog's
 * topics in a pull-down list, and a chosen topic's replies in a panel that slides in over the
 * topics. Each first-page load runs a BackgroundTask that calls BBSService, and UserService for
 * the catalog owner. The task then posts a Runnable or sends a numbered message to mHandler, which
 * updates the adapters and views. Paging state for each catalog is kept in the timestamps, pages
 * and topics maps, keyed by catalog id. These maps are built when the first catalog list arrives,
 * so topic loading and paging expect that load to have run. Loading more topics or replies uses an
 * AsyncTask that asks for the last loaded page plus one.
 */
package com.ixnelio.android.huijinHD;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.android.services.Imp.BBSService;
import com.welnera.android.services.Imp.UserService;
import com.welnera.android.util.BackgroundTask;
import com.welnera.fresh.PullDownView;
import com.welnera.vo.BbsReplyVO;
import com.welnera.vo.BbsTopicVO;
import com.welnera.vo.BbsVO;
import com.welnera.vo.UserVO;
import com.welnera.wsresult.BbsResult;
import com.welnera.wsresult.ReplyListResult;
import com.welnera.wsresult.Result;
import com.welnera.wsresult.TopicListResult;
import com.welnera.wsresult.UserResult;
import com.ixnelio.android.huijinHD.view.BbsAdapter;
import com.ixnelio.android.huijinHD.view.BbsReplyDialog;
import com.ixnelio.android.huijinHD.view.CatalogListView;
import com.ixnelio.android.huijinHD.view.FragmentBase;
import com.ixnelio.android.huijinHD.view.ReplyAdapter;
import com.ixnelio.android.huijinHD.view.TopicAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as its own pull-down listener for the topic list and as the cancel listener for the reply
 * dialogs it opens.
 */
public class LunDaoFragment extends FragmentBase implements PullDownView.OnPullDownListener, DialogInterface.OnCancelListener{

	/**
	 * Copy-on-write because it is filled on a background thread while the BbsAdapter may iterate
	 * it on the UI thread; the same reason applies to the topic and reply lists.
	 */
	private CopyOnWriteArrayList<BbsVO> catalogList;
	
	private BBSService service;
	private UserService userService;

	/**
	 * Written by a background task just before it sends a message; message 2 shows it in a toast.
	 */
	private String responseMsg;

	/**
	 * Id of the catalog whose topics are shown. loadTopicList sets it, and refresh, onRefresh,
	 * onMore and updateTopicList read it.
	 */
	private String mCatalog;
	private String mBigCatalogId;
	private String mProduct; 
	private String titleString;
	
	private PullDownView contentList;
	/**
	 * Makes sure the first catalog is selected only after the first catalog load, not after later
	 * ones.
	 */
	private boolean isFirst = true;
	/**
	 * All three maps are keyed by catalog id and created together in initTmpListData.
	 */
	private Map<String, String> timestamps;
	private Map<String, Integer> pages;
	private Map<String, CopyOnWriteArrayList<BbsTopicVO>> topics;
	
	private LinearLayout topicPanel;
	private CatalogListView leftNavigator;
	
	// 0: network error, 1: catalogs loaded, 2: server message, 3: topics loaded, 4: replies loaded
    private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					Toast.makeText(mContext, "网络故障", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					updateCatlog();
					if (isFirst) {
						selectedFirst();
						isFirst = false;
					}
					initTmpListData();
					break;
				case 2:
					Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
					break;
				// updateTopicList already ran once from the Runnable posted in loadTopicList. This
				// second run also shows the owner details fetched after it.
				case 3:
					updateTopicList();
					contentList.notifyDidRefresh();
					break;
				case 4:
					updateReplyList();
					replyList.notifyDidRefresh();
					break;
			}
		}
	};
    /**
     * Set by loadReplyList before its task starts. The reply adapter, both reply dialogs and reply
     * paging read it.
     */
    private BbsTopicVO currentTopic;
    private CopyOnWriteArrayList<BbsReplyVO> replys;
    /**
     * Taken from the last reply response and sent with the next reply page request.
     */
    private String replyTimestamp;
    private PullDownView replyList;
    private LinearLayout replyPanel;

	/**
	 * Index 0 is the topic level and index 1 the reply panel. currentDisplayedPanelindex marks the
	 * topmost shown level.
	 */
	private List<LinearLayout> panelStack;
	private int currentDisplayedPanelindex = 0;
	
	/**
	 * Owner of the selected catalog and the owner's photo. loadTopicList fills them,
	 * updateTopicList shows them, and every catalog click clears them.
	 */
	private UserVO bbsOwner;
	private Drawable bbsOwnerPhoto;
	private String bbsOwnerId;

	/**
	 * initData runs from here, so the catalog load starts as soon as the fragment is built.
	 */
	public LunDaoFragment(Context context, String catalogId){
		super(context);
		this.mBigCatalogId = catalogId;
		initData();
	}
	
	
	@Override
	public void initUI() {
		loadLayout(R.layout.lundao);
		this.leftNavigator = (CatalogListView) getView(R.id.leftNavigator);
		this.contentList = (PullDownView) getView(R.id.contentList);
		this.replyPanel = (LinearLayout)getView(R.id.replyPanel);
		this.replyList = (PullDownView)getView(R.id.replyList);
		
		// A clickable panel consumes the touches it receives, so taps on the reply panel do not
		// fall through to the topic list beneath it.
		replyPanel.setClickable(true);
	}

	@Override
	public void initData() {
		BaseApplication application = ((BaseActivity)mContext).application;
		if (application != null) {
			this.service = new BBSService(application.userAgent);
			this.userService = new UserService(application.userAgent);
		}
		catalogList = new CopyOnWriteArrayList<BbsVO>();
		
		// The adapter is given catalogList itself, so later fills show up after
		// notifyDataSetChanged without binding a new adapter.
		leftNavigator.setAdapter(new BbsAdapter(mContext, catalogList));
		
		panelStack = new ArrayList<LinearLayout>();
		
		panelStack.add(topicPanel);
		panelStack.add(replyPanel);
		
		loadCatalog(mBigCatalogId);
	}

	@Override
	public void hookEvent() {
		leftNavigator.setCatalogSelectedListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				bbsOwner = null;
				bbsOwnerPhoto = null;
				// Set before loadTopicList starts the background task, which reads bbsOwnerId.
				bbsOwnerId = catalogList.get(pos).userId;
				loadTopicList(catalogList.get(pos).id);
			}
		});
		contentList.setOnPullDownListener(this);
		contentList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Paging restarts for the new topic; loadReplyList resets it again on success.
				replyPage = 1;
				loadReplyList((BbsTopicVO) parent.getItemAtPosition(position));
			}
		});
		
		replyList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BbsReplyDialog replyDialog = new BbsReplyDialog(mContext);
				// The dialog gets the clicked reply; the comment button below passes null instead.
				replyDialog.setTopic(currentTopic, replys.get(position));
				replyDialog.setOnCancelListener(LunDaoFragment.this);
				replyDialog.show();
			}
		});
		
		Button replyComment = (Button)replyPanel.findViewById(R.id.replyComment);
		replyComment.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BbsReplyDialog replyDialog = new BbsReplyDialog(mContext);
				replyDialog.setTopic(currentTopic, null);
				replyDialog.setOnCancelListener(LunDaoFragment.this);
				replyDialog.show();
			}
		});
	}
	
	private void initTmpListData() {
		// Runs on every catalog load but builds the maps only once, from the catalogs in that
		// first list. Each id starts with a null timestamp, page 1 and an empty topic list. replys
		// is replaced on every call.
		if (timestamps == null || pages == null) {
			timestamps = new HashMap<String, String>();
			pages = new HashMap<String, Integer>();
			topics = new HashMap<String, CopyOnWriteArrayList<BbsTopicVO>>();
			for (BbsVO c:catalogList) {
				timestamps.put(c.id, null);
				pages.put(c.id, 1);
				topics.put(c.id, new CopyOnWriteArrayList<BbsTopicVO>());
			}
		}
		replys = new CopyOnWriteArrayList<BbsReplyVO>();
	}

	private void selectedFirst() {
		// Posted so the selection runs in a later pass of the UI queue, after the
		// notifyDataSetChanged just issued has been handled.
		leftNavigator.post(new Runnable(){
			@Override
			public void run() {
				if (catalogList.size() > 0) {
					leftNavigator.setSelection(0);
				}
			}
		});
	}
	private void updateCatlog() {
		BaseAdapter adapter = (BaseAdapter)leftNavigator.getAdapter();
		adapter.notifyDataSetChanged();
		contentList.notifyDidLoad();
	}
	
	private void updateTopicList() {
		// The first call binds an adapter to the catalog's own topic list. Later calls hand that
		// catalog's list to the existing adapter with setData.
		if (this.contentList.getListView().getAdapter() == null) {
			TopicAdapter newAdapter = new TopicAdapter(topics.get(mCatalog), mContext);
			contentList.getListView().setAdapter(newAdapter);
		} else {
			TopicAdapter adapter ;
			// A ListView with header or footer views returns a HeaderViewListAdapter wrapping the
			// real one, so it is unwrapped before the cast.
			if (contentList.getListView().getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (TopicAdapter)((HeaderViewListAdapter)contentList.getListView().getAdapter()).getWrappedAdapter();
			} else {
				adapter = (TopicAdapter)contentList.getListView().getAdapter();
			}
			adapter.setData(topics.get(mCatalog));
			contentList.notifyDidRefresh();
		}
		
		// Owner views are only written once an owner has been fetched for the current catalog.
		if (bbsOwner != null) {
			ImageView photo = ((ImageView)getView(R.id.photo));
			TextView userName = (TextView)getView(R.id.name);
			TextView jobLevel = (TextView) getView(R.id.jobType);
			TextView remark = (TextView)getView(R.id.remark);
			
			userName.setText(bbsOwner.realName);
			jobLevel.setText(bbsOwner.certificate);
			remark.setText(bbsOwner.remark);
			if (bbsOwnerPhoto != null) {
				photo.setImageDrawable(bbsOwnerPhoto);
			}
		}
		
		replyList.notifyDidLoad();
	}
	
	private void updateReplyList() {
		if (this.replyList.getListView().getAdapter() == null) {
			ReplyAdapter newAdapter = new ReplyAdapter(mContext, replys, currentTopic);
			replyList.getListView().setAdapter(newAdapter);
		} else {
			ReplyAdapter adapter ;
			if (replyList.getListView().getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (ReplyAdapter)((HeaderViewListAdapter)replyList.getListView().getAdapter()).getWrappedAdapter();
			} else {
				adapter = (ReplyAdapter)replyList.getListView().getAdapter();
			}
			adapter.setData(replys, currentTopic);
			replyList.notifyDidRefresh();
		}
		
		// Slides the reply panel in after the first reply load. The call does nothing when the
		// panel is already visible.
		showNextPanel();
		
		// The reply pull-down listener is set here, after replies exist, rather than in hookEvent.
		replyList.setOnPullDownListener(replyPullDownListener);
	}

	public void loadCatalog(String catId) {
		BackgroundTask task = new BackgroundTask(mHandler, mContext) {
			@Override
			public void doInBackground() {
				try {
					BbsResult result = service.list();
					if (result.code == Result.CODE_SUCCESS) {
						refill(catalogList, result.list);
						responseMsg = result.msg;
						// Message 1 refreshes the navigator, selects the first catalog once and
						// builds the per-catalog maps.
						mHandler.obtainMessage(1).sendToTarget();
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
	
	
    private void loadTopicList(final String bbsId) {
    	// Set at once, before the task runs, so a refresh or onMore during the load already
    	// targets this catalog.
    	mCatalog = bbsId;
    	BackgroundTask task = new BackgroundTask(mHandler, mContext) {
    		public void doInBackground() {
				try {
					TopicListResult cgResult = service.listTopic(bbsId, BaseActivity.LOAD_NUM);
					if (cgResult.code == Result.CODE_SUCCESS) {
						// The catalog's topic list is refilled in place on the main thread, where
						// the adapter bound to it reads it, and shown there even when the owner
						// lookup below fails.
						refill(topics.get(bbsId), cgResult.list);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								updateTopicList();
							}
						});
						// The page count goes back to 1, so the next onMore asks for page 2.
						pages.put(bbsId, 1);
						
						// bbsOwnerId comes from the catalog click. Without it, no owner is fetched
						// and bbsOwner stays null from that click.
						if (bbsOwnerId != null) {
							UserResult userResult = userService.info(bbsOwnerId);
							if (userResult.code == Result.CODE_SUCCESS) {
								bbsOwner = userResult.user;
								
								if (bbsOwner.photo != null) {
									// The photo is downloaded directly on the background thread.
									// Any exception here ends in message 0, the network toast,
									// after the topics were already posted.
									URL url = new URL(bbsOwner.photo);
									InputStream in = url.openStream();
									bbsOwnerPhoto = Drawable.createFromStream(in, "");
									in.close();
								}
							}
						}
						
						LunDaoFragment.this.responseMsg = cgResult.msg;
						mHandler.obtainMessage(3).sendToTarget();
						
					} else {
						LunDaoFragment.this.responseMsg = cgResult.msg;
						mHandler.obtainMessage(2).sendToTarget();
					}
				} catch (Exception e) {
					mHandler.obtainMessage(0).sendToTarget();
					e.printStackTrace();
				}
    		}
    	};
    	task.excute();
	}
    
    private void loadReplyList(final BbsTopicVO t) {
    	// Set before the task starts so the reply adapter and dialogs refer to this topic.
    	currentTopic = t;
    	BackgroundTask task = new BackgroundTask(mHandler, mContext) {
    		public void doInBackground() {
    			try {
					ReplyListResult cgResult = service.listReply(t.id, BaseActivity.LOAD_NUM);
					if (cgResult.code == Result.CODE_SUCCESS) {
						refill(replys, cgResult.list);
						replyTimestamp = cgResult.timestamp;
						// Reply paging restarts, so the next onMore asks for page 2.
						replyPage = 1;
						
						LunDaoFragment.this.mHandler.obtainMessage(4).sendToTarget();
					} else {
						responseMsg = cgResult.msg;
						mHandler.obtainMessage(2).sendToTarget();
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
		loadTopicList(mCatalog);
	}

	@Override
	public void onMore() {
		// A refused request and an empty page both end in the "no more data" toast, a network
		// fault in its own toast. notifyDidMore always runs to end the loading state.
		new AsyncTask<Integer, Integer, CopyOnWriteArrayList<BbsTopicVO>>() {
			@Override
			protected CopyOnWriteArrayList<BbsTopicVO> doInBackground(Integer... page) {
				CopyOnWriteArrayList<BbsTopicVO> tmpList = new CopyOnWriteArrayList<BbsTopicVO>();
				try {
					TopicListResult result = service.listTopic(
							mCatalog,
							BaseActivity.LOAD_NUM, page[0], timestamps.get(mCatalog));
					if (result.code == Result.CODE_SUCCESS) {
						// The page is recorded only on success. Example: pages holds 1, execute
						// passes 2, success stores 2, and the next call asks for 3. A refused
						// request leaves the count unchanged, so the same page is asked for again.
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
			protected void onPostExecute(CopyOnWriteArrayList<BbsTopicVO> result) {
				if (result != null && result.size() > 0) {
					// Appends to the list already bound to the TopicAdapter, then rebinds it
					// through updateTopicList.
					topics.get(mCatalog).addAll(result);
					LunDaoFragment.this.updateTopicList();
				} else {
					Toast.makeText(mContext, result == null ? "网络故障" : "没有更多数据", Toast.LENGTH_SHORT).show();
				}
				LunDaoFragment.this.contentList.notifyDidMore();
			}
		}.execute(pages.get(mCatalog) + 1);
	}

	public void showNextPanel() {
		// With two panels, this only acts at index 0, when it reveals the reply panel and moves
		// the index to 1.
		if (currentDisplayedPanelindex < panelStack.size() - 1) {
			LinearLayout surface = panelStack.get(currentDisplayedPanelindex + 1);
			// Checking for GONE keeps a repeated load from replaying the slide-in animation.
			if (surface.getVisibility() == View.GONE) {
				surface.startAnimation(AnimationUtils.loadAnimation(mContext, R.animator.push_left_in));
				surface.invalidate();
				surface.setVisibility(View.VISIBLE);
				currentDisplayedPanelindex ++;
			}
		}
	}
	
	public void hidePanel() {
		// Never hides index 0, the topic level; it only removes the reply panel.
		if (currentDisplayedPanelindex > 0) {
			LinearLayout surface = panelStack.get(currentDisplayedPanelindex);
			if (surface.getVisibility() == View.VISIBLE) {
				surface.startAnimation(AnimationUtils.loadAnimation(mContext, R.animator.push_left_out));
				surface.invalidate();
				surface.setVisibility(View.GONE);
				currentDisplayedPanelindex --;
			}
		}
	}
	
	@Override
	public boolean goBack() {
		boolean result = true;
		if (currentDisplayedPanelindex == 0) {
			result = false;
		} else {
			hidePanel();
		}
		return result;
	}


	/**
	 * Last reply page loaded for currentTopic. It starts at 1 and is reset whenever a topic's first
	 * page loads.
	 */
	private int replyPage = 1;
	/**
	 * Paging listener for the reply list, registered by updateReplyList.
	 */
	private PullDownView.OnPullDownListener replyPullDownListener = new PullDownView.OnPullDownListener(){

		@Override
		public void onRefresh() {
			// Reloads the first reply page of the current topic, which also resets replyPage and
			// replyTimestamp.
			loadReplyList(currentTopic);
		}

		@Override
		public void onMore() {
			new AsyncTask<Integer, Integer, CopyOnWriteArrayList<BbsReplyVO>>() {
				@Override
				protected CopyOnWriteArrayList<BbsReplyVO> doInBackground(
						Integer... page) {
					CopyOnWriteArrayList<BbsReplyVO> tmpList = new CopyOnWriteArrayList<BbsReplyVO>();
					try {
						// Sends the timestamp from the previous reply response along with the
						// requested page.
						ReplyListResult result = service.listReply(currentTopic.id, BaseActivity.LOAD_NUM, page[0], replyTimestamp);
						if (result.code == Result.CODE_SUCCESS) {
							replyTimestamp = result.timestamp;
							// Counted on the background thread and only on success. Example: after
							// a first load replyPage is 1, page 2 is requested, and success makes
							// it 2.
							replyPage ++;
							tmpList.addAll(result.list);
						}
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return tmpList;
				}

				@Override
				protected void onPostExecute(CopyOnWriteArrayList<BbsReplyVO> result) {
					if (result != null && result.size() > 0) {
						// New replies go onto the shared list. updateReplyList then passes it to
						// the adapter again, and its showNextPanel call does nothing while the
						// panel is visible.
						replys.addAll(result);
						LunDaoFragment.this.updateReplyList();
					} else {
						Toast.makeText(mContext, result == null ? "网络故障" : "没有更多数据", Toast.LENGTH_SHORT).show();
					}
					LunDaoFragment.this.replyList.notifyDidMore();
				}
				
			}.execute(replyPage + 1);
		}
		
	};


	@Override
	public void onCancel(DialogInterface dialog) {
		
		
	}


	@Override
	public void refresh() {
		loadTopicList(mCatalog);
	}
}
