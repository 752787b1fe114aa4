/*
 * Hosts the PrisaRio screen as a Compose view inside a fragment for one offline scan. newInstance
 * stores the id under the "scan" key and scanId reads it back under that same key, so the fragment
 * needs to be created through newInstance. Rendering and user actions live in
 * PrisaRioScreenComponent, and both closing and removal finish the host activity.
 */
package com.dravono.apps.feature.scan.offline.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.common.requireLong
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import components.createThemedComposeView
import javax.inject.Inject
import app.exhibitor.navigation.ExhibitorNavigator

class PrisaRioFragment: OfflineDetailsFragmentBase<ErrorState, SimpleViewModel> () {
    override val showsNavigationIcon: Boolean
        get() = true
    @Inject
    lateinit var prisaRioPresenter: ExhibitorNavigator
    /**
     * Lazy, so the argument is read on first access from the composable, not at construction time,
     * when newInstance has not yet attached the arguments.
     */
    private val scanId: Long by lazy { requireArguments().requireLong("scan") }

    fun getLayoutId(): Int = 0

    fun initViews() {
        /* no-op */
    }

    override fun createViewModel(): SimpleViewModel =
        ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createThemedComposeView(requireContext(), appColoringManager) {
        PrisaRioScreenComponent(
            initParams = PrisaRioInitParams(scanId),
            onClose = { requireActivity().finish() },
            onRemove = { dismissForm() }
        )
    }

    /**
     * Nothing to render here, because the composable built in onCreateView draws the whole screen.
     */
    override fun renderContent(state: ErrorState) {
        /* no-op */
    }

    // The scan was deleted: its page closes with the offline scans screen.
    private fun dismissForm() = requireActivity().finish()

    companion object {
        fun newInstance(prisaRioId: Long): PrisaRioFragment =
            PrisaRioFragment().apply {
                arguments = buildArguments(prisaRioId)
            }

        private fun buildArguments(prisaRioId: Long) =
            Bundle().apply {
                putLong("scan", prisaRioId)
            }
    }
}
