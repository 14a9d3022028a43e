package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for processing API responses
 */
final class SaleProductsResponseType extends TypeToken<CommonJsonObjectModel<BaseResponseModel<Products>>> {}
