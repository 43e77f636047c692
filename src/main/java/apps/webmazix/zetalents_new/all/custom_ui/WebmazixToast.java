/*
 * Shows long-duration custom toasts built from layout_toast, with white text on one of three
 * backgrounds: error, success or plain. getInstance lazily creates one shared object. The methods
 * keep no state, so any instance behaves the same. Each call inflates a fresh toast view, fills
 * tvToastMsg and llMain, and shows it at once.
 */
package apps.webmazix.zetalents_new.all.custom_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.webmazix.zetalents_new.R;

public class WebmazixToast {

    /**
     * Public and static; it stays null until the first getInstance call assigns it.
     */
    public static WebmazixToast webmazixToasts;

    public static WebmazixToast getInstance() {
        if (webmazixToasts == null)
            webmazixToasts = new WebmazixToast();
        return webmazixToasts;
    }


    public void showErrorToast(Context context, String message) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The toast view has no parent, so it is inflated with a null root and attachToRoot false.
        View toastView = inflater.inflate(R.layout.layout_toast, null, false);
        TextView tvToastMsg = toastView.findViewById(R.id.tvToastMsg);
        LinearLayout llMain = toastView.findViewById(R.id.llMain);
        // Only this background drawable differs between the three methods; the text colour,
        // message handling and duration are the same in each.
        llMain.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toast_error_bg));
        tvToastMsg.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvToastMsg.setText(message);
        toast.setView(toastView);
        // Every toast here uses LENGTH_LONG. The message is shown as given, and a null message is
        // passed straight to setText.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void showSuccessToast(Context context, String message) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.layout_toast, null, false);
        TextView tvToastMsg = toastView.findViewById(R.id.tvToastMsg);
        LinearLayout llMain = toastView.findViewById(R.id.llMain);
        // Same steps as the error toast, but with the success background drawable.
        llMain.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toast_success_bg));
        tvToastMsg.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvToastMsg.setText(message);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void showSimpleToast(Context context, String message) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.layout_toast, null, false);
        TextView tvToastMsg = toastView.findViewById(R.id.tvToastMsg);
        LinearLayout llMain = toastView.findViewById(R.id.llMain);
        // The neutral background, used when the message is neither an error nor a success.
        llMain.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toast_bg));
        tvToastMsg.setTextColor(context.getResources().getColor(R.color.colorWhite));
        tvToastMsg.setText(message);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
