/*
 * Shows web pages such as help, privacy and agreement texts in a full-screen dialog that holds a
 * WebView, or hands a link to an outside browser app. One shared H5Dialog, reached through
 * getInstance, keeps the last Activity and its Dialog. A later call from the same Activity reuses
 * that Dialog, while a call from another Activity builds a new one. Each showDialog call inflates
 * a fresh layout, sizes it to the screen, sets the title and close button, then loads the link
 * with JavaScript and DOM storage enabled. When a link getter returns null, nothing is shown.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.UIUtil;

public class H5Dialog {
	/**
	 * Always belongs to the activity field; both are replaced together when showDialog gets a
	 * different Activity.
	 */
	private Dialog h5Dialog;
	private Activity activity;

	/**
	 * Created on the first getInstance call and never cleared here, so every caller shares the
	 * same activity and dialog state.
	 */
	private static H5Dialog instance;

	public static H5Dialog getInstance() {
		if (instance == null) {
			instance = new H5Dialog();
		}
		return instance;
	}

	// 关闭窗体
	private void closeH5Dialog(View view) {
		UIUtil.closeDialog(h5Dialog);
	}

	private static void showHelpDocument(int cmd, Activity activity) {
		// The link comes from the app description and cmd, and it is logged before it is shown
		// through the shared instance with the help-document title.
		String link = UIUtil.getHelpLink(AppInfo.APP_DESC, cmd);
		AppUtil.d(link);
		getInstance().showDialog(activity, link, com.priratra.langlibs.R.string.btn_help_document);
	}

	// 打开浏览器访问链接
	public static void openBroswer(String str, Activity a) {
		Uri uri = Uri.parse(str);
		// If no installed app handles the VIEW intent, startActivity throws
		// ActivityNotFoundException, which is not caught here.
		a.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	// 工信部工信备案
	public static void openBeian(Activity a) {
		String d = "https://beian.miit.gov.cn";
		openBroswer(d, a);
	}

	// 打开隐私政策
	public void showPrivacy(Activity a) {
		String link = AppInfo.getPrivacyLink();
		if (link == null)
			return;
		showDialog(a, link, R.string.privacy_policy);
	}

	// 打开用户协议
	public void showAgreement(Activity a) {
		String link = AppInfo.getAgreementLink();
		if (link == null)
			return;
		showDialog(a, link, R.string.user_agreement);
	}

	// 打开产品说明
	public void showProductManual(Activity a) {
		showProductManual(a, 0);
	}

	// 打开产品说明
	public void showProductManual(Activity a, int cmd) {
		AppEventRecorder.uiEvent("点击使用说明");
		// The event is recorded on the calling thread, and showDialog is then posted to the UI
		// thread because it builds views.
		a.runOnUiThread(() -> showHelpDocument(cmd, a));
	}

	// 打开用户服务协议
	public void showService(Activity a) {
		String link = AppInfo.getServiceLink();
		if (link == null)
			return;
		showDialog(a, link, com.priratra.langlibs.R.string.btn_member_agreement);
	}

	// 自定义h5
	public void showDialog(Activity a, String s, int t) {
		// Only an identical Activity reference reuses the existing Dialog; any other Activity,
		// including the first call's, gets a new full-screen Dialog.
		if (activity != null && activity == a) {
			h5Dialog.show();
		} else {
			activity = a;
			h5Dialog = new Dialog(a, R.style.full_screen_dialog);
		}
		// A fresh layout replaces the dialog content on each call, so the WebView never keeps a
		// previous page.
		ViewGroup view = (ViewGroup) LayoutInflater.from(a).inflate(R.layout.h5_dialog, null, false);
		h5Dialog.setContentView(view);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		DisplayMetrics displayMetrics = a.getResources().getDisplayMetrics();
		// The root takes the full display size in pixels, so a 1080x2400 screen gives a 1080x2400
		// layout.
		layoutParams.width = displayMetrics.widthPixels;
		layoutParams.height = displayMetrics.heightPixels;
		view.setLayoutParams(layoutParams);
		h5Dialog.getWindow().setGravity(Gravity.BOTTOM);
		h5Dialog.setCanceledOnTouchOutside(false);
		ImageView img_log_dialog = view.findViewById(R.id.img_log_dialog);
		TextView tv_head = view.findViewById(R.id.tv_head);
		// A title id of zero or less blanks the header instead of keeping older text.
		if (t > 0)
			tv_head.setText(t);
		else
			tv_head.setText("");

		h5Dialog.show();
		img_log_dialog.setOnClickListener(this::closeH5Dialog);

		WebView webView = view.findViewById(R.id.webView);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(s);
		// This setting is process-wide, so debug builds allow remote inspection of every WebView
		// in the app.
		if (AppUtil.isDebug()) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		HelperFunc.secureWebview(webView);
	}

}
