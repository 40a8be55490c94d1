/*
 * Provider that shows a SectionItem in the item_section_title layout. BindingItemProvider takes
 * the layout id and variable id from the two overrides.
 */
package com.oblatix.sdk.setting;

import com.oblatix.sdk.R;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.ItemSectionTitleBinding;

public class SectionItemViewBinder extends BindingItemProvider<SectionItem, ItemSectionTitleBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_section_title;
    }

    // The variable id ItemSectionTitleBinding takes its SectionItem under.
    @Override
    protected int getVariableId() {
        return 8;
    }
}
