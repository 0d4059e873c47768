/*
 * Small box that shows the stored company id and user id. onCreateView inflates the binding, and
 * onViewCreated copies both values from MessengerAppPrefs into their text views. The values are
 * read once when the view is created, so a later change to the preferences shows only after the
 * view is created again.
 */
package com.peltezo.cms.controller.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.cms.databinding.FragmentUserInformationBoxBinding;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

public class UserInformationFragment extends Fragment {

    private FragmentUserInformationBoxBinding binding;
    protected TextView tvCompanyCode;
    protected TextView tvUserCode;
    public UserInformationFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentUserInformationBoxBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


       // The text views are taken from the binding inflated in onCreateView, so this step depends
       // on onCreateView having run first.
       tvCompanyCode = binding.tvCompanyCode;
       tvUserCode = binding.tvUserCode;


        tvCompanyCode.setText(MessengerAppPrefs.getCompanyId(getContext()));
        tvUserCode.setText(MessengerAppPrefs.getUserId(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Factory that attaches an empty argument bundle; no parameters are passed in.
     */
    public static UserInformationFragment newInstance(){
        UserInformationFragment fragment = new UserInformationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
