/*
 * Drives a RecyclerView for merging media, where the constructor's layout id picks the mode: audio
 * rows with a waveform trim track, play and pause buttons and a volume slider, or video rows with
 * a preview trim track followed by one trailing add row. Items arrive through submitList, while
 * setAudioVisualizationList and setVideoPreview supply per-row data indexed in parallel with the
 * items. Playback state is one selectedPosition plus isPlaying and currentTime; setIsPlaying and
 * setProgress move it and rebind the old and new rows. The companion handlers and the holders'
 * inline listeners edit items in place and forward events to the registered AudioMergeListener or
 * VideoMergeListener.
 */
package com.priratra.converter.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.DialogClickListener
import clicklisteners.MergeAdapterClickListener
import clicklisteners.MergeAdapterLongClickListener

import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.ui.widget.ClipSelectorView
import com.priratra.converter.utils.FileUtils

/**
 * type must be audioMergeType or videoMergeType; any other value makes getItemViewType and
 * getItemCount throw.
 */
class MergeAdapter(private val type: Int) : RecyclerView.Adapter<BaseViewHolder<ConvertParam?>>() {
    companion object {
        /**
         * The mode constants are layout resource ids, so the view type handed to RecyclerView is
         * also the layout inflated in onCreateViewHolder.
         */
        val audioMergeType = R.layout.item_audio_merge
        val videoMergeType = R.layout.item_video_merge
        /**
         * Layout for the trailing add row, produced only in video mode.
         */
        private val videoMergeAddType = R.layout.item_video_merge_add

        /**
         * Reports whether the tapped row is already the selected one; if it is not, makes it the
         * selected row at time 0, which rebinds both rows while isPlaying keeps its value.
         */
        @JvmStatic
        fun onPlayClick(f: MergeAdapter, holder: AudioMergeViewHolder, view: View) = with(f) {
            with(holder) {
                audioMergeListener?.onClickPlay(layoutPosition, selectedPosition == layoutPosition)

                if (selectedPosition != layoutPosition) {
                    setProgress(layoutPosition, 0)
                }
            }
        }

        /**
         * Marks the tapped row selected and not playing, so its next bind shows play instead of
         * pause.
         */
        @JvmStatic
        fun onPauseClick(f: MergeAdapter, holder: AudioMergeViewHolder, view: View) = with(f) {
            with(holder) {
                audioMergeListener?.onClickPause(layoutPosition)
                setIsPlaying(layoutPosition, false)
            }
        }

        /**
         * Hands the holder to the listener and consumes the long click by returning true, then
         * moves selection to row 0 at time 0.
         */
        @JvmStatic
        fun onMoveLongClick(f: MergeAdapter, holder: AudioMergeViewHolder, view: View): Boolean = with(f) {
            with(holder) {
                audioMergeListener?.onMove(this)
                setProgress(0, 0)
                true
            }
        }

        /**
         * Reports the removal by layout position first, then resets selection to row 0 at time 0.
         */
        @JvmStatic
        fun onDeleteClick(f: MergeAdapter, holder: AudioMergeViewHolder, view: View) = with(f) {
            with(holder) {
                audioMergeListener?.onClickRemove(layoutPosition)
                setProgress(0, 0)
            }
        }

        /**
         * Video rows forward the holder and consume the long click but keep the current selection.
         */
        @JvmStatic
        fun onMoveLongClick(f: MergeAdapter, holder: VideoMergeViewHolder, view: View): Boolean = with(f) {
            with(holder) {
                videoMergeListener?.onMove(this)
                true
            }
        }

        /**
         * A removed selected row makes selection fall back to 0 without any rebind, before the
         * listener hears of the removal.
         */
        @JvmStatic
        fun onRemoveClick(f: MergeAdapter, holder: VideoMergeViewHolder, view: View) = with(f) {
            with(holder) {
                if (selectedPosition == layoutPosition) {
                    selectedPosition = 0
                }
                videoMergeListener?.onClickRemove(layoutPosition)
            }
        }
    }

    /**
     * The single row that gets currentTime and may show pause; shared by both modes and reset to 0
     * by submitList.
     */
    var selectedPosition = 0
    private var audioMergeListener: AudioMergeListener? = null
    private var videoMergeListener: VideoMergeListener? = null

    private var list: List<ConvertParam> = ArrayList()
    /**
     * Applies only to selectedPosition; every other row binds as not playing.
     */
    private var isPlaying = false
    private var currentTime = 0L
    /**
     * Indexed by adapter position and read directly in initView, so it needs an entry for every
     * item row.
     */
    private var audioVisualizationList: List<List<Double>> = ArrayList() // 波形
    /**
     * Same indexing rule as the waveforms: one preview list per video row.
     */
    private var videoPreviewList: List<List<Bitmap>> = ArrayList() // 视频预览图

    /**
     * In video mode the position equal to list.size gets the add layout; with 3 items, positions 0
     * to 2 are video rows and position 3 is the add row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            audioMergeType -> audioMergeType
            videoMergeType -> {
                if (position < list.size) {
                    videoMergeType
                } else {
                    videoMergeAddType
                }
            }

            else -> throw RuntimeException()
        }
    }

    /**
     * The extra video row is the add button, so an empty list still shows one row.
     */
    override fun getItemCount(): Int {
        return when (type) {
            audioMergeType -> {
                list.size
            }

            videoMergeType -> {
                list.size + 1
            }

            else -> throw RuntimeException()
        }
    }

    fun setAudioMergeListener(listener: AudioMergeListener) {
        audioMergeListener = listener
    }

    fun setVideoMergeListener(listener: VideoMergeListener) {
        videoMergeListener = listener
    }

    /**
     * Null clears the data; every row is rebound without a payload.
     */
    fun setAudioVisualizationList(list: List<List<Double>>?) {
        this.audioVisualizationList = list ?: ArrayList()
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Returns early when both the row and the flag are unchanged. Otherwise the previously
     * selected row is rebound first if selection moves, then the new one; the non-null payload
     * lets the default item animator reuse the holder instead of cross-fading.
     */
    fun setIsPlaying(position: Int, isPlaying: Boolean) {
        if (selectedPosition == position && this.isPlaying == isPlaying) {
            return
        }
        val oldPosition = this.selectedPosition
        this.selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition, 0)
        }
        this.isPlaying = isPlaying
        notifyItemChanged(position, 0)
    }

    /**
     * Has no early exit, so each call rebinds the selected row; moving from row 2 to row 0 rebinds
     * row 2, then row 0 with the new time, and isPlaying is kept.
     */
    fun setProgress(position: Int, currentTime: Long) {
        val oldPosition = selectedPosition
        this.selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition, 0)
        }
        this.currentTime = currentTime
        notifyItemChanged(position, 0)
    }

    fun setVideoPreview(list: List<List<Bitmap>>?) {
        this.videoPreviewList = list ?: ArrayList()
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Resets selection and playhead and keeps a new mutable copy of the list; the ConvertParam
     * objects inside are shared with the caller and are changed in place by the trim and volume
     * listeners.
     */
    fun submitList(list: List<ConvertParam>?) {
        this.selectedPosition = 0
        this.currentTime = 0L
        this.list = list?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ConvertParam?>, position: Int) {
        // getOrNull gives null for the video add row at list.size; the item holders return early
        // on null.
        val item = list.getOrNull(position)
        holder.bind(position, item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ConvertParam?> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = when (viewType) {
            audioMergeType -> AudioMergeViewHolder(view)
            videoMergeType -> VideoMergeViewHolder(view)
            videoMergeAddType -> VideoMergeAddViewHolder(view)
            else -> throw RuntimeException()
        }
        return holder
    }

    /**
     * Its listeners read layoutPosition when the event fires, so they act on the row's current
     * place.
     */
    inner class AudioMergeViewHolder(view: View) : BaseViewHolder<ConvertParam?>(view) {
        private val name: TextView = view.findViewById(R.id.name)
        private val play: ImageView = view.findViewById(R.id.play)
        private val pause: ImageView = view.findViewById(R.id.pause)
        private val delete: ImageView = view.findViewById(R.id.delete)
        private val move: ImageView = view.findViewById(R.id.move)
        private val audioTrack: ClipSelectorView = view.findViewById(R.id.audioTrack)
        private val volumeBar: SeekBar = view.findViewById(R.id.volumeBar)
        /**
         * Volume percent placed at the slider midpoint; the slider itself runs from 0 to
         * maxVolume.
         */
        private val middleVolume = 100
        private val maxVolume = 1000
        val volumeRatio: TextView = view.findViewById(R.id.volumeRatio)

        // The bar's middle maps to middleVolume; each half is scaled linearly.
        fun progressToVolume(progress: Int): Int {
            val middleProgress = maxVolume / 2
            // The identity shortcut applies only when the midpoint equals middleVolume, which 500
            // and 100 do not.
            if (middleProgress == middleVolume) {
                return progress
            }
            // Progress 250 gives 250*100/500 = 50, progress 750 gives 250*900/500+100 = 550, and
            // progress 1000 gives 1000.
            return if (progress <= middleProgress) {
                progress * middleVolume / middleProgress
            } else {
                (progress - middleProgress) * (maxVolume - middleVolume) / middleProgress + middleVolume
            }
        }

        /**
         * Inverse of progressToVolume: volume 100 maps to 500 and 550 maps to 450*500/900+500 =
         * 750; integer division truncates both ways.
         */
        private fun volumeToProgress(volume: Int): Int {
            val middleProgress = maxVolume / 2
            if (middleProgress == middleVolume) {
                return volume
            }
            return if (volume <= middleVolume) {
                volume * middleProgress / middleVolume
            } else {
                (volume - middleVolume) * middleProgress / (maxVolume - middleVolume) + middleProgress
            }
        }

        init {
            setListener()
        }

        override fun initView(position: Int, item: ConvertParam?) {
            if (item == null) {
                return
            }
            this.name.text = "${position + 1}. ${FileUtils.getFileFullName(item.uri)}"
            // max is set before progress so the progress is not clamped against a smaller earlier
            // max.
            volumeBar.max = maxVolume
            volumeBar.progress = volumeToProgress(item.volume)
            volumeRatio.text = "${item.volume}%"
            // Pause shows only on the selected row while playing; every other row shows play.
            if (selectedPosition != position || !isPlaying) {
                play.visibility = View.VISIBLE
                pause.visibility = View.GONE
            } else {
                play.visibility = View.GONE
                pause.visibility = View.VISIBLE
            }
            // Only the selected row receives the live playhead and the current flag; other rows
            // start at 0.
            audioTrack.initData(
                item.audioDuration,
                item.startTime,
                item.endTime,
                if (selectedPosition == position) {
                    currentTime
                } else {
                    0
                },
                selectedPosition == position
            )
            audioTrack.setAudioVisualization(audioVisualizationList[position])
        }

        fun setListener() {
            play.setOnClickListener(MergeAdapterClickListener(this@MergeAdapter, this, 0))
            pause.setOnClickListener(MergeAdapterClickListener(this@MergeAdapter, this, 1))
            move.setOnLongClickListener(MergeAdapterLongClickListener(this@MergeAdapter, this, 0))
            delete.setOnClickListener(MergeAdapterClickListener(this@MergeAdapter, this, 2))
            audioTrack.setListener(object : ClipSelectorView.ClipSelectorListener {
                override fun onCurrentTimeMove(view: ClipSelectorView, time: Long) {
                    // Reports the scrub with whether this row was already selected, then selects
                    // it at the scrubbed time, which rebinds the previously selected row.
                    audioMergeListener?.onCurrentTimeMove(
                        layoutPosition,
                        view,
                        time,
                        selectedPosition == position
                    )
                    setProgress(layoutPosition, time)
                }

                override fun onTimeChange(
                    view: ClipSelectorView,
                    duration: Long,
                    startTime: Long,
                    endTime: Long,
                    currentTime: Long
                ) {
                    val position = layoutPosition
                    // The new trim bounds go into the shared item before the listener is told, so
                    // later binds show them.
                    val oldItem = list[position]
                    oldItem.startTime = startTime
                    oldItem.endTime = endTime
                    audioMergeListener?.onTimeChange(
                        position,
                        view,
                        duration,
                        startTime,
                        endTime,
                        currentTime,
                        selectedPosition == position
                    )
                }
            })
            volumeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Also runs for programmatic changes such as the progress set in initView,
                    // since fromUser is not checked; each run stores the mapped volume in the item
                    // and reports it.
                    val volume = progressToVolume(progress)
                    volumeRatio.text = "${volume}%"
                    list[layoutPosition].volume = volume
                    audioMergeListener?.onVolumeChange(layoutPosition, volume)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }

    /**
     * Unlike the audio row, it passes an extra true flag to initData and shows preview frames
     * rather than a waveform.
     */
    inner class VideoMergeViewHolder(view: View) : BaseViewHolder<ConvertParam?>(view) {
        private val number: TextView = view.findViewById(R.id.number)
        private val delete: ImageView = view.findViewById(R.id.delete)
        private val videoTrack: ClipSelectorView = view.findViewById(R.id.videoTrack)

        init {
            setListener()
        }

        override fun initView(position: Int, item: ConvertParam?) {
            if (item == null) {
                return
            }
            this.number.text = (position + 1).toString()
            videoTrack.initData(
                item.audioDuration,
                item.startTime,
                item.endTime,
                if (selectedPosition == position) {
                    currentTime
                } else {
                    0
                },
                selectedPosition == position,
                true
            )
            videoTrack.setVideoPreview(videoPreviewList[position])
        }

        fun setListener() {
            number.setOnLongClickListener(MergeAdapterLongClickListener(this@MergeAdapter, this, 1))
            delete.setOnClickListener(DialogClickListener(2, this@MergeAdapter, this))
            videoTrack.setListener(object : ClipSelectorView.ClipSelectorListener {
                // Scrubbing here only reports the time; the adapter's selection stays as it is.
                override fun onCurrentTimeMove(view: ClipSelectorView, time: Long) {
                    videoMergeListener?.onCurrentTimeMove(layoutPosition, view, time)
                }

                override fun onTimeChange(
                    view: ClipSelectorView,
                    duration: Long,
                    startTime: Long,
                    endTime: Long,
                    currentTime: Long
                ) {
                    val position = layoutPosition
                    // As in the audio row, the trim bounds are stored in the item before
                    // forwarding.
                    val oldItem = list[position]
                    oldItem.startTime = startTime
                    oldItem.endTime = endTime
                    videoMergeListener?.onTimeChange(
                        position,
                        view,
                        duration,
                        startTime,
                        endTime,
                        currentTime
                    )
                }
            })
        }
    }

    /**
     * Its position equals list.size, so the number shown is one past the last video, e.g. 4 after
     * three videos; the null item is ignored.
     */
    inner class VideoMergeAddViewHolder(view: View) : BaseViewHolder<ConvertParam?>(view) {
        private val number: TextView = view.findViewById(R.id.number)
        private val add: TextView = view.findViewById(R.id.add)

        init {
            setListener()
        }

        override fun initView(position: Int, item: ConvertParam?) {
            number.text = (position + 1).toString()
        }

        fun setListener() {
            add.setOnClickListener {
                videoMergeListener?.onAdd()
            }
        }
    }

    /**
     * isCurrent tells whether the row was the selected one when the event fired; onMove receives
     * the holder itself rather than a position.
     */
    interface AudioMergeListener {
        fun onClickPlay(position: Int, isCurrent: Boolean)
        fun onClickPause(position: Int)
        fun onMove(viewHolder: RecyclerView.ViewHolder)
        fun onClickRemove(position: Int)
        fun onCurrentTimeMove(position: Int, view: ClipSelectorView, time: Long, isCurrent: Boolean)
        fun onTimeChange(
            position: Int,
            view: ClipSelectorView,
            duration: Long,
            startTime: Long,
            endTime: Long,
            currentTime: Long,
            isCurrent: Boolean
        )

        fun onVolumeChange(position: Int, volume: Int)
    }

    /**
     * Video callbacks carry no isCurrent flag, and onAdd comes only from the trailing add row.
     */
    interface VideoMergeListener {
        fun onClickRemove(position: Int)
        fun onCurrentTimeMove(position: Int, view: ClipSelectorView, time: Long)
        fun onTimeChange(
            position: Int,
            view: ClipSelectorView,
            duration: Long,
            startTime: Long,
            endTime: Long,
            currentTime: Long
        )

        fun onMove(viewHolder: RecyclerView.ViewHolder)
        fun onAdd()
    }
}
