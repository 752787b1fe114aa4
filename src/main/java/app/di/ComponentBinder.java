package app.di;

import bindings.FragmentBindings;
import managers.ActivityComponentManager;
import managers.SetFactory;
import components.HasComponent;

/**
 * This class has no body, so a concrete subclass must implement every abstract method of these
 * four interfaces.
 */
public abstract class ComponentBinder implements
        FragmentBindings,
        ActivityComponentManager.Builder,
        SetFactory.Builder,
        HasComponent {
    // empty
}
