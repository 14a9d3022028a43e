/*
 * Handles a pick from the fixed-amount list: it fills the dropdown with the chosen amount, records
 * the index, sets fixed-amount mode, shows a derived figure in the title and closes the popup.
 */
package com.talletor.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

final class FixedAmountItemClickListener implements AdapterView.OnItemClickListener {
    private RechargeForm form;

    FixedAmountItemClickListener(RechargeForm form) {
        this.form = form;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the operator has no fixed-amount string, the dropdown keeps its previous text and
        // that text is parsed below.
        String[] amounts = null;
        if (form.selectedOperator.getFixedAmount() != null)
            amounts = form.selectedOperator.getFixedAmount().split(",");
        if (amounts != null)
            form.fixedAmountDropdown.setText(amounts[position]);
        form.selectedFixedIndex = position;
        form.fixedAmountMode = true;
        // The parsed amount is multiplied by 4 before display: picking "150" shows "600.0"; empty
        // or non-numeric text throws NumberFormatException.
        final double amount = Double.parseDouble(form.fixedAmountDropdown.getText()) * 4;
        form.titleLabel.setText(String.valueOf(amount));
        try {
            form.fixedAmountPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
