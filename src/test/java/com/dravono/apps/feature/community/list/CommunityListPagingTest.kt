/*
 * Drives CommunityListViewModel with proxy repositories. The community repository hands each
 * observeCommunities call to the test's pages lambda along with the cursor passed, so a test can
 * record cursors and choose either a page or a failing flow. States are read from currentState
 * after the main looper idles.
 */
package com.dravono.apps.feature.community.list

import android.content.Context
import android.os.Looper
import app.community.Community
import app.community.DividerItem
import app.community.EmptyItem
import app.community.LoadingItem
import app.data.CommunityData
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.presentation.ErrorMessageMapper
import app.theme.AppColoringManager
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.repository.CommunityRepository
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.data.repository.ThemeModeProvider
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.people.person.MaskRelay
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pagination.PaginationInfo
import scheduler.SchedulerProvider
import vm.SessionPreferences

/**
 * The list rule the list screens rest on, through the community list: loading rows, then the
 * page's rows, the next page asked for by the cursor, an error that keeps the rows, and an empty
 * list's own rows.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityListPagingTest {

    // Interfaces answered by name: only the members these rules read.
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /**
     * The third PaginationInfo argument is true exactly when an end cursor is given, and the total
     * goes last.
     */
    private fun page(total: Int, endCursor: String?, vararg names: String) = PaginatedData(
        names.map { CommunityData(it, it, null, null, null) },
        PaginationInfo(null, endCursor, endCursor != null, false, total),
    )

    /**
     * initialize() runs here, but each test still calls start() itself to begin loading.
     */
    private fun viewModel(pages: (String?) -> kotlinx.coroutines.flow.Flow<PaginatedData<CommunityData>>): CommunityListViewModel {
        val context = RuntimeEnvironment.getApplication()
        // One Observable that never emits answers getEventIds and every ProfileRepository call.
        val never = Observable.never<Any>()
        // The first argument of observeCommunities is taken as the cursor, and other
        // CommunityRepository members answer null.
        return CommunityListViewModel(
            CoreDependencies(
                SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
                answering<EventRepository> { name, _ -> if (name == "getEventIds") never else null },
                ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
                SchedulerProvider(),
            ),
            AppColoringManager(context, answering<ProfileRepository> { _, _ -> never }, object : ThemeModeProvider { override val themeMode = 0 }),
            MaskRelay(),
            answering<CommunityRepository> { name, args -> if (name == "observeCommunities") pages(args!![0] as String?) else null },
            CommunityItemConverter(),
        ).apply { initialize() }
    }

    /**
     * Up to 200 rounds of idling with 10 ms sleeps. Unlike a quiet timeout, it fails with the last
     * state, so the log shows where loading stopped.
     */
    private fun CommunityListViewModel.awaitState(until: (ListViewModel<*>) -> Boolean): ListViewModel<*> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(currentState)) return currentState
            Thread.sleep(10)
        }
        error("No such state; last: $currentState")
    }

    @Test
    fun loadingRowsThenThePageThenTheNextByItsCursorAndAnErrorKeepsTheRows() {
        // Records each cursor the repository is asked with, in order.
        val cursors = mutableListOf<String?>()
        val viewModel = viewModel { cursor ->
            cursors += cursor
            // No cursor gives the first page, with two communities, a total of 3 and the end
            // cursor c1; any cursor gives a flow that throws.
            if (cursor == null) flowOf(page(3, "c1", "Nordic", "Baltic")) else flow { throw IllegalStateException("down") }
        }
        viewModel.start()
        // Loading: shimmer rows while more may come.
        val loading = viewModel.currentState
        // loading was read before the looper ran, so it is the state start() sets at once.
        assertTrue(loading.items.isNotEmpty() && loading.items.all { it == DividerItem } && loading.isRefreshing)

        val loaded = viewModel.awaitState { state -> state.items.any { it is Community } }
        assertEquals(listOf("Nordic", "Baltic"), loaded.items.map { (it as Community).name })

        // loadMore asks with the first page's end cursor, c1, and that flow throws.
        viewModel.loadMore()
        val failed = viewModel.awaitState { it.errorMessage != null }
        // There are exactly two requests: the first page with no cursor, then c1.
        assertEquals(listOf(null, "c1"), cursors)
        // The loaded rows stay beside the error, without loading rows.
        assertEquals(loaded.items, failed.items)
        assertNotNull(failed.errorMessage)
    }

    @Test
    fun anEmptyListShowsItsEmptyRows() {
        // No names, a total of 0 and no end cursor, so the page is empty with nothing after it.
        val viewModel = viewModel { flowOf(page(0, null)) }
        viewModel.start()
        val empty = viewModel.awaitState { state -> state.items.none { it == DividerItem } }
        // A LoadingItem follows EmptyItem even with no next page.
        assertEquals(listOf(EmptyItem, LoadingItem), empty.items)
    }
}
