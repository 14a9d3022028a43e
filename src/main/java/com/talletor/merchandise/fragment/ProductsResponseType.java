package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for parsing API responses
 */
final class ProductsResponseType extends TypeToken<CommonJsonObjectModel<BaseResponseModel<Products>>> {}
