package shared

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import pl.ProductFilter

/**
 * What a list screen's host (its search field and filter sheet) shares with the list pages it holds:
 * the search query and the selected filters. One per activity, so a host and its pages share it.
 */
class MeetingParticipant2 {
    private val queryRelay = BehaviorRelay.createDefault("")
    private val filtersRelay = BehaviorRelay.createDefault(emptyList<ProductFilter>())

    /** The query, null while the search field is blank. */
    val query: String?
        get() = queryRelay.value?.takeIf { it.isNotBlank() }

    val filters: List<ProductFilter>
        get() = filtersRelay.value.orEmpty()

    /** Each change of the query, the current one first. */
    fun observeQuery(): Observable<String> = queryRelay.distinctUntilChanged()

    fun observeFilters(): Observable<List<ProductFilter>> = filtersRelay.distinctUntilChanged()

    fun setQuery(query: String) = queryRelay.accept(query.trim())

    fun setFilters(filters: List<ProductFilter>) = filtersRelay.accept(filters)
}
