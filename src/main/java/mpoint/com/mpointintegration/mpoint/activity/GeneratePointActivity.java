/*
 * Shows a generated mPoint: its QR code, date, time, reference number and amount, plus a countdown
 * to its expiry. There are two paths. If the intent flags a call from transaction history, the
 * details come from a serialized model in the intent. Otherwise the panels stay hidden until a
 * POST to /MPoint/GetMPointDetails with the BookingId extra returns a succeeded response. Both
 * paths end in setMPointDetails, which starts a CountDownTimer. onDestroy cancels that timer.
 */
package mpoint.com.mpointintegration.mpoint.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.MPointBaseActivity;
import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.mpoint.model.MPointDetailRequestModel;
import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;
import mpoint.com.mpointintegration.networking.CommonJsonObjectModel;
import mpoint.com.mpointintegration.networking.CommonRequest;
import mpoint.com.mpointintegration.networking.MPointAPIRequestHelper;

/**
 * The activity is its own Volley success and error listener; callGetMPointDetails passes this for
 * both.
 */
public class GeneratePointActivity extends MPointBaseActivity implements Response.Listener<CommonJsonObjectModel<MPointDetailModel>>, Response.ErrorListener {
    Button btn_thanks;
    ImageView iv_QRCode;
    TextView tv_date;
    TextView tv_time;
    TextView tv_referenceNo;
    TextView tv_timeLeft;
    TextView tv_amount;
    CounterCustom counter;
    private ImageButton btnBack;
    /**
     * Holds the BookingId extra once initview runs. It is null if the extra is absent, and "" +
     * value then sends the text "null".
     */
    public String value="";
    private LinearLayout ll_top,ll_bottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of the QR code and hides the window content in the
        // recent-apps screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.generate_mpoint_activity);
        initview();
    }

    private void initview() {

        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
        tv_timeLeft = (TextView) findViewById(R.id.tv_timeLeft);
        tv_referenceNo = (TextView) findViewById(R.id.tv_referenceNo);
        iv_QRCode = (ImageView) findViewById(R.id.iv_QRCode);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        btn_thanks = (Button) findViewById(R.id.btn_thanks);
        tv_amount = (TextView) findViewById(R.id.tv_amount);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.max_red)));
        actionBar.setHomeAsUpIndicator(R.drawable.back_icon);
        actionBar.setIcon(R.drawable.back_icon);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar);
        // The title view and back button live in the custom action bar layout set just above. They
        // are found by resource name, which only works after setCustomView has inflated that
        // layout.
        TextView tv = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        tv.setText("mPoint");
        btnBack = (ImageButton) findViewById(getResources().getIdentifier("btnBack", "id", getPackageName()));
        value = getIntent().getStringExtra("BookingId");

        btn_thanks.setOnClickListener(new ThanksClickListener(GeneratePointActivity.this));
        btnBack.setOnClickListener(new BackClickListener(GeneratePointActivity.this));
        // History entries already carry the full model, so no request is made and the panels are
        // shown at once.
        if (getIntent().getBooleanExtra("isFromTransactionHistory",false)){
            setMPointDetails((MPointDetailModel) getIntent().getSerializableExtra("MPointDetail"));
            ll_top.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the top panel's space in the layout, while GONE removes the bottom
            // panel. Both become VISIBLE in onResponse.
            ll_top.setVisibility(View.INVISIBLE);
            ll_bottom.setVisibility(View.GONE);
            callGetMPointDetails();
        }
    }

    private void callGetMPointDetails() {
        // The TypeToken subclass keeps the generic type CommonJsonObjectModel<MPointDetailModel>
        // at runtime, so the JSON response can be parsed into it.
        Type tokenType = new MPointDetailTypeToken().getType();
        CommonRequest<MPointDetailRequestModel> commonRequest = new CommonRequest<>(new MPointDetailRequestModel());
        commonRequest.getData().setValue("" + value);
        MPointAPIRequestHelper.callPostRequest("/MPoint/GetMPointDetails", tokenType, commonRequest.getObject(), this, this);
    }

    @Override
    public void onResponse(CommonJsonObjectModel<MPointDetailModel> response) {
        // Only a succeeded response fills and shows the panels. Any other status leaves them
        // hidden with no message.
        if (response.getSucceeded() == MPointConstants.SUCCEEDED) {
            setMPointDetails(response.getData());
            ll_top.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    private void setMPointDetails(MPointDetailModel data) {
        iv_QRCode.setImageBitmap(MPointUtils.createQrCode(data.getMPointCode(), getApplicationContext()));
        // The same generation date is formatted twice, once as a date and once as a 24-hour time.
        tv_date.setText(MPointUtils.getDate("dd MMM yyyy", data.getMPointGenerationDate()));
        tv_time.setText(MPointUtils.getDate("HH:mm", data.getMPointGenerationDate()));
        tv_referenceNo.setText("" + data.getRefNo());
        tv_amount.setText("" + "\u20B9" + data.getmPointAmt());
        setTime(data);
    }

    private void setTime(MPointDetailModel data) {
        String serverDateTime = data.getCurrentDateTime();
        String expiryDateTime = data.getMPointExpirationDate();
        // Both timestamps are parsed with one zone-less pattern in the device's default zone, so
        // the difference does not depend on the zone. Because it uses the server's current time
        // rather than the device clock, a wrong phone clock does not shift the countdown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date expiryDate = format.parse(expiryDateTime);
            Date serverDate = format.parse(serverDateTime);
            // For example, an expiry of 10:15:00 and a server time of 10:00:00 give 900000 ms. The
            // timer then ticks every 1000 ms for 15 minutes. If the difference is zero or
            // negative, CountDownTimer calls onFinish straight away.
            long diff = expiryDate.getTime() - serverDate.getTime();
            Log.e("kkk-",String.valueOf(diff));
            counter = new CounterCustom(diff, 1000);
            counter.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only network or HTTP errors reach here. A response that does not succeed goes to
        // onResponse and shows nothing.
        Toast.makeText(GeneratePointActivity.this, "Unable to fetch mPoint details. Please try again.", Toast.LENGTH_LONG).show();
    }

    /**
     * An inner (non-static) class, so its callbacks can update this activity's views and show the
     * expiry dialog on it.
     */
    public class CounterCustom extends CountDownTimer {

        public CounterCustom(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick renders the remaining milliseconds through MPointUtils.formatTime.
            tv_timeLeft.setText(MPointUtils.formatTime(millisUntilFinished) + " minutes to expire");
        }

        @Override
        public void onFinish() {
            tv_timeLeft.setText("0 minutes to expire");
            // At expiry the label is forced to zero and the expired-mPoint dialog is shown on this
            // activity.
            MPointUtils.showErrorMPointFinish("mPoint is expired!", GeneratePointActivity.this, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // counter is null when no timer started, for example while the request is pending, after
        // it failed, or after a parse error. Cancelling stops ticks from touching a destroyed
        // activity.
        if (counter != null) {
            counter.cancel();
        }
    }

}
