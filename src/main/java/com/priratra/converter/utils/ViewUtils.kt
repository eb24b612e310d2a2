/*
 * Holds view helpers: a per-key 200 ms click debouncer backed by a shared map, a loader that picks
 * a file icon or thumbnail from FileUtils type checks on a Uri and loads it through Glide, and
 * binders that fill the avatar, name and VIP labels from the user info held by MainMgr.
 */
package com.priratra.converter.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.priratra.converter.R
import com.priratra.globallibs.business.MainMgr
import com.priratra.langlibs.R as LangR

object ViewUtils {
    /**
     * Maps each key to the time of its last accepted click in epoch ms. Entries are never removed,
     * so the map grows by one for each distinct key, and callers that omit the key share one
     * entry.
     */
    private val repeatClickMap = hashMapOf<String, Long>()

    /**
     * The stored time moves only on an accepted click, so the window counts from the last accepted
     * one. Clicks at 0, 150 and 250 ms give false, true, false, and a gap of exactly 200 ms still
     * counts as a repeat.
     */
    fun isRepeatClick(key: String = ""): Boolean {
        var lastTime = repeatClickMap[key]
        val nowTime = System.currentTimeMillis()
        if (lastTime == null || (nowTime - lastTime) > 200L) {
            lastTime = nowTime
            repeatClickMap[key] = lastTime
            return false
        }
        return true
    }

    fun setIconByUri(context: Context, uri: Uri, view: ImageView, useResIcon: Boolean = false) {
        // Branches are tried top to bottom and the first matching check wins, so a Uri that passes
        // both isGif and isImage takes the GIF branch.
        when {
            FileUtils.isVideo(uri) -> {
                if (useResIcon) {
                    Glide.with(context)
                        .load(R.drawable.icon_video_file)
                        .into(view)
                } else {
                    // asBitmap with frame(0) decodes one still frame at time 0 as the thumbnail,
                    // and the video icon shows while loading and on failure.
                    Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .frame(0)
                        .placeholder(R.drawable.icon_video_file)
                        .error(R.drawable.icon_video_file)
                        .into(view)
                }
            }

            FileUtils.isAudio(uri) -> {
                view.setImageResource(R.drawable.icon_audio_file)
            }

            FileUtils.isGif(uri) -> {
                if (useResIcon) {
                    Glide.with(context)
                        .load(R.drawable.icon_photo_file)
                        .into(view)
                } else {
                    // Loading as a bitmap shows the GIF's first frame as a still image instead of
                    // an animation.
                    Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .frame(0)
                        .placeholder(R.drawable.icon_photo_file)
                        .error(R.drawable.icon_photo_file)
                        .into(view)
                }
            }

            FileUtils.isImage(uri) -> {
                if (useResIcon) {
                    Glide.with(context)
                        .load(R.drawable.icon_photo_file)
                        .into(view)
                } else {

                    Glide.with(context)
                        .load(uri)
                        .placeholder(R.drawable.icon_photo_file)
                        .error(R.drawable.icon_photo_file)
                        .into(view)
                }
            }

            FileUtils.isWord(uri) -> {
                view.setImageResource(R.drawable.icon_word_file)
            }

            FileUtils.isExcel(uri) -> {
                view.setImageResource(R.drawable.icon_excel_file)
            }

            FileUtils.isPPT(uri) -> {
                view.setImageResource(R.drawable.icon_ppt_file)
            }

            FileUtils.isPdf(uri) -> {
                view.setImageResource(R.drawable.icon_pdf_file)
            }

            FileUtils.isTxt(uri) -> {
                view.setImageResource(R.drawable.icon_txt_file)
            }

            FileUtils.isZip(uri) -> {
                view.setImageResource(R.drawable.icon_zip)
            }

            else -> {
                view.setImageResource(R.drawable.icon_unknown_file)
            }
        }
    }

    fun setUserInfo(headView: ImageView, nameView: TextView) {
        // Without user info, the default avatar and the sign-up/log-in label are shown. A
        // logged-in user with an empty head URL or nickname gets the same fallback for that one
        // view.
        val userinfo = MainMgr.getInstance().userinfo
        if (userinfo == null) {
            headView.setImageResource(R.drawable.user_head)
            nameView.setText(LangR.string.btn_sign_up_Log_in)
        } else {
            val headurl = userinfo.headurl
            val nickname = userinfo.nickname
            if (headurl.isNullOrEmpty()) {
                headView.setImageResource(R.drawable.user_head)
            } else {
                Glide.with(headView.context).load(headurl).into(headView)
            }

            if (!nickname.isNullOrEmpty()) {
                nameView.text = nickname
            } else {
                nameView.setText(LangR.string.btn_sign_up_Log_in)
            }
        }
    }

    fun setVipInfo(vipInfo: TextView, vipName: TextView) {
        val mainMgr = MainMgr.getInstance()
        val userinfo = mainMgr.userinfo
        vipInfo.text = userinfo.expireDesc3
        // Falls back to "VIP" when either skuInfo or its title is null.
        vipName.text = userinfo.skuInfo?.title ?: "VIP"
    }
}
