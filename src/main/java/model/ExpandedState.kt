package model

/** A tree filter row: a leaf, or a group shown open or closed. */
enum class ExpandedState { EXPANDED, COLLAPSED, NOT_EXPANDABLE }
