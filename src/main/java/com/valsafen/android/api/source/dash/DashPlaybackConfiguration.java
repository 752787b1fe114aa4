/*
 * Wraps one optional flag for DASH playback, set through Builder and compared by value. Because
 * the field is a Boolean, an unset builder yields null, a third state distinct from true and
 * false.
 */
package com.valsafen.android.api.source.dash;

import java.util.Objects;

public class DashPlaybackConfiguration {
    private final Boolean ignoreAvailabilityWindow;

    private DashPlaybackConfiguration(Boolean ignoreAvailabilityWindow) {
        this.ignoreAvailabilityWindow = ignoreAvailabilityWindow;
    }

    /**
     * Objects.equals treats two nulls as equal, so two configurations built without setting the
     * flag compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DashPlaybackConfiguration)) {
            return false;
        }
        DashPlaybackConfiguration that = (DashPlaybackConfiguration) o;
        return Objects.equals(this.ignoreAvailabilityWindow, that.ignoreAvailabilityWindow);
    }

    /**
     * Uses the same single field as equals, keeping equal objects' hashes identical, with null
     * hashing safely.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.ignoreAvailabilityWindow);
    }

    public Boolean ignoreAvailabilityWindow() {
        return this.ignoreAvailabilityWindow;
    }

    public static class Builder {
        private Boolean ignoreAvailabilityWindow;

        public DashPlaybackConfiguration build() {
            return new DashPlaybackConfiguration(this.ignoreAvailabilityWindow);
        }

        public Builder ignoreAvailabilityWindow(Boolean ignoreAvailabilityWindow) {
            this.ignoreAvailabilityWindow = ignoreAvailabilityWindow;
            return this;
        }
    }
}
