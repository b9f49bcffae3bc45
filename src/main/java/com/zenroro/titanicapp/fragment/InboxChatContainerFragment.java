package com.zenroro.titanicapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.view.MyViewPager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InboxChatContainerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InboxChatContainerFragment extends Fragment implements InboxFragment.OnInboxFragmentInteraction, ChatFragment2.OnChatFragmentInteraction {

    private static final String INBOX_TAG = "inbox";
    private static final String CHAT_TAG = "chat";

    private OnContainerFragmentInteractionListener mListener;
    private MyViewPager myViewPager;


    public InboxChatContainerFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment InboxChatContainerFragment.
     */
    public static InboxChatContainerFragment newInstance() {
        return new InboxChatContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inbox_chat_container, container, false);

        // The inbox is placed in the child manager unless it already holds one, so a view created
        // again, after rotation or by the pager, keeps the restored inbox and any open chat.
        // Because this transaction is on the back stack, popping past the chat would also remove
        // the inbox.
        if (getChildFragmentManager().findFragmentByTag(INBOX_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.root_layout, InboxFragment.newInstance(), INBOX_TAG)
                    .addToBackStack(null)
                    .commit();
        }

        // The pager is looked up in the activity's layout, not this fragment's. The activity must
        // already have set a content view containing container_view_pager.
        myViewPager = getActivity().findViewById(R.id.container_view_pager);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    // Attaching to Activity

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnContainerFragmentInteractionListener) {
            mListener = (OnContainerFragmentInteractionListener) context;
        }
    }


    // On detaching from Activity

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that inbox and chat callbacks arriving after detach are dropped instead of
        // reaching a stale activity.
        mListener = null;
    }

    public interface OnContainerFragmentInteractionListener {

        void onBackButtonClicked();

        void onChatFragmentOpen();

    }

    @Override
    public void onInboxHomeClicked() {
        Log.d("Alex: Inbox", "onInboxHomeClicked");
        if (mListener != null) {
            mListener.onBackButtonClicked();
        }
    }

    @Override
    public void onInboxMessageClicked(String userId, String threadId) {
        // Paging is disabled while a chat is open and re-enabled only in
        // onChatBackButtonClicked().
        myViewPager.setSwipingEnabled(false);
        Log.d("Alex: Inbox", "onInboxMessageClicked: UID = "+userId+"  TID = "+threadId);
        // add(), rather than replace(), keeps the inbox underneath with its state. Popping this
        // entry reveals the inbox again.
        getChildFragmentManager().beginTransaction()
                .add(R.id.root_layout, ChatFragment2.newInstance(userId, threadId), CHAT_TAG)
                .addToBackStack("inbox_fragment")
                .commit();
    }

    @Override
    public void onChatBackButtonClicked() {
        Log.d("alex", "onChatBackButtonClicked: ");

        // This pops only the top entry, which is the chat added in onInboxMessageClicked().
        getChildFragmentManager().popBackStack();
        myViewPager.setSwipingEnabled(true);
    }

    @Override
    public void onChatFragmentOpened() {
        if (mListener != null) {
            mListener.onChatFragmentOpen();
        }
    }

}
