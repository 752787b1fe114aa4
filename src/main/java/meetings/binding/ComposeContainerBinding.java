/*
 * Wraps a layout whose root is itself a ComposeView: inflate builds that view, and bind exposes
 * the same object both as getRoot and as content.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.dravono.apps.feature.meetings.MeetingLayouts;

import java.util.Objects;

public final class ComposeContainerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView content;

  private ComposeContainerBinding(@NonNull ComposeView rootView, @NonNull ComposeView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, which bind needs;
    // parent still supplies layout params, and addView attaches the root afterwards when asked.
    View root = inflater.inflate(MeetingLayouts.composeContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeContainerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ComposeView composeView = (ComposeView) rootView;
    return new ComposeContainerBinding((ComposeView) rootView, composeView);
  }
}
