/*
 * Holds the arguments of a MeScreenEntry call so the call can be made later through a two-argument
 * function. invoke takes a Composer and an Integer, casts them, and appends them after the stored
 * list, flags, tag, dialog state, callbacks, click handler and the captured $$changed value before
 * calling MeScreenKt.MeScreenEntry.
 */
package com.dravono.apps.android.compose.components;

import androidx.compose.runtime.Composer;

import com.dravono.apps.android.ui.me.MeDialogState;

import kotlin.jvm.functions.Function1;

import p20.ComponentList;

import t00.Callback;

import t00.FunctionTwoArgs;

public final class ScreenContentAdapter implements FunctionTwoArgs {
    public final Callback $leadingContent;
    public final MeDialogState $meState;
    public final Function1 $onClick;
    public final Callback $trailingContent;
    public final boolean $enabled;
    public final ComponentList $this_MeScreenEntry;
    public final boolean $selected;
    public final String $tag;
    /**
     * Captured int handed to MeScreenEntry unchanged, separately from the Integer that arrives
     * through invoke.
     */
    public final int $$changed;

    /**
     * Order differs from LazyItemAdapter: the two booleans come before the tag, and the dialog
     * state sits between the tag and the callbacks.
     */
    public ScreenContentAdapter(ComponentList components, boolean z, boolean z2, String str, MeDialogState meDialogState, Callback callbackVar, Callback callbackVar2, Function1 function1, int i) {
        this.$this_MeScreenEntry = components;
        this.$enabled = z;
        this.$selected = z2;
        this.$tag = str;
        this.$meState = meDialogState;
        this.$leadingContent = callbackVar;
        this.$trailingContent = callbackVar2;
        this.$onClick = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each cast throws ClassCastException if given another type.
        return MeScreenKt.MeScreenEntry(this.$this_MeScreenEntry, this.$enabled, this.$selected, this.$tag, this.$meState, this.$leadingContent, this.$trailingContent, this.$onClick, this.$$changed, (Composer) composer, (Integer) changed);
    }
}
