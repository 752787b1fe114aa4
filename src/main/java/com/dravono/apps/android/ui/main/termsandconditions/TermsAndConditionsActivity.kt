/*
 * Renders the terms screen from view-model state and forwards user input to the view model.
 * Checkbox changes recompute whether Accept is enabled, the two link buttons request a web-page
 * event, and Accept starts the acceptance request. Each rendered state shows or hides one tagged
 * loader dialog and sets Accept's enabled flag. Events arriving on the view model's stream open a
 * page, close the screen or show a message.
 */
package com.dravono.apps.android.ui.main.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.loader.LoaderDialogFragment
import com.dravono.apps.android.databinding.ActivityTermsAndConditionsBinding
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.utils.showMessage
import com.dravono.apps.core.ui.web.web.WebViewActivity
import javax.inject.Inject

class TermsAndConditionsActivity : TermsAndConditionsBaseActivity<TermsAndConditionsState, TermsAndConditionsViewModel>() {

    @Inject
    lateinit var termsAndConditionsViewModelFactory: TermsAndConditionsViewModel.ViewModelFactory

    private val binding by ViewBindingDelegate(this, ActivityTermsAndConditionsBinding::inflate)

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, TermsAndConditionsActivity::class.java)
        }
    }

    override fun createViewModel(): TermsAndConditionsViewModel {
        // The key and saved-state handle are ignored and the injected factory builds the view
        // model. ViewModelProvider keeps the instance in this activity's store, so later calls
        // reuse it instead of building a new one.
        return ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, null) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    return termsAndConditionsViewModelFactory.create() as T
                }
            }
        ).get(TermsAndConditionsViewModel::class.java)
    }

    override fun onStateRendered(state: TermsAndConditionsState) {
        if (state.isLoading) {
            // Repeated loading states must not stack loaders, so a new dialog is shown only when
            // none is attached under this tag.
            if (supportFragmentManager.findFragmentByTag("progress_tag") == null) {
                val dialogFragment = LoaderDialogFragment.Factory.newMinimalInstance()
                dialogFragment.show(supportFragmentManager, "progress_tag")
            }
        } else {
            val progressDialog = supportFragmentManager.findFragmentByTag("progress_tag")
            if (progressDialog is LoaderDialogFragment) {
                progressDialog.dismiss()
            }
        }
        binding.acceptButton.isEnabled = state.isAcceptEnabled
    }

    private fun onTermsAndConditionsClick(event: TermsAndConditionsEvent) {
        return when (event) {
            is TermsAndConditionsEvent.OpenWebPage -> {
                startActivity(
                    WebViewActivity.createIntent(
                        this,
                        event.url,
                        event.title
                    )
                )
            }
            is TermsAndConditionsEvent.Finish -> {
                finish()
            }
            is TermsAndConditionsEvent.ShowError -> {
                showMessage(
                    event.errorMessage
                )
            }
        }
    }

    override fun onBackPressed() {
        // Finishes this activity and every activity below it in the task with the same affinity,
        // so Back leaves the task rather than returning to an earlier screen.
        finishAffinity()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.acceptButton.setOnClickListener {
            viewModel.acceptTerms()
        }
        // Each listener pairs its own box's new value with the other box's current one. Accept
        // turns on only when both are checked: ticking this box while terms of use is unchecked
        // gives true and false, which is false.
        binding.privacyPolicyCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateAcceptEnabled(
                binding.termsOfUseCheckBox.isChecked,
                isChecked
            )
        }
        binding.termsOfUseCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateAcceptEnabled(
                isChecked,
                binding.privacyPolicyCheckBox.isChecked
            )
        }
        binding.privacyPolicyButton.setOnClickListener {
            viewModel.openPrivacyPolicy()
        }
        binding.termsOfUseButton.setOnClickListener {
            viewModel.openTermsOfUse()
        }

        viewModel.events.observe(this, ::onTermsAndConditionsClick)
    }

}
