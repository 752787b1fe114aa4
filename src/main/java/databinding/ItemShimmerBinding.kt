package databinding

// The feed's loading row is the one item_shimmer layout, whose binding the view binder puts in community's package.
typealias ItemShimmerBinding = com.dravono.apps.feature.community.databinding.ItemShimmerBinding
