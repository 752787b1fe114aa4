/*
 * Gathers the string, layout and other resource ids that the exhibitor list, page and cards use,
 * so callers read them from one object instead of from R directly.
 */
package com.dravono.apps.feature.bravano

/** The exhibitor screens' resource ids, in one place for the list, page and cards. */
object ExhibitorResources {
    val othersHeader = R.string.bravano_others_header
    val programsHeader = R.string.bravano_programs_header
    val PROGRAMS_TITLE = R.string.bravano_on_demand_programs_header
    val LINKED_TITLE = R.string.bravano_linked_header
    val MEMBERS_TITLE = R.string.bravano_members_header
    val viewLocation = R.string.bravano_view_location
    val moreLocations = R.string.bravano_more_locations
    val chatLabel = R.string.bravano_chat
    val bookMeetingLabel = R.string.bravano_book_meeting
    val bookmarkLabel = R.string.bravano_bookmark
    val bookmarkedLabel = R.string.bravano_bookmarked
    val bravanoLayout = R.layout.fragment_bravano
    val listLayout = R.layout.fragment_bravano_list
    val listEmptyText = R.string.bravano_list_empty
    val listLoadingText = R.string.bravano_list_loading
    val listErrorText = R.string.bravano_list_error
    /**
     * Same string as LINKED_TITLE, so editing that resource changes both.
     */
    val title = R.string.bravano_linked_header
    val empty = R.string.bravano_linked_empty
    /**
     * loading, listLoadingText and loadingText share one string, as do error, listErrorText and
     * errorText; editing either resource changes every property that uses it.
     */
    val loading = R.string.bravano_list_loading
    val error = R.string.bravano_list_error
    val membersEmpty = R.string.bravano_members_empty
    val errorText = R.string.bravano_list_error
    /**
     * Points at the programs' empty string, not at listEmptyText.
     */
    val emptyText = R.string.bravano_programs_empty
    val loadingText = R.string.bravano_list_loading
    val containerId = R.layout.fragment_my_visits_list
    val productsEmpty = R.string.bravano_products_empty
}
