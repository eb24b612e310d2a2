package com.priratra.converter

import android.view.LayoutInflater
import com.priratra.converter.databinding.FragmentHomeBinding
import com.priratra.globallibs.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsAndBindingsInflate() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ConverterApplication)
        // AppInfo.init ran with the manifest's meta-data
        assertEquals("converter", AppInfo.appID)
        assertEquals("official", AppInfo.appChannel)

        val binding = FragmentHomeBinding.inflate(LayoutInflater.from(app), null, false)
        assertEquals(R.id.tools, binding.tools.id)
    }
}
