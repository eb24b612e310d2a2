/*
 * Holds one shared LiveData state for purchase setup and starts SKU initialization through
 * OrderMgr. The state moves from 2 to 3 when the result is true, or to 4 otherwise, and the
 * outcome goes to an optional listener.
 */
package com.priratra.converter.data.model

import androidx.lifecycle.MutableLiveData
import com.priratra.converter.data.Constants
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.business.OrderMgr
import com.priratra.globallibs.listener.IExecListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.langlibs.R

object VipModel {
    val state = MutableLiveData<Int>()

    fun initVip(listener: IExecListener<Boolean>? = null) {
        // This is set synchronously, so initVip must be called on the main thread, while the
        // callbacks use postValue, which works from any thread.
        state.value = 2
        OrderMgr.getInstance()
            .initSku(Constants.allSkuId, object : IGetDataListener<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    if (data!!) {
                        state.postValue(3)
                        listener?.onSuccess(true)
                    } else {
                        state.postValue(4)

                        ToastUtils.show(R.string.errcode_10009)
                        listener?.onSuccess(false)
                    }
                }

                override fun onFailure(data: Any?) {
                    state.postValue(4)
                    ToastUtils.showError(data)

                    // A failure is reported through onSuccess(false), not through a separate error
                    // path, so callers see a plain boolean.
                    listener?.onSuccess(false)
                }
            })
    }
}
