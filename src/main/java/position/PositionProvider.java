package position;

/**
 * A source of positions for the floor plan: listeners hear it between start and stop.
 */
public interface PositionProvider {
    void addListener(PositionListener listener);

    void removeListener(PositionListener listener);

    void start();

    void stop();
}
