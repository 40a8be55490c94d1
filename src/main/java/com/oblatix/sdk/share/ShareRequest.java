/*
 * Carries the data for one share: the sending activity, subject, text, link, image and chosen
 * target. Instances are created only through the nested builder, which writes the fields directly.
 */
package com.oblatix.sdk.share;

import android.app.Activity;
import android.net.Uri;

public class ShareRequest
{
    public static enum ShareType
    {
        App, Item
    }

    private Activity activity = null;
    private ShareTarget appInfo = null;//可能为null
    private ShareType shareType = null;//可能为null

    private String subject = null;
    private String text = null;
    private String link = null;
    private Uri imageUri = null;

    /**
     * Private, so instances come only from the builder.
     */
    private ShareRequest(){}

    public ShareTarget getAppInfo()
    {
        return appInfo;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public String getText()
    {
        return text;
    }

    public String getLink()
    {
        return link;
    }

    public String getSubject()
    {
        return subject;
    }

    public Uri getImageUri()
    {
        return imageUri;
    }

    /**
     * Wraps a single request, and build returns that same instance every time, so setters called
     * after build still change it. ShareAppAdapter relies on this: each tap calls setAppInfo on
     * one shared builder and then build, replacing the target of that one request.
     */
    public static class ShareRequestBuilder
    {
        private ShareRequest request = null;
        public ShareRequestBuilder()
        {
            request = new ShareRequest();
        }

        public ShareRequest build()
        {
            return request;
        }

        public ShareRequestBuilder setActivity(Activity activity)
        {
            request.activity = activity;
            return this;
        }

        public ShareRequestBuilder setImageUri(Uri imageUri)
        {
            request.imageUri = imageUri;
            return this;
        }

        public ShareRequestBuilder setAppInfo(ShareTarget appInfo)
        {
            request.appInfo = appInfo;
            return this;
        }

        public ShareRequestBuilder setShareType(ShareType shareType)
        {
            request.shareType = shareType;
            return this;
        }

        public ShareRequestBuilder setText(String text)
        {
            request.text = text;
            return this;
        }

        public ShareRequestBuilder setLink(String link)
        {
            request.link = link;
            return this;
        }

        public ShareRequestBuilder setSubject(String subject)
        {
            request.subject = subject;
            return this;
        }
    }
}
