/*
 * Binds the general-info layout. It exposes three add rows and three recycler views as public
 * fields, looked up once in the constructor. Setting the handler, user or context only stores the
 * value and requests no rebind. executeBindings takes and clears the dirty flags without writing
 * to any view, so after each pass hasPendingBindings reports false until a change callback sets a
 * bit again.
 */
package com.zenroro.titanicapp.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.R;

import handlers.GeneralInfoHandler;

import models.TitanicUser;

/**
 * Root in slot 0 plus six id'd views. No view has a binding expression.
 */
public class FragmentGeneralInfoBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each add row sits just before its recycler view in slot order: music 1–2, book 3–4,
        // language 5–6.
        sViewsWithIds.put(R.id.profile_music_add, 1);
        sViewsWithIds.put(R.id.user_music_recycler_view, 2);
        sViewsWithIds.put(R.id.profile_book_add, 3);
        sViewsWithIds.put(R.id.user_book_recycler_view, 4);
        sViewsWithIds.put(R.id.profile_language_add, 5);
        sViewsWithIds.put(R.id.user_language_recycler_view, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout profileBookAdd;
    @NonNull
    public final LinearLayout profileLanguageAdd;
    @NonNull
    public final LinearLayout profileMusicAdd;
    @NonNull
    public final RecyclerView userBookRecyclerView;
    @NonNull
    public final RecyclerView userLanguageRecyclerView;
    @NonNull
    public final RecyclerView userMusicRecyclerView;
    // variables
    @Nullable
    private GeneralInfoHandler mHandler;
    @Nullable
    private Context mContext;
    @Nullable
    private TitanicUser mUser;
    // State flags.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentGeneralInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observable slots, matching the local ids 0 (handler) and 1 (user) that onFieldChange
        // handles.
        super(bindingComponent, root, 2);
        // 7 slots, covering indexes 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.profileBookAdd = (LinearLayout) bindings[3];
        this.profileLanguageAdd = (LinearLayout) bindings[5];
        this.profileMusicAdd = (LinearLayout) bindings[1];
        this.userBookRecyclerView = (RecyclerView) bindings[4];
        this.userLanguageRecyclerView = (RecyclerView) bindings[6];
        this.userMusicRecyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Schedules one pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. The handler uses 0x1 and the user 0x2.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id other than handler, user or context.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((GeneralInfoHandler) variable);
        }
        else if (BR.user == variableId) {
            setUser((TitanicUser) variable);
        }
        else if (BR.context == variableId) {
            setContext((Context) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler without observing it or requesting a rebind.
     */
    public void setHandler(@Nullable GeneralInfoHandler Handler) {
        this.mHandler = Handler;
    }
    @Nullable
    public GeneralInfoHandler getHandler() {
        return mHandler;
    }
    public void setUser(@Nullable TitanicUser User) {
        this.mUser = User;
    }
    @Nullable
    public TitanicUser getUser() {
        return mUser;
    }
    public void setContext(@Nullable Context Context) {
        this.mContext = Context;
    }
    @Nullable
    public Context getContext() {
        return mContext;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the handler and 1 the user. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((GeneralInfoHandler) object, fieldId);
            case 1 :
                return onChangeUser((TitanicUser) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts. Any other property id returns false, and no rebind is requested.
     */
    private boolean onChangeHandler(GeneralInfoHandler Handler, int fieldId) {
        // Field id BR._all means every property changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeHandler, with bit 0x2.
     */
    private boolean onChangeUser(TitanicUser User, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock, so hasPendingBindings turns false. The copied
        // value is not used afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentGeneralInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGeneralInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentGeneralInfoBinding>inflate(inflater, com.zenroro.titanicapp.R.layout.fragment_general_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGeneralInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGeneralInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(com.zenroro.titanicapp.R.layout.fragment_general_info, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGeneralInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGeneralInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_general_info carries this tag. Any other view throws
        // a RuntimeException.
        if (!"layout/fragment_general_info_0".equals(view.getTag()))  {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGeneralInfoBinding(bindingComponent, view);
    }

}
