package app.reading;

/** Whether a reading is the SDK's primary fix or a secondary one. */
public enum FplanWebView {
    PRIMARY,
    SECONDARY,
}
