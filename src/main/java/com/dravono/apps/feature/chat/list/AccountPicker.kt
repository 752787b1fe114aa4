package com.dravono.apps.feature.chat.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dravono.apps.feature.chat.R
import components.RemoteImage

/** The chat list's toolbar title: the app's title, or the account the user chats as. */
sealed class AccountPickerState {
    object Empty : AccountPickerState()

    /** badgeCount: the other accounts' chats with unread messages. */
    data class Accounts(val displayName: String, val imageUrl: String?, val badgeCount: Int) : AccountPickerState()
}

/** The selected account, with the other accounts' unread badge; a tap opens the account picker. */
@Composable
fun AccountPickerTitle(state: AccountPickerState.Accounts, onClick: () -> Unit) {
    Row(modifier = Modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RemoteImage(
            modifier = Modifier.size(32.dp).clip(CircleShape),
            url = state.imageUrl.orEmpty(),
            placeholder = painterResource(R.drawable.image_placeholder),
            fallback = painterResource(R.drawable.image_placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(8.dp))
        Text(text = state.displayName, maxLines = 1)
        if (state.badgeCount > 0) {
            Spacer(Modifier.width(8.dp))
            Badge { Text(state.badgeCount.toString()) }
        }
    }
}
