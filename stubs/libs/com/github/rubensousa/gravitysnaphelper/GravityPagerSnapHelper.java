// Stand-in for GravitySnapHelper 1.x (com.github.rubensousa:gravitysnaphelper), not served by any registry: only the members this app calls.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.PagerSnapHelper;

public class GravityPagerSnapHelper extends PagerSnapHelper {

    public GravityPagerSnapHelper(int gravity) {
    }
}
