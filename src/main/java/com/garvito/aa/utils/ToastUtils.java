package com.garvito.aa.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final Activity activity, final String msg) {
        try {
            // Running through runOnUiThread lets callers use this from any thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    final Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    View view = toast.getView();
                    // An alpha of 180 out of 255 leaves the background partly see-through. Text
                    // toasts of apps that target SDK 30 or later have no view to tint.
                    if (view != null) view.getBackground().setAlpha(180); //透明度自由修改
                    toast.setView(view);
                    toast.setText(msg);
                    toast.show();
                    // Cancelling after 1000 ms keeps the toast up for less time than LENGTH_SHORT
                    // would.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            toast.cancel();
                        }
                    }, 1000); //显示时间自由修改
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
