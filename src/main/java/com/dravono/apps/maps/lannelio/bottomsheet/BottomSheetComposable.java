/*
 * Holds nine values supplied at construction and, when invoked with a composer and flags, forwards
 * all of them plus those two arguments to ExhibitorDetailsComponents.ExhibitorDetailScreen,
 * returning whatever it returns. The constructor stores each reference as given with no null
 * checks, so every invoke reuses the same state.
 */
package com.dravono.apps.maps.lannelio.bottomsheet;

import androidx.compose.runtime.m_2;
import androidx.compose.ui.i_2;

import kotlin.jvm.functions.Function1;

import functions.Callback;
import functions.FunctionTwoArgs;
import exhibitor.ExhibitorSection;

public final class BottomSheetComposable implements FunctionTwoArgs {
    public final ExhibitorSection lanneLioState;
    public final i_2 modifier;
    public final Callback onBoothClick;
    public final Function1 onItemSelected;
    public final FunctionTwoArgs content;
    public final Callback onDismiss;
    public final Callback onExpand;
    public final int sheetHeight;
    public final int maxSheetHeight;

    public BottomSheetComposable(ExhibitorSection lanneLioState, i_2 modifier, Callback onBoothClick, Function1 onItemSelected, FunctionTwoArgs content, Callback onDismiss, Callback onExpand, int sheetHeight, int maxSheetHeight) {
        this.lanneLioState = lanneLioState;
        this.modifier = modifier;
        this.onBoothClick = onBoothClick;
        this.onItemSelected = onItemSelected;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onExpand = onExpand;
        this.sheetHeight = sheetHeight;
        this.maxSheetHeight = maxSheetHeight;
    }

    /**
     * The composer must be an m_2 and flags an Integer, or the casts throw ClassCastException
     * before the screen is called.
     */
    @Override // functions.FunctionTwoArgs
    public final Object invoke(Object composer, Object flags) {
        return ExhibitorDetailsComponents.ExhibitorDetailScreen(this.lanneLioState, this.modifier, this.onBoothClick, this.onItemSelected, this.content, this.onDismiss, this.onExpand, this.sheetHeight, this.maxSheetHeight, (m_2) composer, (Integer) flags);
    }
}
