/*
 * Lets the user report another user by picking a report type, writing an optional description,
 * choosing whether to block that user, and submitting a screenshot whose path arrives with the
 * intent. The presenter supplies the report types, which fill a single-select tag row. Listeners
 * store the chosen type and the switch state in fields. On submit the screenshot goes to OSS, the
 * returned URLs and those fields go into a ReportReq, and the presenter sends it. A successful
 * report deletes the screenshot and closes the screen, while any failure only hides the loading
 * dialog and shows a toast.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.utils.FileUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.ReportType;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.entity.req.ReportReq;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.ReportContract;
import com.belledex.mvp.presenter.ReportPresenter;
import com.belledex.ui.adapter.PostDynImgAdapter;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.OSSUtils;
import com.belledex.widget.SwitchButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 举报
 */
public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements ReportContract.View {

    @BindView(R.id.et_report_content)
    EmojiAppCompatEditText etReportContent;
    @BindView(R.id.et_font_count)
    TextView etFontCount;
    @BindView(R.id.flow_type)
    TagFlowLayout flowType;
    @BindView(R.id.rlv_img)
    RecyclerView rlvImg;
    /**
     * The state of this switch is kept in whetherBlack, which goes into the request.
     */
    @BindView(com.yiyan.R.id.sb_online)
    SwitchButton sbBlack;
    @BindView(R.id.btn_save)
    Button btnSubmit;

    /**
     * Arms the over-limit toast: it is set when the text reaches maxCount - 1 characters and
     * cleared once the toast has shown, so the toast appears once for each approach to the limit.
     */
    private Boolean isMaxCount = false;
    /**
     * Used both as the cap of the LengthFilter and as the denominator of the counter text.
     */
    private int maxCount = 500;
    /**
     * 1 while the switch is on and 0 while it is off; it starts at 1 and is copied into the
     * request as is.
     */
    private int whetherBlack = 1;
    /**
     * Replaced by the list from showReportTypeList; tag positions from the flow layout index into
     * it.
     */
    List<String> reportTypeList = new ArrayList<>();
    /**
     * reportType stays null until a tag is chosen, and submit is refused while it is empty.
     */
    private String reportType, targetId,cutImgPath;
    private TagAdapter tagAdapter;
    private ItemTouchHelper itemTouchHelper;
    private ArrayList<String> photos;
    private ArrayList<String> originImages;
    private ArrayList<String> dragImages;
    private String TAG = ReportActivity.class.getSimpleName();
    private PostDynImgAdapter postDynImgAdapter;

    public static final String FILE_DIR_NAME = "com.belledex";
    public static final String FILE_IMG_NAME = "images";

    /**
     * If any char in the inserted range is a UTF-16 surrogate (characters outside the Basic
     * Multilingual Plane, such as most emoji), returning "" drops the whole insertion, so pasting
     * "hi😀" inserts nothing; returning null keeps the input unchanged.
     */
    public InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
        for (int index = start; index < end; index++) {
            int type = Character.getType(source.charAt(index));
            if (type == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    };

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void showError(String error) {
        showToast(error);
        hideLoadingDialog();
    }

    @Override
    protected void getIntent(Intent intent) {
        targetId = intent.getStringExtra("targetId");
        cutImgPath = intent.getStringExtra("cutImgPath");
        // Without a target id there is no one to report, so the screen closes at once.
        if (TextUtils.isEmpty(targetId)) finish();
    }

    @Override
    protected void initView() {
        setToolBarTitle("我要举报");

        // The length filter runs first and caps the text at maxCount, then the emoji filter checks
        // what is left.
        etReportContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount), emojiFilter});

    }

    @Override
    protected void initListener() {
        // The max select count is 1, so the set holds at most one position. Deselecting gives an
        // empty set, the loop body never runs, and reportType keeps its earlier value.
        flowType.setOnSelectListener(selectPosSet -> {
            for (int post : selectPosSet) {
                reportType = reportTypeList.get(post);
            }
        });

        etReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing up to 499 characters arms the flag, and the 500th shows the
                // toast and disarms it. A paste that jumps straight past 499 never arms the flag,
                // so no toast appears. The LengthFilter stops the length from ever going above
                // 500.
                int index = editable.length();
                etFontCount.setText(index + "/" + maxCount);
                if (index == maxCount - 1) {
                    isMaxCount = true;
                }
                if (index >= maxCount && isMaxCount) {
                    showToast("字数已超出限制！");
                    isMaxCount = false;
                }
            }
        });

        btnSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(reportType)) {
                showToast("请选择举报类型");
                return;
            }

            // Only the screenshot passed in the intent is uploaded. Without it a dialog is shown
            // and nothing is sent.
            if(!TextUtils.isEmpty(cutImgPath)){
                List<String> list =new ArrayList<>();
                list.add(cutImgPath);
                handleWithUpload((ArrayList<String>) list);
            }else{
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
                sweetAlertDialog.setTitleText("提示")
                        .setContentText("系统截图无效")
                        .show();
            }

        });

        sbBlack.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                sbBlack.toggleSwitch(true);
                whetherBlack = 1;
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                sbBlack.toggleSwitch(false);
                whetherBlack = 0;
            }
        });

    }

    private void handleWithUpload(ArrayList<String> imageList) {
        List<PicUpLoadBean> picUpLoadBeanList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            PicUpLoadBean bean = new PicUpLoadBean();
            bean.setPicPath(imageList.get(i));
            // The object name joins a folder, the user id, the index and the current millis. The
            // index and the time have no separator between them, so index 0 at time 1700 gives
            // "..._report_01700.jpg".
            bean.setPicName("user_report_pic/" + UserCacheManager.getCurrentUserId() + "_report_" + i + System.currentTimeMillis() + ".jpg");
            picUpLoadBeanList.add(bean);
        }
        OSSUtils ossUtils = OSSUtils.getInstance(App.getContext());
        ossUtils.uploadPicMultiByPathPos(picUpLoadBeanList, new IOssUploadCallBack2() {

            @Override
            public void onOssSuccess(List<PicTempBean> successList, List<PicTempBean> failureList) {

                // The report is sent only when every image was uploaded, that is, when the success
                // count equals the input count. Otherwise the user is asked to upload again.
                if (successList != null && successList.size() == imageList.size()) {
                    List<ReportReq.ImgUrlBean.UrlsBean> urlsList = new ArrayList<>();
                    for (int i = 0; i < successList.size(); i++) {
                        ReportReq.ImgUrlBean.UrlsBean urlsBean = new ReportReq.ImgUrlBean.UrlsBean();
                        urlsBean.setUrl(successList.get(i).getUrl());
                        urlsList.add(urlsBean);
                    }

                    ReportReq.ImgUrlBean imgUrlBean = new ReportReq.ImgUrlBean();
                    imgUrlBean.setUrls(urlsList);

                    ReportReq reportReq =new ReportReq();
                    // The description is the trimmed text, and the content field carries the
                    // selected type label.
                    reportReq.setDescribes(etReportContent.getText().toString().trim());
                    reportReq.setContent(reportType);
                    reportReq.setImgUrl(imgUrlBean);
                    reportReq.setWhetherBlack(whetherBlack);
                    reportReq.setToCustomerId(targetId);
                    reportReq.setVideoSessionId("");
                    // The loading dialog shown in start stays up until reportResult or showError
                    // hides it.
                    mPresenter.report(reportReq);

                } else {
                    // These UI calls are posted to the main thread so they run there whatever
                    // thread the upload callback uses.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            showToast("提交失败，请重新上传");
                        }
                    });
                }

            }

            @Override
            public void onOssFailure(List<PicTempBean> successList, List<PicTempBean> failureList) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        showToast("上传OSS失败，请检查原因");
                    }
                });

            }

            // Nothing needs doing here, because each outcome is already handled in the success and
            // failure callbacks.
            @Override
            public void finish() {

            }

            @Override
            public void start() {
                // The dialog shown here is hidden by the failure branches, by showError or by
                // reportResult.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog("正在提交...");
                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        // Asks for the report types; the answer arrives in showReportTypeList.
        mPresenter.getReportConfig();
    }


    @Override
    public void reportResult(Object object) {
        // The screenshot stays until the report is in, so a failed report can be sent again.
        FileUtils.deleteFiles(new File(cutImgPath));
        // A successful report thanks the user and closes the screen.
        hideLoadingDialog();
        showToast("感谢你的提交！");
        finish();
    }

    @Override
    public void showReportTypeList(ReportType data) {
        // With no data the tags stay empty, so reportType can never be set and every submit stops
        // at the type prompt.
        if (data != null && data.getAccusationTypeText() != null && data.getAccusationTypeText().size() > 0) {
            reportTypeList = data.getAccusationTypeText();
            tagAdapter = new TagAdapter<String>(reportTypeList) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(ReportActivity.this)
                            .inflate(R.layout.tag_item, flowType, false);
                    tv.setText(o);
                    return tv;
                }
            };
            // Limiting the selection to 1 is what lets the select listener treat the set as a
            // single choice.
            flowType.setMaxSelectCount(1);
            flowType.setAdapter(tagAdapter);
        }

    }
}
