/*
 * Base for recharge tabs: holds the clearPending flag that subclasses read and reports login state
 * from the app session.
 */
package com.talletor.recharge.fragment;

import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.util.AppSession;

public class RechargeCommon extends TalletorMainFragment {

    boolean clearPending = false;

    public final boolean isLoggedIn(){
        AppSession.getInstance(getActivity().getApplicationContext());
        return AppSession.loadApplicationData().isLogedin();
    }
}
