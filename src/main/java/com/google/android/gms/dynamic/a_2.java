/*
 * Declares the calls a delegate accepts: building a view from an inflater, parent and bundle, a
 * setup taking an Activity and two bundles, two bundle calls and seven argument-free calls, on top
 * of four inherited interfaces.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@Deprecated
public interface a_2 extends com.google.android.gms.common.api.a_2.f, com.google.android.gms.common.api.e,
        com.google.android.gms.common.data.d<a_2>, com.google.android.gms.drive.metadata.a_2 {
    View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    void a(Activity activity, Bundle bundle, Bundle bundle2);

    void d(Bundle bundle);

    void e(Bundle bundle);

    void l();

    void p();

    void p_();

    void q();

    void q_();

    void r();

    void s();
}
