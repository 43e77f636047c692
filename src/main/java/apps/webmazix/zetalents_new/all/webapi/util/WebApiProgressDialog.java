/*
 * Keeps one shared holder so that a single non-cancelable ProgressDialog is shown at a time:
 * showProgress replaces any earlier dialog, hideProgress dismisses it, and isShowing reports its
 * state.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import android.app.ProgressDialog;
import android.content.Context;

public class WebApiProgressDialog {
    public static WebApiProgressDialog webApiProgressDialog;

    private ProgressDialog m_Dialog;

    public static WebApiProgressDialog getInstance() {
        if (webApiProgressDialog == null) {
            webApiProgressDialog = new WebApiProgressDialog();
        }
        return webApiProgressDialog;
    }

    public void showProgress(Context context, String message) {
        // A dialog still showing from an earlier request is closed, so none is left behind.
        hideProgress();
        m_Dialog = new ProgressDialog(context);
        // Concatenating with an empty string turns a null message into the text null.
        m_Dialog.setMessage("" + message);
        m_Dialog.setCancelable(false);
        m_Dialog.show();
    }

    public void hideProgress() {
        try {
            if (m_Dialog != null && m_Dialog.isShowing()) {
                m_Dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        if (m_Dialog != null) {
            return m_Dialog.isShowing();
        } else {
            return false;
        }
    }
}
