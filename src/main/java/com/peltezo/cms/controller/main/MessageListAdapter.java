/*
 * Renders a list of Message objects in a RecyclerView, with the row layout chosen by each
 * message's app type, and can delete a message on the server. getItemViewType returns the app
 * type, onCreateViewHolder inflates the matching layout into a container or warning holder, and
 * onBindViewHolder fills that holder from the message, casting it by the same type. The list is
 * the object passed in by the caller, so removals after a delete show in the caller's list too.
 * sendRequest sends the delete and, when the reply has Status 1, removes the message and redraws
 * the whole list.
 */
package com.peltezo.cms.controller.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.Util;
import com.peltezo.cms.model.Message;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Public because the hosting fragment reads it to turn a swiped position into a message.
     */
    public List<Message> mMessageList;
    /**
     * Used only as the anchor view for the network failure snackbar in sendRequest.
     */
    private RecyclerView mMainView;


    public MessageListAdapter(Context ctx, List<Message> mMessageList, RecyclerView v) {
        this.mContext = ctx;
        this.mMessageList = mMessageList;
        this.mMainView = v;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        // The type is the message's app type from getItemViewType. Pickup and return types of
        // either state get container holders, warning types get warning holders, and
        // TYPE_NONE_OF_ABOVE gets a plain holder.
        switch (type) {
            case Message.TYPE_PICKUP: // active pickup
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_pickup, parent, false);
                return new CntrViewHolder(view);
            case Message.TYPE_RETURN: // active return
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_return, parent, false);
                return new CntrViewHolder(view);
            case Message.TYPE_DELETED_PICKUP: // inactive pickup
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inactive_pickup, parent, false);
                return new CntrViewHolder(view);
            case Message.TYPE_DELETED_RETURN: // inactive return
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inactive_return, parent, false);
                return new CntrViewHolder(view);
            case Message.TYPE_WARNING: // active warning
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_warning, parent, false);
                return new WarningViewHolder(view);
            case Message.TYPE_DELETED_WARNING: // inactive warning
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inactive_warning, parent, false);
                return new WarningViewHolder(view);
            case Message.TYPE_NONE_OF_ABOVE: // no record
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_record, parent, false);
                // The no-record row shows static content, so an anonymous holder with no fields is
                // enough.
                return new RecyclerView.ViewHolder(view) {
                };
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message msg = mMessageList.get(position);

        // The casts below depend on onCreateViewHolder having built the holder for this same app
        // type; the two switches have to map types to holders in the same way.
        switch (msg.getMessageAppType()) {
            case Message.TYPE_PICKUP:
            case Message.TYPE_RETURN:
                CntrViewHolder cntrViewHolder = (CntrViewHolder) holder;

                cntrViewHolder.setMessage(msg);
                // Numbers longer than 4 characters are split after the fourth, e.g. "ABCU1234567"
                // becomes "ABCU" and "1234567". Shorter or null numbers clear both views, which a
                // recycled row may have filled for another message.
                if (msg.getContainerNo() != null && msg.getContainerNo().length() > 4) {
                    cntrViewHolder.setContainerNoPrefix(msg.getContainerNo().substring(0, 4));
                    cntrViewHolder.setContainerNoPostFix(msg.getContainerNo().substring(4));
                } else {
                    cntrViewHolder.setContainerNoPrefix("");
                    cntrViewHolder.setContainerNoPostFix("");
                }

                // When Seq is null the counter is cleared.
                if (msg.getSeq() != null) {
                    cntrViewHolder.setCounter(msg.getSeq().toString());
                } else {
                    cntrViewHolder.setCounter("");
                }

                // The time string is reparsed and shown in a shorter day/month form by the holder.
                cntrViewHolder.setLastUpdate(msg.getMessageTime());

                cntrViewHolder.setTerminal(msg.getTerminal());

                cntrViewHolder.setLocation(msg.getLocation());

                // A swapped message shows the swap icon; an unswapped one hides it.
                cntrViewHolder.setSwapEnabled(msg.isSwapped());

                break;
            case Message.TYPE_DELETED_PICKUP:
            case Message.TYPE_DELETED_RETURN:
                // Deleted rows are bound exactly like active ones; only their layouts differ.
                CntrViewHolder cntrViewHolderDone = (CntrViewHolder) holder;

                cntrViewHolderDone.setMessage(msg);
                if (msg.getContainerNo() != null && msg.getContainerNo().length() > 4) {
                    cntrViewHolderDone.setContainerNoPrefix(msg.getContainerNo().substring(0, 4));
                    cntrViewHolderDone.setContainerNoPostFix(msg.getContainerNo().substring(4));
                } else {
                    cntrViewHolderDone.setContainerNoPrefix("");
                    cntrViewHolderDone.setContainerNoPostFix("");
                }

                if (msg.getSeq() != null) {
                    cntrViewHolderDone.setCounter(msg.getSeq().toString());
                } else {
                    cntrViewHolderDone.setCounter("");
                }

                cntrViewHolderDone.setLastUpdate(msg.getMessageTime());

                cntrViewHolderDone.setTerminal(msg.getTerminal());

                cntrViewHolderDone.setLocation(msg.getLocation());

                cntrViewHolderDone.setSwapEnabled(msg.isSwapped());

                break;


            case Message.TYPE_DELETED_WARNING:
                WarningViewHolder warningViewHolderDone = (WarningViewHolder) holder;

                warningViewHolderDone.setMessage(msg);

                // The text comes from Util.getString, given the context and the Chinese and
                // English reasons.
                warningViewHolderDone.setWarningMessage(
                        Util.getString(mContext, msg.getChineseReason(), msg.getChineseReason(), msg.getEnglishReason()));

                warningViewHolderDone.setLastUpdate(msg.getMessageTime());

                break;
            case Message.TYPE_WARNING:
                WarningViewHolder warningViewHolder = (WarningViewHolder) holder;

                warningViewHolder.setMessage(msg);

                warningViewHolder.setWarningMessage(
                        Util.getString(mContext, msg.getChineseReason(), msg.getChineseReason(), msg.getEnglishReason()));

                warningViewHolder.setLastUpdate(msg.getMessageTime());

                break;
            case Message.TYPE_NONE_OF_ABOVE:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * Returning the app type makes it the view type, so RecyclerView reuses holders only between
     * rows with the same layout.
     */
    public int getItemViewType(int position) {
        return mMessageList.get(position).getMessageAppType();
    }

    public class CntrViewHolder extends RecyclerView.ViewHolder {
        private Message message;
        private TextView mSequenceView;
        private TextView mContainerLinerView;
        private TextView mContainerNoView;
        private TextView mLastUpdateView;
        private TextView mTerminalView;
        private TextView mLocationBlockView;
        private TextView mLocationOtherView;
        private ImageView mSwapped;
        private Button mDeleteView;

        public CntrViewHolder(View v) {
            super(v);

            // Each layout holds only some of these ids, and findViewById gives null for the rest;
            // every setter checks its view for null before writing to it.
            mSequenceView = v.findViewById(R.id.messageSequence);
            mContainerLinerView = v.findViewById(R.id.container_no_linerCode);
            mContainerNoView = v.findViewById(R.id.container_no_remainPart);
            mLastUpdateView = v.findViewById(R.id.jobTime);
            mLocationBlockView = v.findViewById(R.id.location_block);
            mLocationOtherView = v.findViewById(R.id.location_other);
            mTerminalView = v.findViewById(R.id.terminalText);
            mSwapped = v.findViewById(R.id.img_swapped);
        }

        public void setMessage(Message msg) {
            this.message = msg;
        }

        public void setCounter(String v) {
            if (mSequenceView != null) {
                mSequenceView.setText(v);
            }
        }

        public void setContainerNoPrefix(String v) {

            if (mContainerLinerView != null) {
                mContainerLinerView.setText(v);
            }
        }

        public void setContainerNoPostFix(String v) {
            if (mContainerNoView != null) {
                mContainerNoView.setText(v);
            }
        }

        /**
         * Parses a "yyyy-MM-dd HH:mm" string and shows it as "dd/MM HH:mm". On a ParseException
         * the stack trace is printed and the view keeps its current text.
         */
        public void setLastUpdate(String v) {
            try {
                if (mLastUpdateView != null) {

                    SimpleDateFormat inputDf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat displayDf = new SimpleDateFormat("dd/MM HH:mm");

                    Date date = inputDf.parse(v);

                    mLastUpdateView.setText(displayDf.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        public void setTerminal(String v) {
            if (mTerminalView != null) {
                mTerminalView.setText(v);
            }
        }

        /**
         * Splits a location like "A1-B2-C3" into "A1-" for the block view and "B2-C3" for the
         * other view. Because "B2-C3" is longer than 4 characters it gets text size 24 and
         * wrap-content params with zero margins, while "A1-B2" gives "B2" at size 40.
         */
        public void setLocation(String v) {
            if (mLocationBlockView == null || mLocationOtherView == null)
                return;

            // Split "block-rest": the block part keeps its dash, the rest goes to the second view
            if (v.contains("-")) {
                // -1 keeps a trailing empty part, so "A1-" gives "A1-" and ""
                String[] messageValue = v.split("-", -1);
                String outputTxt = "";

                mLocationBlockView.setText(messageValue[0] + "-");

                // Splitting a string that contains "-" with limit -1 gives at least two parts, so
                // this loop always runs and leaves at least one dash for the next line to cut.
                for (int i = 1; i < messageValue.length; i++) {
                    outputTxt += messageValue[i] + "-";
                }

                // Drops the dash that the loop added after the last part; for example "B2-C3-"
                // becomes "B2-C3".
                outputTxt = outputTxt.substring(0, outputTxt.length() - 1);

                if (outputTxt.length() > 4) {
                    mLocationOtherView.setTextSize(24);
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    parms.setMargins(0, 0, 0, 0);
                    mLocationOtherView.setLayoutParams(parms);

                } else {
                    mLocationOtherView.setTextSize(40);
                }
                mLocationOtherView.setText(outputTxt);
            } else {
                // A location with no dash goes whole into the block view, and the second view is
                // cleared so a recycled row doesn't show stale text.
                mLocationBlockView.setText(v);
                mLocationOtherView.setText("");
            }
        }

        public void setSwapEnabled(boolean b) {
            if (mSwapped != null) {
                // GONE removes the icon's space from the layout as well as hiding it.
                if (b)
                    mSwapped.setVisibility(View.VISIBLE);
                else
                    mSwapped.setVisibility(View.GONE);
            }
        }
    }

    public class WarningViewHolder extends RecyclerView.ViewHolder {
        private Message message;

        private TextView mMessageView;
        private TextView mLastUpdateView;

        public WarningViewHolder(View v) {
            super(v);

            // Warning layouts share the jobTime id with the container layouts, so time formatting
            // works the same in both holders.
            mMessageView = v.findViewById(R.id.warning_message);
            mLastUpdateView = v.findViewById(R.id.jobTime);
        }

        public Message getMessage() {
            return message;
        }

        public void setMessage(Message msg) {
            this.message = msg;
        }

        public void setWarningMessage(String v) {
            if (mMessageView != null) {
                mMessageView.setText(v);
            }
        }

        public void setLastUpdate(String v) {
            try {
                if (mLastUpdateView != null) {

                    SimpleDateFormat inputDf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat displayDf = new SimpleDateFormat("dd/MM HH:mm");

                    Date date = inputDf.parse(v);

                    mLastUpdateView.setText(displayDf.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a GET that deletes one message by its detail id along with the stored company and user
     * ids. Does nothing if there is no context.
     */
    public void sendRequest(Message message) {
        if (mContext == null)
            return;

        String removeURL = NetworkSetting.deleteMessage(message.getCmsMessageDetailId(),
                MessengerAppPrefs.getCompanyId(mContext), MessengerAppPrefs.getUserId(mContext));

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, removeURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            LoadingView.hideLoading();

                            // The reply is expected to hold a "Result" object with an int
                            // "Status"; only status 1 changes the list, and any other status only
                            // hides the loading view.
                            JSONObject resultObject = response.getJSONObject("Result");
                            int status = resultObject.getInt("Status");

                            if (status == 1) {
                                // Remove item
                                mMessageList.remove(message);
                                // notifyDataSetChanged redraws every row, because no position is
                                // passed for the removed item.
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingView.hideLoading();
                // The snackbar needs a BaseActivity context; for any other context the failure
                // only hides the loading view.
                if (mContext != null &&
                        mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).showNetworkFailSnackbar(mMainView);
                }
            }
        });
        // The loading view is shown before the request is queued, and each callback above hides
        // it.
        LoadingView.showLoading(mContext);
        request.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS, NetworkSetting.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestManager.getInstance(mContext).addToRequestQueue(request);
    }
}
