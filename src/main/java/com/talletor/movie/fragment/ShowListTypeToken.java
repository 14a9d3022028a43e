/*
 * Subclassing Gson's TypeToken keeps the generic argument, so getType() returns
 * CommonJsonObjectModel<GetMovieShowListModel> for ShowTimeRequest to parse the show list.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.GetMovieShowListModel;
import com.talletor.networking.CommonJsonObjectModel;

final class ShowListTypeToken extends TypeToken<CommonJsonObjectModel<GetMovieShowListModel>> {
}
