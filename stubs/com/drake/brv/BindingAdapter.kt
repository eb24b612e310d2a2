// Stand-in for the BRV library's BindingAdapter (com.drake.brv), written for this project from
// its callers: only the members the app calls. Rows are the app's ViewBinding layouts on an
// androidx RecyclerView.
package com.drake.brv

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.brv.item.ItemExpand
import com.drake.brv.utils.BRV
import java.lang.reflect.Method

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> layout of its rows, chosen per model and position. */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any?.(Int) -> Int>()
    private val clickPool = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: (BindingAdapter.(Int, Boolean, Boolean) -> Unit)? = null
    private var onToggle: (BindingAdapter.(Int, Boolean, Boolean) -> Unit)? = null
    private val bindMethods = HashMap<Int, Method?>()
    private val checked = ArrayList<Int>()
    private var list = ArrayList<Any?>()

    /** The rows shown: expanded ItemExpand models are followed by their sublists. */
    @set:JvmName("setModelsProperty")
    var models: List<Any?>?
        get() = list
        set(value) {
            list = ArrayList()
            value?.forEach { addFlat(list, it) }
            checked.clear()
            notifyDataSetChanged()
        }

    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    /** Checking a row unchecks the others. */
    @set:JvmName("setSingleModeProperty")
    var singleMode = false

    fun setSingleMode(singleMode: Boolean) {
        this.singleMode = singleMode
    }

    val checkedPosition: List<Int> get() = checked.toList()

    var toggleMode = false
        private set

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(position: Int) -> Int) {
        typePool[M::class.java] = block as Any?.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickPool[it] = block }
    }

    infix fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickPool[this] = block
    }

    fun onChecked(block: BindingAdapter.(position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun onToggle(block: BindingAdapter.(position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = list[position] as M

    fun setChecked(position: Int, checked: Boolean) {
        if (position !in list.indices || this.checked.contains(position) == checked) return
        if (checked && singleMode) this.checked.toList().forEach { setChecked(it, false) }
        if (checked) this.checked.add(position) else this.checked.remove(position)
        onChecked?.invoke(this, position, checked, this.checked.size == list.size)
    }

    fun checkedAll(checked: Boolean = true) {
        if (checked) {
            if (!singleMode) list.indices.forEach { setChecked(it, true) }
        } else {
            this.checked.toList().forEach { setChecked(it, false) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getCheckedModels(): List<M> = checked.map { list[it] as M }

    fun toggle() {
        toggleMode = !toggleMode
        val count = list.size
        for (position in 0 until count) onToggle?.invoke(this, position, toggleMode, position == count - 1)
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        val model = list[position]
        val type = model?.let { typePool[it.javaClass] }
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No addType for ${model?.javaClass?.name} at $position")
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view, this)
        // This stub binds each new row at once to the ViewBinding class named after its layout, or
        // to none if no such class exists, and getBinding of any other class then gives null or
        // throws. BRV itself binds rows through DataBindingUtil and makes a plain ViewBinding only
        // when getBinding asks for one.
        holder.viewBinding = bindMethod(view, viewType)?.invoke(null, view) as ViewBinding?
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = list[position]
        clickPool.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                val last = holder.lastClicks[id]
                if (last == null || now - last >= BRV.clickInterval) {
                    holder.lastClicks[id] = now
                    holder.block(id)
                }
            }
        }
        onBind?.invoke(holder)
    }

    /** bind(View) of the binding class named after the layout, e.g. item_file -> ItemFileBinding. */
    private fun bindMethod(view: View, @LayoutRes layout: Int): Method? = bindMethods.getOrPut(layout) {
        val res = view.resources
        val name = res.getResourceEntryName(layout).split('_')
            .joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } }
        try {
            Class.forName("${res.getResourcePackageName(layout)}.databinding.${name}Binding", true,
                BindingAdapter::class.java.classLoader).getMethod("bind", View::class.java)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    private fun addFlat(into: MutableList<Any?>, model: Any?) {
        into.add(model)
        if (model is ItemExpand && model.itemExpand) model.itemSublist?.forEach { addFlat(into, it) }
    }

    private fun shownSublist(model: ItemExpand): List<Any?> =
        ArrayList<Any?>().also { rows -> model.itemSublist?.forEach { addFlat(rows, it) } }

    internal fun expandOrCollapse(position: Int) {
        val model = list[position] as ItemExpand
        val rows = shownSublist(model)
        if (model.itemExpand) {
            model.itemExpand = false
            repeat(rows.size) { list.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1, rows.size)
        } else {
            model.itemExpand = true
            list.addAll(position + 1, rows)
            notifyItemRangeInserted(position + 1, rows.size)
        }
        notifyItemChanged(position)
    }

    class BindingViewHolder(itemView: View, val adapter: BindingAdapter) : RecyclerView.ViewHolder(itemView) {
        internal var model: Any? = null
        internal val lastClicks = HashMap<Int, Long>()
        var viewBinding: ViewBinding? = null
        val context: Context get() = itemView.context

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById<V>(id)

        inline fun <reified B : ViewBinding> getBinding(): B = getBindingOrNull()
            ?: throw IllegalStateException("${B::class.java.simpleName} does not fit this row")

        /** The row's binding if it is a B; a row whose layout has no binding class is bound with B. */
        inline fun <reified B : ViewBinding> getBindingOrNull(): B? {
            viewBinding?.let { return it as? B }
            return try {
                (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B)
                    .also { viewBinding = it }
            } catch (e: ReflectiveOperationException) {
                null
            }
        }

        /** Expands a collapsed ItemExpand row (its sublist follows it) or collapses an expanded one. */
        fun expandOrCollapse() = adapter.expandOrCollapse(layoutPosition)
    }
}
