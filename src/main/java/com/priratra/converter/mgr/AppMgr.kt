/*
 * Turns callback-based dialogs, membership checks, speech recognition and HTTP fetches into
 * suspend functions, so a screen can run them one after another inside a coroutine. Each bridge
 * wraps its listener in suspendCoroutine and resumes it from that listener's callbacks. Where a
 * step fails or the user cancels, most bridges throw CancellationException, which stops the caller
 * at that point unless it catches it; checkVip, confirmationDialog and getEditorUrl return false
 * or null instead. Some flows chain the bridges: audio2txt needs loadAsrCfg first, and getBgmLib
 * needs three formUrltoJson fetches in turn.
 */
package com.priratra.converter.mgr

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.priratra.analysis.AppEventRecorder
import com.priratra.converter.data.bean.BgmBean
import com.priratra.converter.data.bean.FuncFlowBean
import com.priratra.converter.ui.dialog.AsrParameterDialog
import com.priratra.converter.ui.dialog.ConfirmationDialog
import com.priratra.converter.ui.dialog.InputDialog
import com.priratra.converter.ui.dialog.ShareDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.StorageUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.business.AIAudioMgr
import com.priratra.globallibs.business.ApiTaskMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.business.OfficeEditorMgr
import com.priratra.globallibs.business.PayMgr
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.IExecListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.listener.ISelectListener
import com.priratra.globallibs.misc.HttpUtil
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object AppMgr {
    /** Where the background-music lists are served (voice/BgCfg). */
    @JvmField
    var BGM_HOST = "https://media.example/"

    /**
     * Resumes true only when the sync reports exactly true, so a null result counts as not VIP. A
     * failure also gives false and shows nothing to the user.
     */
    private suspend fun checkVip(): Boolean = suspendCoroutine { continuation ->
        PayMgr.getInstance()
            .syncVIP(object : IGetDataListener<Boolean?> {
                override fun onSuccess(t: Boolean?) {
                    continuation.resume(t == true)
                }

                override fun onFailure(errorObj: Any?) {
                    continuation.resume(false)
                }
            })
    }

    /**
     * Unlike checkVip, a failure shows its error in a toast before resuming false, so callers need
     * not report it again.
     */
    private suspend fun loadAsrCfg(): Boolean = suspendCoroutine { continuation ->
        AIAudioMgr.getInstance().loadCfg(
            object : IGetDataListener<Boolean?> {
                override fun onSuccess(t: Boolean?) {
                    continuation.resume(t == true)
                }

                override fun onFailure(errorObj: Any?) {
                    ToastUtils.showError(errorObj)
                    continuation.resume(false)
                }
            }
        )
    }

    /**
     * Cancel throws CancellationException instead of returning an empty map, so code after this
     * call runs only with parameters the user confirmed.
     */
    suspend fun asrParameterDialog(manager: FragmentManager): HashMap<String, String> =
        suspendCoroutine { continuation ->
            AsrParameterDialog.newInstance().apply {
                setListener(object : ISelectListener<HashMap<String, String>> {
                    override fun onOK(data: HashMap<String, String>) {
                        continuation.resume(data)
                    }

                    override fun onCancel() {
                        continuation.resumeWithException(CancellationException())
                    }
                })
            }.show(manager)
        }

    /**
     * Order matters here: the ASR config must load before the app key lookup, and the file must be
     * uploaded to get the link the recognition task reads. The language is lowercased for the key
     * lookup, so "EN" looks up "en".
     */
    suspend fun audio2txt(uri: Uri, lang: String): String {
        if (!loadAsrCfg()) {
            throw CancellationException()
        }

        val url = FileUtils.uploadTempFile(uri)
        val appkey = AIAudioMgr.getInstance().getAliAppID(lang.lowercase())

        val aliTask = JSONObject().apply {
            put("file_link", url)
            put("appkey", appkey)
            put("enable_sample_rate_adaptive", true)
        }

        return suspendCoroutine { continuation ->
            ApiTaskMgr.getInstance().audio2text(aliTask, object : IGetDataListener<JSONObject?> {
                override fun onSuccess(jsonObject: JSONObject?) {
                    val sb = StringBuilder()
                    // A missing "result" array gives a size of 0. Each entry adds its Text plus a
                    // newline, so segments "hi" and "yo" produce "hi\nyo\n".
                    jsonObject?.optJSONArray("result").let { jsonArray ->
                        val size = jsonArray?.length() ?: 0
                        for (i in 0 until size) {
                            val jo = jsonArray?.optJSONObject(i)
                            sb.append(jo?.optString("Text"))
                            sb.append('\n')
                        }
                    }

                    // The builder is empty only when there were no entries, because every entry
                    // adds at least a newline. That case is treated like a failure.
                    if (sb.isEmpty()) {
                        continuation.resumeWithException(CancellationException())
                    } else {
                        continuation.resume(sb.toString())
                    }
                }

                override fun onFailure(errorObj: Any?) {
                    ToastUtils.showError(errorObj)
                    continuation.resumeWithException(CancellationException())
                }
            })
        }
    }

    /**
     * Checks run in a set order: login, then the UI event record, then free uses, the VIP screen
     * and a fresh VIP sync. Features that don't need VIP always pass once login succeeds.
     */
    suspend fun canUse(
        manager: FragmentManager,
        bean: FuncFlowBean,
        keepTask: Boolean = false
    ): Boolean {
        if (bean.needLogin && !AppNav.toLogin(manager)) {
            return false
        }

        AppEventRecorder.uiEvent(bean.key)

        if (bean.needVip) {
            // A remaining free use lets the feature run without any VIP screen or membership
            // check.
            if (StorageUtils.hasFreeTimes(bean)) {
                return true
            }

            // If the VIP screen does not report success, membership is synced again before the
            // feature is refused. The toast depends on freeTimes: -1 shows the membership-required
            // message, and any other value shows the free-uses-exhausted message.
            if (!AppNav.toVip(manager, false, keepTask)) {
                if (!checkVip()) {
                    if (bean.freeTimes == -1) {
                        ToastUtils.show(R.string.lb_vip_membership_required)
                    } else {
                        ToastUtils.show(R.string.msg_free_exhausted_tip)
                    }
                    return false
                }
            }
        }

        // The VIP page here is only a prompt: its result is ignored and the function still returns
        // true.
        if (bean.needShowVip && !MainMgr.getInstance().isVIP) {
            AppNav.toVip(manager, true, keepTask)
        }

        return true
    }

    /**
     * Cancel resumes false rather than throwing, so callers can branch on the user's answer.
     */
    suspend fun confirmationDialog(
        manager: FragmentManager,
        title: String,
        message: String? = null,
        okText: String? = null
    ): Boolean = suspendCoroutine { continuation ->
        val dialog = ConfirmationDialog.newInstance(title, message, okText)
        dialog.setListener(object : IDialogListener {
            override fun onOK() {
                continuation.resume(true)
            }

            override fun onCancel() {
                continuation.resume(false)
            }
        })

        dialog.show(manager)
    }

    /**
     * Both a null body and a failure show a tip and then throw. The catch covers exceptions raised
     * while the request is being started, before any callback.
     */
    suspend fun formUrltoJson(url: String): JSONObject = suspendCoroutine { continuation ->
        try {
            HttpUtil.getURLJson(url, object : IGetDataListener<JSONObject?> {
                override fun onSuccess(data: JSONObject?) {
                    if (data != null) {
                        continuation.resume(data)
                    } else {
                        Tips.tip(R.string.errcode_10009)
                        continuation.resumeWithException(CancellationException())
                    }
                }

                override fun onFailure(errorObj: Any?) {
                    Tips.tipSysErr(errorObj)
                    continuation.resumeWithException(CancellationException())
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            continuation.resumeWithException(CancellationException())
        }
    }

    // The config points to two lists that are matched by index.
    suspend fun getBgmLib(): List<BgmBean> {
        // The list config is requested in the app's current language.
        val url = BGM_HOST + "voice/BgCfg?l=" + AppInfo.appLanguage
        val json = formUrltoJson(url)
        val jdata = json?.optJSONObject("data")
        val replacements = jdata?.optString("mp3")
        val mp3List = jdata?.optString("list")
        if (replacements == null || mp3List == null) {
            throw CancellationException()
        }

        // The two list fetches run one after the other, and either one throws if it fails.
        val langJson = formUrltoJson(replacements)
        val mp3Json = formUrltoJson(mp3List)

        val langArray = langJson?.optJSONArray("list")
        val mp3Array = mp3Json?.optJSONArray("list")

        if (langArray == null || mp3Array == null) {
            throw CancellationException()
        }

        val bgmList = mutableListOf<BgmBean>()
        // Entries are paired by index, so both lists must be in the same order. For entry i, the
        // "id" from the first list names the key read from the mp3 list's entry i. For example, id
        // "rain" with mp3 entry {"rain":"Rain"} gives the label "Rain".
        for (i in 0 until langArray.length()) {
            val data = langArray.optJSONObject(i)
            val key = data.optString("id")
            val label = mp3Array.optJSONObject(i).optString(key)
            val path = data.optString("file")
            val length = data.optLong("len")
            bgmList += BgmBean(label, length, path)
        }

        return bgmList
    }

    /**
     * Any failure resumes null rather than throwing, so callers must handle a missing URL.
     */
    suspend fun getEditorUrl(path: String, ext: String): String? {
        return suspendCoroutine { continuation ->
            OfficeEditorMgr.getInstance()
                .getEditorInAppUrl(path, ext, object : IExecListener<String?> {
                    override fun onSuccess(data: String?) {
                        continuation.resume(data)
                    }

                    override fun onFailure(errorObj: Any?) {
                        continuation.resume(null)
                    }
                })
        }
    }

    /**
     * The dialog is never shown on a destroyed activity; the call throws at once instead.
     */
    suspend fun inputDialog(
        activty: FragmentActivity,
        hxtitle: Int,
        hint: String? = null,
        isCancel: Boolean = true,
        cancelTask: Boolean = true
    ): String? {
        if (activty.isDestroyed) {
            throw CancellationException()
        }
        // The title is resolved from the string resource through the application context, not the
        // activity.
        return suspendCoroutine { continuation ->
            InputDialog.newInstance(
                AppInfo.appContext.getString(hxtitle),
                null,
                hint,
                null,
                null,
                isCancel
            )
                .setListener(object : ISelectListener<String> {
                    override fun onOK(data: String) {
                        continuation.resume(data)
                    }

                    override fun onCancel() {
                        // cancelTask picks what Cancel means: throwing ends the caller's flow,
                        // while null lets the caller go on without input.
                        if (cancelTask) {
                            continuation.resumeWithException(CancellationException())
                        } else {
                            continuation.resume(null)
                        }
                    }
                })
                .pop(activty)
        }
    }

    /**
     * The dialog gets only the number of URIs, and the Int it reports back becomes this call's
     * result.
     */
    suspend fun shareDialog(manager: FragmentManager, uris: List<Uri>): Int {
        return suspendCoroutine { continuation ->
            val dialog = ShareDialog.newInstance(uris.size)
            dialog.setListener(object : IExecListener<Int> {
                override fun onSuccess(data: Int) {
                    continuation.resume(data)
                }
            })

            dialog.show(manager)
        }
    }
}
