/*
 * Reads and writes PlaceReport objects as numbered Parcel fields: 1 is the int version, and 2, 3
 * and 4 are the place id, tag and source strings.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import android.arch.lifecycle.a_2.a_3;
import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class j implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new PlaceReport[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = a_3.a(parcel);
		String placeId = null;
		String tag = null;
		String source = null;
		int versionCode = 0;
		while (parcel.dataPosition() < validateObjectHeader) {
			int completeMask = parcel.readInt();
			// Only the low 16 bits of the header select the field; unmatched ids go to default,
			// and missing fields leave the strings null and the version zero.
			switch ((char) completeMask) {
			default:
				a_3.b(parcel, completeMask);
				break;
			case 1:
				versionCode = a_3.g(parcel, completeMask);
				break;
			case 2:
				placeId = a_3.q(parcel, completeMask);
				break;
			case 3:
				tag = a_3.q(parcel, completeMask);
				break;
			case 4:
				source = a_3.q(parcel, completeMask);
				break;
			}
		}
		if (parcel.dataPosition() != validateObjectHeader)
			throw new zzb$zza((new StringBuilder(37)).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
		else
			return new PlaceReport(versionCode, placeId, tag, source);
	}

	/**
	 * Fields are written between the a_3.b and a_3.F calls, under the same ids the reader expects;
	 * the version comes from field a.
	 */
	static void a(PlaceReport placeReport, Parcel parcel) {
		int beginObjectHeader = a_3.b(parcel);
		a_3.a(parcel, 1, placeReport.a);
		a_3.a(parcel, 2, placeReport.a(), false);
		a_3.a(parcel, 3, placeReport.b(), false);
		a_3.a(parcel, 4, placeReport.c(), false);
		a_3.F(parcel, beginObjectHeader);
	}

}
