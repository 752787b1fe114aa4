package com.dravono.apps.feature.scan.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.feature.scan.R
import javax.inject.Inject

/**
 * Hosts the scan graph: the QR / card switcher, the scan error screen and the card's contact form.
 */
class ScanActivity : BaseScanActivity<ErrorState, SimpleViewModel>() {

    @Inject
    lateinit var eventInfo: EventInfo

    override fun getNavHostId(): Int = R.xml.scan_graph

    // The start destination reads the params from its arguments.
    override fun getNavArguments(): Bundle = bundleOf(EXTRA_SCAN_PARAMS to scanParams())

    private fun scanParams(): ScanParams = requireNotNull(intent.getParcelableExtra(EXTRA_SCAN_PARAMS))

    override fun onToolbarChanged(toolbar: Toolbar?) {
        super.onToolbarChanged(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun createViewModel() = ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onStateRendered(state: ErrorState) {
        // No state of its own
    }

    override fun finish() {
        // A caller waiting for a result learns that a contact was created from a scanned card.
        if (eventInfo.isContactCreated()) setResult(Activity.RESULT_OK)
        super.finish()
    }

    companion object {
        const val EXTRA_SCAN_PARAMS = "scan_params"

        fun createIntent(context: Context, scanParams: ScanParams): Intent =
            Intent(context, ScanActivity::class.java).putExtra(EXTRA_SCAN_PARAMS, scanParams)
    }
}
