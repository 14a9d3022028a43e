package com.talletor.merchandise.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.networking.CommonJsonObjectModel;

/**
 *  Response type token for processing API responses
 */
final class ProfileDetailResponseType extends TypeToken<CommonJsonObjectModel<ProfileDetailModel>> {}
