/*
 * Draws a loading placeholder laid out like a person row: a circle and two stacked bars, all
 * filled with the theme divider color and wrapped in ShimmerBox. It reads no data. Every size
 * comes from dimension resources and spacing tokens, so changing those values reshapes the
 * placeholder.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.dravono.apps.feature.briledor.BrileDorDimenIds
import theme.Spacing
import theme.ThemeProvider
import shimmer.ShimmerBox

/**
 * The caller's modifier is applied to the inner Row, not to ShimmerBox, so any padding or sizing
 * passed in takes effect inside the wrapper.
 */
@Composable
fun SuggestionMeetingPersonSkeleton(
    modifier: Modifier = Modifier
) = ShimmerBox {
     Row(
         modifier = modifier
             .fillMaxWidth()
             .padding(
                 horizontal = Spacing.m,
                 vertical = Spacing.s,
             ),
         verticalAlignment = Alignment.CenterVertically,
     ) {
         // Image Skeleton
         Spacer(
             modifier = Modifier
                 .size(dimensionResource(BrileDorDimenIds.dimenIdA))
                 .background(
                     color = ThemeProvider.colors.divider,
                     shape = CircleShape,
                 )
         )

         // Start padding Spacing.m keeps the bars apart from the circle. The Column wraps its two
         // bars, so verticalArrangement only has an effect if the Column is given extra height.
         Column(
             modifier = Modifier.padding(start = Spacing.m, end = Spacing.s),
             verticalArrangement = Arrangement.Center,
         ) {
             // A Spacer draws no content, so the background alone paints the bar. CircleShape on a
             // non-square box rounds the short ends fully; for example, an 80 by 12 box becomes a
             // pill with end radii of 6.
             Spacer(
                 modifier = Modifier
                     .size(
                         dimensionResource(BrileDorDimenIds.dimenIdI),
                         dimensionResource(BrileDorDimenIds.dimenIdH),
                     )
                     .background(
                         color = ThemeProvider.colors.divider,
                         shape = CircleShape,
                     )
             )

             Spacer(modifier = Modifier.height(Spacing.xs))

             // The second bar is sized from its own pair of dimensions (G by F), so the two bars
             // can differ in width and height.
             Spacer(
                 modifier = Modifier
                     .size(
                         dimensionResource(BrileDorDimenIds.dimenIdG),
                         dimensionResource(BrileDorDimenIds.dimenIdF),
                     )
                     .background(
                         color = ThemeProvider.colors.divider,
                         shape = CircleShape,
                     )
             )
         }
     }
}
