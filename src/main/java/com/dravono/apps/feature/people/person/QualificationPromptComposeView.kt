package com.dravono.apps.feature.people.person

import android.content.Context
import android.util.AttributeSet
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.AppColoringManager
import com.dravono.apps.core.ui.compose.components.qualifiers.EventSelectionScreen
import com.dravono.apps.core.ui.compose.components.qualifiers.ExhibitorSelectionScreen
import components.contentInAppThemeWithManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * A Compose-backed View that displays either an Event or Exhibitor selection.
 *
 * The selection UI is driven by [qualificationPromptState]. Set the state to an
 * [QualificationSelection.OpenEventSelection] to show event selection or to an
 * [QualificationSelection.ExhibitorSelection] to show exhibitor selection. If no state is
 * set, the view displays nothing.
 */
internal class QualificationPromptComposeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Lets this view get AppColoringManager from the singleton component through
     * EntryPointAccessors.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppColoringManagerEntryPoint {
        val coloringManager: AppColoringManager
    }

    /**
     * Current state of the qualification prompt. Set to null to hide the view.
     */
    val qualificationPromptState = mutableStateOf<QualificationSelection?>(null)

    /**
     * Functional callbacks. Optional.
     */
    var callbacks: QualificationPromptCallbacks? = null

    /**
     * This is a getter, so each read looks the entry point up again. Only the lazy below reads it.
     */
    private val appColoringManagerEntryPoint: AppColoringManagerEntryPoint
        get() = EntryPointAccessors.fromApplication(
            context.applicationContext,
            AppColoringManagerEntryPoint::class.java
        )

    /**
     * Resolved on first use in Content, then reused.
     */
    private val coloringManager by lazy {
        appColoringManagerEntryPoint.coloringManager
    }

    @Composable
    override fun Content() {
        // Returning before BackHandler means a null state neither draws anything nor intercepts
        // back presses.
        val state = qualificationPromptState.value ?: return

        // While a selection is shown, back always goes to onBackPressed. If callbacks is null, the
        // press is swallowed.
        BackHandler(enabled = true) {
            callbacks?.onBackPressed?.invoke()
        }
        contentInAppThemeWithManager(appColoringManager = coloringManager) {
            // Exhaustive over the sealed class, so a new QualificationSelection variant must get a
            // branch here.
            when(state) {
                is QualificationSelection.ExhibitorSelection -> {
                    // The screen's exit action and the system back gesture both end in
                    // onBackPressed.
                    ExhibitorSelectionScreen(
                        onBackPressed = { callbacks?.onBackPressed?.invoke() },
                        onExhibitorSelected = { exhibitorEntityId ->
                            callbacks?.onExhibitorSelected?.invoke(exhibitorEntityId)
                        },
                        bravano = state.bravano,
                    )
                }

                is QualificationSelection.OpenEventSelection -> {
                    EventSelectionScreen(
                        onBackPressed = { callbacks?.onBackPressed?.invoke() },
                        onEventSelected = { eventEntityId ->
                            callbacks?.onEventSelected?.invoke(eventEntityId)
                        },
                        events = state.events,
                    )
                }
            }
        }
    }
}
