/*
 * Shows one category's recharge plans as a list. The plan list arrives as a serializable argument
 * under "recharePlansList" and is wrapped in a RechargePlanAdapter. Taps on its rows go to a
 * PlanItemClickListener, which returns the chosen plan to the activity.
 */
package com.talletor.recharge.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bobrewardz.R;
import com.talletor.recharge.model.Plans;

import java.util.ArrayList;

public class RechargePlanListFragment extends Fragment {

    private Context context;

    @Override
    public Context getContext() {
        // A context injected through setContext takes precedence. Without one, the fragment falls
        // back to the context it is attached to.
        return context != null ? context : super.getContext();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_plan_list, null);
        ListView listView = (ListView) view.findViewById(R.id.list_recharge_plans);
        ArrayList<Plans> plans = (ArrayList<Plans>) getArguments().getSerializable("recharePlansList");
        RechargePlanAdapter rechargePlanAdapter = new RechargePlanAdapter(getContext(), plans);
        listView.setAdapter(rechargePlanAdapter);
        listView.setOnItemClickListener(new PlanItemClickListener(this, rechargePlanAdapter));
        return view;
    }
}
