package com.rp.app2p.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rp.app2p.MainActivity;

/**
 * Opens the app after the box boots when the auto-start setting (BOOT_SETTING) is on: 1, or not
 * stored yet, which SettingFragment also shows as on.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object boot = ((MyApp) context.getApplicationContext()).getPreference().get(Constants.BOOT_SETTING);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && (boot == null || Integer.valueOf(1).equals(boot))) {
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
