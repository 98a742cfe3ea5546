/*
 * Lists album entries, each showing its time and a nested three-column grid of its images. Each
 * time an entry is bound, a new inner adapter is created over that entry's image URLs. Every image
 * is sized to a square one third of the screen width, less a margin. Tapping any image opens the
 * detail screen for the entry it belongs to.
 */
package com.dorromex.qxun.ui.main.Mine.photo.photo;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.photo.circledetail.CircleDetailActivity;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.utilcode.ScreenUtils;
import com.dorromex.qxun.util.utilcode.SizeUtils;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public PhotoAdapter(@Nullable List<PhotoBean> data) {
        super(R.layout.item_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        helper.setText(R.id.tv_time, item.getCreate_time());

        RecyclerView rv = helper.getView(R.id.rv);
        // A new layout manager and adapter are set each time an entry is bound, so a recycled row
        // never keeps the previous entry's images.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image, item.getCommunity_image()) {
            @Override
            protected void convert(BaseViewHolder helper, String imageUrl) {
                ImageView iv = helper.getView(R.id.iv_photo);
                setImage(iv, imageUrl);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the outer item captured by this closure, so every image of one
                        // entry opens the same community_id.
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("community_id", item.getCommunity_id());
                        mContext.startActivity(intent);
                    }
                });
            }

            private void setImage(ImageView iv, String url) {
                int width = ScreenUtils.getScreenWidth();

                /**
                 * 获得ImageView的LayoutParams对象
                 */
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                /**
                 * 设置宽度和高度
                 */
                params.width = (width -  SizeUtils.dp2px(44))/3;
                // Height uses the same formula as width, giving a square cell. It subtracts 44dp
                // from the screen width and divides by three with integer division. For example, a
                // 1080px screen at density 3 gives (1080 - 132) / 3 = 316px per side.
                params.height = (width -  SizeUtils.dp2px(44))/3;

                /**
                 * 设置ImageView的LayoutParams对象
                 */
                iv.setLayoutParams(params);
                iv.setMaxWidth(params.width);
                // Max height is twice the width, e.g. 632px for the example above.
                iv.setMaxHeight(params.width*2);
                XImage.loadImage(iv,url);
            }
        });
    }
}
