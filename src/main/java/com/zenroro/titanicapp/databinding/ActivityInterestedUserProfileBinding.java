/*
 * Connects a user profile object to a profile screen layout. It holds a typed reference to each
 * view and copies the profile's first name, age and bio into three text views. A caller builds it
 * through the static inflate or bind factories, which check the root tag and run the constructor.
 * setProfile then stores the profile, listens for its changes and schedules a rebind. Change
 * callbacks arrive through onFieldChange and only set bits in mDirtyFlags; executeBindings later
 * reads and clears those bits to choose which text views to rewrite, and every access to the flags
 * after construction locks on the binding.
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

/**
 * Binds a TitanicUserProfile to this layout: the first name, age and bio go to three text views,
 * and the other view fields are only looked up, never written here. Dirty bits: 0x1 meta replaced,
 * 0x2 profile set, 0x4 meta field BR.bio, 0x8 profile field BR.name, 0x10 full invalidate.
 */
public class ActivityInterestedUserProfileBinding extends ViewDataBinding {
    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 4 to 13 of the bindings array; slots 0 to 3 hold the root and the
     * three text views this binding writes to.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.self_profile_backgroundf, 4);
        sViewsWithIds.put(R.id.profilePicturef, 5);
        sViewsWithIds.put(R.id.user_profile_name_info, 6);
        sViewsWithIds.put(R.id.iprofile_remove, 7);
        sViewsWithIds.put(R.id.iprofile_like_back, 8);
        sViewsWithIds.put(R.id.education_recycler_viewf, 9);
        sViewsWithIds.put(R.id.user_interests_recycler_viewf, 10);
        sViewsWithIds.put(R.id.user_music_recycler_viewf, 11);
        sViewsWithIds.put(R.id.user_movies_recycler_viewf, 12);
        sViewsWithIds.put(R.id.user_tv_series_recycler_viewf, 13);
    }

    @NonNull
    public final android.support.v7.widget.RecyclerView educationRecyclerViewf;
    @NonNull
    public final android.widget.Button iprofileLikeBack;
    @NonNull
    public final android.widget.Button iprofileRemove;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView profileAgef;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView profilePicturef;
    @NonNull
    public final android.widget.FrameLayout selfProfileBackgroundf;
    @NonNull
    public final android.support.v7.widget.RecyclerView userInterestsRecyclerViewf;
    @NonNull
    public final android.support.v7.widget.RecyclerView userMoviesRecyclerViewf;
    @NonNull
    public final android.support.v7.widget.RecyclerView userMusicRecyclerViewf;
    @NonNull
    public final android.widget.LinearLayout userProfileNameInfo;
    @NonNull
    public final android.support.v7.widget.RecyclerView userTvSeriesRecyclerViewf;
    /**
     * Profile last passed to setProfile; when it is null, executeBindings writes null to all three
     * text views.
     */
    @Nullable
    private models.TitanicUser.TitanicUserProfile mProfile;

    public ActivityInterestedUserProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed objects: local id 0 is the profile's meta and local id 1
        // is the profile itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // 14 slots, one more than the highest index used (13).
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.educationRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[9];
        this.iprofileLikeBack = (android.widget.Button) bindings[8];
        this.iprofileRemove = (android.widget.Button) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The views driven by expressions, and the root, have their lookup tag cleared once they
        // are captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.profileAgef = (android.widget.TextView) bindings[2];
        this.profileAgef.setTag(null);
        this.profilePicturef = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.selfProfileBackgroundf = (android.widget.FrameLayout) bindings[4];
        this.userInterestsRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[10];
        this.userMoviesRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[12];
        this.userMusicRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[11];
        this.userProfileNameInfo = (android.widget.LinearLayout) bindings[6];
        this.userTvSeriesRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[13];
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Schedules the first pass; this also replaces the all-ones initial flag value with 0x10,
        // which still matches every text mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x10 is in all three text masks, so any narrower
                // pending bits are already covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.profile is handled; any other id leaves the binding untouched and returns false
        // so the caller knows the id was not used here.
        boolean variableSet = true;
        switch (variableId) {
            case BR.profile :
                setProfile((models.TitanicUser.TitanicUserProfile) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setProfile(@Nullable models.TitanicUser.TitanicUserProfile Profile) {
        // Moves the local id 1 listener to the new profile before storing it, so events from a
        // previous profile stop reaching onFieldChange.
        updateRegistration(1, Profile);
        this.mProfile = Profile;
        synchronized(this) {
            // 0x2 is in all three masks, so a new profile rewrites the first name, age and bio.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }
    @Nullable
    public models.TitanicUser.TitanicUserProfile getProfile() {
        return mProfile;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations: 0 is the meta registered in executeBindings, 1 is
        // the profile registered in setProfile; the return value says whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileMeta((models.TitanicUser.UserMeta) object, fieldId);
            case 1 :
                return onChangeProfile((models.TitanicUser.TitanicUserProfile) object, fieldId);
        }
        return false;
    }
    /**
     * Field BR._all means the whole meta changed. Field BR.bio sets 0x4, which only mask 0x17
     * holds, so only the bio is rewritten.
     */
    private boolean onChangeProfileMeta(models.TitanicUser.UserMeta ProfileMeta, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bio) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other meta fields need no rebind.
        return false;
    }
    /**
     * Field BR.name sets 0x8 and reaches only the first name through mask 0x1a. Field BR.meta sets
     * 0x1 and reaches only the bio.
     */
    private boolean onChangeProfile(models.TitanicUser.TitanicUserProfile Profile, int fieldId) {
        // A whole-profile change sets the same bit as setProfile, so all three views refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.meta) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other profile fields, age among them, trigger no rebind; age is refreshed only by a new
        // profile, a whole-profile change or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a change arriving mid-pass sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one profile even if setProfile runs meanwhile.
        models.TitanicUser.TitanicUserProfile profile = mProfile;
        java.lang.String profileAge = null;
        java.lang.String profileNameFirstName = null;
        java.lang.String profileMetaBio = null;
        models.TitanicUser.UserName profileName = null;
        models.TitanicUser.UserMeta profileMeta = null;

        // 0x1f is the union of all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // A null profile or a null name leaves profileNameFirstName null, which blanks the
            // first-name view instead of keeping old text.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (profile != null) {
                        // read profile.name
                        profileName = profile.name;
                    }


                    if (profileName != null) {
                        // read profile.name.firstName
                        profileNameFirstName = profileName.firstName;
                    }
            }
            if ((dirtyFlags & 0x17L) != 0) {

                    if (profile != null) {
                        // read profile.meta
                        profileMeta = profile.meta;
                    }
                    // Re-registers local id 0 on whatever meta the profile now holds, so bio
                    // events follow a replaced meta object; a null meta drops the listener.
                    updateRegistration(0, profileMeta);


                    if (profileMeta != null) {
                        // read profile.meta.bio
                        profileMetaBio = profileMeta.getBio();
                    }
            }
            // Example: flags 0x4 from a bio event give 0x4 & 0x12 = 0, so the age text is left as
            // it was.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (profile != null) {
                        // read profile.age
                        profileAge = profile.getAge();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is written only when its value was
        // computed in this pass; otherwise the null defaults would blank it.
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, profileNameFirstName);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, profileMetaBio);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileAgef, profileAge);
        }
    }

    @NonNull
    public static ActivityInterestedUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInterestedUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaches it only when attachToRoot is
        // true, and returns the binding for its root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_interested_user_profile_, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInterestedUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInterestedUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_interested_user_profile_, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInterestedUserProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInterestedUserProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // fails here rather than producing mis-cast view fields.
        if (!"layout/activity_interested_user_profile__0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInterestedUserProfileBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
