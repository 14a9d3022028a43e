/*
 * Gson type token that keeps the generic type CommonJsonObjectModel<VenueListDataModel> for
 * deserialisation, which erasure would otherwise lose.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.VenueListDataModel;
import com.talletor.networking.CommonJsonObjectModel;

final class VenueListTypeToken
        extends TypeToken<CommonJsonObjectModel<VenueListDataModel>> {
}
