/*
 * Gson type token that keeps the generic type CommonJsonObjectModel<RegionListDataModel> for
 * deserialisation, which erasure would otherwise lose.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.movie.model.RegionListDataModel;
import com.talletor.networking.CommonJsonObjectModel;

final class RegionListTypeToken
        extends TypeToken<CommonJsonObjectModel<RegionListDataModel>> {
}
