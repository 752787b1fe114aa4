package com.dravono.apps.feature.sessions.list

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import mapper.Aggregation
import com.dravono.apps.core.data.model.ContentContext
import compat.getParcelableCompat
import compat.getSerializableCompat
import java.io.Serializable
import java.time.ZonedDateTime
import kotlin.jvm.internal.FunctionAdapter

class ProgramListFragment {
    /**
     * Passing the expected class makes the compat lookup return the argument typed as
     * ZonedDateTime.
     */
    private object DayArgReader : (Bundle, String) -> Serializable {
        override fun invoke(bundle: Bundle, key: String): Serializable = bundle.getSerializableCompat(key, ZonedDateTime::class.java)
    }

    private object AggregationArgReader : (Bundle, String) -> Serializable {
        override fun invoke(bundle: Bundle, key: String): Serializable = bundle.getSerializableCompat(key, Aggregation::class.java)
    }

    private object ContentContextArgReader : (Bundle, String) -> Parcelable {
        override fun invoke(bundle: Bundle, key: String): Parcelable = bundle.getParcelableCompat(key, ContentContext::class.java)
    }

    /**
     * Ignores key, modelClass and handle; every call builds from the fragment's current viewId,
     * contentContext, aggregation and day. The unchecked cast assumes the requested class is what
     * viewModelFactory creates.
     */
    private class ViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val fragment: ProgramListFragment) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return fragment.viewModelFactory().create(
                ProgramListInitData(
                    viewId = fragment.viewId,
                    contentContext = fragment.contentContext,
                    aggregationValue = fragment.aggregation,
                    day = fragment.day
                )
            ) as T
        }
    }

    private class EventHandlerFunction(
        private val receiver: ProgramListFragment
    ) : Function1<ProgramListEvent, Unit> {
        override fun invoke(p1: ProgramListEvent) {
            receiver.eventHandler(p1)
        }
    }

    /**
     * Equality follows the wrapped function, so two wrappers around one function count as the same
     * observer, e.g. when removing it.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) = function(value)
        /**
         * Matches any Observer that is also a FunctionAdapter with an equal delegate.
         */
        override fun equals(other: Any?): Boolean = (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
        override fun getFunctionDelegate(): Function<*> = function
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
