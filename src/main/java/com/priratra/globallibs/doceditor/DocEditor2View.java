/*
 * Hosts a web document editor in a WebView and bridges it to the app. initCfg applies the settings
 * and installs three helpers: a WebViewClient that serves cached fonts and turns main-frame load
 * failures into a reload prompt, a WebChromeClient that handles image picking, and a JavaScript
 * bridge exposed to the page as "ReactNativeWebView". The page sends JSON messages through
 * postMessage, which onPostMessage parses and handlePostMsg dispatches by action. Native-to-page
 * calls go through execJavascript on the UI thread. setActivity must run before the page talks
 * back, because dialogs, script execution and the keyboard/idle watcher all use mCurrentActivity.
 * Pausing starts the idle timer, resuming stops it, and an idle timeout raises the reload prompt.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.FilesMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.CallbackRunnable;

public class DocEditor2View extends WebView
    implements ActivityTouchListener.OnUserEventListener {
    /**
     * Assigned only by setActivity and null until then; dialogs, execJavascript and every UI hop
     * read it.
     */
    AppCompatActivity mCurrentActivity;

    /** 编辑器WEB链接 */
    private String editorUrl;
    /** 弹出菜单数据 */
    private JSONObject menuData;
    
    /** 保存路径 */
    private String savefilepath;
    /** 文件名 */
    private String filename;
    /** 文件大小 */
    private int filesize;
    /** 文档类型 */
    private int doctype;

    /** 是否已经加载了文档 */
    private boolean isDocLoaded = false;
    /** 文档是否改变了 */
    private boolean isDocChanged = false;

    /** 是否是VIP */
    private boolean isVIP = false;
    /** 是否是另存 */
    private boolean isSaveAs = false;

    /**
     * Created in setActivity with a 100-second idle limit; null before that, which is why onResume
     * and onPause check it.
     */
    private ActivityTouchListener        activityTouchListener; // 键盘和用户活动检测
    /**
     * Used once by docSaved and then cleared, so each pending action fires after a single
     * successful save.
     */
    IExecListener actionAfterSaveListener = null; //保存后的Action

    final String JSSTR_DocumentInstance_begin = "(function(){";
    final String JSSTR_DocumentInstance_end = "})()";

    /**
     * Kept so that a new reload prompt closes the previous one instead of stacking dialogs.
     */
    DialogAlert reloadDialog;

    public class EditorWebViewClient extends WebViewClient {
        DocEditor2View editorView;

        public EditorWebViewClient(DocEditor2View editorView) {
            this.editorView = editorView;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String url = request.getUrl().toString();
            // Error code and description are logged only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppUtil.d("onReceivedError: " + url + ", errcode=" + error.getErrorCode()
                        + ",errmsg=" + error.getDescription());
            }
            // Only failures of the main document or of the editor page itself trigger a reload;
            // failed subresources are ignored. The number passed only labels the recorded event.
            if (request.isForMainFrame() || url.equals(editorUrl)) {
                editorView.reloadWithTip(3);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            String url = request.getUrl().toString();
            AppUtil.d("onReceivedError: " + url + ", status=" + response.getStatusCode());
            if (request.isForMainFrame() || url.equals(editorUrl)) {
                editorView.reloadWithTip(4);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DocEditor2View.this.hideCenterLoading();
        }

        /**
         * 针对webview的显示崩溃，
         * 记录日志
         * */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Only real crashes are recorded; the return value is left to the default handling.
            if (detail.didCrash()) {
                AppEventRecorder.appErr("编辑器崩溃", detail.toString());
            }
            return super.onRenderProcessGone(view, detail);
        }

        // 在WebViewClient中,重写拦截事件,拦截字体请求
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view,
                WebResourceRequest request) {

            // 获取拦截的请求url
            String url = request.getUrl().toString();
            // Checked for every request. A non-null cached response is returned as-is, and
            // anything else falls back to normal network loading.
            WebResourceResponse cache = FontCache.getCache(view.getContext(), url);
            if (cache != null) {
                return cache;
            }

            return super.shouldInterceptRequest(view, request);
        }
    }

    public class EditorChromeClient extends WebChromeClient {
        DocEditor2View editorView;

        public EditorChromeClient(DocEditor2View editorView) {
            this.editorView = editorView;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 90 * 1024 * 1024 = 94,371,840 bytes. Above this size the picker is refused, and
            // returning false tells the WebView that no chooser was shown.
            if (filesize > 90 * 1024 * 1024) { //大文件不允许选择图片
                Tips.tipErr(editorView.mCurrentActivity, R.string.msg_doc_cannot_insert_img);
                return false;
            }
            // The callback is both stored here and handed to pickForResult, which receives the
            // picked image result.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            DocEditorUtils.pickForResult(mCurrentActivity, Intent.createChooser(intent, "图片选择"), filePathCallback);
            return true;
        }
    }

    public class WebViewBridge {
        DocEditor2View editorView;

        public WebViewBridge(DocEditor2View editorView) {
            this.editorView = editorView;
        }

        /** js层回调接口 */
        @JavascriptInterface
        public void postMessage(String str) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // onPostMessage and everything it dispatches start off the UI thread.
            onPostMessage(str);
        }

        @JavascriptInterface
        public String getClipboardData() {
            AppEventRecorder.uiEvent("获取剪贴板");
            return HelperFunc.getClipboardContent(AppInfo.appContext);
        }

        @JavascriptInterface
        public void setClipboardData(String str) {
            AppEventRecorder.uiEvent("获取剪贴板");
            HelperFunc.setClipboardContent(AppInfo.appContext, str);
        }

        @JavascriptInterface
        public void reloadEditor() {
            editorView.reloadWithTip(2);
        }

        @JavascriptInterface
        public boolean isGlobal() {
            return AppUtil.isGoogle();
        }

        @JavascriptInterface
        public String getAssetsHost() {
            // Chooses the asset host by the same flag that isGlobal reports to the page.
            if (AppUtil.isGoogle()) {
                return "http://3.global.assets.example/onlyoffice_res/v2/";
            } else {
                return "http://3.assets.example/onlyoffice_res/v2/";
            }
        }

        /** 在app端用H5Dialog打开链接 */
        @JavascriptInterface
        public void openURL(String name, String url) {
            // The name argument is not used; only the url is passed on, wrapped together with this
            // bridge.
            AppUtil.run(mCurrentActivity, new CallbackRunnable(16, this, url));
        }

        /**
         * Static entry point that reaches the private showOpenUrlDialog for a given bridge.
         */
        public static void invokeOpenURL(WebViewBridge bridge, String url) {
            bridge.showOpenUrlDialog(url);
        }

        private void showOpenUrlDialog(String url) {
            H5Dialog.getInstance().showDialog(mCurrentActivity, url, 0);
        }
    }

    public DocEditor2View(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initCfg();
    }

    public void setListener(EditorListener listener) {
    }

    public int getDocType() {
        return doctype;
    }

    public void setSaveListener(EditorSaveListener listener) {
    }

    public void setActivity(AppCompatActivity activity) {
        mCurrentActivity = activity;
        // The constructor immediately registers the keyboard layout listener on the activity's
        // content view, so the activity must already have its content set.
        activityTouchListener = new ActivityTouchListener(
                activity, 100, this);
    }

    public void hideCenterLoading() {
    }

    public void initCfg() {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not read other files or cross origins, while file access
        // as such stays allowed.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(true);
        getSettings().setTextZoom(100);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new EditorWebViewClient(this));
        setWebChromeClient(new EditorChromeClient(this));
        // The name under which page scripts reach this bridge object.
        addJavascriptInterface(new WebViewBridge(this), "ReactNativeWebView");

        if (AppUtil.isDebug()) {
            // Remote inspection of page contents is enabled only in debug builds.
            setWebContentsDebuggingEnabled(true);
        }
    }

    public void setVIP(boolean isVIP) {
        this.isVIP = isVIP;
        // Before the document loads, the flag is only stored; onDocLoaded later pushes it through
        // initMenu, which happens only when menu data was set.
        if (!isDocLoaded) {
            return;
        }
        js_updateVIP();
    }

    public void setSaveAs(boolean isSaveAs) {
        this.isSaveAs = isSaveAs;
    }

    public void setMenu(JSONObject json) {
        this.menuData = json;
    }

    /**
     * Expects JSON such as {"action":"save","url":"..."}. The action is required, and url and type
     * are optional. Malformed JSON is logged, and the message is dropped.
     */
    private void onPostMessage(String e) {
        JSONObject root = null;
        String action = null;
        String saveurl = null;
        String data = null;
        try {
            root = new JSONObject(e);
            action = root.getString("action");
            if (root.has("url")) {
                saveurl = root.getString("url");
            }
            if (root.has("type")) {
                data = root.getString("type");
            }
        } catch (JSONException jsonException) {
            AppUtil.e(jsonException);
        }
        AppUtil.d("action = " + action);
        // root stays null when parsing fails. action stays null when the key is missing, because
        // getString throws inside the try.
        if (root == null || action == null) {
            return;
        }

        handlePostMsg(saveurl, action, data);
    }

    private void onDocLoaded() {
        isDocLoaded = true;
        initMenu();
        // Changes reported before the document finished loading are replayed to the page once it
        // loads.
        if (isDocChanged) {
            js_docChanged();
        }
    }

    private void onAppInited() {
    }

    private void handlePostMsg(String saveurl, String action, String data) {
        // Shared by the handlers. Under "saveurl" it carries the message's url field, which for
        // "err" holds a JSON error payload rather than a URL.
        HashMap<String, String> map = new HashMap<>();
        map.put("saveurl", saveurl);
        map.put("filename", filename);
        map.put("action", action);

        if (action.equals("init")) {
            onAppInited();
        } else if (action.equals("docloaded")) {
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            EditorRecorder.open_complete();
            onDocLoaded();
        } else if (action.equals("changed")) {
            docChanged(map);
        } else if (action.equals("menuclick")) {
            menuClick(data);
        } else if (action.equals("err")) {
            handleEditorErr(map);
        } else if (action.equals("save")) {
            // Saving is passed to AppUtil.run with isquit false, so a successful save leads to
            // docSaved rather than closing.
            AppUtil.run(mCurrentActivity, () -> saveFile(saveurl, false));
        } else if (action.equals("quit")) {
            setSaveAs(false);
            // A quit that carries no URL has nothing to save and closes at once; otherwise the
            // user is asked first.
            if (!StringUtil.isURL(saveurl)) {
                closeEditor();
            } else {
                showUnsaveDialog(map);
            }
        }
    }

    private void menuClick(String type) {
        // 没有设置编辑器监听
        throw new NullPointerException();
    }

    private void showUnsaveDialog(HashMap<String, String> hashMap) {
        if (UIUtil.isDestoryed(mCurrentActivity)) {
            return;
        }
        // Cancelling discards pending changes and closes the editor.
        DialogAlert dialogAlert = new DialogAlert(2);
        dialogAlert.titleStr = mCurrentActivity.getString(R.string.lb_system_prompt);
        dialogAlert.descStr = mCurrentActivity.getString(R.string.lb_please_save_first);
        dialogAlert.pop(mCurrentActivity);
        dialogAlert.listener = new IDialogListener() {
            @Override
            public void onOK() {
                // 没有设置编辑器监听
                throw new NullPointerException();
            }

            @Override
            public void onCancel() {
                resetDocChanged();
                closeEditor();
            }
        };
    }

    private void saveFile(String savefileurl, boolean isquit) {
        // A save message without a url does nothing.
        if (savefileurl == null) {
            return;
        }
        AppUtil.d("saveFile, isquit=" + isquit);
        int savebtn = FilesMgr.COMMON_SAVE;
        // The save-as flag set by setSaveAs switches the mode passed to FilesMgr; quitting clears
        // it.
        if (isSaveAs) {
            savebtn = FilesMgr.SAVE_AS;
        }

        FilesMgr.getInstance().save(mCurrentActivity, savefileurl, savefilepath, savebtn, new IExecListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                afterSaveSuccess(isquit);
            }
        });
    }

    private void initMenu() {
        // Without menu data, neither the popup menu nor the VIP state is sent to the page.
        if (menuData == null) {
            return;
        }
        js_initPopmenu(menuData.toString());
        js_updateVIP();
    }

    private void js_updateVIP() {
        // Sends 1 or 0; for example, a VIP user produces js_updateVIP(1).
        String code = "js_updateVIP(" + (isVIP ? 1 : 0) + ")";
        execJavascript(code);
    }

    private void js_initPopmenu(String str) {
        // The JSON is URI-encoded so that quotes in it cannot break the single-quoted script
        // literal.
        str = AppClient.encodeURIComponent(str);
        String js = "js_initPopmenu('" + str + "')";
        execJavascript(js);
    }

    private void execJavascript(String js) {
        // Skips the call once the activity is destroyed. evaluateJavascript is posted to the UI
        // thread because callers such as bridge messages run on background threads.
        if (UIUtil.isDestoryed(mCurrentActivity)) {
            return;
        }
        AppUtil.d("execJavascript:" + js);
        mCurrentActivity.runOnUiThread(() -> evaluateJavascript(js, null));
    }

    final void closeEditor() {
        AppUtil.d("closeEditor");
    }

    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Clears the changed flag first. A quit then closes the editor; otherwise docSaved runs any
     * pending after-save action.
     */
    public void afterSaveSuccess(boolean isquit) {
        resetDocChanged();
        if (isquit) {
            closeEditor();
        } else {
            docSaved();
        }
    }

    @Override
    public void onUserLeave() {
        AppUtil.d("onUserLeave");
        reloadWithTip(1);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // When the keyboard closes, the page input is blurred and the editor restored; when it
        // opens, the editor is raised by the measured keyboard height in pixels.
        if (!keyboardVisible) {
            js_inputHide();
            js_resumeEditor();
            return;
        }
        js_raiseEditor(activityTouchListener.kb_height);
    }

    private void js_raiseEditor(float keyboardHeight) {
        // The float is concatenated directly, so 700 pixels becomes Palmmob_raiseEditor(700.0).
        execJavascript("editorWin['Palmmob_raiseEditor']("+ keyboardHeight +")");
    }
    private void js_resumeEditor() {
        execJavascript("editorWin['Palmmob_resumeEditor']()");
    }

    private void reloadWithTip(int state) {
        AppEventRecorder.uiEvent("编辑器刷新提示", String.valueOf(state), false);
        // The state number only labels the recorded event. An EditorActionRunnable for this view
        // is also run before the prompt appears.
        AppUtil.run(mCurrentActivity, new EditorActionRunnable(this, 2));
        if (reloadDialog != null) {
            reloadDialog.close();
        }
        reloadDialog = new DialogAlert(2);
        reloadDialog.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        reloadDialog.descStr = UIUtil.getString(R.string.msg_continue_to_edit);
        reloadDialog.okStr = UIUtil.getString(R.string.btn_continue_edit);
        reloadDialog.cancelStr = UIUtil.getString(R.string.lb_exit_without_saving);
        reloadDialog.listener = new ReloadListener();
        reloadDialog.pop(mCurrentActivity);
    }

    /**
     * Listener of the reload tip; its steps run through EditorActionRunnable.
     */
    class ReloadListener implements IDialogListener {
        @Override
        public void onOK() {
            // "Continue" hands the listener to EditorActionRunnable, while "exit without saving"
            // closes directly.
            AppUtil.run(mCurrentActivity, new EditorActionRunnable(this, 0));
        }

        @Override
        public void onCancel() {
            closeEditor();
        }

        /**
         * Clears the page's unload handler so the reload is not held up by a confirmation prompt,
         * then runs the next step 100 ms later on the view's message queue.
         */
        static void invokeOnAppReload(ReloadListener l) {
            //删除网页上保存确认提示
            l.editorView().loadUrl("javascript:window.onbeforeunload=null;");
            l.editorView().postDelayed(new EditorActionRunnable(l, 1), 100);
        }

        static void invokeOnLoadUrlSuccess(ReloadListener l) {
            l.editorView().reload();
        }

        /**
         * Gives the static helpers access to the enclosing editor view.
         */
        DocEditor2View editorView() {
            return DocEditor2View.this;
        }
    }

    static void invokeStopLoading(DocEditor2View v) {
        v.stopLoading();
    }

    private void js_inputHide() {
        // Blurring the element with id area_id ends text input in the page when the keyboard
        // closes.
        execJavascript("editorWin.document.getElementById(\"area_id\").blur()");
    }

    private void handleEditorErr(HashMap<String, String> map) {
        // The error payload arrives as JSON in the url field. optInt yields 0 when errorCode is
        // missing, and then no case matches.
        String str = map.get("saveurl");
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        if (json == null) {
            return;
        }
        int errCode = json.optInt("errorCode");
        AppUtil.d("errstr:", str);
        switch (errCode) {
            case -82:
                DialogAlert_DocErr tips_createviewer = new DialogAlert_DocErr();
                // Choice 1 closes the editor, and choice 2 leaves it open.
                tips_createviewer.listener = type -> {
                    switch (type) {
                        case 2:
                            break;
                        case 1:
                            closeEditor();
                            break;
                    }
                };
                tips_createviewer.pop(mCurrentActivity);
                break;
            case -102:
                // Reloads on the UI thread because this handler runs on the bridge's background
                // thread.
                mCurrentActivity.runOnUiThread(() -> reload());
                break;
        }
    }

    private void docSaved() {
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(null);
            actionAfterSaveListener = null;
        }
    }

    private void docChanged(HashMap<String, String> hashMap) {
        // Only sets the flag; the message map is not read.
        isDocChanged = true;
    }

    public void resetDocChanged() {
        isDocChanged = false;
    }

    private void js_docChanged() {
        String js = "onDocDataChanged()";
        execJavascript(js);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityTouchListener != null) {
            // Resuming stops the idle timer and pausing starts it, so the idle limit counts time
            // spent away from the editor, measured from the moment of pausing.
            activityTouchListener.stopActiveCheck();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityTouchListener != null) {
            activityTouchListener.startActiveCheck();
        }
    }

    public interface EditorListener {

    }

    public interface EditorSaveListener {

    }

}
