/*
 * Supplies the item view for each photo in the flat gallery's MultiTypeAdapter. Each view is sized
 * and spaced by the shared ItemSpacingHelper and styled as a card or a flush full-screen page
 * according to the display-mode setting. JellyLoader fills in the image. Tapping an item toggles
 * the activity's floating action menu, which is why the adapter holds the activity's layout
 * binding.
 */
package com.oblatix.jellygallery.flat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.oblatix.jellygallery.ad.AdSlot;
import com.oblatix.jellygallery.binding.FlatListItemBinding;
import com.oblatix.jellygallery.binding.FlatLayoutBinding;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.flat.lib.ItemSpacingHelper;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.sdk.ad.AdManager;
import com.oblatix.sdk.config.Configuration;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.BindingViewHolder;
import com.oblatix.sdk.util.CommonUtils;

public class FlatAdapter extends BindingItemProvider {
    /**
     * Read once when the adapter is constructed; a later change to the display-mode setting
     * applies only to a new adapter.
     */
    private boolean isFullScreen = Configuration.getInstance().readString("setting_photo_display_mode").equals("photo_display_mode_full_screen");
    private FlatLayoutBinding binding = null;
    private ItemSpacingHelper spacingHelper = null;

    public FlatAdapter(FlatLayoutBinding binding, ItemSpacingHelper spacingHelper) {
        this.binding = binding;
        this.spacingHelper = spacingHelper;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.flat_list_item;
    }
    @Override
    protected BindingViewHolder<FlatListItemBinding> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        BindingViewHolder<FlatListItemBinding> holder =  super.createViewHolder(inflater, parent);
        // The width is set once at creation, so every recycled holder keeps it; spacing depends on
        // position and is applied on each bind instead.
        spacingHelper.setItemWidth(parent, holder.itemView);
        return holder;
    }
    @Override
    protected int getVariableId() {
        return 4;
    }
    @Override
    protected void bindItem(BindingViewHolder holder, Object item) {
        bindJelly(holder,(Jelly)item);
    }

    protected void bindJelly(BindingViewHolder<FlatListItemBinding> holder, Jelly jelly) {
        FlatListItemBinding binding = holder.getBinding();
        Context context = binding.getRoot().getContext();
        // Spacing is recomputed on every bind from the holder's adapter position and the item
        // count, because a recycled view can land at a different position.
        spacingHelper.applyItemSpacing(binding.getRoot(), holder.getAdapterPosition(), getAdapter().getItemCount());

        // Full-screen mode removes elevation, corner radius and compat padding, so photos sit edge
        // to edge; card mode uses 6 dp elevation, up to 12 dp, with 8 dp corners.
        binding.cardView.setCardElevation(isFullScreen ? 0 : CommonUtils.dpToPx(6));
        binding.cardView.setMaxCardElevation(isFullScreen ? 0 : CommonUtils.dpToPx(12));
        binding.cardView.setRadius(isFullScreen ? 0 : CommonUtils.dpToPx(8));
        binding.cardView.setUseCompatPadding(!isFullScreen);

        JellyLoader.display(context, ViewMode.Flat, JellyFileType.getPreferred(), jelly, binding.photoIv);

        // Inside the listener, this.binding is the activity layout while the local binding is the
        // item's. Showing the menu also preloads the wallpaper ad.
        binding.getRoot().setOnClickListener((view) -> {
            if (this.binding.actionMenu.isMenuButtonHidden()) {
                this.binding.actionMenu.showMenuButton(true);
                AdManager.getInstance().loadAd(AdSlot.WALLPAPER,context);
            } else {
                this.binding.actionMenu.hideMenuButton(true);
            }
        });
    }


}
