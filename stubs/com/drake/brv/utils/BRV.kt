// Stand-in for the BRV library's global settings (com.drake.brv.utils.BRV), written for this
// project from its callers.
package com.drake.brv.utils

object BRV {
    /** Clicks on the same view of a row within this many milliseconds of the last one are ignored. */
    internal var clickInterval = 500L

    fun setDebounceClickInterval(interval: Long) {
        clickInterval = interval
    }
}
