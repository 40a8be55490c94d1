/*
 * Holds what is shown for one app entry: title, description, package name, icon URL and screenshot
 * URLs. Values are filled in through setters after construction, then read by the list binder and
 * by the own-app filter.
 */
package com.oblatix.sdk.appwall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppInfo {

    /**
     * Stays -1 until setId is called.
     */
    public int id = -1;
    private String title = null;
    private String description = null;
    private String packageName = null;
    private String thumbnailUrl = null;
    private String iconUrl = null;
    private List<String> imageUrls = new ArrayList<>();
    private List<String> screenshots = new ArrayList<>();
    private int sortOrder = -1;
    private DisplayMode displayMode = null;

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list, so adding to or removing from
     * the result throws. With no arguments the list is empty.
     */
    public void setScreenshots(String ... screenshotUrls) {
        this.screenshots = Arrays.asList(screenshotUrls);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getScreenshots() {
        return screenshots;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
