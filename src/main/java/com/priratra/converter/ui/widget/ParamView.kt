/*
 * Shows one labelled parameter row: a name, a value, an optional required marker and an optional
 * bottom border, all set from XML attributes. The constructor inflates the row layout into this
 * view and reads the attributes once. After that, only the value text and its colour can change,
 * through the setters and the value property.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.priratra.converter.R

class ParamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView during construction, so they are ready before any setter can be called.
     */
    private lateinit var paramName: TextView
    private lateinit var paramValue: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // With attachToRoot set to true, the inflated views go straight into this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_param_view, this, true)
        paramName = findViewById(R.id.name)
        paramValue = findViewById(R.id.value)
        val required = findViewById<TextView>(R.id.required)
        val bottomBorder = findViewById<View>(R.id.bottomBorder)

        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParamView)
        // If an attribute is missing, the defaults are: no name, no value, not required, border
        // shown, and the color_1A1A1A value colour.
        val name = typedArray.getString(R.styleable.ParamView_paramName) ?: ""
        val requiredValue = typedArray.getBoolean(R.styleable.ParamView_required, false)
        val value = typedArray.getString(R.styleable.ParamView_paramValue) ?: ""
        val needBorder = typedArray.getBoolean(R.styleable.ParamView_needBorder, true)
        val textColor = typedArray.getColor(
            R.styleable.ParamView_valueColor,
            ContextCompat.getColor(context, R.color.color_1A1A1A)
        )
        // Recycled once every attribute has been read. The typed array must not be used after
        // this.
        typedArray.recycle()

        // 设置名称
        paramName.text = name

        setValue(value)
        setValueColor(textColor)

        // 显示或隐藏必填标记
        if (requiredValue) {
            required.visibility = View.VISIBLE
        } else {
            required.visibility = View.GONE
        }

        // 显示或隐藏下边框
        if (needBorder) {
            bottomBorder.visibility = View.VISIBLE
        } else {
            bottomBorder.visibility = View.GONE
        }
    }

    // Property form of setValue, as the screens assign it.
    var value: CharSequence?
        get() = paramValue.text
        set(value) { paramValue.text = value }

    /**
     * Sets the same TextView as the value property and the resource overload, so whichever call
     * comes last wins.
     */
    fun setValue(value: String) {
        paramValue.text = value
    }

    fun setValueColor(color: Int) {
        paramValue.setTextColor(color)
    }

    /**
     * Takes a string resource id, not a colour. A colour int passed here would be looked up as a
     * resource, so use setValueColor for colours.
     */
    fun setValue(stringResource: Int) {
        paramValue.setText(stringResource)
    }
}
