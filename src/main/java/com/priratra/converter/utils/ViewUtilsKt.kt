/*
 * Adds lifecycle-aware DialogFragment helpers: close dismisses the dialog now or after its view
 * lifecycle next resumes, and show does nothing when a fragment is already registered under the
 * class-name tag.
 */
package com.priratra.converter.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.priratra.globallibs.AppUtil

fun DialogFragment.close() {
    if (!isAdded) {
        return
    }

    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        dismiss()
    } else {
        // Defer dismissal until the view lifecycle reaches RESUMED
        val dismissObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                AppUtil.d("onResume: dismissObserver")
                // Calling close again re-checks isAdded, so a dialog removed in the meantime is
                // left alone; the observer then unregisters itself so it fires only once.
                this@close.close()
                viewLifecycleOwner.lifecycle.removeObserver(this)
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(dismissObserver)
    }
}

fun DialogFragment.show(fragmentManager: FragmentManager) {
    // The tag is the concrete class name, so a second dialog of the same class is skipped while
    // one is found under that tag.
    if (fragmentManager.findFragmentByTag(javaClass.name) == null) {
        this@show.show(fragmentManager, javaClass.name)
    }
}
