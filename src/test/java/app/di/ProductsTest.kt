/*
 * Robolectric tests of the product lists: MyProductsViewModel taken from the Hilt graph, and list
 * and recommendation view models built from ProductsModule factories. signIn points the base URL
 * at a Backend from the sample data and signs in before each test; stop clears the property and
 * closes the backend. viewModel walks Hilt's generated components by hand to get a view model
 * without a hosting activity. baseDependencies borrows one such view model's core dependencies by
 * reflection. awaitMainLooper drives the main looper until a condition holds or a deadline passes.
 */
package app.di

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.android.R
import com.dravono.apps.feature.items.details.ProductCarouselActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.product.list.Product
import app.product.list.ProductListItem
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkCommunicator
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.feature.briledor.product.MyProductsViewModel
import com.dravono.apps.feature.items.list.DisplayRuleProvider
import com.dravono.apps.feature.items.list.NavigationState
import com.dravono.apps.core.data.graphql.ApolloClients
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import products.model.ProductContext

/** My products and a view's products list as the app's components build them, for a signed-in user of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductsTest {
    /**
     * Started per test instance and closed in stop.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @Before
    fun signIn() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Signs in through the accessRepository of a created SessionExpiredActivity and waits for
        // sign-in to finish.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aProductBookmarkedOnItsPageIsListedUnderItsCategoryInMyProducts() {
        // Taken from the Hilt view-model map, so it gets the bindings the app uses.
        val viewModel = viewModel<MyProductsViewModel>()
        // The context is set before start.
        viewModel.setContentContext(ContentContext.Event("event-summit"))
        viewModel.start()
        // Loading must end before the list is read; nothing is bookmarked yet, so the list is
        // empty.
        awaitMainLooper { !viewModel.isLoading() }
        assertEquals(emptyList<ProductListItem>(), viewModel.currentState.items)

        // A not-bookmarked product in the event, passed to the carousel intent as the only item
        // and shown at index 0.
        val gripper = Product("product-gripper", "Soft gripper", null, ProductContext.Event("event-summit", Bookmark.BookmarkState.NotBookmarked), emptyList(), "Hands")
        // The product's page (the carousel the lists open) toggles its bookmark in the event.
        val page = Robolectric.buildActivity(ProductCarouselActivity::class.java,
            ProductCarouselActivity.createIntent(RuntimeEnvironment.getApplication(), listOf(gripper), 0)).setup().get()
        // Clicks the bookmark button on the bound first page of the pager's internal RecyclerView.
        val pager = page.requireViewById<ViewPager2>(R.id.product_pager)
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
            .requireViewById<View>(R.id.bookmark_spark_button).performClick()
        // My products reloads until the server has the bookmark.
        awaitMainLooper {
            // The condition returns true, ending the wait, once any product row is listed.
            val listed = viewModel.currentState.items.any { it is ProductListItem.ProductItem }
            // Refresh is requested only while no load is running and no product row is listed yet.
            if (!listed && !viewModel.isLoading()) viewModel.refresh()
            listed
        }

        val items = viewModel.currentState.items
        // The first row is the header for the product's category.
        assertEquals(ProductListItem.HeaderItem("Hands"), items.first())
        val listed = (items.last() as ProductListItem.ProductItem).product
        // The listed product's id, followed by its exhibitor names.
        assertEquals(listOf("product-gripper", "Northwind Labs"), listOf(listed.id) + listed.bravano)
        // The server now reports the product as bookmarked.
        assertEquals(Bookmark.BookmarkState.Bookmarked(true), listed.context.bookmark)

        // A tap on its bookmark takes it off; the row stays until the list reloads.
        viewModel.bookmarkProduct(listed)
        // Waits until the last row's bookmark state differs from the one just read.
        awaitMainLooper { (viewModel.currentState.items.last() as ProductListItem.ProductItem).product.context.bookmark != listed.context.bookmark }
        // The row is still there, now marked not bookmarked.
        assertEquals(Bookmark.BookmarkState.Bookmarked(false), (viewModel.currentState.items.last() as ProductListItem.ProductItem).product.context.bookmark)
    }

    @Test
    fun aProductViewListsItsCategorysProductsAsSeenInTheEvent() {
        // The factory gets the borrowed core dependencies with this class's signed-out repository
        // and use case; create takes the view id, the category id and the event context.
        val list = ProductsModule.productListViewModelFactory(baseDependencies(), repository, useCase)
            .create(DisplayRuleProvider("view-summit-products", "category-robots", ContentContext.Event("event-summit")))
        // initialize runs before start, and the list is read only once loading ends.
        list.initialize()
        list.start()
        awaitMainLooper { !list.isLoading() }

        // The view's category holds both products (its subcategories'), by name, with their exhibitor; neither is bookmarked by a signed-out user.
        val products = list.currentState.items.map { (it as ProductListItem.ProductItem).product }
        // Products come ordered by name, each with exactly one exhibitor, or single throws.
        assertEquals(listOf("Robot arm" to "Acme Robotics", "Soft gripper" to "Northwind Labs"), products.map { it.name to it.bravano.single() })
        // Both bookmark states must be Bookmarked with false, since the repository's client has no
        // token.
        assertEquals(listOf(false, false), products.map { (it.context.bookmark as Bookmark.BookmarkState.Bookmarked).isBookmarked })
    }

    @Test
    fun theRecommendationsOfAnEventsViewAreItsProductsNotYetBookmarked() {
        // NavigationState gets the view id, null in its second position, and the event id.
        val recommendations = ProductsModule.recommendationsViewModelFactory(baseDependencies(), repository, useCase)
            .create(NavigationState("view-summit-products", null, "event-summit"))
        recommendations.initialize()
        recommendations.start()
        awaitMainLooper { !recommendations.isLoading() }

        // Both products are recommended because, for the signed-out repository, neither is
        // bookmarked.
        assertEquals(listOf("Robot arm", "Soft gripper"), recommendations.currentState.items.map { (it as ProductListItem.ProductItem).product.name })
    }

    // The lists' repository on a signed-out client: no product is bookmarked for it.
    private val repository by lazy { ProductsModule.productRepository(ApolloClients.core(null)) }
    /**
     * The bookmark use case runs over a bookmark repository wrapping the same product repository,
     * with a fresh ProductBookmarkCommunicator.
     */
    private val useCase by lazy { ProductsModule.productBookmarkUseCase(ProductsModule.productBookmarkRepository(repository), ProductBookmarkCommunicator()) }

    /** What the app's view models are built with, taken from one the view-model component builds. */
    private fun baseDependencies(): CoreDependencies {
        // A SimpleViewModel from the Hilt graph carries the dependencies that BaseViewModel holds.
        val simple = viewModel<SimpleViewModel>()
        // Reads a private BaseViewModel field by name through reflection; the name must match the
        // declared field, and the cast is unchecked.
        fun <T> held(name: String) = BaseViewModel::class.java.getDeclaredField(name).apply { isAccessible = true }.get(simple) as T
        // Passed in the order CoreDependencies takes them.
        return CoreDependencies(held("sessionProvider"), held("eventRepository"), held("errorMessageMapper"), held("schedulerProvider"))
    }

    /**
     * As a do-while, it idles the looper and sleeps at least once before done is first checked,
     * then every 20 ms or so until done or the deadline (10 seconds by default). On timeout it
     * returns without failing, leaving the assertions to report.
     */
    private fun awaitMainLooper(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    /** The chain HiltViewModelFactory walks: application, retained, activity, view-model component. */
    private inline fun <reified T : ViewModel> viewModel(): T {
        // Each call builds a new retained, activity and view-model component under the one
        // application component.
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // getValue throws if the map has no entry for T's class.
        return (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(T::class.java).get() as T
    }
}
