/*
 * Keeps a list of selected Uris without duplicates and republishes it after each change. The
 * LiveData holds the same list object as selected, so observers also see later edits.
 */
package com.priratra.converter.data.model

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectFileViewModel : ViewModel() {
    val selected: MutableList<Uri> = arrayListOf()
    private var selectedLiveData: MutableLiveData<List<Uri>> = MutableLiveData(selected)
    private var isSelectedAll = MutableLiveData(false)

    fun getSelectedLiveData(): MutableLiveData<List<Uri>> {
        return selectedLiveData;
    }

    fun isSelectedAll(): MutableLiveData<Boolean> {
        return isSelectedAll;
    }

    fun clear() {
        selected.clear();
        // setValue must run on the main thread, unlike the postValue used by the other mutators.
        selectedLiveData.setValue(selected);
    }

    fun isSelected(uri: Uri): Boolean {
        return selected.contains(uri);
    }

    /**
     * False for a null or empty list; otherwise true only when every Uri in list is selected.
     */
    fun isSelectedALl(list: List<Uri>?): Boolean {
        if (list == null || list.isEmpty()) return false
        return selected.containsAll(list);
    }

    fun select(uri: Uri) {
        if (isSelected(uri)) return;
        selected.add(uri);
        selectedLiveData.postValue(selected);
    }

    fun selectedToggle(uri: Uri) {
        if (isSelected(uri)) {
            selected.remove(uri);
        } else {
            selected.add(uri);
        }
        selectedLiveData.postValue(selected);
    }

    fun unselect(uri: Uri) {
        selected.remove(uri);
        selectedLiveData.postValue(selected);
    }
}
