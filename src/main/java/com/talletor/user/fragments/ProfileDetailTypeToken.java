/*
 * Gson type token that keeps the generic type CommonJsonObjectModel<ProfileDetailModel> available
 * at runtime despite erasure.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.networking.CommonJsonObjectModel;

final class ProfileDetailTypeToken extends TypeToken<CommonJsonObjectModel<ProfileDetailModel>> { }
