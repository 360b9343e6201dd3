/*
 * Shows the house ad held by this dialog in a translucent, untitled window sized to the ad bitmap,
 * with the screen behind dimmed. The HouseAdView built in onCreate receives this dialog so that
 * taps can dismiss it.
 */
package com.garlevel.adssdk.housead;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garlevel.adssdk.HouseAd;
import com.garlevel.adssdk.HouseAdView;

public class HouseAdDialog extends Dialog {
    HouseAdView adView;
    /**
     * One ad per dialog; fill it through getHouseAd before the dialog is first shown.
     */
    private HouseAd houseAd = new HouseAd();
    public HouseAdDialog(Context context) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
    }

    public HouseAd getHouseAd() {
        return houseAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        adView = new HouseAdView(getContext(), houseAd, this);

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layout.addView(adView, layoutparams);
        setContentView(layout);

        // Needs a loaded bitmap by the time onCreate runs on first show; the window takes that
        // bitmap's pixel width and height.
        getWindow().setLayout(houseAd.getLoadedImage().getWidth(), houseAd.getLoadedImage().getHeight());

        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


}
