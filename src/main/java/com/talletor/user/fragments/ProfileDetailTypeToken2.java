/*
 * Gson type for the common JSON envelope whose payload is a profile detail model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.networking.CommonJsonObjectModel;

final class ProfileDetailTypeToken2 extends TypeToken<CommonJsonObjectModel<ProfileDetailModel>> {
}
