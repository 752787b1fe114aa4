package position;

/**
 * Hears a {@link PositionProvider}: when it has started, each position it finds, an error, and
 * when it has stopped.
 */
public interface PositionListener {
    void onStarted();

    void onPositionChanged(CurrentPosition position);

    void onError(String reason);

    void onStopped();
}
