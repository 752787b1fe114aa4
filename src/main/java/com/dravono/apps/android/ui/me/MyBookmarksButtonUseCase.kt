package com.dravono.apps.android.ui.me

import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.model.ContentContext

/** The Me tab's "my bookmarks" button shows when the bookmarks screen would have a list to show. */
class MyBookmarksButtonUseCase(private val contentRepository: ContentRepository2) {
    suspend fun isMyBookmarksButtonVisible(context: ContentContext): Boolean =
        contentRepository.getContentStatus(context)?.run { showExhibitor || showProduct || showSession } ?: false
}
