/*
 * Shows one article in a styled dialog. The constructor inflates the layout and wires the buttons,
 * and setArticle fills the title, time and HTML body. show applies the window animation and
 * transparent background before displaying. The close button dismisses the dialog, while the
 * bookmark button forwards to a CallBackFunction supplied by the caller.
 */
package com.ixnelio.android.huijinHD.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welnera.vo.ArticleVO;
import com.ixnelio.android.huijinHD.R;

public class ReadNewsDialog extends Dialog {
	private TextView title;
	private TextView postTime;
	private WebView content;
	private Button unMark;
	private Button close;
	private Window window = null;
	/**
	 * Set through setCallBack; the bookmark click calls it directly, so it has to be set before
	 * that button can be pressed.
	 */
	private CallBackFunction callBack;

	public ReadNewsDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.read_news_dlg);
		// initUI looks its views up in the content view, so it must run after setContentView.
		initUI();
	}

	private void initUI() {
		title = (TextView) findViewById(R.id.articleTitle);
		postTime = (TextView) findViewById(R.id.postTime);
		content = (WebView) findViewById(R.id.newsContent);
		unMark = (Button) findViewById(R.id.bookMark);
		close = (Button) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReadNewsDialog.this.dismiss();
			}
		});
		unMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.callBack();
			}
		});
		// The default encoding set here matches the UTF-8 charset that setArticle passes when it
		// loads the HTML.
		WebSettings setting = content.getSettings();
		setting.setBuiltInZoomControls(true);
		setting.setTextSize(WebSettings.TextSize.LARGER);
		content.getSettings().setDefaultTextEncodingName("UTF-8");
	}

	/**
	 * With a null base URL, the HTML is loaded as plain data, and relative links in the content
	 * have no base to resolve against.
	 */
	public void setArticle(ArticleVO article) {
		title.setText(article.title);
		postTime.setText(article.updateTime);
		content.loadDataWithBaseURL(null, article.content, "text/html", "UTF-8",
				null);
	}

	@Override
	public void show() {
		// The window is fetched and styled here rather than in the constructor, so the animation
		// and background are reapplied on every show.
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		window.setBackgroundDrawableResource(R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setAttributes(wl);
		super.show();

	}
	public void setCallBack(CallBackFunction callback){
		this.callBack = callback;
	}
	/**
	 * Implemented by the caller to react to the bookmark button.
	 */
	public interface CallBackFunction{
		public void callBack();
	}
}
