/*
 * Loads the point-expiry schedule once the view exists and shows it as a list, newest reply
 * entries last becoming first. It also shows the sum of all listed points in a bottom bar. An
 * empty or missing list shows a "No Record Found." message and a 0.00 total, and a failed call
 * shows the server message as a toast.
 */
package com.talletor.account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.account.adapter.ExpiryListAdapter;
import com.talletor.account.models.CommonAccuralNExpiryModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class ExpiredPointFragment extends BaseFragment implements Response.Listener<Object>, Response.ErrorListener {
    private ListView listView;
    private ExpiryListAdapter adapter;
    private TextView totalPointsView, emptyView;
    private LinearLayout bottomLayout;
    private Double totalPoints = 0.0;

    @Override
    public void onResponse(Object response) {
        CommonJsonObjectModel obj = (CommonJsonObjectModel) response;
        if (obj.getSucceeded() == 1) {
            // The list must be non-null and non-empty, and the fragment must still be attached,
            // because the adapter is built with the activity.
            if (((BaseResponseModel) obj.getData()).getList() != null
                    && ((BaseResponseModel) obj.getData()).getList().size() > 0 && getActivity() != null) {
                ArrayList<CommonAccuralNExpiryModel> expiryModels = new ArrayList<>();
                expiryModels = ((BaseResponseModel) obj.getData()).getList();
                // Reversing in place also reorders the list the loop below reads. That does not
                // change the sum.
                Collections.reverse(expiryModels);
                adapter = new ExpiryListAdapter(getActivity(), expiryModels);
                if (listView != null) {
                    listView.setAdapter(adapter);
                }

                bottomLayout.setVisibility(View.VISIBLE);

                // Adds into the field, which is reset to 0.0 for each response.
                totalPoints = 0.0;
                // Example: entries with 10.5 and 4.25 points give a total of 14.75.
                for (int i = 0; i < ((BaseResponseModel) obj.getData()).getList().size(); i++) {
                    totalPoints = totalPoints + ((CommonAccuralNExpiryModel) ((BaseResponseModel) obj.getData())
                            .getList().get(i)).getPoints();
                }

                totalPointsView.setText("" + AppUtils.formatDecimal(totalPoints, "#.##"));
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // The empty case sets the total text and swaps the list for the message, and
                // leaves bottomLayout's visibility as it was.
                totalPointsView.setText("0.00");
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No Record Found.");
            }
        } else {
            AppUtils.showToast(obj.getMessage(), (Context) getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expired_point, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        totalPointsView = (TextView) getView().findViewById(R.id.tvTotalExpiredPoints);
        listView = (ListView) getView().findViewById(R.id.lvExpiryLst);
        emptyView = (TextView) getView().findViewById(R.id.emptyExpiryLst);
        bottomLayout = (LinearLayout) getView().findViewById(R.id.bottom_layout);
        try {
            Type type = new AccuralNExpiryResponseTypeToken().getType();
            JSONObject req = new JSONObject();
            // The request body is an empty JSON object, so no paging or filters are sent and the
            // whole schedule comes back in one reply.
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.pointExpirySchedulePath,
                    type, req, this, getContext());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
