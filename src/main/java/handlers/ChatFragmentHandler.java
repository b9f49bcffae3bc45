/*
 * Holds the chat input text as an observable binding property and sends it through the chat
 * fragment when the send action is clicked. Each change notifies both the text and its length, so
 * views bound to either refresh together.
 */
package handlers;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.fragment.ChatFragment2;

public class ChatFragmentHandler extends BaseObservable {
    private final ChatFragment2 chatFragment;
    private String message = "";

    public ChatFragmentHandler(ChatFragment2 chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Bindable
    public String getMessage() {
        return message;
    }

    @Bindable
    public int getMessageLength() {
        return message.length();
    }

    /**
     * Called by two-way binding on each edit. The length is notified as well because
     * getMessageLength is derived from message.
     */
    @Bindable
    public void setMessage(final String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
        notifyPropertyChanged(BR.messageLength);
    }

    public void onClickSendMessage(final View view) {
        // Input that is only whitespace trims to empty and is ignored, and the field keeps its
        // untrimmed text.
        final String msgSend = this.message.trim();
        if(msgSend.length() <= 0) {
            return;
        }
        chatFragment.sendMessage(msgSend);
        // The setter is bypassed here, so both notifications are repeated to empty the field and
        // reset the length to 0.
        this.message = "";
        notifyPropertyChanged(BR.message);
        notifyPropertyChanged(BR.messageLength);
    }
}
