// Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), not served by any registry: only the members this app calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        /**
         * The target is ignored here: the overlay dims the whole window and cuts no shape around
         * the view, unlike the library.
         */
        public Builder setTarget(View target) {
            return this;
        }

        public Builder setContentText(String text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder withoutShape() {
            return this;
        }

        /**
         * Ignored here, so any tap on the overlay dismisses it; in the library this flag decides
         * whether such a tap dismisses.
         */
        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            return this;
        }

        public Builder singleUse(String showcaseId) {
            view.singleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            view.display();
            return view;
        }
    }

    private static final String PREFS = "material_showcaseview_prefs";

    private final Activity activity;
    private final TextView contentView;
    private final TextView dismissView;
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private String singleUseId;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xDD000000);
        setOnClickListener(this);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        dismissView = new TextView(activity);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTypeface(Typeface.DEFAULT_BOLD);
        dismissView.setOnClickListener(this);
        texts.addView(contentView);
        texts.addView(dismissView);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    boolean display() {
        if (singleUseId != null && !fire(activity, singleUseId)) {
            return false;
        }
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay appears at once; the library fades it in.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IShowcaseListener listener : new ArrayList<>(listeners)) {
                listener.onShowcaseDisplayed(this);
            }
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    static boolean fire(Context context, String showcaseId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("fired_" + showcaseId, false)) {
            return false;
        }
        prefs.edit().putBoolean("fired_" + showcaseId, true).apply();
        return true;
    }
}
