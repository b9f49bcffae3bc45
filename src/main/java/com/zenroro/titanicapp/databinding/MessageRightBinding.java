/*
 * Gives typed access to the views of the message_right layout, a LinearLayout root holding a
 * message text, an indicator image, two time texts and a button holder with two buttons. All
 * inflate and bind paths reach the constructor, which has mapBindings collect the eight views by
 * the ids in sViewsWithIds and casts each into its final field. With no variables, the dirty flag,
 * read and written under synchronized(this), only tells whether a rebind is pending.
 */
package com.zenroro.titanicapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenroro.titanicapp.R;

public class MessageRightBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers for the seven mapped ids, 1 to 7; slot 0 is kept for the root, which
     * mapBindings finds by its layout tag instead of an id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_text_view, 1);
        sViewsWithIds.put(R.id.indicator_image_view, 2);
        sViewsWithIds.put(R.id.time_text_view, 3);
        sViewsWithIds.put(R.id.conversation_time, 4);
        sViewsWithIds.put(R.id.message_button_holder, 5);
        sViewsWithIds.put(R.id.unsend_button_right, 6);
        sViewsWithIds.put(R.id.unsend_button_right_hide, 7);
    }

    // views
    @NonNull
    public final android.widget.TextView conversationTime;
    @NonNull
    public final android.widget.ImageView indicatorImageView;
    @NonNull
    public final android.widget.LinearLayout messageButtonHolder;
    @NonNull
    public final android.widget.TextView messageTextView;
    @NonNull
    public final android.widget.TextView timeTextView;
    @NonNull
    public final android.widget.Button unsendButtonRight;
    @NonNull
    public final android.widget.Button unsendButtonRightHide;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageRightBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots, the root plus seven ids, so bindings[7] for unsend_button_right_hide is the
        // last valid read.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.conversationTime = (android.widget.TextView) bindings[4];
        this.indicatorImageView = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root after mapping; bind() relies on that tag, so a
        // second bind() on this view throws.
        this.mboundView0.setTag(null);
        this.messageButtonHolder = (android.widget.LinearLayout) bindings[5];
        this.messageTextView = (android.widget.TextView) bindings[1];
        this.timeTextView = (android.widget.TextView) bindings[3];
        this.unsendButtonRight = (android.widget.Button) bindings[6];
        this.unsendButtonRightHide = (android.widget.Button) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which runs executeBindings and clears the
        // flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags for zero in one locked step; no view is updated afterward, since
            // nothing is bound from variables.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MessageRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root, and DataBindingUtil also
        // creates the binding.
        return DataBindingUtil.inflate(inflater, R.layout.message_right, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.message_right, null, false), bindingComponent);
    }

    @NonNull
    public static MessageRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view is the root of message_right; a view tagged layout/message_left_0
        // fails, for example, and a null tag shows as null in the message.
        if (!"layout/message_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageRightBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
