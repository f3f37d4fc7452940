package com.altevia.credit.register;

import com.altevia.bean.travel.IDCardImgBean;
import com.altevia.credit.webview.CameraActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * ID card front capture: the picture goes out on EventBus as IDCardImgBean, without a face rect
 * (nothing here looks for the face), and the screen closes.
 */
public class SampleImageCaptureActivity extends CameraActivity {

    @Override
    protected void onPictureTaken(byte[] jpeg) {
        EventBus.getDefault().post(new IDCardImgBean(jpeg, null));
        finish();
    }
}
