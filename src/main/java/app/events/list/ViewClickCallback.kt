/*
 * Reports a click on a view identified by a string id.
 */
package app.events.list

interface ViewClickCallback {
    fun onViewClicked(viewId: String)
}
