/*
 * Builds the dialog's view in code, not from a layout: a vertical column holding the message text
 * and then the Sign In and Sign Up buttons. The host passes a Bundle with "msg" as the arguments
 * and calls setListener before showing the dialog.
 */
package mpoint.com.mpointintegration.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks a guest to sign in or sign up, showing the "msg" argument. Each button calls the listener,
 * then closes the dialog.
 */
public class DialogMpointConfirmation extends DialogFragment {

    CustomMpointDialogListner listener;

    public interface CustomMpointDialogListner {
        void onSignInClick();

        void onSignUpClick();
    }

    public void setListener(CustomMpointDialogListner listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar. This has to happen before the view is returned, because a window
        // feature cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Context context = inflater.getContext();
        // One padding value, 16 converted by MPointUtils.dpToPx, is used on all four sides.
        int padding = (int) MPointUtils.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        // Throws when no arguments were set, because getArguments() then returns null.
        message.setText(getArguments().getString("msg"));
        Button signIn = new Button(context);
        signIn.setText("Sign In");
        signIn.setOnClickListener(new SignInClickListener(this));
        Button signUp = new Button(context);
        signUp.setText("Sign Up");
        signUp.setOnClickListener(new SignUpClickListener(this));

        layout.addView(message);
        layout.addView(signIn);
        layout.addView(signUp);
        return layout;
    }
}
