/*
 * Opens the salutation choice dialog when the field is tapped. It first reloads the salutations
 * array into its owner, so the selection callback indexes the same list the dialog shows.
 */
package com.talletor.recharge.address;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.util.AppUtils;

final class SalutationClickListener implements View.OnClickListener{

    private AddressSelectionCallback owner;

    SalutationClickListener(AddressSelectionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.salutations = owner.activity.getResources().getStringArray(R.array.salutations);
        AppUtils.showOptionDialog(owner.activity,owner.new SalutationSelectionCallback(),
                owner.salutationField.getId(),owner.salutations);
    }
}
