/*
 * Binds views of an Activity to the media client of the current cast session and keeps them
 * updated. The constructor registers with the session manager for cast sessions and attaches at
 * once if a session is already there; later session callbacks attach through c or detach through
 * l. Each binding stored under its view is handed the session on attach, told to refresh when a
 * media-client callback arrives or a binding is added, and told to drop the session on detach. j
 * detaches, forgets every binding and unregisters the listener.
 */
package com.google.android.gms.cast.framework.media.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.d;
import com.google.android.gms.cast.framework.e;
import com.google.android.gms.cast.framework.f;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.internal.bqh;
import com.google.android.gms.internal.bqj;
import com.google.android.gms.internal.bql;
import com.google.android.gms.internal.bqn;
import com.google.android.gms.internal.bqo;
import com.google.android.gms.internal.bqr;
import com.google.android.gms.internal.bqt;
import com.google.android.gms.internal.bqu;
import com.google.android.gms.internal.bqw;
import com.google.android.gms.internal.bqy;
import com.google.android.gms.internal.bra;

import android.arch.lifecycle.a_2.a_3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class b implements f, com.google.android.gms.cast.framework.media.b.a_2 {
    private final Activity a;
    private final e b;
    private com.google.android.gms.cast.framework.media.b d;
    /**
     * Several bindings may share one view; each is kept in the list under that view, and every
     * callback walks all lists.
     */
    private final Map<View, List<a_2>> c = new HashMap();

    public b(Activity activity) {
        new HashSet<>();
        this.a = activity;
        // Session manager taken from the shared context instance; the listener registered next
        // receives only events for cast sessions.
        this.b = com.google.android.gms.cast.framework.a_2.a((Context) activity).b();
        this.b.a(this, com.google.android.gms.cast.framework.b.class);
        // A session that is already running when the object is built is bound here, without
        // waiting for a callback.
        c(this.b.b());
    }

    // Registers the binding for the view and brings it up to date at once while a media client is attached.
    private void a(View view, a_2 binding) {
        List<a_2> list = (List) this.c.get(view);
        if (list == null) {
            list = new ArrayList();
            this.c.put(view, list);
        }
        list.add(binding);
        if (k()) {
            // A late binding gets the session from the manager rather than from d; then all
            // bindings refresh, not only the new one.
            binding.a(this.b.b());
            m();
        }
    }

    // Attaches to the media client of a connected cast session and hands the session to every binding.
    private void c(d session) {
        // Ignored while already attached, so a repeated start or resume callback does not add the
        // listener twice; sessions failing the f() check are skipped.
        if (!k() && (session instanceof com.google.android.gms.cast.framework.b) && session.f()) {
            com.google.android.gms.cast.framework.b castSession = (com.google.android.gms.cast.framework.b) session;
            this.d = castSession.a();
            // If the session yields no media client, d stays null, nothing is handed out and k()
            // keeps returning false.
            if (this.d != null) {
                this.d.a(this);
                for (List<a_2> it : this.c.values()) {
                    for (a_2 attachSession : it) {
                        attachSession.a(castSession);
                    }
                }
                m();
            }
        }
    }

    // True while a media client is attached.
    private boolean k() {
        a_3.f("Must be called from the main thread.");
        return this.d != null;
    }

    // Detaches every binding and the listener from the current media client.
    private void l() {
        if (k()) {
            for (List<a_2> it : this.c.values()) {
                for (a_2 detachSession : it) {
                    // Bindings drop their session before the listener is removed and d is cleared;
                    // afterwards k() is false, so a repeated end callback does nothing.
                    detachSession.b();
                }
            }
            this.d.b(this);
            this.d = null;
        }
    }

    // Tells every binding to refresh.
    private void m() {
        for (List<a_2> it : this.c.values()) {
            for (a_2 onRefresh : it) {
                onRefresh.c();
            }
        }
    }

    public final void a(View view) {
        a_3.f("Must be called from the main thread.");
        a(view, new bqw(view));
    }

    public final void a(View imageView, long updateIntervalMs) {
        a_3.f("Must be called from the main thread.");
        a(imageView, new bqu(imageView, updateIntervalMs));
    }

    public final void a(ImageView imageView) {
        a_3.f("Must be called from the main thread.");
        a(imageView, new bqo(imageView, this.a));
    }

    public final void a(ImageView imageView, Drawable placeholderDrawable, Drawable errorDrawable, Drawable castingToDeviceDrawable, View containerView) {
        a_3.f("Must be called from the main thread.");
        a(imageView, new bqr(imageView, this.a, placeholderDrawable, errorDrawable, castingToDeviceDrawable, containerView));
    }

    public final void a(ImageView imageView, ImageHints imageHints) {
        a_3.f("Must be called from the main thread.");
        a(imageView, new bqj(imageView, this.a, imageHints));
    }

    public final void a(TextView textView, String contentMetadataKey) {
        a_3.f("Must be called from the main thread.");
        a_3.f("Must be called from the main thread.");
        // The single key is wrapped in a one-element list for the text binding.
        a(textView, new bqn(textView, Collections.singletonList(contentMetadataKey)));
    }

    public final void a(ProgressBar progressBar) {
        a_3.f("Must be called from the main thread.");
        a(progressBar, new bqt(progressBar));
    }

    public final void b(View view) {
        a_3.f("Must be called from the main thread.");
        a(view, new bqy(view));
    }

    public final void c(View playButtonView) {
        a_3.f("Must be called from the main thread.");
        a(playButtonView, -30000L);
    }

    public final void d(View skipForwardButtonView) {
        a_3.f("Must be called from the main thread.");
        a(skipForwardButtonView, new bql(skipForwardButtonView, this.a));
    }

    public final void e(View skipBackwardButtonView) {
        a_3.f("Must be called from the main thread.");
        a(skipBackwardButtonView, new bqh(skipBackwardButtonView, this.a));
    }

    public final void f(View textView) {
        a_3.f("Must be called from the main thread.");
        a(textView, new bra(textView));
    }

    @Override
    public final void h() {
        // Unlike the refresh callbacks below, this one calls d() on each binding.
        for (List<a_2> it : this.c.values()) {
            for (a_2 onMetadataUpdated : it) {
                onMetadataUpdated.d();
            }
        }
    }

    public final void j() {
        a_3.f("Must be called from the main thread.");
        l();
        // After clearing, any later callback walks an empty map; the listener removal mirrors the
        // registration in the constructor.
        this.c.clear();
        this.b.b(this, com.google.android.gms.cast.framework.b.class);
    }

    @Override
    public final void d() {
        // Each of these media-client callbacks triggers a full refresh of every binding.
        m();
    }

    @Override
    public final void e() {
        m();
    }

    @Override
    public final void f() {
        m();
    }

    @Override
    public final void g() {
        m();
    }

    @Override
    public final void i() {
        m();
    }

    @Override
    public final void a() {
        // These three session callbacks detach; l does nothing when no media client is attached.
        l();
    }

    @Override
    public final void a(d session) {
        // These two pass the session to c, which attaches only for a cast session passing its f()
        // check while nothing is attached.
        c(session);
    }

    @Override
    public final void b() {
        l();
    }

    @Override
    public final void b(d session) {
        c(session);
    }

    @Override
    public final void c() {
        l();
    }
}
