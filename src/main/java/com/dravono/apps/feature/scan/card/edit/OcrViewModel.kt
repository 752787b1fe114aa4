/*
 * Drives the business-card scan. On initialization it uploads the card image, sends the uploaded
 * URL for text extraction and shows the extracted person in the form. createContact then saves the
 * edited contact together with the stored photo URL, and posts either the created contact or an
 * error. Every update goes through postState, and the init block posts a loading state when the
 * object is built. uploadedPhotoUrl is the only value the upload flow and the save flow share: the
 * upload writes it and the save reads it.
 */
package com.dravono.apps.feature.scan.card.edit

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.ScanCardRepository
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import app.eventperson.domain.ConnectionContactData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import people.SimplePersonDataConverter
import timber.log.Timber

class OcrViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted private val initData: OcrInitParams,
    private val userRepository: ContentRepository2,
    private val ocrContactRepository: ScanCardRepository,
    private val simplePersonDataConverter: SimplePersonDataConverter,
) : BaseViewModel<OCRViewState>(baseDependencies) {

    /**
     * Set as soon as the upload succeeds, even if extraction then fails. It stays null if the
     * upload fails, and is then passed to saveContact as null.
     */
    private var uploadedPhotoUrl: String? = null

    @AssistedFactory
    interface OcrViewModelFactory {
        fun create(params: OcrInitParams): OcrViewModel
    }

    init {
        postState(OCRViewState(isLoading = true))
    }

    override fun onInitialize() {
        super.onInitialize()
        // The event id goes to the base class before the upload starts; createContact later passes
        // eventIdOrNull to saveContact.
        setEventId(initData.eventId)
        uploadPhotoAndOcr()
    }

    /**
     * Maps the entered form data back to a ContactPerson so the form keeps the user's input while
     * the save runs. Names and email are copied without a fallback, and the other nullable fields
     * become empty strings.
     */
    private fun toPersonFromContact(data: ScanCardContactData) = ContactPerson(
        firstName = data.firstName,
        lastName = data.lastName,
        email = data.email,
        city = data.city ?: "",
        address = data.address ?: "",
        state = data.state ?: "",
        country = data.country ?: "",
        company = data.company ?: "",
        // Kept so the form, redrawn from this person while saving, still shows them.
        jobTitle = data.jobTitle ?: "",
        website = data.website ?: "",
        mobilePhone = data.mobilePhone ?: "",
        landlinePhone = data.landline ?: "",
    )

    /**
     * OCR may miss any field, so each missing value becomes an empty string. Job title, website
     * and phone numbers are not set here and are left to ContactPerson's defaults.
     */
    private fun toPersonFromOcr(data: OcrPersonData) = ContactPerson(
        firstName = data.firstName ?: "",
        lastName = data.lastName ?: "",
        email = data.emailAddress ?: "",
        city = data.city ?: "",
        address = data.address ?: "",
        state = data.state ?: "",
        country = data.country ?: "",
        company = data.company ?: "",
    )

    /**
     * Builds a fresh state rather than copying, so errorCode returns to DEFAULT and errorMessage
     * to null, while the person already shown is kept.
     */
    private fun showContactCreated(contactData: ConnectionContactData) {
        postState(
            OCRViewState(
                person = state.person,
                isLoading = false,
                contactCreated = ContactCreated(
                    contactId = contactData.id,
                    simplePersonData = simplePersonDataConverter.convert(contactData.publicPersonData.data),
                )
            )
        )
    }

    private fun showScannedPerson(data: OcrPersonData) {
        postState(OCRViewState(person = toPersonFromOcr(data), isLoading = false))
    }

    private fun showContactError(throwable: Throwable) {
        Timber.d(throwable, "Error creating the contact!")
        // A GraphQlException's userMessage takes priority. Any other error, or a null userMessage,
        // falls back to errorMessageMapper.getErrorMessage.
        val message = (throwable as? GraphQlException)?.userMessage
            ?: errorMessageMapper.getErrorMessage(throwable)
        // copy keeps the person currently shown, so the form still holds the user's input after a
        // failed save.
        postState(
            state.copy(
                isLoading = false,
                errorCode = OcrErrorCode.CREATE_CONTACT_ERROR,
                errorMessage = message,
            )
        )
    }

    /**
     * Unlike showContactError, no GraphQlException message is checked; the mapper alone supplies
     * the text. Upload failures also end here, since upload and extraction share one runCatching.
     */
    private fun showOcrError(throwable: Throwable) {
        Timber.d(throwable, "Error creating the OCR contact!")
        val message = errorMessageMapper.getErrorMessage(throwable)
        postState(
            state.copy(
                isLoading = false,
                errorCode = OcrErrorCode.CREATE_OCR_ERROR,
                errorMessage = message,
            )
        )
    }

    private fun uploadPhotoAndOcr() {
        viewModelScope.launch {
            // Upload and extraction run in one runCatching, so a failure in either step leads to
            // showOcrError and no scanned person is posted.
            runCatching {
                // await suspends on the repository's Rx result until the upload returns its URL.
                val uploadedImage = userRepository.getUploadedUrl(Uri.parse(initData.cardUri)).await()
                uploadedPhotoUrl = uploadedImage
                ocrContactRepository.extractContactFromImage(uploadedImage)
            }
                .onSuccess { showScannedPerson(it) }
                .onFailure { showOcrError(it) }
        }
    }

    /**
     * Posts a loading state built from the entered data first, so the form shows it during the
     * save.
     */
    fun createContact(contact: ScanCardContactData) {
        postState(
            OCRViewState(
                person = toPersonFromContact(contact),
                isLoading = true,
            )
        )
        viewModelScope.launch {
            runCatching {
                // uploadedPhotoUrl is null here if the upload failed.
                ocrContactRepository.saveContact(uploadedPhotoUrl, contact, eventIdOrNull, initData.communityId)
            }
                .onSuccess { showContactCreated(it) }
                .onFailure { showContactError(it) }
        }
    }
}
