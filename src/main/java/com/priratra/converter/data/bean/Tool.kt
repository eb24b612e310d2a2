/*
 * Immutable value describing one tool; name defaults to the string looked up from nameId when the
 * object is built.
 */
package com.priratra.converter.data.bean

import com.priratra.converter.R
import com.priratra.langlibs.StringFunc

data class Tool(
        val id: Int,
        val category: Int,
        val icon: Int,
        val nameId: Int,
        val maxFileItems: Int,
        val about: Int = R.string.no_string,
        val name: String = StringFunc.getString(nameId),
        val funcFlowBean: FuncFlowBean,
)
