/*
 * Onboarding page where the user fills in first name, last name, company and bio. Once the view
 * exists, it sets the title font on the collapsing toolbar, fills the inputs from the host
 * activity's user data and wires the save button. Saving needs non-blank first and last names,
 * then sends a ProfileUpdate to the host and reports the profile page as current. The host
 * activity must implement SignupInterface.
 */
package com.dravono.apps.legacy.unboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.legacy.phone.ProfileUpdate
import databinding.OnboardingProfileFragmentLayoutBinding
import databinding.ProfileIncludedBinding
import androidx.core.content.res.ResourcesCompat
import onboarding.OnboardingPage
import resources.Fonts
import resources.Strings

class ProfileSetupFragment : UnboardingTertiaryBaseFragment() {

    private var binding: OnboardingProfileFragmentLayoutBinding by viewBinding()

    private fun setupTitleFont() {
        val font = ResourcesCompat.getFont(requireContext(), Fonts.titleFont)
        with(binding.collapsingToolbar) {
            setCollapsedTitleTypeface(font)
            setExpandedTitleTypeface(font)
        }
    }

    private fun bindFields() {
        with(binding.profileViewLayoutIncluded) {
            firstNameInput.setHint(Strings.firstNameHint)
            lastNameInput.setHint(Strings.lastNameHint)
            companyInput.setHint(Strings.companyHint)
            bioInput.setHint(Strings.bioHint)
            // Inputs stay empty when the host has no user data yet; a null bio or company becomes
            // empty text.
            getSignupInterface().getUserData()?.let { userData ->
                bioInput.setText(userData.bio ?: "")
                companyInput.setText(userData.company ?: "")
                lastNameInput.setText(userData.lastName)
                firstNameInput.setText(userData.firstName)
            }
            // The handler gets this included binding, so onSaveClicked reads the same inputs that
            // were filled above.
            binding.saveButton.setOnClickListener { onSaveClicked(this, it) }
        }
    }

    private fun onSaveClicked(profileFields: ProfileIncludedBinding, view: View) {
        // Names are trimmed before the check, so input made only of spaces counts as empty and
        // shows the required message.
        val firstName = profileFields.firstNameInput.text.trim().toString()
        val lastName = profileFields.lastNameInput.text.trim().toString()
        when {
            firstName.length < 1 -> {
                Toast.makeText(activity, Strings.firstNameRequired, Toast.LENGTH_LONG).show()
            }
            lastName.length < 1 -> {
                Toast.makeText(activity, Strings.lastNameRequired, Toast.LENGTH_LONG).show()
            }
            else -> {
                val signupInterface = getSignupInterface()
                // Bio and company are sent untrimmed and may be empty; only the names are checked.
                signupInterface.updateProfile(
                    ProfileUpdate(
                        firstName = firstName,
                        lastName = lastName,
                        bio = profileFields.bioInput.text.toString(),
                        company = profileFields.companyInput.text.toString()
                    )
                )
                // Reached only after the update is sent, never when a name check fails.
                signupInterface.setCurrentPage(OnboardingPage.PROFILE_SET)
            }
        }
    }

    /**
     * Casts the host activity and throws ClassCastException if it does not implement
     * SignupInterface.
     */
    private fun getSignupInterface() = (requireActivity() as SignupInterface)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = OnboardingProfileFragmentLayoutBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleFont()
        bindFields()
    }

    companion object {
        fun newInstance() = ProfileSetupFragment()
    }
}
