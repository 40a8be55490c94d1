// The app's own data-binding mapper (project code, not a stub): what data binding generates for the app.
// It maps each binding layout to its binding class, and a root tag "layout/<name>_0" to the layout id.
package android.databinding;

import android.view.View;

import com.oblatix.jellygallery.binding.ActivitySettingBinding;
import com.oblatix.jellygallery.binding.FlatLayoutBinding;
import com.oblatix.jellygallery.binding.FlatListItemBinding;
import com.oblatix.jellygallery.binding.HeaderLayoutCommonBinding;
import com.oblatix.jellygallery.binding.HomeLayoutBinding;
import com.oblatix.jellygallery.binding.HomeNavHeaderBinding;
import com.oblatix.jellygallery.binding.OverviewLayoutBinding;
import com.oblatix.jellygallery.binding.OverviewListItemBinding;
import com.oblatix.jellygallery.binding.PuzzleHintPopupBinding;
import com.oblatix.jellygallery.binding.PuzzleLayoutBinding;
import com.oblatix.jellygallery.binding.SplashLayoutBinding;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.sdk.databinding.AppWallActivityBinding;
import com.oblatix.sdk.databinding.DialogItemSingleChoiceBinding;
import com.oblatix.sdk.databinding.DialogSingleChoiceBinding;
import com.oblatix.sdk.databinding.FragmentBaseAppBinding;
import com.oblatix.sdk.databinding.ItemCommonBinding;
import com.oblatix.sdk.databinding.ItemFamilyAppBinding;
import com.oblatix.sdk.databinding.ItemNativeAdAppBinding;
import com.oblatix.sdk.databinding.ItemSectionTitleBinding;
import com.oblatix.sdk.databinding.MultitypeTemplateItemBinding;

/**
 * Two lookups over the same twenty layouts: getLayoutId turns a binding root tag into a layout id,
 * and getDataBinder turns a layout id into the matching generated binding. The eleven app layouts
 * come first, then the nine SDK layouts. The two lists must stay in step. A layout added to only
 * one method either has its tag resolve with no binding made, or has a binding that no tag ever
 * leads to.
 */
public class DataBinderMapper {

    /** The binding for a view inflated from layoutId (each bind checks the root tag); null for a layout without binding. */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Checks run top to bottom and the first equal id wins. The view and component go
        // unchanged to the binding's static bind.
        if (layoutId == R.layout.activity_setting) return ActivitySettingBinding.bind(view, component);
        if (layoutId == R.layout.flat_layout) return FlatLayoutBinding.bind(view, component);
        if (layoutId == R.layout.flat_list_item) return FlatListItemBinding.bind(view, component);
        if (layoutId == R.layout.header_layout_common) return HeaderLayoutCommonBinding.bind(view, component);
        if (layoutId == R.layout.home_layout) return HomeLayoutBinding.bind(view, component);
        if (layoutId == R.layout.home_nav_header) return HomeNavHeaderBinding.bind(view, component);
        if (layoutId == R.layout.overview_layout) return OverviewLayoutBinding.bind(view, component);
        if (layoutId == R.layout.overview_list_item) return OverviewListItemBinding.bind(view, component);
        if (layoutId == R.layout.puzzle_hint_popup) return PuzzleHintPopupBinding.bind(view, component);
        if (layoutId == R.layout.puzzle_layout) return PuzzleLayoutBinding.bind(view, component);
        if (layoutId == R.layout.splash_layout) return SplashLayoutBinding.bind(view, component);
        // The SDK's layouts are looked up through the app's R class, which also holds the ids of
        // resources merged in from library modules; their bindings live in the SDK's own package.
        if (layoutId == R.layout.activity_app_wall) return AppWallActivityBinding.bind(view, component);
        if (layoutId == R.layout.dialog_item_single_choice) return DialogItemSingleChoiceBinding.bind(view, component);
        if (layoutId == R.layout.dialog_single_choice) return DialogSingleChoiceBinding.bind(view, component);
        if (layoutId == R.layout.fragment_base_app) return FragmentBaseAppBinding.bind(view, component);
        if (layoutId == R.layout.item_common) return ItemCommonBinding.bind(view, component);
        if (layoutId == R.layout.item_family_app) return ItemFamilyAppBinding.bind(view, component);
        if (layoutId == R.layout.item_native_ad_app) return ItemNativeAdAppBinding.bind(view, component);
        if (layoutId == R.layout.item_section_title) return ItemSectionTitleBinding.bind(view, component);
        if (layoutId == R.layout.multitype_template_item) return MultitypeTemplateItemBinding.bind(view, component);
        // Any other id falls through to null, including the 0 that getLayoutId gives for an
        // unknown tag, so a caller must handle a layout that has no binding.
        return null;
    }

    /** The layout id for a binding root tag such as "layout/overview_layout_0"; 0 if it is none. */
    public int getLayoutId(String tag) {
        // A String switch throws NullPointerException on null, so a view with no tag is answered
        // with 0 here, before the switch.
        if (tag == null) {
            return 0;
        }
        // Only the exact text matches. "layout/puzzle_layout_0" returns R.layout.puzzle_layout,
        // while "layout/puzzle_layout" without the _0 suffix, or with different letter case,
        // reaches default.
        switch (tag) {
            // In each case the tag's middle part is the layout's file name, the same name as the
            // R.layout field returned.
            case "layout/activity_setting_0": return R.layout.activity_setting;
            case "layout/flat_layout_0": return R.layout.flat_layout;
            case "layout/flat_list_item_0": return R.layout.flat_list_item;
            case "layout/header_layout_common_0": return R.layout.header_layout_common;
            case "layout/home_layout_0": return R.layout.home_layout;
            case "layout/home_nav_header_0": return R.layout.home_nav_header;
            case "layout/overview_layout_0": return R.layout.overview_layout;
            case "layout/overview_list_item_0": return R.layout.overview_list_item;
            case "layout/puzzle_hint_popup_0": return R.layout.puzzle_hint_popup;
            case "layout/puzzle_layout_0": return R.layout.puzzle_layout;
            case "layout/splash_layout_0": return R.layout.splash_layout;
            // SDK layouts from here on, in the same order as in getDataBinder.
            case "layout/activity_app_wall_0": return R.layout.activity_app_wall;
            case "layout/dialog_item_single_choice_0": return R.layout.dialog_item_single_choice;
            case "layout/dialog_single_choice_0": return R.layout.dialog_single_choice;
            case "layout/fragment_base_app_0": return R.layout.fragment_base_app;
            case "layout/item_common_0": return R.layout.item_common;
            case "layout/item_family_app_0": return R.layout.item_family_app;
            case "layout/item_native_ad_app_0": return R.layout.item_native_ad_app;
            case "layout/item_section_title_0": return R.layout.item_section_title;
            case "layout/multitype_template_item_0": return R.layout.multitype_template_item;
            // 0 is never a valid resource id, so it marks an unknown tag, and getDataBinder
            // answers 0 with null.
            default: return 0;
        }
    }
}
