/*
 * Binds a jelly into an overview list cell: it loads the jelly's image into photoIv and, on tap,
 * prepares the Flat cache at that jelly before opening FlatActivity. PlaceholderItemBinder extends
 * it, so placeholder cells get the same behaviour.
 */
package com.oblatix.jellygallery.overview;

import android.content.Context;
import android.content.Intent;

import com.oblatix.jellygallery.binding.OverviewListItemBinding;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.flat.FlatActivity;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.BindingViewHolder;

public class OverviewItemBinder extends BindingItemProvider<Jelly, OverviewListItemBinding> {

  @Override
  protected void bindItem(BindingViewHolder<OverviewListItemBinding> holder, Jelly jelly) {
    super.bindItem(holder, jelly);

    OverviewListItemBinding itemBinding = holder.getBinding();
    Context context = itemBinding.getRoot().getContext();
    // Passes ViewMode.Overview and the default file type for every cell.
    JellyLoader.display(context, ViewMode.Overview, JellyFileType.getDefault(), jelly, itemBinding.photoIv);
    itemBinding.getRoot().setOnClickListener(v -> {
      // Looked up on each tap rather than at bind time, so it reflects the category held when the
      // user clicks.
      PageGroup category = CategoryManager.getInstance().getAllCategory();
      // Both are built from the same index, so the Flat cache begins as a window at the
      // clicked jelly within the "all" category only.
      JellyCache.Cursor overviewCursor = JellyCache.Cursor.ofIndex(ImageUtils.parsePageIndex(category, jelly.getJellyId()));
      JellyCache.Cursor flatCursor = JellyCache.Cursor.ofIndex(ImageUtils.parsePageIndex(category, jelly.getJellyId()));
      // The reset happens before startActivity, so FlatActivity opens on a Flat cache already
      // positioned at the tapped jelly.
      JellyCache.getInstance(ViewMode.Flat).reset(overviewCursor, flatCursor, new PageGroup[]{category});

      context.startActivity(new Intent(context, FlatActivity.class));
    });
  }

  @Override
  protected int getVariableId() {
    return 4;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.overview_list_item;
  }
}
