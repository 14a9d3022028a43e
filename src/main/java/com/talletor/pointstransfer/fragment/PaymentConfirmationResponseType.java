/*
 * Gson type token that parses a payment-confirmation reply with a CCPaymentConfirmationModel as
 * its data payload.
 */
package com.talletor.pointstransfer.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.CCPaymentConfirmationModel;
import com.talletor.networking.CommonJsonObjectModel;

final class PaymentConfirmationResponseType extends TypeToken<CommonJsonObjectModel<CCPaymentConfirmationModel>> {
}
