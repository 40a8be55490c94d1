/*
 * Describes one app activity that can receive a share. The package and activity name form the
 * explicit component of the send intent, and the label is the shown title. When the icon is null,
 * the adapter loads the app icon from the package manager.
 */
package com.oblatix.sdk.share;

import android.graphics.drawable.Drawable;

public class ShareTarget
{
    private String packageName = null;//包名
    private String activityName = null;//入口activity
    private String  label=null;//显示名
    private Drawable icon = null;

    public String getPackageName()
    {
        return packageName;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
