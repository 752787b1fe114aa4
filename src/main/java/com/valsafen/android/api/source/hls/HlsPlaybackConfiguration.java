/*
 * Wraps one primitive subtitle-preload flag for HLS playback, set through Builder and compared by
 * value. An unset builder yields false, since the primitive field cannot be null.
 */
package com.valsafen.android.api.source.hls;

import java.util.Objects;

public class HlsPlaybackConfiguration {
    private final boolean delaySubtitlePreload;

    private HlsPlaybackConfiguration(boolean delaySubtitlePreload) {
        this.delaySubtitlePreload = delaySubtitlePreload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HlsPlaybackConfiguration)) {
            return false;
        }
        HlsPlaybackConfiguration that = (HlsPlaybackConfiguration) o;
        return Boolean.valueOf(this.delaySubtitlePreload).equals(Boolean.valueOf(that.delaySubtitlePreload));
    }

    @Override
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(this.delaySubtitlePreload));
    }

    public boolean isDelaySubtitlePreload() {
        return this.delaySubtitlePreload;
    }

    public static class Builder {
        private boolean delaySubtitlePreload;

        public HlsPlaybackConfiguration build() {
            return new HlsPlaybackConfiguration(this.delaySubtitlePreload);
        }

        public Builder delaySubtitlePreload(boolean delaySubtitlePreload) {
            this.delaySubtitlePreload = delaySubtitlePreload;
            return this;
        }
    }
}
