/*
 * Signs a user in from typed or saved credentials. A button press, or saved login info found when
 * the view is created, starts callLogin on a new thread; it calls the service synchronously,
 * checks the user_info block, copies account fields into MyApp globals and into a LoginModel
 * handed to MainActivity, and sets the server time offset. On success it switches the parent
 * AllLoginFragment's frame and tells the host activity through OnLoginCallbackListener; failures
 * show a toast and the error label.
 */
package com.rp.app2p.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rp.app2p.MainActivity;
import com.rp.app2p.R;
import com.rp.app2p.apps.Constants;
import com.rp.app2p.apps.MyApp;
import com.rp.app2p.models.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AllChildLoginFragment extends MyFragment {
    @BindView(R.id.username_login_layout)
    public RelativeLayout lay_user;
    @BindView(R.id.et_username)
    public EditText edit_user;
    @BindView(R.id.et_password)
    public EditText edit_pass;
    @BindView(R.id.login_error)
    public TextView txt_error;
    @BindView(R.id.username_login_submit_btn)
    public Button btn_login;

    /**
     * Credentials for the current attempt, already trimmed; the worker thread reads them, so they
     * are written before it starts.
     */
    public String user = "", password = "";
    public Unbinder unbinder;
    public LoginModel loginModel;
    public AllLoginFragment loginFragment;
    public OnLoginCallbackListener onLoginCallback;

    public static AllChildLoginFragment newInstance() {
        return new AllChildLoginFragment();
    }

    /**
     * Runs on a worker thread. A failed network call shows "Network Error".
     */
    private void callLogin() {
        try {
            long start_time = System.nanoTime();
            // Blocks this worker thread until the whole response string arrives; any exception
            // here, before JSON parsing, lands in the outer catch.
            String res = MyApp.instance.getJalriren().authenticate(user, password);
            long total_time = System.nanoTime() - start_time;
            Log.e(getClass().getSimpleName(), "authenticate response received");
            Log.e("BugCheck", "authenticate success " + total_time);
            try {
                // Views belong to the UI thread; this runs on the login thread.
                getActivity().runOnUiThread(() -> txt_error.setVisibility(View.GONE));
                JSONObject obj = new JSONObject(res);
                // Stored before the checks below, so these globals keep the attempted credentials
                // even when the user is then rejected.
                MyApp.user = user;
                MyApp.pass = password;
                JSONObject data_obj = obj.getJSONObject("user_info");
                // A user_info block without "username" counts as a wrong user name; a response
                // with no user_info at all throws JSONException and gets the same message below.
                if (!data_obj.has("username")) {
                    getActivity().runOnUiThread(() -> {
                        txt_error.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Username is incorrect", Toast.LENGTH_LONG).show();
                    });
                    return;
                }
                MyApp.created_at = data_obj.getString("created_at");
                MyApp.status = data_obj.getString("status");

                // Only "Active", in any letter case, gets past this point; other states stop here
                // without creating a LoginModel.
                if (!MyApp.status.equalsIgnoreCase("Active")) {
                    getActivity().runOnUiThread(() -> {
                        txt_error.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Username is expired", Toast.LENGTH_LONG).show();
                    });
                    return;
                }

                // getString throws JSONException when a key is missing, so a reply lacking any of
                // these three fields is reported as an incorrect username.
                MyApp.is_trail = data_obj.getString("is_trial");
                MyApp.active_cons = data_obj.getString("active_cons");
                MyApp.max_cons = data_obj.getString("max_connections");
                String exp_date = "unlimited";

                // A missing exp_date leaves "unlimited", which AllChildInfoFragment then shows in
                // place of a date.
                try {
                    exp_date = data_obj.getString("exp_date");
                } catch (Exception e) {
                }

                LoginModel model = new LoginModel();
                model.setUser_name(MyApp.user);
                model.setPassword(MyApp.pass);

                try {
                    model.setExp_date(exp_date);
                } catch (Exception e) {
                    model.setExp_date("unlimited");
                }

                ((MainActivity) requireActivity()).setLoginModel(model);

                JSONObject sinfo_obj = obj.getJSONObject("server_info");
                String ts_now = sinfo_obj.getString("timestamp_now");
                String time_now = sinfo_obj.getString("time_now");
                Constants.setServerTimeOffset(ts_now, time_now);

                getActivity().runOnUiThread(() -> {
                    // The parent is looked up on the UI thread and must be an AllLoginFragment, or
                    // the cast fails.
                    loginFragment = (AllLoginFragment) getParentFragment();
                    loginFragment.ChangeFrame(false);
                    onLoginCallback.LoginPassed();
                });
            } catch (JSONException e) {
                e.printStackTrace();
                getActivity().runOnUiThread(() -> {
                    txt_error.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Username is incorrect", Toast.LENGTH_LONG).show();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posting to the main looper with the application instance lets this toast show
            // without needing the fragment's activity.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApp.instance, "Network Error", Toast.LENGTH_LONG).show());
        }
    }

    @OnClick(R.id.username_login_submit_btn)
    public void LoginButtonClick() {
        user = edit_user.getText().toString().trim();
        password = edit_pass.getText().toString().trim();

        // Both fields are checked after trimming, so input of only spaces counts as empty and no
        // thread is started.
        if (user.isEmpty()) {
            Toast.makeText(getContext(), "Username can be not empty.", Toast.LENGTH_SHORT).show();
            txt_error.setVisibility(View.VISIBLE);
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(getContext(), "Password can be not empty.", Toast.LENGTH_SHORT).show();
            txt_error.setVisibility(View.VISIBLE);
            return;
        }

        new Thread(() -> callLogin()).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLoginCallbackListener; attaching to any other context
        // throws, so onLoginCallback is set once attachment succeeds.
        if (context instanceof OnLoginCallbackListener) {
            onLoginCallback = (OnLoginCallbackListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginCallbackListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_login, container, false);

        unbinder = ButterKnife.bind(this, v);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build();
        StrictMode.setVmPolicy(vmPolicy);

        txt_error.setVisibility(View.GONE);
        edit_user.requestFocus();

        // Saved info, written by AllChildInfoFragment after a sign-in, fills the fields and signs
        // in again at once without a button press.
        if (MyApp.instance.getPreference().get(Constants.getLoginInfo()) != null) {
            loginModel = (LoginModel) MyApp.instance.getPreference().get(Constants.getLoginInfo());
            edit_user.setText(loginModel.getUser_name().trim());
            edit_pass.setText(loginModel.getPassword().trim());

            user = edit_user.getText().toString().trim();
            password = edit_pass.getText().toString().trim();

            new Thread(() -> callLogin()).start();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnLoginCallbackListener {
        public void LoginPassed();
    }
}
