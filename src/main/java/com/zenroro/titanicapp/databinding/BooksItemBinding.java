/*
 * Holds typed references to the three views of a books list item layout and stores a UserBooks
 * value without writing anything from it into the views. setBooks only keeps the reference; it
 * sets no dirty bit and schedules no rebind, and executeBindings merely clears the flags. The
 * static inflate and bind factories check the root view's layout tag before constructing the
 * binding, which finds the image and text views by id.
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

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.R;

public class BooksItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The image and text views come from slots 1 and 2 by id; slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.books_image_view, 1);
        sViewsWithIds.put(R.id.books_text_view, 2);
    }

    @NonNull
    public final android.widget.ImageView booksImageView;
    @NonNull
    public final android.support.constraint.ConstraintLayout booksRootLayout;
    @NonNull
    public final android.widget.TextView booksTextView;
    /**
     * Last value given to setBooks; only getBooks reads it.
     */
    @Nullable
    private com.zenroro.titanicapp.db.UserBooks mBooks;

    public BooksItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed objects, so no change listeners are registered and onFieldChange has no
        // local ids to dispatch.
        super(bindingComponent, root, 0);
        // Three slots: the root and the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.booksImageView = (android.widget.ImageView) bindings[1];
        this.booksRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root has its lookup tag cleared; the other two views are found by id.
        this.booksRootLayout.setTag(null);
        this.booksTextView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used; a pending pass just clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After invalidateAll this stays true until executeBindings runs, even though that
            // pass changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Any id other than BR.books returns false.
            case BR.books :
                setBooks((com.zenroro.titanicapp.db.UserBooks) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBooks(@Nullable com.zenroro.titanicapp.db.UserBooks Books) {
        // Stores the value without setting a dirty bit or requesting a rebind, so
        // hasPendingBindings is unaffected and no view changes.
        this.mBooks = Books;
    }
    @Nullable
    public com.zenroro.titanicapp.db.UserBooks getBooks() {
        return mBooks;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are cleared under the lock; no view is written because no expression reads
            // mBooks.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BooksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BooksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates books_item under root, attaching only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.books_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BooksItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BooksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; bind then verifies the tag.
        return bind(inflater.inflate(R.layout.books_item, null, false), bindingComponent);
    }

    @NonNull
    public static BooksItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BooksItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout tag, including a null tag, raises a RuntimeException
        // naming the tag found.
        if (!"layout/books_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BooksItemBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
