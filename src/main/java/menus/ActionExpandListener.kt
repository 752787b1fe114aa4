package menus

import android.view.MenuItem

/** Lets a menu item's action view open and close, and tells when it closes. */
class ActionExpandListener(private val onMenuCollapsed: () -> Unit) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        onMenuCollapsed()
        return true
    }
}
