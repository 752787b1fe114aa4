/*
 * A dialog lets the user search a country list and pick one entry. The text typed into the search
 * field is held in local state. Each change to it yields a filtered list, which a lazy column
 * shows. Tapping a row passes that country to onCountrySelected. Closing only happens through
 * onDismissDialog, so the caller decides whether a selection also closes the dialog.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import phone.country.Country
import phone.country.CountryNameRes
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun CountryCodePickerDialog(
    modifier: Modifier = Modifier,
    countries: ImmutableList<Country> = Country.getSortedCountries(),
    onDismissDialog: () -> Unit,
    onCountrySelected: (Country) -> Unit,
) {
    val context = LocalContext.current
    // Destructuring gives the current text and its setter; reading query here makes this
    // composable recompose on every keystroke.
    val (query, updateQuery) = remember { mutableStateOf("") }
    // Keyed on query, so a new derived state, and a new filter pass, is built each time the text
    // changes.
    val filteredCountries = remember(query) {
        derivedStateOf {
            // A blank query such as "   " returns the given list unchanged instead of running the
            // filter.
            if (query.isNotBlank()) {
                filterCountries(query, countries, context)
            } else {
                countries
            }
        }
    }
    Dialog(onDismissRequest = onDismissDialog) {
        Surface(
            modifier
                .fillMaxWidth()
                .padding(bottom = Spacing.s)
                .shadow(elevation = Spacing.xs, shape = RoundedCornerShape(Spacing.s)),
            color = ThemeProvider.colors.surface,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Spacing.m,
                        top = Spacing.m,
                        end = Spacing.m,
                        bottom = Spacing.s,
                    ),
                verticalArrangement = Arrangement.spacedBy(Spacing.s),
            ) {
                Text(
                    text = stringResource(CountryNameRes.country_code_picker_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = Typography.headingLarge,
                    color = ThemeProvider.colors.onSurface,
                    textAlign = TextAlign.Center,
                )
                CountrySearchTextField(
                    queryText = query,
                    onValueChange = updateQuery,
                )
                // Weight gives the list the height left after the title and search field, so those
                // stay visible while only the list scrolls.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // The ISO code is the item key, so rows keep their identity as filtering adds
                    // or removes entries; codes must be unique, since duplicate keys make the lazy
                    // list throw.
                    items(filteredCountries.value, key = { it.isoCode }) { country ->
                        val onCountryClick = remember(onCountrySelected, country) {
                            {
                                onCountrySelected(country)
                            }
                        }
                        // The click lambda is remembered per country and callback, so CountryItem
                        // gets the same instance across recompositions.
                        CountryItem(country = country, onCountryClicked = onCountryClick)
                    }
                }
            }
        }
    }
}

// Matches the trimmed query against ISO code, localized name or dialing code, ignoring case.
private fun filterCountries(
    query: String,
    countries: List<Country>,
    context: Context,
): ImmutableList<Country> {
    // The trim lets " de " match like "de".
    val trimmedQuery = query.trim()
    // Matching is by substring on three fields, so "de" matches the ISO code "DE" and any name
    // containing "de". Names come from context.getString, so results follow the current locale.
    return countries.filter { country ->
        country.isoCode.contains(trimmedQuery, ignoreCase = true) ||
            context.getString(country.nameRes).contains(trimmedQuery, ignoreCase = true) ||
            country.phoneNumberCode.contains(trimmedQuery, ignoreCase = true)
    }.toImmutableList()
}
