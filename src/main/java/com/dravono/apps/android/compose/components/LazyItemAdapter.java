/*
 * Wraps seven captured values as a one-argument function: when invoked with a scope, it casts the
 * scope to y_2 and passes it, after the stored list, tag, enabled and selected flags, leading and
 * trailing callbacks and click handler, to MeComponentsViewKt.addMeComponents, returning that
 * call's result.
 */
package com.dravono.apps.android.compose.components;

import androidx.compose.foundation.lazy.y_2;

import kotlin.jvm.functions.Function1;

import p20.ComponentList;

import t00.Callback;

public final class LazyItemAdapter implements Function1 {
    public final Callback $leadingContent;
    public final Function1 $onClick;
    public final Callback $trailingContent;
    public final boolean $enabled;
    public final ComponentList $this_addMeComponents;
    public final boolean $selected;
    public final String $tag;

    /**
     * Parameters map one-to-one onto the fields in the same order that invoke passes them on; z is
     * enabled and z2 is selected.
     */
    public LazyItemAdapter(ComponentList components, String str, boolean z, boolean z2, Callback callbackVar, Callback callbackVar2, Function1 function1) {
        this.$this_addMeComponents = components;
        this.$tag = str;
        this.$enabled = z;
        this.$selected = z2;
        this.$leadingContent = callbackVar;
        this.$trailingContent = callbackVar2;
        this.$onClick = function1;
    }

    @Override
    public final Object invoke(Object scope) {
        // The cast throws ClassCastException if the scope is any other type.
        return MeComponentsViewKt.addMeComponents(this.$this_addMeComponents, this.$tag, this.$enabled, this.$selected, this.$leadingContent, this.$trailingContent, this.$onClick, (y_2) scope);
    }
}
