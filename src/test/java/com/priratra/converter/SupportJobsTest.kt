/*
 * Walks the support and legal screens reached from the personal centre: feedback with attachments,
 * customer service, complaints, and the agreement, privacy and ICP record links. Each test signs
 * in through `Account.mine`, moves between screens with `Host.next` and taps. It checks what the
 * local `AppServer` recorded in `/user/Feedback`, or what a WebView or started intent points at.
 */
package com.priratra.converter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.priratra.globallibs.R
import com.priratra.globallibs.ui.activities.ChatActivity
import com.priratra.globallibs.ui.activities.ComplaintActivity
import com.priratra.globallibs.ui.activities.CustomerServiceActivity
import com.priratra.globallibs.ui.activities.FeedBackV2Activity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Support and legal, from the personal centre. */
@RunWith(RobolectricTestRunner::class)
class SupportJobsTest {

    /**
     * Reads the last URL handed to the WebView's shadow, so a page counts as shown once `loadUrl`
     * has been called.
     */
    private fun shownUrl(screen: Activity, id: String) = shadowOf(Host.find(screen, id) as WebView).lastLoadedUrl

    @Test
    fun feedbackWithAttachment() {
        // 3000 bytes of a repeating byte pattern: the downloaded upload is compared with them byte
        // for byte.
        val shot = Jobs.shared("shot.png").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val mine = Account.mine(phone = "13800000067")
        Host.tap(mine, "Feedback")
        val service = Host.next(CustomerServiceActivity::class.java, mine)
        Host.tap(service, "@feedback")
        val notes = Jobs.shared("notes.txt").apply { writeText("log") }
        // the type the system's picker reports for it
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val form = Host.next(FeedBackV2Activity::class.java, service)
        val attached = Host.find(form, "@attach_container") as RecyclerView
        fun row(at: Int): View {
            attached.scrollToPosition(at)
            // Scrolling and idling lay the row out; before that `findViewHolderForAdapterPosition`
            // returns null and `!!` throws.
            Host.idle(100)
            return attached.findViewHolderForAdapterPosition(at)!!.itemView
        }
        fun attach(file: File) {
            // Every attach starts from the icon in row 0.
            Host.tap(row(0).findViewById<View>(R.id.img_icon))
            // the system's file picker: the user picks the file
            val pick = shadowOf(Host.app).nextStartedActivity
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
            // The URI uses the library's FileProvider authority, so the form reads the file
            // through a content URI, as a real picker would return.
            val uri = FileProvider.getUriForFile(Host.app, "${Host.app.packageName}.palmmob3libs.fileprovider", file)
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
            Host.idle(100)
        }
        fun remove(at: Int) = Host.tap(row(at).findViewById<View>(R.id.img_del)).also { Host.idle(500) }
        // The user attaches the log twice, looks at the last one, then takes both out again.
        attach(notes)
        attach(notes)
        // Row 2 exists only while both copies of the log are attached; reaching it scrolls to the
        // last row.
        row(2)
        remove(1)
        // After the first removal the other copy shifts into position 1, so removing at 1 twice
        // clears both.
        remove(1)
        attach(shot)
        Host.type(form, "The export stops halfway.", "@edit")
        Host.type(form, "13800000067", "@contact")
        Host.tap(form, "@button_submit")
        Host.waitFor("the feedback") { AppServer.reports("/user/Feedback").any { it["contact"] == "13800000067" } }
        val sent = AppServer.reports("/user/Feedback").single { it["contact"] == "13800000067" }
        val content = sent["content"]!!
        // Only the screenshot follows the text: the submitted content is the typed text, then an
        // `[IMG]` tag carrying the uploaded file's URL.
        assertTrue(content.startsWith("The export stops halfway.\n[IMG]"))
        val url = content.substringAfter("[IMG]").substringBefore("[/IMG]")
        // The URL's bytes must match the screenshot exactly, so the upload round-trips unchanged.
        assertArrayEquals(shot.readBytes(), URL(url).readBytes())
    }

    @Test
    fun customerService() {
        // The FAQ seeded on the server is what the hot-issue list must show, along with its
        // answer.
        AppServer.addFaq("How do I merge videos?", "Pick the videos, then tap Merge.")
        val mine = Account.mine(phone = "13800000068")
        Host.tap(mine, "Feedback")
        val service = Host.next(CustomerServiceActivity::class.java, mine)
        Host.waitFor("the hot issues") { Host.texts(service).contains("How do I merge videos?") }
        Host.tap(service, "How do I merge videos?")
        Host.waitFor("the answer") { Host.texts(service).contains("Pick the videos, then tap Merge.") }
        Host.tap(service, "Product manual")
        assertTrue(shownUrl(service, "@webView").startsWith("http://help.vendor.example/"))
        // The manual opens in a dialog; this icon closes it before Contact us is tapped.
        Host.tap(service, "@img_log_dialog")
        Host.tap(service, "Contact us")
        val chat = Host.next(ChatActivity::class.java, service)
        assertTrue(shownUrl(chat, "@webview1").startsWith("https://chat.vendor.example/chat/kefuchat.html?"))
    }

    @Test
    fun complaint() {
        val mine = Account.mine(phone = "13800000069")
        Host.tap(mine, "Complaint")
        val form = Host.next(ComplaintActivity::class.java, mine)
        Host.tap(form, "Violence")
        Host.type(form, "A shared video shows violence.", "@particulars")
        Host.type(form, "13800000069", "@contact")
        Host.tap(form, "@submit")
        // Type "2" marks the complaint among the feedback reports; they share one endpoint.
        Host.waitFor("the complaint") { AppServer.reports("/user/Feedback").any { it["type"] == "2" } }
        // The content is the chosen category's label, a comma, then the typed particulars.
        assertEquals("血腥暴力,A shared video shows violence.", AppServer.reports("/user/Feedback").single { it["type"] == "2" }["content"])
        Host.waitFor("the form to close") { form.isFinishing }
    }

    @Test
    fun agreementPrivacyAndIcpRecord() {
        val mine = Account.mine()
        Host.tap(mine, "User Agreement")
        assertTrue(shownUrl(mine, "@webView").endsWith("/h5/agreement"))
        // Each document opens in a dialog that this icon closes before the next link is tapped.
        Host.tap(mine, "@img_log_dialog")
        Host.tap(mine, "Privacy Policy")
        assertTrue(shownUrl(mine, "@webView").endsWith("/h5/privacy"))
        Host.tap(mine, "@img_log_dialog")
        assertTrue(Host.texts(mine).contains("ICP备案号：ICP 00000000"))
        Host.tap(mine, "@beian")
        // The record number link leaves the app through a VIEW intent to the registry site.
        val browser = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://beian.miit.gov.cn", browser.dataString)
    }
}
