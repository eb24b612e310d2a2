/*
 * Holds the current search text as LiveData starting from an empty string, which holders of this
 * ViewModel read and change through the returned MutableLiveData.
 */
package com.priratra.converter.data.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SearchViewModel extends ViewModel {
    private final MutableLiveData<String> searchStringLiveData = new MutableLiveData<>("");

    public final MutableLiveData<String> getSearchStringLiveData() {
        return searchStringLiveData;
    }
}
