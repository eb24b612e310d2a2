/*
 * Hosts a customer chat web page in a WebView and connects the page's image upload to the system
 * picker. initChat builds the chat URL with the visitor's unique id plus the app name and version,
 * enables JavaScript and DOM storage, and loads it. When the page requests files,
 * EditorChromeClient stores the WebView's callback and launches a picker with request code 1101.
 * onActivityResult routes the outcome back, processes the chosen images, passes their URIs to the
 * stored callback and then clears it.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity {

    /**
     * webview 上传图片回调
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 接收onShowFileChooser回调函数
     */
    public class EditorChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Stored in the activity field so onActivityResultAboveL can answer it later.
            // Returning true tells the WebView the request is being handled, so the callback must
            // eventually receive a value.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            Intent photoIntent = Intent.createChooser(intent, "图片选择");
            // 1101 is the request code that onActivityResultAboveL checks for.
            startActivityForResult(photoIntent, 1101);

            return true;
        }
    }

    public static void open(Activity act) {
        Intent it = new Intent(act, ChatActivity.class);
        act.startActivity(it);
    }

    private void closeChat(View v) {
        finish();
    }

    public void init() {
        findViewById(R.id.btn_close).setOnClickListener(this::closeChat);
        initChat();
    }

    public void initChat() {
        // These entries become the URL query through buildHttp. The visitor name joins the app
        // name and version string with a dash.
        HashMap params = new HashMap<>();
        params.put("visitor_id", MainMgr.getInstance().getUniqueID());
        params.put("visitor_name", AppInfo.appName + "-" + AppInfo.getAppVerStr());
        String url = CommonMgr.getInstance().buildHttp("https://chat.vendor.example/chat/kefuchat.html", params);
        AppUtil.d("chat url : " + url);

        WebView wv = (WebView) findViewById(R.id.webview1);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new EditorChromeClient());

        wv.loadUrl(url);
        // setWebContentsDebuggingEnabled is a process-wide static switch, turned on here only in
        // debug builds.
        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);  //允许安卓web调试
        }

        HelperFunc.secureWebview(wv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultAboveL(requestCode, resultCode, data);
    }


    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code, or arriving with no stored callback, only reset the
        // field and go no further.
        if (requestCode != 1101 || mUploadCallbackAboveL == null) {
            mUploadCallbackAboveL = null;
            return;
        }

        // Picked URIs are processed with a maximum width of 1000 and quality 80 before being
        // passed on. A cancel or missing data sends null, which the WebView treats as no file
        // chosen. Both branches reset the field so the next chooser request starts fresh.
        if (resultCode == RESULT_OK && intent != null) {
            List<Uri> result = DocEditorUtils.collectUrisFromData(intent);

            ImageOption opt = new ImageOption();
            opt.maxWidth = 1000;
            opt.quality = 80;
            Uri[] uris = DocEditorUtils.getProcessList(result, opt, this);
            mUploadCallbackAboveL.onReceiveValue(uris);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // init runs after setContentView because it looks up btn_close and webview1 in that
        // layout.
        init();
    }
}
