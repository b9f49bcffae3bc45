/*
 * Gives typed access to the views of the message_left layout, a LinearLayout root with a message
 * text, an image and two time texts. Every inflate and bind path ends in the constructor, where
 * mapBindings finds each view by the ids in sViewsWithIds and casts fill the final fields. The
 * layout has no variables, so the dirty flag, locked by synchronized(this), only marks that a
 * rebind is pending.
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

public class MessageLeftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so
     * message_text_view at 1 is read back as bindings[1].
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_text_view, 1);
        sViewsWithIds.put(R.id.message_left_pp, 2);
        sViewsWithIds.put(R.id.conversation_time, 3);
        sViewsWithIds.put(R.id.time_text_view, 4);
    }

    // views
    @NonNull
    public final android.widget.TextView conversationTime;
    @NonNull
    public final android.widget.ImageView messageLeftPp;
    @NonNull
    public final android.widget.TextView messageTextView;
    @NonNull
    public final android.widget.TextView timeTextView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageLeftBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 is the array size, the root plus the four mapped ids, and it must exceed the
        // largest slot (4) that the casts below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.conversationTime = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag from the root once it has been found; bind() checks that tag, so
        // calling bind() again on this view throws.
        this.mboundView0.setTag(null);
        this.messageLeftPp = (android.widget.ImageView) bindings[2];
        this.messageTextView = (android.widget.TextView) bindings[1];
        this.timeTextView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // The layout declares no variables, so every id is refused with false.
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
            // Takes and zeroes the flags in one locked step; with no variables, nothing is written
            // to the views afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.message_left, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.message_left, null, false), bindingComponent);
    }

    @NonNull
    public static MessageLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageLeftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root carries this tag; a view from another layout, such as one tagged
        // layout/music_item_0, or one with a null tag fails the check, and the message shows the
        // tag found.
        if (!"layout/message_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageLeftBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
