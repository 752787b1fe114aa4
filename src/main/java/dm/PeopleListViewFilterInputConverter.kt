package dm

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
import pl.ProductFilter

/** The chosen filters as the people list's filter input: every filter must match one of its values. */
class PeopleListViewFilterInputConverter {
    fun convert(filters: List<ProductFilter>): Core_EventPeopleListViewFilterInput =
        Core_EventPeopleListViewFilterInput(
            mustEventFiltersIn = Optional.presentIfNotNull(
                filters.filter { it.values.isNotEmpty() }
                    .map { Core_EventFilterInInput(filterId = it.id, values = it.values) }
                    .takeIf { it.isNotEmpty() },
            ),
        )
}
