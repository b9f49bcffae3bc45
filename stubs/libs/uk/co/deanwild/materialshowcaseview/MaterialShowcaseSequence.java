// Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), not served by any registry: only the members this app calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Queue;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final Queue<MaterialShowcaseView> items = new ArrayDeque<>();
    private final IShowcaseListener next = new IShowcaseListener() {
        @Override
        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
        }

        @Override
        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
            showNext();
        }
    };
    private String singleUseId;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this(activity);
        singleUse(sequenceId);
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        return addSequenceItem(new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setContentText(content)
                .setDismissText(dismissText)
                .build());
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView sequenceItem) {
        items.add(sequenceItem);
        return this;
    }

    public MaterialShowcaseSequence singleUse(String sequenceId) {
        singleUseId = sequenceId;
        return this;
    }

    public void start() {
        // Marks the whole sequence fired as soon as it starts; the library stores progress per
        // item, so an interrupted sequence resumes on a later start.
        if (singleUseId != null && !MaterialShowcaseView.fire(activity, singleUseId)) {
            return;
        }
        showNext();
    }

    private void showNext() {
        MaterialShowcaseView item;
        while ((item = items.poll()) != null) {
            item.addShowcaseListener(next);
            if (item.display()) {
                return;
            }
        }
    }
}
