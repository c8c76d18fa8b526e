package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseViewModel(
    application: Application
) : AndroidViewModel(application) {
    protected val disposables = vd.b_2()

    /**
     * Clear the shared disposables before the ViewModel goes away.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.e()
    }

    /**
     * The block is cancelled when the ViewModel is cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            block()
        }
    }
}
