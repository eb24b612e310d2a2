/*
 * A conversion screen for compressing video that hides the media bar, makes selectNum unclickable
 * and hosts VideoCompressFragment. After loading finishes, each parameter set that lacks a video
 * or audio codec gets a valid format and that format's first codecs from the VideoCodec tables.
 */
package com.priratra.converter.ui.activity

import android.view.View
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.ui.fragment.VideoCompressFragment
import com.priratra.langlibs.R

class VideoCompressActivity : BaseConvertActivity() {

    override fun initView() {
        super.initView()
        binding.mediaBar.visibility = View.GONE
        binding.selectNum.isClickable = false
        binding.topBar.title.setText(R.string.btn_video_compress)
        setFragment(VideoCompressFragment.newInstance())
    }

    override fun onLoadingSuccess() {
        super.onLoadingSuccess()
        converterVM.convertParams.forEach { item ->
            if (item.videoCodec == null || item.audioCodec == null) {
                val format = item.videoFormat() ?: VideoCodec.videoFormatList.get(0)
                // A format not in videoFormatList falls back to its first entry. For example, an
                // item whose format is absent from the list gets entry 0, and its codecs come from
                // that entry's map value.
                val f = if (VideoCodec.videoFormatList.contains(format)) {
                    format
                } else {
                    VideoCodec.videoFormatList.get(0)
                }
                item.videoFormat = f
                // f always comes from videoFormatList. The pair's first list supplies the video
                // codec and its second list the audio codec, using index 0 of each.
                val list = VideoCodec.videoFormatMap[f]!!
                item.videoCodec = list.first[0]
                item.audioCodec = list.second[0]

            }
        }
    }

}
