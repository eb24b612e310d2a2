/*
 * Shows a live preview of an image rotation and queues one rotate job per source image. Each time
 * the current convert parameters change, Glide loads the image at that URI into binding.image,
 * applying the rotation and the horizontal and vertical flip flags. If Glide cannot load the URI,
 * the code decodes a bitmap itself and applies the same transformation to it. addTask reads the
 * converterVM.convertParams list, builds a Task for each entry with a timestamped output path, and
 * passes it to the service. It then returns result code 3 and closes the activity.
 */
package com.priratra.converter.ui.activity

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.RotateFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.GlideUtils
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.getLastModified
import kotlinx.coroutines.launch

class ImageRotateActivity : BaseImageConvertActivity() {

    override fun initView() {
        super.initView()
        binding.topBar.title.setText(com.priratra.langlibs.R.string.btn_image_rotate)
        setFragment(RotateFragment.newInstance())
    }

    override fun setListener() {
        super.setListener()
        converterVM.currentConvertParamLiveData.observe(this) { param: ConvertParam? ->
            // Normalize negative rotation into the 0..360 range
            var rotation = param!!.videoRotate
            // For example, a rotation of -90 becomes 270, which is what RotateFlipTransformation
            // receives in both load paths.
            if (rotation < 0) {
                rotation += 360
            }

            // The signature joins the URI string with the file's last-modified value, so a file
            // edited in place gets a new cache key and Glide will not show a stale cached preview.
            Glide
                .with(this)
                .load(param.uri)
                .signature(
                    ObjectKey(
                        param.uri.toString() + param.uri.getLastModified()
                    )
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Fall back to decoding the bitmap directly
                        lifecycleScope.launch {
                            val bitmap = MultimediaUtils.getBitmap(param.uri)
                            Glide.with(this@ImageRotateActivity)
                                .asBitmap()
                                .load(bitmap)
                                .transform(GlideUtils.RotateFlipTransformation(rotation, param.flipH, param.flipV))
                                .into(binding.image)
                        }
                        // Returning true tells Glide the failure is handled, so the target's own
                        // failure handling does not run while the fallback load is pending.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide deliver the drawable to binding.image as
                        // usual.
                        return false
                    }

                })
                .transform(GlideUtils.RotateFlipTransformation(rotation, param.flipH, param.flipV))
                .into(binding.image)
        }
    }

    override fun addTask() {
        lifecycleScope.launch {
            converterVM.convertParams.forEach {
                // The name is the current time formatted with the pattern yyyyMMdd_HHmmss, so it
                // changes at most once per second.
                val newFileName = "${
                    TimeUtils.getTimeString(
                        System.currentTimeMillis(), "yyyyMMdd_HHmmss"
                    )
                }"

                // The tool name is prefixed and the result is filtered before the output path is
                // built, and the output keeps the source image's format.
                val outPath = FileUtils.getOutPath(
                    FileUtils.filterFileName(
                        "${ToolsViewModel.imageRotate.name}_$newFileName"
                    ),
                    it.sourceFormat
                )

                // Each task carries exactly one input URI and one matching ConvertParam, so every
                // image is processed on its own.
                val task = Task(
                    toolId = toolId,
                    inList = mutableListOf(it.uri),
                    outPath = outPath,
                    convertParams = listOf(it),
                )

                // If service is null, the safe call skips this task without any error.
                service?.addTask(task)
            }

            // These calls run inside the coroutine after the loop, so the result is set only once
            // every task has been offered to the service.
            setResult(3)
            finish()
        }
    }
}
