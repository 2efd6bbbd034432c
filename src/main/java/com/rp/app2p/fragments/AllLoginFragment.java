package com.rp.app2p.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rp.app2p.MainActivity;
import com.rp.app2p.R;

/**
 * The user tab: holds the login form, or the account page once the user is logged in.
 */
public class AllLoginFragment extends MyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        if (savedInstanceState == null) {
            ChangeFrame(((MainActivity) requireActivity()).getLoginModel() == null);
        }
        return view;
    }

    /**
     * true shows the login form, false the account page.
     */
    public void ChangeFrame(boolean is_login_form) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.login_frame, is_login_form ? AllChildLoginFragment.newInstance() : AllChildInfoFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * The form's own views take the keys.
     */
    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        return false;
    }
}
