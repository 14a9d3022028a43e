/*
 * Gson type for the common JSON envelope whose payload is a validate-member model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.ValidateMemberModal;

final class ValidateMemberTypeToken extends TypeToken<CommonJsonObjectModel<ValidateMemberModal>> {
}
