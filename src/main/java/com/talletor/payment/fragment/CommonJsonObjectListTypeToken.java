/*
 * Gson type token capturing CommonJsonObjectModel as a reusable reflective Type.
 */
package com.talletor.payment.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

final class CommonJsonObjectListTypeToken extends TypeToken<CommonJsonObjectModel> {

}
