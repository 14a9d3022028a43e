/*
 * Subclassing Gson's TypeToken keeps the generic argument, so getType() returns the full
 * CommonJsonObjectModel<GetMovieListResponse> type for parsing.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.GetMovieListResponse;
import com.talletor.networking.CommonJsonObjectModel;

final class MovieListTypeToken extends TypeToken<CommonJsonObjectModel<GetMovieListResponse>> {
}
