/*
 * Declares the inject call HiltLanguageFragmentBase makes on its generated component.
 */
package language;

import com.dravono.apps.android.ui.me.language.LanguageFragment;

public interface LanguageFragmentComponent {

    void inject(LanguageFragment languageFragment);
}
