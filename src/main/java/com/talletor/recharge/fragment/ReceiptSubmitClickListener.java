/*
 * Handles submit on the recharge receipt. It checks the contact email and phone. When they pass,
 * it logs a mobile or DTH initiation event chosen by the recharge type and saves the recharge
 * through the receipt's presenter. When they fail, it shows the first error as a toast and opens
 * the address form with the contact bundle. That form reports back through a fresh
 * AddressSelectionCallback stored on the receipt.
 */
package com.talletor.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.fragment.AddressCommonFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.address.AddressSelectionCallback;
import com.talletor.recharge.model.SaveRechargeRequest;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

final class ReceiptSubmitClickListener implements View.OnClickListener {
    final Recharge_receiptDetail receipt;

    ReceiptSubmitClickListener(Recharge_receiptDetail receipt) {
        this.receipt = receipt;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.hideKeyboard(receipt.getActivity());
        final Bundle contactBundle = receipt.getContactBundle();
        boolean valid = false;
        // The checks run in a fixed order: blank email, invalid email, blank phone, invalid phone.
        // Only the first failure is shown, so a blank email hides any phone problem.
        if (!AppUtils.isNonEmpty(contactBundle.getString("email"))) {
            AppUtils.showErrorToast(receipt.getString(R.string.val_mg_blank_email), receipt.getActivity());
        } else if (!AppUtils.isValidEmail(contactBundle.getString("email"))) {
            AppUtils.showErrorToast(receipt.getString(R.string.val_mg_invalid_email), receipt.getActivity());
        } else if (!AppUtils.isNonEmpty(contactBundle.getString("phone"))) {
            AppUtils.showErrorToast(receipt.getString(R.string.val_mg_blank_mobile), receipt.getActivity());
        } else if (!AppUtils.isValidPhone(contactBundle.getString("phone"))) {
            AppUtils.showErrorToast(receipt.getString(R.string.val_mg_invalid_mobile), receipt.getActivity());
        } else {
            valid = true;
        }
        if (valid) {
            // A missing rechargeType reads as 0. Types other than 1 and 2 log no event but still
            // reach the save below.
            final int type = receipt.arguments.getInt("rechargeType", 0);
            switch (type) {
                case 1:
                    // Mobile events carry number, circle, provider, amount and points.
                    UsageTracker.trackEvent(receipt.getActivity(), "V2_App_Recharge_Mobile_Initiated", EventHelper.getHashMap(new MobileRechargeEventProperties(this), receipt.getActivity()));
                    break;
                case 2:
                    // DTH events have the same shape, with the subscriber in place of the circle.
                    UsageTracker.trackEvent(receipt.getActivity(), "V2_App_Recharge_Dth_Initiated", EventHelper.getHashMap(new DthRechargeEventProperties(this), receipt.getActivity()));
                    break;
            }
            // The save request is assembled by the receipt itself, and only its inner object is
            // sent. The return keeps a valid submit from also opening the address form.
            final CommonRequest<SaveRechargeRequest> request = receipt.buildSaveRequest();
            receipt.presenter.saveRecharge(request.getObject());
            return;
        }
        // Contact details missing or invalid: open the address form
        receipt.addressCallback = new AddressSelectionCallback();
        // The bundle is fetched again from the receipt and becomes the address fragment's
        // arguments, so the form opens with the current email and phone.
        Bundle bundle = receipt.getContactBundle();
        final AddressCommonFragment addressCommonFragment = new AddressCommonFragment();
        addressCommonFragment.setArguments(bundle);
        addressCommonFragment.setListener(receipt.addressCallback);
        // The receipt's activity field is cast to Activity here, and null is passed as the third
        // argument.
        receipt.replaceFragmentInActivity(addressCommonFragment, (Activity) receipt.activity, null);
    }
}
