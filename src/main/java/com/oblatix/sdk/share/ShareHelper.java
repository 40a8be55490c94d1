/*
 * Shows a bottom sheet of apps that accept an image share and sends the chosen share. shareImage
 * and shareApp first check that the one static sheet is not already open. queryAndShow then lists
 * matching activities, sorts them, splits them into pages of six, and builds the sheet on the UI
 * thread with one grid per page inside a pager. A tap in a grid fills the shared request builder
 * with the target and calls sendIntent, which closes the sheet and starts an explicit send intent.
 */
package com.oblatix.sdk.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatix.sdk.R;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

@SuppressWarnings({ "EmptyMethod", "ConstantConditions" })
public class ShareHelper
{
    // Holds the sheet that is currently open, if any. The public entry points do nothing while it
    // is showing, and the dismiss listener sets it back to null.
    private static BottomSheetDialog sheetDialog = null;

    // Computed when the class is first loaded, so AppContext.context must already be set by then.
    // shareApp appends this value as the link.
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName(AppContext.context);

    // Sorts the given list in place, then cuts it into pages of at most six. For example, 14
    // targets give pages of 6, 6 and 2 with indices 1, 2 and 3, and an empty list gives no pages.
    private static List<SharePage> groupIntoPages(List<ShareTarget> targets)
    {
        int maxPageSize = 6;

        // 常用分享平台排在前面
        Collections.sort(targets, new Comparator<ShareTarget>()
        {
            @Override
            public int compare(ShareTarget lhs, ShareTarget rhs)
            {
                // Three known package names rank 1 to 3 and all others share 999. Collections.sort
                // is stable, so targets of equal rank keep their query order.
                return rank(lhs) - rank(rhs);
            }

            int rank(ShareTarget info)
            {
                if (isFacebook(info.getPackageName())) return 1;
                if (isTwitter(info.getPackageName())) return 2;
                if (isTumblr(info.getPackageName())) return 3;
                return 999;
            }
        });

        int pageNumber = 0;
        List<SharePage> sharePages = new ArrayList<>();
        SharePage page = null;
        if (targets != null)
        {
            for (int i = 0; i < targets.size(); ++i)
            {
                // A new page starts at every index divisible by six (0, 6, 12, ...), so page is
                // set before the first add.
                if (i % maxPageSize == 0)
                {
                    page = new SharePage();
                    page.setPageIndex(++pageNumber);
                    sharePages.add(page);
                }

                page.getTargets().add(targets.get(i));
            }
        }

        return sharePages;
    }

    public static void shareImage(Activity activity, Uri imageUri)
    {
        // A call made while the sheet is showing is ignored, which keeps it to one sheet at a
        // time.
        if (sheetDialog != null && sheetDialog.isShowing()) return;

        queryAndShow(activity, new ShareRequest.ShareRequestBuilder()
            .setShareType(ShareRequest.ShareType.Item)
            .setActivity(activity)
            .setImageUri(imageUri), ShareRequest.ShareType.Item);
    }

    private static void queryAndShow(Activity activity, ShareRequest.ShareRequestBuilder builder, ShareRequest.ShareType shareType)
    {
        // Any failure while querying or building the sheet is logged, and no sheet appears.
        try
        {
            List<ShareTarget> targets = queryShareTargets();
            List<SharePage> sharePages = groupIntoPages(targets);
            showSheet(activity, sharePages, builder, shareType);
        }
        catch (Exception e)
        {
            Logger.logThrowable(e);
        }
    }

    // Unlike shareImage, this also fills the subject, text and store link; sendIntent joins the
    // text and link into the text extra.
    public static void shareApp(Activity activity, String subject,
                                String text, Uri imageUri)
    {
        if (sheetDialog != null && sheetDialog.isShowing()) return;

        queryAndShow(activity, new ShareRequest.ShareRequestBuilder()
            .setShareType(ShareRequest.ShareType.App)
            .setActivity(activity)
            .setSubject(subject)
            .setText(text)
            .setLink(playStoreUrl)
            .setImageUri(imageUri), ShareRequest.ShareType.App);
    }

    private static void showSheet(final Activity activity,
                                  final List<SharePage> sharePages,
                                  final ShareRequest.ShareRequestBuilder builder,
                                  final ShareRequest.ShareType shareType)
    {
        // Posts the build to the activity's UI thread, since dialogs and views must be created
        // there.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                sheetDialog = new BottomSheetDialog(activity);

                View contentView = View.inflate(activity, R.layout.share_choose_main, null);
                sheetDialog.setContentView(contentView);

                // The content's parent is the sheet container that carries the behavior. Making it
                // not hideable stops the sheet from being dragged off screen.
                BottomSheetBehavior.from((View) contentView.getParent()).setHideable(false);

                contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (sheetDialog != null) sheetDialog.dismiss();
                    }
                });

                // Clearing the field on every dismiss, whether from the cancel button or from
                // sendIntent, lets the next share call open a new sheet.
                sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        sheetDialog = null;
                    }
                });

                List<View> pageViews = new ArrayList<>();

                // Each page gets its own three-column grid, so a full page of six shows two rows.
                // Every adapter shares the same builder.
                for (SharePage sharePage : sharePages)
                {
                    View v = View.inflate(activity, R.layout.share_choose_app_list, null);
                    pageViews.add(v);

                    RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

                    ShareAppAdapter appAdapter = new ShareAppAdapter();
                    appAdapter.setSharePage(sharePage);
                    appAdapter.setBuilder(builder);
                    recyclerView.setAdapter(appAdapter);
                }

                ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
                CircleIndicator circleIndicator = (CircleIndicator) contentView.findViewById(R.id.indicator);

                viewPager.setAdapter(new SharePagerAdapter(pageViews));
                circleIndicator.setViewPager(viewPager);

                sheetDialog.show();
            }
        });
    }

    static void sendIntent(ShareRequest request)
    {
        // Closes the sheet first; its dismiss listener then clears sheetDialog.
        if (sheetDialog != null) sheetDialog.dismiss();

        ShareTarget info = request.getAppInfo();
        Intent intent = new Intent();
        // The explicit component sends straight to the tapped activity, which was found with the
        // same send action and image type that are set below.
        intent.setComponent(new ComponentName(info.getPackageName(), info.getActivityName()));
        intent.setAction(Intent.ACTION_SEND);
        if (AppUtils.isNotEmpty(request.getSubject()))
        {
            intent.putExtra(Intent.EXTRA_SUBJECT, request.getSubject());
        }
        if (AppUtils.isNotEmpty(request.getText())
                || AppUtils.isNotEmpty(request.getLink()))
        {
            // Joins text and link with a newline and reads a null as empty. Text "Try it" plus
            // link L gives "Try it\nL", and text "hi" alone gives "hi\n".
            intent.putExtra(Intent.EXTRA_TEXT, (request.getText() != null ? request.getText() : "")
                    + "\n" + (request.getLink() != null ? request.getLink() : ""));
        }

        if (request.getImageUri() != null)
        {
            intent.putExtra(Intent.EXTRA_STREAM, request.getImageUri());
        }

        intent.setType("image/*");
        request.getActivity().startActivity(intent);
    }

    private static List<ShareTarget> queryShareTargets()
    {
        PackageManager pm = AppContext.context.getPackageManager();
        // Lists activities that handle the same send action and image type that sendIntent uses,
        // with no extra match flags.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(createBaseIntent(), 0);
        List<ShareTarget> shareTargets = new ArrayList<>();
        ShareTarget target;
        if (resolveInfos != null)
        {
            for (ResolveInfo resolveInfo : AppUtils.nonNullList(resolveInfos))
            {
                target = new ShareTarget();

                target.setPackageName(resolveInfo.activityInfo.packageName);
                target.setActivityName(resolveInfo.activityInfo.name);
                target.setLabel(resolveInfo.loadLabel(pm).toString());
                // A null icon makes ShareAppAdapter load the app's icon from the package manager
                // when the cell is bound.
                target.setIcon(null);

                shareTargets.add(target);
            }
        }

        return shareTargets;
    }

    private static Intent createBaseIntent()
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        return intent;
    }

    private static boolean isFacebook(String pkgName)
    {
        return "com.facebook.katana".equals(pkgName);
    }

    private static boolean isTwitter(String pkgName)
    {
        return "com.twitter.android".equals(pkgName);
    }

    private static boolean isTumblr(String pkgName)
    {
        return "com.tumblr".equals(pkgName);
    }
}
