package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;

import java.util.List;

/**
 * The publish screen's grid: one tile per local picture (or the video), each with a delete mark.
 */
public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AlbumAdapter(List<String> paths, Context context) {
        super(R.layout.item_image_pick, paths);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgView = helper.getView(R.id.imgView);
        // Same square size as the "add" tile: three columns with 210 px left for spacing.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // For example, a 1080 px wide screen gives (1080 - 210) / 3 = 290 px tiles. The 14 px
        // margins are raw pixels, not dp.
        params.width = (mContext.getResources().getDisplayMetrics().widthPixels - 210) / 3;
        params.height = params.width;
        params.setMargins(14, 14, 14, 14);
        imgView.setLayoutParams(params);
        Glide.with(mContext).load(item).into(imgView);
        // Taps on the delete mark reach the adapter's child click listener, not its item click
        // listener.
        helper.addOnClickListener(R.id.imgV_delete);
    }
}
