/*
 * Reads and writes PlacePhotoResult objects as numbered Parcel fields: 1 holds a Status, 2 a
 * BitmapTeleporter and 1000 an int version, so the reader and the static writer must keep these
 * ids in step.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import android.arch.lifecycle.a_2.a_3;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public final class i implements Parcelable.Creator {

	@Override
	public final Object[] newArray(final int size) {
		return new PlacePhotoResult[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = a_3.a(parcel);
		int versionCode = 0;
		Status status = null;
		BitmapTeleporter bitmap = null;
		while (parcel.dataPosition() < validateObjectHeader) {
			int completeMask = parcel.readInt();
			// The char cast keeps the header's low 16 bits as an unsigned id; any id not listed
			// goes to default, and fields absent from the parcel keep their null or zero starting
			// values.
			switch ((char) completeMask) {
			default:
				a_3.b(parcel, completeMask);
				break;
			case 1:
				status = a_3.a(parcel, completeMask, Status.CREATOR);
				break;
			case 2:
				bitmap = a_3.a(parcel, completeMask, BitmapTeleporter.CREATOR);
				break;
			case 1000:
				versionCode = a_3.g(parcel, completeMask);
				break;
			}
		}
		// Stopping past the end value throws rather than returning a partly read object.
		if (parcel.dataPosition() != validateObjectHeader)
			throw new zzb$zza((new StringBuilder(37)).append("Overread allowed size end=").append(validateObjectHeader).toString(), parcel);
		else
			return new PlacePhotoResult(versionCode, status, bitmap);
	}

	static void a(PlacePhotoResult placePhotoResult, Parcel parcel, int flags) {
		int beginObjectHeader = a_3.b(parcel);
		a_3.a(parcel, 1, placePhotoResult.e(), flags, false);
		a_3.a(parcel, 2, placePhotoResult.b, flags, false);
		a_3.a(parcel, 1000, placePhotoResult.a);
		a_3.F(parcel, beginObjectHeader);
	}

}
