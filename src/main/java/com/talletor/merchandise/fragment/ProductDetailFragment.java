/*
 * Shows one product passed in the arguments under PRODUCT_KEY (name, HTML description, price,
 * points, image) and lets the user add it to the cart. addProductToCart posts the request through
 * submitRequest when the user is logged in. Otherwise it hides this fragment under a sign-in
 * fragment and hands the pending request to a SignInRetryCallback. A request found in the
 * arguments under CART_DATA_KEY is posted once in onActivityCreated. A successful add response
 * opens a message dialog and fetches the cart count, which CountResponseListener writes into
 * MerchandiseKeys.CART_COUNT and the action bar.
 */
package com.talletor.merchandise.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.customviews.CustomActionBar;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.user.fragments.SignInFragment;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONObject;

/**
 * This fragment will show basic product details
 * NetworkImageView will be used to show images from Network in URL format
 */
public class ProductDetailFragment extends BaseFragment implements
        Response.Listener<CommonJsonObjectModel>, Response.ErrorListener {

    private TextView productNameView;
    private TextView priceView;
    private TextView descriptionView;
    private TextView pointsView;
    private Button checkoutButton;
    CustomActionBar actionBar;
    private RadioGroup sizeGroup;
    private NetworkImageView productImage;
    Button addToCartButton;
    /**
     * Holds getArguments() after onCreateView; addProductToCart replaces it with a new bundle
     * holding the cart request and product.
     */
    Bundle arguments;
    CommonMerchandiseModel merchandise;
    Products product;
    /**
     * Size labels parsed from the product's size string, with the first '#' piece dropped.
     */
    private ArrayList<String> sizeOptions;
    ArrayList<String> sizeLabels;
    String label;
    // prevents the pending cart request from being submitted more than once
    private boolean requestSent = false;
    private CommonRequest<CommonMerchandiseModel> request;
    MessageDialog messageDialog;
    private ImageLoader imageLoader;
    /**
     * Static, so every instance shares the container id last passed to newInstance;
     * addProductToCart adds the sign-in fragment into this container.
     */
    static int containerId;
    ApplicationDataModel userData;
    /**
     * Read from the saved session in onCreateView; addProductToCart uses it to choose between
     * posting the request and showing sign-in.
     */
    public boolean loggedIn = false;

    /**
     * Last cart count received by CountResponseListener; it is set to 0 when that response reports
     * failure.
     */
    int count = 0;

    /**
     * Call this method to use this fragment
     *
     * @param containerId id of the container the fragment is shown in
     */
    public static Fragment newInstance(int containerId) {

        ProductDetailFragment.containerId = containerId;
        return new ProductDetailFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must have been set before this runs, since getArguments() is dereferenced
        // directly; a missing key simply yields null and nothing is posted.
        request = (CommonRequest<CommonMerchandiseModel>) getArguments()
                .getSerializable(MerchandiseKeys.CART_DATA_KEY);

            if (request != null && !requestSent) {
                submitRequest(request);
                requestSent = true;
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_product_detail,
                container, false);

        addToCartButton = (Button) view.findViewById(R.id.btnAddToCart);
        checkoutButton = (Button) view.findViewById(R.id.btnCheckout);
        actionBar = (CustomActionBar)getActivity().findViewById(R.id.action_bar);
        view.findViewById(R.id.txtCategory);
        productNameView = (TextView) view.findViewById(R.id.txtProductName);
        productImage = (NetworkImageView) view.findViewById(R.id.imgProduct);
        priceView = (TextView) view.findViewById(R.id.txtRupees);
        pointsView = (TextView) view.findViewById(R.id.txtPoints);
        descriptionView = (TextView) view.findViewById(R.id.fullText);
        sizeGroup = (RadioGroup) view.findViewById(R.id.sizeGroup);

        //getting arguments
        arguments = getArguments();

        product = (Products) arguments.getSerializable(MerchandiseKeys.PRODUCT_KEY);
        // The product must be present in the arguments; a null product fails here on the first
        // dereference.
        descriptionView.setText(Html.fromHtml(product.getFullDescription()));

        // Prefixes the rupee sign with a space, so an RPI of 499 displays as "₹ 499".
        priceView.setText("\u20b9 " +
                String.valueOf(product.getRPI()));
        // Appends a points suffix, so 250 points displays as "250 Pts".
        pointsView.setText(String.valueOf(product.getRPI_Points()) + " Pts");
        actionBar = (CustomActionBar) getActivity().findViewById(R.id.action_bar);
        actionBar.setTitle(getString(R.string.merchandise_head));

        sizeOptions = new ArrayList<String>();
        sizeLabels = new ArrayList<String>();
        //splitting value of sizes to obtain proper value
        if (product.getSize() != null) {
            // Splits on '#' and skips index 0, so "#S#M" gives ["", "S", "M"] and sizeOptions
            // becomes [S, M]; a string with no '#' adds nothing.
            String[] vals = product.getSize().split("#");
            if (vals.length > 1) {
                for (int i = 1; i < vals.length; i++) {
                    sizeOptions.add(vals[i]);
                }
            }
        }

        //using prepared values to set image in NetworkImageView
        imageLoader = CommonApplication.getInstance().getImageLoader();

            // A null or empty image path shows the bundled stub image instead of starting a
            // network load.
            if (product.getImagePath() != null && product.getImagePath().length() > 0) {
                productImage.setImageUrl(product.getImagePath(), imageLoader);
            } else {
                productImage.setDefaultImageResId(R.drawable.merchandise_stub_image);
            }

        //setting retrieved values to views
        productNameView.setText(product.getProductName());


        // The session is obtained with this context before the static loadApplicationData reads
        // the saved user data.
        AppSession.getInstance(getContext());
        userData = AppSession.loadApplicationData();
        loggedIn = userData.isLogedin();

        //Showing count of items in cart, if user is logged in
        if (!loggedIn)
        ((TalletorActivity) getActivity()).resetActionBar();
        else {
            ((TalletorActivity) getActivity()).setActionBarState(MerchandiseKeys.CART_COUNT);
            ((OtpSessionActivity) getActivity()).updatePointsBar(actionBar);
        }

        UserLoginCheckClickListener userLoginCheckClickListener = new UserLoginCheckClickListener(this);
            addToCartButton.setOnClickListener(userLoginCheckClickListener);
        AddToCartClickListener addToCartClickListener = new AddToCartClickListener(this);
        checkoutButton.setOnClickListener(addToCartClickListener);

        //Making size window views to be visible according to if size variants are available
        sizeOptions = null;
        if (sizeOptions != null) {
            sizeGroup.setVisibility(View.VISIBLE);
            VariantSelectionListener vsl = new VariantSelectionListener(this);
            sizeGroup.setOnCheckedChangeListener(vsl);
            sizeLabels = sizeOptions;
            addSizeButtons();
        }

        return view;
    }

    /**
     * Passed to the success dialog shown in onResponse.
     */
    private View.OnClickListener dialogListener = new DialogDismissClickListener(this);


    @Override
    public void onResponse(CommonJsonObjectModel commonJsonObjectModel) {
        // Only a succeeded value of 1 counts as success; any other value shows the server message
        // as a toast and skips the count refresh.
        if (commonJsonObjectModel.getSucceeded() == 1) {
            Type type = new CommonMerchandiseTypeTokenTwo().getType();
            String path = ApiEndpoints.cartCountPath;
            // Posts an empty JSON body to the cart count endpoint; CountResponseListener handles
            // the reply separately from this fragment's own listener.
            CommonAPIRequestHelper.callPostRequest(path, type, new JSONObject(), new CountResponseListener(), getContext());
            getActivity();
            messageDialog = OtpSessionActivity.showErrorDialog(getActivity(), commonJsonObjectModel.getMessage(), dialogListener);
        } else
            AppUtils.showToast(commonJsonObjectModel.getMessage(), getContext());
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Re-enables the button that addProductToCart disabled before posting; the null check
        // skips this when no view has been created.
        if (addToCartButton != null) {
            addToCartButton.setClickable(true);
        }
        // getString needs an attached activity, so the toast is skipped once the fragment is
        // detached.
        if (getActivity() != null) {
            showToast(getString(R.string.error_text));
        }
    }

    View.OnClickListener viewClickListener = new DialogDismissListener(this);


    @Override
    public final void reset()
    {
        super.reset();
        // After the base reset, pops the top back stack entry, returning to the previous screen.
        getFragmentManager().popBackStack();
    }


    /**
     * Adds the product to the cart if the user is logged in,
     * otherwise shows the sign in screen and keeps the cart request for later
     */
    static void addProductToCart(ProductDetailFragment fragment) {
        // The cart model carries only the product id; it is wrapped in a CommonRequest both for
        // posting now and for the retry after sign-in.
        fragment.merchandise = new CommonMerchandiseModel();
        fragment.merchandise.setProductId(fragment.product.getProductId());
        CommonRequest<CommonMerchandiseModel> cartRequest = new CommonRequest<>(new CommonMerchandiseModel());
        cartRequest.setData(fragment.merchandise);
        if (fragment.loggedIn) {
            // The button is disabled before posting so repeated taps do not send duplicate cart
            // requests; a failed request, or closing the added dialog (DialogDismissClickListener),
            // enables it again.
            fragment.addToCartButton.setClickable(false);
            fragment.submitRequest(cartRequest);
            ((TalletorActivity) fragment.getActivity()).setActionBarState(MerchandiseKeys.CART_COUNT);
            ((OtpSessionActivity) fragment.getActivity()).updatePointsBar(fragment.actionBar);
            return;
        }
        Fragment detailFragment = newInstance(containerId);
        // Builds a new bundle with the pending cart request and product, the same keys
        // onActivityCreated and onCreateView read.
        fragment.arguments = new Bundle();
        fragment.arguments.putSerializable(MerchandiseKeys.CART_DATA_KEY, cartRequest);
        fragment.arguments.putSerializable(MerchandiseKeys.PRODUCT_KEY, fragment.product);
        detailFragment.setArguments(fragment.arguments);
        EventHelper.addSignInViewedEvent(fragment.getActivity(), "Merchandise");
        // Passes this fragment, the shared container id and a source tag to the sign-in screen.
        Fragment signInFragment = SignInFragment.newInstance(fragment, containerId, "productDetails");
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        // Adds sign-in over this fragment and hides this one rather than replacing it, so popping
        // the "SignInFragment" back stack entry shows this fragment again.
        transaction.add(containerId, signInFragment, "SignInFragment");
        transaction.hide(fragment);
        transaction.addToBackStack("SignInFragment");
        transaction.commit();
        ((TalletorActivity) fragment.getActivity()).resetActionBar();
        ((SignInFragment) signInFragment).setOnSignInListener(new SignInRetryCallback(fragment, cartRequest));
    }


    /**
     * Updates the cart item count shown in the action bar
     */
    final class CountResponseListener implements Response.Listener<CommonJsonObjectModel>,
            Response.ErrorListener {

        /**
         * Refers to the enclosing fragment instance, whose count field this listener updates.
         */
        private ProductDetailFragment fragment = ProductDetailFragment.this;
        /**
         * Errors are ignored, leaving the previous count and action bar unchanged.
         */
        @Override
        public final void onErrorResponse(VolleyError error) {
        }

        @Override
        public final void onResponse(CommonJsonObjectModel response) {
            if (response.getSucceeded() == 1) {
                // On success the response data is cast to CommonMerchandiseModel to read the
                // count.
                fragment.count = ((CommonMerchandiseModel) response.getData()).getCount();
            } else {
                fragment.count = 0;
            }
            // The count is written into the shared static CART_COUNT, so screens that call
            // setActionBarState(CART_COUNT), like onCreateView here, show the same number.
            MerchandiseKeys.CART_COUNT = fragment.count;
            ((TalletorActivity) fragment.getActivity()).setActionBarState(fragment.count);
        }

    }

    /**
     * Posts the cart request to the service
     */
    public final void submitRequest(CommonRequest<CommonMerchandiseModel> request) {
        // The type token gives the helper the generic response type used for the add-to-cart
        // reply.
        Type type = new CommonMerchandiseTypeToken().getType();
        String path = ApiEndpoints.addProductToCartPath;
        // This fragment is the listener, so the reply reaches onResponse or onErrorResponse above.
        CommonAPIRequestHelper.callPostRequest(path, type, request.getObject(), this, getContext());
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
    /**
     * Adds size radio buttons according to priduct size value
     */
    private void addSizeButtons() {
        RadioGroup.LayoutParams layoutParams;
        ViewGroup.LayoutParams filler;
        RadioButton tempButton;
        // Each label gets a radio button followed by a 2px wide divider view; ids are the loop
        // indexes 0..n-1, so a checked id maps back to its label's index.
        for (int i = 0; i < sizeLabels.size(); i++) {
            tempButton = new RadioButton(getActivity());
            tempButton.setId(i);
            tempButton.setBackgroundResource(R.drawable.null_selector);
            // Zero width with weight 1 splits the group's width equally between the buttons.
            layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            tempButton.setText(sizeLabels.get(i));
            tempButton.setGravity(Gravity.CENTER);
            tempButton.setPadding(10, 10, 10, 10);

            // An empty StateListDrawable removes the default radio circle, leaving only the text,
            // whose color follows the checked state through shirt_text_color.
            tempButton.setButtonDrawable(new StateListDrawable());
            sizeGroup.addView(tempButton, layoutParams);

            filler = new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
            View v = new View(getActivity());
            v.setLayoutParams(filler);
            tempButton.setTextColor(getResources().getColorStateList(R.color.shirt_text_color));
            sizeGroup.addView(v);
            // The first size is checked by default, so a selection always exists once buttons are
            // added.
            if (i == 0) {
                tempButton.setChecked(true);
            }
        }
    }

}
