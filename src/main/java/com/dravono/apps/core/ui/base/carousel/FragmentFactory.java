package com.dravono.apps.core.ui.base.carousel;

import androidx.fragment.app.Fragment;

/**
 * The pages of a carousel: it builds the fragment at an index and gives each page a stable item
 * id, so the pager can keep, find and drop pages.
 */
public interface FragmentFactory<T extends Fragment> {
    T createFragment(int index);

    long getItemId(int index);

    int getCount();

    boolean contains(long itemId);

    void remove(int index);
}
