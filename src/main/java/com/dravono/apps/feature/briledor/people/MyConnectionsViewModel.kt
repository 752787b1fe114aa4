/*
 * Loads pages of people for a ContentContext and keeps the list state, including loading rows.
 * nextPageObservable fetches a page from the current cursor, converts each item to a Person row
 * and wraps the rows with the page info. showLoading adds loading rows, and both onLoadError and
 * mergeItems remove them. setContentContext must be called before any page is requested, because
 * contentContext is lateinit.
 */
package com.dravono.apps.feature.briledor.people

import app.list.BaseListViewModel
import app.list.ListViewModel
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ContentRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import app.people.eventIdOrNull
import app.people.toPersonContext
import app.mapper.PaginatedData
import timber.log.Timber
import app.people.converter.BasicPersonInfoConverter

class MyConnectionsViewModel @Inject constructor(
  baseDependencies: CoreDependencies,
  private val personRepository: ContentRepository,
  private val basicPersonInfoConverter: BasicPersonInfoConverter
) : BaseListViewModel<PeopleListItem>(baseDependencies) {

  private lateinit var contentContext: ContentContext

  override fun nextPageObservable(): Observable<ApiResponse<PeopleListItem>> {
    return personRepository.observeContentPage(contentContext, nextPageCursor())
      .map { paginatedData ->
        val personContext = contentContext.toPersonContext()
        // The cast makes the list's element type the base PeopleListItem type that the returned
        // response carries.
        val casts = paginatedData.items.map {
          PeopleListItem.Person(
            basicPersonInfoConverter.convert(it, personContext)
          ) as PeopleListItem
        }
        PaginatedData(casts, paginatedData.pageInfo).toModel()
      }
      .asObservable()
  }

  override fun showLoading() {
    super.showLoading()
    // If the list already ends with a loading row, no more are added, so repeated calls don't
    // stack placeholders.
    val placeholders = state.items.lastOrNull()

    // The first page gets several loading placeholders, later pages a single one
    val updatedItems = when (placeholders) {
      is PeopleListItem.Loading -> state.items
      else -> state.items + ListUtils.repeat(PeopleListItem.Loading, if (isFirstPage()) 5 else 1)
    }

    // isRefreshing is true only while the first page is loading.
    postStateWithDefaults(
      ListViewModel(
        items = updatedItems,
        isRefreshing = isFirstPage()
      )
    )
  }

  override fun onLoadError(throwable: Throwable) {
    Timber.d(throwable, "Error fetching my connections!")
    val error = errorMessageMapper.getErrorMessage(throwable)
    // Loading rows are dropped, so only the people already loaded stay on screen next to the
    // error.
    val items = state.items.filter { it !is PeopleListItem.Loading }
    postStateWithDefaults(
      ListViewModel(items = items, isRefreshing = false, errorMessage = error)
    )
  }

  fun setContentContext(contentContext: ContentContext) {
    this.contentContext = contentContext
    // Passes the context's event id, which may be null, to the base class.
    setEventId(contentContext.eventIdOrNull())
  }

  override fun mergeItems(
    current: List<PeopleListItem>,
    new: List<PeopleListItem>
  ): List<PeopleListItem> {
    // Loading rows left by showLoading are removed after merging, so the new page takes their
    // place.
    return super.mergeItems(current, new).filter { it !is PeopleListItem.Loading }
  }
}
