// Stand-in for CardStackView 1.x (com.yuyakaido.android:card-stack-view), not served by any registry: only the members this app calls.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * Nothing here ever calls this; in the library it follows a reverse() of the last swipe.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    /**
     * Fixed here; the library reads its visible count and swipe threshold from the view's XML
     * attributes.
     */
    private static final int VISIBLE_COUNT = 3;
    private static final float SWIPE_THRESHOLD = 0.3f;

    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            render();
        }

        @Override
        public void onInvalidated() {
            render();
        }
    };

    private ArrayAdapter<?> adapter;
    private CardEventListener listener;
    private int topIndex;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        render();
    }

    public int getTopIndex() {
        return topIndex;
    }

    /**
     * Cards are drawn as plain stacked views; the library also offsets and scales each card
     * beneath the top one.
     */
    private void render() {
        removeAllViews();
        int end = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount());
        for (int i = end - 1; i >= topIndex; i--) {
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        View card = getChildAt(getChildCount() - 1);
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    if (listener != null) {
                        listener.onCardDragging(percentX(dx), percentY(dy));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    release(card, percentX(dx), percentY(dy));
                } else if (listener != null) {
                    listener.onCardClicked(topIndex);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToOrigin(card);
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void down(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
    }

    private float percentX(float dx) {
        return dx / (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
    }

    private float percentY(float dy) {
        return dy / (getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
    }

    private void release(View card, float percentX, float percentY) {
        if (Math.abs(percentX) < SWIPE_THRESHOLD && Math.abs(percentY) < SWIPE_THRESHOLD) {
            moveToOrigin(card);
            return;
        }
        SwipeDirection direction;
        if (Math.abs(percentX) >= Math.abs(percentY)) {
            direction = percentX < 0 ? SwipeDirection.Left : SwipeDirection.Right;
        } else {
            direction = percentY < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
        }
        // The card vanishes and the listener hears of the swipe at once; the library first
        // animates the card off screen.
        topIndex++;
        render();
        if (listener != null) {
            listener.onCardSwiped(direction);
        }
    }

    /**
     * Snaps back with no animation, unlike the library's return to origin.
     */
    private void moveToOrigin(View card) {
        card.setTranslationX(0);
        card.setTranslationY(0);
        if (listener != null) {
            listener.onCardMovedToOrigin();
        }
    }
}
