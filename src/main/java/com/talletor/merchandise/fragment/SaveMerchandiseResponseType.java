package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.SaveMerchandiseModel;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for processing API responses
 */
final class SaveMerchandiseResponseType extends TypeToken<CommonJsonObjectModel<SaveMerchandiseModel>> {}
