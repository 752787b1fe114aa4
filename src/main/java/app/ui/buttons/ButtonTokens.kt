/*
 * Holds a shared button shape and uniform all-side paddings.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * 50 percent corners fully round the ends at any button height.
 */
val pillShape = RoundedCornerShape(50)
val paddingLarge = PaddingValues(all = 17.dp)
val paddingMedium = PaddingValues(all = 15.dp)
val paddingSmall = PaddingValues(all = 8.dp)
