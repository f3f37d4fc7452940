/*
 * Runs an identity-verification step: the user photographs the ID card front and back, passes a
 * liveness face check, and picks a city, education level, marital status and a contact before
 * everything is posted to the server. Results arrive through EventBus subscribers,
 * onActivityResult and network callbacks, and each writes its piece into instance fields that the
 * next-button handler checks before submitting. The pendingRequestCode field is shared by click
 * handling, the camera permission flow and the item-selection subscriber. The steps have a fixed
 * order: a front upload unlocks the back image and the contact, and both images together unlock
 * the face check.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.credit.LiveCompareBean;
import com.altevia.bean.credit.PreIdInfoBean;
import com.altevia.bean.mine.DueBillBean;
import com.altevia.bean.travel.ContactBean;
import com.altevia.bean.travel.IDCardDataBean;
import com.altevia.bean.travel.IDCardImgBean;
import com.altevia.bean.travel.ResidenceBean;
import com.altevia.credit.liveness.SampleLivenessActivity;
import com.altevia.credit.register.SampleImageCaptureActivity;
import com.altevia.credit.webview.CameraActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.regist.contact.PickContactActivity;
import com.altevia.mfmoney.regist.location.LocationSelectActivity;
import com.altevia.utils.AppUtils;
import com.altevia.utils.BitmapUtils;
import com.altevia.utils.DateUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.dialog.ContactPermissionDialog;
import com.altevia.view.dialog.IdentityConfirmDialog;
import com.altevia.view.dialog.SimpleTipDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class IdentificationActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled by the generated binder's bind method and set back to null in unbind.
     */
    @Bind(R.id.tv_personal_info_city)
    TextView tvPersonalInfoCity;
    @Bind(R.id.tv_personal_info_edu)
    TextView tvPersonalInfoEdu;
    @Bind(R.id.tv_personal_info_mar)
    TextView tvPersonalInfoMar;
    @Bind(R.id.tv_personal_info_contact)
    TextView tvPersonalInfoContact;
    @Bind(R.id.iv_auth_front)
    ImageView ivAuthFront;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id_card_no)
    TextView tvIdCardNo;
    @Bind(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @Bind(R.id.iv_auth_back)
    ImageView ivAuthBack;
    @Bind(R.id.iv_auth_face)
    ImageView ivAuthFace;
    @Bind(R.id.ll_personal_info)
    LinearLayout llPersonalInfo;
    @Bind(R.id.tv_over_date)
    TextView tvOverDate;
    /**
     * Codes chosen for city, education and marital status; 0 means nothing has been chosen yet,
     * and the next button rejects that.
     */
    private int cityId;
    private int educationLevel;
    private int marriageStatus;
    /**
     * Set only by the contact-picker event; an empty mobile blocks submission.
     */
    private String contactMobile;
    private String contactName;
    /**
     * Server-side paths of the uploaded images. A non-empty front path unlocks the back, face and
     * contact steps, and a non-empty back path is also required for the face step.
     */
    private String frontImageUrl;
    private String backImageUrl;
    /**
     * Base64 of the front and back photos. The front one is passed to the liveness activity, and
     * the back one is redrawn into the back image view after its upload succeeds.
     */
    private String frontImageBase64;
    private String backImageBase64;
    /**
     * Rounded similarity score as text. It is set after a successful liveness check and cleared
     * again when the server rejects it.
     */
    private String liveCompareValue;
    /**
     * Remembers which action a click started. 4161, 4162 and 4163 select the front, back and face
     * branch in openCameraForCapture, and the item-selection types tell onItemSelect which row an
     * event belongs to.
     */
    private int pendingRequestCode;

    /**
     * Name, card number and address from the ID card. It stays null until the pre-fetch or a front
     * upload fills it, and submission requires it.
     */
    private IDCardDataBean idCardData;


    @Override
    protected int getLayoutId() {
        return R.layout.identification_activity;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; every subscriber method below depends on
        // this registration.
        EventBus.getDefault().register(this);
        // 身份证预处理
        HashMap<String, Object> param = new HashMap<>();
        // Fetches any ID data recognized earlier. When a front image path comes back, the views
        // and the frontImageUrl, idCardData and frontImageBase64 fields are filled as if the front
        // had just been uploaded, so the later steps are open without a new capture.
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.preIdAutInfoPath), param, new ResponseCallback(context) {
            @Override
            public void onSuccess(String data) {
                PreIdInfoBean preIdInfo = JsonUtils.fromJson(data, PreIdInfoBean.class);

                if (!AppUtils.isEmpty(preIdInfo.getIdFront())) {
                    tvName.setText(preIdInfo.getOcrName());
                    tvIdCardNo.setText(preIdInfo.getOcrIdNo());
                    tvAddressDetail.setText(preIdInfo.getOcrAddress());
                    ivAuthFront.setImageBitmap(BitmapUtils.base64ToBitmap(preIdInfo.getFrontOcrimg()));

                    frontImageUrl = preIdInfo.getIdFront();
                    idCardData = new IDCardDataBean();
                    idCardData.setName(preIdInfo.getOcrName());
                    idCardData.setCardNo(preIdInfo.getOcrIdNo());
                    idCardData.setAddress(preIdInfo.getOcrAddress());
                    frontImageBase64 = preIdInfo.getFrontOcrimg();
                }

            }
        }, false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*地址*/
    @AfterPermissionGranted(4149)
    public void openLocationSelect() {
        // @AfterPermissionGranted(4149) makes EasyPermissions call this method again once both
        // location permissions are granted, so the same method both requests the permission and
        // opens the selector. The code must match the annotation and the code checked in
        // onPermissionsDenied.
        String[] params = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, params)) {
            openActivity(context, LocationSelectActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "需要GPS定位权限", 4149, params);
        }
    }

    /*联系人*/
    @AfterPermissionGranted(4148)
    public void openPickContact() {
        // Same pattern as the location flow, with code 4148 for reading contacts.
        String[] params = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, params)) {
            openActivity(context, PickContactActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "需要联系人读取权限", 4148, params);
        }
    }

    /*照相*/
    @AfterPermissionGranted(4160)
    private void openCameraForCapture() {
        // EasyPermissions retries this method through @AfterPermissionGranted(4160) after the
        // camera permission is granted. For that reason the branch is taken from the
        // pendingRequestCode stored before the call, not from a parameter.
        String[] params = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, params)) {
            switch (pendingRequestCode) {
                // Front capture starts only while no front path is stored. After an upload or a
                // pre-filled front, tapping the front image does nothing.
                case 4161:
                    if (AppUtils.isEmpty(frontImageUrl)) {
                        Intent upLoadIntent = new Intent(context, SampleImageCaptureActivity.class);
                        upLoadIntent.putExtra("capture_mode", 0);
                        startActivity(upLoadIntent);
                    }
                    break;
                // The back can be photographed only after the front has a server path.
                // CameraActivity is started for a result, which comes back through
                // onActivityResult.
                case 4162:
                    if (AppUtils.isEmpty(frontImageUrl)) {
                        ToastUtils.show(context, "请先拍摄身份证正面");
                    } else {
                        Intent cameraIntent = new Intent(context, CameraActivity.class);
                        cameraIntent.putExtra("type", 4012);
                        startActivityForResult(cameraIntent, 4012);
                    }
                    break;
                // The face check needs both image paths and passes the stored front base64 to the
                // liveness activity.
                case 4163:
                    if (AppUtils.isEmpty(frontImageUrl)) {
                        ToastUtils.show(context, "请先拍摄身份证正面");
                    } else if (AppUtils.isEmpty(backImageUrl)) {
                        ToastUtils.show(context, "请先拍摄身份证反面");
                    } else {
                        Intent liveCompareIntent = new Intent(context, SampleLivenessActivity.class);
                        liveCompareIntent.putExtra("imgBase64", frontImageBase64);
                        startActivityForResult(liveCompareIntent, 0);
                    }
                    break;
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", 4160, params);
        }
    }

    @OnClick({R.id.btn_next, R.id.iv_auth_front, R.id.iv_auth_back, R.id.iv_auth_face, R.id.rl_city_select, R.id.rl_personal_info_edu, R.id.rl_personal_info_mar, R.id.rl_personal_info_contact})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_next:
                // Submission requires a liveness score, a contact mobile, non-zero marital,
                // education and city codes, and ID card data. If any item is missing, a toast asks
                // the user to complete the form instead.
                if (!TextUtils.isEmpty(liveCompareValue)
                        && !TextUtils.isEmpty(contactMobile)
                        && marriageStatus != 0
                        && educationLevel != 0
                        && cityId != 0
                        && null != idCardData) {
                    // The recognized name is stored under real_name before the request is sent, so
                    // it stays stored even if the submission fails.
                    PreferenceUtils.getInstance(context).putString("real_name", idCardData.getName());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("city", cityId);
                    params.put("education", educationLevel);
                    params.put("marriage", marriageStatus);
                    params.put("idFront", frontImageUrl);

                    params.put("ocrName", idCardData.getName());
                    params.put("ocrIdNo", idCardData.getCardNo());
                    params.put("ocrAddress", idCardData.getAddress());
                    params.put("liveCompareValue", liveCompareValue);
                    params.put("contactName", contactName);
                    params.put("contactMobile", contactMobile);

                    requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.subCustInfoPath), params, new ResponseCallback(context) {
                        @Override
                        public void onSuccess(String data) {
                            // On success, control passes to MainActivity.routeCreditProcess.
                            MainActivity.routeCreditProcess(IdentificationActivity.this.context);
                        }
                    });

                } else {
                    ToastUtils.show(context, "请完整填写信息");
                }
                break;
            case R.id.iv_auth_front:
                // Each image tap stores its code first, because openCameraForCapture reads it and
                // may run again later from the permission callback.
                pendingRequestCode = 4161;
                openCameraForCapture();
                break;
            case R.id.iv_auth_back:
                pendingRequestCode = 4162;
                openCameraForCapture();
                break;
            case R.id.iv_auth_face:
                pendingRequestCode = 4163;
                openCameraForCapture();
                break;
            case R.id.rl_city_select:
                openLocationSelect();
                break;
            case R.id.rl_personal_info_edu:
                // The selection screen is started without a result. The choice comes back as a
                // DueBillBean EventBus event, and pendingRequestCode, holding the type, tells
                // onItemSelect which row to fill.
                intent = new Intent(context, ItemSelectionActivity.class);
                pendingRequestCode = ItemSelectionActivity.TYPE_EDUCATION;
                intent.putExtra("type", pendingRequestCode);
                intent.putExtra("title", "选择教育程度");
                startActivity(intent);
                break;
            case R.id.rl_personal_info_mar:
                intent = new Intent(context, ItemSelectionActivity.class);
                pendingRequestCode = ItemSelectionActivity.TYPE_MARITAL_STATUS;
                intent.putExtra("type", pendingRequestCode);
                intent.putExtra("title", "选择婚姻状况");
                startActivity(intent);
                break;
            case R.id.rl_personal_info_contact:
                // Contact selection is blocked until a front image path exists.
                if (AppUtils.isEmpty(frontImageUrl)) {
                    ToastUtils.show(context, "请先上传身份证正面照");
                } else {
                    // Below API level M, permissions are granted at install time, so the dialog is
                    // shown directly. On newer levels the dialog appears only when READ_CONTACTS
                    // is already granted; otherwise openPickContact requests it first.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        new ContactPermissionDialog(context).show();
                    } else {
                        int hasReadContactPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
                        if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED) {
                            new ContactPermissionDialog(context).show();
                        } else {
                            openPickContact();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored before the result code is examined.
        if (data == null) return;
        // The branch is chosen by resultCode, not requestCode: 40002 handling reads an image file
        // path and 40003 handling reads a liveness outcome.
        switch (resultCode) {
            case 40002:
                String imagePath = data.getStringExtra("ImgPath");//身份证反面
                // A missing file is skipped silently. Otherwise the image is decoded, passed
                // through scaleBitmap, base64-encoded into backImageBase64 and uploaded as
                // position 2.
                if (AppUtils.fileExists(imagePath)) {
                    Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 720);
                    backImageBase64 = BitmapUtils.bitmapToBase64(bitmap);
                    uploadIdCardImage(backImageBase64, 2);
                }
                break;
            case 40003:
                String isAlive = data.getStringExtra("isAlive");//是否活体判断成功
                // Boolean.valueOf yields true only for the text true in any letter case, so a
                // missing extra counts as a failure and shows the tip dialog.
                if (Boolean.valueOf(isAlive)) {
                    // compareValue is parsed as a double and rounded to the nearest whole number;
                    // for example, 87.6 becomes the text 88. A missing or non-numeric extra throws
                    // here.
                    liveCompareValue = String.valueOf(Math.round(Double.parseDouble(data.getStringExtra("compareValue"))));//相似度
                    // The server check is posted to the view's message queue, so it runs after
                    // onActivityResult has returned.
                    ivAuthFront.post(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("liveCompareValue", liveCompareValue);

                            requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.liveComparePath), params, new ResponseCallback(context) {
                                @Override
                                public void onSuccess(String data) {
                                    LiveCompareBean liveCompareBean = JsonUtils.fromJson(data, LiveCompareBean.class);
                                    // If the server does not accept the score, the value is
                                    // cleared, and the next button rejects submission until a new
                                    // liveness check passes. If it accepts, the face image
                                    // switches to the done icon.
                                    if (liveCompareBean.isOperationResult()) {
                                        ivAuthFace.setImageResource(R.mipmap.lyd_smrz_rl_done);
                                    } else {
                                        liveCompareValue = null;
                                    }
                                }
                            });
                        }
                    });
                } else {
                    SimpleTipDialog dialog = new SimpleTipDialog(context, "人脸识别失败", getString(R.string.liveness_fail), "确定");
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 接收选中项事件并显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelect(DueBillBean bean) {
        // pendingRequestCode decides which row the selection belongs to; when it holds any other
        // value, such as a camera code, the event is ignored. The status text is parsed as an
        // integer and throws if it is not numeric.
        switch (pendingRequestCode) {
            case ItemSelectionActivity.TYPE_MARITAL_STATUS:
                tvPersonalInfoMar.setTextColor(getResources().getColor(R.color.char_stress));
                tvPersonalInfoMar.setText(bean.getMsg());
                marriageStatus = Integer.parseInt(bean.getStatus());
                break;
            case ItemSelectionActivity.TYPE_EDUCATION:
                tvPersonalInfoEdu.setTextColor(getResources().getColor(R.color.char_stress));
                tvPersonalInfoEdu.setText(bean.getMsg());
                educationLevel = Integer.parseInt(bean.getStatus());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getContact(ContactBean contactBean) {
        // Fills the contact row and stores the name and mobile for submission; the next button
        // checks the mobile.
        tvPersonalInfoContact.setTextColor(getResources().getColor(R.color.char_stress));
        tvPersonalInfoContact.setText(contactBean.getName());
        contactMobile = contactBean.getMobile();
        contactName = contactBean.getName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCity(ResidenceBean.CityInfosBean.CitiesBean item) {
        // The city id text is parsed into the integer code sent as city; a non-numeric id throws.
        tvPersonalInfoCity.setTextColor(getResources().getColor(R.color.char_stress));
        tvPersonalInfoCity.setText(item.getName());
        cityId = Integer.parseInt(item.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CaptureFinish(IDCardImgBean imgBean) {
        // decodeCaptureBitmap must run first: besides returning the preview, it stores
        // frontImageBase64, which the upload then reads.
        ivAuthFront.setImageBitmap(decodeCaptureBitmap(imgBean));
        uploadIdCardImage(frontImageBase64, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void formFinish(IDCardDataBean idCardBaseData) {
        // Replaces the ID data used for submission and shows it in the stress text color.
        idCardData = idCardBaseData;
        tvName.setText(idCardData.getName());
        tvName.setTextColor(getResources().getColor(R.color.char_stress));
        tvAddressDetail.setText(idCardData.getAddress());
        tvAddressDetail.setTextColor(getResources().getColor(R.color.char_stress));
        tvIdCardNo.setText(idCardData.getCardNo());
        tvIdCardNo.setTextColor(getResources().getColor(R.color.char_stress));
    }

    /**
     * 上传身份证图片，position 为 1 表示正面，2 表示反面
     */
    private void uploadIdCardImage(String imageData, final int position) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("imageData", imageData);
        stringObjectHashMap.put("position", position);
        // The request manager is created here when it is absent, so the upload can run before the
        // field has been assigned.
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(context);
        }
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.saveIdImgPath), stringObjectHashMap, new ResponseCallback(context) {

            @Override
            public void onSuccess(String data) {
                IDCardDataBean idCardBaseData = JsonUtils.fromJson(data, IDCardDataBean.class);
                // A token in the response replaces the stored mfAppToken; an empty token leaves
                // the stored value alone.
                if (!AppUtils.isEmpty(idCardBaseData.getMfAppToken())) {
                    PreferenceUtils.getInstance(IdentificationActivity.this.context).putString("mfAppToken", idCardBaseData.getMfAppToken());
                }
                if (position == 1) {
                    // For the front image, the server-recognized data replaces idCardData and the
                    // returned path becomes frontImageUrl, which unlocks the back, face and
                    // contact steps. The confirmation dialog cannot be dismissed by tapping
                    // outside it or by pressing back.
                    idCardData = idCardBaseData;
                    llPersonalInfo.setClickable(true);
                    tvName.setText(idCardBaseData.getName());
                    tvAddressDetail.setText(idCardBaseData.getAddress());
                    tvIdCardNo.setText(idCardBaseData.getCardNo());
                    frontImageUrl = idCardBaseData.getFontImgRelUrl();
                    IdentityConfirmDialog identityConfirmDialog = new IdentityConfirmDialog(IdentificationActivity.this.context, idCardData);
                    identityConfirmDialog.setCanceledOnTouchOutside(false);
                    identityConfirmDialog.setCancelable(false);
                    identityConfirmDialog.show();
                    identityConfirmDialog.show();
                }
                if (position == 2) {
                    // For the back image, the stored path unlocks the face step, the preview is
                    // rebuilt from backImageBase64, and the validity end date is shown in the
                    // pattern yyyy.MM.dd.
                    backImageUrl = idCardBaseData.getBackImgRelUrl();
                    ivAuthBack.setImageBitmap(BitmapUtils.base64ToBitmap(backImageBase64));
                    long cardValidateDate = idCardBaseData.getIdBackOverDate();
                    String overDate = DateUtils.format(cardValidateDate, new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()));
                    tvOverDate.setVisibility(View.VISIBLE);
                    tvOverDate.setText(String.format("有效期:%s", overDate));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A failed back upload resets the back image view to its resource image;
                // backImageUrl stays unchanged.
                if (position == 2) {
                    ivAuthBack.setImageResource(R.mipmap.mfmy_smrz_fm);
                }
            }
        });
    }


    /**
     * 解码拍摄的图片并保存其base64编码，有人脸区域时在其上画框
     */
    private Bitmap decodeCaptureBitmap(IDCardImgBean imgBean) {
        byte[] imageData = imgBean.getImageContent();
        boolean hasFaceRect = imgBean.getFaceRect() != null;
        // NO_WRAP keeps the base64 text on one line, since it is sent as a single request field by
        // uploadIdCardImage.
        frontImageBase64 = Base64.encodeToString(imageData, Base64.NO_WRAP);
        Bitmap myBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (hasFaceRect) {
            // Bitmaps from decodeByteArray are immutable, so a mutable ARGB_8888 copy is needed
            // before drawing on it through a Canvas.
            myBitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(myBitmap);

            Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            colorPaint.setColor(Color.BLACK);
            colorPaint.setStyle(Paint.Style.STROKE);
            // A 10-pixel black outline is drawn around the face rectangle. Without a face
            // rectangle the decoded bitmap is returned as is.
            colorPaint.setStrokeWidth(10);
            // 经字符串复制人脸区域
            canvas.drawRect(Rect.unflattenFromString(imgBean.getFaceRect().rect.flattenToString()), colorPaint);
        }
        return myBitmap;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied. Its rationale
        // is set for contacts (4148) and location (4149); other codes keep the builder's default.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder dialogBuilder = new AppSettingsDialog.Builder(this);
            dialogBuilder.setPositiveButton("确定");
            dialogBuilder.setNegativeButton("取消");
            dialogBuilder.setTitle("小贴士");
            if (requestCode == 4148) {
                dialogBuilder.setRationale("需要去到设置界面打开获取联系人权限");
            }
            if (requestCode == 4149) {
                dialogBuilder.setRationale("需要去到设置界面打开GPS定位权限");
            }
            dialogBuilder.build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied, and once all of a method's permissions are granted, it runs that
        // method again, chosen by the matching @AfterPermissionGranted code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
