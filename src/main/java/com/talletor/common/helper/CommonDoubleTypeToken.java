/*
 * Gson TypeToken that keeps the generic type CommonJsonObjectModel<Double> available at runtime.
 */
package com.talletor.common.helper;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

final class CommonDoubleTypeToken extends TypeToken<CommonJsonObjectModel<Double>> {
}
