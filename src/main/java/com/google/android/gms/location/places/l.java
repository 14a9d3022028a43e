/*
 * Reads and writes zzp objects as numbered Parcel fields: 1 is a string, 2 is an int and 1000 is
 * the int version.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import android.arch.lifecycle.a_2.a_3;
import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class l implements Parcelable.Creator {

	@Override
	public final Object[] newArray(final int size) {
		return new zzp[size];
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int validateObjectHeader = a_3.a(parcel);
		int versionCode = 0;
		String backendId = null;
		int integerValue = 0;
		while (parcel.dataPosition() < validateObjectHeader) {
			int completeMask = parcel.readInt();
			// The field id is the header's low 16 bits; ids other than 1, 2 and 1000 go to
			// default, and absent fields leave the string null and the ints zero.
			switch (0xffff & completeMask) {
			default:
				a_3.b(parcel, completeMask);
				break;

			case 1:
				backendId = a_3.q(parcel, completeMask);
				break;

			case 2:
				integerValue = a_3.g(parcel, completeMask);
				break;

			case 1000:
				versionCode = a_3.g(parcel, completeMask);
				break;
			}
		}
		// A read that ends past the end value throws instead of building a zzp.
		if (parcel.dataPosition() != validateObjectHeader)
			throw new zzb$zza((new StringBuilder(37)).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
		else
			return new zzp(versionCode, backendId, integerValue);
	}

	static void a(zzp stringInt, Parcel parcel) {
		int beginObjectHeader = a_3.b(parcel);
		a_3.a(parcel, 1, stringInt.b, false);
		a_3.a(parcel, 2, stringInt.c);
		a_3.a(parcel, 1000, stringInt.a);
		a_3.F(parcel, beginObjectHeader);
	}

}
