/*
 * Holds a fixed catalogue of conversion tools, sorted into six mutable lists by kind, and offers
 * it to the UI filtered by a search string. A view passes text to setSearchText, searchText
 * carries it, and toolsLiveData maps each delivered text through getTools, which joins the
 * matching entries of the six lists in a fixed order. getToolById looks up an id in the same
 * lists. The tools and lists live in the companion object, so every ToolsViewModel instance and
 * every caller of getTools or getToolById reads one shared set, and a change to any list shows up
 * in both search and lookup.
 */
package com.priratra.converter.data.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.priratra.converter.R
import com.priratra.converter.data.bean.FuncFlowBean
import com.priratra.converter.data.bean.Tool
import com.priratra.langlibs.R.string

/**
 * 所有工具示例数据
 */
class ToolsViewModel: ViewModel() {

    // 搜索
    val searchText: MutableLiveData<String> = MutableLiveData("")
    // 监听搜索文字变化
    val toolsLiveData: LiveData<List<Tool>> = searchText.map {
        // map runs only while toolsLiveData has an active observer, once per
        // delivered search text, on the main thread. The initial empty text gives the full list.
        getTools(it)
    }


    /**
     * Can be called from any thread, because the text reaches searchText through postValue; the
     * filtered list is then rebuilt on the main thread once the value is delivered.
     */
    fun setSearchText(text: String) {
        // Returns early when the text equals the current value, so a change that leaves the search
        // field the same does not rebuild the list. value holds only a text already delivered to
        // the main thread, not one still waiting from an earlier postValue.
        if (searchText.value == text) {
            return
        }
        // If several texts are posted before the main thread runs, LiveData delivers only the last
        // one, so getTools runs once, for the final text.
        searchText.postValue(text)
    }


    /**
     * Holds every Tool and the six lists as process-wide state that does not depend on any
     * ViewModel instance, so ToolsViewModel.getToolById(201) works without one. Each Tool takes
     * its arguments in one positional order: id, a group label, an icon drawable, a title, an int
     * that is -1 or 1 in these entries, an optional msg_ string resource, and a named
     * FuncFlowBean. References written as string.x come from com.priratra.langlibs.R.string
     * through the import, while R.string.x and R.drawable.x come from the app's own R.
     */
    companion object {
        /**
         * Document tools use ids 101 to 105 and share the lb_doc_convert group label; docTools
         * holds 101 to 104 in id order.
         */
        val word2pdf = Tool(
            101, string.lb_doc_convert, R.drawable.icon_word_to_pdf, string.btn_word_to_pdf, -1, R.string.msg_word_to_pdf,
            funcFlowBean = FuncFlowBean("Word\u8f6cPDF")
        )
        val excel2pdf = Tool(
            102, string.lb_doc_convert, R.drawable.icon_excel_to_pdf, string.btn_excel_to_pdf, -1, R.string.msg_excel_to_pdf, funcFlowBean = FuncFlowBean("Excel\u8f6cPDF")
        )
        val ppt2pdf = Tool(
            103, string.lb_doc_convert, R.drawable.icon_ppt_to_pdf, string.btn_ppt_to_pdf, -1, R.string.msg_ppt_to_pdf, funcFlowBean = FuncFlowBean(
                "PPT\u8f6cPDF"
            )
        )
        val txt2pdf = Tool(
            104,
            string.lb_doc_convert,
            R.drawable.icon_txt_to_pdf,
            string.btn_txt_to_pdf,
            -1,
            R.string.msg_txt_to_pdf,
            funcFlowBean = FuncFlowBean("TXT\u8f6cPDF")
        )
        /**
         * No msg_ argument is passed here, as with every other tool built without one, so Tool's
         * default for that parameter applies.
         */
        private val docCompress = Tool(
            105,
            string.lb_doc_convert,
            R.drawable.icon_doc_compress,
            string.btn_doc_compress,
            -1,
            funcFlowBean = FuncFlowBean("\u6587\u6863\u538b\u7f29")
        )

        /**
         * PDF tools use ids 201 to 214 under the btn_pdf_tool label; pdfTools holds 201 to 210 in
         * id order, and search shows them in that order.
         */
        val pdf2word = Tool(
            201, string.btn_pdf_tool, R.drawable.icon_pdf_to_word, string.btn_pdf_to_word, -1, R.string.msg_pdf_to_word, funcFlowBean = FuncFlowBean(
                "PDF\u8f6cWord"
            )
        )
        val pdf2excel = Tool(
            202, string.btn_pdf_tool, R.drawable.icon_pdf_to_excel, string.btn_pdf_to_excel, -1, R.string.msg_pdf_to_excel, funcFlowBean = FuncFlowBean(
                "PDF\u8f6cExcel"
            )
        )
        val pdf2ppt = Tool(
            203, string.btn_pdf_tool, R.drawable.icon_pdf_to_ppt, string.btn_pdf_to_ppt, -1, R.string.msg_pdf_to_ppt, funcFlowBean = FuncFlowBean("PDF\u8f6cPPT")
        )
        val pdf2image = Tool(
            204, string.btn_pdf_tool, R.drawable.icon_pdf_to_image, string.btn_pdf_to_image, -1, R.string.msg_pdf_to_image, funcFlowBean = FuncFlowBean(
                "PDF\u8f6c\u56fe\u7247"
            )
        )
        val pdf2txt = Tool(
            205, string.btn_pdf_tool, R.drawable.icon_pdf_to_txt, string.btn_pdf_to_txt, -1, R.string.msg_pdf_to_txt, funcFlowBean = FuncFlowBean("PDF\u8f6cTXT")
        )

        val pdfLock = Tool(
            206, string.btn_pdf_tool, R.drawable.icon_pdf_lock, string.btn_pdf_encryption, 1, R.string.msg_pdf_lock, funcFlowBean = FuncFlowBean("PDF\u52a0\u5bc6")
        )

        val pdfUnlock = Tool(
            207, string.btn_pdf_tool, R.drawable.icon_pdf_unlock, string.btn_pdf_decryption, 1, R.string.msg_pdf_unlock, funcFlowBean = FuncFlowBean("PDF\u89e3\u5bc6")
        )

        val pdfMerge = Tool(
            208, string.btn_pdf_tool, R.drawable.icon_pdf_merge, string.btn_merge_pdf, -1, R.string.msg_pdf_merge, funcFlowBean = FuncFlowBean("PDF\u5408\u5e76")
        )

        val pdfPageDelete = Tool(
            209,
            string.btn_pdf_tool,
            R.drawable.icon_pdf_page_delete,
            string.btn_delete_pdf_page,
            1,
            R.string.msg_pdf_page_delete,
            funcFlowBean = FuncFlowBean("PDF\u9875\u9762\u5220\u9664")
        )

        val pdfOcr = Tool(
            210, string.btn_pdf_tool, R.drawable.icon_pdf_ocr, string.btn_pdf_ocr, 1, R.string.msg_pdf_ocr, funcFlowBean = FuncFlowBean("PDF\u6587\u5b57\u63d0\u53d6")
        )

        private val pdfCompress = Tool(
            211,
            string.btn_pdf_tool,
            R.drawable.icon_pdf_compress,
            string.btn_pdf_compress,
            -1,
            funcFlowBean = FuncFlowBean("PDF\u538b\u7f29")
        )

        private val pdfDeleteHandwriting = Tool(
            212,
            string.btn_pdf_tool,
            R.drawable.icon_pdf_delete_handwriting,
            string.btn_pdf_delete_handwriting,
            1,
            funcFlowBean = FuncFlowBean("PDF\u53bb\u624b\u5199")
        )

        private val pdfAddWatermark = Tool(
            213,
            string.btn_pdf_tool,
            R.drawable.icon_pdf_add_watermark,
            string.btn_pdf_add_watermark,
            1,
            funcFlowBean = FuncFlowBean("PDF\u52a0\u6c34\u5370")
        )
        private val pdfSign = Tool(
            214,
            string.btn_pdf_tool,
            R.drawable.icon_pdf_sign,
            string.btn_pdf_sign,
            1,
            funcFlowBean = FuncFlowBean("PDF\u7b7e\u540d")
        )

        /**
         * OCR tools use btn_ocr_export as their group label, and image2txt also uses it as its
         * title, so one resource fills both positions.
         */
        val image2txt = Tool(
            301, string.btn_ocr_export, R.drawable.icon_ocr_txt, string.btn_ocr_export, -1, R.string.msg_image_to_txt, funcFlowBean = FuncFlowBean(
                "\u6587\u5b57\u8bc6\u522b"
            )
        )
        /**
         * image2word and image2excel take the lb_doc_restore and lb_excel_restore titles, not btn_
         * names like most of their group.
         */
        val image2word = Tool(
            302, string.btn_ocr_export, R.drawable.icon_ocr_word, string.lb_doc_restore, -1, R.string.msg_image_to_word, funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u8f6cWord"
            )
        )
        val image2excel = Tool(
            303, string.btn_ocr_export, R.drawable.icon_ocr_excel, string.lb_excel_restore, -1, R.string.msg_image_to_excel, funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u8f6cExcel"
            )
        )
        val image2ppt = Tool(
            304, string.btn_ocr_export, R.drawable.icon_ocr_ppt, string.btn_image_to_ppt, -1, R.string.msg_image_to_ppt, funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u8f6cPPT"
            )
        )
        /**
         * Carries id 606 from the image range, yet its group label is btn_ocr_export and it sits
         * in ocrTools. getToolById(606) therefore finds it in the third list searched, and search
         * shows it among the OCR entries, between image2ppt and image2handwriting.
         */
        val image2pdf = Tool(
            606, string.btn_ocr_export, R.drawable.icon_image_to_pdf, string.btn_image_to_pdf, -1, R.string.msg_image_to_pdf, funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u8f6cPDF"
            )
        )
        val image2handwriting = Tool(
            305, string.btn_ocr_export, R.drawable.icon_ocr_handwriting, string.lb_hand_write_recognition, -1, R.string.msg_image_to_handwriting, funcFlowBean = FuncFlowBean(
                "\u624b\u5199\u8bc6\u522b"
            )
        )

        /**
         * Audio tools use ids 401 to 416 under lb_audio_convert. Id 410 belongs to
         * audioVideoSeparation, which is built and listed with the video group.
         */
        val audioConvert = Tool(
            401,
            string.lb_audio_convert,
            R.drawable.icon_audio_converter,
            string.btn_audio_converter,
            -1,
            R.string.msg_audio_convert,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u683c\u5f0f\u8f6c\u6362")
        )

        /**
         * Shares msg_audio_extract with videoExtractAudio (502), so editing that resource changes
         * the text of both tools.
         */
        val audioExtract = Tool(
            402,
            string.lb_audio_convert,
            R.drawable.icon_audio_extract_audio,
            string.btn_audio_extract,
            -1,
            R.string.msg_audio_extract,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u63d0\u53d6")
        )

        val audioCompress = Tool(
            403,
            string.lb_audio_convert,
            R.drawable.icon_audio_compress,
            string.btn_audio_compression,
            -1,
            R.string.msg_audio_compress,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u538b\u7f29")
        )

        val audioTrim = Tool(
            404,
            string.lb_audio_convert,
            R.drawable.icon_audio_trim,
            string.btn_audio_trim,
            1,
            R.string.msg_audio_trim,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u88c1\u526a")
        )

        val audioMerge = Tool(
            405,
            string.lb_audio_convert,
            R.drawable.icon_audio_merge,
            string.lb_audio_concatenation,
            -1,
            R.string.msg_audio_merge,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u5408\u5e76")
        )

        val audioChangeSpeed = Tool(
            406,
            string.lb_audio_convert,
            R.drawable.icon_audio_change_speed,
            string.btn_audio_change_speed,
            1,
            R.string.msg_audio_change_speed,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u53d8\u901f")
        )

        val audioControlVolume = Tool(
            407,
            string.lb_audio_convert,
            R.drawable.icon_audio_control_volume,
            string.btn_audio_control_volume,
            -1,
            R.string.msg_audio_control_volume,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u97f3\u91cf\u8c03\u8282")
        )

        val audioDenoise = Tool(
            408,
            string.lb_audio_convert,
            R.drawable.icon_audio_denoise,
            string.btn_audio_denoise,
            1,
            R.string.msg_audio_denoise,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u964d\u566a")
        )

        val audioSplit = Tool(
            409,
            string.lb_audio_convert,
            R.drawable.icon_audio_segmentation,
            string.lb_audio_segmentation,
            1,
            R.string.msg_audio_split,
            funcFlowBean = FuncFlowBean(
                "\u97f3\u9891\u5206\u5272"
            )
        )

        /**
         * 4101 and 4102 share icon, title, message and flow label, so the id is the only field
         * here that tells them apart. Neither is in any list, so search skips them; getToolById
         * still finds both.
         */
        val audioVideoSeparationAudio = Tool(
            4101,
            string.lb_audio_convert,
            R.drawable.icon_audio_video_separation,
            string.btn_audio_video_separation,
            -1,
            R.string.msg_video_separation_audio,
            funcFlowBean = FuncFlowBean(
                "\u97f3\u89c6\u9891\u5206\u79bb"
            )
        )
        val audioVideoSeparationVideo = Tool(
            4102,
            string.lb_audio_convert,
            R.drawable.icon_audio_video_separation,
            string.btn_audio_video_separation,
            -1,
            R.string.msg_video_separation_audio,
            funcFlowBean = FuncFlowBean("\u97f3\u89c6\u9891\u5206\u79bb")
        )

        val audio2txt = Tool(
            411,
            string.lb_audio_convert,
            R.drawable.icon_audio_to_txt,
            string.btn_audio_to_txt,
            1,
            R.string.msg_audio_to_txt,
            funcFlowBean = FuncFlowBean(
                "\u97f3\u9891\u8f6c\u6587\u5b57"
            )
        )

        private val addBgm = Tool(
            412,
            string.lb_audio_convert,
            R.drawable.icon_add_bgm,
            string.lb_add_bgm,
            -1,
            funcFlowBean = FuncFlowBean("\u6dfb\u52a0\u80cc\u666f\u97f3")
        )

        private val stereoSynthesis = Tool(
            413,
            string.lb_audio_convert,
            R.drawable.icon_stereo_synthesis,
            string.lb_stereo_synthesis,
            -1,
            funcFlowBean = FuncFlowBean("\u7acb\u4f53\u58f0\u5408\u6210")
        )

        val audioPitchControl = Tool(
            414,
            string.lb_audio_convert,
            R.drawable.icon_audio_tone_control,
            string.btn_audio_tone_control,
            -1,
            R.string.msg_audio_pitch_control,
            funcFlowBean = FuncFlowBean("\u97f3\u9891\u53d8\u8c03")
        )

        private val audioRepair = Tool(
            415,
            string.lb_audio_convert,
            R.drawable.icon_audio_repair,
            string.btn_audio_repair,
            -1,
            funcFlowBean = FuncFlowBean
                ("\u97f3\u9891\u4fee\u590d")
        )


        val txt2audio = Tool(
            416,
            string.lb_audio_convert,
            R.drawable.icon_txt_to_audio,
            string.btn_text_to_speech,
            -1,
            R.string.msg_txt_to_audio,
            funcFlowBean = FuncFlowBean(
                "\u6587\u5b57\u8f6c\u8bed\u8a00"
            )
        )

        /**
         * Video tools use ids 501 to 513 under lb_video_convert; videoTools holds them in id order
         * without 511 and adds audioVideoSeparation (410) last, so search shows it after
         * video2gif.
         */
        val videoConvert = Tool(
            501, string.lb_video_convert, R.drawable.icon_video_converter, string.btn_video_converter, -1, R.string.msg_video_convert, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u683c\u5f0f\u8f6c\u6362"
            )
        )

        /**
         * Its message resource is the audio group's msg_audio_extract, not a msg_video_ one.
         */
        val videoExtractAudio = Tool(
            502, string.lb_video_convert, R.drawable.icon_video_extract_audio, string.btn_video_to_audio, -1, R.string.msg_audio_extract, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u8f6c\u97f3\u9891"
            )
        )

        val videoCompress = Tool(
            503, string.lb_video_convert, R.drawable.icon_video_compress, string.btn_video_compress, 1, R.string.msg_video_compress, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u538b\u7f29"
            )
        )

        val videoTrim = Tool(
            504, string.lb_video_convert, R.drawable.icon_video_trim, string.btn_video_trim, 1, R.string.msg_video_trim, funcFlowBean = FuncFlowBean("\u89c6\u9891\u88c1\u526a")
        )

        val videoMerge = Tool(
            505, string.lb_video_convert, R.drawable.icon_video_merge, string.btn_video_merge, -1, R.string.msg_video_merge, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u5408\u5e76"
            )
        )

        val videoDeleteWatermark = Tool(
            506,
            string.lb_video_convert,
            R.drawable.icon_video_delete_watermark,
            string.btn_video_delete_watermark,
            1,
            R.string.msg_video_delete_watermark,
            funcFlowBean = FuncFlowBean("\u89c6\u9891\u64e6\u9664")
        )

        val videoChangeSpeed = Tool(
            507, string.lb_video_convert, R.drawable.icon_video_change_speed, string.btn_video_change_speed, 1, R.string.msg_video_change_speed, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u53d8\u901f"
            )
        )

        val videoRotate = Tool(
            508, string.lb_video_convert, R.drawable.icon_video_rotate, string.btn_video_rotate, 1, R.string.msg_video_rotate, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u65cb\u8f6c"
            )
        )

        val videoControlVolume = Tool(
            509,
            string.lb_video_convert,
            R.drawable.icon_video_control_volume,
            string.btn_video_control_volume,
            -1,
            R.string.msg_video_control_volume,
            funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u97f3\u91cf\u8c03\u8282"
            )
        )

        val videoCrop = Tool(
            510, string.lb_video_convert, R.drawable.icon_video_crop, string.btn_video_crop, 1, R.string.msg_video_crop, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u753b\u9762\u88c1\u526a"
            )
        )
        private val videoDenoise = Tool(
            511, string.lb_video_convert, R.drawable.icon_video_denoise, string.btn_video_denoise, -1, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u964d\u566a",
            )
        )

        val videoRatio = Tool(
            512, string.lb_video_convert, R.drawable.icon_video_ratio, string.btn_video_ratio, -1, R.string.msg_video_ratio, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u6bd4\u4f8b\u8c03\u8282"
            )
        )

        val video2gif = Tool(
            513, string.lb_video_convert, R.drawable.icon_video_to_gif, string.btn_video_to_gif, 1, R.string.msg_video_to_gif, funcFlowBean = FuncFlowBean(
                "\u89c6\u9891\u8f6cGIF"
            )
        )

        /**
         * Built with the video group label and listed in videoTools, although its id 410 is in the
         * audio range. getToolById(410) checks doc, pdf, ocr and audio with no match and returns
         * this tool from the video list. It shares its icon, title and flow label with 4101 and
         * 4102 but has its own msg_audio_video_separation.
         */
        val audioVideoSeparation = Tool(
            410, string.lb_video_convert, R.drawable.icon_audio_video_separation, string.btn_audio_video_separation, -1,
            R.string.msg_audio_video_separation, funcFlowBean = FuncFlowBean("\u97f3\u89c6\u9891\u5206\u79bb")
        )




        /**
         * Image tools use ids 601 to 609 under lb_image_convert. The exceptions are 606, which is
         * image2pdf in the OCR group, and 609, built with btn_ocr_export. imageTools holds 601 to
         * 605 and 607.
         */
        val imageConvert = Tool(
            601,
            string.lb_image_convert,
            R.drawable.icon_image_converter,
            string.btn_image_converter,
            -1,
            R.string.msg_image_convert,
            funcFlowBean = FuncFlowBean("\u56fe\u7247\u683c\u5f0f\u8f6c\u6362")
        )

        val imageCompress = Tool(
            602,
            string.lb_image_convert,
            R.drawable.icon_image_compress,
            string.btn_image_compress,
            -1,
            R.string.msg_image_compress,
            funcFlowBean = FuncFlowBean("\u56fe\u7247\u538b\u7f29")
        )

        val imageRotate = Tool(
            603,
            string.lb_image_convert,
            R.drawable.icon_image_rotate,
            string.btn_image_rotate,
            -1,
            R.string.msg_image_rotate,
            funcFlowBean = FuncFlowBean("\u56fe\u7247\u65cb\u8f6c")
        )

        val imageRatio = Tool(
            604,
            string.lb_image_convert,
            R.drawable.icon_image_ratio,
            string.btn_image_ratio,
            -1,
            R.string.msg_image_ratio,
            funcFlowBean = FuncFlowBean("\u56fe\u7247\u6bd4\u4f8b\u8c03\u8282")
        )

        val imageCrop = Tool(
            605,
            string.lb_image_convert,
            R.drawable.icon_image_crop,
            string.btn_image_crop,
            1, R.string.msg_image_crop,
            funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u88c1\u526a"
            )
        )

        val imageOldRepair = Tool(
            607,
            string.lb_image_convert,
            R.drawable.icon_image_old_repair,
            string.btn_image_old_repair,
            -1,
            R.string.msg_image_old_repair,
            funcFlowBean = FuncFlowBean("\u8001\u7167\u7247\u4fee\u590d")
        )

        private val image2gif = Tool(
            608,
            string.lb_image_convert,
            R.drawable.icon_image_to_gif,
            string.btn_image_to_gif,
            -1,
            funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u8f6cGIF"
            )
        )

        /**
         * Uses the OCR group label btn_ocr_export even though its id, 609, is in the image range.
         */
        private val imageDeleteHandwriting = Tool(
            609,
            string.btn_ocr_export,
            R.drawable.icon_image_delete_handwriting,
            string.btn_image_delete_handwriting,
            -1,
            funcFlowBean = FuncFlowBean(
                "\u56fe\u7247\u53bb\u624b\u5199"
            )
        )

        /**
         * compress and decompress share a group label and the icon_doc_compress drawable, which
         * docCompress also uses. They are in none of the six lists, so getTools never returns
         * them, and getToolById reaches them only through its final fallback.
         */
        val compress = Tool(
            700,
            string.btn_compress,
            R.drawable.icon_doc_compress,
            string.lb_compress_files,
            -1,
            funcFlowBean = FuncFlowBean("\u538b\u7f29")
        )

        /**
         * Its title comes from the app's R.string, while compress takes its title from the
         * imported langlibs string class.
         */
        val decompress = Tool(
            701,
            string.btn_compress,
            R.drawable.icon_doc_compress,
            R.string.lb_decompress_files,
            -1,
            funcFlowBean = FuncFlowBean("\u89e3\u538b\u7f29")
        )



        // 文档
        val docTools = mutableListOf(
            word2pdf,
            excel2pdf,
            ppt2pdf,
            txt2pdf,
        )

        /**
         * The six lists are public MutableLists in the companion, so adding or removing an entry
         * from anywhere changes both getTools output and getToolById results for every caller. The
         * order inside each list is the order in which search results appear. pdfTools holds ten
         * entries.
         */
        val pdfTools = mutableListOf(
            pdf2word,
            pdf2excel,
            pdf2ppt,
            pdf2image,
            pdf2txt,
            pdfLock,
            pdfUnlock,
            pdfMerge,
            pdfPageDelete,
            pdfOcr,
        )

        /**
         * Six entries in the order 301, 302, 303, 304, 606, 305, so image2pdf comes before the
         * handwriting tool.
         */
        val ocrTools = mutableListOf(
            image2txt,
            image2word,
            image2excel,
            image2ppt,
            image2pdf,
            image2handwriting,
        )

        /**
         * Eleven entries in ascending id order: 401, 403 to 409, 411, 414 and 416.
         */
        val audioTools = mutableListOf(
            audioConvert,
            audioCompress,
            audioTrim,
            audioMerge,
            audioChangeSpeed,
            audioControlVolume,
            audioDenoise,
            audioSplit,
            audio2txt,
            audioPitchControl,
            txt2audio,
        )

        /**
         * Thirteen entries, the most of any list: twelve 5xx tools followed by 410.
         */
        val videoTools = mutableListOf(
            videoConvert,
            videoExtractAudio,
            videoCompress,
            videoTrim,
            videoMerge,
            videoDeleteWatermark,
            videoChangeSpeed,
            videoRotate,
            videoControlVolume,
            videoCrop,
            videoRatio,
            video2gif,
            audioVideoSeparation,
        )

        /**
         * Six entries: 601 to 605, then 607.
         */
        val imageTools = mutableListOf(
            imageConvert,
            imageCompress,
            imageRotate,
            imageRatio,
            imageCrop,
            imageOldRepair,
        )







        /**
         * Searches the six lists in the order doc, pdf, ocr, audio, video, image and returns the
         * first tool whose id matches, so an id repeated across lists resolves to the earliest
         * list. Tools held in none of the lists (105, 211 to 214, 402, 412, 413, 415, 511, 608,
         * 609) are never found here; the separation's 4101 and 4102 are found by id. Any other
         * unmatched id than 700 yields decompress, so getToolById(402) returns the 701 tool. It
         * never returns null.
         */
        fun getToolById(id: Int): Tool {
            // The predicate is built once and reused for each list. find returns the first match
            // in list order, so an id repeated within one list resolves to its earliest entry.
            val findFunc : (Tool) -> Boolean = { it.id == id }
            // A hit in an earlier list returns at once, so the later lists are never scanned for
            // it. For example, getToolById(101) stops at docTools.
            var t = docTools.find(findFunc)
            if (t != null) {
                return t
            }
            t = pdfTools.find(findFunc)
            if (t != null) {
                return t
            }
            t = ocrTools.find(findFunc)
            if (t != null) {
                return t
            }
            t = audioTools.find(findFunc)
            if (t != null) {
                return t
            }
            t = videoTools.find(findFunc)
            if (t != null) {
                return t
            }
            t = imageTools.find(findFunc)
            if (t != null) {
                return t
            }
            // Checked only after all six lists miss. Because 4101 and 4102 are in none of those
            // lists, this is the only path to them.
            t = listOf(audioVideoSeparationAudio, audioVideoSeparationVideo).find(findFunc)
            if (t != null) {
                return t
            }
            // 未找到时回退到压缩/解压缩
            return if (id == compress.id) compress else decompress
        }

        /**
         * Scans the six lists in the same order as getToolById and keeps each tool whose name
         * contains search. contains is case-sensitive here, so "pdf" and "PDF" can give different
         * results. With the default "", all fifty listed tools come back: 4 doc, 10 pdf, 6 ocr, 11
         * audio, 13 video and 6 image.
         */
        fun getTools(search: String = ""): List<Tool> {
            // A new ArrayList is built on each call, so nothing a caller does to the result
            // changes the shared source lists.
            val ret = ArrayList<Tool>()
            // filter keeps list order, and no tool object appears in two lists, so no tool appears
            // twice in the result.
            ret.addAll(docTools.filter {
                it.name.contains(search)
            })
            ret.addAll(pdfTools.filter {
                it.name.contains(search)
            })
            ret.addAll(ocrTools.filter {
                it.name.contains(search)
            })
            ret.addAll(audioTools.filter {
                it.name.contains(search)
            })
            ret.addAll(videoTools.filter {
                it.name.contains(search)
            })
            ret.addAll(imageTools.filter {
                it.name.contains(search)
            })
            // When no name matches, the result is an empty list, not null.
            return ret
        }
    }

}
