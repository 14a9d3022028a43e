/*
 * Gson type token that keeps the doubly nested type
 * CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>> available at runtime for
 * parsing.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.StateCityResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

final class StateCityTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>>> { }
