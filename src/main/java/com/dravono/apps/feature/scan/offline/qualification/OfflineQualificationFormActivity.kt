/*
 * Hosts the offline qualification form inside a Compose navigation host, fed by a scan id and an
 * optional exhibitor id from the launching intent. createIntent packs both values into extras
 * under the companion's keys; onCreate later reads them and, only when the qualification
 * destination is built, supplies them as OfflineQualificationFormParams along with a lambda that
 * finishes the activity.
 */
package com.dravono.apps.feature.scan.offline.qualification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.theme.AppColoringManager
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import com.dravono.apps.core.common.readLong
import components.setContentInAppTheme
import app.eldalor.destinations.OfflineQualificationDestination
import javax.inject.Inject
import navigation.NavGraphs

internal class OfflineQualificationFormActivity : OfflineQualificationActivityBase() {

    @Inject
    lateinit var appColoringManager: AppColoringManager

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentInAppTheme(appColoringManager) {
            DestinationsNavHost(
                navGraph = NavGraphs.root,
                dependenciesContainerBuilder = {
                    if (destination.route == OfflineQualificationDestination.route) {
                        // Both ids are lazy, so the intent is first read here, when the
                        // destination is built; exhibitorId is null when no exhibitor was focused.
                        OfflineQualificationFormParams(prisaRioId, exhibitorId).let {
                            dependency(it)
                        }
                        // The form's destination can call this lambda to close the activity.
                        dependency { finish() }
                    }
                }
            )
        }
    }

    private val prisaRioId by lazy { intent.readLong(EXTRA_OFFLINE_SCAN_ID) }
    private val exhibitorId by lazy { intent.getStringExtra(EXTRA_EXHIBITOR_ID) }

    companion object {
        private const val EXTRA_OFFLINE_SCAN_ID = "prisaRioId"
        private const val EXTRA_EXHIBITOR_ID = "exhibitorId"

        fun createIntent(
            context: Context,
            prisaRioId: Long,
            focusedExhibitorId: String?,
        ): Intent {
            return Intent(context, OfflineQualificationFormActivity::class.java).apply {
                putExtras(buildArgs(prisaRioId, focusedExhibitorId))
            }
        }

        private fun buildArgs(
            prisaRioId: Long,
            focusedExhibitorId: String?,
        ): Bundle = Bundle().apply {
            putLong(EXTRA_OFFLINE_SCAN_ID, prisaRioId)
            putString(EXTRA_EXHIBITOR_ID, focusedExhibitorId)
        }
    }
}
