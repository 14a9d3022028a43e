/*
 * Turns a tap on a plan row into the result of the hosting activity. The tapped plan's value goes
 * back as "rechargeAmount", and its full description and validity, joined by a pipe, go back as
 * "rechargeplan". The activity then finishes.
 */
package com.talletor.recharge.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talletor.recharge.model.Plans;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {
    private RechargePlanAdapter adapter;
    private Plans selectedPlan;
    private RechargePlanListFragment fragment;

    PlanItemClickListener(RechargePlanListFragment fragment, RechargePlanAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPlan = adapter.getItem(position);
        String amountValue = selectedPlan.getValue();
        Intent resultIntent = new Intent();
        Log.e("KK", amountValue);
        resultIntent.putExtra("rechargeAmount", amountValue);
        // Example: description "Talktime pack" with validity "30 days" is sent as "Talktime
        // pack|30 days", which the receiving screen keeps as the plan text.
        resultIntent.putExtra("rechargeplan", selectedPlan.getFullDescription() + "|" + selectedPlan.getValidity());
        //set the result and return from the activity.
        fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        fragment.getActivity().finish();
    }
}
