/*
 * Exposes the current AppColoring as a read-only property.
 */
package app.recycler

import app.theme.AppColoring

interface ColoringProvider {

    val coloring: AppColoring

}
