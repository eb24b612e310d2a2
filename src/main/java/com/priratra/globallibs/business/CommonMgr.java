/*
 * Gathers app-wide actions, most of which forward to MainService: error reports, recovery-history
 * saves, feedback and issue reports, ad upload, URL building and update checks. It also holds a
 * debug-command parser and logout-then-exit helpers. Error reports are fire-and-forget with empty
 * listeners. Feedback and issue reports turn any service success into true and pass errors through
 * unchanged. The map-based sendFeedback runs ParamsDataConverter first and then reuses the string
 * overload.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.VersionInfoEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.globallibs.updater.GlobalUpdater;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonMgr {
    private static CommonMgr _instance;

    public static CommonMgr getInstance() {
        if (_instance == null) {
            _instance = new CommonMgr();
        }
        return _instance;
    }

    /**
     * Converter errors are filed under the fixed code 2000, and the outcome is ignored.
     */
    public void converterErr(String content) {
        MainService.getInstance().OfficeAppErr(2000, content, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(Object err_msg) {

            }
        });
    }

    public void OfficeAppErr(int errcode, String content) {
        MainService.getInstance().OfficeAppErr(errcode, content, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(Object err_msg) {

            }
        });
    }

    public void docHistorySync(String docid, String save_remark) {
        FileInfo finfo = FileUtil.getFileInfo(docid);
        // The title joins file name and extension, e.g. name "report" and extension "docx" give
        // "report.docx". No listener reports the save's outcome.
        String title = finfo.fileName + "." + finfo.fileExt;
        MainService.getInstance().docSaveToRecovery(title, save_remark);
    }

    public void sendFeedback(String content, String img_url, IGetDataListener<Boolean> listener) {
        MainService.getInstance().feedBack(content, img_url, new IGetDataListener() {
            @Override
            public void onFailure(Object err_msg) {
                listener.onFailure(err_msg);
            }

            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(true);
            }
        });
    }

    public void sendReport(String title, String content, String imgUrl, IGetDataListener<Boolean> listener) {
        MainService.getInstance().reportIssue(title, content, imgUrl, new IGetDataListener() {
            @Override
            public void onFailure(Object err_msg) {
                listener.onFailure(err_msg);
            }

            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(true);
            }
        });
    }

    public void sendFeedback(HashMap<String, Object> params, String imgkey,
                                    IGetDataListener<Boolean> listener) {
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(params);

        // Each entry of the converted "files" array is appended to content as its own [IMG] line.
        // For example, files a and b give content + "\n[IMG]a[/IMG]\n[IMG]b[/IMG]". imgkey is
        // passed on unchanged as the image URL.
        converter.process( (data)->{
            JSONObject jsonobj = converter.convert(params);

            String content = jsonobj.optString("content");
            JSONArray imgs = jsonobj.optJSONArray("files");
            for (int i = 0; i < imgs.length(); i++) {
                content += "\n[IMG]" + imgs.optString(i) + "[/IMG]";
            }

            sendFeedback(content, imgkey, listener);
        });
    }

    public static void exitApp(Activity ac) {
        ApplicationUtil.exitApp(ac);
    }

    /**
     * Logs out and clears the privacy-agreement flag, then exits the app 1500 ms later through a
     * delay tied to the activity.
     */
    public void revoke2Startup(Activity ac, Class<?> start) {
        MainMgr.getInstance().logout();
        MainMgr.getInstance().clearAgreePrivacy();

        AppUtil.runDelay(ac, 1500, () -> ApplicationUtil.exitApp(ac));
    }

    public void aduploadRegister() {
        MainService.getInstance().adUpload(4);
    }

    /**
     * Tries each debug pattern in order and stops at the first match. Returns true when a command
     * was applied, false when none matched.
     */
    public boolean debugCommand(String content) {
        String[] upgrade_info = HelperFunc.getTokenInfo4Debug(content);
        if (upgrade_info != null) {
            // Index 1 is parsed as an int and also shown in the tip; index 0 is the second
            // argument. A non-numeric index 1 throws NumberFormatException.
            AppInfo.updateCredential(Integer.parseInt(upgrade_info[1]), upgrade_info[0]);
            Tips.tip(upgrade_info[1] + " logged in");
            return true;
        }

        String oosrv = HelperFunc.getOOServerDebug(content);
        if (oosrv != null) {
            // Sets the static OfficeEditorMgr.editorInApp, which then holds the value for the rest
            // of the process.
            OfficeEditorMgr.editorInApp = oosrv;
            Tips.tip(oosrv + " is set");
            return true;
        }

        if (content.contains("change aippt apitype=")) {
            // Only the last character of the whole text is used, so "change aippt apitype=3" sets
            // "3" but "=12" sets only "2".
            char k = content.charAt(content.length() - 1);
            AiPPTMgr.debugApiType = String.valueOf(k);
            Tips.tip("apitype = " + k);
            return true;
        }

        if (content.contains("change aippt apitype2=")) {
            char k = content.charAt(content.length() - 1);
            AiPPTMgr.debugApiType2 = String.valueOf(k);
            Tips.tip("apitype2 = " + k);
            return true;
        }

        return false;
    }

    public String buildHttp(String urlPath, HashMap<String, String> params) {
        return MainService.getInstance().buildHttp(urlPath, params);
    }

    public void checkUpgrade(Activity ac) {
        // 检测版本
        VersionInfoEntity verinfo = MainMgr.getInstance().getVerInfo();
        // Without version info from MainMgr, the check ends silently.
        if (verinfo == null) {
            return;
        }
        // No update when the installed build number is at least newver. For example, build 120
        // with newver 120 stops here, while 119 goes on to the updater.
        if (AppInfo.appBuildNumber >= verinfo.newver) {
            return;
        }

        GlobalUpdater.getInstance().goUpdate(ac, verinfo.title, verinfo.content, AppInfo.appChannel);
    }
}
