/*
 * Profile editor for a talker. It loads the current profile through the presenter, lets each row
 * change one value through a picker, a date dialog or a sub-screen, and finally sends everything
 * as one update request. Sub-screen results come back through onActivityResult, keyed by the
 * request codes, and overwrite the matching field and tag list. A new avatar goes through pick,
 * square crop, a QR check, compression, an OSS upload and an appraisal before headUrl changes.
 * Saving validates the fields, then runs the new album images through the same QR check,
 * compression, upload and appraisal chain. It swaps the uploaded URLs into photos and submits;
 * isEdit marks that a save is running so errors get a dialog.
 */
package com.belledex.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.app.GlideEngine;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.MsgResult;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.entity.req.UpdateTalkerInfoReq;
import com.belledex.data.local.AppDataTools;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.im.IMManager;
import com.belledex.mvp.contract.EditTalkerInfoContract;
import com.belledex.mvp.presenter.EditTalkerInfoPresenter;
import com.belledex.mvp.presenter.EditUserInfoPresenter;
import com.belledex.ui.adapter.FlowTagAdapter;
import com.belledex.ui.adapter.MyAlbumAdapter;
import com.belledex.utils.MiPictureHelper;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SDPathUtils;
import com.belledex.utils.ThreadPoolUtil;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.ISingleOssCallBack;
import com.belledex.utils.oss.OSSUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * "编辑资料" for a certified talker: the fields of EditCustomerInfoActivity (no city row; the
 * loaded city is sent back unchanged) plus character (性格) and place (外貌协会) tags, saved through
 * EditTalkerInfoPresenter.submitApplyInfo (api/user/customer/anchor/update/data).
 */
public class EditTalkerInfoActivity extends BaseMvpActivity<EditTalkerInfoPresenter> implements EditTalkerInfoContract.View, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.layout_choose_pic)
    FrameLayout layoutChoosePic;
    @BindView(R.id.tv_photo_tips)
    TextView tvPhotoTips;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.ll_profession)
    LinearLayout llProfession;
    /**
     * Bound to the chat-ability tip text, which showTags shows instead of the tag list while there
     * are no chat-ability tags.
     */
    @BindView(R.id.tv_chat_ability_tip)
    TextView tvChatAbility;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_album_count)
    TextView tvAlbumCount;
    @BindView(R.id.rlv_img)
    RecyclerView rlvImg;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_chat_ability)
    RelativeLayout llChatAbility;
    @BindView(R.id.flow_layout_ability)
    RecyclerView flowLayoutAbility;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.tv_affective)
    TextView tvAffective;
    @BindView(R.id.ll_affective_states)
    LinearLayout llAffectiveStates;
    @BindView(R.id.tv_blood_type)
    TextView tvBloodType;
    @BindView(R.id.ll_blood_type)
    LinearLayout llBloodType;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.tv_place_title)
    TextView tvPlaceTitle;
    @BindView(R.id.tv_place_tip)
    TextView tvPlaceTip;
    @BindView(R.id.flow_layout_place)
    RecyclerView flowLayoutPlace;
    @BindView(R.id.ll_place)
    RelativeLayout llPlace;
    @BindView(R.id.tv_character_tip)
    TextView tvCharacterTip;
    @BindView(R.id.flow_layout_character)
    RecyclerView flowLayoutCharacter;
    @BindView(R.id.ll_character)
    RelativeLayout llCharacter;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them next to
     * UCrop.REQUEST_CROP, so all of them must differ or the switch will not compile.
     */
    public static final int REQUEST_NICKNAME = 0x0258;
    public static final int REQUEST_SIGNATURE = 0x02BC;
    public static final int REQUEST_MYAlBUM = 0x0320;
    public static final int REQUEST_CHATABILITY = 0x0384;
    public static final int REQUEST_CHARACTER = 0x03E8;
    public static final int REQUEST_PLACE = 0x044C;
    /** Album capacity shown as "n/8". */
    private static final int ALBUM_MAX = 8;
    /** Tags are stored in one string each (anchorBaseInfoDto.character / oftenGoArea). */
    private static final String TAG_SEPARATOR = ",";

    /**
     * Adapter for the chat-ability tags; the character and place adapters below work the same way
     * with their own lists.
     */
    private FlowTagAdapter mFlowTagAdapter;
    private FlowTagAdapter mCharacterAdapter;
    private FlowTagAdapter mPlaceAdapter;
    private MyAlbumAdapter myAlbumAdapter;
    /**
     * Set when save is tapped and cleared on every failure and on success; showError reads it to
     * decide whether to show the failure dialog.
     */
    private boolean isEdit = false;

    /**
     * Full URL of the avatar being edited; empty blocks saving, and it changes only after a new
     * head image passes appraisal.
     */
    private String headUrl;
    /**
     * These start empty rather than null, so the save checks report them missing if the profile
     * never loads.
     */
    private String mUserName = "";
    private String mSignature = "";
    private String mProfession = "";
    private String mCity = "";
    /**
     * Height and weight stay null until loaded or picked; TextUtils.isEmpty in the save checks
     * treats null as missing.
     */
    private String mHeight;
    private String mWeight;
    /**
     * Emotion and blood type default to code 1, the first option; the constellation has no picker
     * and is sent back as loaded.
     */
    private int mEmotionType = 1;
    private int mBloodType = 1;
    private int mConstellationType;
    /**
     * Album entries in display order, mixing uploaded URLs and local file paths. Load and result
     * handling replace this list with a new one, so each replacement is followed by setNewData on
     * the adapter.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> chatAbilityList = new ArrayList<>();
    private ArrayList<String> characterList = new ArrayList<>();
    private ArrayList<String> placeList = new ArrayList<>();
    /**
     * OSS key of the latest head upload; setPicToView sets it and appraiseHead builds both the
     * appraisal URL and the new headUrl from it.
     */
    private String keyObjectName;

    private OptionsPickerView pvTvAffective;
    private OptionsPickerView pvBloodType;
    private OptionsPickerView pvHeight;
    private OptionsPickerView pvWeight;
    private OptionsPickerView pvProfession;

    @Override
    protected EditTalkerInfoPresenter createPresenter() {
        return new EditTalkerInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_talker_info;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑资料");
        mFlowTagAdapter = new FlowTagAdapter(R.layout.item_flow_tag_text);
        setupTagList(flowLayoutAbility, mFlowTagAdapter);
        mCharacterAdapter = new FlowTagAdapter(R.layout.item_flow_tag_text);
        setupTagList(flowLayoutCharacter, mCharacterAdapter);
        mPlaceAdapter = new FlowTagAdapter(R.layout.item_flow_tag_text);
        setupTagList(flowLayoutPlace, mPlaceAdapter);
        // Runs with the still-empty lists, so all three rows show their tip text until
        // initCustomerInfo fills them.
        showTags(chatAbilityList, mFlowTagAdapter, flowLayoutAbility, tvChatAbility);
        showTags(characterList, mCharacterAdapter, flowLayoutCharacter, tvCharacterTip);
        showTags(placeList, mPlaceAdapter, flowLayoutPlace, tvPlaceTip);

        myAlbumAdapter = new MyAlbumAdapter(R.layout.item_img_avatar_x120, photos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvImg.setLayoutManager(linearLayoutManager);
        rlvImg.setAdapter(myAlbumAdapter);
        // Before loading this reads 0 out of the album maximum.
        tvAlbumCount.setText(photos.size() + "/" + ALBUM_MAX);

        initProfessionOptionPicker();
        initAffectiveOptionPicker();
        initBloodTypeOptionPicker();
        initHeightOptionPicker();
        initWeightOptionPicker();
    }

    /**
     * Wrapping, left-aligned rows of tags; nested scrolling is off so the list moves with the page
     * instead of scrolling on its own.
     */
    private void setupTagList(RecyclerView recyclerView, FlowTagAdapter adapter) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /** Shows the tags, or the row's tip text when there are none. */
    private void showTags(List<String> tags, FlowTagAdapter adapter, RecyclerView list, TextView tip) {
        if (tags != null && tags.size() > 0) {
            adapter.setNewData(tags);
            tip.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on an ASCII or a full-width comma, trims each piece and drops blanks: "a, b，,c" gives
     * [a, b, c], and null or empty gives an empty list. buildReq joins with ASCII commas, so
     * full-width separators are normalised on save.
     */
    private static ArrayList<String> splitTags(String value) {
        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            for (String tag : value.split("[,，]")) {
                if (!TextUtils.isEmpty(tag.trim())) {
                    tags.add(tag.trim());
                }
            }
        }
        return tags;
    }

    private void initProfessionOptionPicker() {
        pvProfession = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Stores the option's text itself, unlike the numeric codes of the emotion and
                // blood-type pickers.
                mProfession = AppDataTools.getProfessionListData().get(options1);
                tvProfession.setText(mProfession);
            }
        }).setTitleText("职业选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvProfession.setPicker(AppDataTools.getProfessionListData());
    }

    private void initAffectiveOptionPicker() {
        pvTvAffective = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Stored codes are 1-based indexes into the option list.
                mEmotionType = options1 + 1;
                tvAffective.setText(AppDataTools.getEmotionalData().get(options1));
            }
        }).setTitleText("情感")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvTvAffective.setPicker(AppDataTools.getEmotionalData());
    }

    private void initBloodTypeOptionPicker() {
        pvBloodType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Uses the same 1-based code as the emotion picker; initCustomerInfo maps it back
                // with get(mBloodType - 1).
                mBloodType = options1 + 1;
                tvBloodType.setText(AppDataTools.getBloodTypeListData().get(options1));
            }
        }).setTitleText("血型")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();
        pvBloodType.setPicker(AppDataTools.getBloodTypeListData());
    }

    private void initHeightOptionPicker() {
        pvHeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For an entry such as "170cm" the stored and shown value becomes "170"; that bare
                // number is what buildReq sends.
                String tx = AppDataTools.getHeightData().get(options1);
                // Drops the two-character unit suffix, as EditCustomerInfoActivity does.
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

    private void initWeightOptionPicker() {
        pvWeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = AppDataTools.getWeightData().get(options1);
                // Same trimming as height: the unit-free value is both shown and sent.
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
    protected void initListener() {
        // Every clickable row shares one listener, which routes by view id.
        layoutChoosePic.setOnClickListener(onViewClickListener);
        llNickname.setOnClickListener(onViewClickListener);
        llSignature.setOnClickListener(onViewClickListener);
        llBirthday.setOnClickListener(onViewClickListener);
        llProfession.setOnClickListener(onViewClickListener);
        llChatAbility.setOnClickListener(onViewClickListener);
        llCharacter.setOnClickListener(onViewClickListener);
        llPlace.setOnClickListener(onViewClickListener);
        ivAddPhoto.setOnClickListener(onViewClickListener);
        btnSave.setOnClickListener(onViewClickListener);
        llAffectiveStates.setOnClickListener(onViewClickListener);
        llBloodType.setOnClickListener(onViewClickListener);
        llHeight.setOnClickListener(onViewClickListener);
        llWeight.setOnClickListener(onViewClickListener);
    }

    @Override
    protected void initData() {
        mPresenter.initCustomerInfo();
    }

    private final OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Closes the keyboard before any dialog, picker or sub-screen opens.
            hideKeyboard();
            switch (v.getId()) {
                case R.id.layout_choose_pic:
                    showChooseDialog();
                    break;
                case R.id.ll_nickname:
                    Bundle bundle1 = new Bundle();
                    // Passes the text now shown; the edited name returns under the same "nickname"
                    // key.
                    bundle1.putString("nickname", tvNickname.getText().toString());
                    startActivityForResult(EditNicknameActivity.class, bundle1, REQUEST_NICKNAME);
                    break;
                case R.id.ll_signature:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("signature", tvSignature.getText().toString());
                    startActivityForResult(EditSignatureActivity.class, bundle2, REQUEST_SIGNATURE);
                    break;
                case R.id.ll_chat_ability:
                    Bundle bundle3 = new Bundle();
                    // Sends the current list; the edited list comes back under the same
                    // "chat_ability" key.
                    bundle3.putStringArrayList("chat_ability", chatAbilityList);
                    startActivityForResult(EditLabelChatAbilityActivity.class, bundle3, REQUEST_CHATABILITY);
                    break;
                case R.id.ll_character:
                    // The label screens need the list (they fail on a missing extra); a copy, so
                    // cancelling there leaves ours untouched.
                    Bundle bundle5 = new Bundle();
                    bundle5.putStringArrayList("custom_character", new ArrayList<>(characterList));
                    startActivityForResult(EditLabelCharacterActivity.class, bundle5, REQUEST_CHARACTER);
                    break;
                case R.id.ll_place:
                    Bundle bundle6 = new Bundle();
                    bundle6.putStringArrayList("custom_place", new ArrayList<>(placeList));
                    startActivityForResult(EditLabelPlaceActivity.class, bundle6, REQUEST_PLACE);
                    break;
                case R.id.ll_birthday:
                    // Always opens at 1 January 2001 (DatePickerDialog months are 0-based),
                    // whatever birthday is shown.
                    new DatePickerDialog(EditTalkerInfoActivity.this, EditTalkerInfoActivity.this, 2001, 0, 1).show();
                    break;
                case R.id.ll_profession:
                    pvProfession.show();
                    break;
                case R.id.ll_affective_states:
                    pvTvAffective.show();
                    break;
                case R.id.ll_blood_type:
                    pvBloodType.show();
                    break;
                case R.id.ll_height:
                    pvHeight.show();
                    break;
                case R.id.ll_weight:
                    pvWeight.show();
                    break;
                case R.id.iv_add_photo:
                    Bundle bundle4 = new Bundle();
                    // The edited album returns under "album_result", not under the key sent here.
                    bundle4.putStringArrayList("album", photos);
                    startActivityForResult(MyAlbumActivity.class, bundle4, REQUEST_MYAlBUM);
                    break;
                case R.id.btn_save:
                    // Set before validation, so the flag is already up when handleWithUpload runs
                    // its checks.
                    isEdit = true;
                    handleWithUpload();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, hence the +1; there is no zero padding, so 5 March 2001 becomes
        // "2001-3-5", and this text is what buildReq sends as the birthday.
        String birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        tvBirthday.setText(birthday);
    }

    @Override
    public void initCustomerInfo(InitCustomerInfo info) {
        // With no profile, every field keeps its default and the tip texts stay visible.
        if (info == null) {
            return;
        }
        GlideUtils.loadCircleImage(App.getContext(), ivPic, info.getHeadUrl(), R.drawable.sp_circle_iv_bg);
        headUrl = info.getHeadUrl();
        mUserName = info.getNickName();
        mSignature = info.getSignature();
        mCity = info.getCity();
        mProfession = info.getJob();
        tvNickname.setText(info.getNickName());
        tvProfession.setText(info.getJob());
        tvSignature.setText(info.getSignature());
        if (!TextUtils.isEmpty(info.getBirthday())) {
            // An empty birthday leaves the row as it was; otherwise the stored value is reparsed
            // and reformatted by DateUtils.
            tvBirthday.setText(DateUtils.dateToStr(DateUtils.str2Date(info.getBirthday())));
        }
        InitCustomerInfo.AnchorBaseInfoDtoBean anchor = info.getAnchorBaseInfoDto();
        if (anchor != null) {
            List<String> bloodTypeList = AppDataTools.getBloodTypeListData();
            // A code outside 1..size of the option list falls back to 1: with n options, a stored
            // 0 or n + 1 shows the first entry and is sent back as 1.
            mBloodType = anchor.getBloodType() > 0 && anchor.getBloodType() <= bloodTypeList.size() ? anchor.getBloodType() : 1;
            tvBloodType.setText(bloodTypeList.get(mBloodType - 1));
            List<String> emotionalDataList = AppDataTools.getEmotionalData();
            mEmotionType = anchor.getEmotionStatus() > 0 && anchor.getEmotionStatus() <= emotionalDataList.size() ? anchor.getEmotionStatus() : 1;
            tvAffective.setText(emotionalDataList.get(mEmotionType - 1));
            // Kept only to be sent back unchanged, since no row edits it.
            mConstellationType = anchor.getConstellationType();
            mHeight = anchor.getHeight();
            mWeight = anchor.getWeight();
            tvHeight.setText(mHeight);
            tvWeight.setText(mWeight);
            // Both tag lists are replaced even when empty, so stale tags never survive a reload.
            characterList = splitTags(anchor.getCharacter());
            placeList = splitTags(anchor.getOftenGoArea());
        }
        if (info.getChatThemeList() != null && info.getChatThemeList().getChatTheme() != null) {
            // Copied into a new list so later edits do not touch the loaded object; left as is
            // when the server sends none.
            chatAbilityList = new ArrayList<>(info.getChatThemeList().getChatTheme());
        }
        // Redrawn after loading so each row switches between its tags and its tip.
        showTags(chatAbilityList, mFlowTagAdapter, flowLayoutAbility, tvChatAbility);
        showTags(characterList, mCharacterAdapter, flowLayoutCharacter, tvCharacterTip);
        showTags(placeList, mPlaceAdapter, flowLayoutPlace, tvPlaceTip);
        if (info.getAlbumUrls() != null && info.getAlbumUrls().getImgUrls() != null) {
            // A new list is handed to the adapter, because the adapter still holds the list it was
            // created with.
            photos = new ArrayList<>(info.getAlbumUrls().getImgUrls());
            myAlbumAdapter.setNewData(photos);
        }
        tvAlbumCount.setText(photos.size() + "/" + ALBUM_MAX);
    }

    private void showChooseDialog() {
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.belledex.FileProvider")
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                        // A cancelled or empty pick returns without change.
                        if (result == null || result.size() <= 0) {
                            return;
                        }
                        Photo photo = result.get(0);
                        // Cropping needs both the path and the uri; the square crop is written to
                        // a timestamped file in the cache path and returns through
                        // onActivityResult with UCrop.REQUEST_CROP.
                        if (!TextUtils.isEmpty(photo.path) && photo.uri != null) {
                            UCrop.of(photo.uri, Uri.fromFile(new File(SDPathUtils.getCachePath() + System.currentTimeMillis() + "crop_photo.jpg")))
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(1080, 1920)
                                    .start(EditTalkerInfoActivity.this);
                        } else {
                            showToast("未获取到有效路径");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case acts only on RESULT_OK with data, so cancelling a sub-screen leaves the
        // current values untouched.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onHeadCropped(UCrop.getOutput(data));
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    // A crop error toasts its message, and the avatar is left as it was.
                    Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        showToast(cropError.getMessage());
                    }
                }
                break;
            case REQUEST_NICKNAME:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mUserName = data.getStringExtra("nickname");
                    tvNickname.setText(mUserName);
                }
                break;
            case REQUEST_SIGNATURE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mSignature = data.getStringExtra("signature");
                    tvSignature.setText(mSignature);
                }
                break;
            case REQUEST_MYAlBUM:
                // The list must be present too, so a result without it keeps the current album.
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringArrayListExtra("album_result") != null) {
                    photos = data.getStringArrayListExtra("album_result");
                    myAlbumAdapter.setNewData(photos);
                    tvAlbumCount.setText(photos.size() + "/" + ALBUM_MAX);
                }
                break;
            case REQUEST_CHATABILITY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing extra becomes an empty list, which clears the row's tags and shows
                    // its tip instead of failing.
                    chatAbilityList = nonNull(data.getStringArrayListExtra("chat_ability"));
                    showTags(chatAbilityList, mFlowTagAdapter, flowLayoutAbility, tvChatAbility);
                }
                break;
            case REQUEST_CHARACTER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    characterList = nonNull(data.getStringArrayListExtra("custom_character"));
                    showTags(characterList, mCharacterAdapter, flowLayoutCharacter, tvCharacterTip);
                }
                break;
            case REQUEST_PLACE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    placeList = nonNull(data.getStringArrayListExtra("custom_place"));
                    showTags(placeList, mPlaceAdapter, flowLayoutPlace, tvPlaceTip);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a missing list into an empty one, so the tag fields are never null.
     */
    private static ArrayList<String> nonNull(ArrayList<String> list) {
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Rejects a cropped head image that holds a QR code (checked off the UI thread), else
     * uploads it.
     */
    private void onHeadCropped(Uri resultUri) {
        // A null uri and an unresolvable uri both end here with the invalid-image toast.
        final String path = resultUri == null ? null : MiPictureHelper.getPath(App.getContext(), resultUri);
        if (TextUtils.isEmpty(path)) {
            showToast("未获取到有效图片");
            return;
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                boolean hasQr = false;
                try {
                    // A decode exception is logged and counted as no QR code, so the upload still
                    // goes ahead.
                    hasQr = !TextUtils.isEmpty(QRCodeDecoder.syncDecodeQRCode(path));
                } catch (Exception e) {
                    LogUtils.d("qr decode failed: " + e.getMessage());
                }
                final boolean rejected = hasQr;
                // The verdict is posted back to the UI thread because both branches touch views
                // and dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rejected) {
                            showToast("发布的图片中不能含有二维码\n请重新上传！");
                        } else {
                            setPicToView(path);
                        }
                    }
                });
            }
        });
    }

    /**
     * Compresses the head image, uploads it to OSS (user_head/...) and has it appraised; headUrl
     * points at the new image and the avatar shows once it passes.
     */
    private void setPicToView(final String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(getCompressDir())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String p) {
                        // GIFs and empty paths are passed through uncompressed; ignoreBy(100) is
                        // Luban's size threshold below which a file is not compressed.
                        return !(TextUtils.isEmpty(p) || p.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog stays up through upload and appraisal and is closed
                        // on each outcome.
                        showLoadingDialog("正在上传");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The user id and the current time make each head key distinct, so a new
                        // upload never reuses an earlier object name.
                        keyObjectName = "user_head/MY_HEAD_" + UserCacheManager.getCurrentUserId() + "_" + System.currentTimeMillis() + ".jpg";
                        OSSUtils.getInstance(App.getContext()).uploadPicByPath(file.getPath(), keyObjectName, new ISingleOssCallBack() {
                            @Override
                            public void success() {
                                // Upload callbacks switch to the UI thread before appraisal, which
                                // later touches dialogs and views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Gets the cropped file's path, not the compressed one, so
                                        // the MD5 is taken from the cropped image.
                                        appraiseHead(path);
                                    }
                                });
                            }

                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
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

    private void appraiseHead(String path) {
        // The profile keeps the HTTP_URL_PRE form of the key, while the appraisal is sent the
        // HTTP_OSSURl_PRE form of the same key.
        final String newHeadUrl = AppConfig.HTTP_URL_PRE + keyObjectName;
        AppraisalAblumReq appraisalAblumReq = new AppraisalAblumReq();
        AppraisalAblumReq.ImgUrlBean imgUrlBean = new AppraisalAblumReq.ImgUrlBean();
        try {
            // An MD5 failure is only logged; the request still goes out with the URL alone.
            imgUrlBean.setMd5(MD5Util.getFileMD5s(new File(path), 32));
        } catch (Exception e) {
            LogUtils.d("md5 failed: " + e.getMessage());
        }
        imgUrlBean.setUrl(AppConfig.HTTP_OSSURl_PRE + keyObjectName);
        appraisalAblumReq.setImgUrl(imgUrlBean);
        mPresenter.appraisalHeadImg(appraisalAblumReq, new EditUserInfoPresenter.AppraisalAblumCallBack() {
            @Override
            public void OnPassed(int count) {
                hideLoadingDialog();
                // headUrl changes only here, so a rejected image leaves the previous avatar both
                // on screen and in the next save.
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
                new SweetAlertDialog(EditTalkerInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("你的头像涉及违规,\n请重新上传")
                        .show();
            }
        });
    }

    /**
     * Save: the checks of EditCustomerInfoActivity in the same order, then new album photos are
     * QR-checked, compressed, uploaded (user_album/...) and appraised, then the profile is sent.
     */
    private void handleWithUpload() {
        // Checks run in a fixed order and stop at the first gap with its own toast; the birthday,
        // tag and place rows are not required.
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
        final ArrayList<PicUpLoadBean> imgPathList = new ArrayList<>();
        // Each pending image keeps its index in photos as its position, which later puts the
        // uploaded URL back in the same slot. With [a URL under user_album, /sdcard/x.jpg], only
        // x.jpg is queued, at position 1, named user_album/<id>_ALBUM_1<millis>.jpg.
        for (int i = 0; i < photos.size(); i++) {
            // Entries that are not uploaded album URLs yet are local paths to upload.
            if (!photos.get(i).contains("http") || !photos.get(i).contains("user_album")) {
                String name = "user_album/" + UserCacheManager.getCurrentUserId() + "_ALBUM_" + i + System.currentTimeMillis() + ".jpg";
                imgPathList.add(new PicUpLoadBean(name, photos.get(i), i));
            }
        }
        showLoadingDialog("加载中...");
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // QR decoding runs off the UI thread; the first image without a path or with a
                // code stops the whole save, and the remaining images are not checked.
                for (final PicUpLoadBean media : imgPathList) {
                    String path = media.getPicPath();
                    String qr = null;
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            qr = QRCodeDecoder.syncDecodeQRCode(path);
                        } catch (Exception e) {
                            LogUtils.d("qr decode failed: " + e.getMessage());
                        }
                    }
                    final boolean noPath = TextUtils.isEmpty(path);
                    final boolean hasQr = !TextUtils.isEmpty(qr);
                    if (noPath || hasQr) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isEdit = false;
                                hideLoadingDialog();
                                // Positions are 0-based, so the message adds one to name the
                                // picture as the user counts it.
                                showToast(noPath ? "未获取到图片"
                                        : "发布的图片中" + (media.getPosition() + 1) + "不能含有二维码\n请重新上传！");
                            }
                        });
                        return;
                    }
                }
                // Compression is started back on the UI thread only after every pending image has
                // passed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        compressAlbum(imgPathList, new OnLubanFinishListener() {
                            @Override
                            public void finish(List<PicUpLoadBean> newImageList) {
                                uploadAlbum(newImageList);
                            }
                        });
                    }
                });
            }
        });
    }

    private void uploadAlbum(final List<PicUpLoadBean> newImageList) {
        OSSUtils.getInstance(App.getContext()).uploadPicMultiByPathPos(newImageList, new IOssUploadCallBack2() {
            @Override
            public void onOssSuccess(final List<PicTempBean> succImgList, List<PicTempBean> failImgList) {
                // Copied so the check below uses a list that the upload helper no longer changes.
                final List<PicTempBean> uploaded = new ArrayList<>(succImgList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A partial upload aborts the save; photos keeps its local paths, so a
                        // retry uploads them again.
                        if (uploaded.size() != newImageList.size()) {
                            isEdit = false;
                            hideLoadingDialog();
                            showToast("提交失败，请重新上传");
                            return;
                        }
                        appraiseAlbum(newImageList, uploaded);
                    }
                });
            }

            @Override
            public void onOssFailure(List<PicTempBean> succList, List<PicTempBean> failList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every failure path clears isEdit and the dialog, so the save button
                        // works again.
                        isEdit = false;
                        hideLoadingDialog();
                        showToast("上传OSS失败,请检查原因");
                    }
                });
            }

            @Override
            public void start() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the loading text with a submit message once the upload starts.
                        showLoadingDialog("正在提交，请稍后");
                    }
                });
            }

            @Override
            public void finish() {

            }
        });
    }

    private void appraiseAlbum(List<PicUpLoadBean> newImageList, final List<PicTempBean> uploaded) {
        List<AppraisalAblumReq> lists = new ArrayList<>();
        // Builds one appraisal entry per uploaded image.
        for (PicTempBean picTempBean : uploaded) {
            AppraisalAblumReq temp = new AppraisalAblumReq();
            AppraisalAblumReq.ImgUrlBean imgUrlBean = new AppraisalAblumReq.ImgUrlBean();
            // Uploads finish in any order: pair each one with its file through the position.
            for (PicUpLoadBean bean : newImageList) {
                if (bean.getPosition() == picTempBean.getPosition()) {
                    try {
                        // The path here is the compressed file from compressAlbum, or the original
                        // when compression failed.
                        imgUrlBean.setMd5(MD5Util.getFileMD5s(new File(bean.getPicPath()), 32));
                    } catch (Exception e) {
                        LogUtils.d("md5 failed: " + e.getMessage());
                    }
                }
            }
            imgUrlBean.setUrl(picTempBean.getOssAppraisalUrl());
            temp.setImgUrl(imgUrlBean);
            lists.add(temp);
        }
        mPresenter.appraisalAblum(lists, new EditUserInfoPresenter.AppraisalAblumCallBack() {
            @Override
            public void OnPassed(int count) {
                for (PicTempBean picTempBean : uploaded) {
                    // Swaps each local path for its uploaded URL in the same slot, so those
                    // entries are not uploaded on the next save.
                    photos.set(picTempBean.getPosition(), picTempBean.getUrl());
                }
                // Compressed copies are needed only until appraisal passes; the loading dialog
                // stays up until saveSuccess or showError.
                FileUtils.deleteFiles(new File(getCompressDir()));
                mPresenter.submitApplyInfo(buildReq());
            }

            @Override
            public void OnFailed(int count) {
                isEdit = false;
                hideLoadingDialog();
                new SweetAlertDialog(EditTalkerInfoActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(count + "张" + "图片审核未通过," + "\n" + "建议重新上传")
                        .show();
            }
        });
    }

    private UpdateTalkerInfoReq buildReq() {
        UpdateTalkerInfoReq req = new UpdateTalkerInfoReq();
        // Name and job come from the shown text, and the birthday is whatever the row shows (empty
        // if never set).
        req.setNickName(tvNickname.getText().toString());
        req.setBirthday(tvBirthday.getText().toString());
        req.setCity(mCity);
        req.setJob(tvProfession.getText().toString());
        req.setSignature(mSignature);
        req.setHeadUrl(headUrl);
        InitCustomerInfo.ChatThemeListBean chatThemeList = new InitCustomerInfo.ChatThemeListBean();
        chatThemeList.setChatTheme(chatAbilityList);
        req.setChatThemeList(chatThemeList);
        InitCustomerInfo.AnchorBaseInfoDtoBean anchor = new InitCustomerInfo.AnchorBaseInfoDtoBean();
        anchor.setBloodType(mBloodType);
        anchor.setEmotionStatus(mEmotionType);
        anchor.setConstellationType(mConstellationType);
        anchor.setHeight(mHeight);
        anchor.setWeight(mWeight);
        // The tag lists become single comma-joined strings: [a, b] gives "a,b", and an empty list
        // gives "".
        anchor.setCharacter(TextUtils.join(TAG_SEPARATOR, characterList));
        anchor.setOftenGoArea(TextUtils.join(TAG_SEPARATOR, placeList));
        req.setAnchorBaseInfoDto(anchor);
        InitCustomerInfo.AlbumUrlsBean photoUrls = new InitCustomerInfo.AlbumUrlsBean();
        // By now every entry is an uploaded URL, because appraisal success replaced the local
        // paths.
        photoUrls.setImgUrls(photos);
        req.setPhotoUrls(photoUrls);
        // No certificationUrl: this is the plain edit, not the certification.
        return req;
    }

    @Override
    public void saveSuccess(MsgResult updateResult) {
        hideLoadingDialog();
        isEdit = false;
        // The user leaves only through the dialog's confirm button, which opens MainActivity and
        // closes this screen.
        new SweetAlertDialog(EditTalkerInfoActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("提交成功")
                .setContentText(updateResult == null ? "" : updateResult.getMsg())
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
        // The IM user cache gets the new name and avatar right away, before the dialog is
        // confirmed.
        IMManager.getInstance().updateUserInfoCache(UserCacheManager.getCurrentUserId(), mUserName, Uri.parse(headUrl));
    }

    @Override
    public void showError(String errorMsg) {
        // Always closes the loading dialog, whichever request failed.
        hideLoadingDialog();
        showToast(errorMsg);
        // Only errors after a save attempt get the dialog; load errors just toast.
        if (isEdit) {
            isEdit = false;
            new SweetAlertDialog(EditTalkerInfoActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("提交失败")
                    .setContentText(errorMsg)
                    .setConfirmText("确定")
                    .show();
        }
    }

    /** Luban output folder in the app cache; emptied after a successful album review. */
    private String getCompressDir() {
        File dir = new File(getCacheDir(), "luban");
        // Creates the folder if it is missing, so Luban always has a target directory.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Receives the compressed beans from compressAlbum in the order they were given.
     */
    public interface OnLubanFinishListener {
        void finish(List<PicUpLoadBean> newImageList);
    }

    /**
     * Compresses each pending album image; the listener gets them in input order once all are
     * done. An image that fails to compress is uploaded as it is.
     */
    private void compressAlbum(final List<PicUpLoadBean> imgPathList, final OnLubanFinishListener listener) {
        final int total = imgPathList.size();
        // With nothing to compress, the listener gets an empty list at once.
        if (total == 0) {
            listener.finish(new ArrayList<PicUpLoadBean>());
            return;
        }
        // Results are stored by input index, so the output order matches the input whatever the
        // completion order. With three images finishing in the order 2, 0, 1, the third
        // completion, for index 1, sees done equal to 3 and emits [r0, r1, r2].
        final PicUpLoadBean[] results = new PicUpLoadBean[total];
        final int[] done = {0};
        for (int i = 0; i < total; i++) {
            final int index = i;
            final PicUpLoadBean source = imgPathList.get(i);
            Luban.with(this)
                    .load(new File(source.getPicPath()))
                    .setTargetDir(getCompressDir())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed bean keeps its OSS name and position and points only
                            // at the new file.
                            complete(new PicUpLoadBean(source.getPicName(), file.getAbsolutePath(), source.getPosition()));
                        }

                        @Override
                        public void onError(Throwable e) {
                            complete(source);
                        }

                        private void complete(PicUpLoadBean bean) {
                            boolean last;
                            // The slot write and the counter update share one lock, so exactly one
                            // completion sees the total reached and calls the listener.
                            synchronized (results) {
                                results[index] = bean;
                                done[0]++;
                                last = done[0] == total;
                            }
                            if (last) {
                                List<PicUpLoadBean> list = new ArrayList<>();
                                for (PicUpLoadBean b : results) {
                                    list.add(b);
                                }
                                listener.finish(list);
                            }
                        }
                    }).launch();
        }
    }
}
