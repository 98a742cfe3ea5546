/*
 * Lets the user send a complaint about the user whose id arrives in the "user_id" intent extra,
 * with an optional picture. Choosing an image from the gallery shows a preview and uploads the
 * file to OSS under a key built from the time and a UUID. Only when that upload succeeds is the
 * key stored in path. Pressing send passes the id, the trimmed text and path to TouSuPresent,
 * which calls finishActivity when the server answers with status 1. A tap outside the text box
 * hides the soft keyboard.
 */
package com.dorromex.qxun.ui.main.message.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.util.FastClickUtil;
import com.dorromex.qxun.util.ossoperator.OSSOperUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ComplaintActivity extends BaseActivity implements TouSuContract.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Created in loadViewLayout with this activity as both context and view, so the server's
     * verdict comes back through finishActivity.
     */
    TouSuContract.Present mPresent;
    Context context;
    LayoutInflater mInflater;
    /**
     * OSS object key of the uploaded picture. It is null until an upload's onSuccess sets it, and
     * a later failed upload leaves the previous key in place.
     */
    String path;



    /**
     * Local file paths from the latest gallery pick. The list is cleared on each result, and with
     * maxSelectNum(1) it holds at most one entry.
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint);
        // Must run after setContentView so the views exist; the annotated fields stay null until
        // then.
        ButterKnife.bind(this);
        tv_title.setText("投诉");
        context = this;
        mPresent = new TouSuPresent(context, this);
        mInflater = LayoutInflater.from(this);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {

    }


    @OnClick({R.id.ll_send, R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                // Request code 188 must match the check in onActivityResult. The picker allows one
                // image and a 1:1 crop ratio.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                break;
            case R.id.ll_send:
                // A second tap inside FastClickUtil's window is dropped, so one press cannot post
                // the report twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // If no picture was chosen, or its upload has not finished yet, path is still null
                // and the report goes out without photo_path.
                mPresent.addComplaint(getIntent().getStringExtra("user_id"), et_content.getText().toString().trim(), path);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results that belong to other requests.
        if (Activity.RESULT_OK != resultCode || requestCode != 188) {
            return;
        }

        imagePaths.clear();

        List<LocalMedia> lists = PictureSelector.obtainMultipleResult(data);
        for (int i = 0; i < lists.size(); i++) {
            imagePaths.add(lists.get(i).getPath());
        }


        // Decodes the chosen file only for the preview; try-with-resources closes the stream. An
        // IOException skips the preview but the upload below still runs.
        try (FileInputStream fileInputStream = new FileInputStream(imagePaths.get(0))) {
            final Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            // onActivityResult already runs on the main thread, so runOnUiThread executes the
            // runnable at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image.setImageBitmap(bitmap);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Whole seconds, then a random UUID. For example, 1234567890123 ms gives
        // "1234567890_<uuid>", and the object key becomes "photo/1234567890_<uuid>.jpg".
        final String timeStamp = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID();
        // Stays up until one of the two callbacks below dismisses it.
        progressDialog.show();
        progressDialog.setTitle("正在上传...");

        OSSOperUtils.newInstance(this).putObjectMethod("photo/" + timeStamp + ".jpg", imagePaths.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                progressDialog.dismiss();
                // This is the only place path is set, so the complaint refers to a picture only
                // once its upload has completed.
                path = "photo/" + timeStamp + ".jpg";
            }

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientException,
                                  ServiceException serviceException) {
                progressDialog.dismiss();
                // path is left unchanged here, so the user can pick again to retry.
                ToastUtils.showShort("上传失败 请重试");
            }
        });
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch falls outside its on-window
        // rectangle. For example, a box at left 20 and width 300 spans x 20 to 320, so a touch at
        // x 400 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity's onTouchEvent only receives touches that no view under it consumed.
        if (isShouldHideKeyboard(et_content, event)) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // The event is consumed once the hide has been requested, so the superclass never sees
            // it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void finishActivity() {
        finish();
    }
}
