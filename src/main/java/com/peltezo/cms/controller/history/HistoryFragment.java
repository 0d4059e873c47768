/*
 * Lists past messages for the stored tractor card, company and user in a RecyclerView, and sends
 * the back button to the host activity's back handling. onViewCreated binds the view, shows the
 * host toolbar and text layout, installs an empty adapter and then sends a Volley GET. On Status 1
 * each CmsMessages entry becomes a Message whose app type comes from its detail type code and
 * movement type, and a new adapter replaces the empty one. Status 0 shows the server's error in a
 * dialog, a network failure shows the host's snackbar, and every path hides the loading view shown
 * before queueing.
 */
package com.peltezo.cms.controller.history;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.controller.main.MainActivity;
import com.peltezo.cms.controller.main.MessageListAdapter;
import com.peltezo.cms.databinding.FragmentHistoryBinding;
import com.peltezo.cms.model.Message;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;

import io.socket.client.Socket;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {
    /**
     * Assigned in onViewCreated and used there to show the toolbar and text layout.
     */
    MainActivity activity;

    private FragmentHistoryBinding binding;
    /**
     * Replaced by a new adapter when a successful response arrives; the first one only holds an
     * empty list.
     */
    private MessageListAdapter mAdapter;

    RecyclerView mMessagesView;

    int currentMsg;
    int screenWidth;

    // Socket
    Socket mSocket;

    Animation.AnimationListener myAnimationListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with the inflater passed in, not getLayoutInflater().
        this.binding = FragmentHistoryBinding.inflate(
                inflater
        );

        return this.binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity fragmentActivity = getActivity();

        // Any non-null host reaches the cast in the else branch, so the host must be a
        // MainActivity or ClassCastException is thrown.
        if (fragmentActivity == null && fragmentActivity instanceof MainActivity == false) {
            fragmentActivity.onBackPressed();
        } else {
            this.activity = (MainActivity) fragmentActivity;
        }

        this.mMessagesView = this.binding.historyLayout;

        // The back button is looked up in the activity's hierarchy, so it must be in the layout
        // the activity currently shows.
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.backBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMessages();
            }
        });

        this.activity.showToolbar();
        this.activity.showTextLayout();

        // empty list until the history request returns
        List<Message> dataList = new LinkedList<Message>();
        // An empty adapter is installed so the list has one before the response arrives. The
        // divider decoration belongs to the RecyclerView, so it stays after the adapter is
        // replaced.
        this.mAdapter = new MessageListAdapter(getContext(), dataList, this.mMessagesView);
        this.mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mMessagesView.setAdapter(this.mAdapter);
        this.mMessagesView.addItemDecoration(new DividerItemDecoration(this.mMessagesView.getContext(), DividerItemDecoration.VERTICAL));

        sendRequest();

    }

    public void backToMessages(){
        ((MainActivity) getActivity()).onBackPressed();
    }

    private void sendRequest(){

        // The URL is built from the stored tractor card, company id and user id, in that argument
        // order.
        String url = NetworkSetting.getPastMessage(MessengerAppPrefs.getTractorCard(this.getContext()),
                MessengerAppPrefs.getCompanyId(this.getContext()),
                MessengerAppPrefs.getUserId(this.getContext()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // getJSONObject and getInt throw JSONException when a key is missing.
                            // The catch then hides the loading view and prints the trace, leaving
                            // the list empty.
                            JSONObject cmsMessageList = response.getJSONObject("CmsMessageList");

                            int status = cmsMessageList.getInt("Status");


                            if (status == 1) {

                                JSONArray messageArray = cmsMessageList.getJSONArray("CmsMessages");
                                List<Message> dataList = new LinkedList<Message>();

                                // Each field is copied only when its key is present, so a Message
                                // keeps its own defaults for absent keys.
                                for(int count = 0; count < messageArray.length(); count++){
                                    Message message = new Message();

                                    if (messageArray.getJSONObject(count).has("Terminal")) {
                                        message.setTerminal(messageArray.getJSONObject(count).getString("Terminal"));
                                    }

                                    if (messageArray.getJSONObject(count).has("CmsMessageID")) {
                                        // optInt returns -1 when the value cannot be read as an
                                        // int.
                                        message.setCmsMessageId(messageArray.getJSONObject(count).optInt("CmsMessageID", -1));
                                    }

                                    if (messageArray.getJSONObject(count).has("CmsMessageDetailID")) {
                                        message.setCmsMessageDetailId(messageArray.getJSONObject(count).optInt("CmsMessageDetailID", -1));
                                    }

                                    if (messageArray.getJSONObject(count).has("Seq")) {
                                        message.setSeq(messageArray.getJSONObject(count).optInt("Seq", -1));
                                    }

                                    if (messageArray.getJSONObject(count).has("ContainerNumber")) {
                                        message.setContainerNo(messageArray.getJSONObject(count).getString("ContainerNumber"));
                                    }

                                    // Defaults to an empty string so the type checks below still
                                    // run, and fail to match, when the key is absent.
                                    String movementType="";
                                    if (messageArray.getJSONObject(count).has("MovementType")) {
                                        movementType = messageArray.getJSONObject(count).getString("MovementType");
                                        message.setMovementType(movementType);
                                    }

                                    if (messageArray.getJSONObject(count).has("Time")) {
                                        message.setMessageTime(messageArray.getJSONObject(count).getString("Time"));
                                    }
                                    // Like movementType, an absent code stays empty and then
                                    // matches no message-type constant.
                                    String msgTypeCode="";
                                    if (messageArray.getJSONObject(count).has("IportCmsMsgDetailTypeCode")) {
                                        msgTypeCode = messageArray.getJSONObject(count).getString("IportCmsMsgDetailTypeCode");
                                        message.setMessageType(msgTypeCode);

                                    }
                                    if (messageArray.getJSONObject(count).has("Location")) {
                                        message.setLocation(messageArray.getJSONObject(count).getString("Location"));
                                    }
                                    if (messageArray.getJSONObject(count).has("Remarks")) {
                                        message.setRemarks(messageArray.getJSONObject(count).getString("Remarks"));
                                    }

                                    if (messageArray.getJSONObject(count).has("ChineseReason")) {
                                        message.setChineseReason(messageArray.getJSONObject(count).getString("ChineseReason"));
                                    }
                                    if (messageArray.getJSONObject(count).has("EnglishReason")) {
                                        message.setEnglishReason(messageArray.getJSONObject(count).getString("EnglishReason"));
                                    }

                                    // A missing Swapped key or a value equal to CODE_NOT_SWAPPED
                                    // gives false; any other int gives true.
                                    if (messageArray.getJSONObject(count).optInt("Swapped", Message.CODE_NOT_SWAPPED) == Message.CODE_NOT_SWAPPED) {
                                        message.setSwapped(false);
                                    }else {
                                        message.setSwapped(true);
                                    }

                                    // CMS, amend-location and amend-location-origin messages
                                    // become deleted pickups when the movement is a pickup, and
                                    // deleted returns otherwise. Problem messages become deleted
                                    // warnings; any other code leaves the app type as Message sets
                                    // it.
                                    if ((Message.CODE_MESSAGE_CMS_MSG.equals(msgTypeCode)) ||
                                            (Message.CODE_MESSAGE_AMEND_LOC_MSG.equals(msgTypeCode)) ||
                                            (Message.CODE_MESSAGE_AMEND_LOC_MSG_ORGIN.equals(msgTypeCode))){
                                        if (Message.CODE_MOVEMENT_PICKUP.equals(movementType)) {
                                            message.setMessageAppType(Message.TYPE_DELETED_PICKUP);
                                        } else {
                                            message.setMessageAppType(Message.TYPE_DELETED_RETURN);
                                        }
                                    } else if (Message.CODE_MESSAGE_PROBLEM_TRT_MSG.equals(msgTypeCode)) {
                                        message.setMessageAppType(Message.TYPE_DELETED_WARNING);
                                    }


                                    dataList.add(message);
                                }
                                // A fresh adapter and layout manager replace the placeholder, so
                                // the list shows exactly this response's entries.
                                mAdapter = new MessageListAdapter(getContext(), dataList, mMessagesView);
                                mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                mMessagesView.setAdapter(mAdapter);
                            } else {
                                // Only status 0 gets a dialog; any status other than 0 or 1 just
                                // hides the loading view below.
                                if(status == 0){
                                    String errorMessage = cmsMessageList.getString("ErrorMessage");
                                    AlertDialog.Builder dialogueBuilder = new AlertDialog.Builder(getContext());

                                    // The server text goes through NetworkSetting.getErrorMessage
                                    // before display, and the null button listener means the
                                    // button only dismisses the dialog.
                                    dialogueBuilder
                                            .setMessage( NetworkSetting.getErrorMessage(getActivity(), errorMessage))
                                            .setPositiveButton(R.string.api__dialog_positive_btn, null)
                                            .create();

                                    AlertDialog dialog = dialogueBuilder.create();
                                    dialog.show();
                                }
                            }

                            // Reached after both a successful list and an error dialog; the catch
                            // below covers parse failures.
                            LoadingView.hideLoading();
                        } catch (Exception e) {
                            LoadingView.hideLoading();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.hideLoading();

                // The fragment may have been detached by the time the error arrives; the snackbar
                // is anchored to the message list.
                FragmentActivity activity = getActivity();

                // region -- Showing network fail snackbar
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).showNetworkFailSnackbar(mMessagesView);
                }
                // endregion
            }
        }
        );

        // Shown before queueing; the success, parse-failure and network-error paths each hide it.
        LoadingView.showLoading(getContext());
        // Uses the same timeout and retry count from NetworkSetting as the other requests, with
        // Volley's default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(getActivity()).
                addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this the binding is gone, so view access must happen between onCreateView and
        // onDestroy.
        this.binding = null;
    }

    /**
     * Attaches an empty arguments bundle; the fragment takes its query values from preferences.
     */
    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
