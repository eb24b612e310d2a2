/*
 * Binds each subclass activity to ExecuteService for as long as the activity lives. onCreate first
 * gets the activity-scoped ConverterViewModel and then binds with BIND_AUTO_CREATE. onDestroy
 * unbinds with the same connection object. The binder arrives later through the ServiceConnection
 * callback and is kept in service, which subclasses read to submit work.
 */
package com.priratra.converter.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.service.ExecuteService
import com.priratra.globallibs.base.BaseActivity

abstract class BaseServiceActivity : BaseActivity() {
    lateinit var converterVM: ConverterViewModel
    lateinit var connection: ServiceConnection
    /**
     * Null until onServiceConnected delivers an ExecuteServiceBinder and null again after a
     * disconnect, so every use goes through a safe call.
     */
    var service: ExecuteService.ExecuteServiceBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        converterVM = ViewModelProvider(this)[ConverterViewModel::class.java]
        initService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on connection having been assigned by initService during onCreate; otherwise the
        // lateinit field would throw here.
        unbindService(connection)
    }

    private fun initService() {
        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                if (binder is ExecuteService.ExecuteServiceBinder) {
                    service = binder
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                this@BaseServiceActivity.service = null
            }
        }
        bindService(
            Intent(
                this@BaseServiceActivity,
                ExecuteService::class.java
            ), connection, BIND_AUTO_CREATE
        )
    }
}
