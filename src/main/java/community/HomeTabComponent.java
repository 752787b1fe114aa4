/*
 * Declares the inject call HiltHomeTabFragmentBase makes on its generated component.
 */
package community;

import com.dravono.apps.feature.community.home.HomeTabDecisionMakerFragment;

public interface HomeTabComponent {

    void inject(HomeTabDecisionMakerFragment homeTabDecisionMakerFragment);
}
