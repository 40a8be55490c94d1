/*
 * Holds metadata for one image: timestamp, URL, readiness, title and thumbnail. Only the first
 * three have setters here, so title and thumbnail stay null.
 */
package com.oblatix.jellygallery.cache.model;

/**
 * 图片元数据信息
 */

public class PageMeta {

    private long timestamp = 0; // 时间戳
    private String url = null;  // 图片地址
    private boolean ready = false;  // 是否准备就绪
    private String title = null;    // 标题
    private String thumbnail = null;    // 缩略图

    /**
     * 记录时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 记录图片地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 记录是否准备就绪
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

}
