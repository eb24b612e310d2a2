/*
 * Reads the string list extra "uris" and turns each entry into a Uri with the getUri extension.
 * The list is handed to a DialogClickListener on the test button. The companion function runs
 * MultimediaUtils.test on the first Uri in lifecycleScope on the IO dispatcher, so the work is
 * cancelled when the activity is destroyed.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import android.view.View
import app.ui.listeners.DialogClickListener
import com.priratra.converter.databinding.ActivityTestBinding
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.converter.utils.getUri
import com.priratra.globallibs.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestActivity : BaseActivity() {
    private lateinit var binding: ActivityTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stays empty when the extra is missing.
        val list = ArrayList<Uri>()
        intent.getStringArrayListExtra("uris")?.let {
            it.forEach { uri ->
                list.add(uri.getUri())
            }
        }

        binding.test.setOnClickListener(DialogClickListener(0, this, list))
    }

    companion object {
        @JvmStatic
        fun dispatchTestClick(a: TestActivity, list: List<Uri>, v: View) {
            a.lifecycleScope.launch(Dispatchers.IO) {
                // first() throws NoSuchElementException inside the coroutine when the list is
                // empty.
                MultimediaUtils.test(list.first())
            }
        }
    }
}
