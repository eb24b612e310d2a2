/*
 * Wraps a function as a LiveData observer whose equality and hash come from that function, so two
 * wrappers around the same function count as the same observer.
 */
package com.priratra.converter.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
