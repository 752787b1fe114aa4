package com.dravono.apps.feature.community.badge.template

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.BadgePreviewState
import app.presentation.ErrorMessageMapper
import com.dravono.apps.core.data.repository.ExportTemplateBadgeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The user's export-template badge in one event's badge view: its preview, with the download
 * button only where the view allows printing, and the PDF to download.
 */
class BadgeTemplateViewModel(
    private val eventId: String,
    private val viewId: String,
    private val repository: ExportTemplateBadgeRepository,
    private val errorMessageMapper: ErrorMessageMapper,
) : ViewModel() {

    private val stateFlow = MutableStateFlow<BadgePreviewState>(BadgePreviewState.HidePreview)
    val state = stateFlow.asStateFlow()

    private val pdfUrlFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val pdfUrls = pdfUrlFlow.asSharedFlow()

    init {
        loadPreview()
    }

    fun loadPreview() {
        stateFlow.value = BadgePreviewState.HidePreview
        viewModelScope.launch {
            stateFlow.value = runCatching { repository.getExportTemplateBadgePreview(eventId, viewId) }.fold(
                onSuccess = { BadgePreviewState.ShowBadgePreview(it.imageUrl, it.isAllowed) },
                onFailure = { BadgePreviewState.BadgePreviewLoadError(errorMessageMapper.getErrorMessage(it), true) },
            )
        }
    }

    /** The PDF's url goes out on [pdfUrls]; a failure shows as a load error with retry. */
    fun downloadPdf() {
        viewModelScope.launch {
            runCatching { repository.getExportTemplateBadgePdf(eventId) }
                .onSuccess { pdfUrlFlow.emit(it) }
                .onFailure {
                    stateFlow.value = BadgePreviewState.BadgePreviewLoadError(errorMessageMapper.getErrorMessage(it), true)
                }
        }
    }

    /** Makes the view model of one event's badge view. */
    class Factory @Inject constructor(
        private val repository: ExportTemplateBadgeRepository,
        private val errorMessageMapper: ErrorMessageMapper,
    ) {
        fun create(eventId: String, viewId: String) = BadgeTemplateViewModel(eventId, viewId, repository, errorMessageMapper)
    }
}
