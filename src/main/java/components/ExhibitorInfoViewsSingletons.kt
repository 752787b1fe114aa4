package components

import androidx.compose.foundation.layout.ColumnScope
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

    val exhibitorInfoLambda2: @Composable ColumnScope.() -> Unit = {
        Text("example text")
    }

    /**
     * Sample exhibitor with fixed values and a null companyLogo, using the example-text header.
     */
    val exhibitorInfoLambda3: @Composable () -> Unit = {
        ExhibitorDetailsViewWithIcon(
            modifier = Modifier,
            exhibitor = ExhibitorItem(
                id = "dsa",
                name = "Test",
                booth = "Super booth",
                logo = "Hello",
                companyLogo = null
            ),
            header = exhibitorInfoLambda2
        )
    }

    // Preview content: the exhibitor details sample wrapped in a Surface
    private val exhibitorInfoLambda4: @Composable () -> Unit = {
        Surface(content = exhibitorInfoLambda3)
    }
}
