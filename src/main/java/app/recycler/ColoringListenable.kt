/*
 * Registers a callback that receives the new AppColoring on each change.
 */
package app.recycler

import app.theme.AppColoring

interface ColoringListenable {

    fun setOnColoringChangedListener(listener: (coloring: AppColoring) -> Unit)

}
