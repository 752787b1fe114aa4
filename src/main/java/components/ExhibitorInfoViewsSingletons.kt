package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.people.ExhibitorItem

/**
 * Holds composable lambdas as single shared instances, so each is created once rather than on
 * every composition.
 */
internal object ExhibitorInfoViewsSingletons {
    val exhibitorInfoLambda1: @Composable ColumnScope.() -> Unit = {}

    val exhibitorInfoLambda2: @Composable RowScope.() -> Unit = {
        Text("example text")
    }

    /**
     * Sample exhibitor with fixed values and a null iconUrl, using the example-text content.
     */
    val exhibitorInfoLambda3: @Composable () -> Unit = {
        ExhibitorDetailsViewWithIcon(
            modifier = Modifier,
            exhibitor = ExhibitorItem(
                id = "dsa",
                name = "Test",
                subtitle = "Super booth",
                description = "Hello",
                iconUrl = null
            ),
            content = exhibitorInfoLambda2
        )
    }

    // Preview content: the exhibitor details sample wrapped in a Surface
    private val exhibitorInfoLambda4: @Composable () -> Unit = {
        Surface(content = exhibitorInfoLambda3)
    }
}
