/*
 * Gson type token that keeps the full generic type
 * CommonJsonObjectModel<MovieSeatLayoutDataModel>, which erasure would otherwise lose, for
 * deserialisation.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.MovieSeatLayoutDataModel;
import com.talletor.networking.CommonJsonObjectModel;

final class MovieSeatLayoutTypeToken
        extends TypeToken<CommonJsonObjectModel<MovieSeatLayoutDataModel>> {
}
