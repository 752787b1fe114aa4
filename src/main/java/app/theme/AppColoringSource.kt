/*
 * Contract for reading the app coloring once or observing it as LiveData.
 */
package app.theme

import androidx.lifecycle.LiveData

interface AppColoringSource {

    fun getColoring(): AppColoring

    fun getColoringState(): LiveData<AppColoring>
}
