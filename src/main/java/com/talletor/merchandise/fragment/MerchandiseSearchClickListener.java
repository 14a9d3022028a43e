/*
 * A search button tap runs the same product search on the merchandise fragment that the keyboard
 * search action triggers.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class MerchandiseSearchClickListener implements View.OnClickListener {
    private MerchandiseFragment fragment;

    MerchandiseSearchClickListener(MerchandiseFragment context) {
        this.fragment = context;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchProducts();
    }
}
