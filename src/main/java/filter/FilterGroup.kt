package filter

/** A filter a list view offers, as its filter sheet lists it (filters.FilterGroup). */
typealias FilterGroup = filters.FilterGroup
