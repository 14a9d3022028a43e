package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.StateCityResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for processing API responses
 */
final class StateCityResponseType extends TypeToken<CommonJsonObjectModel<BaseResponseModel<StateCityResponseModel>>> {}
