/*
 * Lets the signed-in user edit their profile: it loads the current values from the presenter into
 * views and fields, and each row opens a picker, a date dialog or a child activity whose result
 * comes back through onActivityResult. Choosing an avatar starts its own chain of crop, QR check,
 * Luban compression, OSS upload and image review, and headUrl changes only at the end of that
 * chain. Saving validates the fields, then runs the album through QR scanning, compression, OSS
 * upload and review before the presenter sends the profile update. The save request reads some
 * values from fields (headUrl, mSignature, mHeight, mWeight, the 1-based type codes, the lists)
 * and others from text views (nickname, birthday, city, job). Background steps run on
 * ThreadPoolUtil and return to the main thread through runOnUiThread before they touch views or
 * the presenter.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.glide.GlideApp;
import com.basic.baselibs.glide.GlideUtils;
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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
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
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.JsonCityBean;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.UpdateUserInfoResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.entity.req.UpdateUserInfoReq;
import com.belledex.data.local.AppDataTools;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.im.IMManager;
import com.belledex.mvp.contract.EditUserInfoContract;
import com.belledex.mvp.presenter.EditUserInfoPresenter;
import com.belledex.permissions.RxPermissions;
import com.belledex.ui.adapter.FlowTagAdapter;
import com.belledex.ui.adapter.MyAlbumAdapter;
import com.belledex.utils.GetJsonDataUtil;
import com.belledex.utils.MiPictureHelper;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SDPathUtils;
import com.belledex.utils.ThreadPoolUtil;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.ISingleOssCallBack;
import com.belledex.utils.oss.OSSUtils;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the View of the EditUserInfo MVP contract, so the presenter calls initCustomerInfo,
 * saveSuccess and showError on it, and it also receives the birthday picked in DatePickerDialog
 * through onDateSet.
 */
public class EditCustomerInfoActivity extends BaseMvpActivity<EditUserInfoPresenter> implements EditUserInfoContract.View, DatePickerDialog.OnDateSetListener {

    public static final int REQUEST_PERMISSION_CODE = 200;//返回权限
    /**
     * Views bound by ButterKnife from activity_edit_userinfo. The ll_ rows are the click targets
     * registered in initListener. The tv_ views display the current values, and for nickname,
     * birthday, city and job they are also where the save request reads them from.
     */
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_profession)
    LinearLayout llProfession;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_chat_ability)
    RelativeLayout llChatAbility;
    @BindView(R.id.tv_chat_ability)
    TextView tvChatAbility;
    @BindView(R.id.flow_layout_ability)
    RecyclerView flowLayoutAbility;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_photo_tips)
    TextView tvPhotoTips;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.rlv_img)
    RecyclerView rlvImg;
    @BindView(R.id.tv_album_count)
    TextView tvAlbumCount;
    @BindView(R.id.ll_affective_states)
    LinearLayout llAffectiveStates;
    @BindView(R.id.ll_blood_type)
    LinearLayout llBloodType;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.tv_affective)
    TextView tvAffective;
    @BindView(R.id.tv_blood_type)
    TextView tvBloodType;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.layout_choose_pic)
    FrameLayout layoutChoosePic;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    /**
     * Shows chatAbilityList as wrapping tags in flowLayoutAbility; it is handed the list again
     * with setNewData each time the list changes.
     */
    private FlowTagAdapter mFlowTagAdapter;
    /**
     * Horizontal album strip. It is created over the photos list, and each time photos is
     * reassigned it gets the new list through setNewData.
     */
    private MyAlbumAdapter myAlbumAdapter;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; each must
     * differ from the others for the switch there to route results correctly.
     */
    public static final int REQUEST_TAKE_PHOTO_CODE = 0x012C;
    public static final int REQUEST_PHOTO_GALLERY_CODE = 0x0190;
    public static final int REQUEST_CROP_CODE = 0x01f4;
    public static final int REQUEST_NICKNAME = 0x0258;
    public static final int REQUEST_SIGNATURE = 0x02BC;
    public static final int REQUEST_MYAlBUM = 0x0320;
    public static final int REQUEST_CHATABILITY = 0x0384;
    /**
     * Holds the most recent submit result dialog, error or success.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Set by initJsonData once the city data has been walked; the city row opens its picker only
     * while this is true.
     */
    private boolean isLoaded = false;
    /**
     * True from the save tap until saveSuccess or showError. While it is true, showError also
     * shows a failure dialog, so errors from other presenter calls only produce a toast.
     */
    private boolean isEdit = false;

    /**
     * Avatar URL sent with the save request. initCustomerInfo fills it from the server, and an
     * avatar upload replaces it once review passes. handleWithUpload refuses to save while it is
     * empty.
     */
    private String headUrl;
    /**
     * Nickname, signature and job start as empty strings. The server data or the editor screens
     * fill them, and handleWithUpload requires each one to be non-empty.
     */
    private String mUserName = "";
    private String mSignature = "";
    private String mProfession = "";
    /**
     * Stay null until initCustomerInfo or a picker sets them, so an empty value here blocks the
     * save.
     */
    private String mHeight;
    private String mWeight;
    /**
     * Both codes are 1-based positions in the AppDataTools lists. The default 1 is the first
     * entry, and the save request sends them as they are.
     */
    private int mEmotionType = 1;
    private int mBloodType = 1;
    /**
     * Album entries in display order. It can mix remote URLs with local file paths, and the save
     * chain overwrites each uploaded local path with its URL in the same slot.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> httpPhotos = new ArrayList<>();
    /**
     * Chat topics shown as tags and sent with the save. The editor screen returns a replacement
     * list, which is assigned to this field.
     */
    private ArrayList<String> chatAbilityList = new ArrayList<>();
    private String TAG = EditCustomerInfoActivity.class.getSimpleName();

    /**
     * Pickers built once in initView and reused for every tap. Each selection callback writes both
     * the label view and the backing field.
     */
    private OptionsPickerView pvTvAffective;//情感状态Picker
    private OptionsPickerView pvBloodType;//血型Picker
    private OptionsPickerView pvHeight;//身高选择Picker
    private OptionsPickerView pvWeight;//体重Picker
    private OptionsPickerView pvProfession;//职业Picker

    /**
     * Starts a single location fix only when request 0 granted both location permissions. The
     * result reaches the listener set in initView, which copies the city into AppConstant.city.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 获取地理位置权限
        if (requestCode == 0 && perms.size() > 0 &&
                perms.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationTask.getInstance(App.getContext()).startSingleLocate();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Each denial asks again with the same request code, unless a permission was denied for
        // good.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许", 0, this.perms);
        }
    }

    /**
     * 需要进行检测的权限数组
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    //城市
    private ArrayList<JsonCityBean> options1Items = new ArrayList<>();
    /**
     * Three parallel levels for the city picker. options2Items.get(p) holds the city names of
     * province p, and options3Items.get(p).get(c) holds the areas of city c in that province, so
     * index p means the same province at every level.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * OSS object key of the latest avatar upload. setPicToView writes it and the upload's success
     * callback reads it, so a second upload started before the first finishes would overwrite it.
     */
    private String keyObjectName;

    /**
     * Reads province.json from assets, parses it and flattens the nested beans into the three
     * picker lists. It appends to options2Items and options3Items, so a second call would
     * duplicate their entries.
     */
    private void initJsonData() {//解析数据

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonCityBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        // For example, a province with two cities adds a two-name list to options2Items and a
        // two-entry list of area lists to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {


                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Set even when parseData failed and returned an empty list; the city picker's selection
        // callback checks the list sizes to cover that case.
        isLoaded = true;
    }

    /**
     * Parses a JSON array of provinces one element at a time. Each element is turned back into a
     * string and given to Gson as a JsonCityBean.
     */
    public ArrayList<JsonCityBean> parseData(String result) {//Gson 解析
        ArrayList<JsonCityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and calling
                // toString on it then throws; the catch below handles that like any other parse
                // error.
                JsonCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonCityBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("解析失败");
        }

        // On an exception the beans parsed before the failing element are still returned, so the
        // caller may get a partial list.
        return detail;
    }

    /**
     * Builds a new two-level picker on every tap. Only the chosen city name is kept: it goes to
     * tvCity, and the save later reads it from there.
     */
    private void ShowPickerView() {//弹出城市选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // The province text is fetched and then ignored, so tx holds only the city.
                if (options1Items.size() > 0) {
                    options1Items.get(options1).getPickerViewText();
                }
                // Both size checks guard against empty data. With nothing parsed, tx stays empty
                // and tvCity is cleared.
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    tx = options2Items.get(options1).get(option2);
                }

                Toast.makeText(EditCustomerInfoActivity.this, tx, Toast.LENGTH_SHORT).show();
                tvCity.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();

        // Only provinces and cities are passed in, so the area lists in options3Items are not
        // shown.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * 职业Picker
     */
    private void showProfessionOptionPicker() {
        // The selected job goes into both mProfession, which the validation checks, and
        // tvProfession, whose text the save request sends.
        pvProfession = new OptionsPickerBuilder(EditCustomerInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = AppDataTools.getProfessionListData().get(options1);
                mProfession = tx;
                tvProfession.setText(tx);
            }
        })
                .setTitleText("职业选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvProfession.setPicker(AppDataTools.getProfessionListData());
    }

    /**
     * 初始化情感状态Picker
     */
    private void initAffectiveOptionPicker() {
        // Maps the chosen row to a 1-based code. For example, the third entry (options1 = 2) sets
        // mEmotionType to 3, and initCustomerInfo turns 3 back into list index 2.
        pvTvAffective = new OptionsPickerBuilder(EditCustomerInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = AppDataTools.getEmotionalData().get(options1);
                // The +1 here pairs with the "- 1" in initCustomerInfo; both must change together.
                mEmotionType = options1 + 1;
                tvAffective.setText(tx);
            }
        })
                .setTitleText("情感")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();

        pvTvAffective.setPicker(AppDataTools.getEmotionalData());
    }

    /**
     * 初始化血型
     */
    private void initBloodTypeOptionPicker() {
        // Works like the emotion picker: row index plus one becomes mBloodType, and
        // initCustomerInfo reads it back with index mBloodType - 1.
        pvBloodType = new OptionsPickerBuilder(EditCustomerInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = AppDataTools.getBloodTypeListData().get(options1);
                mBloodType = options1 + 1;
                tvBloodType.setText(tx);
            }
        })
                .setTitleText("血型")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvBloodType.setPicker(AppDataTools.getBloodTypeListData());
    }

    /**
     * 初始化身高选择器
     */
    private void initHeightOptionPicker() {
        // The stored height is the option text minus its last two characters. For example, an
        // option "170cm" gives "170". An option shorter than two characters would make substring
        // throw.
        pvHeight = new OptionsPickerBuilder(EditCustomerInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = AppDataTools.getHeightData().get(options1);
                // The trimmed value is shown as well as stored, so tvHeight matches what the save
                // sends.
                mHeight = tx.substring(0, tx.length() - 2);
                tvHeight.setText(mHeight);
            }
        }).setTitleText("身高")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvHeight.setPicker(AppDataTools.getHeightData());
    }

    /**
     * 初始化体重选择器
     */
    private void initWeightOptionPicker() {
        // Weight uses the same rule as height: the last two characters of the option text are
        // dropped before the value is stored and shown.
        pvWeight = new OptionsPickerBuilder(EditCustomerInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = AppDataTools.getWeightData().get(options1);
                mWeight = tx.substring(0, tx.length() - 2);
                tvWeight.setText(mWeight);
            }
        }).setTitleText("体重")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvWeight.setPicker(AppDataTools.getWeightData());
    }

    @Override
    protected EditUserInfoPresenter createPresenter() {
        // Supplies the presenter that BaseMvpActivity keeps in mPresenter, which initData and the
        // upload chains call.
        return new EditUserInfoPresenter();
    }

    /**
     * Always hides the loading dialog and shows a toast. Only during a save (isEdit true) does it
     * also reset the flag and open an error dialog with the same message.
     */
    @Override
    public void showError(String errorMsg) {
        hideLoadingDialog();
        showToast(errorMsg);
        if (isEdit) {
            isEdit = false;
            sweetAlertDialog = new SweetAlertDialog(EditCustomerInfoActivity.this, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("提交失败")
                    .setContentText(errorMsg)
                    .setConfirmText("确定")
                    .show();
        }
    }

    /**
     * Requests location permission under code 0, which onPermissionsGranted and
     * onPermissionsDenied check. It then wires the location listener and both lists, and builds
     * every picker once.
     */
    @Override
    protected void initView() {
        setToolBarTitle("编辑资料");
        // 一次请求多个权限, 如果其中有一个权限没有授予，回调的时候方法就会被回调为不成功
        EasyPermissions.requestPermissions(EditCustomerInfoActivity.this, "应用需要以下权限，请允许",
                0, perms);

        // A location result with no position is ignored, so AppConstant.city keeps its earlier
        // value.
        LocationTask.getInstance(App.getContext()).setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                if (positionEntity != null) {
                    AppConstant.city = positionEntity.city;
                }
            }
        });
        // Flexbox row layout with wrapping, so the chat tags fill each line from the left before
        // starting the next one.
        mFlowTagAdapter = new FlowTagAdapter(R.layout.item_flow_tag_text);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START); // 左对齐布局
        //一端对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flowLayoutAbility.setLayoutManager(flexboxLayoutManager);
        // 保持滑动的流畅和体验
        flowLayoutAbility.setNestedScrollingEnabled(false);
        flowLayoutAbility.setAdapter(mFlowTagAdapter);

        // A horizontal LinearLayoutManager makes the album a single scrolling row.
        myAlbumAdapter = new MyAlbumAdapter(R.layout.item_img_avatar_x120, photos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvImg.setLayoutManager(linearLayoutManager);
        rlvImg.setAdapter(myAlbumAdapter);

        // Building the pickers here means the click handler's null checks pass once initView has
        // run.
        showProfessionOptionPicker();//初始化职业
        initAffectiveOptionPicker();//初始化情感状态
        initBloodTypeOptionPicker();//初始化血型
        initHeightOptionPicker();//初始化身高
        initWeightOptionPicker();//初始化体重
    }

    /**
     * Every row shares one listener, which picks the action from the clicked view's id.
     */
    @Override
    protected void initListener() {
        layoutChoosePic.setOnClickListener(onViewClickListener);
        llNickname.setOnClickListener(onViewClickListener);
        llSignature.setOnClickListener(onViewClickListener);
        llBirthday.setOnClickListener(onViewClickListener);
        llProfession.setOnClickListener(onViewClickListener);
        llCity.setOnClickListener(onViewClickListener);
        llChatAbility.setOnClickListener(onViewClickListener);
        ivAddPhoto.setOnClickListener(onViewClickListener);
        btnSave.setOnClickListener(onViewClickListener);
        llAffectiveStates.setOnClickListener(onViewClickListener);
        llBloodType.setOnClickListener(onViewClickListener);
        llHeight.setOnClickListener(onViewClickListener);
        llWeight.setOnClickListener(onViewClickListener);
    }

    /**
     * Runs when the presenter's save succeeds. It ends the save state and shows a success dialog;
     * confirming the dialog opens MainActivity and closes this screen.
     */
    @Override
    public void saveSuccess(UpdateUserInfoResult updateUserInfoResult) {
        hideLoadingDialog();
        isEdit = false;
        sweetAlertDialog = new SweetAlertDialog(EditCustomerInfoActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("提交成功")
                .setContentText(updateUserInfoResult.getMsg())
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        startActivity(MainActivity.class);
                        finish();
                    }
                })
                .show();
        // Updates the IM user cache as soon as the dialog is shown, before the user confirms.
        // Uri.parse gets a non-empty headUrl because handleWithUpload will not save without one.
        IMManager.getInstance().updateUserInfoCache(UserCacheManager.getCurrentUserId(),
                mUserName,
                Uri.parse(headUrl));
    }

    /**
     * Fills views and fields from the server profile; a null profile leaves the screen as it is.
     * Optional parts (anchor info, chat themes, album) are checked one by one.
     */
    @Override
    public void initCustomerInfo(InitCustomerInfo initCustomerInfo) {
        if (initCustomerInfo != null) {
            if (AppConstant.sex.equals("0")) {
                GlideUtils.loadCircleImage(App.getContext(), ivPic, initCustomerInfo.getHeadUrl(), R.drawable.sp_circle_iv_bg);
            } else {
                GlideUtils.loadCircleImage(App.getContext(), ivPic, initCustomerInfo.getHeadUrl(), R.drawable.sp_circle_iv_bg);
            }
            headUrl = initCustomerInfo.getHeadUrl();
            mUserName = initCustomerInfo.getNickName();
            mSignature = initCustomerInfo.getSignature();
            tvNickname.setText(initCustomerInfo.getNickName());
            tvCity.setText(initCustomerInfo.getCity());
            mProfession = initCustomerInfo.getJob();
            tvProfession.setText(initCustomerInfo.getJob());
            tvSignature.setText(initCustomerInfo.getSignature());
            // The birthday string is parsed with DateUtils.str2Date and formatted back with
            // dateToStr, so the view shows the DateUtils format rather than the raw server text.
            tvBirthday.setText(DateUtils.dateToStr(DateUtils.str2Date(initCustomerInfo.getBirthday())));
            if (initCustomerInfo.getAnchorBaseInfoDto() != null) {
                InitCustomerInfo.AnchorBaseInfoDtoBean anchorBaseInfoDtoBean = initCustomerInfo.getAnchorBaseInfoDto();
                List<String> bloodTypeList = AppDataTools.getBloodTypeListData();
                // Codes outside 1..list size fall back to 1. For example, a blood type of 0, or 5
                // when the list has 4 entries, shows the first entry and will be sent back as 1.
                if (anchorBaseInfoDtoBean.getBloodType() > 0 && anchorBaseInfoDtoBean.getBloodType() <= bloodTypeList.size()) {
                    mBloodType = anchorBaseInfoDtoBean.getBloodType();
                } else {
                    mBloodType = 1;
                }
                tvBloodType.setText(bloodTypeList.get(mBloodType - 1));
                List<String> emotionalDataList = AppDataTools.getEmotionalData();
                if (anchorBaseInfoDtoBean.getEmotionStatus() > 0 && anchorBaseInfoDtoBean.getEmotionStatus() <= emotionalDataList.size()) {
                    mEmotionType = anchorBaseInfoDtoBean.getEmotionStatus();
                } else {
                    mEmotionType = 1;
                }
                tvAffective.setText(emotionalDataList.get(mEmotionType - 1));
                mHeight = anchorBaseInfoDtoBean.getHeight();
                mWeight = anchorBaseInfoDtoBean.getWeight();
                tvHeight.setText(anchorBaseInfoDtoBean.getHeight());
                tvWeight.setText(anchorBaseInfoDtoBean.getWeight());
            }
            // With at least one topic the tag list is shown and the placeholder hidden; an absent
            // or empty list shows the placeholder instead.
            if (initCustomerInfo.getChatThemeList() != null && initCustomerInfo.getChatThemeList().getChatTheme() != null && initCustomerInfo.getChatThemeList().getChatTheme().size() > 0) {
                chatAbilityList.clear();
                chatAbilityList.addAll(initCustomerInfo.getChatThemeList().getChatTheme());
                mFlowTagAdapter.setNewData(chatAbilityList);
                tvChatAbility.setVisibility(View.GONE);
                flowLayoutAbility.setVisibility(View.VISIBLE);
            } else {
                tvChatAbility.setVisibility(View.VISIBLE);
                flowLayoutAbility.setVisibility(View.GONE);
            }
            if (initCustomerInfo.getAlbumUrls() != null) {
                // Replaces photos with the server's list, so later album edits and the save work
                // on that list. Without album data, photos keeps its earlier content.
                photos = (ArrayList) initCustomerInfo.getAlbumUrls().getImgUrls();
                myAlbumAdapter.setNewData(initCustomerInfo.getAlbumUrls().getImgUrls());
            }
            // The counter shows the number of entries over a fixed 8, e.g. "3/8".
            tvAlbumCount.setText(photos.size() + "/" + "8");
        }
    }

    /**
     * Parses the city data, then asks the presenter for the current profile, which comes back
     * through initCustomerInfo.
     */
    @Override
    protected void initData() {
        // runOnUiThread runs the parse at once when already on the main thread and otherwise posts
        // it there, so the JSON work happens on the main thread either way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        });
        mPresenter.initCustomerInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    /**
     * Opens the EasyPhotos album with a camera entry and a one-image limit. The chosen photo goes
     * on to cropping only when it has both a path and a URI.
     */
    private void showChooseDialog() {
        // 从相册选择
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否返回相机选择图片，参数2：配置好的Glide单例
                .setFileProviderAuthority("com.belledex.FileProvider")
                .setCount(1)//参数说明：最大可选择数
                .start(new SelectCallback() {//参数说明：回调
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // A cancelled or empty selection just returns.
                        if (photos == null || photos.size() <= 0) {
                            return;
                        }
                        Photo photo = photos.get(0);
                        if (!TextUtils.isEmpty(photo.path) && photo.uri != null) {
                            LogUtils.d("photo uri--->>" + photo.uri);
                            LogUtils.d("photo path--->>" + photo.path);
                            cropPhoto(photo.uri);
                        } else {
                            showToast("未获取到有效路径");
                        }
                    }
                });
    }
    /**
     * Starts a square crop, capped at 1080 by 1920, that writes to a new time-stamped file in the
     * cache path. The result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    public void cropPhoto(Uri uri) {
        UCrop.of(uri, Uri.fromFile(new File(SDPathUtils.getCachePath()+ System.currentTimeMillis() + "crop_photo.jpg")))
                .withAspectRatio(1, 1)//1, 1 设置裁剪比例
                .withMaxResultSize(1080, 1920) // 设置裁剪最大的大小
                .start(EditCustomerInfoActivity.this);
    }

    /**
     * Shared handler for every editable row. Rows with their own screen pass the current value in
     * a Bundle, and onActivityResult applies what comes back.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The keyboard is hidden before any dialog or screen opens.
            hideKeyboard();
            switch (v.getId()) {
                case R.id.layout_choose_pic:
                    showChooseDialog();
                    break;
                case R.id.ll_nickname:
                    String nickname = tvNickname.getText().toString();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("nickname", nickname);
                    // The nickname editor starts from the text on screen, not from mUserName.
                    startActivityForResult(EditNicknameActivity.class, bundle1, REQUEST_NICKNAME);
                    break;
                case R.id.ll_signature:
                    String signature = tvSignature.getText().toString();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("signature", signature);
                    startActivityForResult(EditSignatureActivity.class, bundle2, REQUEST_SIGNATURE);
                    break;
                case R.id.ll_chat_ability:
                    Bundle bundle3 = new Bundle();
                    // Passes the current topic list; the editor's result replaces chatAbilityList
                    // in onActivityResult.
                    bundle3.putStringArrayList("chat_ability", chatAbilityList);
                    startActivityForResult(EditLabelChatAbilityActivity.class, bundle3, REQUEST_CHATABILITY);
                    break;
                case R.id.ll_birthday:
                    createDataPickerDialog();
                    break;
                case R.id.ll_profession:
                    if (pvProfession != null) {
                        pvProfession.show();
                    }
                    break;
                case R.id.ll_city:
                    // Before initJsonData finishes, the city row shows a parse-failure toast
                    // instead of the picker.
                    if (isLoaded) {
                        ShowPickerView();
                    } else {
                        showToast("数据解析失败");
                    }
                    break;
                case R.id.ll_affective_states:
                    if (pvTvAffective != null) {
                        pvTvAffective.show();
                    }
                    break;
                case R.id.ll_blood_type:
                    if (pvBloodType != null) {
                        pvBloodType.show();
                    }
                    break;
                case R.id.ll_height:
                    if (pvHeight != null) {
                        pvHeight.show();
                    }
                    break;
                case R.id.ll_weight:
                    if (pvWeight != null) {
                        pvWeight.show();
                    }
                    break;
                case R.id.iv_add_photo:
                    Bundle bundle4 = new Bundle();
                    bundle4.putStringArrayList("album", photos);
                    startActivityForResult(MyAlbumActivity.class, bundle4, REQUEST_MYAlBUM);
                    break;
                case R.id.btn_save:
                    // Flags the save so that showError shows the failure dialog, then starts
                    // validation and the album upload chain.
                    isEdit = true;
                    handleWithUpload(photos);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Routes each result by request code. Nickname, signature, album and chat topics need
     * RESULT_OK and non-null data before any field changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case UCrop.REQUEST_CROP://uCrop回调
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    //判断是否是二维码
                    String path = MiPictureHelper.getPath(App.getContext(), resultUri);
                    if (TextUtils.isEmpty(path)) {
                        showToast("未获取到有效图片");
                        return;
                    }
                    // QR decoding runs on a pool thread. A cropped image that contains a QR code
                    // is rejected and never uploaded.
                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d("publish_dynamic:" + path);
                            try {
                                String qr = QRCodeDecoder.syncDecodeQRCode(path);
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
                                // A decode exception counts as "no QR code", so the image still
                                // goes on to setPicToView.
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Compression and upload are started back on the main thread.
                                    setPicToView(path);
                                }
                            });
                        }
                    });
                }
                break;
            case UCrop.RESULT_ERROR://uCrop回调
                Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    showToast(cropError.getMessage());
                }
                break;
            case REQUEST_NICKNAME://昵称
                // mUserName is updated together with the view so that validation and the IM cache
                // update see the edited name.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mUserName = data.getStringExtra("nickname");
                    tvNickname.setText(mUserName);
                }
                break;
            case REQUEST_SIGNATURE://签名
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mSignature = data.getStringExtra("signature");
                    tvSignature.setText(mSignature);
                }
                break;
            case REQUEST_MYAlBUM://相册
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned list replaces photos, and the adapter and counter are refreshed
                    // from it.
                    photos.clear();
                    photos = data.getStringArrayListExtra("album_result");
                    myAlbumAdapter.setNewData(photos);
                    tvAlbumCount.setText(photos.size() + "/" + "8");
                }
                break;
            case REQUEST_CHATABILITY://聊天能力
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned topics replace chatAbilityList. An empty or null result shows
                    // the placeholder text instead of tags.
                    chatAbilityList.clear();
                    chatAbilityList = data.getStringArrayListExtra("chat_ability");
                    if (chatAbilityList != null && chatAbilityList.size() > 0) {
                        mFlowTagAdapter.setNewData(chatAbilityList);
                        tvChatAbility.setVisibility(View.GONE);
                        flowLayoutAbility.setVisibility(View.VISIBLE);
                    } else {
                        tvChatAbility.setVisibility(View.VISIBLE);
                        flowLayoutAbility.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every request code, except when the empty crop path case above
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the cropped avatar with Luban into getPath(), uploads it to OSS under a user_head
     * key, and submits the uploaded URL and MD5 for review. headUrl changes only when the review
     * passes.
     */
    private void setPicToView(String path) {
        Luban.with(this)
                .load(path)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    // Returns false for empty paths and for .gif files in any letter case, e.g.
                    // "A.GIF", so Luban skips compressing those.
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed by the upload failure,
                        // compression error, or either review result.
                        showLoadingDialog("正在上传");
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String compressedFilePath = file.getPath();
                        // Example key: user id 42 at time 1700000000000 gives
                        // "user_head/MY_HEAD_42_1700000000000.jpg".
                        keyObjectName = "user_head/MY_HEAD_" + UserCacheManager.getCurrentUserId() + "_" + System.currentTimeMillis() + ".jpg";
                        // The OSS callbacks may arrive off the main thread, which is why the
                        // success and failure branches post their view work through runOnUiThread.
                        OSSUtils.getInstance(App.getContext()).uploadPicByPath(compressedFilePath, keyObjectName, new ISingleOssCallBack() {
                            @Override
                            public void success() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // headUrl switches to the new image only once the review
                                        // passes, and is what the profile save sends.
                                        String newHeadUrl = AppConfig.HTTP_URL_PRE + keyObjectName;
                                        // The review request uses the OSS prefix, while headUrl
                                        // takes the HTTP_URL_PRE form of the same key.
                                        String url = AppConfig.HTTP_OSSURl_PRE + keyObjectName;
                                        AppraisalAblumReq appraisalAblumReq = new AppraisalAblumReq();
                                        AppraisalAblumReq.ImgUrlBean imgUrlBean = new AppraisalAblumReq.ImgUrlBean();
                                        try {
                                            File file = new File(path);
                                            // The MD5 is taken from the cropped file at path, not
                                            // from the compressed file that was uploaded. If
                                            // hashing throws, the request goes out with whatever
                                            // the bean holds.
                                            String md5 = MD5Util.getFileMD5s(file, 32);
                                            imgUrlBean.setMd5(md5);
                                            imgUrlBean.setUrl(url);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        appraisalAblumReq.setImgUrl(imgUrlBean);

                                        // The review verdict arrives through OnPassed or OnFailed;
                                        // count is not used on this path.
                                        mPresenter.appraisalHeadImg(appraisalAblumReq, new EditUserInfoPresenter.AppraisalAblumCallBack() {
                                            @Override
                                            public void OnPassed(int count) {
                                                hideLoadingDialog();
                                                headUrl = newHeadUrl;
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
                                                new SweetAlertDialog(EditCustomerInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText("提示")
                                                        .setContentText("你的头像涉及违规,\n请重新上传")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                            }
                                                        })

                                                        .show();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void failure() {
                                hideLoadingDialog();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("上传失败");
                                    }
                                });
                            }

                            @Override
                            public void progress(int i) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the avatar flow without uploading.
                        hideLoadingDialog();
                        showToast("上传失败");
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    /*
             * 弹出日期选择Dialog
             * */
    private void createDataPickerDialog() {
        // Opens with 2001-01-01 preselected, since DatePickerDialog months are 0-based and month 0
        // is January.
        DatePickerDialog dpd = new DatePickerDialog(EditCustomerInfoActivity.this, this, 2001, 0, 1);
        dpd.show();
    }

    /**
     * Writes the date as year-month-day without zero padding. For example, picking 2001,
     * monthOfYear 0, day 5 gives "2001-1-5". The text view is the only place the birthday is kept,
     * and the save reads it from there.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int currentYear = DateUtils.getYear(new Date());

        StringBuffer birthday = new StringBuffer();
        birthday.append(year).append("-")
                .append(monthOfYear + 1).append("-")
                .append(dayOfMonth);
        showToast(birthday.toString());
        tvBirthday.setText(birthday.toString().trim());
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. It then
     * collects the album entries that need uploading, scans them for QR codes on a pool thread,
     * compresses, uploads, sends them for review, and finally saves the profile.
     */
    private void handleWithUpload(ArrayList<String> photos) {
        if (TextUtils.isEmpty(headUrl)) {
            showToast("请上传头像");
            return;
        }
        if (TextUtils.isEmpty(mUserName)) {
            showToast("昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mSignature)) {
            showToast("个性签名不能为空");
            return;
        }
        if (TextUtils.isEmpty(mProfession)) {
            showToast("请选择职业");
            return;
        }
        if (TextUtils.isEmpty(mHeight)) {
            showToast("请选择你的身高");
            return;
        }
        if (TextUtils.isEmpty(tvBirthday.getText().toString())) {

        }
        if (TextUtils.isEmpty(mWeight)) {
            showToast("请选择你的体重");
            return;
        }
        if (chatAbilityList.size() == 0) {
            showToast("请选择聊天能力");
            return;
        }
        if (photos.size() == 0) {
            showToast("请上传相册");
            return;
        }
        // Local key for album objects; it is separate from the keyObjectName field that the avatar
        // upload uses.
        String keyObjectName;
        final List<PicUpLoadBean> imgPathList = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if (!photos.get(i).contains("http") || !photos.get(i).contains("user_album")) {
                PicUpLoadBean temp = new PicUpLoadBean();
                temp.setPosition(i);
                temp.setPicPath(photos.get(i));
                // The index and the timestamp are joined with no separator. For example, index 2
                // at 1700000000000 for user 42 gives "user_album/42_ALBUM_21700000000000.jpg".
                keyObjectName = "user_album/" + UserCacheManager.getCurrentUserId() + "_ALBUM_" + i + System.currentTimeMillis() + ".jpg";
                temp.setPicName(keyObjectName);
                imgPathList.add(temp);
            }
        }
        // This dialog covers only the QR scan; it is hidden before compression starts.
        showLoadingDialog("加载中...");
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // One empty path or one image with a QR code stops the whole save, and none of the
                // album is uploaded.
                for (PicUpLoadBean media : imgPathList) {
                    String path = media.getPicPath();
                    if (TextUtils.isEmpty(path)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                showToast("未获取到图片");
                            }
                        });
                        return;
                    }
                    LogUtils.d("album_:" + path);
                    try {
                        String qr = QRCodeDecoder.syncDecodeQRCode(path);
                        if (!TextUtils.isEmpty(qr)) {
                            LogUtils.d("qr---" + qr);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                    // The number shown is the entry's 1-based place in the album,
                                    // e.g. position 0 shows as 1.
                                    showToast("发布的图片中" + (media.getPosition() + 1) + "不能含有二维码\n请重新上传！");
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // Compression results come back in the same order as imgPathList, which
                        // the index pairing below relies on.
                        lubanImageList(imgPathList, new OnLubanFinishListener() {
                            @Override
                            public void finish(final List<PicUpLoadBean> newImageList) {
                                // Uploads every compressed file. The start callback reopens the
                                // loading dialog for the upload and review.
                                OSSUtils.getInstance(App.getContext()).uploadPicMultiByPathPos(newImageList, new IOssUploadCallBack2() {
                                    @Override
                                    public void onOssSuccess(final List<PicTempBean> succImgList, List<PicTempBean> failImgList) {
                                        // The save goes on only when every queued image uploaded;
                                        // any shortfall or a null list aborts with a toast, and
                                        // nothing is sent for review.
                                        if (succImgList == null || succImgList.size() != newImageList.size()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoadingDialog();
                                                    showToast("提交失败，请重新上传");
                                                }
                                            });
                                            return;
                                        } else {
                                            // Builds one review entry per uploaded image, pairing
                                            // the i-th upload result with the i-th compressed file
                                            // for its MD5.
                                            final List<AppraisalAblumReq> lists = new ArrayList<>();
                                            for (int i = 0; i < succImgList.size(); i++) {
                                                AppraisalAblumReq temp = new AppraisalAblumReq();
                                                AppraisalAblumReq.ImgUrlBean imgUrlBean = new AppraisalAblumReq.ImgUrlBean();
                                                try {
                                                    File file = new File(newImageList.get(i).getPicPath());
                                                    String md5 = MD5Util.getFileMD5s(file, 32);
                                                    imgUrlBean.setMd5(md5);
                                                    imgUrlBean.setUrl(succImgList.get(i).getOssAppraisalUrl());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                temp.setImgUrl(imgUrlBean);
                                                lists.add(temp);
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The reviewed batch decides the save: OnPassed
                                                    // builds and sends the profile update, and OnFailed
                                                    // reports how many images were rejected.
                                                    mPresenter.appraisalAblum(lists, new EditUserInfoPresenter.AppraisalAblumCallBack() {
                                                        @Override
                                                        public void OnPassed(int count) {
                                                            // Nickname, birthday, city and job are read from the
                                                            // views, and the other values from fields, so
                                                            // whatever is on screen at this moment is what gets
                                                            // saved.
                                                            UpdateUserInfoReq updateUserInfoReq = new UpdateUserInfoReq();
                                                            updateUserInfoReq.setNickName(tvNickname.getText().toString());
                                                            updateUserInfoReq.setBirthday(tvBirthday.getText().toString());
                                                            updateUserInfoReq.setCity(tvCity.getText().toString());
                                                            updateUserInfoReq.setJob(tvProfession.getText().toString());
                                                            updateUserInfoReq.setSignature(mSignature);
                                                            updateUserInfoReq.setHeadUrl(headUrl);
                                                            UpdateUserInfoReq.ChatThemeListBean chatThemeList = new UpdateUserInfoReq.ChatThemeListBean();
                                                            chatThemeList.setChatTheme(chatAbilityList);
                                                            updateUserInfoReq.setChatThemeList(chatThemeList);
                                                            UpdateUserInfoReq.AnchorBaseInfoDtoBean anchorBaseInfoDto = new UpdateUserInfoReq.AnchorBaseInfoDtoBean();
                                                            anchorBaseInfoDto.setBloodType(mBloodType);
                                                            anchorBaseInfoDto.setEmotionStatus(mEmotionType);
                                                            anchorBaseInfoDto.setHeight(mHeight);
                                                            anchorBaseInfoDto.setWeight(mWeight);
                                                            updateUserInfoReq.setAnchorBaseInfoDto(anchorBaseInfoDto);

                                                            // Writes each uploaded URL into the album slot it
                                                            // came from. For example, with photos = [remote a,
                                                            // local b], only position 1 was uploaded, so photos
                                                            // becomes [remote a, URL of b], and that list is
                                                            // sent as the album.
                                                            for (int i = 0; i < succImgList.size(); i++) {
                                                                PicTempBean picTempBean = succImgList.get(i);
                                                                photos.set(picTempBean.getPosition(), picTempBean.getUrl());
                                                            }
                                                            for (int i = 0; i < photos.size(); i++) {
                                                                Log.d("picUpload", photos.get(i));
                                                            }
                                                            // Deletes the Luban output folder once the uploads
                                                            // are done; this runs alongside the save request,
                                                            // not after it.
                                                            clearCompressFile();

                                                            UpdateUserInfoReq.PhotoUrlsBean photoUrlsBean = new UpdateUserInfoReq.PhotoUrlsBean();
                                                            photoUrlsBean.setImgUrls(photos);
                                                            updateUserInfoReq.setPhotoUrls(photoUrlsBean);


                                                            // The presenter's answer arrives in saveSuccess or
                                                            // showError, and either one hides the loading dialog
                                                            // and clears isEdit.
                                                            mPresenter.save(updateUserInfoReq);
                                                        }

                                                        @Override
                                                        public void OnFailed(int count) {
                                                            hideLoadingDialog();
                                                            new SweetAlertDialog(EditCustomerInfoActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText(count + "张" +
                                                                            "图片审核未通过," + "\n" +
                                                                            "建议重新上传")
                                                                    .show();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onOssFailure(List<PicTempBean> succList, List<PicTempBean> failList) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoadingDialog();
                                                showToast("上传OSS失败,请检查原因");
                                            }
                                        });
                                    }

                                    @Override
                                    public void start() {
                                        showLoadingDialog("正在提交，请稍后");
                                    }

                                    @Override
                                    public void finish() {

                                    }
                                });
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Asks for external-storage write permission and, if granted, deletes the files in the Luban
     * folder from getPath(). If refused, it shows a toast and leaves the files in place.
     */
    private void clearCompressFile() {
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
                            // All requested permissions are granted
                            FileUtils.deleteFiles(new File(getPath()));
                        } else {
                            Toast.makeText(EditCustomerInfoActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                    .show();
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
        LocationTask.getInstance(App.getContext()).onDestroy();
        super.onDestroy();

    }

    /**
     * Returns the Luban output folder on external storage and creates it if needed. mkdirs returns
     * false when the folder already exists, and the path is returned in either case.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Receives the compressed album entries in the same order as the input list, each carrying the
     * original name and album position.
     */
    public interface OnLubanFinishListener {
        void finish(List<PicUpLoadBean> newImageList);
    }

    /**
     * Compresses each queued album image on its own with Luban into getPath(). An empty input
     * calls the listener at once with an empty list.
     */
    private void lubanImageList(List<PicUpLoadBean> imgPathList, OnLubanFinishListener lubanFinishListener) {
        // A shallow copy: the list is new, but it holds the same PicUpLoadBean objects. The cast
        // needs imgPathList to be an ArrayList, which handleWithUpload supplies.
        List<PicUpLoadBean> imageList = (List) ((ArrayList) imgPathList).clone();
        // Pre-filled with nulls so that each callback can set its own index, whatever order the
        // compressions finish in.
        List<PicUpLoadBean> newimageList = new ArrayList<>(Collections.nCopies(imageList.size(), null));
        // A one-element array, because the anonymous callbacks cannot assign a captured local int
        // but can change an array slot.
        final int[] doneCount = {0};
        Log.d("lubanLog", "SIZE" + imgPathList.size());
        //没有需要压缩的图片时直接回调
        if (imageList.size() == 0) {
            lubanFinishListener.finish(newimageList);
            return;
        }
        for (int i = 0; i < imageList.size(); i++) {
            final int index = i;
            File file = new File(imageList.get(index).getPicPath());
            Log.d("lubanLog", "old／第" + index + "个图片的大小为：" + file.length() / 1024 + "KB");
            Log.d("lubanLog", "old/第" + index + "个图片的路径为：" + imageList.get(index));
            // Unlike the avatar path, no ignoreBy or filter is set here, so Luban's own defaults
            // decide whether each file is compressed.
            Luban.with(EditCustomerInfoActivity.this)
                    .load(file)
                    .setTargetDir(getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The new bean keeps the source's object name and album position and
                            // swaps in the compressed file's path.
                            String picPath = file.getAbsolutePath();
                            String picName = imageList.get(index).getPicName();
                            int position = imageList.get(index).getPosition();
                            // Stores each result in the slot of its source index, so the result
                            // list keeps the same order as imgPathList whatever the order in which
                            // compressions finish.
                            newimageList.set(index, new PicUpLoadBean(picName, picPath, position));
                            Log.d("lubanLog", "new/第" + index + "个图片的大小为：" + file.length() / 1024 + "KB");
                            Log.d("lubanLog", "new/第" + index + "个图片的路径为：" + newimageList.get(index));
                            Log.d("lubanLog", newimageList.size() + "///");
                            // The listener fires only once every item has compressed. If any
                            // compression reports onError, the count never reaches the total and
                            // the upload chain never continues.
                            if (++doneCount[0] == imageList.size()) {
                                lubanFinishListener.finish(newimageList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }
}
