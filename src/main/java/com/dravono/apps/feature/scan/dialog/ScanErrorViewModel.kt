/*
 * Backs the scan error screen with one action: opening app support for the current scan error. The
 * request is built from the assisted ScanError and the stored selected event. The outcome becomes
 * either a one-shot OpenUrl event for the fragment or a new error state.
 */
package com.dravono.apps.feature.scan.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.SupportHandlerWithErrorConversion
import com.dravono.apps.core.ui.base.UiAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.support.SupportCategory
import app.support.SupportRequest

class ScanErrorViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted private val scanError: ScanError,
    private val selectedEventStorage: SelectedEventRepository,
    private val supportHandler: SupportHandlerWithErrorConversion
) : BaseViewModel<ScanErrorState>(baseDependencies) {

    /**
     * Kept private so that only this class can emit. The fragment sees it only as read-only
     * LiveData.
     */
    private val _events = SingleLiveEvent<ScanErrorEvents>()
    val events: LiveData<ScanErrorEvents> = _events

    private fun buildSupportRequest(): SupportRequest {
        // The event id is read on each call, so it reflects the selection at click time.
        val eventId = selectedEventStorage.readSelectedEventId()
        // The category carries the enum name, for example "NOT_AVAILABLE".
        val category = SupportCategory.Scan(scanError.name)
        return SupportRequest(category = category, eventId = eventId)
    }

    private fun emitOpenUrl(url: String) {
        // postValue can be called from any thread.
        _events.postValue(ScanErrorEvents.OpenUrl(url))
    }

    fun openAppSupportScreen() {
        // The call runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val supportRequest = buildSupportRequest()
            when (val result = supportHandler.openSupportWithPrefilledMessage(supportRequest)) {
                is UiAction.OpenAppSupportUrl -> {
                    emitOpenUrl(result.url)
                }

                is UiAction.Result.Error -> {
                    // The error message is placed into a fresh ScanErrorState.
                    postState(ScanErrorState(result.message))
                }

                is UiAction.Result.Success -> {
                    // ignore success
                }
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(scanError: ScanError): ScanErrorViewModel
    }
}
