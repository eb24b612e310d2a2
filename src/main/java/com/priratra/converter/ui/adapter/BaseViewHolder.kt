package com.priratra.converter.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 基础列表RecyclerView.Adapter的 ListView部分
 * @param <T> 数据对象
 */
abstract class BaseViewHolder<T>
(view: View) : RecyclerView.ViewHolder(view) {
    private var currentItem: T? = null

    /**
     * 初始化Item中的界面.
     * @param position 当前位置
     * @param item 当前有的item
     */
    abstract fun initView(position: Int, item: T)

    /**
     * 适配器调用
     * @param position 当前位置
     * @param item 当前有的item
     */
    fun bind(position: Int, item: T) {
        // Stores the item before initView runs. Adapters call bind rather than initView directly.
        currentItem = item

        initView(position, item)
    }
}
