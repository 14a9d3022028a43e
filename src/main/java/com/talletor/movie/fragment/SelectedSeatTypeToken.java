/*
 * Gson type token that keeps the full generic type
 * CommonJsonObjectModel<SetSelectedSeatDataModel>, which erasure would otherwise lose, for
 * deserialisation.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.SetSelectedSeatDataModel;
import com.talletor.networking.CommonJsonObjectModel;

final class SelectedSeatTypeToken
        extends TypeToken<CommonJsonObjectModel<SetSelectedSeatDataModel>> {
}
