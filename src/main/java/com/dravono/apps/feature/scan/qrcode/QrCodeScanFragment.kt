/*
 * Runs a back-camera QR scanner that passes decoded content to QrCodeScanViewModel and reacts to
 * its state and one-off events. onResume calls restartScanning, which either binds CameraX preview
 * and analysis use cases or first requests the camera permission. The analyzer then calls
 * onQrCodeScanned, which forwards content only while scanningEnabled is true. Every navigation
 * event calls stopAnalysis before leaving, so no further codes reach the view model until the next
 * onResume or onRetryScan. renderContent mirrors the loading flag with a dialog and adds or
 * removes an overlay depending on whether a profile sheet is present.
 */
package com.dravono.apps.feature.scan.qrcode

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.dravono.apps.core.common.requireString
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.hasPermission
import com.dravono.apps.core.ui.utils.removeFromParent
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.feature.scan.base.ScanErrorDirections
import com.dravono.apps.feature.scan.databinding.FragmentQrCodeScanBinding
import com.dravono.apps.feature.scan.dialog.ScanError
import app.ui.snackbar.InfoSnackBarView
import javax.inject.Inject
import app.people.PersonMapper
import nt.Navigator
import nt.StringRes
import rt.PrisaRioBottomSheet
import tt.OverlayView
import app.theme.AppColoring
import ut.QrCodeAnalyzer
import ut.TorchIconResolver
import app.ui.loader.LoaderDialogFragment

class QrCodeScanFragment : HiltScanFragment<QrCodeViewState, QrCodeScanViewModel>(), QrCodeAnalyzer.Listener,
    PrisaRioBottomSheet.Listener {

    // Camera references are dropped together with the view binding.
    private var binding: FragmentQrCodeScanBinding by viewBinding {
        camera = null
        imageAnalysis = null
        overlayView = null
    }

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    lateinit var preferenceManager: PreferencesManager


    /**
     * Created once per fragment instance with this fragment as listener, and attached again to
     * each new ImageAnalysis in bindUseCases.
     */
    private val analyzer = QrCodeAnalyzer(this)
    private var appliedColoring: AppColoring? = null
    private var camera: Camera? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Set to true by restartScanning and false by stopAnalysis; onQrCodeScanned ignores any result
     * that arrives while it is false.
     */
    private var scanningEnabled = true
    private var overlayView: OverlayView? = null
    /**
     * Reset to false on every restartScanning, so the icon starts in the off state after each
     * resume.
     */
    private var torchOn = false
    /**
     * May be null, because newInstance accepts a null name; it is only used as the eventName of
     * the error directions.
     */
    private val eventName by lazy { requireArguments().getString(ARG_EVENT_NAME) }
    /**
     * A single dialog instance is reused; renderContent checks isAdded so repeated loading states
     * do not show it twice.
     */
    private val loadingDialog by lazy {
        LoaderDialogFragment.Factory.newInstance(
            title = StringRes.scan_loading_title,
            message = StringRes.scan_loading_message,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrCodeScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Navigation events stop analysis, so coming back to this screen re-enables scanning and
        // rebinds the camera here.
        restartScanning()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTorchIcon(enabled = torchOn)
        binding.torchButton.setOnClickListener {
            torchOn = !torchOn
            updateTorchIcon(enabled = torchOn)
            // camera stays null until bindUseCases has run, so a tap before then only flips the
            // flag and the icon.
            camera?.cameraControl?.enableTorch(torchOn)

        }
        // The hint is shown until the user taps gotIt, which stores the preference so it stays
        // hidden on later launches.
        if (preferenceManager.alreadyLaunchedQrScanHint) {
            binding.scanHint.root.visibility = View.GONE
        } else {
            binding.scanHint.root.visibility = View.VISIBLE
        }
        binding.scanHint.hintTitle.text = getString(StringRes.qr_scan_hint_title)
        binding.scanHint.hintMessage.text = getString(StringRes.qr_scan_hint_message)

        binding.scanHint.gotIt.setOnClickListener {
            (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
            preferenceManager.alreadyLaunchedQrScanHint = true
            binding.scanHint.root.visibility = View.GONE
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // events are not handled against a dead binding.
        viewModel.eventsLiveData.observe(viewLifecycleOwner, ::handleEvents)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // Kept so updateTorchIcon can tint with the latest coloring; it is null until this method
        // first runs.
        appliedColoring = coloring
        binding.scanHint.hintAccent.setBackgroundColor(coloring.secondaryColor)
        binding.scanHint.hintTitle.setTextColor(coloring.secondaryColor)
        binding.scanHint.gotIt.setPressedTextColor(coloring.secondaryColor)
    }

    override fun createViewModel(): QrCodeScanViewModel {
        return ViewModelProvider(this)[QrCodeScanViewModel::class.java]
    }

    override fun renderContent(state: QrCodeViewState) {
        // Shows the dialog only if it is not already added and dismisses it only if it is, so
        // repeated identical states are no-ops.
        if (state.isLoading) {
            if (!loadingDialog.isAdded) {
                loadingDialog.show(childFragmentManager, null)
            }
        } else if (loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }
        updateProfileSheet(state.profileSheet)
    }

    override fun onQrCodeScanned(content: String?) {
        if (scanningEnabled) {
            // Reads the same "event_id" key that createBundle writes; content is forwarded as is,
            // including null.
            viewModel.scan(content, requireArguments().requireString("event_id"))
        }
    }

    override fun onRetryScan() {
        // Re-enables scanning and rebinds the camera, the same path onResume takes.
        restartScanning()
    }

    override fun showPermissionDenied() {
        requireContext().showToast(StringRes.camera_permission_denied)
    }

    private fun handleEvents(event: QrCodeScanEvent) {
        when (event) {
            is QrCodeScanEvent.ShowError -> requireContext().showToast(event.message)
            is QrCodeScanEvent.Navigation -> {
                // Analysis is stopped before every navigation, so frames that arrive during the
                // transition cannot start a second scan.
                stopAnalysis()
                when (event) {
                    is QrCodeScanEvent.Navigation.ScanError -> findNavController().navigate(buildErrorDirections(event.error))
                    is QrCodeScanEvent.Navigation.OfflineSaved -> showPrisaRioSheet(event.prisaRioId)
                    is QrCodeScanEvent.Navigation.ExternalLink -> startActivity(navigator.linkIntent(requireContext(), Uri.parse(event.url)))
                    is QrCodeScanEvent.Navigation.ShowResult -> openProfile(event.profile)
                    is QrCodeScanEvent.Navigation.Qualify -> launchPersonPicker(event)
                }
            }
        }
    }

    /**
     * Failure passes its redirectUrl as the white-labeled message with NOT_AVAILABLE, while
     * NotFound and Unrecognized both map to UNKNOWN_CODE with no message. As a when expression, it
     * has to cover every ScanError2 subtype.
     */
    private fun buildErrorDirections(error: ScanError2): NavDirections = when (error) {
        is ScanError2.Failure -> ScanErrorDirections.create(
            error = ScanError.NOT_AVAILABLE,
            whiteLabeledErrorMessage = error.redirectUrl,
            scannedCode = error.content,
            eventName = eventName
        )

        is ScanError2.NotFound, is ScanError2.Unrecognized -> ScanErrorDirections.create(
            error = ScanError.UNKNOWN_CODE,
            whiteLabeledErrorMessage = null,
            scannedCode = error.content,
            eventName = eventName
        )
    }

    private fun launchPersonPicker(action: QrCodeScanEvent.Navigation.Qualify) {
        // The picker is scoped to the single event from the action; its result returns to
        // intentLauncher.
        val payload = PersonRowEvent.SingleEvent(action.eventId)

        val intent = navigator.personPickerIntent(requireContext(), payload, action.content)
        intentLauncher.launch(intent)
    }

    /**
     * Registered during property initialization, as registerForActivityResult requires. On denial
     * nothing rebinds, so scanning stays idle until the next restartScanning.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startCamera()
            }
        }

    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) binding.apply {
            InfoSnackBarView.make(
                getString(StringRes.scan_action_success),
                root
            ).show()
        }
    }

    private fun restartScanning() {
        // Flags and the icon are reset before the camera starts, so the first decoded frame is
        // accepted and the torch shows as off.
        scanningEnabled = true
        torchOn = false
        updateTorchIcon(false)
        if (hasCameraPermission()) startCamera() else permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun stopAnalysis() {
        // Only frame delivery stops; the preview stays bound until the camera is rebound or the
        // view lifecycle ends.
        imageAnalysis?.clearAnalyzer()
        scanningEnabled = false
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The provider future completes asynchronously on the main executor, so the view check
        // prevents binding after the view and its binding are gone.
        providerFuture.addListener(
            Runnable { if (view != null) bindUseCases(providerFuture.get()) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun bindUseCases(cameraProvider: ProcessCameraProvider) {
        val selector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        val preview = Preview.Builder().build().apply { setSurfaceProvider(binding.previewView.surfaceProvider) }
        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, rather than
        // queueing them.
        val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
        analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), analyzer)

        imageAnalysis = analysis
        // Each restartScanning builds new use cases, so the previous ones are unbound first and
        // not left attached alongside them.
        cameraProvider.unbindAll()
        // Bound to the view lifecycle, so the camera closes when the view is destroyed, which
        // matches the references cleared with the binding.
        camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, selector, preview, analysis)
    }

    private fun updateTorchIcon(enabled: Boolean) {
        binding.torchButton.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), TorchIconResolver.iconRes(enabled))
        )
        // The tint depends on appliedColoring, which may still be null at this point.
        binding.torchButton.imageTintList = TorchIconResolver.tint(requireContext(), appliedColoring, enabled)
    }

    /**
     * Only whether a sheet is present matters here. For example, states with a sheet, then a
     * sheet, then null add one overlay and later remove it.
     */
    private fun updateProfileSheet(state: ProfileSheet?) {
        if (state != null) {
            if (overlayView == null) {
                showOverlay()
            }
        } else {
            hideOverlay()
        }
    }

    private fun showOverlay() {
        val view = OverlayView(binding.root.context)
        binding.root.addView(view)
        overlayView = view
    }

    private fun hideOverlay() {
        // Clearing the reference lets the next non-null sheet add a fresh overlay.
        overlayView?.removeFromParent()
        overlayView = null
    }

    private fun showPrisaRioSheet(prisaRioId: Long) {
        val existing = childFragmentManager.findFragmentByTag(TAG_OFFLINE_SCAN_SHEET)
        // A sheet is shown unless one with the same tag is already visible; a hidden existing one
        // does not block a new sheet.
        if (existing?.isVisible != true) {
            PrisaRioBottomSheet.newInstance(prisaRioId).show(
                childFragmentManager,
                TAG_OFFLINE_SCAN_SHEET
            )
        }
    }

    private fun openProfile(profile: ScanProfile) {
        startActivity(
            when (profile) {
                is ScanProfile.User -> navigator.profileIntent(requireContext(), profile.user)
                is ScanProfile.EventPerson -> navigator.profileIntent(requireContext(), PersonMapper.map(profile.person))
                is ScanProfile.ConnectionContact -> navigator.profileIntent(requireContext(), profile.contact)
            }
        )
    }

    private fun hasCameraPermission(): Boolean =
        requireContext().hasPermission(Manifest.permission.CAMERA)

    companion object {
        private const val TAG_OFFLINE_SCAN_SHEET = "offline_qr_scan_bottom_sheet"
        private const val ARG_EVENT_NAME = "event_name"

        // eventName is optional, but eventId is required, because onQrCodeScanned reads it with
        // requireString.
        fun newInstance(eventName: String?, eventId: String) =
            QrCodeScanFragment().apply {
                arguments = createBundle(eventName, eventId)
            }

        private fun createBundle(eventName: String?, eventId: String) =
            Bundle().apply {
                putString(ARG_EVENT_NAME, eventName)
                // This literal key has to match the one read in onQrCodeScanned.
                putString("event_id", eventId)
            }
    }
}
