/*
 * Binds the fragment_basic_info layout to a BasicInfoFragment, so that clicks on the profile
 * picture and on the next button go to the fragment's chooseImage and next methods. An inflate or
 * bind factory checks the root tag and runs the constructor, which maps the layout's views into
 * the final fields and marks everything dirty. setFragment stores the fragment, sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears the dirty bits under the object's
 * lock, then attaches or clears both click listeners. The listener objects are created once and
 * reused, and they point at whichever fragment is current.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.fragment.BasicInfoFragment;

@SuppressWarnings("unchecked")
public class FragmentBasicInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the view ids that have no expressions their slot in the bindings array. Slots 0 to 2
     * are left for the root and the two views that carry click bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_editText_firstname, 3);
        sViewsWithIds.put(R.id.login_editText_lastname, 4);
        sViewsWithIds.put(R.id.edit_dob, 5);
        sViewsWithIds.put(R.id.imageDatePicker, 6);
        sViewsWithIds.put(R.id.profile_gender_choice, 7);
    }

    @NonNull
    public final EditText editDob;
    @NonNull
    public final ImageButton imageDatePicker;
    @NonNull
    public final ImageView infoProfilePicture;
    @NonNull
    public final EditText loginEditTextFirstname;
    @NonNull
    public final EditText loginEditTextLastname;
    @NonNull
    public final Button nextBtn;
    @NonNull
    public final Spinner profileGenderChoice;
    @NonNull
    private final ScrollView scrollRoot;
    // view listeners
    private com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl chooseImageClickListener;
    /**
     * Both listener fields are created on first need in executeBindings and then kept, so a later
     * rebind only changes the fragment they point to.
     */
    private com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl1 nextClickListener;
    // variables
    @Nullable
    private BasicInfoFragment mFragment;
    /**
     * Every bit starts set, and invalidateAll in the constructor then narrows the value to 0x2.
     * Bit 0x1 marks a new fragment and 0x2 marks a full refresh.
     */
    private long mDirtyFlags = -1L;

    public FragmentBasicInfoBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // The 0 is the count of observed local fields. None are observed here, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills 8 slots: the tagged views go by their tag
        // number and the ids in sViewsWithIds go by their mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.editDob = (EditText) bindings[5];
        this.imageDatePicker = (ImageButton) bindings[6];
        this.infoProfilePicture = (ImageView) bindings[1];
        this.infoProfilePicture.setTag(null);
        this.loginEditTextFirstname = (EditText) bindings[3];
        this.loginEditTextLastname = (EditText) bindings[4];
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.nextBtn = (Button) bindings[2];
        this.nextBtn.setTag(null);
        this.profileGenderChoice = (Spinner) bindings[7];
        setRootTag(root);
        // Schedules the first executeBindings, so the click listeners are set, or left null, even
        // if setFragment is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing. Any pending bits are replaced by 0x2, and the 0x3
            // mask in executeBindings still treats that as a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.fragment is the id for the fragment variable. Any other id returns false so the caller
        // knows it was not handled. A value of the wrong type fails with ClassCastException.
        if (BR.fragment == variableId) {
            setFragment((BasicInfoFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the lock and then bit 0x1 is set. requestRebind defers
     * executeBindings instead of running it now. Passing null is allowed: the next rebind then
     * removes both click listeners.
     */
    public void setFragment(@Nullable BasicInfoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public BasicInfoFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags in one locked step means a setFragment that arrives
        // during the rest of this method sets a fresh bit and triggers another pass, so the change
        // is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl fragmentChooseImage = null;
        com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl1 fragmentNext = null;
        BasicInfoFragment fragment = mFragment;
        com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl fragmentChooseImage1 = null;
        com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl1 fragmentNext1 = null;
        // A new fragment (0x1) or a full refresh (0x2) reapplies both listeners. Example: after
        // the constructor the flags are 0x2, and 0x2 & 0x3 = 0x2, so the block runs; with no
        // fragment set, both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null fragment no listener is created or updated, so both views get a null
            // click listener below.
            if (fragment != null) {
                // read fragment::chooseImage
                fragmentChooseImage = (((chooseImageClickListener == null) ? (chooseImageClickListener = new com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl()) : chooseImageClickListener).setValue(fragment));
                // read fragment::next
                fragmentNext = (((nextClickListener == null) ? (nextClickListener = new com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl1()) : nextClickListener).setValue(fragment));
            }
            fragmentChooseImage1 = fragmentChooseImage;
            fragmentNext1 = fragmentNext;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.infoProfilePicture.setOnClickListener(fragmentChooseImage1);
            this.nextBtn.setOnClickListener(fragmentNext1);
        }
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBasicInfoBinding>inflate(inflater, com.zenroro.titanicapp.R.layout.fragment_basic_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the tag
        // check still applies.
        return bind(inflater.inflate(com.zenroro.titanicapp.R.layout.fragment_basic_info, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBasicInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_basic_info carries this tag. A view from any other layout is
        // refused with a RuntimeException before any cast happens.
        if (!"layout/fragment_basic_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBasicInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private BasicInfoFragment value;

        /**
         * Returns null for a null fragment so the caller installs no listener; otherwise it
         * returns itself, so the result can go straight into setOnClickListener.
         */
        public com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl setValue(BasicInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because executeBindings attaches this listener only after
            // setValue has accepted a non-null fragment.
            this.value.chooseImage(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private BasicInfoFragment value;

        public com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding.OnClickListenerImpl1 setValue(BasicInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Same forwarding as above, to next. It is attached only when the fragment was
            // non-null.
            this.value.next(arg0);
        }
    }
}
