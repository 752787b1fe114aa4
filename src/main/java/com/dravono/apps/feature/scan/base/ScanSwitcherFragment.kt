/*
 * Hosts one scanner at a time in a child container. The params come from the activity's intent,
 * passed down as arguments. They pick the first scanner, and the two tabs replace it. The toolbar,
 * titled with the event name, lives only as long as the view and is handed out through getToolbar.
 */
package com.dravono.apps.feature.scan.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import cardscan.CardScanFragment
import com.dravono.apps.core.data.model.ScanMode
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.feature.scan.R
import com.dravono.apps.feature.scan.qrcode.QrCodeScanFragment

/**
 * The scan graph's start: holds the badge (QR code) or the business card scanner and switches
 * between them.
 */
class ScanSwitcherFragment : BaseScanFragment(), ToolbarProvider {

    private var toolbar: Toolbar? = null

    /**
     * Read lazily, on first use rather than at construction; a missing params entry throws from
     * requireNotNull.
     */
    private val params: ScanParams by lazy {
        requireNotNull(requireArguments().getParcelable(ScanActivity.EXTRA_SCAN_PARAMS))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scan_switcher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title may be null, because ScanTarget.name is nullable.
        toolbar = view.requireViewById<Toolbar>(R.id.scanToolbar).apply { title = params.target.name }
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.qrCodeTab).setOnClickListener { show(ScanMode.QR_CODE) }
        view.requireViewById<View>(R.id.businessCardTab).setOnClickListener { show(ScanMode.BUSINESS_CARD) }
        // A recreated view gets its scanner back from the child fragment manager.
        if (childFragmentManager.findFragmentById(R.id.scanContainer) == null) show(params.mode)
    }

    override fun onDestroyView() {
        // Cleared so that the fragment does not keep the destroyed view's toolbar.
        toolbar = null
        super.onDestroyView()
    }

    override fun getToolbar(): Toolbar? = toolbar

    /**
     * Each call builds a new scanner and replaces the container's content, so tapping the tab
     * already shown restarts that scanner.
     */
    private fun show(mode: ScanMode) {
        val scanner = when (mode) {
            ScanMode.QR_CODE -> QrCodeScanFragment.newInstance(params.target.name, params.target.id)
            // The card scanner is keyed by community and source, and sourceId may be null; the QR
            // scanner above uses the event's name and id instead.
            ScanMode.BUSINESS_CARD -> CardScanFragment.newInstance(params.scanSource.communityId, params.scanSource.sourceId)
        }
        childFragmentManager.beginTransaction().replace(R.id.scanContainer, scanner).commit()
    }
}
