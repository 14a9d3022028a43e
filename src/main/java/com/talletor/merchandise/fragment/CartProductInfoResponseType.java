package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.CartProductInfo;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for processing API responses
 */
final class CartProductInfoResponseType extends TypeToken<CommonJsonObjectModel<BaseResponseModel<CartProductInfo>>> {}
