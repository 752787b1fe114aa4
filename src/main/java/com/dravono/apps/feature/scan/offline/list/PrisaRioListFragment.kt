/*
 * Shows the offline scans in a Compose list. renderContent copies the view model's state into a
 * Compose state holder, which recomposes the list. A tap turns the row's index into a carousel
 * over all the scan ids shown. The toolbar is titled once the view exists.
 */
package com.dravono.apps.feature.scan.offline.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import app.exhibitor.navigation.ExhibitorNavigator
import com.dravono.apps.feature.scan.offline.details.OfflineScansActivity
import components.createThemedComposeView
import javax.inject.Inject
import prisario.HiltPrisaRioFragmentBase
import resources.Strings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * The offline scans of the contacts page: each code scanned while offline and not synchronised yet;
 * a tap opens the scans' carousel on that scan.
 */
class PrisaRioListFragment : HiltPrisaRioFragmentBase<PrisaRioListState, PrisaRioListViewModel>() {

    @Inject
    lateinit var navigator: ExhibitorNavigator

    /**
     * Compose state, so writing value from renderContent redraws the list; it starts empty until
     * the first state arrives.
     */
    private val scans = mutableStateOf(emptyList<PrisaRioRow>())

    override fun createViewModel(): PrisaRioListViewModel =
        ViewModelProvider(this)[PrisaRioListViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createThemedComposeView(requireContext(), appColoringManager) {
            // scans.value is read inside the composable, so the list follows every later change to
            // it.
            PrisaRioList(scans.value, ::openScan)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar()?.title = getString(Strings.offline_scans_title)
    }

    override fun renderContent(state: PrisaRioListState) {
        scans.value = state.scans
    }

    private fun openScan(position: Int) {
        // The carousel gets the ids in list order plus the tapped index, so it opens at the tapped
        // scan: tapping position 2 of ids [7, 5, 3] opens scan 3.
        startActivity(OfflineScansActivity.createIntentForScans(requireContext(), scans.value.map { it.id }, position))
    }
}

@Composable
private fun PrisaRioList(scans: List<PrisaRioRow>, onScanClick: (Int) -> Unit) {
    LazyColumn {
        // Scan ids are the lazy list's keys, so they must be unique within the list; position is
        // the row's index, which openScan maps back to an id.
        itemsIndexed(scans, key = { _, scan -> scan.id }) { position, scan ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onScanClick(position) }
                    .padding(Spacing.m),
            ) {
                Text(scan.code, style = Typography.bodyLarge, color = ThemeProvider.colors.onSurface, maxLines = 2)
                // Only the first line of the formatted date is shown; an empty dateText still
                // yields one empty line, so first() does not throw.
                Text(scan.dateText.lineSequence().first(), style = Typography.captionLarge, color = ThemeProvider.colors.onSurface)
                // An invalid scan gets an extra line in the error colour under its date.
                if (!scan.isValid) {
                    Text(stringResource(Strings.scan_code_invalid), style = Typography.captionLarge, color = ThemeProvider.colors.error)
                }
            }
            HorizontalDivider(color = ThemeProvider.colors.outline)
        }
    }
}
