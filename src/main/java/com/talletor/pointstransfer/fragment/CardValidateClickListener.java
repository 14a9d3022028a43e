/*
 * Checks the two card-number fields through CardDetailsFragment, then builds a JSON body with the
 * hashed card number, its first six digits and the encrypted member ID, and posts it to the
 * credit-card validation endpoint. The reply is parsed as a CommonJsonObjectModel and passed to
 * the fragment's CardValidateListener. The hashed number and the six-digit prefix are also stored
 * on the fragment before the request goes out.
 */
package com.talletor.pointstransfer.fragment;

import com.talletor.util.AppHelpers;
import android.view.View;

import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class CardValidateClickListener implements View.OnClickListener {

    private CardDetailsFragment cardFragment;

    CardValidateClickListener(CardDetailsFragment fragment) {
        cardFragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        // Nothing is built or sent unless both card-number fields pass the shared validation.
        if (CardDetailsFragment.validateCardNumbers(cardFragment.activity, cardFragment.cardNumberField, cardFragment.confirmCardNumberField)) {
            Type myType = new CardValidateResponseType().getType();

            JSONObject validationData = new JSONObject();
            try {
                // Dashes are stripped first, so the hash and the prefix both come from the digits
                // alone; for example "1234-5678-9012" becomes "123456789012".
                String cardNumber = cardFragment.cardNumberField.getText().toString().replace("-", "");
                cardFragment.cardNumber = AppHelpers.sha1Hex(cardNumber);
                // The fragment's points field gets the same six-character prefix that is sent as
                // CardBIN. substring(0, 6) needs at least six characters left after the dashes are
                // removed, or it throws.
                cardFragment.points = cardNumber.substring(0, 6);
                validationData.put("Creditcardnumber", cardFragment.cardNumber);
                validationData.put("CardBIN", cardNumber.substring(0, 6));
                // getInstance is called first and its result is dropped, because
                // loadApplicationData is reached statically; the same pairing appears in the other
                // listeners.
                AppSession.getInstance(CommonApplication.getInstance());
                validationData.put("FromMemberID", AppSession.loadApplicationData().getMemberID_Encrypted());

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.validateCreditCardDetailsPath, myType,
                    validationData, cardFragment.new CardValidateListener(), cardFragment.activity);
        }
    }
}
