/*
 * Robolectric shadow for Toast.makeText that gives each text toast a LinearLayout holding a
 * TextView with the message. It applies only to test classes that name it in @Config(shadows =
 * ...).
 */
package com.cyvaren;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's text toasts have no view. On Android an app that targets 29 or lower (as the
 * manifest does) gets a LinearLayout holding the text, where MainActivity.openSignup puts its icon.
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The parent's makeText still records the text that ShadowToast.getTextOfLatestToast
        // reports.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        view.addView(message);
        // Code under test can then fetch this layout with getView and add views to it, as the icon
        // check needs.
        toast.setView(view);
        return toast;
    }
}
