/*
 * Handles a pick from the DTH fixed-amount list: it copies the chosen amount into the form's
 * dropdown, records its index, turns on fixed-amount mode and closes the popup.
 */
package com.talletor.recharge.fragment;

import android.view.View;
import android.widget.AdapterView;

final class AmountItemClickListener implements AdapterView.OnItemClickListener {
    private RechargeForm.DthOperatorPicker holder;

    AmountItemClickListener(RechargeForm.DthOperatorPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes this split array, so the list rows must come from the same
        // comma-separated string; for "99,199", position 1 gives "199".
        String[] amounts = holder.form.selectedOperator.getFixedAmount().split(",");
        holder.form.fixedAmountDropdown.setText(amounts[position]);
        holder.form.selectedFixedIndex = position;
        holder.form.fixedAmountMode = true;
        final double amount = Double.parseDouble(holder.form.fixedAmountDropdown.getText());
        try {
            holder.form.fixedAmountPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
