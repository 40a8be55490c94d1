/*
 * Shows the Overview grid of jellies for the all category in a staggered list and reacts when the
 * user scrolls to its end. onCreateView builds the grid, rewinds the shared Overview cache cursor
 * if it had already advanced, loads one batch into a MultiTypeAdapter, then hides the slot's ad
 * before posting a banner. LoadMoreListener records the last visible positions on every scroll
 * and, once scrolling stops at the last item, preloads an ad and shows a snackbar whose OK button
 * shows that ad when it is ready.
 */
package com.oblatix.jellygallery.overview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.oblatix.jellygallery.ad.AdSlot;
import com.oblatix.jellygallery.analytics.AnalyticsEvent;
import com.oblatix.jellygallery.binding.OverviewLayoutBinding;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.JellyType;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.ad.AdManager;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.analytics.Analytics;
import com.oblatix.sdk.util.Logger;
import com.oblatix.sdk.multitype.BaseItemProvider;
import com.oblatix.sdk.multitype.TypeLinker;

import java.util.List;

public class OverviewFragment extends Fragment {

  private String paramOne;
  private String paramTwo;
  private OverviewHost host;

  private MultiTypeAdapter adapter = null;
  private StaggeredGridLayoutManager layoutManager = null;
  private OverviewLayoutBinding binding = null;
  private Snackbar endSnackbar = null;

  public OverviewFragment() {
  }

  /**
   * Stores both values in the arguments bundle so they come back with the fragment and are read
   * again in onCreate.
   */
  public static OverviewFragment newInstance(String param1, String param2) {
    OverviewFragment fragment = new OverviewFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = DataBindingUtil.inflate(inflater, R.layout.overview_layout, container, false);

    layoutManager = new StaggeredGridLayoutManager(AppConfig.columnCount, StaggeredGridLayoutManager.VERTICAL) {
      @Override
      public boolean supportsPredictiveItemAnimations() {
        return false;
      }
    };
    // With gap handling off, spans are rebalanced by hand through invalidateSpanAssignments
    // whenever the scroll state changes.
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    layoutManager.setAutoMeasureEnabled(true);
    binding.recyclerView.setHasFixedSize(true);

    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        layoutManager.invalidateSpanAssignments();
      }
    });

    PageGroup group = CategoryManager.getInstance().getAllCategory();
    JellyCache.Cursor cursor = JellyCache.getInstance(ViewMode.Overview).getCursor(group.getName());
    // A cursor that has already moved forward means the view is being rebuilt on the shared cache,
    // so it rewinds to startPos and the first batch is loaded again.
    if (cursor.forwardCount > 0) {
      cursor.moveTo(cursor.startPos);
      Logger.debug("意外！界面发生了重建，从开头显示数据！");
    }

    // Takes up to AppConfig.loadCount items, 150 by default, from the Overview cache; this list
    // becomes the adapter's data source.
    List<Jelly> adapterDataSource = JellyCache.getInstance(ViewMode.Overview).loadNext(AppConfig.loadCount, group);
    adapter = new MultiTypeAdapter(adapterDataSource, StaggeredGridLayoutManager.VERTICAL);
    adapter.register(Jelly.class).withBinders(new OverviewItemBinder(), new PlaceholderItemBinder())
        .withLinker(new TypeLinker<Jelly>() {
          @Override
          public Class<? extends BaseItemProvider<Jelly, ?>> linkFor(Jelly jelly) {
            if (jelly.getType() == JellyType.Normal) {
              return OverviewItemBinder.class;
            } else if (jelly.getType() == JellyType.PlaceHolder) {
              return PlaceholderItemBinder.class;
            } else {
              return OverviewItemBinder.class;
            }
          }
        });

    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.addOnScrollListener(new LoadMoreListener());

    // Hides any ad already in the slot, then posts the banner half a second later on the decor
    // view.
    AdManager.getInstance().dismissAd(AdSlot.OVERVIEW);
    scheduleAdBanner();
    return binding.getRoot();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // host stays null when the activity does not implement OverviewHost, and onDetach clears it
    // again.
    if (context instanceof OverviewHost) {
      host = (OverviewHost) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      paramOne = getArguments().getString("param1");
      paramTwo = getArguments().getString("param2");
    }
  }

  public OverviewLayoutBinding getBinding() {
    return binding;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    host = null;
  }

  private void scheduleAdBanner() {
    getActivity().getWindow().getDecorView().postDelayed(() -> {
      AppCompatActivity activity = (AppCompatActivity) getActivity();
      ImageUtils.showAdBanner(activity);
    }, 500L);
  }

  private class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * One entry per span; both stay null until the first onScrolled, and passing the old array
     * back lets the layout manager reuse it.
     */
    private int[] firstVisible = null;
    private int[] lastVisible = null;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      firstVisible = layoutManager.findFirstVisibleItemPositions(firstVisible);
      lastVisible = layoutManager.findLastVisibleItemPositions(lastVisible);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);

      // End handling runs only once scrolling settles, not on every scroll step.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (isAtEnd(lastVisible)) {
          AdManager.getInstance().loadAd(AdSlot.OVERVIEW, getActivity());

          Analytics.track(AnalyticsEvent.OverView_Scroll_Complete);

          // The snackbar is built once and reused, so each later arrival at the end just shows it
          // again until it is dismissed.
          if (endSnackbar == null) {
            endSnackbar = Snackbar.make(getActivity().getWindow().getDecorView(), R.string.overview_gallery_end_prompt, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, v -> {
                  // When no ad is ready the tap shows nothing; close and click on a shown ad are
                  // tracked as separate events.
                  if (AdManager.getInstance().isAdReady(AdSlot.OVERVIEW)) {
                    Analytics.track(AnalyticsEvent.OverView_AD_Show);
                    AdManager.getInstance().requestAd(AdSlot.OVERVIEW, new AdListener() {
                      @Override
                      public void onAdClosed() {
                        Analytics.track(AnalyticsEvent.OverView_AD_Close);
                      }

                      @Override
                      public void onAdClicked() {
                        Analytics.track(AnalyticsEvent.OverView_AD_Click);
                      }
                    });
                  }
                });
          }
          endSnackbar.show();
        }
      }
    }

    /**
     * Takes the largest last-visible position over all spans and compares it with the item count:
     * with two columns showing up to {148, 149} and 150 items, 149 + 1 = 150, so the end is
     * reached. A null array, before any scroll, gives false.
     */
    private boolean isAtEnd(int[] lastVisible) {
      boolean result = false;
      if (lastVisible != null) {
        int maxPosition = -1;
        for (int i = 0; i < lastVisible.length; i++) {
          maxPosition = Math.max(lastVisible[i], maxPosition);
        }
        if (maxPosition + 1 == adapter.getItemCount()) {
          result = true;
        }
      }

      return result;
    }
  }

  /**
   * Has no methods; onAttach only checks whether the activity implements it.
   */
  public interface OverviewHost {
  }
}
