/*
 * Binds the toolbar layout: the root must be an AppBarLayout and must hold a child with id appBar,
 * which is itself bound as a ToolbarViewBinding, so callers reach the root and the inner toolbar
 * views through one object.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravono.apps.android.R;
import com.dravono.apps.core.ui.databinding.ToolbarViewBinding;
import com.google.android.material.appbar.AppBarLayout;

/** View binding of layout meeting_toolbar, as the generator writes it. */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ToolbarViewBinding appBar;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ToolbarViewBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id = R.id.appBar;
    View appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      // Without the appBar child, binding fails at once with the view's resource name in the
      // message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ToolbarBinding((AppBarLayout) rootView, ToolbarViewBinding.bind(appBar));
  }
}
