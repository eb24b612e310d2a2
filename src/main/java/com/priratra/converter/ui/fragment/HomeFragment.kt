/*
 * Shows the home screen: an app title, a search box, a category nav list and a grouped list of
 * tools. The activity-scoped ToolsViewModel holds the search text and the tool list, and the
 * fragment observes that list to fill both adapters. Typing writes the search text back to the
 * view model. Scrolling the tools list moves the nav selection. Item clicks go through
 * HomeItemClickListener, and the companion functions let outside code reach the private scroll and
 * selection methods. onAttach must run first, because it captures the host activity as the
 * listener that receives the chosen tool.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.HomeItemClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentHomeBinding
import com.priratra.converter.listener.ItemClickListener
import com.priratra.converter.listener.SelectFileExecuteListener
import com.priratra.converter.ui.activity.MineActivity
import com.priratra.converter.ui.adapter.ToolsGroupAdapter
import com.priratra.converter.ui.adapter.ToolsNavAdapter
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.base.BaseFragment

class HomeFragment : BaseFragment() {

    private lateinit var toolsNavAdapter: ToolsNavAdapter
    private lateinit var toolsAdapter: ToolsGroupAdapter
    private lateinit var toolsVM: ToolsViewModel

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !!.
     */
    private val binding get() = _binding!!
    private var selectFileExecuteListener: SelectFileExecuteListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement SelectFileExecuteListener, otherwise this cast throws
        // ClassCastException during attach.
        selectFileExecuteListener = (context as SelectFileExecuteListener)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the search text and tool list outlive this fragment's view
        // and are shared with other fragments of the same activity.
        toolsVM = ViewModelProvider(requireActivity()).get(ToolsViewModel::class.java)

        // initView must run before setListener, which uses the lateinit adapters and would
        // otherwise throw UninitializedPropertyAccessException.
        initView()
        setClick()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun onMineClick(view: View) {
        val intentSet = Intent(requireActivity(), MineActivity::class.java)
        startActivity(intentSet)
    }

    private fun scrollToolsTo(position: Int) {
        val linearSmoothScroller = object : LinearSmoothScroller(requireActivity()) {
            // SNAP_TO_START makes the smooth scroll stop with the target item aligned to the top
            // of the list, not merely visible.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        linearSmoothScroller.setTargetPosition(position)
        // Does nothing if the list has no layout manager.
        binding.tools.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    private fun onToolSelected(tool: Tool) {
        selectFileExecuteListener?.let { it.selectFileExecute(tool) }
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)

        binding.title.text = AppUtil.getAppName()

        toolsNavAdapter = ToolsNavAdapter()
        binding.toolsNav.adapter = toolsNavAdapter
        // Turns off item animations so changing the selected category does not animate the nav
        // items.
        binding.toolsNav.itemAnimator = null

        toolsAdapter = ToolsGroupAdapter(ToolsGroupAdapter.homeFragmentType)
        binding.tools.adapter = toolsAdapter

        binding.search.edit.setHint(R.string.msg_share_tip_converter)

        // This restores the saved search text before setListener adds the TextWatcher, so
        // restoring it does not send the text back to the view model.
        binding.search.edit.setText(toolsVM.searchText.value)
    }

    private fun setClick() {
        binding.mine.setOnClickListener {
            onMineClick(it)
        }
    }

    private fun setListener() {
        // One raw-typed listener serves both lists; kind 0 receives positions, kind 1 tools.
        @Suppress("UNCHECKED_CAST")
        toolsNavAdapter.setListener(HomeItemClickListener(this, 0) as ItemClickListener<Int>)
        @Suppress("UNCHECKED_CAST")
        toolsAdapter.setListener(HomeItemClickListener(this, 1) as ItemClickListener<Tool>)

        toolsVM.toolsLiveData.observe(viewLifecycleOwner) { tools ->
            if (tools.isNullOrEmpty()) {
                // A null or empty tool list hides the list and shows the not-found view.
                binding.tools.visibility = View.GONE
                binding.notFound.visibility = View.VISIBLE
            } else {
                binding.tools.visibility = View.VISIBLE
                binding.notFound.visibility = View.GONE

                // Collect the distinct categories in order of first appearance
                val groups = ArrayList<Int>()
                // For example, tools with categories 3, 1, 3, 2 give groups [3, 1, 2].
                for (e in tools) {
                    if (!groups.contains(e.category)) {
                        groups.add(e.category)
                    }
                }
                toolsNavAdapter.submit(groups)
                // Both adapters get the same groups list because the scroll listener uses a
                // tools-list position directly as a nav position.
                toolsAdapter.submit(groups, tools)
            }
        }

        binding.search.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Each edit sends the whole current text, not just the change.
                toolsVM.setSearchText(text)
            }
        })

        binding.tools.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // findFirstCompletelyVisibleItemPosition returns -1 when no item fits fully on
                // screen, for example one item taller than the list. The nav selection then stays
                // as it was.
                if (firstPosition != -1) {
                    toolsNavAdapter.setSelected(firstPosition)
                }
            }
        })
    }

    companion object {
        /**
         * JvmStatic exposes these as static methods so callers can invoke them with a fragment
         * instance.
         */
        @JvmStatic
        fun scrollToolsTo(f: HomeFragment, position: Int) = f.scrollToolsTo(position)

        @JvmStatic
        fun onToolSelected(f: HomeFragment, tool: Tool) = f.onToolSelected(tool)
    }
}
