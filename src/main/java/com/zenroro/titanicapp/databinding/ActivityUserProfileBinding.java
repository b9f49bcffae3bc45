/*
 * Ties a user profile to the own-profile layout: typed view references are captured once, and the
 * profile's first name, age and bio are copied into three text views. Static factories inflate or
 * accept a root view, verify its layout tag and construct the binding. setProfile records the
 * profile, subscribes to it and requests a rebind. Listener callbacks only OR bits into
 * mDirtyFlags under a lock, and executeBindings takes and clears that set, using it to decide
 * which values to read and which views to write.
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
 * Binds a TitanicUserProfile's first name, age and bio into three text views. It uses the same
 * dirty bits as the interested-user binding: 0x1 meta replaced, 0x2 profile set, 0x4 meta field
 * BR.bio, 0x8 profile field BR.name, 0x10 full invalidate.
 */
public class ActivityUserProfileBinding extends ViewDataBinding {
    /**
     * No included layouts are declared.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id lookups for slots 4 to 11; slots 0 to 3 are the root and the three text views that
     * receive profile values.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.self_profile_backgroundf, 4);
        sViewsWithIds.put(R.id.profilePicturef, 5);
        sViewsWithIds.put(R.id.user_profile_name_info, 6);
        sViewsWithIds.put(R.id.education_recycler_viewf, 7);
        sViewsWithIds.put(R.id.user_interests_recycler_viewf, 8);
        sViewsWithIds.put(R.id.user_music_recycler_viewf, 9);
        sViewsWithIds.put(R.id.user_movies_recycler_viewf, 10);
        sViewsWithIds.put(R.id.user_tv_series_recycler_viewf, 11);
    }

    @NonNull
    public final android.support.v7.widget.RecyclerView educationRecyclerViewf;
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
     * Nullable; with a null profile every text view is set to null on the next pass.
     */
    @Nullable
    private models.TitanicUser.TitanicUserProfile mProfile;

    public ActivityUserProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed objects: local id 0 for the profile's meta and local id 1 for the profile.
        super(bindingComponent, root, 2);
        // Slot count 12 covers indexes 0 through 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.educationRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the text views written by this binding have their lookup tags cleared after
        // capture.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.profileAgef = (android.widget.TextView) bindings[2];
        this.profileAgef.setTag(null);
        this.profilePicturef = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.selfProfileBackgroundf = (android.widget.FrameLayout) bindings[4];
        this.userInterestsRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[8];
        this.userMoviesRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[10];
        this.userMusicRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[9];
        this.userProfileNameInfo = (android.widget.LinearLayout) bindings[6];
        this.userTvSeriesRecyclerViewf = (android.support.v7.widget.RecyclerView) bindings[11];
        // Associates this binding with the root view.
        setRootTag(root);
        // Forces a full first pass; 0x10 replaces the all-ones start value and matches all three
        // text masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x10 already selects every text view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.profile; other ids are reported as not handled.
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
        // Listener registration for local id 1 moves to the new profile first, so a replaced
        // profile's events no longer arrive.
        updateRegistration(1, Profile);
        this.mProfile = Profile;
        synchronized(this) {
            // Example: flags 0x2 hit 0x1a, 0x17 and 0x12, so all three text views are rewritten.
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
        // 0 dispatches meta events and 1 profile events; an unknown id needs no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileMeta((models.TitanicUser.UserMeta) object, fieldId);
            case 1 :
                return onChangeProfile((models.TitanicUser.TitanicUserProfile) object, fieldId);
        }
        return false;
    }
    /**
     * Field BR.bio sets 0x4, which only the bio mask 0x17 contains.
     */
    private boolean onChangeProfileMeta(models.TitanicUser.UserMeta ProfileMeta, int fieldId) {
        // A whole-meta change sets 0x1, which reaches only the bio.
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
        // Unlisted meta fields cause no rebind.
        return false;
    }
    /**
     * Field BR.name sets 0x8, which refreshes only the first name. Field BR.meta sets 0x1, which
     * refreshes only the bio.
     */
    private boolean onChangeProfile(models.TitanicUser.TitanicUserProfile Profile, int fieldId) {
        // Treated like a new profile: bit 0x2 refreshes every text view.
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
        // Any other field, including age, needs no rebind; age text changes only with a new
        // profile, a whole-profile event or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared in one locked step, so events during this pass set new bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local snapshot so all reads in this pass see the same profile.
        models.TitanicUser.TitanicUserProfile profile = mProfile;
        java.lang.String profileAge = null;
        java.lang.String profileNameFirstName = null;
        java.lang.String profileMetaBio = null;
        models.TitanicUser.UserName profileName = null;
        models.TitanicUser.UserMeta profileMeta = null;

        // No bit set means no reads at all.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Null at either step leaves the first name null and blanks its view.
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
                    // Listens on the current meta; when the profile's meta is replaced, the
                    // listener follows it, and a null meta removes it.
                    updateRegistration(0, profileMeta);


                    // A null meta writes a null bio.
                    if (profileMeta != null) {
                        // read profile.meta.bio
                        profileMetaBio = profileMeta.getBio();
                    }
            }
            // Only bits 0x10 and 0x2 reach this read.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (profile != null) {
                        // read profile.age
                        profileAge = profile.getAge();
                    }
            }
        }
        // Each write is gated by the same mask as its read, so untouched views keep their text
        // instead of receiving the null defaults.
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
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under root, attaching only if attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_user__profile_, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_user__profile_, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag mismatch, including a missing tag, throws with the tag found.
        if (!"layout/activity_user__profile__0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserProfileBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
