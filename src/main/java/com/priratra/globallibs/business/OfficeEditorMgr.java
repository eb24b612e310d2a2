/*
 * Builds the URL of the in-app office editor page for a file. getEditorInAppUrl resolves the
 * editor host once, from the static editorInApp cache or from the logged-in user's editorURL.
 * editorInAppCfg then sends the file URL and user id to that host through MainService and turns
 * every key of the JSON reply into a query parameter on editor_inapp.html. The result or failure
 * goes to the IExecListener. editorInApp stays set once cached, so later calls skip the login
 * check.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;

import java.util.Iterator;

import org.json.JSONObject;

public class OfficeEditorMgr {
    private static OfficeEditorMgr _instance;

    /**
     * Editor host URL copied from UserInfoEntity.editorURL; this class never clears it.
     */
    static String editorInApp;

    /**
     * Takes effect only in debug builds, through isDevelopMode.
     */
    private static boolean DEVELOP_MODE = false;

    /**
     * In develop mode a fixed LAN address replaces the host taken from url.
     */
    public static String getHost(String url) {
        if (isDevelopMode()) {
            return "192.168.50.244";
        } else {
            return StringUtil.getHost(url);
        }
    }

    public static OfficeEditorMgr getInstance() {
        if (_instance == null) {
            _instance = new OfficeEditorMgr();
            AppUtil.isDebug();
        }
        return _instance;
    }

    public static boolean isDevelopMode() {
        if (!AppUtil.isDebug()) {
            return false;
        } else {
            return DEVELOP_MODE;
        }
    }

    public void editorInAppCfg(String filepath, String action, boolean editable, IExecListener<String> listener) {
        MainService mainService = MainService.getInstance();
        // The user field is the numeric uid when logged in, otherwise the device UUID.
        mainService.editorInAppUploadFile(editorInApp, filepath, getAppUserID(), action, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                listener.onFailure(res);
            }

            @Override
            public void onSuccess(JSONObject json) {
                // A success with null JSON is reported as a failure with a null reason.
                if (json == null) {
                    listener.onFailure(null);
                    return;
                }
                String url = "http://{host}/assets/office_editor/editor_inapp.html";
                // Only the value of getHost(editorInApp) fills {host}; the scheme and path of the
                // page are fixed.
                url = url.replace("{host}", getHost(editorInApp));

                StringBuilder params = new StringBuilder();
                Iterator<String> iterator = json.keys();

                params.append("?env=android&action=");
                params.append(action);
                params.append("&");

                int type = DocsUtil.getDocType(filepath);
                // DocsUtil type 7 turns on editing even when editable is false.
                if (editable || type == 7) {
                    params.append("iseditable=1&");
                }
                if (AppConfig.editorMode == 1) {
                    params.append("editormode=1&");
                }

                // Each reply key becomes key=value& with the value encoded and the key raw, so the
                // query ends with a trailing &; for example a reply {t:x} with action view and
                // editable true gives ?env=android&action=view&iseditable=1&t=x&.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = json.optString(key, "");
                    params.append(key);
                    params.append("=");
                    params.append(AppClient.encodeURIComponent(value));
                    params.append("&");
                }

                url += params;
                listener.onSuccess(url);
            }
        });
    }

    public String getAppUserID() {
        MainMgr accountMgr = MainMgr.getInstance();
        if (accountMgr.isLogin()) {
            return String.valueOf(AppInfo.getUID());
        } else {
            return AppInfo.getUUID();
        }
    }

    public void getEditorInAppUrl(String filepath, String action, IExecListener<String> listener) {
        // Defaults editable to true.
        getEditorInAppUrl(filepath, action, true, listener);
    }

    public void getEditorInAppUrl(String filepath, String action, boolean editable, IExecListener<String> listener) {
        // A cached host is used even if the user has since logged out, so only the first
        // resolution needs a login.
        if (editorInApp != null) {
            editorInAppCfg(filepath, action, editable, listener);
            return;
        }

        MainMgr accountMgr = MainMgr.getInstance();
        if (!accountMgr.isLogin()) {
            listener.onFailure(null);
            return;
        }

        UserInfoEntity userInfo = accountMgr.getUserinfo();
        // When the user is logged in but editorURL is empty, failure is reported with a null reason.
        if (!StringUtil.isEmpty(userInfo.editorURL)) {
            editorInApp = userInfo.editorURL;
            editorInAppCfg(filepath, action, editable, listener);
        } else {
            listener.onFailure(null);
        }
    }
}
