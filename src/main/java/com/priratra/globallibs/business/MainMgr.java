/*
 * Keeps the app's account and config state and drives startup. init waits for the privacy flag,
 * loads the config through MainService, then fetches the user info when a credential is stored.
 * Finally, runDeferred marks the manager inited and releases the listeners queued by execOnInited.
 * Every login route goes through loginResult, which stores the credential and then reuses
 * requestUserInfo, so user info and event 103 follow each successful login. isLogin needs both the
 * stored credential and the fetched userinfo, and the VIP and ID checks build on it.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.entity.VersionInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.service.ServiceCode;
import com.priratra.globallibs.upload.AliOSS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton holding the account and the app config: the stored credential (AppInfo), the user
 * info last fetched from the service, and the config loaded at init.
 * Events: 100 once init has finished, 103 whenever the user info or login state changes.
 */
public class MainMgr {
    private static MainMgr _instance;
    /**
     * Set only by requestUserInfo and cleared by logout; a failed fetch keeps the previous value.
     */
    private UserInfoEntity userinfo;
    private AppCfgEntity cfg;
    /**
     * Becomes true only in runDeferred and is never reset.
     */
    private boolean inited = false;
    // init was asked for before privacy was agreed; it starts with privacyAgreed
    private boolean initWaiting = false;
    /**
     * Listeners queued before init finished; runDeferred drains them once.
     */
    private final List<IExecListener<Object>> onInitedListeners = new ArrayList<>();

    public static MainMgr getInstance() {
        if (_instance == null) {
            _instance = new MainMgr();
        }
        return _instance;
    }

    /**
     * Loads the config, then the user info of a stored login, then fires event 100. Nothing is
     * requested before privacy is agreed. A failed request still finishes init.
     */
    public void init() {
        // Without the stored flag nothing is requested, and privacyAgreed calls init again later.
        if (!hasAgreePrivacy()) {
            initWaiting = true;
            return;
        }
        // Both callbacks lead to initUser, so a failed config load still reaches runDeferred, only
        // with cfg left null.
        MainService.getInstance().loadCfg(new IGetDataListener<AppCfgEntity>() {
            @Override
            public void onSuccess(AppCfgEntity data) {
                cfg = data;
                // osscfg is optional, and AliOSS is configured only when the service sent one.
                if (data.osscfg != null) {
                    AliOSS.setOSSCfg(data.osscfg);
                }
                initUser();
            }

            @Override
            public void onFailure(Object err) {
                AppUtil.d("loadCfg failed:" + err);
                initUser();
            }
        });
    }

    private void initUser() {
        // With no stored credential there is no user to fetch, so init finishes right away.
        if (!AppInfo.hasCredential()) {
            AppUtil.run(() -> runDeferred(this));
            return;
        }
        // Both success and failure of the fetch finish init. On failure at startup userinfo stays
        // null, so isLogin reports false.
        requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                AppUtil.run(() -> runDeferred(MainMgr.this));
            }

            @Override
            public void onFailure(Object err) {
                AppUtil.run(() -> runDeferred(MainMgr.this));
            }
        });
    }

    /**
     * The end of init, on the main thread: marks it done, fires event 100 and runs the waiting
     * execOnInited listeners.
     */
    public static void runDeferred(MainMgr mgr) {
        mgr.inited = true;
        AppEvent.getInstance().send(100);
        // The list is copied and cleared before the listeners run, so a second runDeferred call
        // finds it empty and no listener runs twice.
        List<IExecListener<Object>> listeners = new ArrayList<>(mgr.onInitedListeners);
        mgr.onInitedListeners.clear();
        for (IExecListener<Object> l : listeners) {
            l.onSuccess(null);
        }
    }

    public boolean isAppInited() {
        return inited;
    }

    /**
     * Runs the listener once init has finished, at once when it already has.
     */
    public void execOnInited(IExecListener<Object> listener) {
        // Listeners added once inited is true run at once on the caller's thread instead of being
        // queued.
        if (inited) {
            listener.onSuccess(null);
            return;
        }
        onInitedListeners.add(listener);
    }

    public boolean hasAgreePrivacy() {
        return AppStorage.getBoolean("privacy_agreed");
    }

    public void privacyAgreed() {
        AppStorage.putBoolean("privacy_agreed", true);
        // initWaiting is true only when init was called before the agreement, so agreeing alone
        // never starts init.
        if (initWaiting) {
            initWaiting = false;
            init();
        }
    }

    public void clearAgreePrivacy() {
        // Only the stored flag is removed; inited and the loaded account stay as they are.
        AppStorage.remove("privacy_agreed");
    }

    /**
     * Logged in: a stored credential whose user info has been fetched.
     */
    public boolean isLogin() {
        // A credential whose user info has not been fetched yet counts as logged out. This
        // happens, for example, at startup before requestUserInfo answers.
        return userinfo != null && AppInfo.hasCredential();
    }

    /**
     * Null when not logged in.
     */
    public UserInfoEntity getUserinfo() {
        return isLogin() ? userinfo : null;
    }

    public boolean isVIP() {
        // isLogin is checked first, so userinfo is non-null when isVIP is read.
        return isLogin() && userinfo.isVIP();
    }

    public boolean isLongVIP() {
        return isVIP() && userinfo.isLongVip();
    }

    /**
     * The user's uid when logged in, else the device UUID.
     */
    public String getUniqueID() {
        if (isLogin()) {
            // When logged in, the numeric uid is returned as text; for example, 42 becomes "42".
            return String.valueOf(AppInfo.getUID());
        }
        return AppInfo.getUUID();
    }

    /**
     * Null until the config has loaded.
     */
    public VersionInfoEntity getVerInfo() {
        return cfg == null ? null : cfg.version;
    }

    /**
     * Fetches the user info again; event 103 follows.
     */
    public void requestUserInfo(IGetDataListener<Boolean> listener) {
        // On failure nothing is stored and event 103 is not sent.
        MainService.getInstance().getUInfo(new IGetDataListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                userinfo = data;
                AppEvent.getInstance().send(103);
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Answers whether a user is logged in. A stored login whose user info is not loaded yet is
     * fetched first, and then answered on the main thread.
     */
    public void checkLogin(IExecListener<Boolean> listener) {
        // Two cases answer at once: logged in gives true, and no credential gives false. Only a
        // stored credential without user info goes on to the fetch.
        if (isLogin() || !AppInfo.hasCredential()) {
            listener.onSuccess(isLogin());
            return;
        }
        AppUtil.run(new ActionRunnable(new callApi1(this), listener));
    }

    public void logout() {
        // The credential is cleared and userinfo dropped before event 103, so its receivers
        // already see isLogin as false.
        AppInfo.clearCredential();
        userinfo = null;
        AppEvent.getInstance().send(103);
    }

    public void getSmsCode(String phone, IGetDataListener<String> listener) {
        MainService.getInstance().getSmsCode(phone, listener);
    }

    /**
     * Binds the phone to the logged-in account, then fetches the user info again.
     */
    public void bindPhone(String phone, String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().bindPhone(phone, code, new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The bind result itself is dropped. The listener is answered only after the user
                // info is fetched again, so it sees the updated account.
                requestUserInfo(listener);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    public void phoneLogin(String phone, String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneLogin(phone, code, loginResult(listener));
    }

    public void phoneBindLogin(String phone, String code, boolean resetOld, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneBindLogin(phone, code, resetOld, loginResult(listener));
    }

    public void wxLogin(String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatLogin(code, loginResult(listener));
    }

    public void wxBindLogin(String code, boolean resetOld, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatBindLogin(code, resetOld, loginResult(listener));
    }

    public void getEmailCode(String email, IGetDataListener<String> listener) {
        MainService.getInstance().getEmailCode(email, listener);
    }

    public void emailLogin(String email, String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().emailLogin(email, code, loginResult(listener));
    }

    // 游客登录(设备UUID)
    public void uuidLogin(IGetDataListener<Boolean> listener) {
        MainService.getInstance().uuidLogin(loginResult(listener));
    }

    /**
     * A login answers {"uid", "token"}: the credential is stored, then the user info fetched.
     */
    private IGetDataListener<JSONObject> loginResult(IGetDataListener<Boolean> listener) {
        return new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // optInt yields 0 for a missing or non-numeric uid. So a reply like {"token":"x"}
                // fails with JSON_ERR and no credential is stored.
                int uid = data.optInt("uid");
                if (uid <= 0) {
                    listener.onFailure(new ServiceErr(ServiceCode.JSON_ERR.getCode()));
                    return;
                }
                // The credential is stored before requestUserInfo, so isLogin turns true as soon
                // as the fetch sets userinfo.
                AppInfo.updateCredential(uid, data.optString("token"));
                requestUserInfo(listener);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        };
    }

    /**
     * Blocking; call it off the main thread.
     */
    public OSSSignEntity signOSSUploadContent(String content) {
        return MainService.getInstance().signOSSUploadContent(content);
    }

    /**
     * Deferred steps ActionRunnable runs on the main thread: mode 0 hands a result to its
     * listener, mode 1 fetches the user info and then answers with the login state.
     */
    public static class callApi1 {
        final MainMgr mgr;

        callApi1(MainMgr mgr) {
            this.mgr = mgr;
        }

        public static void lambda$onLogout$0(IExecListener listener, Object result) {
            // The result is handed to the listener unchanged.
            listener.onSuccess(result);
        }

        public static void lambda$queryOrder$0(callApi1 api, IExecListener listener) {
            // Either outcome answers with isLogin. After a successful fetch that is true while the
            // credential stays stored. After a failure, userinfo is still null, as in the case
            // that led checkLogin here, so the answer is false.
            api.mgr.requestUserInfo(new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    AppUtil.run(new ActionRunnable(0, listener, api.mgr.isLogin()));
                }

                @Override
                public void onFailure(Object err) {
                    AppUtil.run(new ActionRunnable(0, listener, api.mgr.isLogin()));
                }
            });
        }
    }
}
