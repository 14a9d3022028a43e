package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for processing API responses
 */
final class CommonMerchandiseResponseType extends TypeToken<CommonJsonObjectModel<BaseResponseModel<CommonMerchandiseModel>>> {}
