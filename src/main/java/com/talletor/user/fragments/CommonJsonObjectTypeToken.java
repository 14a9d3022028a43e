/*
 * Gson type for the common JSON envelope, with no type argument.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

    final class CommonJsonObjectTypeToken extends TypeToken<CommonJsonObjectModel> {
    }
