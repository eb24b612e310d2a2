/*
 * Runs Alipay and WeChat payments and then confirms VIP status. MainService creates the order,
 * AppUtil.CNSDK carries out the client-side payment, and a successful payment starts syncVIP.
 * syncVIP resets the shared vipSyncTimes counter. __syncVIP refreshes the user info, and
 * __syncVIP_handle then either reports the result or schedules another attempt through
 * ActionRunnable mode 2 after 1000 ms. The price field is set when each payment starts and is read
 * for the pay-complete ad upload once VIP is confirmed.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import org.json.JSONObject;

public class PayMgr {

    private static PayMgr _instance;
    /**
     * Counts user-info refreshes in the current sync; syncVIP sets it to 0 and each __syncVIP call
     * adds one before its request.
     */
    int vipSyncTimes;
    /**
     * With a limit of 3, counts 1, 2 and 3 each schedule a retry and count 4 reports, so one sync
     * makes up to four refreshes about one second apart.
     */
    final int vipSyncMaxRetry = 3;
    // 实际付款价格 广告使用
    public String price;

    public PayMgr() {
        this.vipSyncTimes = 0;
    }

    /**
     * Created lazily on first call; PayMonitorMgr uses this shared instance, so it shares
     * vipSyncTimes and price with the pay flows run on it.
     */
    public static PayMgr getInstance() {
        if (_instance == null) {
            _instance = new PayMgr();
        }
        return _instance;
    }

    /**
     * The success and failure callbacks both lead to the same check, so a failed refresh still
     * uses up an attempt and is judged on whatever VIP state MainMgr already holds.
     */
    public void __syncVIP(final IGetDataListener<Boolean> listener) {
        vipSyncTimes++;

        // 拉一次最新用户信息
        MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                __syncVIP_handle(listener);
            }

            @Override
            public void onFailure(Object errMsg) {
                __syncVIP_handle(listener);
            }
        });
    }


    private void onSyncVIPHandle(final IGetDataListener<Boolean> listener) {
        __syncVIP(listener);
    }

    /**
     * Called from ActionRunnable's default branch to re-enter the loop without resetting the
     * counter, which is how the retry limit is reached.
     */
    public static void runSyncVIPHandleAction(PayMgr payMgr, final IGetDataListener<Boolean> listener) {
        payMgr.onSyncVIPHandle(listener);
    }

    public void __syncVIP_handle(final IGetDataListener<Boolean> listener) {
        boolean isVIP = MainMgr.getInstance().isVIP();
        // Example: after the first refresh the count is 1 and the user is not yet VIP, so another
        // attempt is queued; at count 4 this check fails and the result is reported.
        if (!isVIP && vipSyncTimes <= vipSyncMaxRetry) {
            AppUtil.runDelay(1000, new ActionRunnable(2, this, listener));
            return;
        }

        if (isVIP) {
            // The ad upload happens only on a confirmed VIP, using the price stored by the most
            // recent payment start on this instance.
            MainService.getInstance().adUpload_PayComplete(price);
        }
        // The listener always gets onSuccess from here, and gets false once retries run out; a
        // missing VIP is never reported through onFailure.
        listener.onSuccess(isVIP);
    }

    /**
     * aliPayMode 2 selects MainService.aliPay, 3 selects aliPayZBV2, and any other value selects
     * aliPayZB.
     */
    public void aliPay(int aliPayMode, String price, String skuId, IGetDataListener<JSONObject> listener) {
        this.price = price;
        if (aliPayMode == 2) {
            MainService.getInstance().aliPay(price, skuId, listener);
        } else if (aliPayMode == 3) {
            MainService.getInstance().aliPayZBV2(price, skuId, listener);
        } else {
            MainService.getInstance().aliPayZB(price, skuId, listener);
        }
    }

    // 请求支付宝支付，并同步VIP信息
    public void aliPay2(Activity activity, int aliPayMode, String price, String skuId, IGetDataListener<Boolean> listener) {
        // The server response's data field is passed to the SDK as the order string, and VIP sync
        // starts only after the SDK reports success.
        aliPay(aliPayMode, price, skuId, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String payInfo = data.optString("data");
                AppUtil.CNSDK.alipay(activity, payInfo, new IPayLoginListener() {
                    @Override
                    public void onSuccess(Object data) {
                        syncVIP(listener);
                    }

                    @Override
                    public void onFailure(Object errMsg) {
                        listener.onFailure(errMsg);
                    }
                });
            }

            @Override
            public void onFailure(Object errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * The same Alipay flow as aliPay2, except that after a successful payment an unregistered user
     * sees a tip and a bind dialog before the sync runs.
     */
    private void __aliPay2Bind(Activity activity, int aliPayMode, String price, String skuId, BaseFragmentDialog bindDialog, final IGetDataListener<Boolean> listener) {
        aliPay(aliPayMode, price, skuId, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String payInfo = data.optString("data");
                AppUtil.CNSDK.alipay(activity, payInfo, new IPayLoginListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (AccountMgr.getInstance().isRegistered()) {
                            syncVIP(listener);
                            return;
                        }
                        Tips.tip(activity, R.string.msg_tourist_bind_tip);

                        // With no dialog supplied, the shared PhoneBindDialog is shown. OK and
                        // cancel both still sync VIP because the payment already succeeded, and
                        // only a bind failure reports onFailure.
                        if (bindDialog == null) {
                            PhoneBindDialog.getInstance().showDialog(activity, new IDialogListener() {
                                @Override
                                public void onOK() {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onFailed(Object errMsg) {
                                    listener.onFailure(errMsg);
                                }

                                @Override
                                public void onCancel() {
                                    syncVIP(listener);
                                }
                            });
                        } else {
                            // The supplied dialog's listener handles only OK and cancel, and both
                            // of them sync VIP.
                            bindDialog.pop(activity, new IDialogListener() {
                                @Override
                                public void onOK() {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onCancel() {
                                    syncVIP(listener);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object errMsg) {
                        listener.onFailure(errMsg);
                    }
                });
            }

            @Override
            public void onFailure(Object errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    /**
     * A static bridge called from the checkLogin callback in aliPay2Bind that forwards every
     * argument to the instance method.
     */
    public static void runAliPay2BindAction(final PayMgr payMgr, final IGetDataListener<Boolean> listener,
                                            final Activity activity, final int aliPayMode, final String price, final String skuId, final BaseFragmentDialog bindDialog, final Boolean loggedState) {
        payMgr.onAliPay2BindChecked(listener, activity, aliPayMode, price, skuId, bindDialog, loggedState);
    }

    private void onAliPay2BindChecked(final IGetDataListener<Boolean> listener, final Activity activity,
                                      final int aliPayMode, final String price, final String skuId, final BaseFragmentDialog bindDialog,
                                      Boolean loggedState) {
        // If the login check reports not logged in, the flow ends with a failure message and no
        // payment request is sent.
        if (!loggedState) {
            listener.onFailure("请先登录");
            return;
        }
        // 执行支付
        __aliPay2Bind(activity, aliPayMode, price, skuId, bindDialog, listener);
    }

    public void aliPay2Bind(final Activity activity, final int aliPayMode, final String price, final String skuId,
                            final BaseFragmentDialog bindDialog, final IGetDataListener<Boolean> listener) {

        // Registered users pay at once; everyone else goes through MainMgr.checkLogin first.
        if (AccountMgr.getInstance().isRegistered()) {
            __aliPay2Bind(activity, aliPayMode, price, skuId, bindDialog, listener);
            return;
        }

        MainMgr.getInstance().checkLogin(loggedState -> {
            runAliPay2BindAction(PayMgr.this,listener,activity,aliPayMode,price,skuId,bindDialog,loggedState);
        });
    }

    /**
     * Each call gets a fresh retry budget. Calling it while an earlier sync is still waiting
     * resets the counter that both syncs share.
     */
    public void syncVIP(IGetDataListener<Boolean> listener) {
        vipSyncTimes = 0;
        __syncVIP(listener);
    }

    private void __wxBind2Pay(String price, String skuId, final IGetDataListener<Boolean> listener) {
        this.price = price;
        // Unlike Alipay, the whole response object is handed to the SDK rather than one field of
        // it.
        MainService.getInstance().wxPay(price, skuId, null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                AppUtil.CNSDK.wxpay(data, new IPayLoginListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // 微信支付返回成功了
                        // 不代表一定到账了，同步一次VIP信息
                        syncVIP(listener);
                    }

                    @Override
                    public void onFailure(Object errMsg) {
                        // SDK failures are replaced by a localized buy-failed message, while
                        // server failures pass errMsg through unchanged.
                        listener.onFailure(AppInfo.appContext.getString(R.string.lb_buy_failed));
                    }
                });
            }

            @Override
            public void onFailure(Object errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }

    public void wxBind2Pay(Activity activity, String price, String skuId, final IGetDataListener<Boolean> listener) {
        UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        // A missing user info record also leads to the WeChat login path. That path casts activity
        // to AppCompatActivity, so callers must pass one.
        if (userinfo != null && userinfo.hasBindWx()) {
            __wxBind2Pay(price, skuId, listener);
            return;
        }

        AccountMgr.getInstance().WXLoginV2((AppCompatActivity) activity, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                __wxBind2Pay(price, skuId, listener);
            }

            @Override
            public void onFailure(Object errMsg) {
                listener.onFailure(errMsg);
            }
        });
    }
}
