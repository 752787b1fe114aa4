/*
 * Runs one page of a multi-page profile editor, where the user edits a biography and a list of
 * custom fields. Profiles arrive from the communicator's observable stream and fill the text field
 * and the field adapter. Biography edits are saved after a debounce, and field changes are sent
 * straight back through the same communicator. The previous and next buttons pass their clicks to
 * whatever listener was last given to setNavigationListener. For media fields, onSelectFile
 * remembers the field and starts a document picker, and the picker's result is applied to that
 * field.
 */
package com.dravono.apps.feature.people.edit.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.ColorIds
import app.presentation.ErrorMessageMapper
import app.presentation.StringIds
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.applyEditTextColors
import com.dravono.apps.core.ui.utils.fromHtml
import com.dravono.apps.core.ui.utils.observeText
import com.dravono.apps.core.ui.utils.observeTextDebounced
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.edit.EditProfileCommunicator
import com.dravono.apps.feature.people.edit.EditableProfile
import app.customfields2.CustomField
import app.customfields2.CustomFieldValue
import androidx.activity.result.contract.ActivityResultContracts
import app.customfield.ui.FieldListAdapter
import app.customfield.ui.LengthLimitFilter
import javax.inject.Inject
import jalritec.MediaSource
import app.theme.AppColoring
import rx.RxUtils
import fileupload.FileUploadInfoResolver
import zs.EditBioBinding

class EditBioFragment : PhoneEditFragmentBase(), NavigationListenerOwner, FieldListAdapter.FieldListCallbacks {

    companion object {

        /**
         * The same cap feeds both the input filter and the counter text, so the two always agree.
         */
        private const val MAX_BIO_CHARS = 5000

        /**
         * Blank titles are stored as null, which hides the matching navigation button in
         * onViewCreated.
         */
        fun newInstance(previousPageTitle: String?, nextPageTitle: String?): EditBioFragment =
            EditBioFragment().apply {
                arguments = Bundle().apply {
                    putString("prev_page", previousPageTitle.nullIfBlank())
                    putString("next_page", nextPageTitle.nullIfBlank())
                }
            }
    }

    private var binding: EditBioBinding by viewBinding()

    /**
     * Until a listener is set, button clicks do nothing because of the safe calls below.
     */
    var presenter: PageNavigationListener? = null
        private set

    private val fieldsAdapter = FieldListAdapter(this)

    private val nextPage: String? by lazy { requireArguments().getString("next_page") }
    private val prevPage: String? by lazy { requireArguments().getString("prev_page") }

    @Inject
    lateinit var communicator: EditProfileCommunicator
    @Inject
    lateinit var profileRepository: ErrorMessageMapper
    @Inject
    lateinit var fileUploadInfoResolver: FileUploadInfoResolver

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.aboutMeEditText.applyEditTextColors(coloring)
        fieldsAdapter.coloring = coloring
    }

    override fun setNavigationListener(listener: PageNavigationListener?) {
        presenter = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = EditBioBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextPageButton.buttonText.value = nextPage
        binding.nextPageButton.visibility = if (nextPage != null) View.VISIBLE else View.GONE
        binding.nextPageButton.setOnClickListener {
            presenter?.onNextPage()
        }
        binding.prevPageButton.buttonText.value = prevPage
        binding.prevPageButton.visibility = if (prevPage != null) View.VISIBLE else View.GONE
        binding.prevPageButton.setOnClickListener {
            presenter?.onPreviousPage()
        }

        setupAboutMeField()

        binding.aboutMeEditText.observeText { updateCharCounter() }

        // Every emission replaces both the biography text and the custom field list, and the
        // subscription is added to the fragment's disposables.
        RxUtils.subscribeUi(communicator.observeProfile()) {
            updateProfile(it)
        }.addToDisposables()

        // Saves one value per pause of 500 ms. Typing "abc" quickly gives a single
        // saveBiography("abc") call rather than three.
        binding.aboutMeEditText.observeTextDebounced(500L) {
            saveBiography(it.toString())
        }

        binding.fieldsRecyclerView.adapter = fieldsAdapter
        binding.fieldsRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onFieldChanged(field: CustomField) {
        communicator.updateCustomField(field)
    }

    private var pendingMediaField: CustomFieldValue? = null

    @Inject
    lateinit var mediaFieldMimeTypesProvider: MediaFieldMimeTypesProvider

    /**
     * Activity result launchers must be registered before the fragment is started, so this one is
     * created at construction. The pending field is cleared before the uri check, so a cancelled
     * pick (null uri) or a uri the resolver cannot handle leaves no stale field for the next
     * result.
     */
    private val mediaPicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val field = pendingMediaField ?: return@registerForActivityResult
        pendingMediaField = null
        if (uri == null) return@registerForActivityResult
        val fileUploadInfo = fileUploadInfoResolver.resolve(uri) ?: return@registerForActivityResult
        // Images and other files become different media sources; both keep the uri string and are
        // marked local.
        val mediaSource = if (fileUploadInfo.isImage) {
            MediaSource.Image(uri.toString(), isLocal = true)
        } else {
            MediaSource.File(uri.toString(), fileUploadInfo.name, isLocal = true)
        }
        communicator.updateCustomField(field.copy(mediaSource = mediaSource))
    }

    /**
     * The field is held until the picker returns, because the result callback receives only a uri.
     */
    override fun onSelectFile(field: CustomFieldValue) {
        pendingMediaField = field
        mediaPicker.launch(mediaFieldMimeTypesProvider.getMimeTypes().toTypedArray())
    }

    private fun updateProfile(profile: EditableProfile) {
        setBiographyText(profile.biography)
        // Only the fields stored under the null key are shown on this page.
        val customFields = profile.customFields?.customFields?.get(null).orEmpty()
        fieldsAdapter.setItems(customFields)

        binding.eventNameText.text =
            getString(PeopleRes.single_event_title, "<b>${profile.customFields?.eventContext?.eventName}</b>").fromHtml()
        // The section title, event name and list are shown or hidden together, depending on
        // whether any fields exist.
        for (v in listOf(binding.fieldsTitle, binding.eventNameText, binding.fieldsRecyclerView)) {
            v.isVisible = customFields.isNotEmpty()
        }
    }

    private fun setBiographyText(biography: String?) {
        // Blank text counts as null, so a field holding only spaces is not reset by a null
        // biography. When the text already matches, setText is skipped, so the user's current
        // input is kept.
        if (biography != binding.aboutMeEditText.text.toString().nullIfBlank()) {
            binding.aboutMeEditText.setText(biography)
        }
    }

    private fun saveBiography(updatedBiography: String) {
        // Whitespace-only input is saved as null, and nothing is emitted when the value is
        // unchanged. For example, changing "  " to "   " emits nothing.
        val sanitizedBiography = updatedBiography.nullIfBlank()
        val profile = communicator.profile
        if (profile.biography == sanitizedBiography) return

        val updatedProfile = profile.copy(biography = sanitizedBiography)
        communicator.emitProfile(updatedProfile)
    }

    private fun setupAboutMeField() {
        val aboutMeEditText = binding.aboutMeEditText

        // The filter caps input at MAX_BIO_CHARS and is given the label, the counter and the error
        // color it uses once the limit is reached.
        aboutMeEditText.filters = arrayOf<InputFilter>(
            LengthLimitFilter(
                maxLength = MAX_BIO_CHARS,
                exceededColor = requireContext().resolveColor(ColorIds.error_color),
                aboutMeEditText,
                binding.aboutMeLabel,
                binding.charCounter
            )
        )
        // Fills the counter at setup, before any text change has triggered it.
        updateCharCounter()
    }

    /**
     * Reads the current length on each call. With 120 characters, the string resource is formatted
     * with "120" and "5000".
     */
    private fun updateCharCounter() {
        binding.charCounter.text = requireContext().getString(
            StringIds.character_count,
            binding.aboutMeEditText.text.length.toString(),
            MAX_BIO_CHARS.toString()
        )
    }
}
