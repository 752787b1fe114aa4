/*
 * Carries preferred audio and text track lists for caching, built only through Builder. Builder
 * fields start null, so any list never set reaches the constructor as null, becomes an empty array
 * and logs a warning under "THEO_Cache".
 */
package com.valsafen.android.api.cache;

import com.valsafen.android.internal.m2.s_2;

import java.util.Arrays;

public class CachingPreferredTrackSelection {
    private final String[] audioTrackSelection;
    private final String[] textTrackSelection;

    /**
     * Each null argument is replaced independently; for example, a builder given only audio tracks
     * yields that audio array, an empty text array and one warning.
     */
    private CachingPreferredTrackSelection(String[] audioTrackSelection, String[] textTrackSelection) {
        if (audioTrackSelection == null) {
            this.audioTrackSelection = new String[0];
            s_2.logWarning("THEO_Cache", "CachingPreferredTrackSelection: audioTrackSelection is not set; using the default value " + Arrays.toString(this.audioTrackSelection));
        } else {
            this.audioTrackSelection = audioTrackSelection;
        }
        if (textTrackSelection == null) {
            this.textTrackSelection = new String[0];
            s_2.logWarning("THEO_Cache", "CachingPreferredTrackSelection: textTrackSelection is not set; using the default value " + Arrays.toString(this.textTrackSelection));
            // Returns early only to skip the assignment below, which the empty default has already
            // replaced.
            return;
        }
        this.textTrackSelection = textTrackSelection;
    }

    /**
     * Returns the stored array itself, so changes by the caller show up in this object.
     */
    public String[] getAudioTrackSelection() {
        return this.audioTrackSelection;
    }

    public String[] getTextTrackSelection() {
        return this.textTrackSelection;
    }

    @Override
    public String toString() {
        return "CachingPreferredTrackSelection{audioTrackSelection=" + Arrays.toString(this.audioTrackSelection) + ", textTrackSelection=" + Arrays.toString(this.textTrackSelection) + '}';
    }

    public static class Builder {
        private String[] audioTrackSelection;
        private String[] textTrackSelection;

        public Builder audioTrackSelection(String[] audioTrackSelection) {
            this.audioTrackSelection = audioTrackSelection;
            return this;
        }

        /**
         * Passes the current arrays by reference, so repeated builds share them.
         */
        public CachingPreferredTrackSelection build() {
            return new CachingPreferredTrackSelection(this.audioTrackSelection, this.textTrackSelection);
        }

        public Builder textTrackSelection(String[] textTrackSelection) {
            this.textTrackSelection = textTrackSelection;
            return this;
        }
    }
}
