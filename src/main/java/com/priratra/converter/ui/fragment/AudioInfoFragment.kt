/*
 * Shows and edits the genre, title, artist, album and date metadata of conversion parameters held
 * in a ConverterViewModel shared with the host activity. onViewCreated fetches that view model,
 * attaches a click listener to each metadata row and observes the current parameter so the rows
 * show its values. The static handlers open an input dialog in a view-lifecycle coroutine, write
 * the answer into every entry of convertParams and then call updateParms. The view model field and
 * the view must both exist before any handler runs.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.listener.AudioInfoClickListener
import app.ui.listener.InfoClickListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentAudioInfoBinding
import com.priratra.converter.mgr.AppMgr
import kotlinx.coroutines.launch

class AudioInfoFragment : Fragment() {
    /**
     * Assigned only in onViewCreated; reading it earlier, including from the static handlers,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var converterViewModel: ConverterViewModel
    private var _binding: FragmentAudioInfoBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): AudioInfoFragment {
            return AudioInfoFragment()
        }

        @JvmStatic
        fun onGenreClick(f: AudioInfoFragment, view: View) {
            with(f) {
                // The coroutine is cancelled when the view is destroyed, so a dialog answer
                // arriving after that is dropped; calling this before onCreateView throws because
                // viewLifecycleOwner is not yet available.
                viewLifecycleOwner.lifecycleScope.launch {
                    val v = AppMgr.inputDialog(
                        requireActivity(),
                        com.priratra.langlibs.R.string.lb_category,
                    )
                    // The value is applied to every parameter in the list, not only the current
                    // one. A null dialog result becomes an empty string, so it clears the field on
                    // all of them.
                    converterViewModel.convertParams.forEach {
                        it.genre = v ?: ""
                    }
                    // Runs once after the loop, so it sees all edited parameters together.
                    converterViewModel.updateParms()
                }
            }
        }

        @JvmStatic
        fun onTitleClick(f: AudioInfoFragment, view: View) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val v = AppMgr.inputDialog(
                        requireActivity(),
                        com.priratra.langlibs.R.string.lb_title
                    )
                    converterViewModel.convertParams.forEach {
                        it.title = v ?: ""
                    }
                    converterViewModel.updateParms()
                }
            }
        }

        @JvmStatic
        fun onArtistClick(f: AudioInfoFragment, view: View) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val v = AppMgr.inputDialog(
                        requireActivity(),
                        R.string.lb_artist
                    )
                    converterViewModel.convertParams.forEach {
                        it.artist = v ?: ""
                    }
                    converterViewModel.updateParms()
                }
            }
        }

        @JvmStatic
        fun onAlbumClick(f: AudioInfoFragment, view: View) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val v = AppMgr.inputDialog(
                        requireActivity(),
                        R.string.lb_album
                    )
                    converterViewModel.convertParams.forEach {
                        it.album = v ?: ""
                    }
                    converterViewModel.updateParms()
                }
            }
        }

        @JvmStatic
        fun onDateClick(f: AudioInfoFragment, view: View) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val v = AppMgr.inputDialog(
                        requireActivity(),
                        com.priratra.langlibs.R.string.lb_date
                    )
                    converterViewModel.convertParams.forEach {
                        it.date = v ?: ""
                    }
                    converterViewModel.updateParms()
                }
            }
        }

        /**
         * Has no body, so it changes no parameter.
         */
        @JvmStatic
        fun onCoverClick(view: View) {
        }
    }

    private fun setClick() {
        with(binding) {
            // Uses InfoClickListener and does not hold a fragment reference, unlike the metadata
            // rows below.
            cover.setOnClickListener(InfoClickListener(0))
            // Each row gets a distinct index from 0 to 4, following the order genre, title,
            // artist, album, date.
            genre.setOnClickListener(AudioInfoClickListener(this@AudioInfoFragment, 0))
            title.setOnClickListener(AudioInfoClickListener(this@AudioInfoFragment, 1))
            artist.setOnClickListener(AudioInfoClickListener(this@AudioInfoFragment, 2))
            album.setOnClickListener(AudioInfoClickListener(this@AudioInfoFragment, 3))
            date.setOnClickListener(AudioInfoClickListener(this@AudioInfoFragment, 4))
        }
    }

    private fun setListener() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again when the view is recreated. The !! throws if the LiveData ever holds null.
        converterViewModel.currentConvertParamLiveData.observe(viewLifecycleOwner) { param ->
            updateParams(param!!)
        }
    }
    private fun updateParams(param: ConvertParam) {
        with(binding) {
            genre.setValue(param.genre)
            title.setValue(param.title)
            artist.setValue(param.artist)
            album.setValue(param.album)
            date.setValue(param.date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read but nothing is taken from them.
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment keeps no reference to a destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the same instance and its parameters
        // with other users of that activity. It must be assigned before setListener runs, because
        // setListener reads it.
        converterViewModel = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        setClick()
        setListener()
    }
}
