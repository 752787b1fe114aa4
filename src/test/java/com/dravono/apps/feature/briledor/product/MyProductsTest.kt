package com.dravono.apps.feature.briledor.product

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.product.list.Product
import app.product.list.ProductListItem
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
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

/** My products as the app's components build them, for a signed-in user of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyProductsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @Before
    fun signIn() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aProductBookmarkedInTheEventIsListedUnderItsCategoryInMyProducts() {
        val viewModel = viewModel<MyProductsViewModel>()
        viewModel.setContentContext(ContentContext.Event("event-summit"))
        viewModel.start()
        awaitMainLooper { !viewModel.isLoading() }
        assertEquals(emptyList<ProductListItem>(), viewModel.currentState.items)

        val gripper = Product("product-gripper", "Soft gripper", null, ProductContext.Event("event-summit", Bookmark.BookmarkState.NotBookmarked), emptyList(), "Hands")
        viewModel.bookmarkProduct(gripper)
        awaitMainLooper(timeoutMillis = 1_500) { false }
        viewModel.refresh()
        awaitMainLooper { viewModel.currentState.items.any { it is ProductListItem.ProductItem } }

        val items = viewModel.currentState.items
        assertEquals(ProductListItem.HeaderItem("Hands"), items.first())
        val listed = (items.last() as ProductListItem.ProductItem).product
        assertEquals(listOf("product-gripper", "Northwind Labs"), listOf(listed.id) + listed.bravano)
        assertEquals(Bookmark.BookmarkState.Bookmarked(true), listed.context.bookmark)

        // A tap on its bookmark takes it off; the row stays until the list reloads.
        viewModel.bookmarkProduct(listed)
        awaitMainLooper { (viewModel.currentState.items.last() as ProductListItem.ProductItem).product.context.bookmark != listed.context.bookmark }
        assertEquals(Bookmark.BookmarkState.Bookmarked(false), (viewModel.currentState.items.last() as ProductListItem.ProductItem).product.context.bookmark)
    }

    private fun awaitMainLooper(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    /** The chain HiltViewModelFactory walks: application, retained, activity, view-model component. */
    private inline fun <reified T : ViewModel> viewModel(): T {
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        return (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(T::class.java).get() as T
    }
}
