/*
 * Keeps one lazily created instance that, after load(), holds a list of page groups whose first
 * entry is an "All" group. load() builds that group from one page range returned by
 * Flavor.applyFlavorConfig, sorts each group's ranges by start, then fills a fixed PageMeta.
 * getAllCategory() reads index 0, so load() must run before it.
 */
package com.oblatix.jellygallery.category;

import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.cache.model.PageMeta;
import com.oblatix.jellygallery.cache.model.PageRange;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryManager {
    private static CategoryManager instance = null;
    private List<PageGroup> categories = new ArrayList<>();
    private PageMeta config = null;
    private CategoryManager() {
    }

    public static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    // 构造分类
    private void buildCategories() {
        //ALL
        PageGroup allCategory = new PageGroup();
        allCategory.setName("All");
        PageRange range = Flavor.applyFlavorConfig(allCategory);
        allCategory.getPages().add(range);
        this.categories.add(allCategory);

        // Orders each group's ranges by ascending start: for starts 5 and 2 the comparator returns
        // 3, so the range starting at 2 comes first.
        for (PageGroup category : AppUtils.nonNullList(this.categories)) {
            Collections.sort(category.getPages(), new Comparator<PageRange>() {
                public int compareByStart(PageRange k1, PageRange k2) {
                    return k1.getStart() - k2.getStart();
                }
                @Override
                public int compare(PageRange o, PageRange o1) {
                    return compareByStart(o, o1);
                }
            });
        }
    }
    private void initConfig() {
        this.config = new PageMeta();
        this.config.setTimestamp(1L);
        this.config.setReady(true);
        this.config.setUrl("1.0");
    }
    public void load() {
        buildCategories();
        initConfig();
    }

    /**
     * Throws IndexOutOfBoundsException before load(). Each load() appends another "All" group, so
     * after repeated loads this still returns the first one.
     */
    public PageGroup getAllCategory() {
        return categories.get(0);
    }
}
