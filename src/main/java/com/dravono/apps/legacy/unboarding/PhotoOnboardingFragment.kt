/*
 * Lets the user add a photo during onboarding, from the gallery or the camera, then crops it,
 * uploads it and passes the uploaded URL to the host activity. A tap on the add-photo button opens
 * a source dialog. The gallery path goes straight to startCrop. The camera path checks or requests
 * the CAMERA permission, creates a file-provider Uri, stores it in pendingPhotoUri and launches
 * TakePicture, whose callback crops that stored Uri. The crop result is uploaded on the io
 * scheduler and delivered on the ui scheduler, and the subscription lives in disposables until
 * onDestroyView. The host activity must implement SignupInterface.
 */
package com.dravono.apps.legacy.unboarding

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.dravono.apps.core.data.repository.LegacyDataSource
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.ImageCropper
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.legacy.databinding.OnboardingPhotoFragmentLayoutBinding
import com.yalantis.ucrop.UCrop
import scheduler.SchedulerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.IOException
import javax.inject.Inject
import lu.EventInfo
import lu.InvitableLists
import network.NetworkUtils
import timber.log.Timber
import onboarding.OnboardingPage
import files.FileProviderUriGenerator

class PhotoOnboardingFragment : UnboardingSecondaryBaseFragment() {

    @Inject
    lateinit var legacyRepository: LegacyDataSource

    @Inject
    lateinit var fileProviderUriGenerator: FileProviderUriGenerator

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    private var binding by viewBinding<OnboardingPhotoFragmentLayoutBinding>()

    /**
     * TakePicture returns only a success flag, so the target Uri is kept here to know which file
     * to crop.
     */
    private var pendingPhotoUri: Uri? = null

    /**
     * Holds the upload subscription. onDestroyView calls clear() rather than dispose(), so the
     * container still accepts new uploads if the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Result launchers are registered as properties so they exist before the fragment starts,
     * which registerForActivityResult requires.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        onImagePicked(uri)
    }

    /**
     * The result goes to onCameraPermissionGranted, which opens the camera only when the
     * permission was granted; a denial does nothing.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onCameraPermissionGranted(granted)
    }

    /**
     * TakePicture writes the photo into the Uri passed to launch. Its boolean result goes to
     * onCameraPermissionResult, which crops pendingPhotoUri.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        onCameraPermissionResult(success)
    }

    /**
     * Runs the crop screen's intent and hands its ActivityResult to onCropResult.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCropResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = OnboardingPhotoFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Re-evaluated on every access. It throws if the fragment is detached or the activity does not
     * implement SignupInterface.
     */
    private val signupInterface: SignupInterface
        get() = requireActivity() as SignupInterface

    private fun setupViews() {
        binding.collapsingToolbar.apply {
            // The same typeface is set for the collapsed and the expanded title, so the title
            // keeps its font while the toolbar collapses.
            val customTypeface = ResourcesCompat.getFont(requireContext(), InvitableLists.titleFont)
            setCollapsedTitleTypeface(customTypeface)
            setExpandedTitleTypeface(customTypeface)
        }
        binding.apply {
            // Skipping advances to PHOTO_SET without uploading anything.
            skipButton.setOnClickListener {
                onSaveClicked()
            }
            addPhotoButton.let { buttonView ->
                val color = NetworkUtils.resolveColorAttr(requireContext(), android.R.attr.colorAccent)
                buttonView.setSolidColor(color)
                buttonView.setLabelText(getString(EventInfo.addPhoto))
                buttonView.setContainerListener {
                    onPhotoAreaClicked()
                }
            }
        }
    }

    private fun onSaveClicked() {
        signupInterface.setCurrentPage(OnboardingPage.PHOTO_SET)
    }

    private fun onPhotoAreaClicked() {
        showImageSourceDialog()
    }

    private fun showImageSourceDialog() {
        // The order of the options sets the dialog indices: 0 is the gallery and any other index
        // (here only 1) is the camera.
        val options = arrayOf<CharSequence>(
            getString(EventInfo.chooseFromGallery),
            getString(EventInfo.takePhoto)
        )

        AlertDialog.Builder(requireContext())
            .setItems(options) { _, which ->
                when (which) {
                    // The MIME filter limits the picker to images. GetContent returns null if the
                    // user backs out, and onImagePicked ignores that.
                    0 -> pickImageLauncher.launch("image/*")
                    else -> openCamera()
                }
            }
            .show()
    }

    private fun openCamera() {
        // When the permission is already granted, the system dialog is skipped entirely.
        if (hasCameraPermission()) {
            launchCamera()
        } else {
            requestCameraPermission()
        }
    }

    private fun hasCameraPermission(): Boolean {
        return ViewUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun onCameraPermissionGranted(granted: Boolean) {
        if (granted) {
            launchCamera()
        }
    }

    private fun launchCamera() {
        // A failure to create the file (IOException) or a missing camera app
        // (ActivityNotFoundException) is only logged; the user sees no message.
        try {
            val uri = createImageUri()
            // Set before launching so the result callback can find the capture target.
            pendingPhotoUri = uri
            takePictureLauncher.launch(uri)
        } catch (exception: IOException) {
            Timber.e(exception)
        } catch (exception: ActivityNotFoundException) {
            Timber.e(exception)
        }
    }

    /**
     * The IOException from file creation propagates to launchCamera, which catches it.
     */
    @Throws(IOException::class)
    private fun createImageUri(): Uri {
        // Each call asks for a new file-provider Uri with a .jpg suffix, so every capture gets its
        // own target file.
        return fileProviderUriGenerator.createUri(requireContext(), ".jpg")
    }

    private fun onCameraPermissionResult(success: Boolean) {
        // success is false when the user leaves the camera without a picture, and then nothing is
        // cropped.
        if (success && pendingPhotoUri != null) {
            startCrop(pendingPhotoUri!!)
        }
    }

    private fun onImagePicked(uri: Uri?) {
        // A null Uri means the picker closed without a selection.
        if (uri != null) {
            startCrop(uri)
        }
    }

    private fun startCrop(sourceUri: Uri) {
        // The crop request is built for the chosen source. Its intent goes through cropLauncher,
        // so the result comes back in onCropResult.
        val crop = ImageCropper()
            .createCrop(requireContext(), sourceUri, null)

        cropLauncher.launch(crop.getIntent(requireContext()))
    }

    private fun onCropResult(result: ActivityResult) {
        // A cancelled crop or a result without data is ignored.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // The output Uri is read from the result intent. It may be null, which uploadPhoto
            // checks.
            val resultUri = UCrop.getOutput(result.data!!)
            uploadPhoto(resultUri)
        }
    }

    /**
     * Subscribing on io keeps the upload off the main thread. Observing on ui runs the Toast and
     * the SignupInterface call on the main thread.
     */
    private fun uploadPhoto(resultUri: Uri?) {
        // Upload is skipped when the cropper returns no output Uri.
        if (resultUri == null) return
        // Cleared in onDestroyView, so an upload finishing after the view is gone is not
        // delivered.
        disposables.add(
            legacyRepository.uploadPhoto(resultUri)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = { onUploadError(it) },
                    onSuccess = { onUploadSuccess(it) }
                )
        )
    }

    private fun onUploadError(throwable: Throwable) {
        // Any failure shows the same generic message, and the user can tap the photo area again to
        // retry.
        Toast.makeText(requireContext(), EventInfo.genericError, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs on the ui scheduler after a successful upload.
     */
    private fun onUploadSuccess(uploadedPhotoUrl: String) {
        // The activity receives the URL returned by the upload, not the local crop Uri.
        signupInterface.onPhotoUploaded(uploadedPhotoUrl)
    }

    companion object {
        fun newInstance() = PhotoOnboardingFragment()
    }
}
