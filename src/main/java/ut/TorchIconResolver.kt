package ut

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import app.theme.AppColoring
import com.dravono.apps.feature.scan.R

/**
 * The torch button's icon and tint: the app's accent colour while the torch is on.
 */
object TorchIconResolver {
    fun iconRes(enabled: Boolean): Int = if (enabled) R.drawable.ic_torch_on else R.drawable.ic_torch_off

    fun tint(context: Context, coloring: AppColoring?, enabled: Boolean): ColorStateList =
        ColorStateList.valueOf(if (enabled && coloring != null) coloring.secondaryColor else Color.WHITE)
}
