/*
 * Builds the meeting-description editing screen from plain values and callbacks. It has a top bar
 * made from a title string, ScreenContext.Screen(eventId) and onBackArrowPressed, and a text area
 * with a counter out of 1000. Below that sit a bordered save button and, when isLoading is true,
 * CircularLoader drawn over the rest. The shown text comes only from the description argument, and
 * edits, cut to 1000 characters, go out through onDescriptionChanged. So the field changes only
 * when the caller passes a new description back in. Both functions record their argument state in
 * a bit field and either call K() or build the content, then hand l() a lambda that calls the same
 * function again with the same arguments.
 */
package com.dravono.apps.feature.meetings.description

import androidx.compose.foundation.layout.g1_2
import androidx.compose.foundation.layout.i1_2
import androidx.compose.foundation.layout.v1_2
import androidx.compose.material3.h2_2
import androidx.compose.material3.w1_2
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.c_2
import androidx.compose.ui.h_2
import androidx.compose.ui.i_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.r2_2

import app.ui.compose.Edge
import app.ui.compose.SingleEdgeBorderKt
import app.ui.buttons.FilledButtonMedium
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.compose.components.textarea.TextAreaKt
import com.dravono.apps.feature.meetings.MeetingStrings
import components.TopAppBarWithContextKt
import resources.StringResources
import theme.Spacing
import theme.ThemeProvider
import units.DensityUnits

/**
 * Draws a box holding an indicator colored with the theme's indicatorColor and padded by
 * Spacing.regular(). It takes no inputs besides the caller's changed flags, so when changed is 0
 * and j() is true it calls only K() and builds nothing.
 */
private fun CircularLoader(composer: androidx.compose.runtime.m_2, changed: Int) {
    val restartComposer = composer.i(1341785693)
    if (changed == 0 && restartComposer.j()) {
        restartComposer.K()
    } else {
        if (p_2.J()) {
            p_2.S(
                1341785693, changed, -1,
                "com.dravono.apps.feature.meetings.description.CircularLoader (MeetingDescriptionContentCompoent.kt:141)",
            )
        }
        val modifier = i_2.a_5
        val boxModifier = v1_2.f(modifier, 0.0f, 1, null)
        // Centered box holding the progress indicator
        val measurePolicy = androidx.compose.foundation.layout.i_2.h(c_2.a.e(), false)
        val compositeKeyHash = androidx.compose.runtime.j_2.a(restartComposer, 0)
        val localMap = restartComposer.q()
        val materializedModifier = h_2.e(restartComposer, boxModifier)
        val node = g_2.e0
        val factory = node.a()
        if (restartComposer.k() == null) {
            androidx.compose.runtime.j_2.c()
        }
        restartComposer.G()
        if (restartComposer.g()) {
            restartComposer.d(factory)
        } else {
            restartComposer.r()
        }
        val updater = e4_2.a(restartComposer)
        e4_2.c(updater, measurePolicy, node.c())
        e4_2.c(updater, localMap, node.e())
        val setCompositeKeyHash = node.b()
        // The key hash is written only when g() is true or the value read back from B() differs
        // from compositeKeyHash, so an unchanged hash costs only a comparison.
        if (updater.g() || updater.B() != compositeKeyHash) {
            updater.s(compositeKeyHash)
            updater.H(compositeKeyHash, setCompositeKeyHash)
        }
        e4_2.c(updater, materializedModifier, node.d())
        val boxScope = androidx.compose.foundation.layout.l_2.a
        // The color is read from ThemeProvider each time this body runs; it is not cached between
        // runs.
        w1_2.a(
            g1_2.i(modifier, Spacing.regular()),
            ThemeProvider.INSTANCE.colors(restartComposer, ThemeProvider.STABLE).indicatorColor(),
            0.0f, 0L, 0, restartComposer, 0, 28,
        )
        restartComposer.u()
        if (p_2.J()) {
            p_2.R()
        }
    }
    // The replay lambda ignores the Int it receives and reuses the original changed with bit 0
    // ored in, passed through l2_2.a.
    restartComposer.l()?.a { updatedComposer: androidx.compose.runtime.m_2, _: Int ->
        CircularLoader(updatedComposer, l2_2.a(changed or 1))
    }
}

/**
 * isLoading only decides whether the loader is added, and isSaveEnabled goes straight to the
 * button. eventId is used only for the top bar's ScreenContext. defaults has one bit per parameter
 * in order: 1 for isLoading, 2 for description, 4 for eventId, up to 0x40 for onSaveClicked. A set
 * bit fills that parameter's slot in dirty, and for description it also replaces the value with
 * null.
 */
fun MeetingDescriptionContentComponent(
    isLoading: Boolean,
    description: String?,
    eventId: String,
    isSaveEnabled: Boolean,
    onDescriptionChanged: (String) -> Unit,
    onBackArrowPressed: () -> Unit,
    onSaveClicked: () -> Unit,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
    defaults: Int,
) {
    // dirty gives each parameter a 3-bit slot starting at bit 1: isLoading uses 0x6, description
    // 0x30, eventId 0x180, and so on up to onSaveClicked at 0x180000. Bit 0 stays as the caller
    // set it. A slot the caller already filled is kept. Otherwise it gets its low value (2, 16,
    // 128, ...) or high value (4, 32, 256, ...) from the check on that argument, and a defaulted
    // argument gets both bits (6, 0x30, ...).
    var dirty = changed
    val restartComposer = composer.i(1189811913)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.b(isLoading)) 4 else 2) or changed
    }
    val descriptionDefault = defaults and 2
    var currentDescription = description
    if (descriptionDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (restartComposer.T(description)) 32 else 16
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (restartComposer.T(eventId)) 256 else 128
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (restartComposer.b(isSaveEnabled)) 2048 else 1024
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (restartComposer.D(onDescriptionChanged)) 16384 else 8192
    }
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or if (restartComposer.D(onBackArrowPressed)) 131072 else 65536
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or if (restartComposer.D(onSaveClicked)) 1048576 else 524288
    }
    // 0x92493 keeps bit 0 and the low bit of every slot; 599186 (0x92492) is all those low bits
    // with bit 0 clear. If every check gave the low value, dirty = 2+16+128+1024+8192+65536+524288
    // = 599186 and the test matches. Putting 4 in isLoading's slot gives 599188, which masks to
    // 599184 and fails, so the body runs.
    if ((0x92493 and dirty) == 599186 && restartComposer.j()) {
        restartComposer.K()
    } else {
        // The null replacement happens only in this branch, so currentDescription keeps the
        // caller's value whenever the K() path is taken.
        if (descriptionDefault != 0) {
            currentDescription = null
        }
        if (p_2.J()) {
            p_2.S(
                1189811913, dirty, -1,
                "com.dravono.apps.feature.meetings.description.MeetingDescriptionContentComponent (MeetingDescriptionContentCompoent.kt:44)",
            )
        }
        // keyboardController may be null; the only place it is used is the save click lambda.
        val keyboardController: r2_2? = restartComposer.n(c1_2.o())
        val scaffoldModifier = v1_2.f(i_2.a_5, 0.0f, 1, null)
        // The top bar lambda gets its own key and changed flags. When (topBarChanged and 3) == 2
        // and j() is true, it calls K() instead of building the bar.
        val topBar = androidx.compose.runtime.internal.c_2.e(
            713390981,
            true,
            { topBarComposer: androidx.compose.runtime.m_2, topBarChanged: Int ->
                if ((topBarChanged and 3) == 2 && topBarComposer.j()) {
                    topBarComposer.K()
                } else {
                    if (p_2.J()) {
                        p_2.S(
                            713390981, topBarChanged, -1,
                            "com.dravono.apps.feature.meetings.description.MeetingDescriptionContentComponent.<anonymous> (MeetingDescriptionContentCompoent.kt:50)",
                        )
                    }
                    TopAppBarWithContextKt.TopAppBarWithContext(
                        StringResources.stringResource(MeetingStrings.descriptionTitle, topBarComposer, 0),
                        ScreenContext.Screen(eventId),
                        onBackArrowPressed,
                        null,
                        false,
                        topBarComposer,
                        ScreenContext.Screen.STABLE shl 3,
                        24,
                    )
                    if (p_2.J()) {
                        p_2.R()
                    }
                }
            },
            restartComposer,
            54,
        )
        // A val copy is captured by the content lambda instead of the var currentDescription, so
        // the lambda sees one fixed value per run.
        val shownDescription = currentDescription
        h2_2.a(
            scaffoldModifier, topBar, null, null, null, 0, 0L, 0L, null,
            androidx.compose.runtime.internal.c_2.e(
                499973338,
                true,
                { innerPadding: i1_2, contentComposer: androidx.compose.runtime.m_2, contentChanged: Int ->
                    var contentDirty = contentChanged
                    // innerPadding is the only argument tracked in contentDirty, and its slot 0x6
                    // gets 4 or 2 from T(innerPadding) unless the caller already set it. The test
                    // below masks bits 0, 1 and 4 (0x13) and requires exactly 18, meaning bits 1
                    // and 4 set and bit 0 clear.
                    if ((contentDirty and 6) == 0) {
                        contentDirty = contentDirty or if (contentComposer.T(innerPadding)) 4 else 2
                    }
                    if ((contentDirty and 0x13) == 18 && contentComposer.j()) {
                        contentComposer.K()
                    } else {
                        if (p_2.J()) {
                            p_2.S(
                                499973338, contentDirty, -1,
                                "com.dravono.apps.feature.meetings.description.MeetingDescriptionContentComponent.<anonymous> (MeetingDescriptionContentCompoent.kt:58)",
                            )
                        }
                        val modifier = i_2.a_5
                        val rootModifier = v1_2.f(modifier, 0.0f, 1, null)
                        val alignment = c_2.a
                        // Root box: content column with the loader drawn on top
                        val rootPolicy = androidx.compose.foundation.layout.i_2.h(alignment.o(), false)
                        val rootKeyHash = androidx.compose.runtime.j_2.a(contentComposer, 0)
                        val rootLocals = contentComposer.q()
                        val rootMaterialized = h_2.e(contentComposer, rootModifier)
                        val node = g_2.e0
                        val rootFactory = node.a()
                        if (contentComposer.k() == null) {
                            androidx.compose.runtime.j_2.c()
                        }
                        contentComposer.G()
                        if (contentComposer.g()) {
                            contentComposer.d(rootFactory)
                        } else {
                            contentComposer.r()
                        }
                        val rootUpdater = e4_2.a(contentComposer)
                        e4_2.c(rootUpdater, rootPolicy, node.c())
                        e4_2.c(rootUpdater, rootLocals, node.e())
                        val rootSetKeyHash = node.b()
                        if (rootUpdater.g() || rootUpdater.B() != rootKeyHash) {
                            rootUpdater.s(rootKeyHash)
                            rootUpdater.H(rootKeyHash, rootSetKeyHash)
                        }
                        e4_2.c(rootUpdater, rootMaterialized, node.d())
                        val boxScope = androidx.compose.foundation.layout.l_2.a
                        // Only the column receives innerPadding; CircularLoader, added later to
                        // the root box, builds its own modifier from the bare i_2.a_5.
                        val columnModifier = g1_2.h(v1_2.f(modifier, 0.0f, 1, null), innerPadding)
                        val columnPolicy = androidx.compose.foundation.layout.p_2.a(
                            androidx.compose.foundation.layout.e_2.a.d(),
                            alignment.k(),
                            contentComposer,
                            6,
                        )
                        val columnKeyHash = androidx.compose.runtime.j_2.a(contentComposer, 0)
                        val columnLocals = contentComposer.q()
                        val columnMaterialized = h_2.e(contentComposer, columnModifier)
                        val columnFactory = node.a()
                        if (contentComposer.k() == null) {
                            androidx.compose.runtime.j_2.c()
                        }
                        contentComposer.G()
                        if (contentComposer.g()) {
                            contentComposer.d(columnFactory)
                        } else {
                            contentComposer.r()
                        }
                        val columnUpdater = e4_2.a(contentComposer)
                        e4_2.c(columnUpdater, columnPolicy, node.c())
                        e4_2.c(columnUpdater, columnLocals, node.e())
                        val columnSetKeyHash = node.b()
                        if (columnUpdater.g() || columnUpdater.B() != columnKeyHash) {
                            columnUpdater.s(columnKeyHash)
                            columnUpdater.H(columnKeyHash, columnSetKeyHash)
                        }
                        e4_2.c(columnUpdater, columnMaterialized, node.d())
                        val columnScope = androidx.compose.foundation.layout.s_2.a
                        val spacing = Spacing.INSTANCE
                        val textAreaModifier = g1_2.i(modifier, spacing.regular())
                        // A null description shows as an empty string and counts as 0, so the
                        // field and counter agree. For a 42-character description, the counter
                        // resource is formatted with (42, 1000).
                        val text = shownDescription ?: ""
                        val label = StringResources.stringResource(MeetingStrings.descriptionLabel, contentComposer, 0)
                        val counter = StringResources.formattedStringResource(
                            MeetingStrings.descriptionCounter,
                            arrayOf<Any>(shownDescription?.length ?: 0, 1000),
                            contentComposer,
                            0,
                        )
                        // A new change lambda is built and stored with s() only when
                        // T(onDescriptionChanged) is true or B() returns the m_2.a.a() marker;
                        // otherwise the object from B() is cast back and reused. It passes
                        // newText.take(1000), so a 1005-character paste arrives as its first 1000
                        // characters and shorter text is unchanged. The 1000 here must match the
                        // counter's second argument.
                        contentComposer.U(868555453)
                        val changeCallbackChanged = contentComposer.T(onDescriptionChanged)
                        var cachedOnChange: Any? = contentComposer.B()
                        if (changeCallbackChanged || cachedOnChange == androidx.compose.runtime.m_2.a.a()) {
                            // Input is capped at 1000 characters
                            cachedOnChange = { newText: String -> onDescriptionChanged(newText.take(1000)) }
                            contentComposer.s(cachedOnChange)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onValueChange = cachedOnChange as (String) -> Unit
                        contentComposer.O()
                        TextAreaKt.TextArea(
                            text, label, textAreaModifier, null, counter, 0.0f,
                            onValueChange, contentComposer, 0, 40,
                        )
                        // The button box gets a 1 dp top-edge border in the theme's dividerColor,
                        // with Spacing.regular() padding chained after the border modifier.
                        val borderWidth = DensityUnits.dp(1)
                        val borderColor = ThemeProvider.INSTANCE.colors(contentComposer, ThemeProvider.STABLE).dividerColor()
                        val edge = Edge.Top
                        val buttonBoxModifier = g1_2.i(
                            SingleEdgeBorderKt.singleEdgeBorder(modifier, borderWidth, borderColor, edge, null, 8, null),
                            spacing.regular(),
                        )
                        val buttonBoxPolicy = androidx.compose.foundation.layout.i_2.h(alignment.o(), false)
                        val buttonBoxKeyHash = androidx.compose.runtime.j_2.a(contentComposer, 0)
                        val buttonBoxLocals = contentComposer.q()
                        val buttonBoxMaterialized = h_2.e(contentComposer, buttonBoxModifier)
                        val buttonBoxFactory = node.a()
                        if (contentComposer.k() == null) {
                            androidx.compose.runtime.j_2.c()
                        }
                        contentComposer.G()
                        if (contentComposer.g()) {
                            contentComposer.d(buttonBoxFactory)
                        } else {
                            contentComposer.r()
                        }
                        val buttonBoxUpdater = e4_2.a(contentComposer)
                        e4_2.c(buttonBoxUpdater, buttonBoxPolicy, node.c())
                        e4_2.c(buttonBoxUpdater, buttonBoxLocals, node.e())
                        val buttonBoxSetKeyHash = node.b()
                        if (buttonBoxUpdater.g() || buttonBoxUpdater.B() != buttonBoxKeyHash) {
                            buttonBoxUpdater.s(buttonBoxKeyHash)
                            buttonBoxUpdater.H(buttonBoxKeyHash, buttonBoxSetKeyHash)
                        }
                        e4_2.c(buttonBoxUpdater, buttonBoxMaterialized, node.d())
                        // The button's modifier starts from the bare modifier, not
                        // buttonBoxModifier, so the border and padding stay on the surrounding box
                        // only.
                        val buttonModifier = v1_2.h(modifier, 0.0f, 1, null)
                        val buttonText = StringResources.stringResource(MeetingStrings.saveDescription, contentComposer, 0)
                        contentComposer.U(757337681)
                        // This uses or rather than ||, so T() runs for both keyboardController and
                        // onSaveClicked on every pass. With short-circuiting, the second call
                        // would be skipped whenever the first returned true.
                        val clickDependenciesChanged =
                            contentComposer.T(keyboardController) or contentComposer.T(onSaveClicked)
                        var cachedOnClick: Any? = contentComposer.B()
                        if (clickDependenciesChanged || cachedOnClick == androidx.compose.runtime.m_2.a.a()) {
                            // The click calls b() on keyboardController when one is present, then
                            // onSaveClicked; with a null controller only onSaveClicked runs.
                            cachedOnClick = {
                                keyboardController?.b()
                                onSaveClicked()
                            }
                            contentComposer.s(cachedOnClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = cachedOnClick as () -> Unit
                        contentComposer.O()
                        // isSaveEnabled is passed through unchanged; this function adds no check
                        // of its own on the text.
                        FilledButtonMedium.Button(
                            buttonModifier, onClick, buttonText, isSaveEnabled, null,
                            contentComposer, 6, 16,
                        )
                        // These two u() calls pair with the G() calls of the button box and the
                        // column, innermost first. The root box's G() pairs with the u() after the
                        // loader.
                        contentComposer.u()
                        contentComposer.u()
                        // The loader is added after the column is closed, so it becomes a second
                        // child of the root box. When isLoading is false, nothing is emitted
                        // between U(1922570196) and O().
                        contentComposer.U(1922570196)
                        if (isLoading) {
                            CircularLoader(contentComposer, 0)
                        }
                        contentComposer.O()
                        contentComposer.u()
                        if (p_2.J()) {
                            p_2.R()
                        }
                    }
                },
                restartComposer,
                54,
            ),
            restartComposer,
            805306422,
            508,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }
    // This captures currentDescription as the branch taken left it, so the replay passes null only
    // if the description defaults bit was set and the body ran. defaults is passed again, so a
    // replay with that bit still nulls it.
    val finalDescription = currentDescription
    restartComposer.l()?.a { updatedComposer: androidx.compose.runtime.m_2, _: Int ->
        MeetingDescriptionContentComponent(
            isLoading,
            finalDescription,
            eventId,
            isSaveEnabled,
            onDescriptionChanged,
            onBackArrowPressed,
            onSaveClicked,
            updatedComposer,
            l2_2.a(changed or 1),
            defaults,
        )
    }
}
