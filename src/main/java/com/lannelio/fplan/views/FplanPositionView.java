/*
 * Draws positions from a location provider on the map as a PositionListener. After
 * setFocusOnFirstPosition(true), the next position is centred; later ones are centred only if the
 * settings ask for it. reset detaches the view from both providers, stops only its own provider
 * and clears the focus flag. Visibility changes start or stop the view's own provider while the
 * state is Ready.
 */
package com.lannelio.fplan.views;

import android.content.Context;

import position.CurrentPosition;
import position.PositionListener;

import model.FplanSettings;
import model.ViewState;

public class FplanPositionView extends FplanMapView implements PositionListener {
    private boolean focusOnFirstPosition;

    public FplanPositionView(Context context) {
        super(context);
    }

    protected void setFocusOnFirstPosition(Boolean focus)
    {
        // Unboxing a null Boolean here throws NullPointerException.
        focusOnFirstPosition = focus;
    }

    @Override
    public void onPositionChanged(CurrentPosition position) {
        // This branch needs no settings, so the first position is drawn even when the settings are
        // gone.
        if (focusOnFirstPosition)
        {
            focusOnFirstPosition = false;
            showCurrentPosition(position, true);
            return;
        }

        FplanSettings settings = getSettings();
        // Without settings, as after reset, later positions are dropped.
        if (settings == null) return;

        showCurrentPosition(position, settings.isCenterOnPosition());
    }

    @Override
    public void onStarted() {
        // require override
    }

    @Override
    public void onStopped() {
        // require override
    }

    @Override
    public void onError(String msg) {
        // require override
    }

    @Override
    protected void reset() {
        FplanSettings settings = getSettings();

        if (settings != null && settings.getLocationProvider() != null)
        {
            settings.getLocationProvider().removeListener(this);
            // Only the view's own provider is stopped; the global one just loses this listener,
            // since callOnFpConfigured never started it.
            settings.getLocationProvider().stop();
        }

        if (settings != null && settings.getGlobalLocationProvider() != null)
        {
            settings.getGlobalLocationProvider().removeListener(this);
        }

        focusOnFirstPosition = false;

        super.reset();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible)
    {
        super.onVisibilityAggregated(isVisible);

        FplanSettings settings = getSettings();
        if (settings == null) return;

        // In any state other than Ready, visibility changes leave the provider as it is.
        if (getState() == ViewState.Ready && isVisible && settings.getLocationProvider() != null)
        {
            settings.getLocationProvider().start();
        }
        else if (getState() == ViewState.Ready && settings.getLocationProvider() != null)
        {
            settings.getLocationProvider().stop();
        }
    }
}
