/*
 * Exposes an android.app.Fragment through the k.a_2 type by forwarding each call to the wrapped
 * fragment. Objects such as the activity, resources and root view go out wrapped by m.a, and
 * incoming l values are unwrapped with m.a and cast to View for context-menu registration. Parent
 * and target fragments come back through the same factory, which returns null for a null fragment,
 * so those getters yield null when none is set.
 */
package com.google.android.gms.dynamic;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lint's NewApi check is suppressed for the framework Fragment calls below.
 */
@SuppressLint({"NewApi"})
public final class j extends k.a_2 {
    private Fragment a;

    private j(Fragment fragment) {
        this.a = fragment;
    }

    // The only way to build one, since the constructor is private; a null fragment gives null
    // rather than a wrapper.
    public static j a(Fragment fragment) {
        if (fragment != null) {
            return new j(fragment);
        }
        return null;
    }

    @Override
    public final l a() {
        return m.a(this.a.getActivity());
    }

    @Override
    public final void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public final void a(Intent intent, int requestCode) {
        this.a.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void a(l view) {
        // The l passed in must wrap a View, since the unwrapped object is cast to it.
        this.a.registerForContextMenu((View) m.a(view));
    }

    @Override
    public final void a(boolean hasMenu) {
        this.a.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final Bundle b() {
        return this.a.getArguments();
    }

    @Override
    public final void b(l view) {
        this.a.unregisterForContextMenu((View) m.a(view));
    }

    @Override
    public final void b(boolean isVisibleToUser) {
        this.a.setMenuVisibility(isVisibleToUser);
    }

    @Override
    public final int c() {
        return this.a.getId();
    }

    @Override
    public final void c(boolean retainInstance) {
        this.a.setRetainInstance(retainInstance);
    }

    @Override
    public final k d() {
        // Null when the fragment has no parent, through the factory's null check.
        return a(this.a.getParentFragment());
    }

    @Override
    public final void d(boolean isVisibleToUser) {
        this.a.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final l e() {
        return m.a(this.a.getResources());
    }

    @Override
    public final boolean f() {
        return this.a.getRetainInstance();
    }

    @Override
    public final String g() {
        return this.a.getTag();
    }

    @Override
    public final k h() {
        return a(this.a.getTargetFragment());
    }

    @Override
    public final int i() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public final boolean j() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public final l k() {
        return m.a(this.a.getView());
    }

    @Override
    public final boolean l() {
        return this.a.isAdded();
    }

    @Override
    public final boolean m() {
        return this.a.isDetached();
    }

    @Override
    public final boolean n() {
        return this.a.isHidden();
    }

    @Override
    public final boolean o() {
        return this.a.isInLayout();
    }

    @Override
    public final boolean p() {
        return this.a.isRemoving();
    }

    @Override
    public final boolean q() {
        return this.a.isResumed();
    }

    @Override
    public final boolean r() {
        return this.a.isVisible();
    }
}
