package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravono.apps.maps.lannelio.R
import kotlinx.collections.immutable.ImmutableList
import route.RouteBooth
import theme.Typography

/**
 * The booths of an exhibitor with several stands: picking one routes to it (by its external id,
 * else its name); dismissing closes the picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoothPickerBottomSheet(
    booths: ImmutableList<RouteBooth>,
    onSelected: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(modifier = Modifier.navigationBarsPadding()) {
            items(booths) { booth ->
                DetailsItem(R.drawable.ic_booth, booth.name, Typography.bodyMedium, true) {
                    onSelected(booth.externalId ?: booth.name)
                }
            }
        }
    }
}
