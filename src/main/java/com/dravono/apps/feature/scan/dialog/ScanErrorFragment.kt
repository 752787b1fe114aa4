/*
 * Shows the scan-failure screen, with one of two panels chosen by the error kind in the navigation
 * arguments. The arguments are parsed lazily through ScanErrorFragmentArgs, and the ViewModel is
 * built through an assisted factory that is given that error kind. Support clicks go to the
 * ViewModel, which answers with a one-shot OpenUrl event that this fragment turns into a
 * WebViewActivity intent. The contact button does not use the ViewModel: it either opens
 * redirectUrl directly or returns to the scan screen. The binding is assigned in onCreateView, so
 * the view code that uses it relies on that running first.
 */
package com.dravono.apps.feature.scan.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.scan.R
import com.dravono.apps.feature.scan.databinding.FragmentScanErrorBinding
import javax.inject.Inject
import app.theme.AppColoring

class ScanErrorFragment : ScanErrorFragmentBase<ScanErrorState, ScanErrorViewModel>(), ToolbarProvider {

    private var binding: FragmentScanErrorBinding by viewBinding()

    @Inject
    lateinit var viewModelFactory: ScanErrorViewModel.Factory

    private val args by lazy { ScanErrorFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Tints the primary button of each panel with the secondary color after the base class applies
     * its own coloring.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.scanUnknown.scanUnknownBackButton.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
        binding.scanNotAvailable.scanNotAvailableButton.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
    }

    override fun getToolbar(): Toolbar {
        return binding.header.toolbar.toolbar
    }

    /**
     * The SavedStateHandle is ignored, and the ViewModel is built only from args.scan.
     * ViewModelProvider keeps one instance per fragment ViewModelStore, so create runs only when
     * none is cached yet.
     */
    override fun createViewModel(): ScanErrorViewModel {
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                return viewModelFactory.create(args.scan) as T
            }
        }

        return ViewModelProvider(this, factory).get(ScanErrorViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentScanErrorBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both error kinds get the same title.
        getToolbar().title = getString(R.string.scan_notavailable_dialogTitle)

        // Exactly one panel is visible for each of the two enum values.
        binding.scanNotAvailable.root.isVisible = args.scan == ScanError.NOT_AVAILABLE
        binding.scanUnknown.root.isVisible = args.scan == ScanError.UNKNOWN_CODE

        // With only two values, this branch runs only for NOT_AVAILABLE. Its texts depend on
        // redirectUrl because onContactSupportClick branches on the same value.
        if (args.scan != ScanError.UNKNOWN_CODE) {
            if (args.redirectUrl == null) {
                // If no context is attached, this early return also skips the listener and
                // observer setup below.
                val context = context ?: return
                binding.scanNotAvailable.scanNotAvailableButton.text = context.getString(R.string.scan_notavailable_button)
                binding.scanNotAvailable.scanNotAvailableDescription.setMessage(context.getString(R.string.scan_notavailable_descriptionWithSupport))
                binding.scanNotAvailable.scanNotAvailableDescription.setTitle(context.getString(R.string.scan_notavailable_descriptionWithSupportTitle))
            } else {
                val context = context ?: return
                binding.scanNotAvailable.scanNotAvailableButton.text = context.getString(R.string.scan_notavailable_buttonWithSupport)
                binding.scanNotAvailable.scanNotAvailableDescription.setMessage(context.getString(R.string.scan_notavailable_description))
                binding.scanNotAvailable.scanNotAvailableDescription.setTitle(context.getString(R.string.scan_notavailable_descriptionTitle))
            }
        }

        binding.scanUnknown.scanUnknownBackButton.setOnClickListener(this::navigateBack)
        binding.scanNotAvailable.scanNotAvailableButton.setOnClickListener(this::onContactSupportClick)
        binding.scanUnknown.scanUnknownSupport.setOnClickListener(this::onAppSupportClick)
        binding.scanNotAvailable.scanNotAvailableSupport.setOnClickListener(this::onAppSupportLinkClick)

        // events is a SingleLiveEvent, so each OpenUrl is handled once. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner) { handleScanErrorEvents(it) }
    }

    override fun renderContent(state: ScanErrorState) {
        // no content
    }

    private fun handleScanErrorEvents(scanErrorEvents: ScanErrorEvents) {
        when (scanErrorEvents) {
            is ScanErrorEvents.OpenUrl -> openAppSupportWebView(scanErrorEvents)
        }
    }

    private fun navigateBack(view: View) {
        findNavController().popBackStack()
    }

    /**
     * With a redirect URL it opens that page. Otherwise it pops back to scanFragment and keeps
     * scanFragment on the stack.
     */
    private fun onContactSupportClick(view: View) {
        if (args.redirectUrl != null) {
            // The elvis operator is needed because args is a delegated property and cannot be
            // smart-cast, even after the null check.
            openUrl(args.redirectUrl ?: return)
        } else {
            findNavController().popBackStack(R.id.scanFragment, false)
        }
    }

    /**
     * The unknown-code panel's support action goes through the ViewModel, as the not-available
     * panel's support link does.
     */
    private fun onAppSupportClick(view: View) {
        viewModel.openAppSupportScreen()
    }

    private fun onAppSupportLinkClick(view: View) {
        viewModel.openAppSupportScreen()
    }

    /**
     * requireContext throws if the fragment is detached, unlike openUrl, which returns silently.
     */
    private fun openAppSupportWebView(openAppSupport: ScanErrorEvents.OpenUrl) {
        val context = requireContext()
        val intent = WebViewActivity.createIntent(context, openAppSupport.url, null)
        startActivity(intent)
    }

    private fun openUrl(url: String) {
        val context = context ?: return
        val intent = WebViewActivity.createIntent(context, url, null)
        startActivity(intent)
    }
}
