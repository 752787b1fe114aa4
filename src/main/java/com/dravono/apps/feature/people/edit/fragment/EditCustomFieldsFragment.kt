/*
 * Shows one section's custom fields for editing, as one page of a multi-page profile editor. Once
 * the view exists it subscribes to the communicator's profile stream, and each emitted profile
 * refills the adapter with the fields under this fragment's section and redraws the event header.
 * Field edits and picked files go back through communicator.updateCustomField, so the list shown
 * changes only when the stream emits again. The section and the previous and next page titles come
 * from the arguments built by newInstance; a null title hides its button, and both buttons forward
 * to whatever PageNavigationListener the host has set.
 */
package com.dravono.apps.feature.people.edit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.customfield.ui.FieldListAdapter
import jalritec.MediaSource
import app.theme.AppColoring
import com.dravono.apps.core.common.nullIfBlank
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.customfields2.CustomField
import app.customfields2.CustomFieldValue
import app.customfields2.EditSection
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.fromHtml
import fileupload.FileUploadInfoResolver
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.databinding.FragmentEditCustomFieldsBinding
import com.dravono.apps.feature.people.edit.EditProfileCommunicator
import com.dravono.apps.feature.people.edit.EditableProfile
import javax.inject.Inject

class EditCustomFieldsFragment : ProfileEditFragmentBase(), EditFieldsHost, FieldListAdapter.FieldListCallbacks {

    @Inject
    lateinit var fileUploadInfoResolver: FileUploadInfoResolver

    @Inject
    lateinit var communicator: EditProfileCommunicator

    @Inject
    lateinit var mediaFieldMimeTypesProvider: MediaFieldMimeTypesProvider

    private var binding: FragmentEditCustomFieldsBinding by viewBinding()
    private val section by lazy { loadSection() }
    private var navigationListener: PageNavigationListener? = null

    private val adapter: FieldListAdapter = FieldListAdapter(this)
    /**
     * The field waiting for a picked file; onSelectFile sets it and the picker callback clears it
     * before anything else, so each pick updates at most one field.
     */
    private var pendingMediaField: CustomFieldValue? = null
    /**
     * Registered when the fragment is constructed. A cancelled pick (null uri) or a uri the
     * resolver returns null for leaves the field unchanged; an image becomes an Image source, any
     * other type a File source with the resolved name, both marked local.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val field = pendingMediaField ?: return@registerForActivityResult
        pendingMediaField = null

        if (uri == null) return@registerForActivityResult
        val fileUploadInfo = fileUploadInfoResolver.resolve(uri) ?: return@registerForActivityResult

        val uriString = uri.toString()
        val mediaSource = if (fileUploadInfo.isImage) {
            MediaSource.Image(url = uriString, isLocal = true)
        } else {
            MediaSource.File(url = uriString, fileName = fileUploadInfo.name, isLocal = true)
        }

        val updatedField = field.copy(mediaSource = mediaSource)
        communicator.updateCustomField(updatedField)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        adapter.coloring = coloring
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditCustomFieldsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fieldsRecyclerView.adapter = adapter
        binding.fieldsRecyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.nextPageButton.let {
            val nextPage = requireArguments().getString("next_page")
            it.buttonText.value = nextPage
            it.isVisible = nextPage != null
        }
        binding.nextPageButton.setOnClickListener {
            navigationListener?.onNextPage()
        }

        binding.prevPageButton.let {
            val prevPage = requireArguments().getString("prev_page")
            it.buttonText.value = prevPage
            it.isVisible = prevPage != null
        }
        binding.prevPageButton.setOnClickListener {
            navigationListener?.onPreviousPage()
        }

        communicator.observeProfile().subscribeBy(onNext = ::updateProfile).addToDisposables()
    }

    private fun updateProfile(profile: EditableProfile) {
        // A profile with no custom fields, or with none under this section, gives an empty list
        // rather than failing.
        val items: List<CustomField> = profile.customFields?.customFields?.get(section).orEmpty()
        val eventName = profile.customFields?.eventContext?.eventName.orEmpty()
        // The event name is wrapped in bold tags and the formatted string is parsed as HTML; a
        // missing event context gives an empty name.
        binding.headerText.text = getString(
            PeopleRes.custom_fields_event_title,
            "<b>$eventName</b>"
        ).fromHtml()
        adapter.setItems(items)
    }

    override fun setNavigationListener(listener: PageNavigationListener?) {
        navigationListener = listener
    }

    override fun onFieldChanged(field: CustomField) {
        communicator.updateCustomField(field)
    }

    override fun onSelectFile(field: CustomFieldValue) {
        pendingMediaField = field
        // The filter holds the image and video wildcards plus the document types that
        // MediaFieldMimeTypesProvider finds on this device.
        filePickerLauncher.launch(mediaFieldMimeTypesProvider.getMimeTypes().toTypedArray())
    }

    /**
     * Read on first use of section; an argument that is missing or not an EditSection makes the
     * cast throw.
     */
    private fun loadSection(): EditSection =
        requireArguments().getSerializable(KEY_SECTION) as EditSection

    companion object {
        private const val KEY_SECTION = "key_section"

        /**
         * Titles pass through nullIfBlank, and a null title hides the matching page button.
         */
        fun newInstance(section: EditSection, previousPageTitle: String?, nextPageTitle: String?) =
            EditCustomFieldsFragment().apply {
                arguments = createArguments(section, previousPageTitle, nextPageTitle)
            }

        private fun createArguments(section: EditSection, previousPageTitle: String?, nextPageTitle: String?) =
            Bundle().apply {
                putSerializable(KEY_SECTION, section)
                // These keys must match the ones read in onViewCreated, or both buttons stay
                // hidden.
                putString("prev_page", previousPageTitle.nullIfBlank())
                putString("next_page", nextPageTitle.nullIfBlank())
            }
    }
}
