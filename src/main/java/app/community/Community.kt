/*
 * An identifiable community with a name and optional logo, banner and description, listable as a
 * CommunityItem.
 */
package app.community

import com.dravono.apps.core.ui.base.Identifiable

data class Community(
    override val id: String,
    val name: String,
    val logoUrl: String?,
    val bannerUrl: String?,
    val description: String?,
) : Identifiable, CommunityItem()
