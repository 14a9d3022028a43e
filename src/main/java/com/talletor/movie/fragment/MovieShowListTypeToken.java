/*
 * Gson type token that keeps the full generic type CommonJsonObjectModel<GetMovieShowListModel>,
 * which erasure would otherwise lose, for deserialisation.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.GetMovieShowListModel;
import com.talletor.networking.CommonJsonObjectModel;

final class MovieShowListTypeToken
        extends TypeToken<CommonJsonObjectModel<GetMovieShowListModel>> {
}
