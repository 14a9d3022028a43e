/*
 * Handles the apply button of a PriceFilterDialog by passing the dialog's chosen bounds to its
 * range listener and then closing the dialog; getSelectedMin and getSelectedMax fall back to
 * minPoints and maxPoints when no selection is stored.
 */
package com.talletor.util;

import android.view.View;

import com.talletor.merchandise.models.Products;

import java.util.ArrayList;

final class ApplyClickListener implements View.OnClickListener {

    private PriceFilterDialog dialog;

    ApplyClickListener(PriceFilterDialog priceFilterDialog) {
        this.dialog=priceFilterDialog;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Products> filteredProducts=new ArrayList<>();

        for(int i=0;i<dialog.products.size();i++){
            Double rpiPoints=dialog.products.get(i).getRPI_Points();
            if(rpiPoints>=dialog.getSelectedMin() && rpiPoints<=dialog.getSelectedMax()){
                filteredProducts.add(dialog.products.get(i));
            }

        }

        // Throws a NullPointerException if setPriceRangeListener was never called on the dialog.
        dialog.priceRangeListener.onPriceRangeSelected(dialog.getSelectedMin(),dialog.getSelectedMax());
        dialog.dismiss();
    }
}
