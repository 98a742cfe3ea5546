/*
 * Composes a friend-circle post: a text box, a three-column grid of chosen pictures or one video,
 * and pickers for location and audience. The launching intent's "type" picks the mode: 1 or 3 for
 * pictures, 2 for video, anything else for text only. Send uploads the media through OSSOperUtils,
 * then calls presenter.post_update on the UI thread with the uploaded object keys. The presenter
 * answers through upLoadSuccessful, which closes the screen. The grid, the pickers' results and
 * the upload all share the paths list, and maxImgCount is recomputed from it after each change.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.Event;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.adapter.AlbumAdapter;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.map.SelectLoactionActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util.FileUtil;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.whosee.WhoSeeActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ossoperator.OSSOperUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PushCircleActivity extends BaseActivity implements com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.PushCircleContract.View {
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.txt_location)
    TextView txt_location;
    @BindView(R.id.txt_who)
    TextView txt_who;
    @BindView(R.id.tv_type)
    TextView tv_type;
    private RecyclerView recyclerView;

    @BindView(R.id.layout_img)
    LinearLayout layout_img;
    @BindView(R.id.edit_content)
    EditText edit_content;

    AlbumAdapter adapter;
    Intent intent;

    /**
     * Number of pictures that may still be added, 9 minus paths.size(). It stays 0 until a picture
     * mode or a deletion sets it, and at 0 the add tile shows a toast instead of opening the
     * gallery.
     */
    int maxImgCount;
    int p = 1;

    int type;//1、3图片，2视频，其他只有文字
    /**
     * Local file paths shown in the grid: picture paths for types 1 and 3, or the one video path
     * at index 0 for type 2. The list is handed to AlbumAdapter, and the code refreshes the
     * adapter with notifyDataSetChanged after changing it.
     */
    List<String> paths = new ArrayList<>();
    PushCircleContract.Presenter presenter;

    /**
     * Audience value sent as can_see. It is 1 unless WhoSeeActivity returns another value, and the
     * label reads 公开 for 1 and 私密 otherwise.
     */
    int chooseType=1;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pushcircle);
        ButterKnife.bind(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The presenter gets the context for its network callback. It gets this view only through
        // attachView; until then its mView is null and an accepted post would not close the
        // screen.
        presenter = new PushCirclePresenter(this);
        presenter.attachView(this);

    }

    @Override
    protected void processLogic() {
        adapter = new AlbumAdapter(paths, this);
        adapter.bindToRecyclerView(recyclerView);
        // Three columns match the tile width that addFootView computes, one third of the screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        Intent intent = getIntent();

        // When the extra is missing the mode falls back to 3, which reads a serialized list under
        // "photo".
        type = getIntent().getIntExtra("type", 3);
        if (type == 1) {
            String path = intent.getStringExtra("path");
            paths.add(path);
            // One picture from the intent leaves room for 8 more, so the add tile is appended as a
            // footer.
            maxImgCount = 9 - paths.size();
            if (maxImgCount > 0) {
                addFootView();
            }
            layout_img.setVisibility(View.VISIBLE);

        } else if (type == 2) {
            String path = intent.getStringExtra("path");
            paths.add(path);
            // No footer is added in video mode, so maxImgCount stays 0 and the grid shows only the
            // one clip.
            layout_img.setVisibility(View.VISIBLE);

        } else if (type == 3) {
            List<String> photo = (List<String>) intent.getSerializableExtra("photo");
            paths.addAll(photo);
            // For example, 4 photos give maxImgCount 5 and an add tile; 9 photos give 0 and no
            // tile.
            maxImgCount = 9 - paths.size();
            if (maxImgCount > 0) {
                addFootView();
            }
            layout_img.setVisibility(View.VISIBLE);

        } else {
            layout_img.setVisibility(View.GONE);

        }


        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sb holds the video key in the type-2 path and is read later from the nested
                // upload callback, which is why it is final.
                final StringBuffer sb = new StringBuffer();
                if (type == 1 || type == 3) {
                    // With an empty picture list, send does nothing: no dialog and no request.
                    if (paths != null && paths.size() > 0) {
                        progressDialog.show();
                        progressDialog.setTitle("正在上传");
                        // Every local path is uploaded under "photo/" with ".png". The callback
                        // comes off the UI thread, so views and the dialog are only touched inside
                        // runOnUiThread. upLoad2Oss empties the list it gets: it gets a copy, so the
                        // grid keeps its pictures.
                        OSSOperUtils.newInstance(PushCircleActivity.this).upLoad2Oss(new ArrayList<>(paths), "photo/", ".png", new OSSOperUtils.OssCallBack() {
                            @Override
                            public void uploadSussess(boolean isSuccess, final ArrayList<String> path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        if (isSuccess) {
                                            // The uploaded keys are joined with commas, so [a, b]
                                            // becomes "a,b", and the result is sent as the picture
                                            // field.
                                            StringBuffer buffer = new StringBuffer();
                                            for (int i = 0; i < path.size(); i++) {
                                                if (buffer.length() > 0) {
                                                    buffer.append(",");
                                                }
                                                buffer.append(path.get(i));
                                            }
                                            // If the label still reads 所在位置, no address from
                                            // SelectLoactionActivity has replaced it, so an empty
                                            // address is sent.
                                            if (txt_location.getText().toString().equals("所在位置")) {
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(), buffer.toString(), "", "", "",chooseType);
                                            } else {
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(), buffer.toString(), txt_location.getText().toString(), "", "",chooseType);
                                            }
                                        } else {
                                            ToastUtils.showShort("上传失败 请重试");
                                        }
                                    }
                                });
                            }
                        });
                    }

                } else if (type == 2) {
                    progressDialog.show();
                    progressDialog.setTitle("正在上传");
                    // The key is whole seconds and a random UUID, so no two video posts share one
                    // object name.
                    final String currentTime = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID();
                    // The video at paths.get(0) is uploaded first under video/. The thumbnail is
                    // made and uploaded only once that succeeds, so a post never gets a thumbnail
                    // key without its video key.
                    OSSOperUtils.newInstance(PushCircleActivity.this).putObjectMethod("video/" + currentTime + ".mp4", paths.get(0), new OSSCompletedCallback() {
                        @Override
                        public void onSuccess(OSSRequest request, OSSResult result) {
                            sb.append("video/" + currentTime + ".mp4");
                            // A fresh seconds-and-UUID key for the thumbnail. It shadows the
                            // video's key, which is already saved in sb.
                            final String currentTime = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID();
                            // A frame is taken from the local video, written to a file, and that
                            // file's path is what gets uploaded under photo/.
                            final Bitmap bitmap = getVideoThumbnail(paths.get(0));
                            String thumbPath = FileUtil.saveBitmapPath(bitmap);
                            OSSOperUtils.newInstance(PushCircleActivity.this).putObjectMethod("photo/" + currentTime + ".png", thumbPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            if (txt_location.getText().toString().equals("所在位置")) {
                                                // A video post sends an empty picture field, the
                                                // video key as community_video_url and the thumbnail
                                                // key as community_video_thumb.
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),"",  "",sb.toString(), "photo/" + currentTime + ".png",chooseType);
                                            } else {
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),"",  txt_location.getText().toString(),sb.toString(), "photo/" + currentTime + ".png",chooseType);
                                            }

                                        }
                                    });


                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    // If either upload fails, the dialog closes and a toast is
                                    // shown with no post sent, so the user can press send again.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            ToastUtils.showShort("上传失败 请重试");
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastUtils.showShort("上传失败 请重试");
                                }
                            });
                        }
                    });
                } else {
                    //只有文字
                    if (txt_location.getText().toString().equals("所在位置")) {
                        // A text-only post sends every media field empty; only the text, the
                        // address and can_see vary.
                        presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(), "", "", "", "",chooseType);
                    } else {
                        presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(), "", txt_location.getText().toString(), "", "",chooseType);
                    }


                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case com.dorromex.qxun.R.id.imgV_delete:
                        // Deleting a tile frees a slot. With 9 pictures there is no footer;
                        // deleting one gives maxImgCount 1 and the add tile returns. Footers are
                        // cleared first, so there is at most one. In video mode, deleting the clip
                        // gives 9 and an add tile that opens the video picker.
                        paths.remove(position);
                        maxImgCount = 9 - paths.size();
                        adapter.removeAllFooterView();
                        if (maxImgCount > 0) {
                            addFootView();
                        }
                        adapter.notifyDataSetChanged();

                        break;
                }
            }
        });
    }

    // 获取视频缩略图
    public Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(videoPath);
            bitmap = media.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (java.io.IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Builds the add tile from the picture item layout with its delete icon hidden, sizes it and
     * adds it as the adapter's footer; callers remove old footers first. The tile side is (screen
     * width − 210) / 3 pixels, so 1080 gives 290, with 14-pixel margins.
     */
    private void addFootView() {
        View view = getLayoutInflater().inflate(com.dorromex.qxun.R.layout.item_image_pick, null);

        ImageView imgView = (ImageView) view.findViewById(com.dorromex.qxun.R.id.imgView);
        ImageView imgV_delete = (ImageView) view.findViewById(com.dorromex.qxun.R.id.imgV_delete);
        imgV_delete.setVisibility(View.GONE);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        params.width = (width - 210) / 3;
        params.height = params.width;
        params.setMargins(14, 14, 14, 14);

        imgView.setLayoutParams(params);
        imgView.setImageResource(R.mipmap.zx);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //点击图片 或者视频
                if (maxImgCount > 0) {
                    // Picture modes open a compressed image gallery capped at maxImgCount, with
                    // request code 188. Other modes open a one-clip video gallery capped at 15
                    // seconds, with request code 8; onActivityResult matches both codes.
                    if (type == 1 || type == 3) {
                        // 进入相册
                        PictureSelector.create(PushCircleActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxImgCount)// 最大图片选择数量 int
                                .enableCrop(false)// 是否裁剪 true or false
                                .withAspectRatio(1, 1)// 裁剪比例
                                .compress(true)// 是否压缩 true or false
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .cropCompressQuality(60)// 图片裁剪质量 int
                                .minimumCompressSize(200)// 小于200kb的图片不压缩
                                .forResult(188);
                    } else {
                        PictureSelector.create(PushCircleActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .videoMaxSecond(15)// 选择视频最大时长
                                .maxSelectNum(1)// 最大选择数量 int
                                .enableCrop(false)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .videoMaxSecond(15)// 查询多少秒以内的视频
                                .recordVideoSecond(15)//录制视频秒数
                                .forResult(8);
                    }
                } else {
                    ToastUtils.showShort("最多上传9张图片!");
                }

            }
        });

        adapter.addFooterView(view);
    }

    @OnClick({R.id.txt_location, R.id.txt_who})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_location:
                // The location picker opens only if both location permissions are granted. Its
                // request code 1 pairs with result code 2 in onActivityResult.
                final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                //请求定位权限
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(PERMISSIONS_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startActivityForResult(new Intent(PushCircleActivity.this, SelectLoactionActivity.class), 1);
                                } else {
                                    ToastUtils.showShort("请开启手机定位权限");

                                }
                            }
                        });
                break;
            case R.id.txt_who:
                // The audience picker uses request code 3, which onActivityResult pairs with
                // result code 4.
                intent = new Intent(PushCircleActivity.this, WhoSeeActivity.class);
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    public void upLoadSuccessful() {
        finish();
        EventBus.getDefault().post(new Event());
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                List<String> newPath = new ArrayList<>();
                for (LocalMedia m : list) {
                    // The compressed path is taken, which matches compress(true) in the gallery
                    // request.
                    newPath.add(m.getCompressPath());
                }
                paths.addAll(newPath);
                // The count is recomputed from the merged list: 3 pictures plus 4 picked gives 7,
                // leaving 2 and keeping the add tile.
                maxImgCount = 9 - paths.size();
                adapter.removeAllFooterView();
                if (maxImgCount > 0) {
                    addFootView();
                }
                adapter.notifyDataSetChanged();

            } else if (requestCode == 8) {
                // 视频选择
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // The picked clip is appended and the add tile removed, leaving one video in the
                // grid.
                paths.add(list.get(0).getPath());
                adapter.removeAllFooterView();
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                String address = data.getStringExtra("address");
                txt_location.setText(address);
                txt_location.setTextColor(Color.parseColor("#07C160"));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_address1);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.tab_icon_me_s);
                // The location icon takes its size from tab_icon_me_s. setCompoundDrawables draws
                // nothing without bounds, which is why each drawable gets setBounds first.
                drawable.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_more);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                txt_location.setCompoundDrawables(drawable, null, drawable1, null);
            }
        }
        if (requestCode == 3 && resultCode == 4) {
            if (data != null) {
                // A missing extra gives 1, the 公开 label.
                chooseType=data.getIntExtra("chooseType",1);
                txt_who.setTextColor(Color.parseColor("#07C160"));
                Drawable drawable = getResources().getDrawable(R.mipmap.tab_icon_me_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_more);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                txt_who.setCompoundDrawables(drawable, null, drawable1, null);
                if (chooseType==1){
                    tv_type.setText("公开");
                }else {
                    tv_type.setText("私密");
                }
            }
        }
    }
}
