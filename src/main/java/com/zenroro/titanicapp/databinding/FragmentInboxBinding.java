/*
 * Binding for the inbox fragment layout that exposes its nine identified views as fields and
 * carries no bound variables. A view reaches it through bind, after its layout tag is checked, or
 * through the inflate helpers. The constructor pulls the views out of a slot array built by
 * mapBindings. mDirtyFlags, changed after construction only inside synchronized(this), records
 * whether a rebind is pending, and executeBindings takes and clears it.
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

public class FragmentInboxBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slots run from 1 to 9, and slot 0 is
     * kept for the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inbox_likes_network_error, 1);
        sViewsWithIds.put(R.id.inbox_no_threads, 2);
        sViewsWithIds.put(R.id.inbox_network_error, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.inbox_message_list, 5);
        sViewsWithIds.put(R.id.inbox_likes_list, 6);
        sViewsWithIds.put(R.id.inbox_likes_text_header, 7);
        sViewsWithIds.put(R.id.inbox_likes_loading_sign, 8);
        sViewsWithIds.put(R.id.inbox_loading_sign, 9);
    }

    // views
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView inboxLikesList;
    @NonNull
    public final android.widget.ProgressBar inboxLikesLoadingSign;
    @NonNull
    public final android.widget.LinearLayout inboxLikesNetworkError;
    @NonNull
    public final android.widget.TextView inboxLikesTextHeader;
    @NonNull
    public final android.widget.ProgressBar inboxLoadingSign;
    @NonNull
    public final android.support.v7.widget.RecyclerView inboxMessageList;
    @NonNull
    public final android.widget.LinearLayout inboxNetworkError;
    @NonNull
    public final android.widget.LinearLayout inboxNoThreads;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentInboxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots hold the root plus the nine ids above; R.id.back_button was put at 4, so
        // bindings[4] is the back button ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageView) bindings[4];
        this.inboxLikesList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.inboxLikesLoadingSign = (android.widget.ProgressBar) bindings[8];
        this.inboxLikesNetworkError = (android.widget.LinearLayout) bindings[1];
        this.inboxLikesTextHeader = (android.widget.TextView) bindings[7];
        this.inboxLoadingSign = (android.widget.ProgressBar) bindings[9];
        this.inboxMessageList = (android.support.v7.widget.RecyclerView) bindings[5];
        this.inboxNetworkError = (android.widget.LinearLayout) bindings[3];
        this.inboxNoThreads = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root view, which bind has already checked.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones mDirtyFlags with the single bit 0x1 and schedules a
        // rebind.
        invalidateAll();
    }

    /**
     * Only one dirty bit exists because the layout has no variables; setting it and calling
     * requestRebind queues executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags.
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
     * No variables are declared, so every id is rejected with false.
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
     * Clears the flags in one synchronized step, after which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates under an optional parent with the default component.
     */
    @NonNull
    public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil performs the inflation and binding for R.layout.fragment_inbox.
     */
    @NonNull
    public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_inbox, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds directly, so the result is not attached to any view tree.
     */
    @NonNull
    public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_inbox, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals "layout/fragment_inbox_0"; any other tag, including
     * null, throws a RuntimeException that names the tag found.
     */
    @NonNull
    public static FragmentInboxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_inbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInboxBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
