package com.dravono.apps.feature.people

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.MvvmActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The people carousel's host, and its injected (Hilt) base: the screen's layout holds a toolbar
 * and a container, where the people graph starts on the carousel with the screen's extras as its
 * arguments. The carousel's person pages are Hilt fragments, so this activity carries the
 * activity component they are injected from.
 */
abstract class BaseCarouselActivity<S : ErrorState, VM : BaseViewModel<S>> : MvvmActivity<S, VM>(),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    private var toolbar: Toolbar? = null

    protected abstract val layoutId: Int

    /** The start arguments of the carousel (its start position and pages). */
    abstract fun getExtrasBundle(): Bundle

    abstract fun render(state: S)

    init {
        // Injected as soon as a context exists, before MvvmActivity.onCreate reads its fields.
        addOnContextAvailableListener { _: Context -> inject() }
    }

    private fun inject() {
        if (injected) return
        injected = true
        (generatedComponent() as PeopleScreen).injectPeopleCarouselActivity(this as PeopleCarouselActivity)
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onStateRendered(state: S) = render(state)

    override fun getToolbar(): Toolbar? = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        toolbar = findViewById(PeopleCarouselIds.toolbar)
        // A restored activity gets its nav host back from the fragment manager.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(PeopleCarouselIds.navGraph, getExtrasBundle())
            supportFragmentManager.beginTransaction()
                .replace(PeopleCarouselIds.container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { finish() }
    }
}
