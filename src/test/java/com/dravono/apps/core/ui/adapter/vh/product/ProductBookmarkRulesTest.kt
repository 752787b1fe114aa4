/*
 * Runs ProductBookmarkUseCase.toggle with a repository that records the level it is asked to
 * bookmark at and always answers bookmarked. Each test then checks the level chosen from the
 * product's context, the updated product and what ProductBookmarkCommunicator publishes.
 * BookmarkUpdater.applyBookmark is also checked on its own, for which products a result may
 * change.
 */
package com.dravono.apps.core.ui.adapter.vh.product

import app.product.list.BookmarkUpdater
import app.product.list.Product
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.repository.ProductBookmarkRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import product.ProductContextUpdater
import products.model.BookmarkLevel
import products.model.ProductContext
import products.model.ToggleBookmarkResult

/** Toggling a product's bookmark: at the level it is seen at, told to every screen, applied only where it matches. */
class ProductBookmarkRulesTest {
    /**
     * Every level the repository was asked for, in order. JUnit builds a new test instance per
     * test, so each test starts with this list empty.
     */
    private val levels = mutableListOf<BookmarkLevel>()
    /**
     * Answers every toggle with bookmarked true at the level it was given. The toggled product's
     * state therefore comes only from how the updater applies that result.
     */
    private val repository = object : ProductBookmarkRepository {
        override suspend fun bookmarkProduct(productId: String, bookmarkContext: BookmarkLevel): ToggleBookmarkResult {
            levels += bookmarkContext
            return ToggleBookmarkResult(productId, true, bookmarkContext)
        }
    }
    private val communicator = ProductBookmarkCommunicator()
    private val updater = BookmarkUpdater(ProductContextUpdater())
    private val useCase = ProductBookmarkUseCase(repository, communicator, updater)

    /**
     * Uses id for the first two fields; the context decides the bookmark level and holds the
     * bookmark state.
     */
    private fun product(id: String, context: ProductContext) = Product(id, id, null, context, emptyList(), null)

    @Test
    fun anEventProductIsToggledInItsEventAndEveryScreenIsTold() = runBlocking {
        val published = communicator.observe().test()
        val drone = product("drone", ProductContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false)))

        // first takes the toggle's first emission, the updated product.
        val toggled = useCase.toggle(drone).first()

        // An event context maps to that event's level, carrying its id.
        assertEquals(listOf(BookmarkLevel.EventBookmarkLevel("event-summit")), levels)
        assertEquals(Bookmark.BookmarkState.Bookmarked(true), toggled.context.bookmark)
        // One publication, of the toggled product.
        assertEquals("drone", published.values().single().id)
    }

    @Test
    fun aCommunityProductIsToggledInTheCommunity() = runBlocking {
        useCase.toggle(product("drone", ProductContext.Community("community-1", Bookmark.BookmarkState.NotBookmarked))).first()

        // A community product's level carries no community id.
        assertEquals(listOf<BookmarkLevel>(BookmarkLevel.CommunityBookmarkLevel), levels)
    }

    @Test
    fun aToggleElsewhereLeavesOtherEventsAndProductsAlone() {
        val inSummit = product("drone", ProductContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false)))
        val inExpo = product("drone", ProductContext.Event("event-expo", Bookmark.BookmarkState.Bookmarked(false)))
        // A result for the drone at event-summit's level.
        val result = ToggleBookmarkResult("drone", true, BookmarkLevel.EventBookmarkLevel("event-summit"))

        assertEquals(Bookmark.BookmarkState.Bookmarked(true), updater.applyBookmark(inSummit, result).context.bookmark)
        // assertSame: a product in another event comes back as the very same object, not a copy.
        assertSame(inExpo, updater.applyBookmark(inExpo, result))
        // A result for another product id leaves even the matching event's product untouched.
        assertSame(inSummit, updater.applyBookmark(inSummit, result.copy(id = "robot")))
    }
}
