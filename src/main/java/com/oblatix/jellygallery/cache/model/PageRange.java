/*
 * Describes a run of image indexes where both start and end are inclusive; with the defaults of 0
 * and 0 it contains index 0 only.
 */
package com.oblatix.jellygallery.cache.model;

/**
 * 图片范围
 */

public class PageRange {

    private int start = 0;
    private int end = 0;

    /**
     * 获取开始
     */
    public int getStart() {
        return start;
    }

    /**
     * 检查是否包含某个index
     */
    public boolean contains(int index) {
        // Example: start 10 and end 19 give true for 10 and 19 and false for 20; if end is below
        // start, no index is contained.
        return index >= start && index <= end;
    }

    /**
     * 获取结束
     */
    public int getEnd() {
        return end;
    }

    /**
     * 检查是否是起始下标
     */
    public boolean isStart(int index) {
        return index == start;
    }

    /**
     * 检查是否是结束下标
     */
    public boolean isEnd(int index) {
        return index == end;
    }

    /**
     * 设置开始
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     * 设置结束
     */
    public void setEnd(int end) {
        this.end = end;
    }

}
