/*
 * Edits the contact details of a shared profile and writes each change back to it while the user
 * types. onCreateView inflates the binding. onViewCreated sets up the previous and next buttons
 * from the fragment arguments, hosts two Compose picker fields, fills every field from the profile
 * through bindContact, and only then attaches change listeners to the text fields. Every edit or
 * pick goes through debounceSave, which keeps one pending job and runs saveContact once input
 * pauses. saveContact writes nothing while either picker state is invalid.
 */
package com.dravono.apps.feature.people.edit.fragment

import components.contentInAppThemeWithManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.ui.base.viewBindingDefault
import com.dravono.apps.core.ui.compose.components.validatabletextfield.ValidaTableTextFieldView
import com.dravono.apps.core.ui.utils.launchDelayedInViewLifecycle
import com.dravono.apps.core.ui.utils.recursiveChildren
import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.people.databinding.FragmentEditContactBinding
import com.dravono.apps.feature.people.edit.EditProfileCommunicator
import javax.inject.Inject
import app.people.Address2
import theme.Spacing
import phone.country.CountryPickerField
import phone.country.CountryPickerState
import kotlinx.coroutines.Job

class EditContactDetailsFragment : LinksEditFragmentBase(), NavigationListenerOwner {
    /**
     * Stays null until setNavigationListener is called, so taps on the nav buttons do nothing
     * before then.
     */
    private var navigationListener: PageNavigationListener? = null

    override fun setNavigationListener(listener: PageNavigationListener?) {
        navigationListener = listener
    }

    @Inject
    lateinit var communicator: EditProfileCommunicator

    /**
     * Holds at most one pending save, which is replaced by each new edit.
     */
    private var afterTextChangedJob: Job? = null

    private var binding by viewBindingDefault<FragmentEditContactBinding>()

    /**
     * Both picker states are Compose state, so assigning them in onValueChange or bindContact
     * recomposes the fields that read them.
     */
    private var phoneNumberState by mutableStateOf(CountryPickerState())

    private var countryCodeState by mutableStateOf(CountryPickerState())

    private fun saveContact() {
        if (!isInputValid()) {
            return
        }
        // Copies the current profile, so any profile property not listed here keeps its value.
        // Blank text is stored as null through nullIfBlank.
        val profile = communicator.profile
        communicator.profile = profile.copy(
            mobileNumber = countryCodeState.text.nullIfBlank(),
            landlineNumber = phoneNumberState.text.nullIfBlank(),
            email = binding.firstNameView.text.nullIfBlank(),
            website = binding.websiteView.text.nullIfBlank(),

            address = Address2(
                street = binding.street1View.text.nullIfBlank(),
                zipCode = binding.street2View.text.nullIfBlank(),
                state = binding.stateView.text.nullIfBlank(),
                city = binding.cityView.text.nullIfBlank(),
                country = binding.countryView.text.nullIfBlank(),
            ).takeIfNotEmpty()
        )
    }

    // Saves the contact once the input has been idle for a second.
    private fun debounceSave(view: View) {
        // Cancelling first means only the last edit in a burst saves. For example, three
        // keystrokes 300 ms apart cancel two jobs and save once, 1000 ms after the last keystroke.
        cancelAfterTextChangedJob()
        afterTextChangedJob = view.launchDelayedInViewLifecycle(1000L) {
            saveContact()
        }
    }

    private fun cancelAfterTextChangedJob() {
        // If no job is pending, this only clears the field.
        afterTextChangedJob?.cancel()
        afterTextChangedJob = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentEditContactBinding.inflate(inflater, container, false)
        // Stored in the delegate so the other methods can reach the views after this call.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns null when no title was passed or the title was blank (see createArguments),
        // which hides the button.
        val prevTitle = requireArguments().getString("prev_page")
        binding.navPrev.buttonText.value = prevTitle

        binding.navPrev.visibility = if (prevTitle != null) View.VISIBLE else View.GONE
        binding.navPrev.setOnClickListener { navigationListener?.onPreviousPage() }

        val nextTitle = requireArguments().getString("next_page")
        binding.navNext.buttonText.value = nextTitle
        binding.navNext.visibility = if (nextTitle == null) View.GONE else View.VISIBLE
        binding.navNext.setOnClickListener { navigationListener?.onNextPage() }

        binding.phoneNumberCountryCodePickers.apply {
            // Ties the composition to the view lifecycle rather than the fragment's, so it is
            // disposed along with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle))
            setContent {
                // The ComposeView itself is the view that debounceSave launches the delayed save
                // from.
                PhoneNumberCountryCodePickersView(
                    onPicked = { debounceSave(this@apply) },
                )
            }
        }

        // Runs before the listeners below are attached, so the setText calls in bindContact can't
        // schedule a save through them.
        bindContact()

        (view as? ViewGroup)?.recursiveChildren?.forEach { child ->
            (child as? ValidaTableTextFieldView)?.let { field ->
                field.setAfterTextChangedListener {
                    // Text fields share the same single pending job as the pickers, so an edit in
                    // either one restarts the delay.
                    debounceSave(field)
                }
            }
        }
    }

    /**
     * Two picker fields side by side, each with weight 1f so they split the row evenly. Text and
     * validity are read through lambdas from the fragment's state.
     */
    @Composable
    private fun PhoneNumberCountryCodePickersView(
        onPicked: () -> Unit
    ) {
        contentInAppThemeWithManager(appColoringManager = appColoringManager) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each change replaces the whole state with the picker's data, then schedules the
                // save.
                CountryPickerField(
                    modifier = Modifier.weight(1f),
                    label = stringResource(R.string.contact_phone),
                    text = { phoneNumberState.text },
                    isValid = { phoneNumberState.isValid },
                    onValueChange = { pickerData ->
                        phoneNumberState = pickerData
                        onPicked()
                    },
                )

                CountryPickerField(
                    modifier = Modifier.weight(1f),
                    label = stringResource(R.string.contact_country_code),
                    text = { countryCodeState.text },
                    isValid = { countryCodeState.isValid },
                    onValueChange = { pickerData ->
                        countryCodeState = pickerData
                        onPicked()
                    },
                )
            }
        }
    }

    /**
     * Null numbers become empty text. When the address is null, the address fields are left as
     * they are.
     */
    private fun bindContact() {
        with(communicator.profile) {
            countryCodeState = countryCodeState.copy(text = mobileNumber.orEmpty())
            phoneNumberState = phoneNumberState.copy(text = landlineNumber.orEmpty())
            binding.firstNameView.setText(email)
            binding.websiteView.setText(website)
            address?.let {
                binding.street1View.setText(it.street)
                binding.street2View.setText(it.zipCode)
                binding.cityView.setText(it.city)
                binding.stateView.setText(it.state)
                binding.countryView.setText(it.country)
            }
        }
    }

    private fun isInputValid(): Boolean {
        // Only the two picker states are checked here. Contents of the text fields never block a
        // save.
        return countryCodeState.isValid && phoneNumberState.isValid
    }

    companion object {
        fun newInstance(previousPageTitle: String?, nextPageTitle: String?) =
            EditContactDetailsFragment().apply {
                // Titles go through the arguments Bundle instead of the constructor, so they are
                // still there when the system recreates the fragment.
                arguments = createArguments(previousPageTitle, nextPageTitle)
            }

        private fun createArguments(previousPageTitle: String?, nextPageTitle: String?) =
            Bundle().apply {
                // A blank title such as "  " is stored as null, so onViewCreated hides that
                // button.
                putString("prev_page", previousPageTitle.nullIfBlank())
                putString("next_page", nextPageTitle.nullIfBlank())
            }

    }
}
