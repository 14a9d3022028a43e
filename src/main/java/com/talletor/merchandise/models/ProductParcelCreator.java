/*
 * Rebuilds Products from a parcel by delegating to its Parcel constructor, and allocates Products
 * arrays, for Parcelable.Creator.
 */
package com.talletor.merchandise.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductParcelCreator implements Parcelable.Creator {


    @Override
    public final Object[] newArray(int size) {
        return new Products[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Products(parcel);
    }
}
