/*
 * Shows the card image from the navigation arguments next to a contact form that is prefilled from
 * the view model's person, then submits the edited form to create a contact. The view state flows
 * into renderContent, which fills the form once per distinct person, switches between the loading
 * animation and the form, and reacts once to each created contact. The name, company, title,
 * website and email inputs are views, while the two phone numbers are Compose state edited by
 * country picker fields. Saving checks the form fields first, then the phones, shows a toast for
 * the first problem, and otherwise hands a ScanCardContactData to the view model. The view model
 * comes from a nested factory that builds OcrInitParams from the same navigation arguments.
 */
package com.dravono.apps.feature.scan.card.edit

import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.people.PersonStatusDetails
import app.people.User
import components.contentInAppThemeWithManager
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.compose.components.validatabletextfield.ValidaTableTextFieldView
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.feature.scan.base.EventInfo
import com.dravono.apps.feature.scan.databinding.FragmentOcrBinding
import app.exhibitor.navigation.ExhibitorNavigator
import app.R
import phone.country.CountryPickerField
import phone.country.CountryPickerState
import theme.Spacing

@AndroidEntryPoint
class OCRFragment : BaseOcrFragment<OCRViewState, OcrViewModel>(), ToolbarProvider {
    private var binding: FragmentOcrBinding by viewBinding()
    private val navArgsLazy: Lazy<OCRFragmentArgs> = lazy { createNavArgs() }
    /**
     * Kept on the fragment, not the view, so the phone state outlives view recreation; being
     * Compose state, each write recomposes the picker that reads it.
     */
    private val landlinePhoneData = mutableStateOf(CountryPickerState())
    private val mobilePhoneData = mutableStateOf(CountryPickerState())
    /**
     * Reset in onDestroyView so that a recreated view, whose inputs start empty, is filled again
     * on the next render.
     */
    private var formPopulated = false
    private var populatedPerson: ContactPerson? = null
    /**
     * Id of the last created contact already acted on; saved in the instance state so that a
     * recreated fragment does not repeat the profile navigation for the same view state.
     */
    private var handledContactId: String? = null
    private val handledContactIdKey = "handled_contact_id"

    @Inject lateinit var navigator: ExhibitorNavigator
    @Inject lateinit var communicator: EventInfo
    @Inject lateinit var viewModelFactory: OcrViewModel.OcrViewModelFactory

    // True when none of the required fields is blank
    private val isFormEmpty: Boolean
        get() =
            getValidatedFields().all { it.text.isNotBlank() }

    private val navArgs
        get() = navArgsLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentOcrBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before any render so the duplicate check in renderContent already holds after
        // recreation.
        savedInstanceState?.getString(handledContactIdKey)?.let { handledContactId = it }
        getToolbar().title = ""
        binding.cardImageView.setImageURI(Uri.parse(navArgs.cardUri))

        for (input in getValidatedFields()) {
            // Every text change in a required field re-evaluates whether the save button is
            // clickable.
            input.setAfterTextChangedListener { updateSaveButton() }
        }
        binding.contactInfo.phoneNumbersComposeView.apply {
            // Ties the composition to the view lifecycle, so it is disposed together with the view
            // rather than with the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
            )
            setContent {
                PhoneNumberCountryCodePickersView()
            }
        }
        binding.saveButton.setOnClickListener { validateAndSave() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        formPopulated = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null id is stored as well, which simply restores nothing.
        outState.putString(handledContactIdKey, handledContactId)
    }

    /**
     * The three required fields; updateSaveButton and the text listeners both depend on this exact
     * list.
     */
    private fun getValidatedFields(): List<ValidaTableTextFieldView> {
        return listOf(
            binding.personalInfo.firstNameInput,
            binding.personalInfo.lastNameInput,
            binding.contactInfo.emailInput
        )
    }

    private fun updateSaveButton() {
        // Clickable only when first name, last name and email are all non-blank; the email format
        // is checked later, on save.
        val isClickable = isFormEmpty
        binding.saveButton.isClickable = isClickable
        binding.saveButton.setTextColor(ContextCompat.getColor(requireContext(), getSaveButtonColor(isClickable)))
    }

    private fun getSaveButtonColor(isClickable: Boolean): Int =
        if (isClickable) R.color.save_button_enabled else R.color.save_button_disabled

    private fun validateAndSave() {
        val contactResult = validateFields()
        val phoneResult = getPhoneType()

        // Field errors win over phone errors: with a blank first name and an invalid mobile
        // number, only the first name toast appears, even though getPhoneType has already run.
        when (contactResult) {
            is ContactFormResult.Success -> {
                when (phoneResult) {
                    is PhoneNumberResult.PhoneTypeError -> showMissingPhoneError()
                    PhoneNumberResult.PhoneSuccess -> submitSuccess(contactResult)
                }
            }
            is ContactFormResult.FieldError -> showFieldError(contactResult.field)
        }
    }

    private fun showMissingPhoneError() = showToast(
        requireContext(),
        requireContext().getString(R.string.error_phone_number_invalid)
    )

    private fun showFieldError(field: ContactField) = showToast(
        requireContext(),
        getString(getFieldErrorRes(field))
    )

    private fun getFieldErrorRes(field: ContactField): Int = when (field) {
        ContactField.FirstName -> R.string.error_first_name_missing
        ContactField.LastName -> R.string.error_last_name_missing
        ContactField.Email -> R.string.error_email_invalid
    }

    private fun getPhoneType(): PhoneNumberResult {
        return when {
            // Landline is checked before mobile, so when both are invalid the result names the
            // landline.
            isPhoneNumberInvalid(landlinePhoneData.value) ->
                PhoneNumberResult.PhoneTypeError(PhoneType.Landline)

            isPhoneNumberInvalid(mobilePhoneData.value) ->
                PhoneNumberResult.PhoneTypeError(PhoneType.Mobile)

            else -> PhoneNumberResult.PhoneSuccess
        }
    }

    private fun isPhoneNumberInvalid(phoneNumberData: CountryPickerState) =
        !phoneNumberData.isValid

    private fun validateFields(): ContactFormResult {
        // Checks stop at the first failure in the order first name, last name, email; an email is
        // accepted only if it is non-blank and matches the platform's email pattern.
        return when {
            getFirstName().isBlank() ->
                ContactFormResult.FieldError(ContactField.FirstName)
            getLastName().isBlank() ->
                ContactFormResult.FieldError(ContactField.LastName)
            !isValidEmail(getEmail()) ->
                ContactFormResult.FieldError(ContactField.Email)
            else ->
                ContactFormResult.Success(
                    firstName = getFirstName(),
                    lastName = getLastName(),
                    email = getEmail()
                )
        }
    }


    @Composable
    private fun PhoneNumberCountryCodePickersView() {
        contentInAppThemeWithManager(appColoringManager = appColoringManager) {
            // Two pickers of equal weight share the row; text and isValid are passed as lambdas,
            // so the state is read inside each picker, and onValueChange writes the new state
            // back.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.s),
            ) {
                CountryPickerField(
                    label = stringResource(R.string.landline_phone_label),
                    modifier = Modifier.weight(1f),
                    text = { landlinePhoneData.value.text },
                    isValid = { landlinePhoneData.value.isValid },
                    onValueChange = { landlinePhoneData.value = it },
                )
                CountryPickerField(
                    label = stringResource(R.string.mobile_phone_label),
                    modifier = Modifier.weight(1f),
                    text = { mobilePhoneData.value.text },
                    isValid = { mobilePhoneData.value.isValid },
                    onValueChange = { mobilePhoneData.value = it },
                )
            }
        }
    }

    private fun isValidEmail(email: String): Boolean {
        return email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * requireArguments throws if the fragment was created without arguments; navArgsLazy defers
     * this until the first use of navArgs.
     */
    private fun createNavArgs(): OCRFragmentArgs = OCRFragmentArgs.fromBundle(requireArguments())

    /**
     * The form is rewritten from viewState.person on first render or when the person changes. When person is null, both
     * phone numbers are reset to an empty string.
     */
    override fun renderContent(viewState: OCRViewState) {
        // The comparison uses ContactPerson equality; renders that change only the loading flag or
        // the created contact leave the user's edits alone.
        if (!formPopulated || viewState.person != populatedPerson) {
            populateForm(viewState.person)
            populatedPerson = viewState.person
            formPopulated = true
        }

        viewState.contactCreated?.let { contactCreated ->
            val contactId = contactCreated.contactId.toString()
            // The same contactCreated may arrive in several renders, for example after a loading
            // change; only the first one for a given id is handled.
            if (contactId == handledContactId) return@let
            handledContactId = contactId
            // The communicator is told about the created contact even when no profile is opened
            // below.
            communicator.setContactCreated(true)

            // A profile is opened only when the state also holds a person; the user is built from
            // the created contact's id and data with status RECORD.
            if (viewState.person != null) {
                startActivity(navigator.openPersonProfile(
                    context = requireContext(),
                    user = User.PersonSourceNone(
                        id = contactCreated.contactId,
                        data = contactCreated.simplePersonData,
                        status = PersonStatusDetails.RECORD
                    )
                ))
            }
        }

        with(binding) {
            // While loading, only the animation shows; otherwise the form and the save button
            // return.
            lottieView.visibility =
                if (viewState.isLoading) View.VISIBLE else View.GONE
            scrollView.visibility =
                if (lottieView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            saveButton.visibility =
                if (lottieView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Runs on every render, so the button also reflects texts set by populateForm.
        updateSaveButton()
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbarView
    }

    override fun createViewModel(): OcrViewModel {
        // This fragment is both the saved state owner and the source of the injected assisted
        // factory.
        return ViewModelProvider(
            this,
            OCRViewModelFactory(this, this.arguments, this)
        ).get(OcrViewModel::class.java)
    }

    private fun populateForm(user: ContactPerson?) {
        with(binding) {
            personalInfo.firstNameInput.setText(user?.firstName)
            personalInfo.lastNameInput.setText(user?.lastName)
            // copy replaces only the state's first constructor parameter and keeps its other
            // properties; a null person or a missing number becomes an empty string.
            mobilePhoneData.value = mobilePhoneData.value.copy(user?.mobilePhone ?: "")
            landlinePhoneData.value = landlinePhoneData.value.copy(user?.landlinePhone ?: "")
            // Text inputs receive null when the person or the property is null.
            personalInfo.companyInput.setText(user?.company)
            personalInfo.jobTitleInput.setText(user?.jobTitle)
            contactInfo.websiteInput.setText(user?.website)
            contactInfo.emailInput.setText(user?.email)
        }
    }

    private fun getFirstName(): String = binding.personalInfo.firstNameInput.text
    private fun getLastName(): String = binding.personalInfo.lastNameInput.text
    private fun getEmail(): String = binding.contactInfo.emailInput.text
    private fun getLandlinePhoneData(): CountryPickerState = landlinePhoneData.value
    private fun getMobilePhoneData(): CountryPickerState = mobilePhoneData.value

    private fun submitSuccess(contactFormResult: ContactFormResult.Success) {
        // Validation has already passed by the time this runs; the result of the request comes
        // back through the view state's contactCreated.
        viewModel.createContact(buildContactRequest(contactFormResult))
    }


    /**
     * The validated first name, last name and email come from the Success result, while the
     * optional inputs and both phone texts are read here and passed through nullIfBlank.
     */
    private fun buildContactRequest(contactFormResult: ContactFormResult.Success) =
        ScanCardContactData(
            firstName = contactFormResult.firstName,
            lastName = contactFormResult.lastName,
            email = contactFormResult.email,
            jobTitle = binding.personalInfo.jobTitleInput.text.nullIfBlank(),
            company = binding.personalInfo.companyInput.text.nullIfBlank(),
            landline = with(getLandlinePhoneData()) { text.nullIfBlank() },
            mobilePhone = with(getMobilePhoneData()) { text.nullIfBlank() },
            website = binding.contactInfo.websiteInput.text.nullIfBlank(),
        )

    class OCRViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArguments: Bundle?,
        private val fragment: OCRFragment,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArguments) {

        // The assisted factory is called for any requested class, so the cast assumes it is only
        // asked for OcrViewModel.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The key, class and SavedStateHandle are not used; the parameters come from the
            // fragment's navigation arguments, which a nested class can read although they are
            // private.
            return fragment.viewModelFactory.create(
                OcrInitParams(
                    communityId = fragment.navArgs.communityId,
                    eventId = fragment.navArgs.eventId,
                    cardUri = fragment.navArgs.cardUri,
                )
            ) as T
        }
    }
}
