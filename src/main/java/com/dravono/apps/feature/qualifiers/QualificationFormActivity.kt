/*
 * Hosts the qualification navigation graph for one connection. createIntent packs a PersonRowEvent
 * mode and a connection id into extras. onCreate reads them lazily and hands
 * QualificationDestination a QualificationFormInitParams plus a callback that finishes the
 * activity.
 */
package com.dravono.apps.feature.qualifiers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import app.theme.AppColoringManager
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import com.dravono.apps.core.common.requireStringExtra
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import components.setContentInAppTheme
import dagger.hilt.android.AndroidEntryPoint
import app.nav.destinations.QualificationDestination
import javax.inject.Inject
import navigation.QualificationNavGraph

@AndroidEntryPoint
class QualificationFormActivity : BaseQualificationActivity() {

    @Inject
    lateinit var appColoringManager: AppColoringManager

    /**
     * Both extras are read only when first used, inside the dependency builder, so a missing extra
     * throws at that point and not when the activity is created.
     */
    private val mode: PersonRowEvent by lazy { readMode() }
    private val connectionId: String by lazy { readConnectionId() }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentInAppTheme(appColoringManager) {
            DestinationsNavHost(
                navGraph = QualificationNavGraph,
                dependenciesContainerBuilder = {
                    if (destination == QualificationDestination) {
                        // Only QualificationDestination gets these dependencies; other
                        // destinations in the graph receive nothing from this builder.
                        val formInitParams = QualificationFormInitParams(
                            mode = mode.toFormMode(),
                            connectionId = connectionId
                        )
                        dependency(formInitParams)
                        // The explicit () -> Unit type sets the type under which the callback is
                        // registered, so the destination can use it to close the activity.
                        val onClose: () -> Unit = { finish() }
                        dependency(onClose)
                    }
                }
            )
        }
    }

    /**
     * EventSelection maps to EventChoice.EventSelection, and SingleEvent keeps its eventId.
     */
    private fun PersonRowEvent.toFormMode(): EventChoice = when (this) {
        PersonRowEvent.EventSelection -> EventChoice.EventSelection
        is PersonRowEvent.SingleEvent -> EventChoice.SingleEvent(eventId)
    }

    /**
     * requireNotNull throws IllegalArgumentException with this message when the extra is absent.
     */
    private fun readMode(): PersonRowEvent =
        requireNotNull(IntentCompat.getParcelableExtra(intent, "mode", PersonRowEvent::class.java)) {
            "expected extra 'mode' to be not null"
        }

    private fun readConnectionId(): String = intent.requireStringExtra("connectionId")

    companion object {
        fun createIntent(context: Context, mode: PersonRowEvent, connectionId: String) =
            Intent(context, QualificationFormActivity::class.java)
                .putExtras(Bundle().apply {
                    // These keys must match the ones read by readMode and readConnectionId.
                    putParcelable("mode", mode)
                    putString("connectionId", connectionId)
                })
    }
}
