/*
 * Assigns the given navigator straight to the fragment's navigator field; passing a null fragment
 * throws NullPointerException.
 */
package prisario;

import com.dravono.apps.feature.scan.offline.list.PrisaRioListFragment;

import app.exhibitor.navigation.ExhibitorNavigator;

public final class PrisaRioInjector {
    public static void injectDependency(PrisaRioListFragment fragment, ExhibitorNavigator navigator) {
        fragment.navigator = navigator;
    }
}
