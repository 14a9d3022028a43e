/*
 * Gson type token that keeps the generic type CommonJsonObjectModel<SaveBookingDataModel> for
 * deserialisation, which erasure would otherwise lose.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.SaveBookingDataModel;
import com.talletor.networking.CommonJsonObjectModel;

final class SaveBookingTypeToken
        extends TypeToken<CommonJsonObjectModel<SaveBookingDataModel>> {
}
