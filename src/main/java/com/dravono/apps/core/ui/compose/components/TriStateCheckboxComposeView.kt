/*
 * Shows a three-state checkbox in a View layout whose displayed state is set only from outside,
 * through setCheckByCheckState. A tap, or a call to performToggle, works out the toggled value and
 * hands it as a Boolean to the listener from setOnCheckedChangeListener. The shown state stays as
 * it was until the caller sets it again. The composition uses the app theme with a coloring
 * manager fetched from the application's Hilt singleton component on first composition.
 */
package com.dravono.apps.core.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import app.theme.AppColoringManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import components.contentInAppThemeWithManager
import app.filter.ui.CheckState
import theme.AppCheckboxDefaults

class TriStateCheckboxComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppColoringEntryPoint {
        fun getColoringData(): AppColoringManager
    }

    private val coloringManager by lazy {
        appColoringManagerEntryPoint.getColoringData()
    }

    /**
     * Starts Off until setCheckByCheckState is called; as Compose state, each write redraws the
     * checkbox.
     */
    private val checkState: MutableState<ToggleableState> = mutableStateOf(ToggleableState.Off)

    /**
     * Defaults to a no-op, so taps before a listener is set are dropped.
     */
    private var onCheckedChangeListener: (Boolean) -> Unit = {}

    init {
        // Keeps the composition across detach and re-attach, disposing it only when the view
        // tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    fun setCheckByCheckState(checkState: CheckState) {
        // The mapping is one to one: CHECKED gives On, UNCHECKED gives Off and INDETERMINATE gives
        // Indeterminate.
        this.checkState.value = when (checkState) {
            CheckState.CHECKED -> ToggleableState.On
            CheckState.UNCHECKED -> ToggleableState.Off
            CheckState.INDETERMINATE -> ToggleableState.Indeterminate
        }
    }

    fun setOnCheckedChangeListener(onClick: (Boolean) -> Unit) {
        this.onCheckedChangeListener = onClick
    }

    /**
     * Gives View code the same report as a tap, without changing the shown state.
     */
    fun performToggle() {
        onCheckChanged()
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(appColoringManager = coloringManager) {
            // The checkbox's own onClick is null, so the clickable modifier takes the taps, routes
            // them to onCheckChanged and gives them checkbox semantics.
            TriStateCheckbox(
                state = checkState.value,
                onClick = null,
                modifier = Modifier
                    .clickable(
                        role = Role.Checkbox,
                        onClick = ::onCheckChanged,
                    ),
                colors = AppCheckboxDefaults.checkboxColors(),
            )
        }
    }

    private fun onCheckChanged() {
        // Only reports the toggled value; the shown state changes through setCheckByCheckState.
        val newState = when (checkState.value) {
            ToggleableState.On, ToggleableState.Indeterminate -> ToggleableState.Off
            ToggleableState.Off -> ToggleableState.On
        }

        onCheckedChangeListener(newState == ToggleableState.On)
    }

    private val appColoringManagerEntryPoint: AppColoringEntryPoint
        get() = EntryPointAccessors.fromApplication(context.applicationContext, AppColoringEntryPoint::class.java)
}
