/*
 * Hilt base for the chat room's fragments, with the work done by hand that the Hilt plugin would
 * otherwise generate. On attach it wraps the context once and injects the fragment once, through
 * the component of its host activity. Afterwards the wrapped context is handed out, layouts are
 * inflated with it, and view models come from Hilt's factory. Drawing a state goes from the base
 * class's renderContent to the subclass's render.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.feature.chat.chatroom.channel.ChannelFragment2
import com.dravono.apps.feature.chat.chatroom.detail.group.GroupChatDetailsFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import questions.QuestionsFragment

/**
 * The chat room's fragment base (its Hilt base): it joins the activity's fragment component on
 * attach, has its fields injected once, and renders each state of its view model.
 */
abstract class GroupActions<S : Any, VM : BaseViewModel<S>> : BaseFragment<S, VM>(), GeneratedComponentManager<Any> {

    /**
     * Created on the first attach and kept, so a fragment attached again reuses the same wrapper.
     */
    private var contextWrapper: ContextWrapper? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Guards against injecting twice when the fragment is detached and attached again.
     */
    private var injected = false

    abstract fun render(state: S)

    override fun renderContent(state: S) = render(state)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        }
        if (!injected) {
            injected = true
            // The component must be able to inject the chat room fragments; a subclass not matched
            // below gets no field injection.
            val injector = generatedComponent() as ChatRoomFragmentInjector
            when (this) {
                is ChatRoomFragment -> injector.injectChatRoomFragment(this)
                is ChannelFragment2 -> injector.injectChannelFragment(this)
                is GroupChatDetailsFragment -> injector.injectGroupChatDetailsFragment(this)
                is QuestionsFragment -> injector.injectQuestionsFragment(this)
            }
        }
    }

    /**
     * Returns null while the fragment has no host context, so the wrapper is not handed out after
     * detach.
     */
    override fun getContext(): Context? = if (super.getContext() == null) null else contextWrapper

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the component's wrapper lets views inflated for this fragment
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Hilt's factory wraps the default one, so view models with injected constructors can be built
     * here.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
