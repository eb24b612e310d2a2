/*
 * Keeps the list of media entries being prepared for conversion, plus per-entry audio waveform
 * data and video frame strips held in parallel lists at the same index. Imports run in a coroutine
 * that reads each Uri through MultimediaUtils, rejects unusable files into an error list and
 * appends the rest. Every change to the lists ends in updateParms, which publishes snapshots.
 * Observers follow currentPositionLiveData, whose changes drive the mediators that expose the
 * selected entry, waveform and preview. importStatus is set to 2 while an import runs and to 3
 * when it finishes.
 */
package com.priratra.converter.data.model

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.PixelFormat
import com.priratra.converter.utils.MultimediaUtils
import kotlinx.coroutines.launch

class ConverterViewModel : ViewModel() {
    // 2加载中 3加载完成
    val importStatus = MutableLiveData<Int>()

    // 转换参数列表
    val convertParams = mutableListOf<ConvertParam>()
    val convertParamsLiveData = MutableLiveData<List<ConvertParam>>()

    // 只在列表内容变化时更新的转换参数列表
    val convertListLiveData = MutableLiveData<List<ConvertParam>>()
    // 当前参数索引
    val currentPositionLiveData = MutableLiveData<Int?>()
    val currentConvertParamLiveData = MediatorLiveData<ConvertParam?>().apply {
        addSource(convertParamsLiveData) {
            val idx = currentPositionLiveData.value ?: return@addSource
            // Reads from the emitted snapshot, not from convertParams; an index past the end keeps
            // the previous value.
            val item = it!!.getOrNull(idx) ?: return@addSource
            value = item
        }
        addSource(currentPositionLiveData) {
            // An out-of-range position is ignored, so the mediator keeps its last item.
            val item = convertParams.getOrNull(it!!) ?: return@addSource
            value = item
        }
    }
    val errorFiles= mutableListOf<Uri>() // List to track files that cannot be imported
    val errorFilesLiveData = MutableLiveData<List<Uri>>()

    val audioVisualizationList = mutableListOf<List<Double>>()

    val currentAudioVisualization = MediatorLiveData<List<Double>?>().apply {
        addSource(currentPositionLiveData) {
            val item = audioVisualizationList.getOrNull(it!!) ?: return@addSource
            value = item
        }
    }


    // 视频时间轴帧图列表
    val videoPreviewList = mutableListOf<List<Bitmap>>()
    val currentVideoPreview = MediatorLiveData<List<Bitmap>?>().apply {
        addSource(currentPositionLiveData) {
            val item = videoPreviewList.getOrNull(it!!) ?: return@addSource
            value = item
        }
    }

    fun addUri(uri: Uri, visualizationType:Int) = addUri(listOf(uri), visualizationType)

    /**
     * Appends a blank entry without any preview or waveform, selects index 0 (the blank one only
     * if the list was empty) and marks loading as finished.
     */
    fun addEmpty() {
        convertParams.add(
            ConvertParam(
                uri = Uri.EMPTY,
                sourceFileName = "",
                audioDuration = 0L,
                videoDuration = 0L,
                sourceAudioCodec = null,
                sourceAudioChannel = 0,
                sourceSize = 0L,
                sourceAudioSampleRate = 0,
                sourceAudioBitrate = 0,
                size = 0L,
                sourceFormat = "",
                sourceImageWidth = 0,
                sourceImageHeight = 0,
                sourceVideoBitrate = 0,
                sourceVideoFrameRate = 0.0,
                sourceVideoCodec = null,
                sourcePixelFormat = PixelFormat("", 0)
            )
        )
        currentPositionLiveData.value = 0
        updateParms()
        importStatus.value = 3
    }

    val currentConvertParam
        get() = currentPositionLiveData.value?.let {
            convertParams[it]
        }

    val uris
        get() = convertParams.map { it.uri }

    /**
     * Each of the three lists is trimmed only if it reaches the index, because addEmpty and
     * imports with other types add no preview or waveform.
     */
    fun remove(index: Int) {
        if(index < convertParams.size){
            convertParams.removeAt(index)
        }
        if(index < videoPreviewList.size){
            videoPreviewList.removeAt(index)
        }
        if(index < audioVisualizationList.size){
            audioVisualizationList.removeAt(index)
        }
        // Removing the last item while it is current moves the position to the new last item.
        val pos = currentPositionLiveData.value
        if (pos != null && pos >= convertParams.size && convertParams.isNotEmpty()) {
            currentPositionLiveData.value = convertParams.size - 1
        }
        updateParms()
    }

    fun updateParms(){
        // Example: the published list holds ids [A,B,C] and convertParams holds [A,C], so the
        // sizes differ and the list is republished; if only fields inside B changed, the ids still
        // match and only convertParamsLiveData updates.
        val sameIdAll = convertParams.size == convertListLiveData.value?.size &&
                convertListLiveData.value?.withIndex()?.all { (index, item) ->
                    item.id == convertParams.getOrNull(index)?.id
                } ?: true;

        val oldItemIndex = currentPositionLiveData.value ?: -1

        val oldItem = convertListLiveData.value?.getOrNull(oldItemIndex);
        val newItem = convertParams.getOrNull(oldItemIndex)

        // Copies into a new list so observers get a snapshot that later adds and removes do not
        // change.
        convertParamsLiveData.value = convertParams.map { it }

        if(!sameIdAll){
            convertListLiveData.value = convertParams.map { it }
        }

        // Example: removing index 1 while 1 is selected moves C into that slot; the ids differ, so
        // the position is set again to refresh every mediator.
        if(oldItem?.id != newItem?.id){
            currentPositionLiveData.value = currentPositionLiveData.value
        }
    }

    fun addUri(uriList: List<Uri>, visualizationType: Int) {
        // Captured before the coroutine starts so the first entry is selected only when the list
        // was empty at call time.
        val firstAdd = convertParams.isEmpty()
        viewModelScope.launch {
            importStatus.value = 2
            // Passes the first existing entry, or null when there is none, to getParam for every
            // file in this batch.
            val demo = convertParams.firstOrNull()
            for (uri in uriList){
                val c = MultimediaUtils.getParam(uri, demo)
                if (c == null) {
                    errorFiles.add(uri)
                } else if (visualizationType == 0 && c.videoDuration == 0L) {
                    errorFiles.add(uri)
                } else if (visualizationType == 1 && c.audioDuration == 0L) {
                    errorFiles.add(uri)
                } else {
                    convertParams.add(c)

                    if (visualizationType == 1) {
                        // 获取音频可视化数据
                        val audioVisualization = MultimediaUtils.getAudioVisualizationData(uri)
                        audioVisualizationList.add(audioVisualization)
                    }else if (visualizationType == 0) {
                        val previewList = MultimediaUtils.getVideoPreview(uri)
                        videoPreviewList.add(previewList)
                    }
                }
            }

            if (firstAdd && convertParams.isNotEmpty()) {
                currentPositionLiveData.value = 0
            }
            // The same list gathers failures across imports and is published directly, not copied.
            errorFilesLiveData.value = errorFiles
            updateParms()
            importStatus.value = 3
        }
    }
}
