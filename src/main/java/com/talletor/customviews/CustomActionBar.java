/*
 * Builds a reusable top bar from an inflated layout with back, menu, close, logo, points and cart
 * controls, and forwards their clicks to one ActionBarListener. Whether back or menu is shown and
 * clickable depends on whether the hosting Context is the home activity, and this is decided once
 * when the views are created. Callers attach the listener with setListener and then update the
 * title, points and cart badge through setters. showMainLayout swaps the events row back to the
 * main row and closes the keyboard.
 */
package com.talletor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.HomeActivity;
import com.talletor.common.model.ActionBarSetting;

public class CustomActionBar extends RelativeLayout implements View.OnClickListener {

    private LayoutInflater inflater;
    private ImageView backButton, cartButton, menuButton, closeButton, bankLogo;
    private ActionBarListener listener;
    private TextView titleText, pointsText, cartCountText;
    private LinearLayout actionEventsLayout;
    private RelativeLayout mainActionLayout;
    private FrameLayout cartContainer;
    private Context context;

    /**
     * Callbacks the host supplies for each bar control, plus the settings object it exposes to the
     * bar.
     */
    public interface ActionBarListener {
        void onBackClick();

        void onMenuClick();

        void onPointsClick();

        void onCloseClick();

        void onCartClick();

        ActionBarSetting getSetting();
    }

    public CustomActionBar(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }


    /**
     * Both constructors end here, so every instance inflates the same layout into itself and wires
     * its click handlers before use.
     */
    private void initViews() {
        inflater.inflate(R.layout.layout_action_bar, this);
        findViewById(R.id.action_bar_layout);
        cartCountText = (TextView) findViewById(R.id.txt_cart_Count);
        cartContainer = (FrameLayout) findViewById(R.id.fr_cart);
        backButton = (ImageView) findViewById(R.id.image_back);
        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        menuButton = (ImageView) findViewById(R.id.image_menu);
        pointsText = (TextView) findViewById(R.id.text_uesr_points);
        titleText = (TextView) findViewById(R.id.text_title);
        closeButton = (ImageView) findViewById(R.id.event_close);
        actionEventsLayout = (LinearLayout) findViewById(R.id.common_action_events);
        mainActionLayout = (RelativeLayout) findViewById(R.id.layoutOfMainAction);
        cartButton = (ImageView) findViewById(R.id.image_cart);
        findViewById(R.id.event_edit_box);
        // set listeners
        closeButton.setOnClickListener(this);

        // Back and menu share one slot: on the home activity only menu is shown and gets this
        // click listener, elsewhere only back does.
        if (context instanceof HomeActivity) {
            backButton.setVisibility(GONE);
            menuButton.setVisibility(VISIBLE);
            menuButton.setOnClickListener(this);
        } else {
            backButton.setVisibility(VISIBLE);
            menuButton.setVisibility(GONE);
            backButton.setOnClickListener(this);
        }


        bankLogo.setOnClickListener(this);
        pointsText.setOnClickListener(this);
        cartButton.setOnClickListener(this);
    }

    /**
     * Stores the listener that onClick dispatches to and asks it for its setting once, at attach
     * time.
     */
    public final void setListener(ActionBarListener listener) {
        this.listener = listener;
        this.listener.getSetting();
    }

    /**
     * @return the bankLogo
     */
    public final ImageView getBankLogo() {
        return bankLogo;
    }

    /**
     * @return the backButton
     */
    public final ImageView getBackButton() {
        return backButton;
    }

    /**
     * An empty string clears the label, and any other value gets a " Pts." suffix, so "120" shows
     * as "120 Pts."; a null value is not equal to "" and shows as "null Pts.".
     */
    public void setPoint(String point) {
        if (!("").equals(point)) {
            pointsText.setText(point + " Pts.");
        } else {
            pointsText.setText("");
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Any call shows the cart icon, but the number badge appears only for counts above zero: 3
     * shows "3", while 0 or a negative count hides the badge and keeps the icon.
     */
    public final void setCartCount(int update) {
        cartContainer.setVisibility(VISIBLE);
        if (update > 0) {
            cartCountText.setVisibility(VISIBLE);
            cartCountText.setText(String.valueOf(update));
        } else {
            cartCountText.setVisibility(GONE);
        }
    }

    /**
     * Hides the whole cart area, icon and badge together; a later setCartCount shows it again.
     */
    public final void hideCart() {
        cartContainer.setVisibility(GONE);
    }

    /**
     * This method displays main action layout
     * and hides action events layout
     */
    public final void showMainLayout() {
        actionEventsLayout.setVisibility(GONE);
        mainActionLayout.setVisibility(VISIBLE);
        // Closes any soft keyboard open on this view's window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching callback; points and cart check for a null
        // listener, while back, menu and close call it directly, so setListener must run before
        // those are tapped.
        switch (v.getId()) {
            case R.id.image_back:
                listener.onBackClick();
                break;
            case R.id.image_menu:
                listener.onMenuClick();
                break;
            case R.id.event_close:
                listener.onCloseClick();
                break;
            // A tap on the logo is received but does nothing.
            case R.id.bank_logo:

                break;
            case R.id.text_uesr_points:
                if (listener != null) {
                    listener.onPointsClick();
                }
                break;
            case R.id.image_cart:
                if (listener != null) {
                    listener.onCartClick();
                }
                break;

            default:
                break;
        }

    }
}
