/*
 * Shows the export dialog for one event and turns its button taps into view model calls. The event
 * id comes from the arguments built by newInstance. It is passed to the view model in onCreate,
 * before any view exists, so both exports can use it. Results arrive as one-off events observed
 * with the view lifecycle. Each result starts a download through the injected download manager
 * under the "export" label, shows a toast and closes the dialog; the view model's state is not
 * drawn here.
 */
package app.briledor.export

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import download.DownloadManager2
import com.dravono.apps.core.common.requireString
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.databinding.FragmentExportMyvisitBinding
import javax.inject.Inject

class ExportBrileDorFragment : BaseMviFragment<ExportBrileDorState, ExportBrileDorViewModel>() {

    private var binding by viewBinding<FragmentExportMyvisitBinding>()

    /**
     * Read on first use; requireArguments throws if the fragment was created without arguments, so
     * build it through newInstance, which stores this key.
     */
    private val eventId: String by lazy { requireArguments().requireString("event_id") }

    @Inject
    lateinit var downloadManager: DownloadManager2

    override fun createViewModel(): ExportBrileDorViewModel {
        return ViewModelProvider(this).get(ExportBrileDorViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadEvent(eventId = eventId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentExportMyvisitBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; when the fragment is not shown
        // as a dialog, dialog is null and nothing changes.
        dialog?.window?.findViewById<View>(R.id.dialog_container)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dialog?.dismiss() }
        binding.exportCalendarButton.setOnClickListener {
            // The dialog always asks for both the program and the meetings in the calendar file.
            viewModel.exportCalendar(
                includeProgram = true,
                includeMeetings = true
            )
        }
        binding.exportPdfButton.setOnClickListener { viewModel.exportPdf() }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // events are not delivered to a binding that is gone.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }

    override fun onRenderState(state: ExportBrileDorState) {
        // No state is rendered by this dialog.
    }

    private fun handleEvents(event: ExportBrileDorEvent) {
        when (event) {
            is ExportBrileDorEvent.DownloadPdf -> downloadPdf(event.pdfUrl)
            is ExportBrileDorEvent.ExportToMyCalendar -> exportCalendarEvent(
                event.calendarUrl,
                event.eventName
            )
        }
    }

    private fun downloadPdf(pdfUrl: String) {
        val title = getString(R.string.my_visits_export_title)
        downloadManager.download(pdfUrl, title, "export")
        context?.let { showToast(it, R.string.my_visits_export_title, Toast.LENGTH_LONG) }
        dialog?.dismiss()
    }

    private fun exportCalendarEvent(calendarUrl: String, eventName: String) {
        // The localized template is filled with the event name, which is empty when the view model
        // could not find the event.
        val title = String.format(getString(R.string.my_visits_export_calendar_title), eventName)
        downloadManager.download(calendarUrl, title, "export")
        context?.let { showToast(it, R.string.my_visits_export_title, Toast.LENGTH_LONG) }
        dialog?.dismiss()
    }

    companion object Factory {
        fun newInstance(eventId: String): ExportBrileDorFragment {
            return ExportBrileDorFragment().apply {
                arguments = createArguments(eventId)
            }
        }

        private fun createArguments(eventId: String): Bundle {
            return Bundle().apply {
                putString("event_id", eventId)
            }
        }
    }
}
