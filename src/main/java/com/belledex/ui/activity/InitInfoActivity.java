/*
 * Collects a new user's profile (nickname, birthday, city, gender, avatar and an optional share
 * code) and submits it through the presenter's initUserInfo. The avatar goes through a chain:
 * EasyPhotos picks one image, UCrop crops it square, a pool thread rejects images that contain a
 * QR code, Luban compresses it, OSSUtils uploads it, and the presenter's appraisalHeadImg check
 * must pass before headUrl is set. The city comes from a one-shot location fix or from a two-level
 * picker built from the bundled province.json. The share code may be prefilled from XInstall
 * install parameters. Saving needs a confirmation dialog; checkUserInfo then validates each field,
 * and saveSuccess marks the cached user as initialized and opens MainActivity.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.glide.GlideApp;
import com.basic.baselibs.utils.DateUtils;
import com.basic.baselibs.utils.FileUtils;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.MD5Util;
import com.basic.baselibs.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.belledex.R;
import com.belledex.amap.LocationTask;
import com.belledex.amap.OnLocationGetListener;
import com.belledex.amap.PositionEntity;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.app.AppConstant;
import com.belledex.app.GlideEngine;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.InstallExtraBean;
import com.belledex.data.entity.JsonCityBean;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.InitConfigInfoContract;
import com.belledex.mvp.presenter.InitConfigInfoPresenter;
import com.belledex.permissions.RxPermissions;
import com.belledex.utils.GetJsonDataUtil;
import com.belledex.utils.MiPictureHelper;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SDPathUtils;
import com.belledex.utils.ThreadPoolUtil;
import com.belledex.utils.oss.ISingleOssCallBack;
import com.belledex.utils.oss.OSSUtils;
import com.belledex.widget.ClearEditText;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description: 初始化个人信息
 */

public class InitInfoActivity extends BaseMvpActivity<InitConfigInfoPresenter> implements InitConfigInfoContract.View, DatePickerDialog.OnDateSetListener {
    @BindView(com.yiyan.R.id.et_nickname)
    ClearEditText etNickname;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.iv_cback)
    ImageView ImgBack;
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroupGender;
    @BindView(R.id.radioButton_female)
    RadioButton radioButtonFemale;
    @BindView(R.id.radioButton_male)
    RadioButton radioButtonMale;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_photo_tips)
    TextView tvPhotoTips;
    @BindView(R.id.layout_choose_pic)
    FrameLayout layoutChoosePic;
    @BindView(R.id.ll_share_code)
    LinearLayout llShareCode;
    @BindView(R.id.et_share_code)
    ClearEditText etShareCode;

    // 省市区数据
    private ArrayList<JsonCityBean> options1Items = new ArrayList<>();
    /**
     * options2Items holds the city names for each province index, and options3Items holds the area
     * names for each city of each province. All three lists share the province index used by
     * options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Set true by initJsonData after the lists are built. A click on the city field opens the
     * picker only when this is true; otherwise it shows a toast.
     */
    private boolean isLoaded = false;

    /**
     * 性别 0=女 1=男
     */
    private int sex = 0;
    /**
     * Filled from the XInstall share id in initView. checkUserInfo reads the input field only
     * while this is still empty, so a code from the install parameters takes priority over typed
     * text.
     */
    private String shareCode = "";

    /**
     * Local file path of the avatar. It first holds the album path, is replaced by the cropped
     * file path in onActivityResult, and is kept across state save and restore under the key
     * "filePath".
     */
    private String headPath;
    /**
     * Remote avatar URL, set only in OnPassed after the image check. checkUserInfo refuses to
     * submit while it is empty.
     */
    private String headUrl;
    /**
     * OSS object key of the latest upload. The upload success callback reads it to build both the
     * display URL and the URL sent for checking.
     */
    private String keyObjectName;

    /**
     * 权限
     */
    public static final int REQUEST_PERMISSION_CODE = 200;
    /**
     * 拍照
     */
    public static final int REQUEST_TAKE_PHOTO_CODE = 300;
    /**
     * 相册
     */
    public static final int REQUEST_PHOTO_GALLERY_CODE = 400;

    public static final int REQUEST_CROP_CODE = 500;

    /**
     * Builds the picker data: for each province it collects the city names into options2Items and,
     * for each city, the area names into options3Items. A city with a null or empty area list gets
     * a single empty string, so every city still has one third-level entry and the indices stay
     * aligned. If parseData stopped early, the lists are just shorter, and isLoaded is still set
     * at the end.
     */
    private void initJsonData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");
        ArrayList<JsonCityBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                cityList.add(cityName);
                ArrayList<String> cityAreaList = new ArrayList<>();
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    for (int k = 0; k < jsonBean.get(i).getCityList().get(j).getArea().size(); k++) {
                        String areaName = jsonBean.get(i).getCityList().get(j).getArea().get(k);
                        cityAreaList.add(areaName);
                    }
                }
                provinceAreaList.add(cityAreaList);
            }

            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
        }
        isLoaded = true;
    }

    /**
     * Parses a JSON array string into JsonCityBean objects one element at a time with Gson. On any
     * exception it logs, shows a toast and returns the entries parsed before the failure, so the
     * result is never null.
     */
    public ArrayList<JsonCityBean> parseData(String result) {
        ArrayList<JsonCityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonCityBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("解析失败");
        }
        return detail;
    }


    /**
     * Shows a two-level province and city picker. setPicker receives only the first two lists, so
     * area names are not offered.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                if (options1Items.size() > 0) {
                    String s = options1Items.get(options1).getPickerViewText();
                }
                // Only the city name goes into the field: province index 2 with city index 0
                // yields options2Items.get(2).get(0). Empty lists give an empty string.
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx = options2Items.get(options1).get(options2);
                } else {
                    tx = "";
                }
                Toast.makeText(InitInfoActivity.this, tx, Toast.LENGTH_SHORT).show();
                etCity.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(17)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    @Override
    protected InitConfigInfoPresenter createPresenter() {
        return new InitConfigInfoPresenter();
    }

    /**
     * Closes the loading dialog opened for submission or upload, then shows the message.
     */
    @Override
    public void showError(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    protected void initView() {
        // Requests one location fix. When it arrives, the city is stored in the shared
        // AppConstant.city and copied into the city field, which the user can still change through
        // the picker.
        LocationTask.getInstance(App.getContext()).startSingleLocate();
        LocationTask.getInstance(App.getContext()).setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                if (positionEntity != null) {
                    AppConstant.city = positionEntity.city;
                    etCity.setText(AppConstant.city);
                }
            }
        });
        ImgBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showTipAlert();
            }
        });
        // Reads the install parameters delivered by XInstall and parses the extra-data value under
        // "uo" as JSON into InstallExtraBean. Its share id fills shareCode and the input field,
        // and the share-code row is shown only when that id is empty so the user can type one.
        // Gson failures are caught and leave the defaults in place.
        XInstall.getInstallParam(new XInstallAdapter() {
            @Override
            public void onInstall(XAppData appData) {
                String channelCode = appData.getChannelCode();
                Map<String, String> data = appData.getExtraData();
                String uo = data.get("uo");
                String extraJson = uo;

                try {
                    InstallExtraBean extra = new Gson().fromJson(extraJson, InstallExtraBean.class);
                    if (extra != null) {
                        shareCode = extra.getShareId();
                        etShareCode.setText(shareCode);
                        llShareCode.setVisibility(TextUtils.isEmpty(shareCode) ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
        });

    }

    @Override
    protected void initListener() {
        layoutChoosePic.setOnClickListener(onViewClickListener);
        etBirthday.setOnClickListener(onViewClickListener);
        etCity.setOnClickListener(onViewClickListener);
        btnSave.setOnClickListener(onViewClickListener);
        // Maps the checked radio button to sex: 0 for female, 1 for male. sex stays 0 until the
        // male button is chosen.
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_female:
                        sex = 0;
                        break;
                    case R.id.radioButton_male:
                        sex = 1;
                        break;
                }
            }
        });

    }

    /**
     * Validates nickname, birthday, city, then avatar, and stops at the first missing one with a
     * toast. The avatar check needs both headPath and headUrl, so a picked image whose check has
     * not passed blocks submission. Once all fields pass, it sends them with the current user id
     * read through Integer.parseInt, which throws NumberFormatException for a non-numeric id, and
     * with the parseStrToMd5U32 digest of headUrl. The outcome arrives in saveSuccess or
     * showError.
     */
    private void checkUserInfo() {
        String nickName = etNickname.getText().toString().trim();
        String birthDay = etBirthday.getText().toString().trim();
        String city = Objects.requireNonNull(etCity.getText()).toString().trim();
        if (TextUtils.isEmpty(shareCode)) {
            shareCode = etShareCode.getText().toString().trim();
        }

        if (TextUtils.isEmpty(nickName)) {
            showToast("请先填写昵称");
            return;
        }

        if (TextUtils.isEmpty(birthDay)) {
            showToast("请先选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            showToast("请选择您的所在地");
            return;
        }

        if (TextUtils.isEmpty(headPath) || TextUtils.isEmpty(headUrl)) {
            showToast("请先上传头像");
            return;
        }

        // The dialog stays open until saveSuccess or showError hides it.
        showLoadingDialog("正在提交");
        mPresenter.initUserInfo(birthDay, city, Integer.parseInt(UserCacheManager.getCurrentUserId()), headUrl,
                MD5Util.parseStrToMd5U32(headUrl), nickName, sex, shareCode);
    }

    /**
     * Shared click handler for the avatar area, the birthday and city fields and the save button.
     * It hides the keyboard first so the dialog or picker that follows is not covered.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            hideKeyboard();
            switch (v.getId()) {
                case R.id.et_birthday:
                    createDataPickerDialog();
                    break;
                case R.id.et_city:
                    if (isLoaded) {
                        ShowPickerView();
                    } else {
                        showToast("数据解析失败");
                    }
                    break;
                case R.id.layout_choose_pic:
                    showChooseDialog();
                    break;
                // Saving first asks for confirmation because gender cannot be changed afterwards.
                // Only the confirm button runs checkUserInfo; cancel leaves the form as it is.
                case R.id.btn_save: {
                    new SweetAlertDialog(InitInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("性别确认后不可修改")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    checkUserInfo();
                                }
                            })
                            .show();
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * 选择
     */
    private void showChooseDialog() {
        // Opens the EasyPhotos album limited to one photo, with the given FileProvider authority.
        // The first result's path goes into headPath and its URI goes to cropPhoto; a missing path
        // or URI shows a toast instead.
        EasyPhotos.createAlbum(this,
                        true,
                        GlideEngine.getInstance())
                .setFileProviderAuthority("com.belledex.FileProvider")
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos != null && photos.size() > 0) {
                            Photo photo = photos.get(0);
                            headPath = photo.path;
                            if (!TextUtils.isEmpty(headPath) && photo.uri != null) {
                                LogUtils.d("photo uri--->>" + photo.uri);
                                LogUtils.d("photo path--->>" + photo.path);
                                cropPhoto(photo.uri);
                            } else {
                                showToast("未获取到有效路径");
                            }
                        }
                    }

                });
    }


    @Override
    protected void initData() {
        // initJsonData runs on the UI thread, and isLoaded becomes true only when it finishes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        });
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init_info;
    }

    /**
     * Marks the cached user as having completed profile setup, saves the cache, then opens
     * MainActivity with sex passed as the string "0" or "1" under "newUserSex". If no cached user
     * exists it only shows a toast and stays on this screen.
     */
    @Override
    public void saveSuccess() {
        hideLoadingDialog();
        showToast("保存成功");
        UserCacheInfo userCacheInfo = UserCacheManager.getUserCache();
        if (userCacheInfo != null) {
            userCacheInfo.setInitCustomerInfo(true);
            UserCacheManager.saveUserCache(userCacheInfo);
            Bundle bundle = new Bundle();
            bundle.putString("newUserSex", String.valueOf(sex));
            startActivity(MainActivity.class, bundle);
        } else {
            showToast("获取用户信息失败");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty path is saved, so the key is absent when no photo was picked.
        if (!TextUtils.isEmpty(headPath)) {
            outState.putString("filePath", headPath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A path already set in this instance is kept; otherwise the saved value is restored, or
        // null if none was saved.
        if (TextUtils.isEmpty(headPath)) {
            headPath = savedInstanceState.getString("filePath");
        }
    }

    /**
     * 裁剪
     */
    public void cropPhoto(Uri uri) {
        // Crops to a 1:1 ratio, capped at 1080 by 1920 pixels, into a new cache file named with
        // the current millisecond time so repeated crops do not overwrite each other. UCrop
        // returns through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(SDPathUtils.getCachePath()
                        + System.currentTimeMillis()+ "crop_photo.jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(1080, 1920)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case UCrop.RESULT_ERROR: {
                final Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    showToast(cropError.getMessage());
                }
            }
            break;
            // On a successful crop, the output URI is resolved to a file path that replaces
            // headPath. A pool thread then tries to decode a QR code from the image. If text is
            // found, the user is told to choose another image and the upload is skipped. A decode
            // exception is only logged, so the image still goes on to setPicToView.
            case UCrop.REQUEST_CROP: {
                if (resultCode == Activity.RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    headPath = MiPictureHelper.getPath(App.getContext(), resultUri);
                    if (TextUtils.isEmpty(headPath)) {
                        showToast("未获取到图片");
                        return;
                    }

                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("publish_dynamic:" + headPath);
                            try {
                                // This runs on a ThreadPoolUtil thread, which is why the dialog,
                                // toast and setPicToView are posted back with runOnUiThread.
                                String qr = QRCodeDecoder.syncDecodeQRCode(headPath);
                                if (!TextUtils.isEmpty(qr)) {
                                    LogUtils.d("qr---" + qr);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingDialog();
                                            showToast("发布的图片中不能含有二维码\n请重新上传！");

                                        }
                                    });
                                    return;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //上传图片
                                    setPicToView(headPath);
                                }
                            });
                        }
                    });
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Compresses the image with Luban into getPath(), then uploads the result to OSS.
     * ignoreBy(100) leaves files under 100 KB uncompressed, and the filter passes GIF files and
     * empty paths through without compression. The loading dialog opens in onStart, and each
     * outcome callback in this method closes it.
     */
    private void setPicToView(String filePath) {
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在上传");
                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = file.getPath();
                        // The key combines the current user id and the upload time. For example,
                        // user 42 gives "user_head/MY_HEAD_42_" followed by the millisecond count
                        // and ".jpg", so each upload creates a new object.
                        keyObjectName = "user_head/" + "MY_HEAD_"
                                + UserCacheManager.getCurrentUserId() + "_"
                                + System.currentTimeMillis() + ".jpg";
                        OSSUtils.getInstance(App.getContext()).uploadPicByPath(path, keyObjectName, new ISingleOssCallBack() {
                            @Override
                            public void success() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // One key yields two URLs. newHeadUrl, built with
                                        // HTTP_URL_PRE, is the one later stored and displayed.
                                        // picUrl, built with HTTP_OSSURl_PRE, is sent for checking
                                        // together with the MD5 of the compressed local file. If
                                        // computing the MD5 throws, neither the MD5 nor the URL is
                                        // set on the bean.
                                        String newHeadUrl = AppConfig.HTTP_URL_PRE + keyObjectName;
                                        String picUrl = AppConfig.HTTP_OSSURl_PRE + keyObjectName;
                                        AppraisalAblumReq req = new AppraisalAblumReq();
                                        AppraisalAblumReq.ImgUrlBean imgUrlBean = new AppraisalAblumReq.ImgUrlBean();
                                        try {
                                            imgUrlBean.setMd5(MD5Util.getFileMD5s(new File(path), 32));
                                            imgUrlBean.setUrl(picUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        req.setImgUrl(imgUrlBean);
                                        // The avatar is shown and the compressed files are deleted
                                        // only after the image check passes, and headUrl takes the
                                        // new image only then. On failure the dialog just closes.
                                        mPresenter.appraisalHeadImg(req, new InitConfigInfoPresenter.AppraisalAblumCallBack() {
                                            @Override
                                            public void OnPassed(int count) {
                                                hideLoadingDialog();
                                                headUrl = newHeadUrl;
                                                clearCompressFile();

                                                // Loads the avatar from the new URL, cropped to a
                                                // circle with a cross-fade, and shows the circle
                                                // background while loading or on error.
                                                GlideApp.with(App.getContext())
                                                        .load(headUrl)
                                                        .error(R.drawable.sp_circle_iv_bg)
                                                        .placeholder(R.drawable.sp_circle_iv_bg)
                                                        .transition(DrawableTransitionOptions.withCrossFade())
                                                        .transform(new CircleCrop())
                                                        .into(ivPic);


                                            }

                                            @Override
                                            public void OnFailed(int count) {
                                                hideLoadingDialog();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void failure() {
                                // headUrl is left unchanged here, so saving stays blocked until a
                                // later upload passes its check; the toast is posted to the UI
                                // thread.
                                hideLoadingDialog();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("上传失败");
                                    }
                                });
                            }

                            @Override
                            public void progress(int progress) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        showToast("上传失败");
                    }
                }).launch();
    }


    /**
     * Opens a date picker with an initial selection of year 1995, month index 0 and day 1. Months
     * are zero-based, so index 0 is the first month. The choice arrives in onDateSet.
     */
    private void createDataPickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, 1995, 0, 1);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        DateUtils.getYear(new Date());
        // Months arrive zero-based, hence month + 1. The parts are not zero-padded, so year Y,
        // month index 0 and day 5 give "Y-1-5".
        String dateStr = year + "-" + (month + 1) + "-" + dayOfMonth;
        showToast(dateStr);
        etBirthday.setText(dateStr);
    }


    /**
     * Both the back press and the back icon go through showTipAlert instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showTipAlert();
    }

    private void showTipAlert() {
        // finish runs from the dismiss listener handed to showAlert, so the screen closes when
        // that alert is dismissed.
        showAlert(this, "确认要放弃注册么?", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 获取压缩后的图片的路径
     */
    private String getPath() {
        // Output directory for Luban under external storage. mkdirs creates it when it is absent,
        // and the path, which ends in a slash, is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * 清理压缩图片
     */
    private void clearCompressFile() {
        // Once WRITE_EXTERNAL_STORAGE is granted, passes the Luban output directory to
        // FileUtils.deleteFiles; if the permission is denied, it shows a toast and the compressed
        // files remain. It is called only after an image check passes, so files from failed checks
        // stay until a later pass.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            FileUtils.deleteFiles(new File(getPath()));
                        } else {
                            Toast.makeText(InitInfoActivity.this
                                    , getString(R.string.picture_jurisdiction)
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared LocationTask started in initView.
        LocationTask.getInstance(App.getContext()).onDestroy();
    }
}
