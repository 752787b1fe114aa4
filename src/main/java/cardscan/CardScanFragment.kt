/*
 * Shows a back-camera preview for photographing a card, or lets the user pick an image from the
 * gallery, and in both cases navigates to the scan result with the image URI plus the event and
 * community ids taken from the fragment arguments. Each onResume resets the torch, then either
 * binds the preview and ImageCapture to the view lifecycle or requests the camera permission, and
 * a grant binds them. The capture button saves a JPEG into app-specific external storage, and
 * PhotoSaveCallback navigates once the file is written. A hint overlay stays visible until
 * dismissed once, and applyColoring tints the frame, the hint and the torch icon.
 */
package cardscan

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionManager
import com.google.common.util.concurrent.ListenableFuture
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.common.requireString
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.scan.base.ScanDirections
import com.dravono.apps.feature.scan.databinding.FragmentCardScanBinding
import app.permissions.PermissionRationaleChecker
import app.theme.AppColoring
import scan.ScanStrings
import ut.TorchIconResolver
import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class CardScanFragment : BaseColoredFragment() {

    @Inject
    lateinit var simpleDateFormatter: CachedDateFormatter

    @Inject
    lateinit var permissionRationaleChecker: PermissionRationaleChecker

    @Inject
    lateinit var preferenceManager: PreferencesManager

    /**
     * onBindingReleased is handed to the delegate as a callback; the binding itself is assigned
     * through setBinding because the delegated property is read-only.
     */
    private val bindingDelegate = viewBinding(::onBindingReleased)
    private val binding by bindingDelegate

    /**
     * Reset to false on every resume, flipped by the torch button, and read by bindCameraUseCases
     * for the initial flash mode.
     */
    private var torchOn = false
    /**
     * Stays null until applyColoring runs, so a torch tint computed before then receives a null
     * coloring.
     */
    private var coloring: AppColoring? = null
    /**
     * Null until the camera is bound and again after onBindingReleased; takePhoto and the torch
     * button leave the camera alone while it is null.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Read lazily from the arguments set by newInstance and cached on first access, which happens
     * when navigating to the result.
     */
    private val communityId by lazy { resolveCommunityId() }

    /**
     * May be null, since getString returns null when event_id is absent or was stored as null.
     */
    private val eventId by lazy { resolveEventId() }

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires.
     */
    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? -> onImagePicked(uri) }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onPermissionResult(isGranted) }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // Kept so updateTorchIcon can tint later icon changes with the same colors.
        this.coloring = coloring
        binding.cardFrame.imageTintList = ViewUtils.toColorStateList(coloring.secondaryColor)
        binding.hintLayout.hintBackground.setBackgroundColor(coloring.secondaryColor)
        binding.hintLayout.hintTitle.setTextColor(coloring.secondaryColor)
        binding.hintLayout.gotIt.setPressedTextColor(coloring.secondaryColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = FragmentCardScanBinding.inflate(inflater, container, false)
        setBinding(fragmentBinding)
        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()

        // The torch is always off after a resume; both the icon and the next ImageCapture pick
        // this up.
        torchOn = false
        updateTorchIcon(torchOn)
        // The camera is bound again on every resume; bindCameraUseCases unbinds the earlier use
        // cases first, so repeated resumes do not stack them.
        if (hasCameraPermission()) {
            startCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTorchIcon(torchOn)
        binding.torchButton.setOnClickListener {
            // Flipped even while imageCapture is still null; in that case only the icon changes,
            // and the next bind reads torchOn.
            torchOn = !torchOn
            updateTorchIcon(torchOn)
            // TorchStateMapper gives 1 for true and 2 for false, and that number is written as the
            // live flash mode.
            imageCapture?.flashMode = TorchStateMapper.torchIconIndex(torchOn)
        }

        binding.galleryButton.setOnClickListener {
            launchGalleryPicker()
        }

        binding.captureButton.setOnClickListener { takePhoto() }

        // Devices without a flash get a disabled torch button, though its icon is still set.
        binding.torchButton.isEnabled = requireContext().packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        // The hint shows until the user taps gotIt, which stores the flag so later launches keep
        // it hidden.
        binding.hintLayout.root.visibility =
            if (!preferenceManager.alreadyLaunchedCardScanHint) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.hintLayout.hintTitle.text = getString(ScanStrings.hintTitle)
        binding.hintLayout.hintMessage.text = getString(ScanStrings.hintMessage)
        binding.hintLayout.gotIt.setOnClickListener {
            (view as? ViewGroup)?.let {
                // Starting a delayed transition on the root before hiding the hint animates the
                // layout change.
                TransitionManager.beginDelayedTransition(
                    it
                )
            }
            preferenceManager.alreadyLaunchedCardScanHint = true
            binding.hintLayout.root.visibility = View.GONE
        }
    }

    private fun hasCameraPermission() =
        ViewUtils.hasPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )

    private fun startCamera() {
        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main thread once the provider is ready, so bindCamera can run
        // after the view is already gone.
        cameraProviderFuture.addListener(
            { bindCamera(cameraProviderFuture) },
            ContextCompat.getMainExecutor(
                requireContext()
            )
        )
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Guards against a view destroyed before the provider future completed, because binding
        // and viewLifecycleOwner cannot be used without a view.
        if (view == null) return

        // Does not block, because this runs from the future's own completion listener.
        val cameraProvider = cameraProviderFuture.get()
        bindCameraUseCases(cameraProvider)
    }

    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val preview = Preview.Builder().build().apply {
            surfaceProvider = binding.previewView.surfaceProvider
        }
        // torchOn was just reset in onResume, so this is FLASH_MODE_OFF unless the user toggled
        // the torch before the provider was ready.
        val initialFlashMode = when {
            torchOn -> ImageCapture.FLASH_MODE_ON
            else -> ImageCapture.FLASH_MODE_OFF
        }
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(initialFlashMode)
            .build()

        // Clearing the use cases bound earlier lets each resume rebind from a clean state; binding
        // to viewLifecycleOwner stops the camera when the view is destroyed.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, preview, imageCapture)
    }

    private fun takePhoto() {
        // Nothing happens if the camera is not bound yet.
        val imageCapture = imageCapture ?: return
        val outputDirectory =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // The name is the current time formatted with DATETIME_FULL plus .jpg, so whether names
        // stay distinct depends on that format's precision.
        val targetFile =
            File(
                outputDirectory,
                "${simpleDateFormatter.formatWithStyle(
                    DateProvider().now(),
                    DateFormatStyle.DATETIME_FULL
                )}.jpg"
            )

        val outputFileOptions = ImageCapture.OutputFileOptions
            .Builder(targetFile)
            .build()

        // The main executor lets PhotoSaveCallback navigate directly from its callbacks.
        val executor = ContextCompat.getMainExecutor(requireContext())

        imageCapture.takePicture(
            outputFileOptions,
            executor,
            PhotoSaveCallback(
                targetFile,
                this
            )
        )
    }

    private fun launchGalleryPicker() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    private fun onImagePicked(uri: Uri?) {
        // A null Uri means the picker closed without a selection, so the screen stays as it is.
        if (uri == null) return
        // Gallery and camera both lead to the same result action; here the string is the picker's
        // Uri, not a file Uri.
        NavHostFragment.findNavController(this).navigate(
            ScanDirections.resultAction(uri.toString(), eventId, communityId)
        )
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // A denial does nothing further here, and the preview stays empty.
        if (isGranted) {
            startCamera()
        }
    }

    private fun onBindingReleased(binding: FragmentCardScanBinding) {
        // Dropping the capture use case makes takePhoto return early and keeps torch toggles away
        // from a camera tied to a released view.
        imageCapture = null
    }

    private fun updateTorchIcon(enabled: Boolean) {
        binding.torchButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                TorchIconResolver.iconRes(enabled)
            )
        )
        binding.torchButton.imageTintList = TorchIconResolver.tint(requireContext(), coloring, enabled)
    }

    private fun setBinding(binding: FragmentCardScanBinding) {
        // binding is a read-only delegated val, so its value is written by calling the delegate's
        // setValue directly.
        bindingDelegate.setValue(this, this::binding, binding)
    }

    /**
     * The key must match createArguments; community_id goes through requireString, whereas
     * event_id may be missing.
     */
    private fun resolveCommunityId() =
        requireArguments().requireString("community_id")

    private fun resolveEventId() =
        requireArguments().getString("event_id")

    /**
     * Holds the fragment until CameraX reports the result; onImageSaved checks isAdded because the
     * save can finish after the fragment has left.
     */
    class PhotoSaveCallback(
        private val file: File,
        private val fragment: CardScanFragment
    ) : ImageCapture.OnImageSavedCallback {
        override fun onError(exception: ImageCaptureException) {
            // Failures are only logged, and the user stays on the camera screen and can try again.
            Timber.e(exception, "Photo capture failed: ${exception.message}")
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // The Uri is built from the target file, not from outputFileResults.
            val savedUri = Uri.fromFile(file)
            if (!fragment.isAdded) return
            NavHostFragment.findNavController(fragment).navigate(
                ScanDirections.resultAction(
                    savedUri.toString(),
                    fragment.eventId,
                    fragment.communityId
                )
            )
            Timber.d("Image is successfully saved, saved URI:: $savedUri")
        }
    }

    companion object {
        /**
         * eventId may be null; both values are read back lazily through resolveCommunityId and
         * resolveEventId.
         */
        fun newInstance(communityId: String, eventId: String?) =
            CardScanFragment().apply {
                arguments = createArguments(communityId, eventId)
            }

        private fun createArguments(communityId: String, eventId: String?) =
            Bundle().apply {
                putString("community_id", communityId)
                putString("event_id", eventId)
            }
    }
}
