/*
 * Shows a bottom-sheet menu of actions (close, rename, share, download, delete) for one item,
 * created through newInstance, which stores the isDirectory flag in the arguments. onCreate reads
 * that flag, and onViewCreated uses it to pick which buttons are visible, then attaches the click
 * listeners. The companion's static handlers forward each action to the TaskMoreListener given
 * through setListener and then call close. Share and download first await AppMgr.canUse and act
 * only when it returns true.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.data.model.FuncFlow
import com.priratra.converter.databinding.DialogTaskMoreBinding
import com.priratra.converter.listener.TaskMoreListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.utils.close
import kotlinx.coroutines.launch
import app.ui.click.TaskMoreDialogClickListener

class TaskMoreDialog : BaseBottomDialogFragment() {
    private var _binding: DialogTaskMoreBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!

    private var isDirectory = false
    private var listener: TaskMoreListener? = null

    companion object {
        /**
         * The flag goes into the arguments Bundle so a fragment recreated by the system reads the
         * same value back in onCreate.
         */
        fun newInstance(isDirectory: Boolean): TaskMoreDialog {
            val fragment = TaskMoreDialog()
            val args = Bundle()
            args.putBoolean("isDirectory", isDirectory)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCloseClick(d: TaskMoreDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onRenameClick(d: TaskMoreDialog, v: View) {
            with(d) {
                listener?.rename()
                close()
            }
        }

        @JvmStatic
        fun onShareClick(d: TaskMoreDialog, v: View) {
            with(d) {
                // The canUse check runs in the view lifecycle scope, so it is cancelled if the
                // view is destroyed first. The listener is called and the dialog closed only when
                // the check returns true.
                viewLifecycleOwner.lifecycleScope.launch {
                    if (AppMgr.canUse(childFragmentManager, FuncFlow.share)) {
                        listener?.share()
                        d.close()
                    }
                }
            }
        }

        @JvmStatic
        fun onDownloadClick(d: TaskMoreDialog, v: View) {
            with(d) {
                viewLifecycleOwner.lifecycleScope.launch {
                    if (AppMgr.canUse(childFragmentManager, FuncFlow.download)) {
                        listener?.download()
                        d.close()
                    }
                }
            }
        }

        @JvmStatic
        fun onDeleteClick(d: TaskMoreDialog, v: View) {
            with(d) {
                listener?.delete()
                close()
            }
        }
    }

    /**
     * The listener is not kept in the arguments, so it is null after recreation until it is set
     * again. The handlers call it with ?., so close still runs when it is null.
     */
    fun setListener(listener: TaskMoreListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isDirectory = it.getBoolean("isDirectory", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogTaskMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    private fun initView() {
        // A directory shows place and hides share, and anything else does the reverse. Each branch
        // sets both views, so the result does not depend on the layout defaults.
        if (isDirectory) {
            binding.place.visibility = View.VISIBLE
            binding.share.visibility = View.GONE
        } else {
            binding.place.visibility = View.GONE
            binding.share.visibility = View.VISIBLE
        }
    }

    private fun setClick() {
        // Each button gets its own listener holding this dialog and a distinct index from 0 to 4.
        binding.close.setOnClickListener(TaskMoreDialogClickListener(this, 0))

        binding.rename.setOnClickListener(TaskMoreDialogClickListener(this, 1))

        binding.share.setOnClickListener(TaskMoreDialogClickListener(this, 2))

        binding.download.setOnClickListener(TaskMoreDialogClickListener(this, 3))

        binding.delete.setOnClickListener(TaskMoreDialogClickListener(this, 4))
    }
}
