/*
 * Binds the profile screen layout to a user object and a handler object. It pushes their values
 * into the views that carry expressions, and it pushes edits from the switches, text fields and
 * seek bar back into those objects. Setters and observed-field callbacks only OR bits into a
 * shared dirty-flag mask under a lock and then request a rebind. executeBindings later takes and
 * clears that mask, recomputes only the values whose bits are set, and writes only the views those
 * values feed. Registration slots 0 to 3 track the profile, its meta, the user and the handler,
 * and onFieldChange uses the same slot numbers to route changes. The constructor maps all views
 * and calls invalidateAll, so the first pass writes everything.
 */
package com.zenroro.titanicapp.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.view.MyAutoCompleteTextView;

import handlers.ProfileFragmentHandler;

import models.TitanicUser;

/**
 * Public view fields are exposed to callers. Several of them, such as femaleSwitch, privateSwitch,
 * profileAge, profileDistanceWithin and textView8, are also written by executeBindings, so a value
 * a caller sets on them directly can be overwritten on the next rebind. Private fields are written
 * only by this binding.
 */
public class FragmentProfileBinding extends ViewDataBinding {
    /**
     * Null because mapBindings is given no included layouts for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array. It covers views that have an id
     * but no binding expression, and it is filled by the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView addPhotoImageView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final RecyclerView educationRecyclerView;
    @NonNull
    public final SwitchCompat femaleSwitch;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    private final TextView firstNameText;
    @NonNull
    private final SwitchCompat maleSwitch;
    /**
     * Only stored and returned. executeBindings never reads it, and setting it marks no dirty bit.
     */
    @Nullable
    private Context mContext;
    /**
     * Source of every handler-derived value and the target of every two-way write except the bio
     * text. It is observed through registration slot 3.
     */
    @Nullable
    private ProfileFragmentHandler mHandler;
    /**
     * Like the other OnClickListenerImpl fields, this is created on the first pass that has a
     * handler and is then reused, with setValue re-pointing it at the current handler.
     */
    private OnClickListenerImpl12 musicEditListener;
    @NonNull
    private final ImageButton educationEditButton;
    @NonNull
    private final LinearLayout educationEditingLayout;
    @NonNull
    private final EditText educationEditText;
    @NonNull
    private final Button addEducationButton;
    @NonNull
    private final Button saveEducationButton;
    @NonNull
    private final ImageButton interestsEditButton;
    @NonNull
    private final ImageButton saveInterestButton;
    @NonNull
    private final LinearLayout interestEditingLayout;
    @NonNull
    private final EditText interestEditText;
    @NonNull
    private final Button addInterestButton;
    @NonNull
    private final ImageButton musicEditButton;
    @NonNull
    private final LinearLayout musicEditingLayout;
    @NonNull
    private final EditText musicEditText;
    @NonNull
    private final Button addMusicButton;
    @NonNull
    private final Button saveMusicButton;
    @NonNull
    private final ImageButton editBioButton;
    @NonNull
    private final ImageButton moviesEditButton;
    @NonNull
    private final ImageButton saveMoviesButton;
    @NonNull
    private final ConstraintLayout moviesEditingLayout;
    @NonNull
    private final ImageButton tvSeriesEditButton;
    @NonNull
    private final ImageButton saveTvSeriesButton;
    @NonNull
    private final ConstraintLayout tvSeriesEditingLayout;
    @NonNull
    private final ImageButton saveBioButton;
    @NonNull
    private final LinearLayout bioDisplayLayout;
    @NonNull
    private final TextView bioText;
    @NonNull
    private final LinearLayout bioEditingLayout;
    @NonNull
    private final EditText bioEditText;
    @NonNull
    private final LinearLayout privateLayout;
    @NonNull
    public final MyAutoCompleteTextView movieAutoComplete;
    @NonNull
    public final ProgressBar movieAutoProgress;
    @NonNull
    public final SwitchCompat privateSwitch;
    @NonNull
    public final TextView profileAge;
    @NonNull
    public final SeekBar profileDistanceWithin;
    @NonNull
    public final Spinner profileGenderChoice;
    @NonNull
    public final Button profileLogout;
    @NonNull
    public final ImageView profilePicture;
    @NonNull
    public final FrameLayout selfProfileBackground;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final MyAutoCompleteTextView tvAutoComplete;
    @NonNull
    public final ProgressBar tvAutoProgress;
    @NonNull
    public final RecyclerView userInterestsRecyclerView;
    @NonNull
    public final RecyclerView userMoviesRecyclerView;
    @NonNull
    public final RecyclerView userMusicRecyclerView;
    @NonNull
    public final RecyclerView userTvSeriesRecyclerView;
    /**
     * Lazily created click listener for the add-education button. It is reused across passes, and
     * only its handler reference changes.
     */
    private OnClickListenerImpl4 addEducationListener;
    /**
     * Two-way listeners are built once in the constructor and attached to their views only on
     * full-invalidation passes. Each one reads its view and writes into whatever mHandler (or
     * mUser, for bio) is current at the moment of the change.
     */
    private InverseBindingListener femaleSwitchListener;
    private InverseBindingListener maleSwitchListener;
    private InverseBindingListener educationTextListener;
    private InverseBindingListener interestTextListener;
    private InverseBindingListener musicTextListener;
    private InverseBindingListener bioTextListener;
    private InverseBindingListener privateSwitchListener;
    private OnClickListenerImpl9 addInterestListener;
    private InverseBindingListener distanceListener;
    private OnClickListenerImpl3 addMusicListener;
    private OnClickListenerImpl1 editBioListener;
    private OnClickListenerImpl5 educationEditListener;
    private OnClickListenerImpl11 interestsEditListener;
    private OnClickListenerImpl6 moviesEditListener;
    private OnClickListenerImpl7 saveBioListener;
    private OnClickListenerImpl10 saveEducationListener;
    private OnClickListenerImpl8 saveInterestListener;
    private OnClickListenerImpl saveMusicListener;
    private OnClickListenerImpl2 tvSeriesEditListener;
    /**
     * Observed in slot 2. Its profile (slot 0) and the profile's meta (slot 1) are re-registered
     * from it during executeBindings.
     */
    @Nullable
    private TitanicUser mUser;
    /**
     * One bit per change source: 0x1 profile, 0x2 meta, 0x4 user, 0x8 handler, 0x20 name, 0x40
     * bio, and 0x80 through 0x200000 one handler property each, in the order onChangeHandler tests
     * them. 0x400000 means full invalidation. The field starts at -1, but the constructor's
     * invalidateAll replaces that with 0x400000. Every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil with the default component, so the framework inflates
        // R.layout.fragment_profile and creates this binding for it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root supplies the parent for layout parameters and is attached to only when attachToRoot
        // is true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Variant without a parent view, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so the root tag check in bind
        // applies.
        return bind(inflater.inflate(R.layout.fragment_profile, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout marker tag. A view inflated from any other layout
        // fails here with a RuntimeException that names the tag it found.
        if ("layout/fragment_profile_0".equals(view.getTag())) {
            return new FragmentProfileBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Every mask in executeBindings includes 0x400000, so this one
        // bit recomputes and rewrites every value and re-attaches the two-way listeners, which
        // makes any bits already pending redundant.
        synchronized(this) {
            this.mDirtyFlags = 4194304L;
        }

        // Called outside the lock so that scheduling the pass does not hold the binding's monitor.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit awaits executeBindings, including the full-invalidation bit.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.user and BR.handler are the ones setUser and setHandler notify. BR.context is for the
        // context. Any other id returns false without side effects.
        if (BR.user == variableId) {
            // The cast throws ClassCastException if a non-TitanicUser object arrives under
            // BR.user.
            this.setUser((TitanicUser)variable);
        } else if (BR.handler == variableId) {
            this.setHandler((ProfileFragmentHandler)variable);
        } else {
            if (BR.context != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setContext((Context)variable);
        }

        return variableSet;
    }

    /**
     * Observes the new user in slot 2 before storing it, which stops observing the previous one.
     * Bit 0x4 makes the next pass re-walk user.profile and its meta. A null user leaves the first
     * name, age and bio texts null.
     */
    public void setUser(@Nullable TitanicUser User) {
        this.updateRegistration(2, User);
        this.mUser = User;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        // Lets observers of this binding see that the user changed. super.requestRebind then
        // schedules the pass that applies bit 0x4.
        this.notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public TitanicUser getUser() {
        return this.mUser;
    }

    /**
     * Observes the new handler in slot 3. Bit 0x8 is in every handler mask, so a new handler
     * recomputes all handler values and re-points the click listeners. With a null handler the
     * listeners are removed, the switches are unchecked, the progress is 0, edit buttons show, and
     * the editing and private layouts are gone.
     */
    public void setHandler(@Nullable ProfileFragmentHandler Handler) {
        this.updateRegistration(3, Handler);
        this.mHandler = Handler;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Nullable
    public ProfileFragmentHandler getHandler() {
        return this.mHandler;
    }

    /**
     * Sets no dirty bit and requests no rebind, so a context change alone does not update any
     * view.
     */
    public void setContext(@Nullable Context Context) {
        this.mContext = Context;
    }

    @Nullable
    public Context getContext() {
        return this.mContext;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the updateRegistration slots: 0 profile, 1 meta, 2 user, 3
        // handler. Returning true lets the base class schedule a rebind, while false ignores the
        // notification.
        switch(localFieldId) {
            case 0:
                return this.onChangeUserProfile((TitanicUser.TitanicUserProfile)object, fieldId);
            case 1:
                return this.onChangeUserProfileMeta((TitanicUser.UserMeta)object, fieldId);
            case 2:
                return this.onChangeUser((TitanicUser)object, fieldId);
            case 3:
                return this.onChangeHandler((ProfileFragmentHandler)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field BR._all (whole object) marks the profile bit, BR.name marks the name bit, and BR.meta
     * marks the meta bit so the meta is re-read and re-registered.
     */
    private boolean onChangeUserProfile(TitanicUser.TitanicUserProfile UserProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.name) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else if (fieldId == BR.meta) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Field BR._all marks the meta bit, which also refreshes bio. Field BR.bio marks only the bio
     * bit.
     */
    private boolean onChangeUserProfileMeta(TitanicUser.UserMeta UserProfileMeta, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == BR.bio) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Field BR.profile marks the profile bit, so a new profile is looked up and observed.
     */
    private boolean onChangeUser(TitanicUser User, int fieldId) {
        // A whole-user notification sets the same bit as setUser, so the profile, meta, name, age
        // and bio are all re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.profile) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Each handler property maps to its own bit. Field BR._all marks the handler bit, which
     * recomputes every handler-derived value because each handler mask includes 0x8. Unlisted
     * fields cause no rebind.
     */
    private boolean onChangeHandler(ProfileFragmentHandler Handler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == BR.bioEdit) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else if (fieldId == BR.isPrivateAvailable) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else if (fieldId == BR.isPrivate) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
            }

            return true;
        } else if (fieldId == BR.interestedInFemale) {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
            }

            return true;
        } else if (fieldId == BR.interestedInMale) {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
            }

            // The integer distance and its display string have separate bits. A handler that
            // notifies only BR.distanceWithIn moves the seek bar, but textView8 keeps its old
            // text.
            return true;
        } else if (fieldId == BR.distanceWithIn) {
            synchronized(this) {
                this.mDirtyFlags |= 4096L;
            }

            return true;
        } else if (fieldId == BR.distanceWithInS) {
            synchronized(this) {
                this.mDirtyFlags |= 8192L;
            }

            return true;
        } else if (fieldId == BR.educationEdit) {
            synchronized(this) {
                this.mDirtyFlags |= 16384L;
            }

            return true;
        } else if (fieldId == BR.education) {
            synchronized(this) {
                this.mDirtyFlags |= 32768L;
            }

            return true;
        } else if (fieldId == BR.interestsEdit) {
            synchronized(this) {
                this.mDirtyFlags |= 65536L;
            }

            return true;
        } else if (fieldId == BR.interest) {
            synchronized(this) {
                this.mDirtyFlags |= 131072L;
            }

            return true;
        } else if (fieldId == BR.musicEdit) {
            synchronized(this) {
                this.mDirtyFlags |= 262144L;
            }

            // Example: BR.music sets 0x80000. executeBindings enters the handler block through
            // mask 0x7fff88, and only the 0x480008 test passes, so musicEditText alone is
            // rewritten and no click listener is touched.
            return true;
        } else if (fieldId == BR.music) {
            synchronized(this) {
                this.mDirtyFlags |= 524288L;
            }

            return true;
        } else if (fieldId == BR.moviesEdit) {
            synchronized(this) {
                this.mDirtyFlags |= 1048576L;
            }

            return true;
        } else if (fieldId == BR.tvSeriesEdit) {
            synchronized(this) {
                this.mDirtyFlags |= 2097152L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Each value is recomputed only when its mask intersects the snapshot of dirty bits. Each view
     * write is guarded by the same mask as the value it uses, so a view is written only in a pass
     * that also computed that value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock. A change that arrives while the
            // pass runs sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once so the whole pass works from a single user and a single handler, even if a
        // setter runs concurrently.
        TitanicUser user = this.mUser;
        ProfileFragmentHandler handler = this.mHandler;
        // These defaults apply when a source object is null: null texts, unchecked switches,
        // progress 0 and visibility 0 (VISIBLE) until the matching block assigns a value.
        String firstName = null;
        String calculatedAge = null;
        String bio = null;
        OnClickListenerImpl saveMusicClick = null;
        OnClickListenerImpl1 editBioClick = null;
        OnClickListenerImpl2 tvSeriesEditClick = null;
        OnClickListenerImpl3 addMusicClick = null;
        OnClickListenerImpl4 addEducationClick = null;
        OnClickListenerImpl5 educationEditClick = null;
        OnClickListenerImpl6 moviesEditClick = null;
        OnClickListenerImpl7 saveBioClick = null;
        OnClickListenerImpl8 saveInterestClick = null;
        OnClickListenerImpl9 addInterestClick = null;
        OnClickListenerImpl10 saveEducationClick = null;
        OnClickListenerImpl11 interestsEditClick = null;
        OnClickListenerImpl12 musicEditClick = null;
        String educationString = null;
        String interestString = null;
        String musicString = null;
        String distanceWithInString = null;
        boolean femaleSwitchIsChecked = false;
        boolean maleSwitchIsChecked = false;
        boolean privateSwitchIsChecked = false;
        int distanceWithIn = 0;
        int educationEditButtonVisibility = 0;
        int educationEditingLayoutVisibility = 0;
        int interestsEditButtonVisibility = 0;
        int interestEditingLayoutVisibility = 0;
        int musicEditButtonVisibility = 0;
        int musicEditingLayoutVisibility = 0;
        int bioDisplayVisibility = 0;
        int bioEditingVisibility = 0;
        int moviesEditButtonVisibility = 0;
        int moviesEditingLayoutVisibility = 0;
        int tvSeriesEditButtonVisibility = 0;
        int tvSeriesEditingLayoutVisibility = 0;
        int privateLayoutVisibility = 0;

        // Mask 0x400067 means a change to the profile, meta, user, name or bio, or a full
        // invalidation.
        if((dirtyFlags & 0x400067L) != 0L) {
            TitanicUser.TitanicUserProfile userProfile = null;
            if(user != null) {
                userProfile = user.profile;
            }

            // Re-registering on every pass through this block means a replaced profile is observed
            // and the old one dropped. A null profile simply unregisters slot 0.
            this.updateRegistration(0, userProfile);
            // The name bit 0x20 is left out of this mask, so a name-only change skips the meta
            // lookup and registration.
            if((dirtyFlags & 0x400047L) != 0L) {
                TitanicUser.UserMeta userProfileMeta = null;
                if(userProfile != null) {
                    userProfileMeta = userProfile.meta;
                }

                // Slot 1 follows the current meta in the same way. The bio is read only from a
                // non-null meta.
                this.updateRegistration(1, userProfileMeta);
                if(userProfileMeta != null) {
                    bio = userProfileMeta.getBio();
                }
            }

            // The age is recomputed only on the user or profile bits. No notification is mapped to
            // age alone, so, for example, a BR.name change (0x20) leaves the age text untouched.
            if((dirtyFlags & 0x400005L) != 0L && userProfile != null) {
                calculatedAge = userProfile.getCalculatedAge();
            }

            // The name object itself is not observed. Only a new profile, user or a profile
            // BR.name notification (0x20) refreshes the first name.
            if((dirtyFlags & 0x400025L) != 0L) {
                TitanicUser.UserName userName = null;
                if(userProfile != null) {
                    userName = userProfile.name;
                }

                if(userName != null) {
                    firstName = userName.firstName;
                }
            }
        }

        // Mask 0x7fff88 covers the handler bit 0x8, every handler property bit from 0x80 to
        // 0x200000, and full invalidation.
        if((dirtyFlags & 0x7fff88L) != 0L) {
            // Click listeners are rebuilt only for a new handler or a full pass. A property
            // notification such as BR.bioEdit (0x80) skips this block. With a null handler the
            // locals stay null, and the setOnClickListener calls below then clear the listeners.
            if((dirtyFlags & 0x400008L) != 0L && handler != null) {
                if(this.saveMusicListener == null) {
                    this.saveMusicListener = new OnClickListenerImpl();
                }

                saveMusicClick = this.saveMusicListener.setValue(handler);
                if(this.editBioListener == null) {
                    this.editBioListener = new OnClickListenerImpl1();
                }

                editBioClick = this.editBioListener.setValue(handler);
                if(this.tvSeriesEditListener == null) {
                    this.tvSeriesEditListener = new OnClickListenerImpl2();
                }

                tvSeriesEditClick = this.tvSeriesEditListener.setValue(handler);
                if(this.addMusicListener == null) {
                    this.addMusicListener = new OnClickListenerImpl3();
                }

                addMusicClick = this.addMusicListener.setValue(handler);
                if(this.addEducationListener == null) {
                    this.addEducationListener = new OnClickListenerImpl4();
                }

                addEducationClick = this.addEducationListener.setValue(handler);
                if(this.educationEditListener == null) {
                    this.educationEditListener = new OnClickListenerImpl5();
                }

                educationEditClick = this.educationEditListener.setValue(handler);
                if(this.moviesEditListener == null) {
                    this.moviesEditListener = new OnClickListenerImpl6();
                }

                moviesEditClick = this.moviesEditListener.setValue(handler);
                if(this.saveBioListener == null) {
                    this.saveBioListener = new OnClickListenerImpl7();
                }

                saveBioClick = this.saveBioListener.setValue(handler);
                if(this.saveInterestListener == null) {
                    this.saveInterestListener = new OnClickListenerImpl8();
                }

                saveInterestClick = this.saveInterestListener.setValue(handler);
                if(this.addInterestListener == null) {
                    this.addInterestListener = new OnClickListenerImpl9();
                }

                addInterestClick = this.addInterestListener.setValue(handler);
                if(this.saveEducationListener == null) {
                    this.saveEducationListener = new OnClickListenerImpl10();
                }

                saveEducationClick = this.saveEducationListener.setValue(handler);
                if(this.interestsEditListener == null) {
                    this.interestsEditListener = new OnClickListenerImpl11();
                }

                interestsEditClick = this.interestsEditListener.setValue(handler);
                if(this.musicEditListener == null) {
                    this.musicEditListener = new OnClickListenerImpl12();
                }

                musicEditClick = this.musicEditListener.setValue(handler);
            }

            if((dirtyFlags & 0x401008L) != 0L && handler != null) {
                // The seek bar progress comes straight from the handler. With a null handler it
                // stays 0.
                distanceWithIn = handler.getDistanceWithIn();
            }

            if((dirtyFlags & 0x400808L) != 0L) {
                Boolean interestedInMale = null;
                if(handler != null) {
                    interestedInMale = handler.getInterestedInMale();
                }

                // safeUnbox turns a null Boolean into false, so a handler returning null leaves
                // the switch unchecked.
                maleSwitchIsChecked = ViewDataBinding.safeUnbox(interestedInMale);
            }

            if((dirtyFlags & 0x400208L) != 0L) {
                Boolean isPrivate = null;
                if(handler != null) {
                    isPrivate = handler.getIsPrivate();
                }

                // Same null-to-false rule for the private switch.
                privateSwitchIsChecked = ViewDataBinding.safeUnbox(isPrivate);
            }

            if((dirtyFlags & 0x440008L) != 0L) {
                Boolean musicEdit = null;
                if(handler != null) {
                    musicEdit = handler.getMusicEdit();
                }

                // A null musicEdit counts as not editing, so the edit button shows and the editing
                // layout is hidden.
                boolean musicEditing = ViewDataBinding.safeUnbox(musicEdit);
                if(musicEditing) {
                    dirtyFlags |= 0x1000000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x800000L | 0x20000000L;
                }

                // Example: musicEdit true hides the edit button and shows the editing layout. The
                // pair is always opposite.
                musicEditButtonVisibility = musicEditing ? View.GONE : View.VISIBLE;
                musicEditingLayoutVisibility = musicEditing ? View.VISIBLE : View.GONE;
            }

            if((dirtyFlags & 0x400408L) != 0L) {
                Boolean interestedInFemale = null;
                if(handler != null) {
                    interestedInFemale = handler.getInterestedInFemale();
                }

                // Same null-to-false rule for the female switch.
                femaleSwitchIsChecked = ViewDataBinding.safeUnbox(interestedInFemale);
            }

            if((dirtyFlags & 0x480008L) != 0L && handler != null) {
                // Read only from a non-null handler. Otherwise the music text field is set to
                // null.
                musicString = handler.getMusic();
            }

            if((dirtyFlags & 0x500008L) != 0L) {
                Boolean moviesEdit = null;
                if(handler != null) {
                    moviesEdit = handler.getMoviesEdit();
                }

                // Same toggling rule for movies: editing shows the editing layout and save button
                // and hides the edit button.
                boolean moviesEditing = ViewDataBinding.safeUnbox(moviesEdit);
                if(moviesEditing) {
                    dirtyFlags |= 0x100000000000L | 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L | 0x800000000000L;
                }

                moviesEditButtonVisibility = moviesEditing ? View.GONE : View.VISIBLE;
                moviesEditingLayoutVisibility = moviesEditing ? View.VISIBLE : View.GONE;
            }

            if((dirtyFlags & 0x420008L) != 0L && handler != null) {
                // Read only from a non-null handler, as with the music text.
                interestString = handler.getInterest();
            }

            if((dirtyFlags & 0x410008L) != 0L) {
                Boolean interestsEdit = null;
                if(handler != null) {
                    interestsEdit = handler.getInterestsEdit();
                }

                // Example: interestsEdit true gives the editing layout VISIBLE and the edit button
                // GONE. The save button later reuses the editing-layout value.
                boolean interestsEditing = ViewDataBinding.safeUnbox(interestsEdit);
                if(interestsEditing) {
                    dirtyFlags |= 0x100000000L | 0x10000000000L;
                } else {
                    dirtyFlags |= 0x80000000L | 0x8000000000L;
                }

                interestEditingLayoutVisibility = interestsEditing ? View.VISIBLE : View.GONE;
                interestsEditButtonVisibility = interestsEditing ? View.GONE : View.VISIBLE;
            }

            if((dirtyFlags & 0x400108L) != 0L) {
                Boolean isPrivateAvailable = null;
                if(handler != null) {
                    isPrivateAvailable = handler.getIsPrivateAvailable();
                }

                // Only an explicit true makes the private layout VISIBLE. Both false and null hide
                // it with GONE.
                boolean privateAvailable = ViewDataBinding.safeUnbox(isPrivateAvailable);
                if(privateAvailable) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }

                privateLayoutVisibility = !privateAvailable ? View.GONE : View.VISIBLE;
            }

            if((dirtyFlags & 0x400088L) != 0L) {
                Boolean bioEdit = null;
                if(handler != null) {
                    bioEdit = handler.getBioEdit();
                }

                // Bio editing swaps the display layout and edit button for the editing layout and
                // save button.
                boolean bioEditing = ViewDataBinding.safeUnbox(bioEdit);
                if(bioEditing) {
                    dirtyFlags |= 0x1000000000L | 0x4000000000L;
                } else {
                    dirtyFlags |= 0x800000000L | 0x2000000000L;
                }

                bioEditingVisibility = bioEditing ? View.VISIBLE : View.GONE;
                bioDisplayVisibility = bioEditing ? View.GONE : View.VISIBLE;
            }

            if((dirtyFlags & 0x404008L) != 0L) {
                Boolean educationEdit = null;
                if(handler != null) {
                    educationEdit = handler.getEducationEdit();
                }

                // Education follows the same swap as music: editing hides the edit button and
                // shows the editing layout.
                boolean educationEditing = ViewDataBinding.safeUnbox(educationEdit);
                if(educationEditing) {
                    dirtyFlags |= 0x4000000L | 0x400000000L;
                } else {
                    dirtyFlags |= 0x2000000L | 0x200000000L;
                }

                educationEditButtonVisibility = educationEditing ? View.GONE : View.VISIBLE;
                educationEditingLayoutVisibility = educationEditing ? View.VISIBLE : View.GONE;
            }

            if((dirtyFlags & 0x402008L) != 0L && handler != null) {
                // The distance label is a separate string property, read independently of the
                // integer progress.
                distanceWithInString = handler.getDistanceWithInS();
            }

            if((dirtyFlags & 0x408008L) != 0L && handler != null) {
                // Read only from a non-null handler. Otherwise the education field gets null text.
                educationString = handler.getEducation();
            }

            if((dirtyFlags & 0x600008L) != 0L) {
                // Same null-to-false handling as the other edit flags, written inline.
                boolean tvSeriesEditing = ViewDataBinding.safeUnbox(handler != null ? handler.getTvSeriesEdit() : null);
                if(tvSeriesEditing) {
                    dirtyFlags |= 0x10000000L | 0x400000000000L;
                } else {
                    dirtyFlags |= 0x8000000L | 0x200000000000L;
                }

                tvSeriesEditingLayoutVisibility = tvSeriesEditing ? View.VISIBLE : View.GONE;
                // Written with a negation but equivalent to the other edit-button values: VISIBLE
                // when not editing, GONE when editing.
                tvSeriesEditButtonVisibility = !tvSeriesEditing ? View.VISIBLE : View.GONE;
            }
        }

        if((dirtyFlags & 0x400408L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, so echoing a value the user just toggled does not re-fire the two-way
            // listener.
            CompoundButtonBindingAdapter.setChecked(this.femaleSwitch, femaleSwitchIsChecked);
        }

        // The two-way listeners are attached only on full-invalidation passes: the one after the
        // constructor's invalidateAll, and any later invalidateAll. Other passes leave them in
        // place. Null for the other callbacks means only the inverse listener is installed.
        if((dirtyFlags & 0x400000L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.femaleSwitch, null, this.femaleSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.maleSwitch, null, this.maleSwitchListener);
            TextViewBindingAdapter.setTextWatcher(this.educationEditText, null, null, null, this.educationTextListener);
            TextViewBindingAdapter.setTextWatcher(this.interestEditText, null, null, null, this.interestTextListener);
            TextViewBindingAdapter.setTextWatcher(this.musicEditText, null, null, null, this.musicTextListener);
            TextViewBindingAdapter.setTextWatcher(this.bioEditText, null, null, null, this.bioTextListener);
            CompoundButtonBindingAdapter.setListeners(this.privateSwitch, null, this.privateSwitchListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.profileDistanceWithin, null, null, null, this.distanceListener);
        }

        if((dirtyFlags & 0x400025L) != 0L) {
            // Both profileAge and firstNameText accept null, which the adapter shows as empty
            // text.
            TextViewBindingAdapter.setText(this.firstNameText, firstName);
        }

        if((dirtyFlags & 0x400808L) != 0L) {
            // Same state check as for the female switch.
            CompoundButtonBindingAdapter.setChecked(this.maleSwitch, maleSwitchIsChecked);
        }

        if((dirtyFlags & 0x404008L) != 0L) {
            // The edit button and the editing layout always get opposite visibilities from the
            // same flag.
            this.educationEditButton.setVisibility(educationEditButtonVisibility);
            this.educationEditingLayout.setVisibility(educationEditingLayoutVisibility);
        }

        if((dirtyFlags & 0x400008L) != 0L) {
            // A null value here removes the listener, as happens when the handler is null.
            this.educationEditButton.setOnClickListener(educationEditClick);
            this.addEducationButton.setOnClickListener(addEducationClick);
            this.saveEducationButton.setOnClickListener(saveEducationClick);
            this.interestsEditButton.setOnClickListener(interestsEditClick);
            this.saveInterestButton.setOnClickListener(saveInterestClick);
            this.addInterestButton.setOnClickListener(addInterestClick);
            this.musicEditButton.setOnClickListener(musicEditClick);
            this.addMusicButton.setOnClickListener(addMusicClick);
            this.saveMusicButton.setOnClickListener(saveMusicClick);
            this.editBioButton.setOnClickListener(editBioClick);
            // The edit and save buttons for movies share the same listener, so both call
            // onClickMoviesEdit. The same applies to the TV series buttons below.
            this.moviesEditButton.setOnClickListener(moviesEditClick);
            this.saveMoviesButton.setOnClickListener(moviesEditClick);
            this.tvSeriesEditButton.setOnClickListener(tvSeriesEditClick);
            this.saveTvSeriesButton.setOnClickListener(tvSeriesEditClick);
            this.saveBioButton.setOnClickListener(saveBioClick);
        }

        if((dirtyFlags & 0x408008L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // pushing back what the user just typed does not replace the field's content.
            TextViewBindingAdapter.setText(this.educationEditText, educationString);
        }

        if((dirtyFlags & 0x410008L) != 0L) {
            this.interestsEditButton.setVisibility(interestsEditButtonVisibility);
            // The save button is shown and hidden together with the interest editing layout, not
            // with the edit button.
            this.saveInterestButton.setVisibility(interestEditingLayoutVisibility);
            this.interestEditingLayout.setVisibility(interestEditingLayoutVisibility);
        }

        if((dirtyFlags & 0x420008L) != 0L) {
            TextViewBindingAdapter.setText(this.interestEditText, interestString);
        }

        if((dirtyFlags & 0x440008L) != 0L) {
            // Applies the opposite visibilities computed from musicEdit.
            this.musicEditButton.setVisibility(musicEditButtonVisibility);
            this.musicEditingLayout.setVisibility(musicEditingLayoutVisibility);
        }

        if((dirtyFlags & 0x480008L) != 0L) {
            // Same unchanged-text skip as the education field.
            TextViewBindingAdapter.setText(this.musicEditText, musicString);
        }

        if((dirtyFlags & 0x400088L) != 0L) {
            // The edit button follows the display layout and the save button follows the editing
            // layout, so exactly one of each pair is visible.
            this.editBioButton.setVisibility(bioDisplayVisibility);
            this.saveBioButton.setVisibility(bioEditingVisibility);
            this.bioDisplayLayout.setVisibility(bioDisplayVisibility);
            this.bioEditingLayout.setVisibility(bioEditingVisibility);
        }

        if((dirtyFlags & 0x500008L) != 0L) {
            this.moviesEditButton.setVisibility(moviesEditButtonVisibility);
            // The save button follows the editing layout's visibility.
            this.saveMoviesButton.setVisibility(moviesEditingLayoutVisibility);
            this.moviesEditingLayout.setVisibility(moviesEditingLayoutVisibility);
        }

        if((dirtyFlags & 0x600008L) != 0L) {
            // Same pairing for TV series: the save button and editing layout share one value, and
            // the edit button gets the opposite.
            this.tvSeriesEditButton.setVisibility(tvSeriesEditButtonVisibility);
            this.saveTvSeriesButton.setVisibility(tvSeriesEditingLayoutVisibility);
            this.tvSeriesEditingLayout.setVisibility(tvSeriesEditingLayoutVisibility);
        }

        if((dirtyFlags & 0x400047L) != 0L) {
            // The display text and the edit field both receive the meta's bio, which refreshes on
            // a full meta notification (0x2), BR.bio (0x40), or a new profile or user.
            TextViewBindingAdapter.setText(this.bioText, bio);
            TextViewBindingAdapter.setText(this.bioEditText, bio);
        }

        if((dirtyFlags & 0x400108L) != 0L) {
            // Gone unless the handler reports private mode as available.
            this.privateLayout.setVisibility(privateLayoutVisibility);
        }

        if((dirtyFlags & 0x400208L) != 0L) {
            // Checked state mirrors handler.getIsPrivate, with null treated as false.
            CompoundButtonBindingAdapter.setChecked(this.privateSwitch, privateSwitchIsChecked);
        }

        if((dirtyFlags & 0x400005L) != 0L) {
            // Refreshed only on the user or profile bits, matching where the age is computed.
            TextViewBindingAdapter.setText(this.profileAge, calculatedAge);
        }

        if((dirtyFlags & 0x401008L) != 0L) {
            // SeekBarBindingAdapter.setProgress applies the value only when it differs from the
            // current progress, which avoids echoing a drag back into the handler.
            SeekBarBindingAdapter.setProgress(this.profileDistanceWithin, distanceWithIn);
        }

        if((dirtyFlags & 0x402008L) != 0L) {
            // textView8 shows the handler's distance string. Only BR.distanceWithInS, a new
            // handler or a full pass updates it.
            TextViewBindingAdapter.setText(this.textView8, distanceWithInString);
        }

    }

    static {
        // Slots 36 to 59 follow the 36 slots (0 to 35) that hold views with expressions. Views
        // listed here get fields but no setTag(null) call and no writes from executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 36);
        sViewsWithIds.put(R.id.add_photo_image_view, 37);
        sViewsWithIds.put(R.id.profilePicture, 38);
        sViewsWithIds.put(R.id.imageView5, 39);
        sViewsWithIds.put(R.id.textView6, 40);
        sViewsWithIds.put(R.id.profile_gender_choice, 41);
        sViewsWithIds.put(R.id.textView3, 42);
        sViewsWithIds.put(R.id.constraintLayout2, 43);
        sViewsWithIds.put(R.id.imageView4, 44);
        sViewsWithIds.put(R.id.textView5, 45);
        sViewsWithIds.put(R.id.constraintLayout, 46);
        sViewsWithIds.put(R.id.imageView6, 47);
        sViewsWithIds.put(R.id.textView7, 48);
        sViewsWithIds.put(R.id.textView4, 49);
        sViewsWithIds.put(R.id.education_recycler_view, 50);
        sViewsWithIds.put(R.id.user_interests_recycler_view, 51);
        sViewsWithIds.put(R.id.user_music_recycler_view, 52);
        sViewsWithIds.put(R.id.user_movies_recycler_view, 53);
        sViewsWithIds.put(R.id.movie_auto_complete, 54);
        sViewsWithIds.put(R.id.movie_auto_progress, 55);
        sViewsWithIds.put(R.id.user_tv_series_recycler_view, 56);
        sViewsWithIds.put(R.id.tv_auto_complete, 57);
        sViewsWithIds.put(R.id.tv_auto_progress, 58);
        sViewsWithIds.put(R.id.profile_logout, 59);
    }

    public FragmentProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable registration slots, matching ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // The anonymous listeners read femaleSwitch and the other view fields only when onChange
        // runs, so creating them before mapBindings assigns those fields is fine.
        this.femaleSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = femaleSwitch.isChecked();
                ProfileFragmentHandler handler = mHandler;
                // With no handler set, the toggle is not stored anywhere.
                if (handler != null) {
                    handler.setInterestedInFemale(checked);
                }
            }
        };
        this.maleSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = maleSwitch.isChecked();
                ProfileFragmentHandler handler = mHandler;
                // As with the female switch, a null handler drops the change.
                if (handler != null) {
                    handler.setInterestedInMale(checked);
                }
            }
        };
        this.educationTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String educationString = TextViewBindingAdapter.getTextString(educationEditText);
                ProfileFragmentHandler handler = mHandler;
                // Each keystroke-driven change pushes the full current text to the handler. A null
                // handler drops it.
                if (handler != null) {
                    handler.setEducation(educationString);
                }
            }
        };
        this.interestTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String interestString = TextViewBindingAdapter.getTextString(interestEditText);
                ProfileFragmentHandler handler = mHandler;
                // Same write-back pattern for the interest text.
                if (handler != null) {
                    handler.setInterest(interestString);
                }
            }
        };
        this.musicTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String musicString = TextViewBindingAdapter.getTextString(musicEditText);
                ProfileFragmentHandler handler = mHandler;
                // Same write-back pattern for the music text.
                if (handler != null) {
                    handler.setMusic(musicString);
                }
            }
        };
        this.bioTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String bioString = TextViewBindingAdapter.getTextString(bioEditText);
                // Bio is the one two-way value written into the user rather than the handler. A
                // null user, profile or meta anywhere in the chain drops the typed text.
                TitanicUser user = mUser;
                if(user != null) {
                    TitanicUser.TitanicUserProfile userProfile = user.profile;
                    if(userProfile != null) {
                        TitanicUser.UserMeta userProfileMeta = userProfile.meta;
                        if(userProfileMeta != null) {
                            // If meta notifies bio (BR.bio) here, bit 0x40 is set and both bio
                            // views are rewritten from the stored value.
                            userProfileMeta.setBio(bioString);
                        }
                    }
                }
            }
        };
        this.privateSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = privateSwitch.isChecked();
                ProfileFragmentHandler handler = mHandler;
                if (handler != null) {
                    // The private toggle goes to handler.setIsPrivate. A null handler drops it.
                    handler.setIsPrivate(checked);
                }
            }
        };
        this.distanceListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                int distance = profileDistanceWithin.getProgress();
                ProfileFragmentHandler handler = mHandler;
                if (handler != null) {
                    // Progress is read when the listener fires, and a null handler drops the
                    // value.
                    handler.setDistanceWithIn(distance);
                }
            }
        };
        // Builds a 60-slot array: views with expressions land at their tagged index, and the
        // others at the slot from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds);
        this.addPhotoImageView = (ImageView)bindings[37];
        this.backButton = (ImageView)bindings[36];
        this.constraintLayout = (ConstraintLayout)bindings[46];
        this.constraintLayout2 = (ConstraintLayout)bindings[43];
        this.educationRecyclerView = (RecyclerView)bindings[50];
        this.femaleSwitch = (SwitchCompat)bindings[11];
        // setTag(null) is applied only to views that carry expressions, once mapping has located
        // them.
        this.femaleSwitch.setTag(null);
        this.imageView4 = (ImageView)bindings[44];
        this.imageView5 = (ImageView)bindings[39];
        this.imageView6 = (ImageView)bindings[47];
        this.firstNameText = (TextView)bindings[1];
        this.firstNameText.setTag(null);
        this.maleSwitch = (SwitchCompat)bindings[12];
        this.maleSwitch.setTag(null);
        this.educationEditButton = (ImageButton)bindings[15];
        this.educationEditButton.setTag(null);
        this.educationEditingLayout = (LinearLayout)bindings[16];
        this.educationEditingLayout.setTag(null);
        this.educationEditText = (EditText)bindings[17];
        this.educationEditText.setTag(null);
        this.addEducationButton = (Button)bindings[18];
        this.addEducationButton.setTag(null);
        this.saveEducationButton = (Button)bindings[19];
        this.saveEducationButton.setTag(null);
        this.interestsEditButton = (ImageButton)bindings[20];
        this.interestsEditButton.setTag(null);
        this.saveInterestButton = (ImageButton)bindings[21];
        this.saveInterestButton.setTag(null);
        this.interestEditingLayout = (LinearLayout)bindings[22];
        this.interestEditingLayout.setTag(null);
        this.interestEditText = (EditText)bindings[23];
        this.interestEditText.setTag(null);
        this.addInterestButton = (Button)bindings[24];
        this.addInterestButton.setTag(null);
        this.musicEditButton = (ImageButton)bindings[25];
        this.musicEditButton.setTag(null);
        this.musicEditingLayout = (LinearLayout)bindings[26];
        this.musicEditingLayout.setTag(null);
        this.musicEditText = (EditText)bindings[27];
        this.musicEditText.setTag(null);
        this.addMusicButton = (Button)bindings[28];
        this.addMusicButton.setTag(null);
        this.saveMusicButton = (Button)bindings[29];
        this.saveMusicButton.setTag(null);
        this.editBioButton = (ImageButton)bindings[3];
        this.editBioButton.setTag(null);
        this.moviesEditButton = (ImageButton)bindings[30];
        this.moviesEditButton.setTag(null);
        this.saveMoviesButton = (ImageButton)bindings[31];
        this.saveMoviesButton.setTag(null);
        this.moviesEditingLayout = (ConstraintLayout)bindings[32];
        this.moviesEditingLayout.setTag(null);
        this.tvSeriesEditButton = (ImageButton)bindings[33];
        this.tvSeriesEditButton.setTag(null);
        this.saveTvSeriesButton = (ImageButton)bindings[34];
        this.saveTvSeriesButton.setTag(null);
        this.tvSeriesEditingLayout = (ConstraintLayout)bindings[35];
        this.tvSeriesEditingLayout.setTag(null);
        this.saveBioButton = (ImageButton)bindings[4];
        this.saveBioButton.setTag(null);
        this.bioDisplayLayout = (LinearLayout)bindings[5];
        this.bioDisplayLayout.setTag(null);
        this.bioText = (TextView)bindings[6];
        this.bioText.setTag(null);
        this.bioEditingLayout = (LinearLayout)bindings[7];
        this.bioEditingLayout.setTag(null);
        this.bioEditText = (EditText)bindings[8];
        this.bioEditText.setTag(null);
        this.privateLayout = (LinearLayout)bindings[9];
        this.privateLayout.setTag(null);
        this.movieAutoComplete = (MyAutoCompleteTextView)bindings[54];
        this.movieAutoProgress = (ProgressBar)bindings[55];
        this.privateSwitch = (SwitchCompat)bindings[10];
        this.privateSwitch.setTag(null);
        this.profileAge = (TextView)bindings[2];
        this.profileAge.setTag(null);
        this.profileDistanceWithin = (SeekBar)bindings[13];
        this.profileDistanceWithin.setTag(null);
        this.profileGenderChoice = (Spinner)bindings[41];
        this.profileLogout = (Button)bindings[59];
        this.profilePicture = (ImageView)bindings[38];
        // Slot 0 is the root view of the layout.
        this.selfProfileBackground = (FrameLayout)bindings[0];
        this.selfProfileBackground.setTag(null);
        this.textView3 = (TextView)bindings[42];
        this.textView4 = (TextView)bindings[49];
        this.textView5 = (TextView)bindings[45];
        this.textView6 = (TextView)bindings[40];
        this.textView7 = (TextView)bindings[48];
        this.textView8 = (TextView)bindings[14];
        this.textView8.setTag(null);
        this.tvAutoComplete = (MyAutoCompleteTextView)bindings[57];
        this.tvAutoProgress = (ProgressBar)bindings[58];
        this.userInterestsRecyclerView = (RecyclerView)bindings[51];
        this.userMoviesRecyclerView = (RecyclerView)bindings[53];
        this.userMusicRecyclerView = (RecyclerView)bindings[52];
        this.userTvSeriesRecyclerView = (RecyclerView)bindings[56];
        // Associates the root view with this binding instance.
        this.setRootTag(root);
        // Sets the full-invalidation bit and requests the first pass. User and handler values
        // appear once setUser and setHandler mark their own bits.
        this.invalidateAll();
    }

    /**
     * Forwards a click to onClickMusicEdit on the current handler. It is installed on
     * musicEditButton.
     */
    public static class OnClickListenerImpl12 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        /**
         * Returning null for a null handler means the button gets no listener at all. In this
         * document setValue is only called with a non-null handler.
         */
        public OnClickListenerImpl12 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null here, because the listener is installed only when setValue
            // returned this.
            this.value.onClickMusicEdit(view);
        }
    }

    /**
     * Forwards a click to saveEducation on the handler. It is installed on saveEducationButton.
     */
    public static class OnClickListenerImpl10 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl10 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.saveEducation(view);
        }
    }

    /**
     * Forwards a click to saveInterest on the handler. It is installed on saveInterestButton.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl8 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.saveInterest(view);
        }
    }

    /**
     * Forwards a click to addMusic on the handler. It is installed on addMusicButton.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl3 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.addMusic(view);
        }
    }

    /**
     * Forwards a click to addInterest on the handler. It is installed on addInterestButton.
     */
    public static class OnClickListenerImpl9 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl9 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.addInterest(view);
        }
    }

    /**
     * Forwards a click to saveMusic on the handler. It is installed on saveMusicButton.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.saveMusic(view);
        }
    }

    /**
     * Forwards a click to onClickEducationEdit on the handler. It is installed on
     * educationEditButton.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl5 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickEducationEdit(view);
        }
    }

    /**
     * Forwards a click to onClickInterestsEdit on the handler. It is installed on
     * interestsEditButton.
     */
    public static class OnClickListenerImpl11 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl11 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickInterestsEdit(view);
        }
    }

    /**
     * Forwards a click to saveBio on the handler. It is installed on saveBioButton.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl7 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.saveBio(view);
        }
    }

    /**
     * Forwards a click to onClickMoviesEdit. The same instance is installed on both
     * moviesEditButton and saveMoviesButton.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl6 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickMoviesEdit(view);
        }
    }

    /**
     * Forwards a click to addEducation on the handler. It is installed on addEducationButton.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl4 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.addEducation(view);
        }
    }

    /**
     * Forwards a click to onClickTvSeriesEdit. The same instance is installed on both
     * tvSeriesEditButton and saveTvSeriesButton.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl2 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickTvSeriesEdit(view);
        }
    }

    /**
     * Forwards a click to onClickEditBio on the handler. It is installed on editBioButton.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ProfileFragmentHandler value;

        public OnClickListenerImpl1 setValue(ProfileFragmentHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClickEditBio(view);
        }
    }
}
