/*
 * Hosts a web-based office document editor inside an Android WebView and connects the page's
 * script to native saving, dialogs and the clipboard. The host calls setActivity, then init with
 * the editor URL, file name, save path and size; init installs the clients, loads the page and
 * records the session. The page calls back through WebViewBridge, mainly with postMessage JSON
 * whose action decides between marking the document loaded, saving, reporting errors or quitting,
 * while native code drives the page through execJavascript. Flags such as isDocChanged and isSaved
 * are written both from bridge calls and from save callbacks, and actionAfterSaveListener fires
 * once after a successful save.
 */
package com.priratra.globallibs.doceditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.FilesMgr;
import com.priratra.globallibs.business.OfficeEditorMgr;
import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.CallbackRunnable;

/**
 * 在应用内部打开文档编辑器
 */
public class DocEditorInAppView extends WebView implements ActivityTouchListener.OnUserEventListener {
    /**
     * Routes the page's file-input requests to the system image picker, and refuses when the open
     * document is over the size limit.
     */
    public class EditorChromeClient extends WebChromeClient {
        DocEditorInAppView editorView;

        public EditorChromeClient(DocEditorInAppView editorView) {
            this.editorView = editorView;
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams
        ) {
            // 1024*1024*90 = 94371840, so a filesize from init of 94371841 or more is refused;
            // returning false tells the WebView this callback will deliver no result.
            if (filesize > 1024 * 1024 * 90) {//超过 90m 的文档，不允许插入图片
                Tips.tipErr(editorView.mActivity, R.string.msg_doc_cannot_insert_img);
                return false;
            }
            // The same callback goes to pickForResult, which delivers the picked Uris, or null on
            // cancel, once.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent, "图片选择");
            DocEditorUtils.pickForResult(mActivity, chooser, filePathCallback);
            return true;
        }
    }

    /**
     * Serves editor requests from bundled assets or from a local cache, and records renderer
     * crashes.
     */
    public class EditorWebViewClient extends WebViewClientCompat {
        private final WebViewAssetLoader mAssetLoader;

        public EditorWebViewClient(WebViewAssetLoader assetLoader) {
            mAssetLoader = assetLoader;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onRenderProcessGone(WebView view,
                                           RenderProcessGoneDetail detail) {
            // 检查进程是否真正崩溃（而不是被系统回收）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // didCrash needs API 26, so on older versions nothing is recorded.
                if (detail.didCrash()) {
                    EditorRecorder.crash(detail.toString());
                }
            }
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // In develop mode every request is logged and left to the network, bypassing both the
            // assets and the cache.
            if (OfficeEditorMgr.isDevelopMode()) {
                AppUtil.d("test= " + request.getMethod() + " : " + url);
                return super.shouldInterceptRequest(view, request);
            }
            // The asset loader only answers URLs on the editor host under /assets/, filled from
            // the app's assets; anything else falls to InAppCache, and a null from there lets the
            // WebView fetch normally.
            WebResourceResponse response = mAssetLoader.shouldInterceptRequest(request.getUrl());
            if (response != null) {
                return response;
            }
            return InAppCache.getCache(url);
        }
    }

    public class WebViewBridge {
        DocEditorInAppView editorView;

        public WebViewBridge(DocEditorInAppView editorView) {
            this.editorView = editorView;
        }

        @JavascriptInterface
        public void appErr(int type, String text) {
            CommonMgr.getInstance().OfficeAppErr(type, text);
        }

        @JavascriptInterface
        public void docChanged() {
            // Cleared again only by afterSaveSuccess once a save completes.
            isDocChanged = true;
        }

        @JavascriptInterface
        public void downloadURL(String url) {
            // The file goes to the download directory under a name built from the URL's file info
            // and the current filename; isQuit false keeps the editor open.
            String savePath = FileUtil.getDownloadPath(FileUtil.getFileInfo(url), filename);
            saveFileToLocal(url, savePath, false, R.string.lb_download_to_directory_success);
        }

        @JavascriptInterface
        public String getClipboardData() {
            AppEventRecorder.uiEvent("获取剪贴板");
            return HelperFunc.getClipboardContent();
        }

        @JavascriptInterface
        public boolean hasLocalFont(String uri) {
            return InAppCache.hasLocalFont(uri);
        }

        @JavascriptInterface
        public boolean isDocChanged() {
            return isDocChanged;
        }

        @JavascriptInterface
        public boolean isGlobal() {
            return AppUtil.isGoogle();
        }

        @JavascriptInterface
        public boolean isVIP() {
            return isVIP;
        }

        @JavascriptInterface
        public void openURL(String url, String type) {
            AppUtil.run(mActivity, new CallbackRunnable(17, this, type));
        }

        /**
         * Shows the H5 dialog for type on the activity of the bridge's view, passing 0 as the last
         * argument.
         */
        public static void openUrlInDialog(WebViewBridge bridge, String type) {
            H5Dialog.getInstance().showDialog(bridge.editorView.mActivity, type, 0);
        }

        // 处理 web 发来的消息
        @JavascriptInterface
        public void postMessage(String message) {
            onPostMessage(message);
        }


        @JavascriptInterface
        public void reloadEditor(int reason) {
            // Stops loading and asks the user whether to reload, through the same prompt that is
            // shown when the user leaves.
            editorView.reloadWithTip(reason);
        }

        @JavascriptInterface
        public void setClipboardData(String content) {
            AppEventRecorder.uiEvent("获取剪贴板");
            HelperFunc.setClipboardContent(AppInfo.appContext, content);
        }

        @JavascriptInterface
        public void showLoading() {
            editorView.showLoading();
        }

        @JavascriptInterface
        public void tipVIP() {
            Tips.tipMemberLimit();
        }
    }

    public interface EditorListener {
    }

    /**
     * Must be set through setActivity before init, because the picker, the dialogs and script
     * execution all use it.
     */
    AppCompatActivity mActivity;

    private int doctype;
    private String filename;
    private String savefilepath;
    private String editorUrl;
    /**
     * Holds the callback from the latest file-chooser request.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Built in the constructor with the saving title and timeout text; showLoading pops it and the
     * save results close it.
     */
    private final Progress progressBar;
    /**
     * Size passed to init; it is compared against the image-insertion limit and stored with the
     * session.
     */
    private int filesize;
    /**
     * One-shot listener: docSaved hands it the save URL after a successful save and then clears
     * it, and init also clears it.
     */
    IExecListener actionAfterSaveListener = null;

    final String JSSTR_DocumentInstance_begin = "(function(){";
    final String JSSTR_DocumentInstance_end = "})()";

    // 文档是否已经加载
    private boolean isDocLoaded = false;
    // 是否有修改
    private boolean isDocChanged = false;
    // 是否保存
    public boolean isSaved = false;
    // 是否为VIP
    private boolean isVIP = false;
    private boolean isEditable = true;
    // 是否使用自定义保存
    public boolean useCustomSaving = false;

    /**
     * Created by setActivity; it reports keyboard visibility and user-leave events back to this
     * view and supplies the keyboard height.
     */
    private ActivityTouchListener activityTouchListener;

    /**
     * 设置 activity
     */
    public void setActivity(AppCompatActivity ctx) {
        mActivity = ctx;
        // This view is registered as the listener, so onKeyboardVisibilityChanged and onUserLeave
        // are driven by this object.
        activityTouchListener = new ActivityTouchListener(ctx, 180, this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DocEditorInAppView(@NonNull Context c) {
        super(c);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new Progress();
        progressBar.progressTitle = R.string.btn_saveing;
        progressBar.timeoutErrMsg = R.string.lb_save_timeout;

        // Settings and the script bridge are set once here; the clients are installed later by
        // init, because the asset loader needs the editor host.
        initCfg();
    }

    /**
     * 设置是否为VIP会员
     * @param isVIP 是否为VIP
     */
    public void setVIP(boolean isVIP) {
        this.isVIP = isVIP;
    }

    private void afterSaveSuccess(boolean isQuit, String url) {
        // 取消修改
        isDocChanged = false;
        docSaved(url);
        if (isQuit) {
            closeEditor();
        }
    }

    public int getDocType() {
        return doctype;
    }

    public String getStatusColor() {
        // Cell -> Sheet
        // Presentation -> SLIDE

        // Document -> WORD
        String statusColorHex = "#446995";// Document -- WORD
        // For example, doctype 1 gives #40865C, 2 gives #AA5252, and any other value keeps the
        // default #446995.
        if (doctype == 1) {// Cell -> Sheet
            statusColorHex = "#40865C";
        } else if (doctype == 2) {// Presentation -> SLIDE
            statusColorHex = "#AA5252";
        }
        return statusColorHex;
    }

    public void init(String editorUrl, String filename, String savePath, int fileSize) {
        this.filename = filename;
        this.savefilepath = savePath;
        this.filesize = fileSize;
        this.doctype = DocsUtil.getDocType(this.filename);
        this.editorUrl = DocEditorUtils.parseRestoreURL(editorUrl);
        this.isDocChanged = DocEditorUtils.isRestoreURL(editorUrl);
        // The clients must be installed after editorUrl is set, because the asset loader's domain
        // is taken from its host, and before loadUrl so the first requests are intercepted.
        setWebviewClient();
        this.loadUrl(this.editorUrl);
        // Reset after loadUrl; it turns true only when the page posts docloaded.
        isDocLoaded = false;
        actionAfterSaveListener = null;

        // Both the session and the history get the URL without the restore prefix.
        DocEditorUtils.storeSession(this.editorUrl, this.filename, this.savefilepath, this.filesize);
        DocEditorUtils.addOpened(this.editorUrl, doctype);

        EditorRecorder.open_init();
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initCfg() {
        this.setKeepScreenOn(true);
        WebSettings ws = this.getSettings();
        if (OfficeEditorMgr.isDevelopMode()) {
            // Develop mode never uses the HTTP cache, so changed editor files are always fetched.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setTextZoom(100);//禁止webview响应系统设置里面的字体大小

        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Registered once, from the constructor; page script reaches WebViewBridge under this
        // name.
        this.addJavascriptInterface(new WebViewBridge(this), "ReactNativeWebView");
    }

    public void setWebviewClient() {
        this.setWebChromeClient(new EditorChromeClient(this));
        // Requests to this host under /assets/ are answered from the app's bundled assets, over
        // http as well as https.
        String host = OfficeEditorMgr.getHost(editorUrl);
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .setDomain(host)
                .setHttpAllowed(true)
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(AppInfo.appContext))
                .build();
        this.setWebViewClient(new EditorWebViewClient(assetLoader));
    }

    public void setListener(EditorListener listener) {
    }

    // 键盘显示或隐藏时回调
    @Override
    public void onKeyboardVisibilityChanged(boolean show) {
        // On hide, the focused input is blurred and the editor layout restored; on show, the
        // editor is raised by the keyboard height, which needs setActivity to have run.
        if (!show) {
            js_inputHide();
            js_resumeEditor();
        } else {
            if (activityTouchListener != null)
                js_raiseEditor(activityTouchListener.kb_height);
        }
    }

    private void saveFileToLocal(
            final String downloadURL,
            final String savePath,
            final boolean isQuit,
            int toastStr
    ) {
        // Both outcomes close the progress dialog; only success clears the change flag, notifies
        // actionAfterSaveListener and, when isQuit is set, closes the editor.
        FilesMgr.getInstance().download2local(mActivity, downloadURL, savePath, toastStr, new IExecListener<Object>() {
            @Override
            public void onFailure(Object msg) {
                progressBar.close();
            }

            @Override
            public void onSuccess(Object msg) {
                progressBar.close();
                afterSaveSuccess(isQuit, downloadURL);
            }
        });
    }

    private void showLoading() {
        // Cancelling the progress dialog reloads the page with reason 1.
        progressBar.pop(mActivity, new IDialogListener() {
            @Override
            public void onCancel() {
                // 取消时重新加载
                reload(1);
            }

            @Override
            public void onOK() {
            }
        });
    }

    /**
     * 加载完毕，可以进行一些业务逻辑操作
     */
    private void onDocLoaded() {
        isDocLoaded = true;
    }

    private void onPostMessage(String message) {

        JSONObject messageJson = null;
        String action = null;
        String jsonURL = null;
        String jsonType = null;
        try {
            messageJson = new JSONObject(message);
            action = messageJson.getString("action"); //动作
            jsonURL = null;
            if (messageJson.has("url"))
                jsonURL = messageJson.getString("url");
            jsonType = null;
            if (messageJson.has("type"))
                jsonType = messageJson.getString("type");
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        AppUtil.d("action = " + action);

        if (messageJson == null || action == null) return;

        handlePostMsg(jsonURL, action, jsonType);
    }

    private void handlePostMsg(String jsonURL, String action, String jsonType) {
        // The map carries the message's url under saveurl; for err messages that field holds the
        // error JSON rather than a URL.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("saveurl", jsonURL);
        extraInfo.put("filename", filename);
        extraInfo.put("action", action);

        if (action.equals("init")) {
            // pass not used
        } else if (action.equals("docloaded")) {//文档已经加载完毕
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            EditorRecorder.open_complete();
            onDocLoaded();
        } else if (action.equals("menuclick")) { // 菜单请求
            menuClick(jsonType);
        } else if (action.equals("err")) { //编辑器报告错误
            handleEditorErr(extraInfo);
        } else if (action.equals("save")) { //保存
            // The save is handed to AppUtil.run with the activity; false keeps the editor open
            // after saving.
            AppUtil.run(mActivity, () -> onSaveFile(jsonURL, false));
        } else if (action.equals("quit")) {//退出：有保存地址时先提示保存
            progressBar.close();
            if (StringUtil.isURL(jsonURL)) {
                showUnsaveDialog(extraInfo);
            } else {
                closeEditor();
            }
        }
    }

    final void closeEditor() {
        AppUtil.d("closeEditor");
    }

    private void docSaved(String saveURL) {
        // Fires at most once per listener, because it is cleared right after being called.
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(saveURL);
            actionAfterSaveListener = null;
        }
    }

    final void reload(int reason) {
        // The reason is only recorded; callers here pass 1 when loading is cancelled, 2 after the
        // reload prompt is confirmed, and 3 for error -102.
        reload();
        EditorRecorder.reload(reason);
    }

    private void reloadWithTip(int reason) {
        EditorRecorder.reloadTip(reason);
        // stopLoading goes through AppUtil.run with the activity, since reloadWithTip is also
        // reached from the script bridge.
        AppUtil.run(mActivity, () -> stopLoading());
        // Any prompt still open from an earlier call is closed first, so only one reload prompt is
        // shown.
        if (reloadDialog != null) reloadDialog.close();
        reloadDialog = new DialogAlert(4);
        reloadDialog.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        reloadDialog.descStr = UIUtil.getString(R.string.msg_continue_to_edit);
        reloadDialog.okStr = UIUtil.getString(R.string.btn_continue_edit);
        reloadDialog.cancelStr = UIUtil.getString(R.string.lb_exit_without_saving);
        reloadDialog.setConfirmAgain(mActivity.getString(R.string.msg_save_discard_tip), mActivity.getString(R.string.btn_continue_edit), mActivity.getString(R.string.btn_exit));
        // OK reloads after clearing the page's leave guard; cancel closes the editor.
        reloadDialog.listener = new ReloadDialogListener(this);
        reloadDialog.pop(mActivity);
    }

    DialogAlert reloadDialog;

    private void showUnsaveDialog(HashMap<String, String> extraInfo) {
        // Nothing is shown once the activity is destroyed.
        if (UIUtil.isDestoryed(mActivity)) return;

        DialogAlert alertDialog = new DialogAlert(2);

        alertDialog.titleStr = mActivity.getString(R.string.lb_system_prompt);
        alertDialog.descStr = mActivity.getString(R.string.lb_please_save_first);
        alertDialog.cancelStr = mActivity.getString(R.string.btn_discard);
        alertDialog.okStr = mActivity.getString(R.string.btn_save_quit);
        alertDialog.setConfirmAgain(mActivity.getString(R.string.msg_save_discard_tip), mActivity.getString(R.string.btn_save), mActivity.getString(R.string.btn_discard));
        alertDialog.pop(mActivity);

        alertDialog.listener = new IDialogListener() {
            @Override
            public void onOK() {
                // Saving with isCanQuit true closes the editor after the download succeeds; on
                // failure only the progress dialog closes and the editor stays open.
                showLoading();
                onSaveFile(extraInfo.get("saveurl"), true);
            }

            @Override
            public void onCancel() {
                closeEditor();
            }
        };
    }

    private void menuClick(String ID) {
        // ID is the message's type and must be non-null; save and saveas both ask the page to
        // start its download with 0.
        if (ID.equals("save")) {
            js_startDownload(0);
        } else if (ID.equals("saveas")) {
            js_startDownload(0);
        } else if (ID.equals("help")) {
            // The manual index is the doc type plus one, so doctype 1 opens manual 2.
            AppUtil.run(mActivity, () -> H5Dialog.getInstance().showProductManual(mActivity, getDocType() + 1));
        }
    }

    // 编辑器发生了错误
    private void handleEditorErr(HashMap<String, String> extraInfo) {
        JSONObject json = null;
        String showErrMsg = extraInfo.get("saveurl");
        try {
            // The error detail arrives as JSON text in the url field; text that does not parse is
            // logged and ignored.
            json = new JSONObject(showErrMsg);
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        if (json == null) return;
        // optInt yields 0 when errorCode is absent, so such errors match neither branch and are
        // only logged.
        int errorCode = json.optInt("errorCode");
        AppUtil.d("errstr:", showErrMsg);
        if (errorCode == -82) {
            DialogAlert_DocErr docErr = new DialogAlert_DocErr();
            docErr.listener = errCode -> {
                // Only result 1 from the error dialog closes the editor.
                if (errCode != 2 && errCode == 1) {
                    closeEditor();
                }
            };
            docErr.pop(mActivity);
        } else if (errorCode == -102) {
            reload(3);
        }
    }

    /**
     * 保存文档
     *
     * @param saveURL  保存的URL
     * @param isCanQuit 保存成功后是否关闭编辑器
     */
    private void onSaveFile(String saveURL, boolean isCanQuit) {
        // A save message without a url is ignored before anything changes.
        if (saveURL == null) return;
        // isSaved is set even when custom saving stops here; in that case no history sync or
        // download runs, so isDocChanged stays set and actionAfterSaveListener is not called.
        isSaved = true;
        AppUtil.d("saveFile, isquit=" + isCanQuit);

        if (useCustomSaving) return;

        // History is synced before the download that writes the file to savefilepath.
        CommonMgr.getInstance().docHistorySync(savefilepath, saveURL);
        saveFileToLocal(saveURL, savefilepath, isCanQuit, R.string.lb_save_success);
    }

    private void js_inputHide() {
        execJavascript("editorWin.document.getElementById(\"area_id\").blur()");
    }

    private void js_raiseEditor(float raiseValue) {
        // The float is concatenated into the call, so a height of 320.0 is written as 320.0.
        execJavascript("editorWin['Palmmob_raiseEditor'](" + raiseValue + ")");
    }

    private void js_resumeEditor() {
        execJavascript("editorWin['Palmmob_resumeEditor']()");
    }

    private void js_startDownload(int value) {
        execJavascript("js_startDownload(" + value + ")");
    }

    private void execJavascript(String code) {
        // Skipped once the activity is destroyed; the script is posted to the UI thread, which
        // WebView calls require, and its result is discarded.
        if (UIUtil.isDestoryed(mActivity)) return;
        AppUtil.d("execJavascript:" + code);
        mActivity.runOnUiThread(() -> evaluateJavascript(code, null));
    }

    @Override
    public void onUserLeave() {
        AppUtil.d("onUserLeave");
        // Leaving the app stops loading and shows the reload prompt with reason 1.
        reloadWithTip(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity checks run only while paused: pausing starts them and resuming stops them.
        if (activityTouchListener != null)
            activityTouchListener.stopActiveCheck();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityTouchListener != null)
            activityTouchListener.startActiveCheck();
    }
}
