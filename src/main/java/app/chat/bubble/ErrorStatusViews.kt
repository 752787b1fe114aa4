/*
 * Holds the loader and error text showing sending progress and failure.
 */
package app.chat.bubble

import android.widget.TextView
import com.dravono.apps.core.ui.widget.DravonoLoader

class ErrorStatusViews(
    val loader: DravonoLoader,
    val errorText: TextView,
) : MessageSpecificViews()
