/*
 * Forwards menu item expand and collapse events to optional lambdas. It always returns true, so
 * the expansion or collapse goes ahead.
 */
package dialog

import android.view.MenuItem

class MenuExpandListener(
	private val onMenuExpanded: () -> Unit = {},
	private val onMenuCollapsed: () -> Unit = {}
) : MenuItem.OnActionExpandListener {

	override fun onMenuItemActionExpand(item: MenuItem): Boolean = true.also { onMenuExpanded() }
	override fun onMenuItemActionCollapse(item: MenuItem): Boolean = true.also { onMenuCollapsed() }
}
