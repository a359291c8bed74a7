/*
 * Interface supplying a count, plus a fragment and tag per position.
 */
package com.bm.library.widgets.fragmentNavigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {
    int getCount();

    Fragment onCreateFragment(int position);

    String getTag(int position);

}
