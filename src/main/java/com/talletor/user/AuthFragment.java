/*
 * Landing screen with a sign-in button and a sign-up button. newInstance stores the target
 * fragment and container id in static fields, which AuthSignInClickListener reads when it opens
 * SignInFragment. AuthSignUpClickListener instead starts UserActivity. Because the fields are
 * static, the latest newInstance call sets them for every instance.
 */
package com.talletor.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.util.BaseFragment;

public class AuthFragment extends BaseFragment {

    private View.OnClickListener loginClickListener = new AuthSignInClickListener(this);
    private View.OnClickListener signUpClickListener = new AuthSignUpClickListener(this);
    private TextView loginButton;
    private TextView signUpButton;
    static Fragment targetFragment;
    static int containerId;

    public static Fragment newInstance(Fragment targetFragment, int containerId) {

        AuthFragment.targetFragment = targetFragment;
        AuthFragment.containerId = containerId;
        AuthFragment fragment = new AuthFragment();
        // The container id is also passed to the BaseFragment instance, separately from the static
        // copy.
        fragment.setContainerId(containerId);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_main, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here, after onCreateView has returned the inflated layout, so
        // getView() is not null.
        loginButton = (TextView) getView().findViewById(R.id.login);
        signUpButton = (TextView) getView().findViewById(R.id.SignUp);

        loginButton.setOnClickListener(loginClickListener);
        signUpButton.setOnClickListener(signUpClickListener);
    }
}
