package dm

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortFieldEnum
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortInput
import com.dravono.apps.android.coreapi.type.Core_SortOrderEnum

/**
 * A people list's order as the core API's sort input: by last name A to Z, or the most recently
 * added first; none for the view's own order.
 */
class EventPeopleSortInputConverter {
    fun convert(sort: PeopleListType): Core_EventPeopleSortInput? = when (sort) {
        PeopleListType.LAST_NAME ->
            Core_EventPeopleSortInput(Core_EventPeopleSortFieldEnum.LAST_NAME, Optional.present(Core_SortOrderEnum.ASC))
        PeopleListType.CREATED_AT ->
            Core_EventPeopleSortInput(Core_EventPeopleSortFieldEnum.CREATED_AT, Optional.present(Core_SortOrderEnum.DESC))
        PeopleListType.DEFAULT, PeopleListType.UNKNOWN -> null
    }
}
