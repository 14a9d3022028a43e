/*
 * Gives Gson the full generic booking response type, which erasure would otherwise drop.
 */
package com.talletor.payment;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.model.DoBookingResponse;

import com.google.gson.reflect.TypeToken;

final class DoBookingType extends TypeToken<CommonJsonObjectModel<DoBookingResponse>>{
}
