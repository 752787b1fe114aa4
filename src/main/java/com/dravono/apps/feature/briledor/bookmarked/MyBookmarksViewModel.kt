/*
 * Loads the bookmark status for one content context and turns it into the tab list for the
 * bookmarks screen. A load posts Loading, then runs the repository call in viewModelScope. A
 * result goes through the converter: a non-empty tab list posts Success opened on the first page,
 * and an empty one posts Error with a fixed message. A thrown failure posts Error with the message
 * mapped from the throwable.
 */
package com.dravono.apps.feature.briledor.bookmarked

import androidx.lifecycle.viewModelScope
import tk.BookmarkStatus
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import converter.CommunityTabConverter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import viewstate.BookmarksViewState

internal class MyBookmarksViewModel @AssistedInject constructor(
    @Assisted private val contentContext: ContentContext,
    private val userRepository: ContentRepository2,
    private val stringResourceProvider: StringResourceProvider,
    private val converterCommunityTab: CommunityTabConverter,
    baseDependencies: CoreDependencies,
) : BaseViewModel<BookmarksViewState>(baseDependencies) {

    /**
     * Dagger supplies the other constructor arguments, while the caller passes the content context
     * at creation time.
     */
    @AssistedFactory
    interface Factory {
        fun create(contentContext: ContentContext): MyBookmarksViewModel
    }

    fun getMyBookmarksTab() {
        // Loading is posted before the coroutine starts, so a retry always shows the loader first.
        postStateWithDefaults(BookmarksViewState.Loading)
        viewModelScope.launch {
            // runCatching routes any exception from getContentStatus to postError instead of
            // letting it escape the coroutine.
            userRepository.runCatching {
                getContentStatus(contentContext)
            }.onSuccess(::postTabs).onFailure(::postError)
        }
    }

    fun reload() {
        getMyBookmarksTab()
    }

    /**
     * The status may be null, and it is handed to the converter as is.
     */
    private fun postTabs(bookmarkItemOnViewCount: BookmarkStatus?) {
        converterCommunityTab.convert(bookmarkItemOnViewCount).run {
            postStateWithDefaults(
                if (isEmpty()) {
                    BookmarksViewState.Error(message = stringResourceProvider.getString(BrileDorStyleIds.stream_list_join_the_conversation_hint_android))
                } else BookmarksViewState.Success(
                    tabs = toImmutableList(),
                    currentPage = 0
                )
            )
        }
    }

    private fun postError(throwable: Throwable) {
        postStateWithDefaults(
            BookmarksViewState.Error(errorMessageMapper.getErrorMessage(throwable))
        )
    }
}
