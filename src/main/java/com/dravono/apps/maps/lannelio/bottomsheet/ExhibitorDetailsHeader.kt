/*
 * Draws the exhibitor details header: an optional full-width banner image with a logo card laid
 * over it in the same Box. The banner is drawn only when bannerUrl is non-blank, and that same
 * flag moves the logo down by a dedicated top padding. Without a banner the logo uses the standard
 * content padding. Both images go through RemoteImage with a placeholder painter, the shared
 * fallback painter, no content description and crop scaling.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.dravono.apps.maps.lannelio.LanneLioDimenIds
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import components.RemoteImage
import theme.ThemeProvider
import theme.Dimensions

@Composable
fun ExhibitorDetailsHeader(logoUrl: String?, bannerUrl: String?) {
    // Box stacks its children, so the logo card drawn after the banner lies on top of it.
    Box {
        // Null, empty and whitespace-only URLs all count as no banner, so " " gives false.
        val hasBanner = !bannerUrl.isNullOrBlank()
        if (hasBanner) {
            val bannerModifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(LanneLioDimenIds.exhibitor_banner_height))
            val fallbackPainter = painterResource(LanneLioDrawableIds.image_fallback)
            // bannerUrl is known to be non-blank here, so orEmpty only satisfies the non-null
            // parameter type.
            RemoteImage(
                bannerModifier,
                bannerUrl.orEmpty(),
                painterResource(LanneLioDrawableIds.exhibitor_banner_placeholder),
                fallbackPainter,
                null,
                ContentScale.Crop
            )
        }
        // The logo card is always drawn, even when logoUrl is null, in which case its placeholder
        // shows.
        ExhibitorImage(
            Modifier.padding(
                start = Dimensions.contentPadding,
                // With a banner the logo sits lower, by the dedicated top padding
                top = if (hasBanner) dimensionResource(LanneLioDimenIds.exhibitor_logo_top_padding) else Dimensions.contentPadding
            ),
            logoUrl
        )
    }
}

@Composable
private fun ExhibitorImage(modifier: Modifier = Modifier, imageUrl: String?) {
    // The fixed-size card gets a shadow and a border with the same rounded shape, and a surface
    // background so the card is opaque over the banner.
    Box(
        modifier
            .size(
                dimensionResource(LanneLioDimenIds.exhibitor_logo_width),
                dimensionResource(LanneLioDimenIds.exhibitor_logo_height)
            )
            .shadow(
                dimensionResource(LanneLioDimenIds.exhibitor_logo_elevation),
                RoundedCornerShape(Dimensions.cornerRadius)
            )
            .border(
                width = dimensionResource(LanneLioDimenIds.exhibitor_logo_border_width),
                color = ThemeProvider.colors.outline,
                shape = RoundedCornerShape(Dimensions.cornerRadius)
            )
            .background(ThemeProvider.colors.surface)
    ) {
        // A real logo fills the whole card, while a missing one gets the smaller placeholder size,
        // so the placeholder sits inset in the card.
        val paddingModifier = if (!imageUrl.isNullOrBlank()) {
            Modifier.fillMaxSize()
        } else {
            Modifier.size(dimensionResource(LanneLioDimenIds.exhibitor_logo_placeholder_size))
        }
        // align comes from the enclosing BoxScope and centers the smaller placeholder inside the
        // card.
        val imageModifier = paddingModifier.align(Alignment.Center)
        val fallbackPainter = painterResource(LanneLioDrawableIds.image_fallback)
        // Uses the logo-specific placeholder but the same fallback drawable as the banner.
        RemoteImage(
            imageModifier,
            imageUrl.orEmpty(),
            painterResource(LanneLioDrawableIds.exhibitor_logo_placeholder),
            fallbackPainter,
            null,
            ContentScale.Crop
        )
    }
}
