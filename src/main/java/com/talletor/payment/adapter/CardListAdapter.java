/*
 * Binds a list of CardDetail entries into list rows, each showing a masked card number, a network
 * icon, a selection check box and a CVV field. The selection is kept in two fields:
 * selectedPosition indexes cards, and selectedOverlay points at the row view now showing that
 * card, or is null once that view has been rebound to another card. getView keeps both consistent
 * as rows are recycled and copies typed CVV text back into the card model. CardClickListener
 * changes both fields on tap. getSelectedCvv and getSelectedCard prefer the visible row's text and
 * fall back to the stored model value.
 */
package com.talletor.payment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.payment.helper.CardPaymentHelper;
import com.talletor.payment.model.CardDetail;
import com.talletor.util.AppUtils;

import java.util.List;

/**
 * Adapter class for displaying list of cards.
 *
 */
public final class CardListAdapter extends BaseAdapter {

    /**
     * Package-private so CardClickListener can read the cards and selection and change them
     * directly.
     */
    List<CardDetail> cards;
    Context context;

    /**
     * Cleared in getView when the view it points to is rebound to a card that is not selected.
     */
    LinearLayout selectedOverlay = null;
    /**
     * Starts at 0, so the first card counts as selected until a tap or clearSelection changes it.
     */
    int selectedPosition = 0;

    /**
     * Receives setNewCardSelected(true) from CardClickListener when the new-card entry is tapped.
     */
    CardPaymentHelper listener;

    /**
     * Constructor for CardListAdapter
     */
    public CardListAdapter(Context c, List<CardDetail> cardlist, CardPaymentHelper listener) {

        this.context = c;
        this.cards = cardlist;
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return cards.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final CardViewHolder holder;
        // A view is inflated only when the list has none to recycle; the holder caches the child
        // lookups for later binds.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.card_list_view, parent, false);

            holder = new CardViewHolder();
            holder.cvvField = convertView.findViewById(R.id.cvvTxt);
            holder.selectBox = convertView.findViewById(R.id.radioSelect);
            holder.cardName = convertView.findViewById(R.id.card_name);
            holder.cardImage = convertView.findViewById(R.id.cardimageview);

            holder.overlay = convertView.findViewById(R.id.layout_overlay);

            //Tag to hold multiple objects
            final CardRowTag rowTag = new CardRowTag();
            // The tag shares the same EditText and CheckBox instances as the holder, so
            // CardClickListener, which only sees the overlay view, can reach them.
            rowTag.cvvField = holder.cvvField;
            rowTag.selectBox = holder.selectBox;

            holder.overlay.setTag(rowTag);

            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        final CardDetail currentCard = cards.get(position);

        // A reused row that held the selection keeps its typed CVV on the selected card.
        if (selectedOverlay == holder.overlay && selectedPosition < cards.size()) {
            // The size check keeps this from indexing past the end if the list has shrunk since
            // the selection was made. This must run before the field is refilled from currentCard
            // further down.
            cards.get(selectedPosition).setCvvText(holder.cvvField.getText().toString());
        }

        // The box is set non-clickable so it cannot toggle on its own; its checked state is set
        // only by this adapter and CardClickListener.
        holder.selectBox.setClickable(false);

        if (currentCard.isCardNew()) {
            holder.cvvField.setVisibility(View.GONE);
            holder.cardImage.setVisibility(View.GONE);

            holder.cardName.setText("Other Card");
        } else {
            holder.cardImage.setVisibility(View.VISIBLE);
            holder.cardName.setText(currentCard.getFirstFour() + " XXXX XXXX " + currentCard.getLastFour());
            if (holder.cardName.getText().toString().length() > 1) {
                // The network is looked up from the first two characters of the displayed number,
                // e.g. a first four of "4111" gives "41".
                int cardNetworkType = AppUtils.getCardNetworkType(holder.cardName.getText().toString().substring(0, 2));
                // On -1 the number text is cleared and the icon is looked up for -1.
                if (cardNetworkType != -1)
                    setCardImage(AppUtils.getCardNetworkType(holder.cardName.getText().toString().substring(0, 2)), holder);
                else {
                    holder.cardName.setText("");
                    setCardImage(-1, holder);
                    holder.cardName.requestFocus();
                }
            } else {
                setCardImage(-1, holder);
            }

        }

        final CardRowTag rowTag = (CardRowTag) holder.overlay.getTag();
        // Maestro rows have no CVV entry; the flag is stored on the tag so CardClickListener can
        // decide without going back to the card model.
        rowTag.maestro = currentCard.isCardMaestro();
        if (currentCard.isCardMaestro()) {
            rowTag.cvvField.setVisibility(View.GONE);
        } else {
            rowTag.cvvField.setVisibility(View.VISIBLE);
        }

        if (position == selectedPosition)
        {
            if(!currentCard.isCardMaestro())
            {
                holder.cvvField.setVisibility(View.VISIBLE);
            }
            else {
                holder.cvvField.setVisibility(View.GONE);
            }

            holder.selectBox.setChecked(true);
            holder.overlay.setBackgroundColor(Color.TRANSPARENT);
            rowTag.selectBox.setChecked(true);
            rowTag.cvvField.setEnabled(true);

            // This overrides the choice above for the new-card entry, so a selected new-card row
            // also hides its CVV field.
            if (currentCard.isCardMaestro() || currentCard.isCardNew())
            {
                rowTag.cvvField.setVisibility(View.GONE);
            }
            else
            {
                rowTag.cvvField.setVisibility(View.VISIBLE);rowTag.cvvField.setEnabled(true);
            }

            // The freshly bound selected row becomes the one CardClickListener and getSelectedCvv
            // work with.
            selectedOverlay = holder.overlay;

        }
        else {
            // A recycled view that used to show the selected card no longer does, so the reference
            // is dropped and getSelectedCvv falls back to the model.
            if (selectedOverlay == holder.overlay) {
                selectedOverlay = null;
            }
            holder.overlay.setBackgroundColor(context.getResources().getColor(R.color.saved_card_overlay));

            rowTag.selectBox.setChecked(false);
            if (currentCard.isCardMaestro() || currentCard.isCardNew())
            {
                rowTag.cvvField.setVisibility(View.GONE);
            }
            else
            {
                rowTag.cvvField.setVisibility(View.VISIBLE);rowTag.cvvField.setEnabled(true);
            }

        }

        // Each row shows the CVV stored for its own card, so text typed for one card does not
        // appear on the card that reuses the view.
        holder.cvvField.setText(currentCard.getCvvText());
        holder.cvvField.setId(position);
        // A new listener is made on every bind because a recycled view now stands for a different
        // position.
        holder.overlay.setOnClickListener(new CardClickListener(this, position));

        return convertView;
    }

    /**
     * Sets card image
     */
    private static void setCardImage(int type, CardViewHolder holder) {


        // The type is a result of getCardNetworkType or -1, and getCardIcon maps it to a drawable
        // resource.
        holder.cardImage.setImageResource(AppUtils.getCardIcon(type));
    }

    /**
     * Returns entered cvv from selected card
     */
    public final String getSelectedCvv() {
        // The visible row is read first because typed text reaches the model only when the row is
        // rebound or getSelectedCard runs.
        if (selectedOverlay != null) {
            final CardRowTag rowTag = (CardRowTag) selectedOverlay.getTag();
            return rowTag.cvvField.getText().toString();

        } else {
            final CardDetail selectedCard = cards.get(selectedPosition);
            return selectedCard.getCvvText();
        }

    }

    /**
     * Returns selected card
     */
    public final CardDetail getSelectedCard() {

        // Writes the current CVV into the selected card before returning that same object.
        cards.get(selectedPosition).setCvvText(getSelectedCvv());
        return cards.get(selectedPosition);
    }

    /**
     * With a visible selected row, its CVV is emptied and the row is then set back to highlighted,
     * checked, enabled and focused with the keyboard shown, so the user is prompted to type the
     * CVV again. Without a visible row, the selection goes back to the first card.
     */
    public final void clearSelection() {
        if (selectedOverlay != null) {
            CardRowTag rowTag = (CardRowTag) selectedOverlay.getTag();
            selectedOverlay.setBackgroundColor(context.getResources().getColor(R.color.saved_card_overlay));
            rowTag.selectBox.setChecked(false);

            rowTag.cvvField.setEnabled(false);
            rowTag.cvvField.setText("");

            CardRowTag tag = (CardRowTag) selectedOverlay.getTag();
            selectedOverlay.setBackgroundColor(Color.TRANSPARENT);
            tag.selectBox.setChecked(true);
            tag.cvvField.setEnabled(true);

            tag.cvvField.requestFocus();
            com.talletor.common.helper.AppUtils.showSoftInput(tag.cvvField, context);
        } else {
            selectedPosition = 0;
        }
    }

    /**
     * Card view holder to hold list items/views
     *
     */
    final class CardViewHolder {
        public CheckBox selectBox;
        public EditText cvvField;
        public TextView cardName;
        public ImageView cardImage;
        public LinearLayout overlay;
    }

    /**
     * To hold tag inside layout
     *
     */
    final class CardRowTag {
        EditText cvvField;
        CheckBox selectBox;
        /**
         * Updated on every bind, because the same tag is reused for whichever card the row shows.
         */
        boolean maestro;
    }

}
