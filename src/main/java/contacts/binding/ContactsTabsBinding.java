/*
 * Builds a typed holder for four child views of one layout: inflate loads the layout, optionally
 * attaches it to a parent, then passes the root to bind. bind looks up each child by id in a fixed
 * order and throws if any is absent, so a binding object exists only when every view was found.
 * The fields are final and set once in the private constructor.
 */
package contacts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dravono.apps.feature.contacts.ContactsIds;
import com.dravono.apps.feature.contacts.ContactsLayouts;
import com.dravono.apps.feature.contacts.ContactsTabRowComposeView;

public final class ContactsTabsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppBarLayout appBar;

  public final ComposeView composeView;

  public final ContactsTabRowComposeView tabRow;

  public final Toolbar toolbar;

  private ContactsTabsBinding(FrameLayout rootView, AppBarLayout appBar,
      ComposeView composeView, ContactsTabRowComposeView tabRow,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeView = composeView;
    this.tabRow = tabRow;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false and added by hand afterwards, so root
   * is the inflated view rather than the parent; if attachToParent is true and parent is null,
   * addView throws NullPointerException.
   */
  public static ContactsTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ContactsLayouts.contactsTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactsTabsBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each break leaves this block straight to the error path, so only the first missing view in
    // the order appBar, composeView, tabRow, toolbar is reported.
    missingId: {
      id = ContactsIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ContactsIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ContactsIds.tabRow;
      ContactsTabRowComposeView tabRow = ViewBindings.findChildViewById(rootView, id);
      if (tabRow == null) {
        break missingId;
      }

      id = ContactsIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root found was not a FrameLayout, even when all
      // four children exist.
      return new ContactsTabsBinding((FrameLayout) rootView, appBar, composeView, tabRow, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
