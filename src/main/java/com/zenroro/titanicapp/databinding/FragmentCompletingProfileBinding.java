/*
 * Connects the completing-profile layout to a CompletingProfileHandler. The handler decides
 * whether the education editor is shown, its education value fills a text field both ways, and
 * three buttons pass their clicks to handler methods. Setters and property-change callbacks only
 * OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and writes only the views whose masks match. Text typed into the field goes back
 * through an inverse listener into handler.setEducation. Instances come from the static inflate
 * and bind methods, which need the root view to carry this layout's tag.
 */
package com.zenroro.titanicapp.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.R;

import handlers.CompletingProfileHandler;

import models.TitanicUser;

/**
 * Binds the fragment_completing_profile layout to a CompletingProfileHandler. Dirty bits: 0x1 is
 * the handler itself, 0x2 the user, 0x8 handler field BR.educationEdit, 0x10 handler field
 * BR.education, and 0x20 a full refresh. Each view update below runs only when one of its mask
 * bits is set.
 */
public class FragmentCompletingProfileBinding extends ViewDataBinding {
    /**
     * The layout has no included layouts, so null is passed to mapBindings for that argument.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the bindings array. Slots 6 to 23 are found by
        // id. Slots 0 to 5 are the views with binding expressions, which mapBindings finds by
        // their tags.
        sViewsWithIds.put(R.id.text_bio, 6);
        sViewsWithIds.put(R.id.edit_bio_layout, 7);
        sViewsWithIds.put(R.id.edit_bio, 8);
        sViewsWithIds.put(R.id.gender_spinner, 9);
        sViewsWithIds.put(R.id.imageView5, 10);
        sViewsWithIds.put(R.id.text_gender, 11);
        sViewsWithIds.put(R.id.profile_gender_choice, 12);
        sViewsWithIds.put(R.id.opp_interest, 13);
        sViewsWithIds.put(R.id.textView3, 14);
        sViewsWithIds.put(R.id.constraintLayout2, 15);
        sViewsWithIds.put(R.id.imageView4, 16);
        sViewsWithIds.put(R.id.textView5, 17);
        sViewsWithIds.put(R.id.female_switch, 18);
        sViewsWithIds.put(R.id.constraintLayout, 19);
        sViewsWithIds.put(R.id.imageView6, 20);
        sViewsWithIds.put(R.id.textView7, 21);
        sViewsWithIds.put(R.id.switchCompat2, 22);
        sViewsWithIds.put(R.id.education_recycler_view, 23);
    }
    // views
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final EditText editBio;
    @NonNull
    public final TextInputLayout editBioLayout;
    @NonNull
    public final RecyclerView educationRecyclerView;
    @NonNull
    public final SwitchCompat femaleSwitch;
    @NonNull
    public final LinearLayout genderSpinner;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    /**
     * Root of the layout, in slot 0.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Image button shown only while handler.educationEdit is false. Clicking it calls
     * handler.onClickEducationEdit.
     */
    @NonNull
    private final ImageButton mboundView1;
    /**
     * Editing row shown only while handler.educationEdit is true, so it is always the opposite of
     * mboundView1.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Text field bound both ways to handler.education.
     */
    @NonNull
    private final EditText mboundView3;
    /**
     * Clicking it calls handler.addEducation.
     */
    @NonNull
    private final Button mboundView4;
    /**
     * Clicking it calls handler.saveEducation.
     */
    @NonNull
    private final Button mboundView5;
    @NonNull
    public final LinearLayout oppInterest;
    @NonNull
    public final Spinner profileGenderChoice;
    @NonNull
    public final SwitchCompat switchCompat2;
    @NonNull
    public final TextView textBio;
    @NonNull
    public final TextView textGender;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView7;
    // variables
    @Nullable
    private CompletingProfileHandler mHandler;
    @Nullable
    private Context mContext;
    @Nullable
    private TitanicUser mUser;
    // listeners
    private OnClickListenerImpl mHandlerAddEducationAndroidViewViewOnClickListener;
    /**
     * The three listener caches are created on the first bind that has a non-null handler and are
     * reused after that. setValue points them at the current handler instead of building new
     * objects on every bind.
     */
    private OnClickListenerImpl1 mHandlerOnClickEducationEditAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerSaveEducationAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs through the text watcher after the text of mboundView3 changes. It reads the
        // current text and hands it to the handler. With no handler set, the edit is dropped and
        // the text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of handler.education
            //         is handler.setEducation((java.lang.String) newValue)
            java.lang.String handlerEducation = null;
            handlerEducation = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // handler
            CompletingProfileHandler handler = mHandler;
            // handler != null
            boolean handlerJavaLangObjectNull = false;

            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {

                handler.setEducation(handlerEducation);
            }
        }
    };
    // State flags.
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 2 passed to super is the number of observable slots: slot 0 is the handler and slot 1 is
     * the user, matching the ids in onFieldChange.
     */
    public FragmentCompletingProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // 24 is one past the highest slot index, 23, so every view in sViewsWithIds and every
        // tagged view fits.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.constraintLayout = (ConstraintLayout) bindings[19];
        this.constraintLayout2 = (ConstraintLayout) bindings[15];
        this.editBio = (EditText) bindings[8];
        this.editBioLayout = (TextInputLayout) bindings[7];
        this.educationRecyclerView = (RecyclerView) bindings[23];
        this.femaleSwitch = (SwitchCompat) bindings[18];
        this.genderSpinner = (LinearLayout) bindings[9];
        this.imageView4 = (ImageView) bindings[16];
        this.imageView5 = (ImageView) bindings[10];
        this.imageView6 = (ImageView) bindings[20];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tags on slots 0 to 5 only let mapBindings find these views. Clearing them leaves
        // getTag() null for the app to use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.oppInterest = (LinearLayout) bindings[13];
        this.profileGenderChoice = (Spinner) bindings[12];
        this.switchCompat2 = (SwitchCompat) bindings[22];
        this.textBio = (TextView) bindings[6];
        this.textGender = (TextView) bindings[11];
        this.textView3 = (TextView) bindings[14];
        this.textView5 = (TextView) bindings[17];
        this.textView7 = (TextView) bindings[21];
        setRootTag(root);
        // Schedules the first pass with bit 0x20. Only that bit installs the text watcher, so the
        // first executeBindings both fills every view and adds the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them, because 0x20 is in every mask
                // executeBindings tests.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was not taken.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((CompletingProfileHandler) variable);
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
     * updateRegistration(0, ...) moves the property observer from the old handler to the new one,
     * so its changes reach onFieldChange with local id 0. Bit 0x1 is in all three masks, so the
     * next pass rereads everything. With a null handler, the button shows, the editing row hides,
     * clicks are cleared and the text is set to null.
     */
    public void setHandler(@Nullable CompletingProfileHandler Handler) {
        updateRegistration(0, Handler);
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Nullable
    public CompletingProfileHandler getHandler() {
        return mHandler;
    }
    /**
     * Stores the user without registering an observer, setting a dirty bit or requesting a rebind.
     */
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
        // localFieldId is the index given to updateRegistration. Returning true tells the library
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((CompletingProfileHandler) object, fieldId);
            case 1 :
                return onChangeUser((TitanicUser) object, fieldId);
        }
        return false;
    }
    /**
     * Property ids other than the three checked here return false, so they cause no rebind.
     */
    private boolean onChangeHandler(CompletingProfileHandler Handler, int fieldId) {
        // Field id BR._all means every property changed, so the whole handler bit is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.educationEdit) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.education) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The user only counts a change of BR._all.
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
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean handlerEducationEdit = null;
        int educationEditButtonVisibility = 0;
        int educationEditingLayoutVisibility = 0;
        java.lang.String handlerEducation = null;
        android.view.View.OnClickListener handlerAddEducationAndroidViewViewOnClickListener = null;
        boolean handlerEducationEditBoxingBinding = false;
        android.view.View.OnClickListener handlerOnClickEducationEditAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerSaveEducationAndroidViewViewOnClickListener = null;
        // Reads mHandler once, so every value in this pass comes from the same handler even if
        // setHandler runs meanwhile.
        CompletingProfileHandler handler = mHandler;

        // 0x39 is 0x20 | 0x10 | 0x8 | 0x1, every bit that needs a value read from the handler. The
        // user bit 0x2 is not in it.
        if ((dirtyFlags & 0x39L) != 0) {


            // 0x29 is 0x20 | 0x8 | 0x1: a full refresh, a change in BR.educationEdit, or a new
            // handler.
            if ((dirtyFlags & 0x29L) != 0) {
                    // With no handler, handlerEducationEdit stays null.
                    if (handler != null) {
                        // read handler.educationEdit
                        handlerEducationEdit = handler.getEducationEdit();
                    }

                // read safeUnbox(handler.educationEdit)
                handlerEducationEditBoxingBinding = ViewDataBinding.safeUnbox(handlerEducationEdit);
                // Example: educationEdit true sets 0x80 and 0x200; false or null sets 0x40 and
                // 0x100. These bits go only into the local copy, never into mDirtyFlags.
                if ((dirtyFlags & 0x29L) != 0) {
                    if(handlerEducationEditBoxingBinding) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // read safeUnbox(handler.educationEdit) ? View.GONE : View.VISIBLE
                educationEditButtonVisibility = ((handlerEducationEditBoxingBinding) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(handler.educationEdit) ? View.VISIBLE : View.GONE
                educationEditingLayoutVisibility = ((handlerEducationEditBoxingBinding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs only for a new handler or a full refresh. A property change never makes new
            // listeners.
            if ((dirtyFlags & 0x21L) != 0) {

                    // With no handler, all three listeners stay null, so the click handlers are
                    // removed from the buttons below.
                    if (handler != null) {
                        // read handler::addEducation
                        handlerAddEducationAndroidViewViewOnClickListener = (((mHandlerAddEducationAndroidViewViewOnClickListener == null) ? (mHandlerAddEducationAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerAddEducationAndroidViewViewOnClickListener).setValue(handler));
                        // read handler::onClickEducationEdit
                        handlerOnClickEducationEditAndroidViewViewOnClickListener = (((mHandlerOnClickEducationEditAndroidViewViewOnClickListener == null) ? (mHandlerOnClickEducationEditAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickEducationEditAndroidViewViewOnClickListener).setValue(handler));
                        // read handler::saveEducation
                        handlerSaveEducationAndroidViewViewOnClickListener = (((mHandlerSaveEducationAndroidViewViewOnClickListener == null) ? (mHandlerSaveEducationAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerSaveEducationAndroidViewViewOnClickListener).setValue(handler));
                    }
            }
            // 0x31 is 0x20 | 0x10 | 0x1: a full refresh, a change in BR.education, or a new
            // handler.
            if (((dirtyFlags & 0x31L) != 0)) {

                    // With no handler, the text stays null and the field is cleared below.
                    if (handler != null) {
                        // read handler.education
                        handlerEducation = handler.getEducation();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {

            // Example: educationEdit true gives the button GONE and the row VISIBLE. False or null
            // gives the reverse. Exactly one of the two is visible.
            this.mboundView1.setVisibility(educationEditButtonVisibility);
            this.mboundView2.setVisibility(educationEditingLayoutVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.mboundView1.setOnClickListener(handlerOnClickEducationEditAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(handlerAddEducationAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(handlerSaveEducationAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches. Text
            // that came in through the watcher is therefore not written back, and the cursor does
            // not move.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, handlerEducation);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full refresh, after setText in the same pass. The initial text
            // therefore does not reach the watcher, and later education changes only update the
            // text.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CompletingProfileHandler value;
        /**
         * Returns null for a null handler so the caller gets no listener, and otherwise returns
         * this so the listener can be assigned in one expression.
         */
        public OnClickListenerImpl setValue(CompletingProfileHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the handler captured by the last setValue call.
            this.value.addEducation(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, for onClickEducationEdit.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CompletingProfileHandler value;
        public OnClickListenerImpl1 setValue(CompletingProfileHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickEducationEdit(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, for saveEducation.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CompletingProfileHandler value;
        public OnClickListenerImpl2 setValue(CompletingProfileHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.saveEducation(arg0); 
        }
    }

    @NonNull
    public static FragmentCompletingProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompletingProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and then creates the binding for it.
        return android.databinding.DataBindingUtil.<FragmentCompletingProfileBinding>inflate(inflater, com.zenroro.titanicapp.R.layout.fragment_completing_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCompletingProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompletingProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root tag in bind.
        return bind(inflater.inflate(com.zenroro.titanicapp.R.layout.fragment_completing_profile, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCompletingProfileBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompletingProfileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The data binding build puts this tag on the root of this layout. A view from any other
        // layout fails here with a RuntimeException.
        if (!"layout/fragment_completing_profile_0".equals(view.getTag()))  {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCompletingProfileBinding(bindingComponent, view);
    }

}
