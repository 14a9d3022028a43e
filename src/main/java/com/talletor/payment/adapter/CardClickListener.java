/*
 * Handles a tap on one row of the card list and updates the selection state it shares with
 * CardListAdapter through that adapter's package-private fields. A tap on the new-card entry only
 * reports the choice to the adapter's helper. A tap on a saved card moves the highlight and check
 * mark to that row and opens its CVV entry unless the card is Maestro. It then records the row's
 * position as the adapter's selected position. getView creates one listener per bind, carrying the
 * position of the card shown at that moment.
 */
package com.talletor.payment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.bobrewardz.R;

final class CardClickListener implements View.OnClickListener {

    private int position;
    private CardListAdapter adapter;

    CardClickListener(CardListAdapter cardListAdapter, int position) {
        this.adapter = cardListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The new-card entry leaves selectedPosition and selectedOverlay as they are, so the
        // previously chosen saved card stays selected in the adapter.
        if (adapter.cards.get(position).isCardNew()) {
            adapter.listener.setNewCardSelected(true);
        } else {

            // Re-marks the row that currently holds the selection as highlighted and checked
            // before deciding whether the tap hit the same row or another one.
            if (adapter.selectedOverlay != null) {
                if (adapter.selectedOverlay == null) {
                    adapter.selectedOverlay = (LinearLayout) v;
                }
                CardListAdapter.CardRowTag tag = (CardListAdapter.CardRowTag) adapter.selectedOverlay.getTag();
                adapter.selectedOverlay.setBackgroundColor(Color.TRANSPARENT);
                tag.selectBox.setChecked(true);
            }

            // Tapping the already selected row reopens its CVV field without clearing what was
            // typed.
            if(adapter.selectedOverlay == v){
                CardListAdapter.CardRowTag tag = (CardListAdapter.CardRowTag) adapter.selectedOverlay.getTag();
                if(!tag.maestro) {
                    tag.cvvField.setVisibility(View.VISIBLE);
                    tag.cvvField.requestFocus();
                    com.talletor.common.helper.AppUtils.showSoftInput(tag.cvvField, adapter.context);
                }
            }
            else {

                // When a different row is tapped, the old row is shaded and disabled first. The
                // new row is then highlighted and its CVV cleared, so a value typed for another
                // card is not carried over.
                // No old row is left when its view was reused for another card.
                if (adapter.selectedOverlay != null) {
                    CardListAdapter.CardRowTag tag = (CardListAdapter.CardRowTag) adapter.selectedOverlay.getTag();
                    adapter.selectedOverlay.setBackgroundColor(adapter.context.getResources().getColor(R.color.saved_card_overlay));
                    tag.selectBox.setChecked(false);

                    tag.cvvField.setEnabled(false);
                }

                // The tapped view is the row overlay, because getView registers this listener on
                // holder.overlay, whose tag is the CardRowTag read below.
                adapter.selectedOverlay = (LinearLayout) v;

                CardListAdapter.CardRowTag tag = (CardListAdapter.CardRowTag) adapter.selectedOverlay.getTag();
                adapter.selectedOverlay.setBackgroundColor(Color.TRANSPARENT);
                tag.selectBox.setChecked(true);
                tag.cvvField.setEnabled(true);

                if(!tag.maestro) {
                    tag.cvvField.setText("");
                    tag.cvvField.setVisibility(View.VISIBLE);
                    com.talletor.common.helper.AppUtils.showSoftInput(tag.cvvField, adapter.context);
                }
            }

            // getSelectedCard and getSelectedCvv later read this position, so it must match the
            // row that now holds selectedOverlay.
            adapter.selectedPosition = position;


        }
    }
}
