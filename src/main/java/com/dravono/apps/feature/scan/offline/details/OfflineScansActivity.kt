/*
 * Shows one or more offline scans in a carousel, using a plain SimpleViewModel and rendering no
 * state of its own. Callers build its Intent through the companion, which packs the scan ids and
 * the start position into ScansCarouselFragmentArgs. That bundle becomes the intent extras, which
 * the activity reads back lazily as its extras. onCreate sets the title before calling initNav.
 */
package com.dravono.apps.feature.scan.offline.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel

import com.dravono.apps.feature.qualifiers.R
import resources.Strings

class OfflineScansActivity :
    OfflineDetailsActivityBase<ErrorState, SimpleViewModel>() {

    override val navGraphId: Int
        get() = R.xml.offline_scans

    override val extras: Bundle by lazy {
        // Throws if the activity is started without extras, but intents built by
        // createIntentForScans always carry them.
        intent.extras!!
    }

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this)[SimpleViewModel::class.java]
    }

    override fun onStateRendered(state: ErrorState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(Strings.offline_scans_title)
        setTitle(title)
        initNav()
    }

    companion object {

        private fun createArgs(prisaRioIds: List<Long>, position: Int): Bundle {
            return ScansCarouselFragmentArgs(position, ScansFragmentFactory(prisaRioIds)).toBundle()
        }

        fun createIntent(context: Context, prisaRioId: Long): Intent {
            // A single scan becomes a one-element list, so position 0 is the only valid start.
            return createIntentForScans(context, listOf(prisaRioId), 0)
        }

        fun createIntentForScans(context: Context, prisaRioIds: List<Long>, position: Int): Intent {
            return Intent(context, OfflineScansActivity::class.java).apply {
                putExtras(createArgs(prisaRioIds, position))
            }
        }
    }
}
