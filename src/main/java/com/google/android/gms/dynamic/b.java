/*
 * Buffers calls for a delegate of type T that may not exist yet. Calls needing the delegate are
 * wrapped as actions with a state number; while no delegate exists they are queued, any
 * saved-state bundle is merged, and a(n) is asked to supply the delegate through the callback d.
 * Calls such as g, f, e and d forward to the delegate when present, or else trim queued actions at
 * or above a state threshold so they never run. When view creation finds no delegate, an error
 * view with an optional resolution button fills the frame instead.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public abstract class b<T extends com.google.android.gms.dynamic.a_2> {
    /**
     * Null until the subclass supplies it through the callback; every forwarding method checks it
     * first.
     */
    T a;
    /**
     * Callback handed to the abstract a(n) each time an action is queued; built with a reference
     * to this.
     */
    private final n<T> d = new c(this);
    LinkedList<a_2> c;
    /**
     * Saved state buffered while no delegate exists; b(Bundle) copies it out so it is not lost
     * before the delegate appears.
     */
    Bundle b_3;

    interface a_2 {
        void b();

        /**
         * State level of the action, compared against the thresholds passed to a(int).
         */
        int a();
    }

    protected abstract void a(n<T> delegateCallback);

    // Shows the error text and, where a resolution intent exists, a button that starts it.
    protected void a(FrameLayout frameLayout) {
        com.google.android.gms.common.a_2 availability = com.google.android.gms.common.a_2.a();
        Context context = frameLayout.getContext();
        int statusCode = availability.a(context);
        String message = com.google.android.gms.common.internal.n.c(context, statusCode);
        String buttonText = com.google.android.gms.common.internal.n.e(context, statusCode);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        // Vertical layout at wrap-content size holding the message and, when a resolution exists,
        // the button.
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(message);
        linearLayout.addView(textView);
        // A null intent means no resolution is offered, so only the message is shown.
        Intent intent = availability.a(context, statusCode, null);
        if (intent != null) {
            Button button = new Button(context);
            button.setId(16908313);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new g(context, intent));
        }
    }

    // Drops queued actions from the end of the queue while their state is at or above the given one.
    private void a(int state) {
        // Trims only from the tail: states [1, 2, 5] with threshold 2 leave [1], while [5, 1] with
        // threshold 2 stays [5, 1] because the last entry is below it.
        while (!this.c.isEmpty() && ((a_2) this.c.getLast()).a() >= state) {
            this.c.removeLast();
        }
    }

    // Runs the action at once if the delegate exists; otherwise queues it, keeps the saved state and asks for the delegate.
    private void a(Bundle savedInstanceState, a_2 pendingAction) {
        if (this.a != null) {
            pendingAction.b();
            return;
        }
        if (this.c == null) {
            this.c = new LinkedList();
        }
        this.c.add(pendingAction);
        if (savedInstanceState != null) {
            // The first bundle is cloned so later merges leave the caller's bundle alone; later
            // ones are merged with putAll, newer keys overwriting older ones.
            if (this.b_3 == null) {
                this.b_3 = (Bundle) savedInstanceState.clone();
            } else {
                this.b_3.putAll(savedInstanceState);
            }
        }
        // The request is repeated for every queued action, not only the first.
        a(this.d);
    }

    public final T a() {
        return this.a;
    }

    public final void g() {
        if (this.a != null) {
            this.a.r();
        } else {
            // Without a delegate, drops queued actions with state 1 or higher; f uses 2, e uses 4
            // and d uses 5, so each keeps only actions below its level.
            a(1);
        }
    }

    public final void f() {
        if (this.a != null) {
            this.a.q();
        } else {
            a(2);
        }
    }

    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        a(savedInstanceState, new f(this, frameLayout, layoutInflater, viewGroup, savedInstanceState));
        // Checked after the request above; if no delegate was supplied meanwhile, the frame shows
        // the error view.
        if (this.a == null) {
            a(frameLayout);
        }
        return frameLayout;
    }

    public final void a(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        a(savedInstanceState, new d(this, activity, attrs, savedInstanceState));
    }

    public final void a(Bundle savedInstanceState) {
        a(savedInstanceState, new e(this, savedInstanceState));
    }

    public final void b() {
        // Queued with a null bundle, so the buffered saved state is left unchanged.
        a(null, new h(this));
    }

    public final void c() {
        a(null, new i(this));
    }

    public final void b(Bundle outState) {
        if (this.a != null) {
            this.a.e(outState);
        } else if (this.b_3 != null) {
            // Without a delegate, the buffered bundle is written back so the next restore still
            // sees it.
            outState.putAll(this.b_3);
        }
    }

    public final void d() {
        if (this.a != null) {
            this.a.q_();
        } else {
            a(5);
        }
    }

    public final void e() {
        if (this.a != null) {
            this.a.p();
        } else {
            a(4);
        }
    }

    public final void h() {
        if (this.a != null) {
            // Nothing is queued or trimmed when the delegate is missing.
            this.a.s();
        }
    }
}
