/*
 * Shows a titled scan screen whose back button closes it and whose album button opens the system
 * image picker. The picked image is read through the content resolver and searched for a QR code
 * with the ZXing reader. The activity then finishes with RESULT_OK and the outcome in its extras.
 */
package com.dorromex.qxun.ui.main.find.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.Collections;

/**
 * 扫一扫：识别二维码，结果 result_type 1（成功，result_string 为内容）或 2（失败）
 */
public class CapTureActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_IMAGE = 1;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_xc)
    TextView tvXc;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("扫一扫");
    }

    @OnClick({R.id.img_back, R.id.tv_xc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_xc:// 相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // ACTION_PICK with an image MIME type lets the user choose any image, whose Uri
                // returns through onActivityResult.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a Uri, leaves the activity open with no result set.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String result = decode(data.getData());
            Bundle bundle = new Bundle();
            // result_string is always present; on failure the type is 2 and the string holds no
            // content, so callers should check result_type first.
            bundle.putInt("result_type", result != null ? 1 : 2);
            bundle.putString("result_string", result != null ? result : "");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /** 图片中二维码的内容，无法识别时为 null */
    private String decode(Uri uri) {
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies the image to one int per pixel, so a 1000x800 picture needs 800000 ints,
            // about 3.2 MB, on top of the bitmap.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer turns
            // those into black and white for the reader.
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // TRY_HARDER makes the reader spend more effort searching for a code.
            return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
