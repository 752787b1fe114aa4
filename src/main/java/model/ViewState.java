package model;

/** Where a plan view is in its life: made, loading its page, running the page's setup, ready, failed or released. */
public enum ViewState {
    Created,
    Loading,
    Initializing,
    Ready,
    Error,
    Destroyed,
}
