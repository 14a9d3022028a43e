/*
 * Base fragment that remembers a container view id for fragment swaps, retains its instance across
 * configuration changes and offers toast and string helpers. Both replace methods animate the swap
 * and place the new fragment into containerId, so that id must be set first.
 */
package com.talletor.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;

public class BaseFragment extends Fragment {

	/**
	 * Boxed and null until setContainerId runs; replace unboxes it, so a null value throws there.
	 */
	private Integer containerId;

	public final Integer getContainerId() {
		return containerId;
	}

	public final void setContainerId(Integer containerId) {
		this.containerId = containerId;
	}

	public void showToast(String message){
		try {
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
		}catch (Exception e){
			// Any failure while making or showing the toast is printed and swallowed, so callers
			// never see it.
			e.printStackTrace();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object, with its containerId, alive through configuration changes such as
		// rotation.
		setRetainInstance(true);

	}
	public final String getResourceString(int resourceId) {
		return getResources().getString(resourceId);
	}

	public void reset(){

	}

	public void replaceFragment(Fragment fragment){
		FragmentManager fragmentManager=getFragmentManager();
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(containerId, fragment);
		fragmentTransaction.commit();

	}
	public final void replaceFragmentInActivity(Fragment fragment,Activity activity,String tag){
		// The activity must be an OtpSessionActivity, or the cast throws ClassCastException.
		FragmentManager fragmentManager=((OtpSessionActivity)activity).getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		// An empty tag skips the back stack, so Back will not return to the replaced fragment; a
		// null tag does not equal "" and is added with a null name.
		if(!"".equals(tag)){
			fragmentTransaction.addToBackStack(tag);
		}
		fragmentTransaction.replace(containerId, fragment);
		fragmentTransaction.commit();

	}
}
