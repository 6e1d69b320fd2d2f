/*
 * Shows a centred custom toast whose look depends on a style code. makeText keeps one static
 * Toast, inflates a new view for the style, writes the hint into its toastMessage TextView and
 * sets the duration and centre gravity. show then displays that shared Toast, and does nothing
 * before the first makeText call. Since the Toast is shared, each makeText call replaces the view
 * and settings left by the previous call.
 */
package com.zalranor.fp.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalranor.fp.R;

public class CustomerToast {

    private Context mContext;
    private static CustomerToast mCustomerToast;
    private static Toast mToast;
    /**
     * Style codes that getLayout maps to the success, warning and error layouts.
     */
    public static final int STYLE_SUCCESS = 0;
    public static final int STYLE_WARNING = 1;
    public static final int STYLE_ERROR = 2;

    public static CustomerToast makeText(Context context, String hint, int duration, int style) {
        // The Toast is built once, with the application context of the first context passed in.
        if (mToast == null) {
            mToast = new Toast(context.getApplicationContext());
        }
        // The view is inflated with no parent, so it can be passed straight to setView.
        View view = getLayout(context.getApplicationContext(), style);
        TextView toastMessage = (TextView) view.findViewById(R.id.toastMessage);
        toastMessage.setText(hint);
        mToast.setView(view);
        mToast.setDuration(duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        return mCustomerToast;
    }

    public static void show() {
        if (mToast != null) {
            mToast.show();
        }
    }

    private CustomerToast getInstance() {
        if (mCustomerToast == null) {
            mCustomerToast = new CustomerToast();
        }
        return mCustomerToast;
    }

    /**
     * 获取不同类型的布局
     */
    private static View getLayout(Context context, int style) {
        View view = null;
        switch (style) {
            case STYLE_SUCCESS:
                view = LayoutInflater.from(context).inflate(R.layout.widget_customer_toast_success, null,
                        false);
                break;
            case STYLE_WARNING:
                view = LayoutInflater.from(context).inflate(R.layout.widget_customer_toast_warning, null,
                        false);
                break;
            case STYLE_ERROR:
                view = LayoutInflater.from(context).inflate(R.layout.widget_customer_toast_error, null,
                        false);
                break;
            // Any other style, for example 5 or -1, uses the default toast layout.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.widget_customer_toast_def, null, false);
                break;
        }
        return view;
    }
}
