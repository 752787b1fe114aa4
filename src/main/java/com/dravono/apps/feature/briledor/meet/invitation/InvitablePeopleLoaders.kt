/*
 * Bundles two paginated loaders of invitable people, one per group split by connection or invite
 * status.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.data.pagination.PaginatedLoader
import invitable.InvitableItem

internal data class InvitablePeopleLoaders(
    val connectedOrInvitedPaginatedLoader: PaginatedLoader<InvitableItem>,
    val notConnectedPaginatedLoader: PaginatedLoader<InvitableItem>,
)
