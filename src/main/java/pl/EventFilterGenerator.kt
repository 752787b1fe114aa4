package pl

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput

/** The chosen filters as the agenda query's filter input: every filter must match one of its values. */
class EventFilterGenerator {
    fun toFilterInput(filters: List<ProductFilter>): Core_EventPlanningListViewFilterInput =
        Core_EventPlanningListViewFilterInput(
            mustEventFiltersIn = Optional.presentIfNotNull(
                filters.filter { it.values.isNotEmpty() }
                    .map { Core_EventFilterInInput(filterId = it.id, values = it.values) }
                    .takeIf { it.isNotEmpty() },
            ),
        )
}
