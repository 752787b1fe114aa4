/*
 * Binds the grid shimmer placeholder layout to typed fields: a LinearLayout root, an included list
 * separator with its own binding, and a ShimmerFrameLayout. Both inflate forms build the view tree
 * and pass its root to bind. bind finds each child by ID and throws when either one is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravono.apps.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemGridShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSeparatorBinding separatorLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ItemGridShimmerBinding(@NonNull LinearLayout rootView,
      @NonNull ListSeparatorBinding separatorLayout, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.separatorLayout = separatorLayout;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root takes no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand because inflate with attach true returns
    // the parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.item_grid_shimmer, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block to the error path, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.separatorLayout;
      View separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }
      ListSeparatorBinding binding_separatorLayout = ListSeparatorBinding.bind(separatorLayout);

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new ItemGridShimmerBinding((LinearLayout) rootView, binding_separatorLayout, shimmer);
    }
    // The numeric ID is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
