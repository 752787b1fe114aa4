/*
 * Arguments set by newInstance are read back later: the event and view ids once, when the view
 * model is first built through the injected factory, and the title each time it is used. The
 * composed sheet draws the view model's state and sends taps back to it. A coroutine tied to the
 * view's lifecycle passes each PDF url the view model emits to the download manager.
 */
package com.dravono.apps.feature.community.badge.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.theme.AppColoringManager
import badge.template.component.ExportTemplateBadgeDialogView
import components.createThemedComposeView
import download.DownloadManager2
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The export-template badge sheet of an event's badge view: the user's badge preview, and its PDF
 * downloaded through the system's download manager when the view allows printing.
 */
class BadgeTemplateFragment : BadgeTemplateHiltBottomSheet() {
    @Inject
    lateinit var coloringManager: AppColoringManager

    @Inject
    lateinit var downloadManager: DownloadManager2

    @Inject
    lateinit var options: BadgeTemplateViewModel.Factory

    /**
     * A missing title reads as an empty string, both in the sheet and in the download.
     */
    private val title get() = requireArguments().getString(ARG_TITLE).orEmpty()

    /**
     * The factory runs only when this fragment has no view model yet, so the ids are read once and
     * a recreated fragment keeps the same view model and its state.
     */
    private val viewModel by viewModels<BadgeTemplateViewModel> {
        object : ViewModelProvider.Factory {
            /**
             * The cast is unchecked because create is generic. It holds because viewModels only
             * asks for BadgeTemplateViewModel.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = options.create(
                eventId = requireArguments().getString(ARG_EVENT_ID).orEmpty(),
                viewId = requireArguments().getString(ARG_VIEW_ID).orEmpty(),
            ) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createThemedComposeView(requireContext(), coloringManager) {
            val state by viewModel.state.collectAsState()
            ExportTemplateBadgeDialogView(
                viewLabel = title,
                uiState = state,
                onCloseDialog = ::dismiss,
                onDownload = viewModel::downloadPdf,
                onRetry = viewModel::loadPreview,
            )
        }.also {
            // pdfUrls has no replay, so a url emitted while no view is collecting is never
            // downloaded later. This collection ends when the view is destroyed, and each new view
            // starts its own.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.pdfUrls.collect { url -> downloadManager.download(url, title, "badge") }
            }
        }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_VIEW_ID = "viewId"
        private const val ARG_EVENT_ID = "eventId"

        fun newInstance(title: String, viewId: String, eventId: String) = BadgeTemplateFragment().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_VIEW_ID to viewId, ARG_EVENT_ID to eventId)
        }
    }
}
