/*
 * Shows the signed-in account: user name, whether it is active, its expiry date and the days left,
 * plus a logout button that finishes the host activity. It reads the LoginModel held by
 * MainActivity and saves it in preferences under Constants.getLoginInfo(), the key
 * AllChildLoginFragment reads to sign in again automatically. Nothing is filled in and the button
 * is not shown when the activity holds no model.
 */
package com.rp.app2p.fragments;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rp.app2p.MainActivity;
import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.LoginModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AllChildInfoFragment extends MyFragment {
    @BindView(R.id.username)
    public TextView txt_user;
    @BindView(R.id.user_status)
    public TextView txt_state;
    @BindView(R.id.expire_time)
    public TextView txt_expire;
    @BindView(R.id.expire_notice)
    public TextView txt_remain;
    @BindView(R.id.logout)
    public Button btn_logout;
    public Unbinder unbinder;

    /**
     * Formats only the date part of the expiry, with no time of day.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public LoginModel loginModel;
    public long milli_second;

    public AllChildInfoFragment() {
    }

    public static AllChildInfoFragment newInstance() {
        return new AllChildInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.userviewpager_loginsuccess, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Both policies detect every kind of violation but only log them, so nothing here crashes
        // because of them; the thread policy covers the current thread and the VM policy the whole
        // process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build();
        StrictMode.setVmPolicy(vmPolicy);

        loginModel = ((MainActivity) requireActivity()).getLoginModel();

        if (loginModel != null){
            getActivity().runOnUiThread(() -> {
                txt_user.setText(loginModel.getUser_name());
                // Status comes from the MyApp global set during login, not from the LoginModel;
                // any value other than "active", in any letter case, shows "Expired".
                if (MyApp.status.equalsIgnoreCase("active")) {
                    txt_state.setText("Enabled");
                } else {
                    txt_state.setText("Expired");
                }
                Calendar cal = Calendar.getInstance();
                try {
                    // The stored expiry is in seconds; a non-numeric value such as "unlimited",
                    // which the login path stores when the server gives no expiry, makes parseLong
                    // throw and both fields read "unlimited".
                    milli_second = Long.parseLong(loginModel.getExp_date()) * 1000;
                    cal.setTimeInMillis(milli_second);
                    String expireTime = dateFormat.format(cal.getTime());
                    txt_expire.setText(expireTime);
                    // Set Remaining Days
                    long curr = System.currentTimeMillis();
                    // Long division truncates toward zero: 36 hours left gives 1 day, and an
                    // expiry 12 hours past still gives 0.
                    int days = (int) ((milli_second - curr) / 1000 / 60 / 60 / 24);
                    txt_remain.setText("Expire after " + days + "days");
                } catch (Exception e) {
                    txt_expire.setText("unlimited");
                    txt_remain.setText("unlimited");
                }
                MyApp.instance.getPreference().put(Constants.getLoginInfo(), loginModel);
            });
            btn_logout.setVisibility(View.VISIBLE);
            btn_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
