package search

/** What a map search result or selected place is: an exhibitor's stand or a venue location. */
enum class SearchResultType {
    Exhibitor,
    Location,
}
