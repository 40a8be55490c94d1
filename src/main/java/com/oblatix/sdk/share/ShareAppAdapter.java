/*
 * Fills one grid page of the share sheet. Each cell shows a target's icon and label. Tapping the
 * icon sets that target on the shared request builder and passes the built request to
 * ShareHelper.sendIntent. setSharePage and setBuilder must both be called before the adapter is
 * attached, because the item count, binding and clicks all read those fields.
 */
package com.oblatix.sdk.share;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.sdk.R;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.util.Logger;

public class ShareAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ShareRequest.ShareRequestBuilder builder = null;
    private SharePage sharePage = null;

    /**
     * Uses the target's own icon when one is set, and otherwise asks the package manager for the
     * app's icon. ShareHelper.queryShareTargets stores a null icon, so targets from it take the
     * lookup path. If the package is not found, a light gray placeholder is returned instead.
     */
    private static Drawable loadAppIcon(ShareTarget appInfo)
    {
        Drawable drawable = null;
        try
        {
            if (appInfo.getIcon() != null) drawable = appInfo.getIcon();
            else drawable = AppContext.context.getPackageManager().getApplicationIcon(appInfo.getPackageName());
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.logThrowable(e);
            drawable = new ColorDrawable(AppContext.context.getResources().getColor(R.color.light_gray_color));
        }

        return drawable;
    }

    @Override
    public int getItemCount()
    {
        return sharePage.getTargets().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateAppItem(parent, viewType);
    }

    /**
     * Every cell uses the same layout, so viewType is ignored. Inflating against the parent
     * without attaching lets the grid's layout params apply to the cell.
     */
    public ShareAppViewHolder inflateAppItem(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.share_choose_app_item, parent, false);
        return new ShareAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindAppItem((ShareAppViewHolder) holder, position);
    }

    public void bindAppItem(ShareAppViewHolder holder, final int position)
    {
        ShareTarget target = sharePage.getTargets().get(position);

        holder.iconView.setImageDrawable(loadAppIcon(target));
        // One builder is shared by every cell on every page, so each tap replaces the target in
        // that single request before building it. The position captured at bind time selects the
        // target.
        holder.iconView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareTarget target = sharePage.getTargets().get(position);
                ShareHelper.sendIntent(builder.setAppInfo(target).build());
            }
        });
        holder.titleView.setText(target.getLabel());
    }

    public void setSharePage(SharePage sharePage)
    {
        this.sharePage = sharePage;
    }

    public void setBuilder(ShareRequest.ShareRequestBuilder builder)
    {
        this.builder = builder;
    }

    public class ShareAppViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iconView = null;
        private TextView titleView = null; //平台名或应用名

        public ShareAppViewHolder(View itemView)
        {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.appIcon);
            titleView = (TextView) itemView.findViewById(R.id.appTitle);
        }
    }
}
