/*
 * Loads the public channel views for one view id from the chats repository and posts their
 * channels as the list, or an error message on failure. The fragment sets viewId, and onInitialize
 * reads it at that point.
 */
package com.dravono.apps.android.ui.conversation.list

import chat.ChannelSimpleData
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.ErrorState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject

data class ConversationListViewState(
    val conversations: List<ChannelSimpleData> = emptyList(),
    override val errorMessage: String? = null,
) : ErrorState

/**
 * The public channels attached to an event's chat room view.
 */
@HiltViewModel
class ConversationListViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val chatsRepository: ChatsRepositoryImpl,
) : BaseViewModel<ConversationListViewState>(baseDependencies) {

    /** Set by the fragment before the first load. */
    var viewId: String? = null

    override fun onInitialize() {
        // The value is copied to a local so the null check smart-casts. With no view id, an empty
        // list is posted and nothing is fetched.
        val viewId = viewId
        if (viewId == null) {
            postState(ConversationListViewState())
            return
        }
        // Each emission replaces the whole list with the channels of the returned views, and
        // addDisposable ties the subscription to the view model.
        chatsRepository.getPublicChannelViews(viewId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeBy(
                onNext = { views -> postState(ConversationListViewState(views.map { it.channel })) },
                onError = { postState(ConversationListViewState(errorMessage = errorMapper().getErrorMessage(it))) },
            )
            .addDisposable()
    }
}
