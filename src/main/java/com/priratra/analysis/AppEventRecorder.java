/*
 * Builds parameter maps for the app's analytics events and sends them through AppUtil.appAnalytics
 * under the names app_err, app_loading, app_payed, app_prepay and app_event. uiEvent remembers the
 * last app action in shared static state. The payment events report that action, so a payment can
 * be tied to the interaction before it. Reports whose action is "网络连接" are throttled: after one is
 * sent, the others within the next minute are dropped.
 */
package com.priratra.analysis;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AppEventRecorder {
	/**
	 * Set by uiEvent only when isapp is true; appPrepay and appPayed send "0" while it is empty.
	 */
	static String lastAppAction;
	// 异常锁
	static long network_err_expiretime = 0;

	/**
	 * 记录app内部异常信息
	 */
	public static void appErr(String action, String error) {
		// 对于网络错误为了防止刷屏, 只上传限定时间之后的数据
		if (action.equals("网络连接")) {
			long curtm = System.currentTimeMillis();
			// Example: a report at t=0 sets the expiry to 60000 ms; a second one at t=30000 is
			// dropped, and one at t=60000 is sent and moves the expiry to 120000.
			if (curtm < network_err_expiretime) {
				return;
			}
			network_err_expiretime = curtm + 1000 * 60;
		}
		AppUtil.d("appErr = " + action + "," + error);
		Map<String, String> params = new HashMap<>();
		params.put("action", action);
		params.put("msg", action + "_" + error);
		AppUtil.appAnalytics.event("app_err", params);
	}

	/**
	 * 记录app加载完成, 可以是app的加载, 也可以是模块的加载
	 */
	public static void appLoading_finish(String action, String time) {
		Map<String, String> params = new HashMap<>();
		// Start and finish share the app_loading event and the time key and are told apart only by
		// the value, e.g. "打开编辑器_start" versus "打开编辑器_3".
		params.put("time", action + "_" + time);
		AppUtil.appAnalytics.event("app_loading", params);
	}

	/**
	 * 记录app加载开始, 可以是app的加载, 也可以是模块的加载
	 */
	public static void appLoading_start(String action) {
		Map<String, String> params = new HashMap<>();
		params.put("time", action + "_start");
		AppUtil.appAnalytics.event("app_loading", params);
	}

	/**
	 * 记录app付费完成, 用于在发起付费之后记录,以单独计算收入
	 */
	public static void appPayed() {
		Map<String, String> params = new HashMap<>();
		params.put("action", StringUtil.isEmpty(lastAppAction) ? "0" : lastAppAction);
		AppUtil.appAnalytics.event("app_payed", params);
	}

	/**
	 * 预支付, 用于记录
	 */
	public static void appPrepay() {
		Map<String, String> params = new HashMap<>();
		params.put("action", StringUtil.isEmpty(lastAppAction) ? "0" : lastAppAction);
		AppUtil.appAnalytics.event("app_prepay", params);
	}

	/**
	 * 记录用户交互事件
	 */
	public static void uiEvent(String action) {
		uiEvent(action, null);
	}

	public static void uiEvent(String action, String addon) {
		uiEvent(action, addon, true);
	}

	public static void uiEvent(String action, String addon, boolean isapp) {
		if (isapp) {
			// A null action with isapp true replaces the remembered action with null.
			lastAppAction = action;
		}
		Map<String, String> params = new HashMap<>();
		// With a null action the event is still sent, with an empty map; addon is appended with no
		// separator, so action "编辑器刷新" and addon "2" give "编辑器刷新2".
		if (action != null) {
			if (addon != null) {
				params.put("action", action + addon);
			} else {
				params.put("action", action);
			}
		}
		AppUtil.appAnalytics.event("app_event", params);
	}
}
