/*
 * Wraps the app's server calls behind one lazily created shared instance. Most public methods
 * build a HashMap of query parameters and hand it, with an endpoint path and usually a listener,
 * to the AppClient created in init. Several methods wrap the caller's listener in an anonymous
 * IGetDataListener that turns the JSONObject reply into an entity or a single string field before
 * passing it on. The ad-upload path asks AppUtil for one or more OAIDs, and the static helpers
 * pass an action and OAID into doAdUpload tagged with a vendor type. client is null until init
 * runs, so callers are expected to go through getInstance rather than the public constructor.
 */
package com.priratra.globallibs.business;

import android.os.Build;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;

import java.util.HashMap;

import org.json.JSONObject;

class MainService {
    /**
     * Set once by getInstance, which also calls init on the new instance before storing it for
     * later calls.
     */
    private static MainService _instance;
    /**
     * Created in init; every request method dereferences it, so calling one on an instance made
     * with the bare constructor and no init throws a NullPointerException.
     */
    private AppClient client;

    /**
     * Leaves client null; getInstance follows it with init.
     */
    public MainService() {}

    /**
     * Sends at most one report per OAID and action while the key stays in AppStorage: for oaid abc
     * and action 13 the key is uploadBehaviour_abc_13, and it is stored before the request, so a
     * repeat call returns early even when the first request failed. The type is not part of the
     * key, so a vendor OAID equal to the default one is skipped as a duplicate. synchronized keeps
     * the contains-then-put check atomic for callbacks arriving on different threads.
     */
    private synchronized void doAdUpload(int action, String oaid, String type) {
        String key = "uploadBehaviour_" + oaid + "_" + action;
        if (AppStorage.contains(key)) {
            AppUtil.d("同oaid动作重复提交：" + key);
            return;
        }

        AppStorage.putString(key, "1");

        HashMap<String, String> params = new HashMap<>();
        params.put("oaid", oaid);
        params.put("action", String.valueOf(action));
        params.put("type", type);

        // The outcome is only logged; callers of adUpload get no callback.
        client.get("/user/AdUpload", params, new IGetDataListener() {
            @Override
            public void onFailure(Object res) {
                AppUtil.d(action + ":" + "行为上报失败");
            }

            @Override
            public void onSuccess(Object obj) {
                AppUtil.d(action + ":" + "行为上报成功");
            }
        });
    }

    /**
     * Lazily creates the shared instance and runs init before returning it, so its client is
     * ready.
     */
    public static MainService getInstance() {
        if (_instance == null) {
            _instance = new MainService();
            _instance.init();
        }
        return _instance;
    }

    /**
     * An empty OAID skips the report; the default report sends type as an empty string.
     */
    private void uploadDefault(int action, String oaid) {
        if (StringUtil.isEmpty(oaid)) return;
        doAdUpload(action, oaid, "");
    }

    private void uploadHuawei(int action, String oaid) {
        if (StringUtil.isEmpty(oaid)) return;
        doAdUpload(action, oaid, "huawei");
    }

    private void uploadHonor(int action, String oaid) {
        if (StringUtil.isEmpty(oaid)) return;
        doAdUpload(action, oaid, "honor");
    }

    // The OAID answers, through ServiceExecListener 0, 1 and 2.
    static void MainService_onServerResolved_lambda_2(MainService service, int action, String oaid) {
        service.uploadDefault(action, oaid);
    }

    /**
     * Same path as the default helper, but the report is tagged huawei; the helper below tags it
     * honor.
     */
    static void MainService_onTokenResolved_lambda_7(MainService service, int action, String oaid) {
        service.uploadHuawei(action, oaid);
    }

    static void MainService_onErrorResolved_lambda_10(MainService service, int action, String oaid) {
        service.uploadHonor(action, oaid);
    }

    /**
     * 编辑器接口可能出现的故障
     *
     * @param err     错误类型
     * @param errMsg  错误详情
     * @param listener
     */
    public void OfficeAppErr(int err, String errMsg,IGetDataListener listener) {
        // The error code is sent twice: joined with the message in content, e.g. 3 and timeout
        // give 3,timeout, and alone as type.
        HashMap<String,String> params = new HashMap<>();
        params.put("content",err + "," + errMsg);
        params.put("type",String.valueOf(err));
        client.get("/office/AppErr",params,listener);
    }

    /**
     * 广告上传。
     */
    public void adUpload(final int action) {
        // Does nothing when OAID use is turned off in AppConfig.
        if (!AppConfig.enableOAID()) return;

        // The default OAID is requested on every device; Huawei and Honor devices also request the
        // vendor OAID, so up to three lookups run, each with the same action and a source index of
        // 0, 1 or 2.
        AppUtil.getOAID(new ServiceExecListener(this, action, 0));

        if (HelperFunc.isHuawei()) {
            AppUtil.getHuaweiOAID(new ServiceExecListener(this, action, 1));
        }

        if (HelperFunc.isHonor()) {
            AppUtil.getHonorOAID(new ServiceExecListener(this, action, 2));
        }
    }

    public void adUpload_PayComplete(String money) {
        AppUtil.d("adUpload_PayComplete:" + money);
        if (money == null) return;
        // If str2int yields 4 the method returns here; a value of 5 or more goes on to report
        // action 13.
        int price = StringUtil.str2int(money);

        // 付款金额不低于5
        if (price < 5) return;

        // Goes through getInstance rather than this, so the report uses the shared instance and
        // its client.
        MainService.getInstance().adUpload(13);
    }

    public void aliPay(String price, String prodname, IGetDataListener<JSONObject> listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("type","alipayapp");
        params.put("price",price);
        params.put("skuid",prodname);
        // This flag is the only parameter that differs from aliPayZB; aliPayZBV2 sends alipay_v2
        // instead, and all three share /user/PrePay with type alipayapp, as wxPay does with type
        // wxapp.
        params.put("alipay_gama","1");
        client.get("/user/PrePay",params,listener);
    }

    /** @deprecated */
    @Deprecated
    public void aliPayZB(String price,String prodname,IGetDataListener<JSONObject> listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("type","alipayapp");
        params.put("price",price);
        params.put("skuid",prodname);
        client.get("/user/PrePay",params,listener);
    }

    public void aliPayZBV2(String price,String prodname,IGetDataListener<JSONObject> listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("type","alipayapp");
        params.put("price",price);
        params.put("skuid",prodname);
        params.put("alipay_v2","1");
        client.get("/user/PrePay",params,listener);
    }

    public void bindPhone(String phone,String code,IGetDataListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vcode", code);
        params.put("phone", phone);
        client.get("/user/BindPhone", params, listener);
    }

    public String buildHttp(String api, HashMap<String, String> args) {
        return client.buildHttp(api, args);
    }

    public void docSaveToRecovery(String file, String url) {
        // In debug builds the save notification is only logged and never sent.
        if (AppUtil.isDebug()) {
            AppUtil.d("docSaveToRecovery jump.");
            return;
        }
        HashMap params = new HashMap();
        params.put("filename", file);
        params.put("download_url", url);
        // Uses the two-argument get, so no listener is passed and the result does not come back to
        // the caller.
        client.get("/storage/DocSavedNotify", params);
    }

    public void editorInAppUploadFile(String host, String fileUrl, String id, String sub, IGetDataListener listener) {
        StringBuilder url = new StringBuilder();
        // The URL is built by hand and sent through HttpUtil rather than the client: only fileUrl
        // is encoded, while id and sub are appended as they are, so host must carry no query of
        // its own. For example host h, id 7 and sub edit give h?fileUrl=<encoded
        // fileUrl>&user=7&action=edit.
        url.append(host).append("?fileUrl=");

        url.append(AppClient.encodeURIComponent(fileUrl));//对url进行编码

        url.append("&user=");
        url.append(id);

        url.append("&action=");
        url.append(sub);
        HttpUtil.getURLJson(url.toString(), listener);
    }

    public void feedBack(String content, String contact, IGetDataListener listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);
        client.get("/user/Feedback", params, listener);
    }

    public void getEmailCode(String email, final IGetDataListener<String> listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("email", email);
        // The caller's listener receives only the vcode field of the reply, through the vcode
        // wrapper.
        client.get("/user/GetEmailCode", params, vcode(listener));
    }

    public void emailLogin(String email, String code, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("devicemodel", Build.MODEL);
        params.put("vcode", code);
        client.get("/user/EmailLogin", params, listener);
    }

    public void getSkuList(int[] idArr, final IGetDataListener listener) {
        String ids = HelperFunc.arr2str(idArr, ",");

        HashMap<String,String> params = new HashMap<>();
        // The page size is fixed at 100 no matter how many ids are passed.
        params.put("psize", "100");
        params.put("skuids", ids);
        client.get("/user/ListSku2", params, listener);
    }

    public void getSmsCode(String phone, final IGetDataListener<String> listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        client.get("/user/GetSMSCode", params, vcode(listener));
    }

    // The code sent (SMS or email) as the response's vcode.
    private static IGetDataListener<JSONObject> vcode(final IGetDataListener<String> listener) {
        return new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                listener.onFailure(res);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                // optString returns an empty string when vcode is absent, so the caller sees
                // success with an empty code rather than a failure.
                listener.onSuccess(obj.optString("vcode"));
            }
        };
    }

    /** 获取腾讯ai语音识别配置 **/
    public void getTencentAsrCfg(IGetDataListener listener) {
        client.get("/voice/Cfg3", null, listener);
    }

    public void getUInfo(final IGetDataListener<UserInfoEntity> listener) {
        HashMap params = new HashMap<>();
        // editorVer is concatenated with an empty string to store it as text; on success the raw
        // reply is wrapped in a UserInfoEntity.
        params.put("editor", AppConfig.editorVer + "");
        client.get("/user/GetUInfo",params, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                listener.onFailure(res);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                listener.onSuccess(new UserInfoEntity(obj));
            }
        });
    }

    /**
     * Must run before any request; calling it again replaces the client with a new one.
     */
    public void init() {
        client = new AppClient();
    }

    public void loadCfg(final IGetDataListener<AppCfgEntity> listener) {
        client.get("/pub/Cfg3",null, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                // The failure reason is handed on as its string form, unlike the other wrappers,
                // which pass res through unchanged.
                listener.onFailure(res.toString());
            }

            @Override
            public void onSuccess(JSONObject obj) {
                listener.onSuccess(new AppCfgEntity(obj));
            }
        });

    }

    public void phoneBindLogin(String phone, String code, boolean resetOldAccount, IGetDataListener<JSONObject> listener) {
        HashMap params = new HashMap<>();
        params.put("phone", phone);
        params.put("devicemodel", Build.MODEL);
        params.put("vcode", code);
        // resetoldaccount is sent, as 100, only when the flag is true; otherwise the key is
        // absent.
        if (resetOldAccount) {
            params.put("resetoldaccount", "100");
        }
        client.get("/user/PhoneBindLogin", params, listener);
    }

    public void phoneLogin(String phone, String code, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("devicemodel", Build.MODEL);
        params.put("vcode", code);
        client.get("/user/PhoneLogin", params, listener);
    }

    public void queryTask(String taskId,String taskType, final IGetDataListener<String> listener) {
        HashMap params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("tasktype",taskType);
        client.get("/user/QueryTask", params,new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                listener.onFailure(res);
            }

            @Override
            public void onSuccess(JSONObject json) {
                // Only the data field reaches the caller, as a string that is empty if the field
                // is missing.
                listener.onSuccess(json.optString("data"));
            }
        });
    }

    public void reportIssue(String moudleName, String reason, String contact, IGetDataListener listener) {
        HashMap<String,String> params = new HashMap<>();
        // Shares the feedback endpoint with feedBack but adds type 2 and folds the module name
        // into content, e.g. pdf and crash give pdf,crash.
        params.put("content", moudleName + "," + reason);
        params.put("contact", contact);
        params.put("type",String.valueOf(2));
        client.get("/user/Feedback",params,listener);
    }

    public void requestTask(String type, String taskParamsUrl,final IGetDataListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tasktype", type);
        // This overload passes a URL to the parameters and calls RequestBigTask; the JSONObject
        // overload below serializes the parameters inline and calls RequestTask.
        params.put("taskparams_url", taskParamsUrl);

        client.get("/user/RequestBigTask", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                listener.onFailure(res);
            }

            @Override
            public void onSuccess(JSONObject json) {
                listener.onSuccess(json.optString("data"));
            }
        });
    }

    public void requestTask(String type, JSONObject parms,final IGetDataListener<String> listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("tasktype", type);
        // parms must not be null, since toString is called on it directly.
        params.put("taskparams", parms.toString());
        client.get("/user/RequestTask", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onFailure(Object res) {
                listener.onFailure(res);
            }

            @Override
            public void onSuccess(JSONObject json) {
                listener.onSuccess(json.optString("data"));
            }
        });
    }

    public OSSSignEntity signOSSUploadContent(String signcontent) {
        HashMap<String,String> params = new HashMap<>();
        params.put("signcontent", signcontent);
        // Unlike the other calls, this waits on syncGet and returns the wrapped result directly
        // instead of using a listener.
        JSONObject obj = client.syncGet("/user/OSSUploadSign",params);
        return new OSSSignEntity(obj);
    }

    public void userAction(int type, int r0, int r1) {
        HashMap<String,String> params = new HashMap<>();
        params.put("actiontype", String.valueOf(type));
        // Zero or negative r0 and r1 are left out; for example (5, 2, 0) sends actiontype 5 and r0
        // 2 only, and no listener is passed.
        if (r0 > 0) {
            params.put("r0", String.valueOf(r0));
        }

        if (r1 > 0) {
            params.put("r1", String.valueOf(r1));
        }

        client.get("/user/UserAction", params);
    }

    public void uuidLogin(IGetDataListener<JSONObject> listener) {
        HashMap<String,String> params = new HashMap<>();
        // Login identity is only the AppInfo UUID plus the device model; no code is sent.
        params.put("uuid", AppInfo.getUUID());
        params.put("devicemodel", Build.MODEL);
        client.get("/user/UUIDLogin", params, listener);
    }

    public void wechatBindLogin(String code, boolean resetOldAccount, IGetDataListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("devicemodel", Build.MODEL);
        if (resetOldAccount) {
            params.put("resetoldaccount", "100");
        }
        client.get("/user/WXBindLogin", params, listener);
    }

    public void wechatLogin(String code, IGetDataListener listener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("code", code);
        params.put("devicemodel", Build.MODEL);
        client.get("/user/WXLogin", params, listener);
    }

    public void wxPay(String price, String prodname, String authCode, IGetDataListener<JSONObject> listener)  {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "wxapp");
        params.put("price", price);
        params.put("skuid", prodname);
        // A null auth code leaves wx_authcode out of the request.
        if (authCode != null) {
            params.put("wx_authcode", authCode);//微信授权码
        }
        client.get("/user/PrePay", params, listener);
    }
}
