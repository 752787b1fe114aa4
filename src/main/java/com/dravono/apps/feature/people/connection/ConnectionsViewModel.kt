/*
 * Paged list of one user's contacts: each repository page is converted into person list items and
 * posted as list state. While a page loads, placeholder rows are appended. A failed load removes
 * them, and mergeItems drops them from the current list before the new items are added.
 */
package com.dravono.apps.feature.people.connection

import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import users.PersonConverter
import app.people.list.ListItem
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.people.PersonModel
import javax.inject.Inject
import timber.log.Timber

class ConnectionsViewModel @Inject constructor(
  baseDependencies: CoreDependencies,
  private val userRepository: ContentRepository2,
  private val simpleUserConverter: PersonConverter
) : BaseListViewModel<ListItem<PersonModel>>(baseDependencies) {

  /**
   * Must be set before the first page is requested, because nextPageObservable reads it and an
   * unset lateinit throws.
   */
  lateinit var userId: String

  override val initialState =
    ListViewModel<ListItem<PersonModel>>(emptyList())

  override fun nextPageObservable() =
    userRepository.getPagedContacts(
        userId,
        cursor)
      .map { d -> d.map { ListItem.Person(simpleUserConverter.convert(it)) as ListItem<PersonModel> } }

  override fun showLoading() {
    super.showLoading()

    var list = state.items
    // Add loader placeholder if last page item is not a loading item
    if (list.lastOrNull() !is ListItem.PlaceholderItem) {
      // For example, when another page is expected, seven placeholders are appended; otherwise
      // only one is.
      val loaderCount = if (hasNextPage) 7 else 1
      list += ListUtils.repeat(ListItem.PlaceholderItem, loaderCount)
    }
    postStateWithDefaults(ListViewModel(list, hasNextPage))
  }

  override fun onItemsLoaded(items: List<ListItem<PersonModel>>) {
    postStateWithDefaults(ListViewModel(items))
  }

  override fun onLoadError(throwable: Throwable) {
    Timber.e(throwable, "Error fetching members next page")
    // Placeholders are removed and hasNextPage is set to false, so the list shows only the loaded
    // people along with the mapped error message.
    postStateWithDefaults(ListViewModel(state.items.filterNot { it is ListItem.PlaceholderItem }, false, errorMessageMapper.getErrorMessage(throwable)))
  }

  override fun mergeItems(
    current: List<ListItem<PersonModel>>,
    new: List<ListItem<PersonModel>>
  ): List<ListItem<PersonModel>> {
    // Current placeholders are filtered out before the new items are appended. distinctBy keeps
    // the first item for each id, so a person who is already listed keeps the earlier entry.
    val merged = current.asSequence().filter { it is ListItem.Person }
      .plus(new)
      .distinctBy { it.id }
      .toList()
    return merged
  }
}
