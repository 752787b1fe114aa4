package com.dravono.apps.feature.people.edit.fragment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.base.viewBindingDefault
import com.dravono.apps.core.ui.compose.components.validatabletextfield.ValidaTableTextFieldView
import com.dravono.apps.core.ui.utils.ImageCropper
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.launchDelayedInViewLifecycle
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.databinding.FragmentEditGeneralInfoBinding
import com.dravono.apps.feature.people.edit.EditProfileCommunicator
import app.imageloading.GlideImageLoader
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Job
import timber.log.Timber
import files.TmpFileManager
import files.FileProviderUriGenerator as UriGenerator
import javax.inject.Inject
import java.io.File
import java.io.IOException

class EditGeneralInfoFragment : ExtraEditFragmentBase(), NavigationListenerOwner {

    companion object {
        fun newInstance(
            previousPageTitle: String?,
            nextPageTitle: String?
        ): EditGeneralInfoFragment {

            val fragment = EditGeneralInfoFragment()

            // creates a Bundle which is carrying the arguments (prevPage,nextPage) and to set them to fragment
            fragment.arguments = buildArguments(previousPageTitle, nextPageTitle)
            return fragment
        }

        private fun buildArguments(previousPageTitle: String?, nextPageTitle: String?): Bundle {
            val bundle = Bundle()
            // Blank titles are stored as null, so onViewCreated hides the matching button.
            bundle.putString("prev_page", previousPageTitle.nullIfBlank())
            bundle.putString("next_page", nextPageTitle.nullIfBlank())
            return bundle
        }
    }

    var listener: PageNavigationListener? = null
        private set

    // used for synchronizing data with the full profile
    @Inject
    lateinit var communicator: EditProfileCommunicator

    // used for the camera permission
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    // manages the temporary files used for camera captures
    @Inject
    lateinit var tmpFileManager: TmpFileManager

    // creates the URI the camera writes its output to
    @Inject
    lateinit var uriGenerator: UriGenerator

    // tmp location of an image captured with camera, camera needs a destination
    // the crop pipeline need to read from that same path
    private var tempImageFile: File? = null

    private val bindingDelegate = viewBindingDefault<FragmentEditGeneralInfoBinding>()
    private var binding: FragmentEditGeneralInfoBinding by bindingDelegate

    // debounceJob is a coroutine job that acts as a debounce timer for the text fields in the general info form
    // debounce used to prevent unnecessary actions (like saving/committing data) on a UI component that fires events rapidly.
    private var debounceJob: Job? = null

    /**
     * This is registered as a property initializer because an activity-result launcher has to be
     * registered before the fragment reaches STARTED.
     */
    private val imagePicker =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            uri?.let { cropImage(it) }
        }

    override fun setNavigationListener(listener: PageNavigationListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditGeneralInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The capture file and the files the manager tracks are removed only when the fragment is
        // destroyed, so they outlive view recreation.
        tempImageFile?.let { tmpFileManager.deleteFile(it) }
        tmpFileManager.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A minimum length of 1 makes an empty name fail isTextValid, which stops updatePicture
        // from emitting.
        binding.firstName.minInputLength.value = 1
        binding.lastName.minInputLength.value = 1

        // next page button config
        val nextPageTitle = requireArguments().getString("next_page")
        binding.nextPageButton.buttonText.value = nextPageTitle
        binding.nextPageButton.isVisible = nextPageTitle != null
        // The listener is notified before the current form is emitted; neither step is awaited.
        binding.nextPageButton.setOnClickListener {
            listener?.onNextPage()
            updatePicture()
        }

        // prev page button config
        val prevPageTitle = requireArguments().getString("prev_page")
        binding.prevPageButton.buttonText.value = prevPageTitle
        binding.prevPageButton.isVisible = prevPageTitle != null
        binding.prevPageButton.setOnClickListener {
            listener?.onPreviousPage()
            updatePicture()
        }

        // load initial state from communicator
        bindState()

        // pick any new values from the change (ex, first name, last name, job, company)
        // and send them to the communicator
        val textFields = listOf(
            binding.firstName,
            binding.lastName,
            binding.job,
            binding.company
        )
        textFields.forEach { field ->
            field.setAfterTextChangedListener { afterTextChanged(field) }

        }

        // handle image options
        val imageViews = listOf(binding.addImageButton, binding.image)
        imageViews.forEach { it.setOnClickListener { i -> showImageOptions(i) } }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so no crop starts and the shown image is left
        // as it was.
        val isActivityResultOk = resultCode == Activity.RESULT_OK
        if (!isActivityResultOk) return
        // Camera result
        val isResultFromCamera = requestCode == REQUEST_IMAGE_CAPTURE
        // A camera result carries no data of its own; the photo is read from tempImageFile, which
        // launchCamera set before starting the capture. If that field is null, nothing happens.
        if (isResultFromCamera) {
            tempImageFile?.let { tempImageFile ->
                val uri = Uri.fromFile(tempImageFile)
                cropImage(uri)
            }
        }

        // The camera and crop branches need distinct request codes, because a camera result starts
        // a crop that comes back through this same method.
        val isResultFromCrop = data != null && requestCode == REQUEST_CROP
        if (isResultFromCrop) {
            val uri = UCrop.getOutput(data)
            onCropResult(uri)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val cameraPermissionRequested = requestCode == REQUEST_CAMERA_PERMISSION
        if (cameraPermissionRequested) {
            // This rechecks the permission instead of reading grantResults; if the permission was
            // denied, the camera simply does not open.
            launchCameraIfPermitted()
        }
    }

    // UCrop returns the cropped image URI → remove existing image -> display cropped image
    // -> updates communicator
    private fun onCropResult(data: Uri?) {
        if (data == null) return
        // Clearing the drawable first makes the view reload even when the crop output URI equals
        // the previous one.
        binding.image.setImageDrawable(null)
        binding.image.setImageURI(data)
        updatePicture(data)
    }

    // verifies if the app has camera permission by using a util helper -> calls the launchCamera if the app has access
    private fun launchCameraIfPermitted() {
        if (hasCameraPermission()) {
            launchCamera()
        }
    }

    //  creates a temp file -> gets its URI -> launches the camera with that URI as output
    private fun launchCamera() {
        try {
            // This is kept in a field so that the camera result and onDestroy can reach the same
            // file.
            tempImageFile = tmpFileManager.createTempFile(".jpg")

            // URI pointing to the temp image file; the camera writes its output there
            val uri = uriGenerator.createUri(requireContext(), tempImageFile!!)
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE)
        } catch (e: IOException) {
            Timber.d(e, "Error creating temp file!")
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "no image capture activity available")
        }
    }

    // used for update the changes
    private fun updatePicture(uri: Uri? = null, deletePicture: Boolean = false) {
        // An invalid first or last name blocks every emit, including picture changes and the
        // updates sent on page navigation.
        if (!isFormValid()) return

        val currentProfile = communicator.profile
        val currentImageUrl = currentProfile.imageUrl

        // Toggle placeholder / add button visibility when the picture is deleted or replaced
        if (uri != null || deletePicture) {
            binding.placeholderText.isVisible = deletePicture
            binding.addImageButton.isVisible = deletePicture
        }

        // Clear imageUrl only when removing a picture
        val imageUrl = if (deletePicture) null else currentImageUrl

        val updatedProfile = currentProfile.copy(
            firstName = binding.firstName.text,
            lastName = binding.lastName.text,
            imageUrl = imageUrl,
            job = binding.job.text.nullIfBlank(),
            company = binding.company.text.nullIfBlank(),
            // A picture picked earlier stays until it is replaced or removed
            updatedPicture = if (deletePicture) null else uri ?: currentProfile.updatedPicture
        )

        // send update -> push to profile
        communicator.emitProfile(updatedProfile)
    }

    private fun launchGalleryPicker() {
        imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * The list order fixes the indices: 0 is the gallery, 1 the camera, and 2 exists only when the
     * profile has a non-empty image URL, so "remove" is never offered without a picture.
     */
    private fun showImageOptions(it: View) {
        val imageOptions = mutableListOf<CharSequence>()

        val currentImageUrl = communicator.profile.imageUrl
        imageOptions.add(getString(PeopleRes.galleryOption))
        imageOptions.add(getString(PeopleRes.cameraOption))
        if (!currentImageUrl.isNullOrEmpty()) imageOptions.add(getString(PeopleRes.removePhotoOption))

        StyledAlertDialog(it.context)
            .setItems(imageOptions.toTypedArray()) { _, selected ->
                when (selected) {
                    0 -> launchGalleryPicker()
                    1 -> onTakePhotoClicked()
                    2 -> removePicture()
                }
            }
            .show()
    }

    // debounces text changes before pushing them to the communicator
    private fun afterTextChanged(view: ValidaTableTextFieldView) {
        // Only the last change within DELAY_MS survives. For example, typing three letters 200 ms
        // apart gives one update, 1000 ms after the last letter.
        cancelPendingJob()
        debounceJob = view.launchDelayedInViewLifecycle(DELAY_MS) {
            updatePicture()
        }
    }

    // launches a crop intent using the ImageCropper
    private fun cropImage(uri: Uri) {
        // If the fragment is detached, no crop is started.
        val context = this.context ?: return
        ImageCropper().createCrop(context, uri, appColoringManager.getColoring().primaryColor).start(context, this, REQUEST_CROP)
    }


    private fun removePicture() {
        // Resource 0 clears the view's image.
        binding.image.setImageResource(0)
        updatePicture(deletePicture = true)
    }

    private fun requestCameraPermission() = requestPermissions(cameraPermissions, REQUEST_CAMERA_PERMISSION)

    private fun cancelPendingJob() {
        debounceJob?.cancel()
        debounceJob = null
    }

    private fun onTakePhotoClicked() {
        val isCameraAccessGranted = hasCameraPermission()
        if (isCameraAccessGranted) {
            launchCamera()
        }
        else {
            requestCameraPermission()
        }
    }


    private fun hasCameraPermission() : Boolean {
        // A detached fragment reports the permission as not held.
        val context = this.context ?: return false
        return cameraPermissions.all { ViewUtils.hasPermission(context, it) }
    }


    // fills the firstName/lastName/job/company fields from the communicator's profile
    private fun bindState() {
        val profile = communicator.profile
        binding.firstName.text = profile.firstName
        binding.lastName.text = profile.lastName
        binding.job.text = profile.job.orEmpty()
        binding.company.text = profile.company.orEmpty()
        binding.placeholderText.text = profile.firstName.firstOrNull()?.toString().orEmpty()
        binding.placeholderText.isVisible = profile.imageUrl.isNullOrEmpty()
        binding.addImageButton.isVisible = profile.imageUrl.isNullOrEmpty()

        // load remote image (if url provided)
        GlideImageLoader.load(binding.image, profile.imageUrl)
    }

    // skips profile updates while the first or last name is invalid
    private fun isFormValid(): Boolean = binding.firstName.isTextValid()
            && binding.lastName.isTextValid()

}

private const val REQUEST_CAMERA_PERMISSION = 0

private const val REQUEST_IMAGE_CAPTURE = 1

/**
 * This must differ from REQUEST_IMAGE_CAPTURE, since both arrive in onActivityResult.
 */
private const val REQUEST_CROP = 123

/**
 * The debounce delay for text fields, in milliseconds.
 */
private const val DELAY_MS: Long = 1000
