/*
 * Reads and writes zzm objects as numbered Parcel fields: 2 is a PlaceFilter, 3 and 5 are longs, 4
 * is an int, 6 and 7 are booleans, and 1000 is the int version. zzm.writeToParcel calls the writer
 * in this class, so both sides share these ids.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import android.arch.lifecycle.a_2.a_3;
import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class k implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new zzm[size];
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int validateObjectHeader = a_3.a(parcel);
		int versionCode = 0;
		PlaceFilter filter = null;
		// These starting values stand when a field is absent. For example, a parcel with only
		// field 2 yields interval -1, priority -1, expireAt Long.MAX_VALUE and both flags false.
		long interval = -1L;
		int priority = -1;
		long expireAt = 9223372036854775807L;
		boolean receiveFailures = false;
		boolean allowMock = false;
		while (parcel.dataPosition() < validateObjectHeader) {
			int completeMask = parcel.readInt();
			// Masking with 0xffff takes the field id from the low 16 bits of the header, as the
			// char cast does in the other creators.
			switch (0xffff & completeMask) {
			default:
				a_3.b(parcel, completeMask);
				break;

			case 1000:
				versionCode = a_3.g(parcel, completeMask);
				break;

			case 2:
				filter = a_3.a(parcel, completeMask, PlaceFilter.CREATOR);
				break;

			case 3:
				interval = a_3.i(parcel, completeMask);
				break;

			case 4:
				priority = a_3.g(parcel, completeMask);
				break;

			case 5:
				expireAt = a_3.i(parcel, completeMask);
				break;

			case 6:
				receiveFailures = a_3.c(parcel, completeMask);
				break;

			case 7:
				allowMock = a_3.c(parcel, completeMask);
				break;
			}
		}
		if (parcel.dataPosition() != validateObjectHeader)
			throw new zzb$zza((new StringBuilder(37)).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
		else
			return new zzm(versionCode, filter, interval, priority, expireAt, receiveFailures, allowMock);
	}

	static void a(zzm placeRequest, Parcel parcel, int flags) {
		int beginObjectHeader = a_3.b(parcel);
		a_3.a(parcel, 2, placeRequest.a(), flags, false);
		a_3.a(parcel, 3, placeRequest.b());
		a_3.a(parcel, 4, placeRequest.c());
		a_3.a(parcel, 5, placeRequest.d());
		a_3.a(parcel, 6, placeRequest.e());
		a_3.a(parcel, 7, placeRequest.f());
		a_3.a(parcel, 1000, placeRequest.a);
		a_3.F(parcel, beginObjectHeader);
	}

}
