/*
 * Describes one image category: a display name, a label used to build and parse image names of the
 * form img-<label>-<index>, and the index ranges of its images.
 */
package com.oblatix.jellygallery.cache.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类类目
 */

public class PageGroup {

    private String name = null; // 分类名称
    private String label = null;    // 分类标签
    private List<PageRange> pages = new ArrayList<PageRange>();

    /**
     * 获取名称
     */
    public String getName() {
        return name;
    }

    /**
     * 记录名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取标签
     */
    public String getLabel() {
        return label;
    }

    /**
     * 记录标签
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取图片片区信息
     */
    public List<PageRange> getPages() {
        // Returns the list itself, so callers add ranges to it directly; there is no setter for
        // it.
        return pages;
    }

}
