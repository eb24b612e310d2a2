/*
 * Wraps callback-based remote conversion tasks as suspend functions. Each public function builds
 * its request as a map or JSON object and submits it under a task name. It then bridges the
 * listener to the caller's coroutine with suspendCoroutine. Success resumes with data taken from
 * the response's "result" field, and failure resumes with an exception. The private helper
 * flattens OCR text responses into plain text for ocrTxt.
 */
package com.priratra.converter.mgr

import com.priratra.converter.data.bean.ConvertParam
import com.priratra.globallibs.business.ApiTaskMgr
import com.priratra.globallibs.listener.IGetDataListener
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

object ToolsMgr {
    /**
     * Obtained once, when ToolsMgr is first accessed, and shared by every request except
     * txt2audio, which fetches the instance itself.
     */
    private val taskMgr: ApiTaskMgr = ApiTaskMgr.getInstance()

    // Joins the text of every line in each recognized region, one region per output line.
    private fun txtOcrYoudao(obj: JSONObject): String? {
        val sb = StringBuilder()
        // "result" holds JSON as a string, so it is parsed into its own object before walking
        // Result, regions and lines.
        val resultInfo = JSONObject(obj.optString("result") ?: return null)
        val result = resultInfo.optJSONObject("Result") ?: return null
        val regions = result.optJSONArray("regions") ?: return null
        // Example: regions [["ab","cd"],["ef"]] yield "abcd\nef\n". A missing regions array makes
        // the whole result null, while an unreadable region or line is skipped.
        for (i in 0 until regions.length()) {
            val region = regions.optJSONObject(i) ?: continue
            val lines = region.optJSONArray("lines") ?: continue
            for (j in 0 until lines.length()) {
                val line = lines.optJSONObject(j) ?: continue
                sb.append(line.optString("text"))
            }
            sb.append("\n")
        }
        return sb.toString()
    }

    suspend fun pdf2doc(url: String, type: String, pwd: String? = null): String =
        suspendCoroutine { cont ->
            val param = mapOf(
                "url" to url,
                "type" to type
            ).toMutableMap()
            // The password is sent only when non-empty, so an empty string behaves like no
            // password.
            if (!pwd.isNullOrEmpty()) {
                param["pwd"] = pwd
            }
            taskMgr.execTask(
                "pdf2doc",
                HashMap<String, Any>(param),
                object : IGetDataListener<JSONObject> {
                    override fun onSuccess(obj: JSONObject?) {
                        val url = obj?.optString("result")
                        if (url != null) {
                            cont.resume(url)
                        } else {
                            // Errors surface as CancellationException. Coroutine scopes treat that
                            // as cancellation rather than failure, so it does not fail a parent
                            // job.
                            cont.resumeWithException(CancellationException())
                        }
                    }

                    override fun onFailure(errObj: Any?) {
                        cont.resumeWithException(CancellationException())
                    }
                })
        }

    suspend fun ocrDoc(type: String, urls: List<String>): String = suspendCoroutine { cont ->
        val param = mapOf(
            "type" to type,
            "urls" to JSONArray(urls)
        )
        // The URL list goes inside the map as a JSONArray, which keeps the list order.
        taskMgr.execTask(
            "img2word_wps",
            HashMap<String, Any>(param),
            object : IGetDataListener<JSONObject> {
                override fun onSuccess(dataObj: JSONObject) {
                    // optString gives "" when "result" is absent, so callers may receive an empty
                    // string instead of an exception.
                    val url = dataObj.optString("result")
                    cont.resume(url)
                }

                override fun onFailure(errObj: Any?) {
                    cont.resumeWithException(CancellationException())
                }
            })
    }

    suspend fun ocrTxt(url: String): String? =
        suspendCoroutine { cont ->
            val param = mapOf(
                "url" to url
            )
            taskMgr.execTask(
                "yd_ocr",
                HashMap<String, Any>(param),
                object : IGetDataListener<JSONObject> {
                    override fun onSuccess(dataObj: JSONObject) {
                        // A response without the expected nesting resumes with null, which is how
                        // ocrTxt signals that no text could be extracted.
                        val txt = txtOcrYoudao(dataObj)
                        cont.resume(txt)
                    }

                    override fun onFailure(errObj: Any?) {
                        cont.resumeWithException(CancellationException())
                    }
                })
        }

    suspend fun txt2audio(param: ConvertParam): String =
        suspendCoroutine { cont ->
            val req = JSONObject()
            // A non-empty emo wraps the text in speak and emotion markup with a fixed intensity of
            // 1.0; otherwise the plain text is sent.
            req.put(
                "text", if (param.emo.isEmpty())
                    param.text
                else
                    "<speak><emotion category=\"${param.emo}\" intensity=\"1.0\">${param.text}</emotion></speak>"
            )
            // The output format and the sample rate of 16000 are fixed, whatever the ConvertParam
            // holds.
            req.put("format", "mp3")
            req.put("sample_rate", 16000)
            req.put("voice", param.voice)
            req.put("volume", param.volume)
            req.put("speech_rate", param.speechRate)
            // This request goes through execBigTask with a JSONObject, not through execTask with a
            // map.
            ApiTaskMgr.getInstance().execBigTask(
                "ali_txt2audio", req,
                object : IGetDataListener<JSONObject> {
                    override fun onSuccess(dataObj: JSONObject?) {
                        val link = dataObj?.optJSONObject("result")?.optString("audio_address")
                        // An absent or empty audio_address counts as failure and throws
                        // RuntimeException, unlike the other functions, which use
                        // CancellationException.
                        if (link.isNullOrEmpty()) {
                            cont.resumeWithException(java.lang.RuntimeException())
                        } else {
                            cont.resume(link)
                        }
                    }

                    override fun onFailure(errObj: Any?) {
                        cont.resumeWithException(java.lang.RuntimeException())
                    }
                })
        }

    suspend fun doc2image(type: String, url: String, outtype: Int, password: String?): List<String> =
        suspendCoroutine { cont ->
            val map = mutableMapOf<String, Any>()
            map["type"] = type
            map["url"] = url
            map["outtype"] = outtype
            // The password is added whenever it is non-null, even if empty, unlike pdf2doc and
            // doc2pdf, which drop empty passwords.
            if (password != null) {
                map["password"] = password
            }
            taskMgr.execTask("doc2pic", HashMap(map), object : IGetDataListener<JSONObject> {
                override fun onSuccess(obj: JSONObject?) {
                    val pics = mutableListOf<String>()
                    val array = obj?.optJSONArray("result")
                    // A missing result array fails the call, while a present but empty array
                    // resumes with an empty list.
                    if (array == null) {
                        cont.resumeWithException(CancellationException())
                        return
                    }
                    // Example: ["a", "", "b"] produces ["a", "b"] because empty entries are
                    // dropped.
                    for (i in 0 until array.length()) {
                        val url = array.optString(i)
                        if (!url.isNullOrEmpty())
                            pics.add(url)
                    }
                    cont.resume(pics)
                }

                override fun onFailure(errObj: Any?) {
                    cont.resumeWithException(CancellationException())
                }
            })
        }

    suspend fun imageOldRepair(
        url: String,
        definitionEnhance: Boolean,
        colourize: Boolean,
        repair: Boolean
    ): String =
        suspendCoroutine { cont ->
            val param = JSONObject()
            // The flags travel as JSON booleans, and this request passes a JSONObject to execTask
            // rather than a HashMap.
            param.put("url", url)
            param.put("definition_enhance", definitionEnhance)
            param.put("colourize", colourize)
            param.put("repair", repair)
            taskMgr.execTask(
                "bd_repairold", param,
                object : IGetDataListener<JSONObject> {
                    override fun onSuccess(dataObj: JSONObject) {
                        // A missing result object or image field resumes with "" instead of
                        // throwing.
                        cont.resume(dataObj.optJSONObject("result")?.optString("image") ?: "")
                    }

                    override fun onFailure(errObj: Any?) {
                        cont.resumeWithException(CancellationException())
                    }
                }
            )
        }

    suspend fun doc2pdf(url: String, from: String, pwd: String? = null): String =
        suspendCoroutine { cont ->
            val param = mapOf("url" to url, "from" to from, "to" to "pdf").toMutableMap()
            if (!pwd.isNullOrEmpty()) {
                param["pwd"] = pwd
            }
            taskMgr.execTask(
                "oo_doc2pdf",
                HashMap<String, Any>(param),
                object : IGetDataListener<JSONObject> {
                    override fun onSuccess(dataObj: JSONObject) {
                        // The result string is returned as it is, or as "" if absent.
                        cont.resume(dataObj.optString("result"))
                    }

                    override fun onFailure(errObj: Any?) {
                        cont.resumeWithException(CancellationException())
                    }
                }
            )
        }
}
