package profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.presentation.DimenIds
import images.OptimizedAsyncImage

/**
 * A person's round picture at the size the modifier gives (a profile header's where it gives none, as on the
 * person page, whose row would otherwise give it all its width); their initials show until it loads and
 * when there is none. A green dot marks an online person.
 */
@Composable
fun ProfileHeader(
    modifier: Modifier = Modifier,
    name: String,
    photoUrl: String?,
    isOnline: Boolean = false,
) {
    Box(modifier = modifier.size(dimensionResource(DimenIds.profileHeaderSize))) {
        Box(
            modifier = Modifier.fillMaxSize().clip(CircleShape).background(MaterialTheme.colorScheme.secondaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() },
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )
            if (!photoUrl.isNullOrBlank()) {
                OptimizedAsyncImage(Modifier.fillMaxSize(), photoUrl, null, null, ContentScale.Crop)
            }
        }
        if (isOnline) {
            Box(
                modifier = Modifier.align(Alignment.BottomEnd).size(12.dp)
                    .border(2.dp, Color.White, CircleShape).clip(CircleShape).background(Color(0xFF2E7D32)),
            )
        }
    }
}
