package com.rendabex.sdk;

import android.view.View;

import cn.domob.android.ads.DomobAdView;

public final class AdVisibilityTask implements Runnable {
    private DomobAdView adView;
    
    public AdVisibilityTask(DomobAdView domobAdView) {
        this.adView = domobAdView;
    }

    @Override
    public final void run() {
        if (this.adView != null) {
            // Hides the view if either AdUtil check fails; when a_13 is false it shows it.
            if (DomobAdView.a_4(this.adView).a_13()) {
                if (!AdUtil.isAdAllowed(DomobAdView.a_3(this.adView)) || !AdUtil.isAdEnabled(DomobAdView.a_3(this.adView))) {
                    this.adView.setVisibility(View.GONE);
                }
            } else {
                this.adView.setVisibility(View.VISIBLE);
            }
        }
    }
}
