/*
 * Signals that manual entry is done: finish() sets true on the main thread, and observers of
 * getFinish react to it.
 */
package com.alrora.rhpopular.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ManualEntryViewModel extends ViewModel {

    private MutableLiveData<Boolean> finish = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFinish() {
        return finish;
    }

    public void finish() {
        finish.setValue(true);
    }
}
