/*
 * Base for Android view models: keeps an RxJava disposable bag cleared when the view model is
 * cleared, and runs suspend blocks in viewModelScope, which is cancelled at that same point.
 */
package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel(
    application: Application
) : AndroidViewModel(application) {
    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            block()
        }
    }
}
