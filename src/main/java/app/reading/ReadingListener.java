/*
 * Single-method callback that is handed a Reading.
 */
package app.reading;

public interface ReadingListener {
    void onReading(Reading reading);
}
