/*
 * Runs the two export requests for the event whose id loadEvent stores, and reports each outcome.
 * Each request fetches a link on the io scheduler through the repository. Back on the ui
 * scheduler, a link leads to a cleared-loading state plus a one-off event carrying it, while a
 * failure leads to a state with a mapped error message. A result with no value counts as an error
 * with the fixed empty message.
 */
package app.briledor.export

import android.content.Context
import androidx.lifecycle.LiveData
import livedata.SingleLiveEvent
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.R
import java.time.ZoneId
import io.reactivex.rxjava3.kotlin.subscribeBy

class ExportBrileDorViewModel(
    baseDependencies: CoreDependencies,
    context: Context
) : BaseViewModel<ExportBrileDorState>(baseDependencies) {

    private val eventsLiveData: SingleLiveEvent<ExportBrileDorEvent> = SingleLiveEvent()
    val events: LiveData<ExportBrileDorEvent> = eventsLiveData

    /**
     * Resolved once at construction and reused for every empty result.
     */
    private val emptyMessage: String = context.getString(R.string.my_visits_export_empty)

    init {
        postStateWithDefaults(ExportBrileDorState())
    }

    fun loadEvent(eventId: String) {
        setEventId(eventId)
    }

    fun exportCalendar(includeProgram: Boolean, includeMeetings: Boolean) {
        // A second tap while a calendar request is still running is ignored.
        if (state.isLoading) {
            return
        }
        updateState(ExportBrileDorState(isLoading = true))
        // The three handlers passed below are, in order, for an error, a completion with no value,
        // and a value; the no-value case shows emptyMessage instead of staying silent.
        eventRepository.observeEventAgenda(eventId3, includeMeetings, false, includeProgram)
            .subscribeOn(schedulerProvider.io())
            // The results set live data, which takes values on the main thread only.
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                ::onExportError,
                ::onEmptyData,
                ::onCalendarExported
            )
            .addDisposable()
    }

    fun exportPdf() {
        updateState(ExportBrileDorState(isLoading = true))
        val timeZoneAdjustment = eventRepository.findEvent(eventId3)
        // With isDeviceTimezone true the device zone id is used, e.g. "Europe/Paris"; otherwise
        // the event's own zone, which is null if the event is not found.
        val timezone = if (timeZoneAdjustment?.isDeviceTimezone == true) {
            ZoneId.systemDefault().id
        } else {
            eventRepository.findEvent(eventId3)?.timezone
        }
        eventRepository.formatEventTime(eventId3, timezone)
            .subscribeOn(schedulerProvider.io())
            // The results set live data, which takes values on the main thread only.
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                ::onExportBrileDorPdfError,
                ::onEmptyData,
                ::onExportBrileDorPdf
            )
            .addDisposable()
    }

    private fun onCalendarExported(calendarUrl: String) {
        postStateWithDefaults(ExportBrileDorState(isLoading = false))
        // Falls back to an empty name when the event is not in the repository.
        val eventName = eventRepository.findEvent(eventId3)?.title.orEmpty()
        eventsLiveData.value = ExportBrileDorEvent.ExportToMyCalendar(calendarUrl, eventName)
    }

    private fun onEmptyData() {
        postStateWithDefaults(ExportBrileDorState(isLoading = false, errorMessage = emptyMessage))
    }

    private fun onExportError(throwable: Throwable) {
        // Both error paths map the throwable to a user message in the same way and end loading.
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        postStateWithDefaults(ExportBrileDorState(isLoading = false, errorMessage = errorMessage))
    }

    private fun onExportBrileDorPdf(pdfUrl: String) {
        postStateWithDefaults(ExportBrileDorState(isLoading = false))
        eventsLiveData.value = ExportBrileDorEvent.DownloadPdf(pdfUrl)
    }

    private fun onExportBrileDorPdfError(throwable: Throwable) {
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        postStateWithDefaults(ExportBrileDorState(isLoading = false, errorMessage = errorMessage))
    }
}
