/*
 * Binding for one inbox message row that exposes its five identified text and image views plus the
 * root LinearLayout, with no bound variables. A view arrives through bind, which checks the layout
 * tag, or through the inflate helpers. mapBindings then fills a six-slot array that the
 * constructor reads from. mDirtyFlags, changed after construction only inside synchronized(this),
 * tracks whether a rebind is still pending.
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

public class InboxMessageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * View id to slot table: the time view is slot 1 and the profile picture slot 5; slot 0 is the
     * root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inbox_message_item_time, 1);
        sViewsWithIds.put(R.id.inbox_message_item_count, 2);
        sViewsWithIds.put(R.id.inbox_message_item_text, 3);
        sViewsWithIds.put(R.id.inbox_message_item_user_name, 4);
        sViewsWithIds.put(R.id.inbox_user_profile_pic, 5);
    }

    // views
    @NonNull
    public final android.widget.TextView inboxMessageItemCount;
    @NonNull
    public final android.widget.TextView inboxMessageItemText;
    @NonNull
    public final android.widget.TextView inboxMessageItemTime;
    @NonNull
    public final android.widget.TextView inboxMessageItemUserName;
    @NonNull
    public final android.widget.ImageView inboxUserProfilePic;
    @NonNull
    public final android.widget.LinearLayout messageItemContainer;

    public InboxMessageItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, so bindings[0] through bindings[5] are filled; the casts throw
        // ClassCastException if the layout's view types change.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.inboxMessageItemCount = (android.widget.TextView) bindings[2];
        this.inboxMessageItemText = (android.widget.TextView) bindings[3];
        this.inboxMessageItemTime = (android.widget.TextView) bindings[1];
        this.inboxMessageItemUserName = (android.widget.TextView) bindings[4];
        this.inboxUserProfilePic = (android.widget.ImageView) bindings[5];
        this.messageItemContainer = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root once it has served to validate the view.
        this.messageItemContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to the lone bit 0x1 and asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id, since the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flags atomically with respect to the other synchronized calls on this
     * binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates inflation to DataBindingUtil with R.layout.inbox_message_item.
     */
    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.inbox_message_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then validates and wraps the view through bind.
     */
    @NonNull
    public static InboxMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.inbox_message_item, null, false), bindingComponent);
    }

    @NonNull
    public static InboxMessageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view's tag is exactly "layout/inbox_message_item_0", for
     * instance when a view from another layout is passed.
     */
    @NonNull
    public static InboxMessageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/inbox_message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InboxMessageItemBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
