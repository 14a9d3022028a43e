package mpoint.com.mpointintegration.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talletor.common.model.ActionBarSetting;

/**
 * The mPoint action bar view. Its click listeners forward to listner, which the host implements.
 */
public class CustomActionBar extends LinearLayout {

    ActionBarListner listner;

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ActionBarListner {
        void onBackIconClick();

        void onUserPointClick();

        void onCancelSearch();

        ActionBarSetting getActionBarSetting();

        void onMenuClick();

        void onSearchClick();
    }
}
