/*
 * Captures the full generic confirm-payment response type so Gson can parse it despite erasure.
 */
package com.talletor.payment;

import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.model.ConfirmPaymentResponse;

import com.google.gson.reflect.TypeToken;

final class ConfirmPaymentType extends TypeToken<CommonJsonObjectModel<ConfirmPaymentResponse>>{
}
