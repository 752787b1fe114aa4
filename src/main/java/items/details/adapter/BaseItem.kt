/*
 * Sealed base for the detail list's rows; a row's id is its class name.
 */
package items.details.adapter

import com.dravono.apps.core.ui.base.Identifiable

sealed class BaseItem : Identifiable {
    override val id: String
        get() = javaClass.name
}
