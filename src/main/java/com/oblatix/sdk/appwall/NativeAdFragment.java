package com.oblatix.sdk.appwall;

import android.os.Bundle;
import android.support.v7.widget.CardView;

import com.oblatix.sdk.R;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Shows four native express ads, loaded one after another rather than all at once.
 */
public class NativeAdFragment extends AppListFragment {

    private void setupAdSizes() {
        // Posted so it runs after layout, when the card has a measured width.
        binding.recyclerView.post(new Runnable() {

            @Override
            public void run() {
                // Size each ad to the inner width of the card, in dp.
                final float scale = getResources().getDisplayMetrics().density;
                CardView cardView = (CardView) binding.recyclerView.findViewById(R.id.ad_card_view);
                // Converts the card's inner width to dp and subtracts 1. For example, a 1080px
                // card with 24px padding on each side at density 3.0 gives 1032/3 - 1 = 343. The
                // card is looked up inside the list, so an ad row must already be laid out.
                int adWidth = (int) ((cardView.getWidth() - cardView.getPaddingLeft()- cardView.getPaddingRight()) / scale) - 1;
                // Expects the first four items to be the ad views from createAdViews.
                for (int i = 0; i < 4; i++) {
                    NativeExpressAdView adView = (NativeExpressAdView) items.get(i);
                    adView.setAdSize(new AdSize(adWidth, 150));
                    adView.setAdUnitId(AppContext.adUnitId);
                }
                loadAdAt(0);
            }
        });
    }

    private void createAdViews() {
        for (int i = 0; i < 4; i++) {
            NativeExpressAdView adView = new NativeExpressAdView(getActivity());
            items.add(adView);
        }
    }

    /**
     * Each success or failure moves on to index + 1. The chain ends once index reaches
     * items.size(). A non-ad item throws ClassCastException.
     */
    private void loadAdAt(final int index) {
        if (index < items.size()) {
            Object item = items.get(index);
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"+ " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call
                    // loadAdAt to try to load the next ad in the items list.
                    Logger.error("NativeAd加载失败！errorCode = " + errorCode);
                    loadAdAt(index + 1);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.info("NativeAd加载成功！");
                    // The previous Native Express ad loaded successfully, call
                    // this method again to load the next ad in the items list.
                    loadAdAt(index + 1);
                }
            });
            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().addTestDevice(AppContext.testDeviceId).build());
        }
    }


    @Override
    protected void registerBinders() {
        adapter.register(NativeExpressAdView.class, new NativeAdViewBinder());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing first keeps the count at four when this runs again.
        items.clear(); // Remove old ads.
        createAdViews();
        setupAdSizes();
    }
}
