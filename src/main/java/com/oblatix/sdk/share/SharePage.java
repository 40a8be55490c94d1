/*
 * One page of share targets. ShareHelper.groupIntoPages fills each page with at most six targets
 * and numbers pages from 1.
 */
package com.oblatix.sdk.share;

import java.util.ArrayList;
import java.util.List;

public class SharePage
{
    private int pageIndex = -1;

    private List<ShareTarget> targets = new ArrayList<>();

    public List<ShareTarget> getTargets()
    {
        return targets;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }
}
