package model

// The filter sheet's rows under the names the tree rows import.
typealias FilterGroup = filters.FilterGroup
typealias FilterHeader = filters.FilterHeader
typealias FilterNodeData = filters.FilterNodeData
