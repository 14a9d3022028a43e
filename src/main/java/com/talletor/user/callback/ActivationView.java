/*
 * Callbacks a screen implements so activation code can show or hide progress and show a message in
 * a dialog.
 */
package com.talletor.user.callback;

import android.app.Dialog;
import android.content.Context;

public interface ActivationView {

    void showProgress(Context context);

    void showMessageDialog(String msg, Dialog dialog);

    void hideProgress(Context context);
}
