/*
 * Keeps the NewMessage list for one conversation and shows each message as a right-hand row when
 * its user id matches userId, and as a left-hand row otherwise. Callers add messages at the front,
 * at the end, or merged by message id. They push status updates through onMessageSent,
 * onMessageDelivered and onMessageSeen, which set reached to 1, 2 and 3 and refresh the list.
 * Binding a received message that is not yet seen marks it and reports it through onSeen, and the
 * unsend button on a sent row removes the message and reports it through onDelete. Most mutators
 * end with scrollToBottom so the newest row stays in view.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.MessageLeftBinding;
import com.zenroro.titanicapp.databinding.MessageRightBinding;
import com.zenroro.titanicapp.db.Contacts;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.fragment.ChatFragment2;
import com.zenroro.titanicapp.services.WebSocketTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChatMessageRecyclerAdapter2 extends RecyclerView.Adapter {
    Context context;
    private UUID userId;
    private Contacts contact;
    private static final int MESSAGE_SENT=1;
    private static final int MESSAGE_RECEIVED=2;
    /**
     * Held so the adapter can scroll the list itself after messages are added.
     */
    private final RecyclerView recyclerView;

    /**
     * onSeen receives each received message that is bound while unseen; onDelete receives a sent
     * message removed with the unsend button.
     */
    final ChatFragment2.OnActionCallback onSeen,onDelete;
    /**
     * The only source for positions, view types and the item count; every mutator below changes it
     * and then notifies the adapter.
     */
    private ArrayList<NewMessage> newMessages;


    public ChatMessageRecyclerAdapter2(Context context, UUID userId,String threadId, Contacts contact, RecyclerView recyclerView, ChatFragment2.OnActionCallback onSeen, ChatFragment2.OnActionCallback onDelete) {
        this.context=context;
        this.userId=userId;
        this.contact=contact;
        this.recyclerView=recyclerView;
        newMessages=new ArrayList<>();
        this.onSeen=onSeen;
        this.onDelete=onDelete;
    }

    public void setContact(Contacts contact) {
        this.contact = contact;
    }



    public void addMessagesFirst(List<NewMessage> newMessages) {
        this.newMessages.addAll(0,newMessages);
        notifyDataSetChanged();
        // Here newMessages is the parameter, so the target is the number of inserted items plus
        // five. With 20 older messages prepended, the list moves to position 25, five rows past
        // the old first message, instead of staying at the top.
        recyclerView.scrollToPosition(newMessages.size()+5);
    }
    public void clearMessages() {

        clearMessages(false);
    }



    /**
     * With animate false the list is emptied without notifying the RecyclerView or scrolling. With
     * true it notifies, and scrollToBottom then does nothing because the count is zero.
     */
    public void clearMessages(boolean animate) {
        newMessages.clear();
        if(animate)
        {
            notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void addMessagesInLastIfNotAdded(List<NewMessage> itemsToAdd) {
        // Messages already in the list are replaced in place; only the rest get appended
        List<NewMessage> notAdded=new ArrayList<>(itemsToAdd);
        // For a list [a, b] and incoming [b2, c], where b2 has b's id, b is replaced in place and
        // only c is appended, giving [a, b2, c]. Each replacement is a remove and an add at the
        // same index, so the size and the loop bound do not change.
        for(int i=0;i<newMessages.size();i++)
        {
            NewMessage currentListItem=newMessages.get(i);
            for(NewMessage itemToAdd:itemsToAdd)
            {
                if(itemToAdd.getMessageId().equals(currentListItem.getMessageId()))
                {
                    newMessages.remove(i);
                    newMessages.add(i,itemToAdd);
                    notAdded.remove(itemToAdd);
                }
            }
        }
        newMessages.addAll(notAdded);
        notifyDataSetChanged();
        scrollToBottom();
    }

    public void addMessagesInLast(List<NewMessage> itemsToAdd) {

        newMessages.addAll(itemsToAdd);
        notifyDataSetChanged();
        scrollToBottom();
    }

    public void addMessage(NewMessage itemToAdd) {

        newMessages.add(itemToAdd);
        notifyDataSetChanged();
        scrollToBottom();

    }

    public void onMessageSeen(ArrayList<String> messageIds) {
        // size counts the ids still to be found. The loop stops once every id has matched, and the
        // adapter is notified only if something changed: with three ids and two found, size ends
        // at 1, which is below 3, so the list refreshes.
        int size=messageIds.size();
        for(NewMessage message:newMessages)
        {
            if(messageIds.contains(message.getMessageId()))
            {
                message.setReached(3);
                size--;
                if(size==0)
                    break;
            }
        }
        if(size<messageIds.size())
            notifyDataSetChanged();
    }
    public void onMessageDelete(String messageId){
        // The break right after remove ends the for-each before it steps over the changed list, so
        // only the first message with that id is removed.
        for (NewMessage message:newMessages) {
            if(messageId.equals(message.getMessageId())){
                newMessages.remove(message);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void onMessageSent(WebSocketTypes.ChatMessageDeliveryStatus status)
    {
        for(NewMessage message:newMessages)
        {
            // A pending message is matched by the temporary refId and then takes the server's
            // messageId, so later delivery and seen updates, which search by messageId, find it.
            if(message.getMessageId().equals(status.refId.toString()))
            {
                message.setReached(1);
                message.setMessageId(status.messageId.toString());

                notifyDataSetChanged();
                break;
            }
        }
    }

    public void onMessageDelivered(String messageId)
    {
        for(NewMessage message:newMessages)
        {
            if(message.getMessageId().equals(messageId))
            {
                message.setReached(2);

                notifyDataSetChanged();
                break;
            }
        }
    }
    public void addMessagesInLast(NewMessage ... itemsToAdd) {
        // Recorded before the append so the diff below can report exactly the new tail as
        // inserted.
        final int oldSize=newMessages.size();
        this.newMessages.addAll(Arrays.asList(itemsToAdd));
        {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldSize;
                }

                @Override
                public int getNewListSize() {
                    return newMessages.size();
                }

                // Items count as the same whenever the new position is below oldSize, so only the
                // tail at oldSize and beyond is reported as new. With oldSize 3 and two messages
                // added, positions 3 and 4 are sent as insertions rather than as a full refresh.
                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return newItemPosition < oldSize;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return newItemPosition < oldSize;
                }
            });

            diffResult.dispatchUpdatesTo(this);
        }

        scrollToBottom();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //Inflating layout according to the viewtype

        LayoutInflater inflater = LayoutInflater.from(context);

        // View types come from getItemViewType, so a MESSAGE_SENT row always gets the right-hand
        // binding and any other row the left-hand one; the casts in onBindViewHolder rely on this
        // pairing.
        if (viewType == MESSAGE_SENT) {

            return new SendMessageHolder(MessageRightBinding.inflate(inflater, parent, false));

        } else {

            return new ReceiveMessageHolder(MessageLeftBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        NewMessage message = newMessages.get(position);
        String currentUserId = message.getUserId();

        if (currentUserId.equals(userId.toString())) {

            SendMessageHolder sendMessageHolder = (SendMessageHolder) holder;
            sendMessageHolder.bind(message,position);

        } else {
            // Binding doubles as the read receipt: each received message whose isSeen is false is
            // given reached 3 and passed to onSeen when it is bound.
            if(!message.isSeen())
            {
                message.setReached(3);
                onSeen.run(message);
            }
            ReceiveMessageHolder receiveMessageHolder = (ReceiveMessageHolder) holder;
            receiveMessageHolder.bind(message,position);
        }

    }
    public void scrollToBottom(){
        // On an empty list nothing scrolls; otherwise the list scrolls smoothly to the last index,
        // which is the count minus one.
        int lastPosition= getItemCount();
        if(lastPosition>0)
        {
            Log.w("SCROLL","DONE");
            recyclerView.smoothScrollToPosition(lastPosition - 1);
        }
    }
    @Override
    public int getItemViewType(int position) {
        NewMessage message=newMessages.get(position);
        if(message.getUserId().equals(userId.toString()))
            return MESSAGE_SENT;
        else
            return MESSAGE_RECEIVED;
    }
    private int getItemViewType(NewMessage message) {
        if(message.getUserId().equals(userId.toString()))
            return MESSAGE_SENT;
        else
            return MESSAGE_RECEIVED;
    }
    @Override
    public int getItemCount() {
        return newMessages.size();
    }

    private class SendMessageHolder extends RecyclerView.ViewHolder {
        private MessageRightBinding messageRightBinding;

        SendMessageHolder(MessageRightBinding messageRightBinding) {
            super(messageRightBinding.getRoot());
            this.messageRightBinding = messageRightBinding;
        }

        public void bind(NewMessage message, final int position) {

            messageRightBinding.messageTextView.setText(message.getText());
            // The indicator checks isSeen first, then isSent, and otherwise shows the clock icon
            // for a message that is still pending.
            if (message.isSeen())
                messageRightBinding.indicatorImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_eye_black_24dp));
            else if (message.isSent())
                messageRightBinding.indicatorImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_black_24dp));
            else
                messageRightBinding.indicatorImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_access_time_black_24dp));
            messageRightBinding.timeTextView.setText(ContentUtils.getTime(message.getTime()));
            messageRightBinding.conversationTime.setVisibility(View.GONE);
            //Date based Time split
            if(position!=0)
            {
                // A date header appears above a row when its time is at least 20000000 greater
                // than the previous row's; times 1000 and 20001000 differ by exactly 20000000 and
                // show it. The first row always shows one. Hiding the header first, above, keeps a
                // recycled row from showing an old one.
                long previousTime=newMessages.get(position-1).getTime();
                long currentTime=message.getTime();

                long difference=currentTime-previousTime;
                if(difference>=20000000)
                {
                    messageRightBinding.conversationTime.setText(new Date(message.getTime()).toString());
                    messageRightBinding.conversationTime.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                messageRightBinding.conversationTime.setText(new Date(message.getTime()).toString());
                messageRightBinding.conversationTime.setVisibility(View.VISIBLE);
            }

            //Common Code
            messageRightBinding.messageButtonHolder.setVisibility(View.GONE);

            // The long press only reveals the unsend and hide buttons; they were hidden above so
            // that a recycled row starts closed.
            messageRightBinding.messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    messageRightBinding.messageButtonHolder.setVisibility(View.VISIBLE);
                    return true;
                }
            });


            messageRightBinding.unsendButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    (messageRightBinding.unsendButtonRight).removeCallbacks(null);
                    // Removes the item at the position captured when this row was bound, hands it
                    // to onDelete, then refreshes the whole list.
                    onDelete.run(newMessages.remove(position));
                    notifyDataSetChanged();

                    Toast.makeText(context, "Unsending the message", Toast.LENGTH_SHORT).show();

                }
            });
            messageRightBinding.unsendButtonRightHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    messageRightBinding.messageButtonHolder.setVisibility(View.GONE);
                }
            });
        }
    }

    private class ReceiveMessageHolder extends RecyclerView.ViewHolder {

        private MessageLeftBinding messageLeftBinding;

        ReceiveMessageHolder(MessageLeftBinding messageLeftBinding) {
            super(messageLeftBinding.getRoot());
            this.messageLeftBinding = messageLeftBinding;
        }

        public void bind(NewMessage message, int position) {

            messageLeftBinding.messageTextView.setText(message.getText());

            // The avatar is loaded only when this is the last row or the next row is not received;
            // otherwise it is hidden. A null contact leaves the avatar view untouched.
            int nextPosition=position+1;
            if(nextPosition<getItemCount()&&contact!=null)
            {
                if(ChatMessageRecyclerAdapter2.this.getItemViewType(nextPosition)!=MESSAGE_RECEIVED)
                {

                    Picasso.get().load(contact.getProfilePicture()).resize(50, 50).into(messageLeftBinding.messageLeftPp);
                    messageLeftBinding.messageLeftPp.setVisibility(View.VISIBLE);
                }
                else
                {
                    messageLeftBinding.messageLeftPp.setVisibility(View.INVISIBLE);
                }
            }
            else if(contact!=null) {
                {
                    Picasso.get().load(contact.getProfilePicture()).resize(50, 50).into(messageLeftBinding.messageLeftPp);
                    messageLeftBinding.messageLeftPp.setVisibility(View.VISIBLE);
                }
            }
            messageLeftBinding.conversationTime.setVisibility(View.GONE);
            //Date based Time split
            if(position!=0)
            {
                // Same date-header rule as sent rows: shown on the first row, or when this row's
                // time exceeds the previous row's by at least 20000000.
                long previousTime=newMessages.get(position-1).getTime();
                long currentTime=message.getTime();

                long difference=currentTime-previousTime;
                if(difference>=20000000)
                {
                    messageLeftBinding.conversationTime.setText(new Date(message.getTime()).toString());
                    messageLeftBinding.conversationTime.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                messageLeftBinding.conversationTime.setText(new Date(message.getTime()).toString());
                messageLeftBinding.conversationTime.setVisibility(View.VISIBLE);
            }
            messageLeftBinding.timeTextView.setText(ContentUtils.getTime(message.getTime()));



        }
    }

    /**
     * Identifies messages by messageId and treats them as unchanged only when reached also
     * matches, so a change such as sent to delivered counts as a new version of the same item.
     */
    public static class DiffUtilCallBack extends DiffUtil.ItemCallback<NewMessage> {


        @Override
        public boolean areItemsTheSame(NewMessage oldItem, NewMessage newItem) {
            return oldItem.getMessageId().equals(newItem.getMessageId());
        }

        @Override
        public boolean areContentsTheSame(NewMessage oldItem, NewMessage newItem) {
            return oldItem.getMessageId().equals(newItem.getMessageId()) && oldItem.getReached() == newItem.getReached();
        }
    }

}
