package com.garvito.testing;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toasts never have a view; on a device, an app that targets SDK 29 (as this one
 * does) gets a text toast with a view and a background. This shadow gives it that view.
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setBackgroundColor(0xff333333);
        toast.setView(view);
        return toast;
    }
}
