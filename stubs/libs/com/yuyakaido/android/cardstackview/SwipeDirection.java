// Stand-in for CardStackView 1.x (com.yuyakaido.android:card-stack-view), not served by any registry: only the members this app calls.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
