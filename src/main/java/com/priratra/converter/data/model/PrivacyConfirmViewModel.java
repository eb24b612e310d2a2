/*
 * Holds an observable privacy-confirmation flag that starts false and is at once overwritten in
 * the constructor with AppUtil.isGoogle(); because that uses setValue, the ViewModel must be built
 * on the main thread.
 */
package com.priratra.converter.data.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.AppUtil;

public final class PrivacyConfirmViewModel extends ViewModel {
    private MutableLiveData<Boolean> privacyConfirm = new MutableLiveData<>(Boolean.FALSE);

    public PrivacyConfirmViewModel() {
        privacyConfirm.setValue(AppUtil.isGoogle());
    }

    public final MutableLiveData<Boolean> getPrivacyConfirm() {
        return privacyConfirm;
    }

}
