/*
 * Holds the list state for choosing the app language and writes the choice through the locale
 * mapper. The current language is fixed once, when the view model is created. select reposts the
 * list with another entry checked. save stores the checked language and fires a one-shot event
 * that the fragment turns into a restart.
 */
package com.dravono.apps.android.ui.me.language

import androidx.lifecycle.LiveData
import app.di.StringIds
import com.dravono.apps.android.ui.me.LanguageMapper
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.repository.LocaleMapper
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import java.util.Locale
import language.AppLanguage
import language.Header
import language.LanguageItem
import language.LanguageListItem
import language.SupportedLanguage
import livedata.SingleLiveEvent

/** The language list: the app's languages, the one in use checked; saving another restarts the app in it. */
data class LanguageViewState(
    val items: List<LanguageListItem>,
    val selected: SupportedLanguage?,
    val showSave: Boolean,
)

class LanguageViewModel(
    baseDependencies: CoreDependencies,
    private val localeMapper: LocaleMapper,
    private val strings: StringResourceProvider,
) : BaseViewModel<LanguageViewState>(baseDependencies) {

    /** The app's language, or the device's when the user chose none. */
    private val current: SupportedLanguage? = localeMapper.appLanguage?.let(LanguageMapper::findBackendLanguageFor)
        ?: SupportedLanguage.entries.firstOrNull { it.isSame(Locale.getDefault()) }

    /**
     * The event is exposed only as read-only LiveData, so the fragment can observe it but not emit
     * it.
     */
    private val saved = SingleLiveEvent<Unit>()
    val languageSaved: LiveData<Unit> = saved

    override fun onInitialize() {
        super.onInitialize()
        show(current)
    }

    /**
     * Selecting only redraws the list; nothing is stored until save is called.
     */
    fun select(item: LanguageItem) = show(item.languageEnum)

    fun save() {
        // If no language is checked, save does nothing; this happens when there is no current
        // language and no pick.
        val language = state.selected ?: return
        // The language code and country of the checked entry become the app language.
        localeMapper.appLanguage = AppLanguage(language.languageCode, language.languageCountry)
        saved.value = Unit
    }

    private fun show(selected: SupportedLanguage?) {
        val header = Header(strings.getString(StringIds.language_title), null)
        // showSave compares the pick with the language fixed at creation. For example, with
        // current A, selecting B gives true and selecting A again gives false; with both null it
        // is false.
        postState(
            LanguageViewState(
                items = listOf(header) + SupportedLanguage.entries.map { LanguageItem(it, active = it == selected) },
                selected = selected,
                showSave = selected != current,
            )
        )
    }
}
