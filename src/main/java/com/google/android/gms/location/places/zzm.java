/*
 * Holds fixed request values (a PlaceFilter, two longs, an int and two booleans) plus a version
 * number. It parcels itself through the writer in class k, and k, as CREATOR, also rebuilds it.
 * Equality, hashing and toString cover the filter, both longs, the int and field f; the version
 * and g take no part.
 */
package com.google.android.gms.location.places;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.c;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.Arrays;

public final class zzm extends zza {

	/**
	 * k reads each field by id and calls the constructor, so a field change here needs a matching
	 * change there.
	 */
	public static final Parcelable.Creator<zzm> CREATOR = new k();
	private final PlaceFilter b;
	private final long c_3;
	private final int d;
	private final long e;
	private final boolean f;
	private final boolean g;
	final int a;

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { b, Long.valueOf(c_3), Integer.valueOf(d), Long.valueOf(e),
				Boolean.valueOf(f) });
	}

	public zzm(int versionCode, PlaceFilter filter, long interval, int priority, long expireAt, boolean receiveFailures, boolean allowMock) {
		this.a = versionCode;
		this.b = filter;
		this.c_3 = interval;
		this.d = priority;
		this.e = expireAt;
		this.f = receiveFailures;
		this.g = allowMock;
	}

	@Deprecated
	public final PlaceFilter a() {
		return b;
	}

	public final long b() {
		return c_3;
	}

	public final int c() {
		return d;
	}

	public final long d() {
		return e;
	}

	public final boolean e() {
		return f;
	}

	@Override
	public final boolean equals(Object otherObj) {
		if (this == otherObj) {
			return true;
		} else if (!(otherObj instanceof zzm)) {
			return false;
		} else {
			zzm other = (zzm) otherObj;
			// The filter is compared through c.a and the primitives with ==. These are the same
			// five values that hashCode mixes, so equal objects keep equal hashes.
			return c.a(b, other.b) && c_3 == other.c_3 && d == other.d && e == other.e
					&& f == other.f;
		}
	}

	public final boolean f() {
		return g;
	}

	@Override
	@SuppressLint({ "DefaultLocale" })
	public final String toString() {
		return c.a(this).a("filter", b).a("interval", Long.valueOf(c_3)).a("priority", Integer.valueOf(d))
				.a("expireAt", Long.valueOf(e)).a("receiveFailures", Boolean.valueOf(f)).toString();
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int flags) {
		k.a(this, parcel, flags);
	}

}
