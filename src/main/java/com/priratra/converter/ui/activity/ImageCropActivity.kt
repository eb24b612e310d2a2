/*
 * Shows one imported image, lets the user frame a crop area on it with a selectable aspect ratio,
 * and queues a crop task when they confirm. onCreate runs the setup in order. initData hands the
 * first incoming uri to converterVM. The LiveData observers then react to import progress, failed
 * files, the parsed convert list and the current item: the list fills the ratio bar, and the
 * current item loads the picture into the view. The crop view is sized to the image's on-screen
 * area once Glide delivers it. The confirm handler reads the crop view's four ratios back into the
 * first convert param before building the Task.
 */
package com.priratra.converter.ui.activity

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import android.view.View
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.ImageCropClickListener
import com.priratra.converter.listener.ItemClickListener
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.FormatModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityImageCropBinding
import com.priratra.converter.ui.adapter.RatioAdapter
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getLastModified
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

/**
 * 图片裁剪activity
 */
class ImageCropActivity : BaseServiceActivity() {
    /**
     * Inflated in onCreate before anything else, because every later setup step and the companion
     * handlers reach views through it.
     */
    private lateinit var binding: ActivityImageCropBinding
    /**
     * Created in initView; setClick and the convert-list observer both use it, so they must run
     * after initView.
     */
    private lateinit var adapter: RatioAdapter

    /**
     * The ratio bar scrolls horizontally. Its item animator is removed so that resubmitted ratio
     * lists redraw without change animations.
     */
    private fun initView() {

        // 设置标题
        initStatusBar(true, binding.statusBar)
        binding.topBar.title.setText(R.string.btn_image_crop)
        adapter = RatioAdapter()
        binding.ratioList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.ratioList.adapter = adapter
        binding.ratioList.itemAnimator = null
    }

    // 加载图片
    fun loadImage(uri: Uri, isReload: Boolean = false) {
        // Tries the uri directly first. If Glide fails, onLoadFailed calls back here with isReload
        // true to retry with a bitmap from MultimediaUtils. A second failure sets importStatus to
        // 4, so the loop stops after one retry.
        lifecycleScope.launch {
            val request = if (!isReload) {
                Glide.with(this@ImageCropActivity).load(uri)
            } else {
                //重新加载
                Glide.with(this@ImageCropActivity).load(MultimediaUtils.getBitmap(uri))
            }
            // The cache signature joins the uri with its last-modified value, so an edited file at
            // the same uri is not served from Glide's cache.
            request.signature(ObjectKey(uri.toString() + uri.getLastModified())).into(object: CustomViewTarget<ImageView, Drawable>(binding.image) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (isReload) {
                        converterVM.importStatus.value = 4
                    } else {
                        loadImage(uri, true)
                    }
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.image.setImageDrawable(resource)
                    // Computes the size the image occupies when fitted inside the view with its
                    // aspect kept. For example, a 4000x3000 image (ratio 1.333) in a 1080x1200
                    // view gives scale 810 ≤ 1200, so 1080x810. In a 1080x600 view, 810 > 600, so
                    // the width becomes 600*1.333 = 800, giving 800x600.
                    val orignalWidth = resource.intrinsicWidth
                    val orignalHeight = resource.intrinsicHeight
                    val vw = binding.image.width
                    val vh = binding.image.height
                    val ratio = orignalWidth.toFloat() / orignalHeight.toFloat()
                    val scale = vw / ratio
                    val realWidth: Int
                    val realHeight: Int
                    if (scale <= vh) {
                        realWidth = vw
                        realHeight = scale.toInt()
                    } else {
                        val s = vh * ratio
                        realWidth = s.toInt()
                        realHeight = vh
                    }
                    // The crop selection view is initialised with the fitted size, not the view
                    // size, so the crop frame stays within the visible picture.
                    binding.cropSelectView.initView(realWidth, realHeight)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    private fun setClick() {
        binding.topBar.back.setOnClickListener(ImageCropClickListener(this, 0))
        binding.next.setOnClickListener(ImageCropClickListener(this, 1))
        // The ratio bar's item clicks deliver a Pair<Int, Int> through ActivityCallbackDispatcher,
        // created with the integer 6.
        adapter.setClickListener(ActivityCallbackDispatcher(this, 6) as ItemClickListener<Pair<Int, Int>>)
    }

    private fun setListener() {
        // Status 2 shows the loading indicator and 3 hides it. Status 4 hides it and shows the
        // no-files toast. Other values are ignored.
        converterVM.importStatus.observe(this) {
            when(it) {
                2 -> {
                    showLoading()
                }
                3 -> {
                    hideLoading()
                }
                4 -> {
                    hideLoading()
                    ToastUtils.show(R.string.lb_no_files_found)
                }
            }
        }
        // An empty error list is skipped, so clearing errors does not reopen the dialog.
        converterVM.errorFilesLiveData.observe(this) {
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 7))
                dialog.show(supportFragmentManager)
            }
        }

        // Only the first convert param is used: the selected count is fixed to "1", and the ratio
        // choices come from that image's source width and height.
        converterVM.convertListLiveData.observe(this) { list ->
            list.firstOrNull()?.let { param ->
                binding.selectNum.text = getString(com.priratra.converter.R.string.lb_selected_s, "1")
                val ratioList = FormatModel.getRatioList(param.sourceImageWidth, param.sourceImageHeight)
                adapter.submitList(ratioList)
            }
        }

        // 监听当前转换项的修改
        converterVM.currentPositionLiveData.observe(this) {
            // 获取当前转换
            converterVM.currentConvertParam?.let {  param ->
                loadImage(param.uri)
            }
        }
    }

    /**
     * Only the first uri is imported. With a missing or empty "uris" extra the list is empty, and
     * first() throws, so callers must pass at least one uri.
     */
    fun initData() {
        val uris = intent.getStringArrayListExtra("uris")
            ?.map { it.getUri() } ?: emptyList()
        converterVM.addUri(uris.first(), 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Loading shows before import starts. It is hidden when importStatus reports 3 or 4.
        showLoading()
        initData()
        initView()
        setClick()
        setListener()
    }

    companion object {
        @JvmStatic
        fun clearErrorsAndFinishIfEmpty(a: ImageCropActivity) {
            // Discards the recorded import errors. The activity closes only when no convert param
            // is left to crop.
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                // 页面结束
                a.finish()
            }
        }

        @JvmStatic
        fun onBackClick(a: ImageCropActivity, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun onConfirmClick(a: ImageCropActivity, v: View) {
            // 后台裁剪
            a.lifecycleScope.launch {
                val date = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss") // 当前日期
                // Does nothing when no image was imported. Otherwise the crop view's current
                // ratios are stored on the param, so the crop is defined relative to the image
                // rather than in pixels.
                val param = a.converterVM.convertParams.firstOrNull() ?: return@launch

                param.topRatop = a.binding.cropSelectView.topRatio
                param.leftRatop = a.binding.cropSelectView.leftRatio
                param.bottomRatop = a.binding.cropSelectView.bottomtRatio
                param.rightRatop = a.binding.cropSelectView.rightRatio
                // The output name is the tool name plus a second-resolution timestamp, filtered by
                // FileUtils.filterFileName.
                val name = FileUtils.filterFileName("${ToolsViewModel.imageCrop.name}_$date")
                val suffix = param.videoFormat()!!
                val out = FileUtils.getOutPath(name, suffix) // 输出地址
                val task = Task(
                    toolId = ToolsViewModel.imageCrop.id,
                    inList = mutableListOf(param.uri),
                    outPath = out,
                    convertParams = listOf(param),
                )

                a.service?.addTask(task)

                // Result code 3 is set before finishing, so the calling screen receives it.
                a.setResult(3)
                a.finish()
            }
        }

        @JvmStatic
        fun onRatioSelected(a: ImageCropActivity, item: Pair<Int, Int>) {
            // Passes the chosen ratio pair straight to the crop view, which applies it to the
            // selection frame.
            a.binding.cropSelectView.setRatio(item)
        }
    }
}
