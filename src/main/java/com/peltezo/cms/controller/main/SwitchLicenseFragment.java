/*
 * Lets the user pick one of the company's plate numbers and apply it. onViewCreated wires the
 * cancel and submit buttons, shows the stored company id, and fetches the plate list, filling the
 * spinner from cardList when the response has Status 1. Submit sends the selected plate to the
 * change endpoint with socket use disabled. On Status 1 it stores the plate as the tractor card
 * and asks MainActivity to renew its socket, return to main and check the card again. Cancel goes
 * back, or offers logout when no card is stored. A loading view is shown before each request and
 * hidden in its response and error handlers.
 */
package com.peltezo.cms.controller.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltezo.cms.R;
import com.peltezo.cms.Util;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.databinding.FragmentSwitchLicenseBinding;
import com.peltezo.cms.network.NetworkSetting;
import com.peltezo.cms.network.SocketContainer;
import com.peltezo.cms.network.VolleyRequestManager;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;
import com.peltezo.cms.tool.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchLicenseFragment extends Fragment {

    boolean newMessage = false;
    boolean firstTime = true;
    Spinner mSpinnerView;
    View mMainView;
    Button btnCancel;
    TextView companyIdTxtView;
    private ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * Plate numbers from a Status 1 response. The spinner adapter is built from this same list.
     */
    private List<String> cardList;
    private MessageListAdapter mAdapter;
    private FragmentSwitchLicenseBinding binding;

    public SwitchLicenseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentSwitchLicenseBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSpinnerView = binding.licenseSpinner;
        mMainView = binding.switchLicenseLayout;
        btnCancel = binding.btnCancel;
        companyIdTxtView = binding.switchLicenseCompanyId;

        // Both buttons are looked up by id through the host activity's view hierarchy, not through
        // the binding fields assigned above.
        UtilFunc.ApplyOnClickHandler( getActivity().findViewById(R.id.btnCancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });


        UtilFunc.ApplyOnClickHandler( getActivity().findViewById(R.id.btnSubmit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });


        // The company id is written only when the stored value is non-empty; otherwise the
        // layout's own text stays.
        if (MessengerAppPrefs.getCompanyId(getContext()).isEmpty() == false) {
            companyIdTxtView.setText(MessengerAppPrefs.getCompanyId(getContext()));
        }

        getTractorCard();
    }


    /**
     * An empty stored tractor card counts as logged out. Instead of leaving, the user is asked to
     * confirm logout, and the negative button only cancels the dialog. With a card stored, the
     * host MainActivity handles back navigation.
     */
    public void back() {

        //check logout
        if (MessengerAppPrefs.getTractorCard(getContext()).isEmpty() == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.switch_license__warning)
                    .setCancelable(true)
                    .setPositiveButton(R.string.switch_license__warning_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            logout();

                        }
                    })
                    .setNegativeButton(R.string.switch_license__warning_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();

            alert.show();
        } else {
            //back to main page
            ((MainActivity) getActivity()).onBackPressed();
        }
    }


    /**
     * cardList is null until a list with Status 1 arrives, and submitting before that, or with an
     * empty list, logs out.
     * Spinner positions index cardList directly because the adapter is built from that same list.
     */
    public void submit() {

        if (cardList == null || cardList.isEmpty()) {
            logout();
        } else {
            // This branch runs only when cardList has items, which is also the only case in which
            // an adapter was set. For example, with plates A and B and the second one selected,
            // position 1 sends B.
            changePlateNumber(cardList.get(mSpinnerView.getSelectedItemPosition()));


        }

    }

    /**
     * Builds the list URL from the stored company id, shows the loading view, and queues a GET
     * through VolleyRequestManager. The timeout and retry count come from NetworkSetting.
     */
    private void getTractorCard() {

        String url = NetworkSetting.getTractorCard(MessengerAppPrefs.getCompanyId(getContext()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // The response can arrive after the fragment has detached; returning
                            // here avoids building an adapter or dialog without a context.
                            if (getContext() == null) return;

                            // Expected shape is a PlateNumberList object holding Status and, on 1,
                            // a PlateNumbers array of objects, each with a PlateNumber string.
                            // With two entries, cardList gets two items and the spinner shows
                            // both, with the first one selected.
                            JSONObject jsonObject = response.getJSONObject("PlateNumberList");
                            int status = jsonObject.getInt("Status");
                            if (status == 1) {
                                cardList = new ArrayList<>();
                                JSONArray ja = jsonObject.getJSONArray("PlateNumbers");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jsonObjectCard = ja.getJSONObject(i);
                                    // The cast needs a String value. Any other type throws, which
                                    // is caught below and only hides the loading view.
                                    cardList.add((String) jsonObjectCard.get("PlateNumber"));
                                }

                                // With an empty array no adapter is set. cardList is then empty,
                                // so submit logs out.
                                if (cardList.size() > 0) {
                                    spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, cardList);
                                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    mSpinnerView.setAdapter(spinnerArrayAdapter);
                                }

                            } else {
                                // For any status other than 1, the server's error message is
                                // mapped through NetworkSetting.getErrorMessage and shown in a
                                // non-cancelable dialog whose only button logs out.
                                String errorMsg = jsonObject.getString("ErrorMessage");

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(NetworkSetting.getErrorMessage(getActivity(), errorMsg)).setCancelable(false)
                                        .setPositiveButton(R.string.api__dialog_positive_btn, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                logout();
                                            }
                                        }).create();
                                builder.show();
                            }

                            LoadingView.hideLoading();
                        } catch (Exception e) {
                            // A missing key or wrong type in the response lands here; the loading
                            // view is hidden, the trace is printed, and the screen stays as it is.
                            LoadingView.hideLoading();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network failure the loading view is hidden, and a snackbar is
                        // anchored on mMainView when the host is a BaseActivity.
                        LoadingView.hideLoading();

                        FragmentActivity a = getActivity();

                        if (a != null && a instanceof BaseActivity) {
                            BaseActivity ba = (BaseActivity) a;
                            ba.showNetworkFailSnackbar(mMainView);
                        }
                    }
                });
        LoadingView.showLoading(getContext());

        // Uses Volley's default backoff multiplier together with NetworkSetting's timeout and
        // retry count.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Casts the host to MainActivity and delegates logout to it.
     */
    private void logout() {
        MainActivity ma = (MainActivity) getActivity();
        ma.logout();
    }

    /**
     * The URL carries the stored company id twice, the plate, the user id, the language id parsed
     * as an int, the constant 2 and the registration id. A non-numeric language id makes parseInt
     * throw before any request is queued.
     */
    private void changePlateNumber(String plateNumber) {

        // Socket use is switched off before the change request is built and sent.
        SocketContainer.getInstance().setSocketEnabled(false);
        String url = NetworkSetting.changePlateNumber(MessengerAppPrefs.getCompanyId(getContext()),
                plateNumber,
                MessengerAppPrefs.getCompanyId(getContext()),
                MessengerAppPrefs.getUserId(getContext()),
                Integer.parseInt(Util.getLanguageId(getContext())), 2,
                MessengerAppPrefs.getRegistrationId(getContext()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject jsonObject = response.getJSONObject("Result");
                            int status = jsonObject.getInt("Status");
                            // On success the loading view is hidden and the new plate is saved
                            // before any host method runs. The host calls are made only when it is
                            // a MainActivity.
                            if (status == 1) {


                                //update login card
                                LoadingView.hideLoading();

                                MessengerAppPrefs.setTractorCard(getContext(), plateNumber);


                                FragmentActivity a = getActivity();
                                if (a != null && a instanceof MainActivity) {
                                    // stopping all running socket and start a new 1 socket
                                    MainActivity ma = (MainActivity) a;
                                    ma.renewSocketConnection();
                                    ma.backToMain();
                                    ma.checkTractorCard();
                                }

                                // Returning here skips the second hideLoading below, since it
                                // already ran.
                                return;
                            } else {
                                // On a non-1 status the mapped error is shown in a dialog whose
                                // button only dismisses it. The stored card is left unchanged, and
                                // the user stays on this screen to choose again.
                                String errorMsg = jsonObject.getString("ErrorMessage");
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(NetworkSetting.getErrorMessage(getActivity(), errorMsg))
                                        .setPositiveButton(R.string.api__dialog_positive_btn, null).create();
                                builder.show();
                            }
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

                        FragmentActivity a = getActivity();

                        if (a != null && a instanceof BaseActivity) {
                            BaseActivity ba = (BaseActivity) a;
                            ba.showNetworkFailSnackbar(mMainView);
                        }
                    }
                });
        LoadingView.showLoading(getContext());

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(NetworkSetting.MY_SOCKET_TIMEOUT_MS,
                NetworkSetting.RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        VolleyRequestManager.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding reference when the fragment is destroyed.
        binding = null;
    }

    /**
     * Factory that attaches an empty argument bundle; no parameters are passed in.
     */
    public static SwitchLicenseFragment newInstance() {
        SwitchLicenseFragment fragment = new SwitchLicenseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

}
