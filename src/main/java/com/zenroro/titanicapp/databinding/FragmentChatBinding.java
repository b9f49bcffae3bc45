/*
 * Binds the fragment_chat layout to a ChatFragmentHandler in both directions. The message input
 * shows handler.message, and each edit is written back through setMessage. The send text view is
 * hidden while handler.messageLength is 0, and its clicks go to onClickSendMessage. The handler is
 * registered as observed field 0, so its property change events set dirty bits through
 * onFieldChange and onChangeHandler. setHandler, those callbacks and invalidateAll only mark bits
 * and request a rebind; executeBindings then takes the bits under the lock and updates only the
 * views whose bits are set.
 */
package com.zenroro.titanicapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.R;

import handlers.ChatFragmentHandler;

@SuppressWarnings("unchecked")
public class FragmentChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the ids of views with no expressions their slot in the 11-slot bindings array. Slots 0
     * to 2 hold the root, the message input and the send text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.chat_back_image, 3);
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.chat_peer_name, 6);
        sViewsWithIds.put(R.id.chat_connection, 7);
        sViewsWithIds.put(R.id.chat_message_recycler_view, 8);
        sViewsWithIds.put(R.id.linearLayout, 9);
        sViewsWithIds.put(R.id.cameraclick, 10);
    }

    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton cameraclick;
    @NonNull
    public final View chatBackImage;
    @NonNull
    public final TextView chatConnection;
    @NonNull
    public final EditText chatMessageInput;
    @NonNull
    public final RecyclerView chatMessageRecyclerView;
    @NonNull
    public final TextView chatPeerName;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    private final FrameLayout frameRoot;
    @NonNull
    private final TextView sendText;
    @NonNull
    public final LinearLayout view2;
    // view listeners
    private com.zenroro.titanicapp.databinding.FragmentChatBinding.OnClickListenerImpl sendClickListener;
    // variables
    @Nullable
    private ChatFragmentHandler mHandler;
    /**
     * Every bit starts set, and invalidateAll then narrows the value to 0x8. Bits: 0x1 is a new
     * handler, 0x2 is handler.message, 0x4 is handler.messageLength and 0x8 is a full refresh.
     * executeBindings also adds 0x10 or 0x20 to its local copy, one for each outcome of the
     * messageLength == 0 test.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private InverseBindingListener chatMessageInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.message
            //         is handler.setMessage((java.lang.String) callbackArg_0)
            String handlerMessage = TextViewBindingAdapter.getTextString(chatMessageInput);
            // localize variables for thread safety
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler
            ChatFragmentHandler handler = mHandler;


            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                // If the handler then reports a message change, the later setText call gets the
                // same text. TextViewBindingAdapter.setText leaves a TextView alone when its text
                // already matches, so typing does not keep rewriting the input.
                handler.setMessage(handlerMessage);
            }
        }
    };

    public FragmentChatBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // The 1 reserves one observed field slot, slot 0, which setHandler fills through
        // updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[5];
        this.cameraclick = (ImageButton) bindings[10];
        this.chatBackImage = (View) bindings[3];
        this.chatConnection = (TextView) bindings[7];
        this.chatMessageInput = (EditText) bindings[1];
        this.chatMessageInput.setTag(null);
        this.chatMessageRecyclerView = (RecyclerView) bindings[8];
        this.chatPeerName = (TextView) bindings[6];
        this.linearLayout = (LinearLayout) bindings[9];
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.sendText = (TextView) bindings[2];
        this.sendText.setTag(null);
        this.view2 = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings (0xb, 0x9, 0xd, 0x8) contains 0x8. A full refresh
            // therefore reruns every block, including the one that installs the text watcher.
            mDirtyFlags = 0x8L;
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
        // BR.handler is the id for the handler variable. Any other id returns false.
        if (BR.handler == variableId) {
            setHandler((ChatFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable ChatFragmentHandler Handler) {
        // Moves the observation in slot 0 from the old handler to the new one, or drops it for
        // null. After that, property changes on a replaced handler no longer mark this binding
        // dirty.
        updateRegistration(0, Handler);
        this.mHandler = Handler;
        synchronized (this) {
            // Bit 0x1 is inside every handler-dependent mask, so the message, the visibility and
            // the click listener are all recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Nullable
    public ChatFragmentHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id is ignored and no rebind is asked
        // for.
        switch (localFieldId) {
            case 0:
                return onChangeHandler((ChatFragmentHandler) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHandler(ChatFragmentHandler Handler, int fieldId) {
        // Field id BR._all means every property changed, so the handler bit that covers all
        // bindings is set. BR.message and BR.messageLength map to the message bit 0x2 and the
        // messageLength bit 0x4. Returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.messageLength) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together under the lock means a change that arrives
        // mid-pass sets new bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerMessage = null;
        com.zenroro.titanicapp.databinding.FragmentChatBinding.OnClickListenerImpl handlerOnClickSendMessage = null;
        int handlerMessageLengthViewGONEViewVISIBLE = 0;
        ChatFragmentHandler handler = mHandler;


        // 0xb covers a new handler, a message change or a full refresh. A null handler leaves
        // handlerMessage null, which empties the input.
        if ((dirtyFlags & 0xbL) != 0) {
                if (handler != null) {
                    // read handler.message
                    handlerMessage = handler.getMessage();
                }
        }
        // Only a new handler or a full refresh changes the click target. A message or length
        // change alone leaves the listener as it is.
        if ((dirtyFlags & 0x9L) != 0) {
                if (handler != null) {
                    // read handler::onClickSendMessage
                    handlerOnClickSendMessage = (((sendClickListener == null) ? (sendClickListener = new com.zenroro.titanicapp.databinding.FragmentChatBinding.OnClickListenerImpl()) : sendClickListener).setValue(handler));
                }
        }
        // 0xd covers a new handler, a length change or a full refresh. A null handler counts as
        // length 0. Example: length 5 gives false, so VISIBLE and bit 0x10; length 0 gives true,
        // so GONE and bit 0x20.
        if ((dirtyFlags & 0xdL) != 0) {


                // read handler.messageLength == 0
                boolean handlerMessageLengthInt0 = ((handler != null) ? (handler.getMessageLength()) : (0)) == 0;
            // These bits are added only to the local copy, so mDirtyFlags is not changed by this
            // branch.
            if((dirtyFlags & 0xdL) != 0) {
                if(handlerMessageLengthInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read handler.messageLength == 0 ? View.GONE : View.VISIBLE
                handlerMessageLengthViewGONEViewVISIBLE = handlerMessageLengthInt0 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd mask as the calculation above, so the view is set only when the
            // value was recomputed.
            this.sendText.setVisibility(handlerMessageLengthViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null listener from a null handler removes any earlier click handling from
            // sendText.
            this.sendText.setOnClickListener(handlerOnClickSendMessage);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatMessageInput, handlerMessage);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the full refresh bit reaches here, so the watcher is attached on each
            // invalidateAll and not on every message change. The three nulls mean no before, on or
            // after callbacks are used, only the inverse listener.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatMessageInput, null, null, null, chatMessageInputandroidTextAttrChanged);
        }
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentChatBinding>inflate(inflater, com.zenroro.titanicapp.R.layout.fragment_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the tag
        // check still applies.
        return bind(inflater.inflate(com.zenroro.titanicapp.R.layout.fragment_chat, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_chat carries this tag. Any other view is refused with a
        // RuntimeException before the constructor casts its children.
        if (!"layout/fragment_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): handler.message
        flag 2 (0x4L): handler.messageLength
        flag 3 (0x8L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ChatFragmentHandler value;

        /**
         * Returns null for a null handler so sendText gets no listener; otherwise it returns
         * itself so the result can go straight into setOnClickListener.
         */
        public com.zenroro.titanicapp.databinding.FragmentChatBinding.OnClickListenerImpl setValue(@Nullable ChatFragmentHandler value) {
            this.value = value;
            boolean returnValue = false;

            returnValue |= (this.value) == (null);
            return returnValue ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because executeBindings attaches this listener only after
            // setValue has accepted a non-null handler.
            this.value.onClickSendMessage(arg0);
        }
    }
}
