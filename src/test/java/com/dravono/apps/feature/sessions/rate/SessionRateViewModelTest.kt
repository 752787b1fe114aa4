package com.dravono.apps.feature.sessions.rate

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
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
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rating a session through the view model as the app's components build it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionRateViewModelTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aRatingTheServerRefusesEndsInFailureWithItsMessage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val viewModel = viewModel()

        // No one is signed in, so the server refuses the rating.
        viewModel.rateActivity("planning-keynote", 4f, null, "event-summit")
        assertEquals(SessionRateViewState.State.LOADING, viewModel.state.state)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.state == SessionRateViewState.State.LOADING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(SessionRateViewState.State.FAILURE, viewModel.state.state)
        assertNotNull(viewModel.state.errorMessage)
    }

    /** The chain HiltViewModelFactory walks: application, retained, activity, view-model component. */
    private fun viewModel(): SessionRateViewModel {
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        return (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(SessionRateViewModel::class.java).get() as SessionRateViewModel
    }
}
