/*
 * Singleton exposing login and VIP flags as LiveData, set when first accessed and re-read whenever
 * onAppEvent runs, which ignores its message.
 */
package com.priratra.converter.data.model

import androidx.lifecycle.MutableLiveData
import app.events.MessageHandler
import com.priratra.globallibs.business.AccountMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.event.AppEvent
import com.priratra.globallibs.event.EventMessage

object AppModel {
    val isLogin = MutableLiveData(false)
    val isVip = MutableLiveData(false)

    init {
        updateUserInfo()
        AppEvent.getInstance().addListener(103, MessageHandler(0))
    }

    @JvmStatic
    fun onAppEvent(it: EventMessage) {
        // postValue may be called from any thread; observers receive the newest value later on the
        // main thread.
        isLogin.postValue(MainMgr.getInstance().isLogin())
        isVip.postValue(MainMgr.getInstance().isVIP())
    }

    private fun updateUserInfo() {
        // Initial login state uses AccountMgr registration, unlike later updates.
        isLogin.postValue(AccountMgr.getInstance().isRegistered())
        isVip.postValue(MainMgr.getInstance().isVIP())
    }
}
