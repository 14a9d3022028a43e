package com.google.android.gms.cast.framework.media.a;

/**
 * Base for a view binding that follows the media client of the current cast session.
 */
public abstract class a_2 {
    private com.google.android.gms.cast.framework.media.b a;

    public final com.google.android.gms.cast.framework.media.b a() {
        return this.a;
    }

    public void a(com.google.android.gms.cast.framework.b session) {
        // A null session clears the client, so a() returns null until the next call.
        this.a = session != null ? session.a() : null;
    }

    public void b() {
        this.a = null;
    }

    /**
     * Called by b on each refresh. d() is called on metadata updates.
     */
    public void c() {
    }

    public void d() {
    }
}
