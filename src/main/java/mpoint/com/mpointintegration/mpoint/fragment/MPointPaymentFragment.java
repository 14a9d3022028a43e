/*
 * Splits the points to be redeemed into the part covered by the member's available points and a
 * remainder, shows both as rupee values, and saves the booking. initialize reads the arguments,
 * runs the split, and wires the save and back listeners. callSaveBooking posts the figures, and
 * onResponse, on success, passes the booking id and points to the shared next intent and finishes
 * the activity. RemainingPoints is written by the split and read by callSaveBooking, so the split
 * must run first.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;

import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.MPointBaseFragment;
import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.mpoint.SaveBookingResponseModel;
import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;
import mpoint.com.mpointintegration.mpoint.model.SaveBookingRequestModel;
import mpoint.com.mpointintegration.networking.CommonJsonObjectModel;
import mpoint.com.mpointintegration.networking.CommonRequest;
import mpoint.com.mpointintegration.networking.MPointAPIRequestHelper;

public class MPointPaymentFragment extends MPointBaseFragment implements Response.ErrorListener, Response.Listener<CommonJsonObjectModel<SaveBookingResponseModel>> {
    LinearLayout llRemainingPoint;
    EditText etAvailablePoints, etRemainingPoints;
    ImageButton btnBack;
    Button btnGenerateMPoint;
    Double PointToBeRedeemed;
    /**
     * Stays 0.0 when the arguments mark reward points as editable, so the whole amount then counts
     * as remaining.
     */
    Double AvailablePoints = 0.0;
    Double RemainingPoints=0.0;
    MPointActivity acitivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mpoint_payment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialize();
    }

    private void initialize() {
        btnGenerateMPoint = (Button) getView().findViewById(R.id.btnGenerateMPoint);
        etAvailablePoints = (EditText) getView().findViewById(R.id.etAvailableAmount);
        etRemainingPoints = (EditText) getView().findViewById(R.id.etRemainingAmount);

        llRemainingPoint = (LinearLayout) getView().findViewById(R.id.llRemainingPoint);

        Bundle args = getArguments();
        // Bundle.getDouble returns 0.0 when the key is absent.
        PointToBeRedeemed = args.getDouble("PointsToBeRedeemed");

        // Example: 400 points with the editable flag set leave AvailablePoints at 0.0, so the
        // split puts all 400 points in the remainder.
        if (!args.getBoolean("isRewardsPointEditable")) {
            AvailablePoints = args.getDouble("AvailableAmount");

        }

        btnBack = (ImageButton) getActivity().findViewById(R.id.btnBack);
        acitivity = (MPointActivity) getActivity();

        callPointSeparationLogic(PointToBeRedeemed);

        btnGenerateMPoint.setOnClickListener(new MPointPaymentSaveClickListener(this));

        if (!isPartialPayment()) {
            llRemainingPoint.setVisibility(View.GONE);
        } else {
            llRemainingPoint.setVisibility(View.VISIBLE);
        }

        btnBack.setOnClickListener(new MPointPaymentBackClickListener(this));
    }

    /**
     * memPts comes from the text of the available field, which holds the rupee value written by
     * the split, so the user's edits there are sent as they stand. mPointAmt is the total points
     * times POINT_RATIO minus the fixed point service charge: with a ratio of 0.5 and a charge of
     * 10, 400 points give 190.
     */
    final void callSaveBooking() {
        Type type = new SaveBookingTypeToken().getType();

        CommonRequest<SaveBookingRequestModel> model = new CommonRequest<>(new SaveBookingRequestModel());
        model.getData().setMemPts(Double.parseDouble(etAvailablePoints.getText().toString()));
        model.getData().setmPointAmt(PointToBeRedeemed * MPointConstants.POINT_RATIO - MPointConstants.MEMBER_POINT_SERVICE_CHARGE);

        // RemainingPoints is positive only after the split found a shortfall; otherwise no cash
        // part is sent.
        if (RemainingPoints > 0) {
            model.getData().setMemCash(RemainingPoints * MPointConstants.POINT_RATIO);
        }else {
            model.getData().setMemCash(0.0);
        }
        MPointAPIRequestHelper.callPostRequest("/MPoint/SaveMPointBookingData", type, model.getObject(), this, getContext());
    }

    @Override
    public void onResponse(CommonJsonObjectModel<SaveBookingResponseModel> response) {
        // Any other status leaves the screen as it is without a message.
        if (response.getSucceeded() == MPointConstants.SUCCEEDED.intValue()) {
            Bundle bundle = new Bundle();
            bundle.putString("BookingType", "MPointBooking");
            bundle.putInt("BookingId", response.getData().getBookingId());
            bundle.putDouble("RequiredPoint", PointToBeRedeemed);
            MPointUtils.nextIntentz.putExtra("Data", bundle);
            MPointUtils.nextIntentz.putExtra("MPoint", true);
            startActivity(MPointUtils.nextIntentz);
            getActivity().finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The callback can arrive after the fragment is detached, and the Toast needs a live
        // activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Unable to save booking. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Example with AvailablePoints 300: redeeming 500 shows 300 times the ratio as available and
     * sets RemainingPoints to 200, shown times the ratio. Redeeming 200 shows 200 times the ratio
     * and "0", and RemainingPoints keeps its earlier value, 0.0 at first.
     */
    private void callPointSeparationLogic(Double PointsTobeRedeemed) {
        // Separate point and amount.
        if (PointsTobeRedeemed > AvailablePoints) {
            etAvailablePoints.setText("" + (AvailablePoints*MPointConstants.POINT_RATIO));

            RemainingPoints =  PointsTobeRedeemed - AvailablePoints;
            etRemainingPoints.setText("" + (RemainingPoints*MPointConstants.POINT_RATIO));

        } else if (PointsTobeRedeemed <= AvailablePoints) {
            etAvailablePoints.setText("" + (PointsTobeRedeemed*MPointConstants.POINT_RATIO));
            etRemainingPoints.setText("" + "0");
        }
    }


}
