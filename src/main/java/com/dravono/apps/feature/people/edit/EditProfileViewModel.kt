/*
 * Saves an edited profile and posts its progress as view state. The first profile from the
 * communicator is stored and submitted. Submitting uploads a new avatar if there is one, then
 * updates the user, then uploads pending custom-field media and saves the pending custom fields.
 * The screen moves from UPDATING to UPDATED, or to UPDATE_ERROR at the first failure.
 */
package com.dravono.apps.feature.people.edit

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_PhoneNumberEnum
import com.dravono.apps.android.coreapi.type.Core_PhoneNumberInput
import com.dravono.apps.android.coreapi.type.Core_SocialNetworkInput
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.core.common.toUri
import com.dravono.apps.core.data.SocialNetworkMapper
import com.dravono.apps.core.data.UserRepositoryImpl
import com.dravono.apps.core.data.repository.UploadRepository
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import app.customfields.CustomFieldMapper
import app.customfields2.CustomField
import app.customfields2.CustomFieldValue
import fields.convert.MediaValueConverter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import social.SocialMediaItem
import javax.inject.Inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class EditProfileViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val userRepository: UserRepositoryImpl,
    private val fileRepository: UploadRepository,
    private val customFieldInputConverter: CustomFieldMapper,
    private val mediaFieldValueConverter: MediaValueConverter,
    private val socialNetworkTypeConverter: SocialNetworkMapper
) : BaseViewModel<EditProfileViewState>(baseDependencies) {

    /**
     * Holds the submission in flight, so a new submission can cancel the one before it.
     */
    private var disposable: Disposable? = null
    /**
     * Must be set through updateProfile before submitProfileUpdate runs, or reading it throws.
     */
    private lateinit var profile: EditableProfile

    init {
        postState(EditProfileViewState(EditProfileViewState.State.IDLE))
    }

    /**
     * Replaces each field with the uploaded field that has the same id and keeps the rest. If ids
     * repeat, find takes the first match.
     */
    private fun mergeUpdatedFields(fields: EditableCustomFields, toUpdate: List<CustomField>) : EditableCustomFields {
        val updatedCustomFields = fields.customFields.mapValues { (_, listFields) ->
            listFields.map { field ->
                toUpdate.find { updated -> updated.id == field.id } ?: field
            }
        }
        return fields.copy( customFields = HashMap(updatedCustomFields))
    }

    private fun updateProfile(profile: EditableProfile) {
        this.profile = profile
        submitProfileUpdate()
    }

    private fun uploadCustomFieldFiles(fields: EditableCustomFields): Single<EditableCustomFields> {
        // Only CustomFieldValue fields whose media URL is set and does not start with http are
        // uploaded. Fields with no URL are skipped. Uploads run concurrently through Single.merge,
        // so results can arrive in any order, and they are merged back by id. With nothing to
        // upload, the list is empty and the fields come back unchanged. Any failed upload fails
        // the whole Single.
        return fields.customFields.values
            .flatten()
            .filterIsInstance(CustomFieldValue::class.java)
            // Upload only files that are not already uploaded (http)
            .filter { field -> field.mediaSource?.url?.startsWith("http") == false }
            .mapNotNull { field -> 
                field.mediaSource?.url?.takeIf { url -> !url.startsWith("http") }?.let { url ->
                    fileRepository
                        .uploadFile(url.toUri())
                        .map { uploaded -> 
                            val updatedValue = mediaFieldValueConverter.toMediaValue(uploaded.fileUrl, uploaded.mimeType)
                            // The uploaded URL now starts with http, so this field is not uploaded
                            // again on a later submit.
                            field.copy(mediaSource = updatedValue) 
                        }
                }
            }
            .let { tasks -> Single.merge(tasks) }
            .toList()
            .map { updated -> mergeUpdatedFields(fields, updated) }
    }

    private fun uploadAvatar(profile: EditableProfile): Single<EditableProfile> {
        // With no new picture, the profile passes through unchanged. Otherwise the uploaded URL
        // replaces imageUrl.
        val updatedPicture = profile.updatedPicture ?: return Single.just(profile)

        return userRepository
            .getUploadedUrl(updatedPicture)
            .map { url -> profile.copy(imageUrl = url) }
    }

    private fun saveUserProfile(profile: EditableProfile): Completable {
        // Stays null when the profile has no social media, and is then sent as a present null.
        val socialMedias = profile.socialMedia?.map { socialMedia -> socialMedia.toSocialNetworkInput() }
        val mobile = Core_PhoneNumberInput(Core_PhoneNumberEnum.MOBILE, value = Optional.Present(profile.mobileNumber))
        val landline = Core_PhoneNumberInput(Core_PhoneNumberEnum.LANDLINE, value = Optional.Present(profile.landlineNumber))
        // Both phone entries are always sent, even if a number is null.
        val phones = listOf(mobile, landline)
        // Gives an empty list when there is no address or takeIfNotEmpty returns null.
        val addresses = listOfNotNull(profile.address?.takeIfNotEmpty()?.toAddressInput())

        return userRepository
            .updateUser(
                Core_UserInput(
                    firstName = Optional.Present(profile.firstName),
                    lastName = Optional.Present(profile.lastName),
                    email = Optional.Present(profile.email),
                    jobTitle = Optional.Present(profile.job),
                    profilePhoto = Optional.Present(profile.imageUrl),
                    organization = Optional.Present(profile.company),
                    website = Optional.Present(profile.website),
                    addresses = Optional.Present(addresses),
                    phones = Optional.Present(phones),
                    socialNetworks = Optional.Present(socialMedias),
                    biography = Optional.Present(profile.biography)
                )
            )
    }

    private fun SocialMediaItem.toSocialNetworkInput(): Core_SocialNetworkInput {
        // Null values become Absent, so they are left out of the input.
        return Core_SocialNetworkInput(Optional.presentIfNotNull(socialNetworkTypeConverter.toSocialNetworkEnum(network.toDomainModel())), Optional.presentIfNotNull(identifier))
    }

    private fun saveCustomFields(fields: EditableCustomFields?): Completable {
        // A profile without custom fields has nothing to save, so this completes at once.
        if (fields == null) {
            return Completable.complete()
        }
        // Custom fields that the converter returns null for are dropped. If nothing is pending,
        // updateEventPerson is still called, with an empty list.
        return uploadCustomFieldFiles(fields)
            .map(PendingFieldsMapper)
            .map { pending -> pending.mapNotNull { field -> customFieldInputConverter.toInput(field) } }
            .flatMapCompletable { fieldsInput -> userRepository
                .updateEventPerson(
                    fields.eventContext.eventPersonId,
                    fieldsInput,
                )
                .ignoreElement()
            }
    }

    /**
     * Only the first profile is taken, and debounce then delays it by 100 ms before it is
     * submitted.
     */
    fun bindCommunicator(communicator: EditProfileCommunicator) {
        addDisposable(communicator
            .observeProfile()
            .take(1)
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeBy { updateProfile(it) }
        )
    }

    private fun onProfileUpdated() {
        Timber.d("User profile updated!")
        postState(EditProfileViewState(EditProfileViewState.State.UPDATED))
    }

    private fun onUpdateError(throwable: Throwable) {
        Timber.d(throwable, "Update profile error!")
        
        // A GraphQL error message is preferred. Any other throwable is mapped to a message.
        val errorMessage = (throwable as? GraphQlException)?.errorMessage
            ?: errorMessageMapper.getErrorMessage(throwable)
        postState(EditProfileViewState(EditProfileViewState.State.UPDATE_ERROR, errorMessage))
    }

    fun submitProfileUpdate() {
        // Cancelling the previous run means only the latest submission can post UPDATED or
        // UPDATE_ERROR.
        disposable?.dispose()
        Timber.e("Update profile: $profile")
        postState(EditProfileViewState(EditProfileViewState.State.UPDATING))
        // The steps run in order. If the avatar or user save fails, custom fields are not saved.
        // The customFields value is read when this chain is built.
        disposable = uploadAvatar(profile)
            .flatMapCompletable { saveUserProfile(it) }
            .andThen(saveCustomFields(profile.customFields))
            .subscribeBy(
                onError = this::onUpdateError,
                onComplete = this::onProfileUpdated
            )
    }

    // Collects the fields of all sections that still have pending changes
    private object PendingFieldsMapper : io.reactivex.rxjava3.functions.Function<EditableCustomFields, List<CustomField>> {
        /**
         * Flattens every section and keeps only the fields marked pending.
         */
        override fun apply(t: EditableCustomFields): List<CustomField> {
            return t.customFields.values
                .flatten()
                .filter { it.isPending }
        }
    }

}
