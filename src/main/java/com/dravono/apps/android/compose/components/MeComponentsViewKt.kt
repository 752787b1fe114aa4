/*
 * Renders a scrollable list of menu and profile rows from an immutable list of screen items. Each
 * row's look and behaviour is chosen by the item's kind, and every row shares the same mask flag
 * and click callbacks. Most clicks go up through onItemClicked as a ComponentEvent. The schedule
 * and bookmarks buttons use their own callbacks instead. Menu actions become events through a
 * mapping at the end of the file.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravono.apps.android.R
import app.di.DimenIds
import app.ui.buttons.OutlinedButtonMedium
import app.di.StringIds
import kotlinx.collections.immutable.ImmutableList
import style.ButtonPaddingValues
import theme.Dimensions
import theme.Spacing
import theme.ThemeProvider

/**
 * Rows always appear in this order: every item in list order, then the version row if appVersion
 * is non-null, then the optional spacer, then the navigation spacer, which is always last. An
 * empty list still produces the trailing rows.
 */
@Composable
fun MeComponentsView(
    meComponents: ImmutableList<MeScreenItem>,
    maskIndicator: Boolean,
    showBottomSpacer: Boolean,
    appVersion: String?,
    onMyScheduleClick: () -> Unit,
    onMyBookmarksClick: () -> Unit,
    onItemClicked: (ComponentEvent) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // No key is given, so rows are identified by position, and inserting or removing an item
        // shifts the identity of every row after it.
        items(meComponents) { item ->
            ItemMeComponent(
                item = item,
                maskIndicator = maskIndicator,
                onMyScheduleClick = onMyScheduleClick,
                onMyBookmarksClick = onMyBookmarksClick,
                onItemClicked = onItemClicked
            )
        }

        appVersion?.let {
            item {
                AppVersionComponent(it)
            }
        }

        if (showBottomSpacer) item { SpacerItem() }

        item {
            NavigationSpacer()
        }
    }
}

@Composable
private fun ItemMeComponent(
    item: MeScreenItem,
    maskIndicator: Boolean,
    onMyScheduleClick: () -> Unit,
    onMyBookmarksClick: () -> Unit,
    onItemClicked: (ComponentEvent) -> Unit,
) {
    when (item) {
        is MeScreenItem.Item -> {
            // The tint is a color resource id. When it is null, the theme's onSurface color is
            // used. The resolved color is passed as the label's text color.
            val iconColor = item.tint?.let { colorResource(it) } ?: ThemeProvider.colors.onSurface
            // Each menu row turns its action into an event only when clicked, and every row reuses
            // the single buttonPadding instance below.
            MenuButton(
                onClick = { onItemClicked(item.action.toMeNavigationEvent()) },
                text = stringResource(item.label),
                textColor = iconColor,
                iconRes = item.icon,
                trailingIconDescription = stringResource(StringIds.itemDetails),
                menuButtonStyleData = buttonPadding,
            )
        }
        is MeScreenItem.Profile -> {
            // The interaction source is remembered so the same instance survives recomposition and
            // the ripple keeps its pressed state. Tapping the user info emits
            // ComponentEvent.Profile.
            UserInfoView(
                modifier = Modifier.clickable(
                    indication = ripple(bounded = true),
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { onItemClicked(ComponentEvent.Profile) }
                ),
                personData = item.personData,
                showMaskIndicator = maskIndicator
            )
            // The my-schedule and my-bookmarks buttons, once the view model knows they apply.
            Row(Modifier.padding(horizontal = Spacing.l), horizontalArrangement = Arrangement.spacedBy(Spacing.s)) {
                // A null topViewButtonData hides both buttons, because the comparison with true
                // treats null as false.
                if (item.topViewButtonData?.isMyScheduleButtonVisible == true) {
                    OutlinedButtonMedium(onClick = onMyScheduleClick, text = stringResource(R.string.my_schedule))
                }
                if (item.topViewButtonData?.isMyBookmarksButtonVisible == true) {
                    OutlinedButtonMedium(onClick = onMyBookmarksClick, text = stringResource(R.string.orchextra_renew_twitter_social_codes_description_title_android))
                }
            }
        }
        is MeScreenItem.Divider -> {
            // The divider is a spacer with a background fill, so its thickness comes only from the
            // dividerHeight dimension, inset by the shared horizontal and vertical paddings.
            Spacer(
                modifier = Modifier
                    .padding(
                        horizontal = Dimensions.horizontalPadding,
                        vertical = Dimensions.verticalPadding
                    )
                    .fillMaxWidth()
                    .height(dimensionResource(DimenIds.dividerHeight))
                    .background(ThemeProvider.colors.divider)
            )
        }
        is MeScreenItem.Login -> {
            // The login button is wrapped in a full-width row so it sits centered horizontally,
            // and its click is reported as ComponentEvent.Login.
            FullWidthLoginButton(
                onClick = { onItemClicked(ComponentEvent.Login) }
            )
        }
    }
}

@Composable
private fun FullWidthLoginButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        LoginButton(onLoginClick = onClick)
    }
}

/**
 * Built once at file level and shared by every menu row, so it is not recreated on recomposition.
 */
private val buttonPadding = ButtonPaddingValues(
    0.sp,
    0.dp,
    0.dp,
    16.dp,
    4.dp,
    0.dp
)

/**
 * This when is an expression with no else branch, so it compiles only while it covers every
 * MeMenuAction value. Adding a new action therefore requires a branch here.
 */
private fun MeMenuAction.toMeNavigationEvent(): ComponentEvent = when (this) {
    MeMenuAction.CONTACTS -> ComponentEvent.Contacts
    MeMenuAction.EXHIBITOR -> ComponentEvent.Exhibitor
    MeMenuAction.EVENT_STUDIO -> ComponentEvent.EventStudio
    MeMenuAction.SETTINGS -> ComponentEvent.Settings
    MeMenuAction.RESOURCE_CENTER -> ComponentEvent.ResourceCenter
    MeMenuAction.CONTACT_APP_SUPPORT -> ComponentEvent.ContactAppSupport
    MeMenuAction.LEGAL_NOTICE -> ComponentEvent.LegalNotice
    MeMenuAction.TERMS_AND_CONDITIONS -> ComponentEvent.TermsAndConditions
    MeMenuAction.PRIVACY_POLICY -> ComponentEvent.PrivacyPolicy
    MeMenuAction.COOKIES_POLICY -> ComponentEvent.CookiesPolicy
    MeMenuAction.DEVELOPER_LICENSE -> ComponentEvent.DeveloperLicense
    // The names differ on purpose in this one mapping: RATE_THE_APP becomes
    // ComponentEvent.OpenRating.
    MeMenuAction.RATE_THE_APP -> ComponentEvent.OpenRating
    MeMenuAction.LOGOUT -> ComponentEvent.Logout
}
