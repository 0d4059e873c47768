/*
 * Shows the current CMS messages in a swipeable list, with a notice area above the list and a
 * button that opens the history screen. onViewCreated fills the list from the fragment arguments
 * and picks one of three notice layouts from the newMessage and firstTime flags. Tapping the
 * notice clears both flags and the app badges, then sendRequest fetches the messages, parses each
 * JSON entry into a Message with a list item type, and rebuilds the adapter. receiveNewMessage can
 * be called from any thread and switches the notice to the new-message layout on the UI thread. A
 * right swipe passes the swiped row's message to the adapter's delete request.
 */
package com.peltezo.cms.controller.main;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.swipe.SwipeController;
import com.peltezo.cms.controller.swipe.SwipeControllerActions;
import com.peltezo.cms.databinding.FragmentMainBinding;
import com.peltezo.cms.model.Message;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.BadgeUtils;
import com.peltezo.cms.tool.LoadingView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass showing the current CMS messages.
 */
public class MainFragment extends Fragment implements Serializable {
    /**
     * Set in onViewCreated from the binding; the request callbacks reuse it, both to hold the
     * rebuilt adapter and as the anchor for the network failure snackbar.
     */
    RecyclerView mMessagesView;
    /**
     * Replaced by a new LinkedList on each successful load, so any adapter built earlier still
     * points at the old list; this is why the response handler builds a new adapter.
     */
    List<Message> currentMsgList;
    final String FRAGMENT_ARG_MESSAGE = "mMessages";
    /**
     * Set by receiveNewMessage or setNewMessage and cleared by changeNotice or a successful load;
     * onViewCreated reads it to choose the notice layout.
     */
    boolean newMessage = false;
    FrameLayout mNoticeView;
    MainActivity activity;
    SwipeController swipeController = null;
    /**
     * Starts true so the first view shows the first-message layout; it is cleared once a new
     * message is shown at view creation or the notice is tapped.
     */
    boolean firstTime = true;
    private MessageListAdapter mAdapter;

    private FragmentMainBinding binding;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance() {
        // An empty arguments bundle is set here so that getArguments() is not null when
        // onViewCreated reads it.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    void afterInject() {
        FragmentActivity a = getActivity();

        if (a == null && !(a instanceof MainActivity)) {
            a.onBackPressed();
            return;
        }

        // Kept for onViewCreated, which calls showToolbar and showTextLayout on the host right
        // after this.
        activity = (MainActivity) a;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without the container, and the binding is kept so that onStart
        // and onViewCreated can reach the notice area, the list and the history button.
        binding = FragmentMainBinding.inflate(inflater);
        return binding.getRoot();
    }

    public void onStart() {
        super.onStart();

        // The notice click handler is set on every start; a tap runs changeNotice, which clears
        // the flags and reloads the list.
        UtilFunc.ApplyOnClickHandler(binding.messagenotice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNotice();
            }
        });

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMessagesView = binding.messagesLayout;
        mNoticeView = binding.messagenotice;

        // The history button hands control to the host activity through swapToHistory.
        UtilFunc.ApplyOnClickHandler(binding.historybtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapToHistory();
            }
        });

        afterInject();
        activity.showToolbar();
        activity.showTextLayout();
        // Messages can come in as a nested bundle under FRAGMENT_ARG_MESSAGE with a "messages"
        // entry. newInstance puts no such bundle, so in that case the list stays null here and
        // becomes an empty LinkedList below.
        if (getArguments().getBundle(FRAGMENT_ARG_MESSAGE) != null && getArguments().getBundle(FRAGMENT_ARG_MESSAGE).get("messages") != null) {
            currentMsgList = (List<Message>) getArguments().getBundle(FRAGMENT_ARG_MESSAGE).get("messages");
        }

        if (currentMsgList == null) {
            currentMsgList = new LinkedList<Message>();
        }

        // The adapter is given the same list object, so messages it removes after a delete also
        // leave currentMsgList.
        mAdapter = new MessageListAdapter(getContext(), currentMsgList, mMessagesView);

        mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessagesView.setAdapter(mAdapter);

        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The swiped position indexes the adapter's own list, which after a refresh is the
                // one the response handler built. On a reply with Status 1 the adapter drops the
                // message and redraws.
                mAdapter.sendRequest(mAdapter.mMessageList.get(position));
            }
        }, getContext());

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(mMessagesView);

        // This decoration draws nothing of its own; it hands the canvas to the swipe controller so
        // the delete label appears under a swiped row each time the list is drawn.
        mMessagesView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c, getContext().getResources().getString(R.string.item_message_delete));
            }
        });

        mMessagesView.addItemDecoration(new DividerItemDecoration(mMessagesView.getContext(), DividerItemDecoration.VERTICAL));

        // Chooses the notice layout: a pending new message shows the new-message layout and clears
        // firstTime; otherwise the first view gets the first-message layout and later views get
        // the wait layout. Each inflate appends to mNoticeView, which is fresh at this point
        // because the view has just been created.
        if (newMessage) {
            LayoutInflater.from(getContext()).inflate(R.layout.item_new_message, mNoticeView, true);
            firstTime = false;
        } else {
            if (firstTime)
                LayoutInflater.from(getContext()).inflate(R.layout.item_first_message, mNoticeView, true);
            else {
                LayoutInflater.from(getContext()).inflate(R.layout.item_wait_message, mNoticeView, true);
            }
        }
    }

    public void swapToHistory() {
        ((MainActivity) getActivity()).swapToHistoryFragment();
    }

    /*
     * Resets the notice area status and badges, then reloads the messages.
     */
    public void changeNotice() {
        // With both flags cleared, later views and refreshes show the wait layout. Both badge
        // calls set the count to 0 before the reload starts.
        firstTime = false;
        newMessage = false;
        ShortcutBadger.applyCount(getContext(), 0);
        BadgeUtils.androidOSetNotification(getContext(), 0);
        onRefreshPage();
    }

    public void onRefreshPage() {
        sendRequest();
    }

    /**
     * Fetches the current messages with a GET request built from the stored tractor card, company
     * id and user id. The loading view is shown before the request is queued, and every callback
     * path hides it: status 1, status 0, any other status, a parse exception, and a network error.
     */
    private void sendRequest() {

        String tractorCard = MessengerAppPrefs.getTractorCard(getContext());
        String company_id = MessengerAppPrefs.getCompanyId(getContext());
        String user_id = MessengerAppPrefs.getUserId(getContext());


        String url = NetworkSetting.getCurrentCmsMsg(tractorCard, company_id, user_id);

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The reply is expected to hold a "CmsMessageList" object whose int
                            // "Status" selects the branch. A missing key throws, and the catch
                            // below then only hides the loading view.
                            JSONObject resultObject = response.getJSONObject("CmsMessageList");
                            int status = resultObject.getInt("Status");

                            if (status == 1) {
                                JSONArray messagesObj = resultObject.getJSONArray("CmsMessages");

                                // A fresh list is built so that a failed parse partway through
                                // leaves the list on screen as it was.
                                currentMsgList = new LinkedList<Message>();
                                for (int i = 0; i < messagesObj.length(); i++) {
                                    Message message = new Message();

                                    if (messagesObj.getJSONObject(i).has("Terminal")) {
                                        message.setTerminal(messagesObj.getJSONObject(i).getString("Terminal"));
                                    }

                                    if (messagesObj.getJSONObject(i).has("CmsMessageID")) {
                                        // optInt gives -1 when the key is present but its value
                                        // can't be read as an int.
                                        message.setCmsMessageId(messagesObj.getJSONObject(i).optInt("CmsMessageID", -1));
                                    }

                                    if (messagesObj.getJSONObject(i).has("CmsMessageDetailID")) {
                                        message.setCmsMessageDetailId(messagesObj.getJSONObject(i).optInt("CmsMessageDetailID", -1));
                                    }

                                    if (messagesObj.getJSONObject(i).has("Seq")) {
                                        message.setSeq(messagesObj.getJSONObject(i).optInt("Seq", -1));
                                    }

                                    if (messagesObj.getJSONObject(i).has("ContainerNumber")) {
                                        message.setContainerNo(messagesObj.getJSONObject(i).getString("ContainerNumber"));
                                    }

                                    // Defaults to "" so that a message without MovementType does
                                    // not match the pickup code and falls into the return branch
                                    // below.
                                    String movementCode = "";

                                    if (messagesObj.getJSONObject(i).has("MovementType")) {
                                        movementCode = messagesObj.getJSONObject(i).getString("MovementType");
                                        message.setMovementType(movementCode);
                                    }

                                    if (messagesObj.getJSONObject(i).has("Time")) {
                                        message.setMessageTime(messagesObj.getJSONObject(i).getString("Time"));
                                    }

                                    // Defaults to "" so that a message without a detail type
                                    // matches none of the codes below, and no app type is set for
                                    // it here.
                                    String cmsMsgDetail = "";

                                    if (messagesObj.getJSONObject(i).has("IportCmsMsgDetailTypeCode")) {
                                        cmsMsgDetail = messagesObj.getJSONObject(i).getString("IportCmsMsgDetailTypeCode");
                                        message.setMessageType(cmsMsgDetail);
                                    }

                                    if (messagesObj.getJSONObject(i).has("Location")) {
                                        message.setLocation(messagesObj.getJSONObject(i).getString("Location"));
                                    }

                                    if (messagesObj.getJSONObject(i).has("Remarks")) {
                                        message.setRemarks(messagesObj.getJSONObject(i).getString("Remarks"));
                                    }

                                    if (messagesObj.getJSONObject(i).has("ChineseReason")) {
                                        message.setChineseReason(messagesObj.getJSONObject(i).getString("ChineseReason"));
                                    }

                                    if (messagesObj.getJSONObject(i).has("EnglishReason")) {
                                        message.setEnglishReason(messagesObj.getJSONObject(i).getString("EnglishReason"));
                                    }

                                    // A missing "Swapped" key counts as not swapped; any int other
                                    // than CODE_NOT_SWAPPED marks the message as swapped. A
                                    // swapped pickup, for example, becomes TYPE_DELETED_PICKUP
                                    // below.
                                    if (messagesObj.getJSONObject(i).optInt("Swapped", Message.CODE_NOT_SWAPPED) == Message.CODE_NOT_SWAPPED) {
                                        message.setSwapped(false);
                                    } else {
                                        message.setSwapped(true);
                                    }

                                    // Map detail type and movement to the list item type:
                                    // 0 active pickup, 1 active return, 2 inactive pickup, 3 inactive return, 4 active warning
                                    if (Message.CODE_MESSAGE_CMS_MSG.equals(cmsMsgDetail) ||
                                            Message.CODE_MESSAGE_AMEND_LOC_MSG.equals(cmsMsgDetail) ||
                                            Message.CODE_MESSAGE_AMEND_LOC_MSG_ORGIN.equals(cmsMsgDetail)) {
                                        if (Message.CODE_MOVEMENT_PICKUP.equals(movementCode)) {
                                            if (message.isSwapped()) {
                                                message.setMessageAppType(Message.TYPE_DELETED_PICKUP);
                                            } else {
                                                message.setMessageAppType(Message.TYPE_PICKUP);
                                            }

                                        } else {
                                            if (message.isSwapped()) {
                                                message.setMessageAppType(Message.TYPE_DELETED_RETURN);
                                            } else {
                                                message.setMessageAppType(Message.TYPE_RETURN);
                                            }
                                        }

                                    } else if (Message.CODE_MESSAGE_PROBLEM_TRT_MSG.equals(cmsMsgDetail)) {
                                        message.setMessageAppType(Message.TYPE_WARNING);

                                    }

                                    currentMsgList.add(message);
                                }

                                // A new adapter is needed because the old one holds the previous
                                // list; it also gets a new layout manager.
                                mAdapter = new MessageListAdapter(getContext(), currentMsgList, mMessagesView);
                                mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                mMessagesView.setAdapter(mAdapter);

                                // After a successful load the notice area gets the wait layout in
                                // place of the one it held, and the new-message flag is cleared.
                                mNoticeView.removeAllViews();
                                LayoutInflater.from(getContext()).inflate(R.layout.item_wait_message, mNoticeView, true);
                                newMessage = false;

                            } else if (status == 0) {
                                // With status 0 the reply is expected to carry "ErrorMessage",
                                // which NetworkSetting.getErrorMessage turns into the dialog text.
                                // The positive button has no listener, so it only closes the
                                // dialog.
                                String errorMsg = resultObject.getString("ErrorMessage");

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(NetworkSetting.getErrorMessage(getActivity(), errorMsg))
                                        .setPositiveButton(R.string.api__dialog_positive_btn, null)
                                        .create();
                                builder.show();

                                // On an error the notice also goes back to the wait layout, but
                                // newMessage is left as it was, unlike in the success branch.
                                mNoticeView.removeAllViews();
                                LayoutInflater.from(getContext()).inflate(R.layout.item_wait_message, mNoticeView, true);
                            }

                            LoadingView.hideLoading();
                        } catch (Exception e) {
                            LoadingView.hideLoading();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingView.hideLoading();
                        FragmentActivity a = getActivity();
                        // The snackbar is shown only while the fragment is attached to a
                        // MainActivity; otherwise the error is dropped after the loading view is
                        // hidden.
                        if (a != null && a instanceof MainActivity) {
                            ((MainActivity) a).showNetworkFailSnackbar(mMessagesView);
                        }
                    }
                });

        LoadingView.showLoading(getContext());
        // The timeout and retry count come from NetworkSetting, and the backoff multiplier is
        // Volley's default.
        request.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Runs its body on the UI thread because it replaces views, so it can be called from a
     * background thread. It removes the notice's current layout before inflating the new-message
     * one, so layouts don't pile up.
     */
    public void receiveNewMessage() {
        getActivity().runOnUiThread(
                () -> {
                    newMessage = true;
                    mNoticeView.removeAllViews();
                    LayoutInflater.from(getContext()).inflate(R.layout.item_new_message, mNoticeView, true);
                }
        );
    }

    /**
     * Only sets the flag without touching views, so calling it before the view exists makes
     * onViewCreated show the new-message layout.
     */
    public void setNewMessage(boolean n) {
        newMessage = n;
    }

    public List<Message> getMessage() {
        return currentMsgList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is cleared in onDestroy, after which the view-based methods must not run.
        binding = null;
    }
}
