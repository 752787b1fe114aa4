/*
 * Sample composables preview event details: a fixed EventItem goes through
 * EventDetailsViewWithIcon with a text slot, and a private wrapper puts it on a Surface.
 */
package eventinfo

import androidx.compose.foundation.layout.t1_2
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object EventInfoViewsSingletons {
    val lambda_1: @Composable t1_2.() -> Unit = {}

    val lambda_2: @Composable t1_2.() -> Unit = {
        Text("example text text2")
    }

    /**
     * The arguments follow EventUiMapper's order: id, title, null banner URL, date range text,
     * then true for virtual.
     */
    val lambda_3: @Composable () -> Unit = {
        EventDetailsViewWithIcon(
            Modifier,
            EventItem("1", "Any mechanical keyboard with super long title event test", null, "Jun 17, 2025 - Feb 27, 2055", true),
            lambda_2,
        )
    }

    // Preview wrapper that shows the sample event details on a surface
    private val lambda_4: @Composable () -> Unit = {
        Surface(content = lambda_3)
    }
}
