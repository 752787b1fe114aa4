package settings.view

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.me.settings.SettingsFragment
import com.dravono.apps.android.ui.me.settings.SettingsFragmentInjector
import com.dravono.apps.core.ui.base.BaseViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The settings screen's Hilt base: its fields are injected once, on attach, and its view model
 * comes from the app's view-model map. The screen draws its state itself (renderState).
 */
abstract class BaseFragment<S : Any, VM : BaseViewModel<S>> :
    com.dravono.apps.core.ui.base.BaseFragment<S, VM>(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsFragmentInjector).injectSettingsFragment(this as SettingsFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun renderState(state: S)

    override fun renderContent(state: S) = renderState(state)
}
