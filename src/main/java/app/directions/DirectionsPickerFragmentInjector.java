package app.directions;

/**
 * Injects the dependencies of a {@link DirectionsPickerFragment} (Hilt's generated injector).
 */
public interface DirectionsPickerFragmentInjector {
    void injectDirectionsPickerFragment(DirectionsPickerFragment directionsPickerFragment);
}
