/*
 * Builds the home screen: a banner, a horizontal row of recommended users, and a paged feed of
 * posts that the user can filter by city and by all or followed authors. User actions go to
 * HomePresenter, and the presenter reports back through the HomeContract.View methods here, such
 * as showBanner, showRecommendUser, showDynamic and the various success callbacks. Several fields
 * are shared between a request and its reply. isRefresh decides whether showDynamic replaces the
 * list or appends to it, and the saved row positions tell likeSuccess and deleteSuccess which row
 * to change. The filter fields are reused by both refresh and load-more. initListener attaches to
 * the adapters that initView creates, and the city picker only opens after initData has parsed the
 * province file.
 */
package com.belledex.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.basic.baselibs.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.belledex.R;
import com.belledex.app.AppConstant;
import com.belledex.base.BaseFragment;
import com.belledex.data.entity.BannerData;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.JsonCityBean;
import com.belledex.data.entity.LikeResultBean;
import com.belledex.data.entity.RecommendUser;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.event.RefreshDynamicEvent;
import com.belledex.mvp.contract.HomeContract;
import com.belledex.mvp.presenter.HomePresenter;
import com.belledex.service.AddPageIntentService;
import com.belledex.ui.activity.DailyTaskActivity;
import com.belledex.ui.activity.DynamicDetailActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.MyFollowListActivity;
import com.belledex.ui.activity.MyVisitedListActivity;
import com.belledex.ui.activity.PhotoViewActivity;
import com.belledex.ui.activity.PublishDynActivity;
import com.belledex.ui.activity.SearchActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.ui.adapter.GlideImageLoader;
import com.belledex.ui.adapter.HomeDynamicAdapter;
import com.belledex.ui.adapter.RecommendUserAdapter;
import com.belledex.utils.GetJsonDataUtil;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.dialog.FilterDynamicDialog;
import com.belledex.widget.loadmore.CustomLoadMoreView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_trend)
    LinearLayout llTrend;
    @BindView(R.id.ll_belledex)
    LinearLayout llBelledex;
    @BindView(R.id.ll_visited)
    LinearLayout llVisited;
    @BindView(R.id.ll_lend_title)
    LinearLayout llLendTitle;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;
    @BindView(com.yiyan.R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.bg_view)
    View bgView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rlv_dynamic)
    ShimmerRecyclerView rlvDynamic;
    @BindView(R.id.btn_publish_dynamic)
    Button btnPublishDynamic;
    @BindView(R.id.ll_new_dynamic)
    LinearLayout llNewDynamic;
    @BindView(R.id.tv_change_random)
    TextView tvChangeRandom;
    @BindView(R.id.rlv_recommend)
    ShimmerRecyclerView rlvRecommend;
    @BindView(R.id.ll_recommend_users)
    LinearLayout llRecommendUsers;

    private HomeDynamicAdapter homeDynamicAdapter;
    private RecommendUserAdapter recommendUserAdapter;
    private MainActivity mainActivity;
    /**
     * Never reassigned, so refreshData always asks from id 0. Load-more passes the last loaded
     * post's id in its place.
     */
    private int beginId = 0;
    /**
     * onSureFilter sets 1 together with a city name, or 2 with city set to null. refreshData and
     * load-more both read whatever value was last set.
     */
    private int cityQueryType = 2;//查询范围 1:市，2: 全国
    private FilterDynamicDialog filterDialog;
    /**
     * refreshDynamicData compares this with 全部 to decide between the all-posts request and the
     * followed-posts request.
     */
    private String viewType = "全部";
    private String city;

    /**
     * Each position field records the adapter row of the last click of its kind. likeSuccess reads
     * likePos or unlikePos, and deleteSuccess reads deletePos, when the presenter answers.
     */
    private int likePos;
    private int unlikePos;
    private int cancelPos;
    private int deletePos;
    private int followPos;
    /**
     * True makes the next showDynamic replace the list. False is set only by load-more, and makes
     * showDynamic append and showError mark the load-more footer as failed.
     */
    private boolean isRefresh = true;
    /**
     * Built once in initView and set as the adapter's empty view only after a refresh returns no
     * posts.
     */
    private View notDataView;
    private boolean sIsScrolling = false;
    private String province;
    private OptionsPickerView pvOptions;


    /**
     * Three aligned levels for the picker. options2Items.get(i) holds the city names of province
     * i, and options3Items.get(i).get(c) holds the areas of city c in that province.
     */
    private ArrayList<JsonCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set only at the end of initJsonData. onSelectCity shows a toast instead of opening the
     * picker while it is false.
     */
    private boolean isLoaded = false;


    /**
     * Reads province.json through GetJsonDataUtil, turns it into beans, then walks provinces and
     * cities to fill the second and third picker levels in the same order. If parsing fails,
     * parseData returns a shorter or empty list, the loops add correspondingly less, and isLoaded
     * still becomes true.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "province.json");//获取json文件数据
        ArrayList<JsonCityBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Gives a city with no areas one empty entry, so every city index in
                    // options2Items has a matching non-empty list in options3Items.
                    City_AreaList.add("");
                }else {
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
        isLoaded = true;
    }

    /**
     * Parses the text as a JSON array and converts each element to a JsonCityBean with Gson, one
     * object at a time. Any exception stops the loop, shows a short toast, and returns the beans
     * added so far, so callers get a list, never an exception.
     */
    public ArrayList<JsonCityBean> parseData(String result) {//Gson 解析
        ArrayList<JsonCityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonCityBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.showShort("解析失败");
        }
        return detail;
    }

    /**
     * Builds a new picker on every call and gives it only the province and city levels, so
     * options3 is never meaningful. On a pick, it shows the chosen city name as a toast and passes
     * it to the filter dialog, then shows the dialog again.
     */
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                if (options1Items.size() > 0) {
                    String pickerViewText = options1Items.get(options1).getPickerViewText();
                }

                // options1 is the province index and options2 the city index within it. For a
                // province with no cities, tx stays empty, and setRbSelectCity receives the empty
                // string.
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                     tx = options2Items.get(options1)
                            .get(options2);
                } else {
                     tx = "";
                }

                Toast.makeText(getBaseActivity(), tx, Toast.LENGTH_SHORT).show();

                // onSelectCity closed the filter dialog before opening the picker, so it is
                // reopened here with the picked city filled in.
                if (filterDialog != null) {
                    filterDialog.setRbSelectCity(tx);
                    filterDialog.show();
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .build();

        // Passing two lists makes a two-column picker, province then city. For example, picking
        // index 0 then 2 yields options2Items.get(0).get(2).
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    public static HomeFragment getInstance(String title) {
        // Creates the fragment with an empty arguments Bundle.
        HomeFragment fra = new HomeFragment();
        Bundle bundle = new Bundle();
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a MainActivity. Attaching to any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected boolean useEventBus() {
        // Turns on EventBus use in the base class, which onEventRefreshDynamic depends on to
        // receive RefreshDynamicEvent.
        return true;
    }

    /**
     * Creates both adapters, the empty view and the filter dialog. initListener registers
     * listeners on these objects, so they must exist first.
     */
    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recommendUserAdapter = new RecommendUserAdapter(R.layout.item_home_recommend_avatar);
        // Nested scrolling is off so swiping the horizontal recommend row is not passed up to the
        // app bar's scroll handling.
        rlvRecommend.setNestedScrollingEnabled(false);
        rlvRecommend.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvRecommend.setAdapter(recommendUserAdapter);
        // The shimmer placeholders stay until showRecommendUser or showError hides them.
        rlvRecommend.showShimmerAdapter();
        homeDynamicAdapter = new HomeDynamicAdapter(R.layout.item_home_dynamic);
        // CustomLoadMoreView supplies the footer that the load-more states below drive.
        homeDynamicAdapter.setLoadMoreView(new CustomLoadMoreView());
        rlvDynamic.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rlvDynamic.setAdapter(homeDynamicAdapter);
        // The feed shimmer is hidden by showDynamic on a refresh, or by showError.
        rlvDynamic.showShimmerAdapter();
        // Inflated with the list's parent only for layout params, and not attached yet.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view_dynamic, (ViewGroup) rlvDynamic.getParent(), false);
        filterDialog = new FilterDynamicDialog(getBaseActivity());
        filterDialog.setOnFilterDynamicListener(new FilterDynamicDialog.OnFilterDynamicListener() {
            @Override
            public void onSelectCity() {
                // The picker reads the three option lists, which are complete only after
                // initJsonData.
                if (isLoaded) {
                    if (filterDialog != null) {
                        // The dialog and any earlier picker are closed first, so only the new
                        // picker is on screen. Its select callback brings the dialog back.
                        if (filterDialog.isShowing()) {
                            filterDialog.dismiss();
                        }
                    }
                    if (pvOptions != null) {
                        if (pvOptions.isShowing()) {
                            pvOptions.dismiss();
                        }
                    }
                    showPickerView();
                } else {
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onSureFilter(String city, String province, String viewType) {
                if (city.equals("全国")) {
                    cityQueryType = 2;
                    HomeFragment.this.city = null;
                } else {
                    cityQueryType = 1;
                    HomeFragment.this.city = city;
                }
                if (pvOptions != null) {
                    if (pvOptions.isShowing()) {
                        pvOptions.dismiss();
                    }
                }

                HomeFragment.this.viewType = viewType;
                // Starts a full refresh from id 0 with the new filter. Because the filter is kept
                // in fields, later load-more calls reuse it.
                showLoading();
                isRefresh = true;
                refreshDynamicData(0, cityQueryType, null, HomeFragment.this.city, HomeFragment.this.viewType);
            }
        });
    }

    @Override
    protected void initListener() {
        homeDynamicAdapter.setOnItemFunClickListener(new HomeDynamicAdapter.onItemFunClickListener() {

            @Override
            public void onItemClick(int position) {
                // getItem's result is null-checked here, unlike the getData().get(position) used
                // by the avatar and follow handlers, which throws for a position outside the list.
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getItem(position);
                if (dynamic != null) {
                    int dynamicId = dynamic.getDynamicId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", dynamicId);
                    startActivity(DynamicDetailActivity.class, bundle);
                }
            }

            @Override
            public void onMultiImageViewClick(int position, int imageIndex) {
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getItem(position);
                if (dynamic != null) {
                    int dynamicId = dynamic.getDynamicId();
                    List<Integer> list = new ArrayList<>();
                    list.add(dynamicId);
                    // Opening the image viewer also reports this one post through the presenter's
                    // addPage, as a one-element id list.
                    mPresenter.addPage(list);
                    List<String> imags = dynamic.getImgUrl().getImgUrls();
                    Intent intent = new Intent(getBaseActivity(), PhotoViewActivity.class);
                    intent.putExtra("0x001", imageIndex);
                    // The viewer receives the start index and the URL list under these two keys.
                    // The cast needs getImgUrls to return an ArrayList, or it throws
                    // ClassCastException.
                    intent.putStringArrayListExtra("0x002", (ArrayList<String>) imags);
                    startActivity(intent);
                }
            }

            @Override
            public void onLikeClick(int position) {
                // Saved before the request so likeSuccess can find this row when the presenter
                // answers.
                likePos = position;
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getItem(position);
                if (dynamic != null) {
                    int dynamicId = dynamic.getDynamicId();
                    // The boolean selects like (true) or unlike (false). likeSuccess receives the
                    // same flag back.
                    mPresenter.like(dynamicId, true);
                }
            }

            @Override
            public void onUnLikeClick(int position) {
                unlikePos = position;
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getItem(position);
                if (dynamic != null) {
                    int dynamicId = dynamic.getDynamicId();
                    mPresenter.like(dynamicId, false);
                }
            }

            @Override
            public void onDiscussClick(int position) {
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getItem(position);
                if (dynamic != null) {
                    int dynamicId = dynamic.getDynamicId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", dynamicId);
                    startActivity(DynamicDetailActivity.class, bundle);
                }
            }

            @Override
            public void onGiftClick(int position) {

            }

            @Override
            public void onAvatar(int position) {
                // Reads the row straight from getData, so the position must be inside the list.
                String custormId = homeDynamicAdapter.getData().get(position).getCustomerInfoDto().getCustomerId();
                Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                intent.putExtra("home_customerId", custormId);
                startActivity(intent);
            }

            @Override
            public void cancelFollow(int position) {
                // Saved for the click, but the success callback finds rows by customer id through
                // setFollowMySelf.
                cancelPos = position;
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getData().get(position);
                if (dynamic != null) {
                    String customerId = dynamic.getCustomerInfoDto().getCustomerId();
                    // Sends the current user's id from UserCacheManager and the post author's id.
                    mPresenter.cancelFollow(UserCacheManager.getCurrentUserId(), customerId);
                }
            }

            @Override
            public void addFollow(int position) {
                followPos = position;
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getData().get(position);
                if (dynamic != null) {
                    String customerId = dynamic.getCustomerInfoDto().getCustomerId();
                    mPresenter.addFollow(UserCacheManager.getCurrentUserId(), customerId);
                }
            }

            @Override
            public void delete(int position) {
                // deleteSuccess removes the row at this saved position rather than looking the
                // post up by id.
                deletePos = position;
                DynamicInfo.DynamicItemDtoBean dynamic = homeDynamicAdapter.getItem(position);
                if (dynamic != null) {
                    int dynamicId = dynamic.getDynamicId();
                    mPresenter.delete(dynamicId);
                }
            }
        });

        tvChangeRandom.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Fetches another set of recommended users. showRecommendUser replaces the whole
                // row.
                mPresenter.getRecommendUsers();
            }
        });
        llVisited.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(MyVisitedListActivity.class);
            }
        });
        llTrend.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(DailyTaskActivity.class);
            }
        });
        llBelledex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyFollowListActivity.class);
            }
        });
        recommendUserAdapter.setOnClickFollowListener(new RecommendUserAdapter.OnClickFollowListener() {
            @Override
            public void addRecommendFollow(int position) {
                String customerId = recommendUserAdapter.getData().get(position).getCustomerId();
                // On success, addRecommendFollowSuccess reloads the whole recommend row rather
                // than changing one item.
                mPresenter.addRecommendFollow(UserCacheManager.getCurrentUserId(), customerId);
            }

            @Override
            public void onRecommendItem(int position) {
                String customerId = recommendUserAdapter.getData().get(position).getCustomerId();
                Intent intent = new Intent(getBaseActivity(), HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);
            }

        });
        btnPublishDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the presenter. The publish screen opens when the presenter calls
                // openPublishDynamicActivity.
                mPresenter.isPublishable();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int i = appBarLayout.getTotalScrollRange();
                Log.i("appBarLayout - offset", "--------------->" + verticalOffset);
                // verticalOffset goes from 0 when fully expanded to minus the total scroll range
                // when collapsed, so alpha goes from 0 to 1. For example, a range of 300 and an
                // offset of -150 gives an alpha of 0.5.
                int absOffset = Math.abs(verticalOffset);
                if (bgView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        bgView.setAlpha((float) absOffset / i * 1.0f);
                    }
                }

                if (mRefreshLayout != null) {
                    // Pull-to-refresh works only while the app bar is fully expanded at offset 0.
                    // While it is partly collapsed, a downward drag expands the header instead of
                    // refreshing.
                    if (verticalOffset >= 0) {
                        mRefreshLayout.setEnabled(true);
                    } else {
                        mRefreshLayout.setEnabled(false);
                    }
                }
                }
        });

        tvSearch.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        tvFilter.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (filterDialog != null) {
                    // Dismissed before being shown so it reopens with the current location from
                    // AppConstant.city filled in.
                    filterDialog.dismiss();
                    filterDialog.setLocaionCity(AppConstant.city);
                    filterDialog.show();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        homeDynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more passes the id of the last loaded post as beginId, together with the
                // current filter, and isRefresh false makes showDynamic append. With one row or
                // none loaded, no request is sent.
                isRefresh = false;
                List<DynamicInfo.DynamicItemDtoBean> data = homeDynamicAdapter.getData();
                if (data.size() > 1) {
                    DynamicInfo.DynamicItemDtoBean dynamic = data.get(data.size() - 1);
                    int dynamicId = dynamic.getDynamicId();
                    refreshDynamicData(dynamicId, cityQueryType, null, city, viewType);
                }
            }
        }, rlvDynamic);
        rlvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The back-to-top button shows only when scrolling stops away from the first
                    // row. Starting a drag hides it again.
                    if (first == 0) {
                        ivTop.setVisibility(View.GONE);
                    } else {
                        ivTop.setVisibility(View.VISIBLE);
                    }
                    // The rows on screen when scrolling stops count as viewed, reported in one batch.
                    ArrayList<Integer> seen = new ArrayList<>();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Math.max guards against findFirstVisibleItemPosition returning -1 when no
                    // row is laid out, and positions where getItem returns null are skipped. For
                    // example, rows 3 to 6 on screen give four ids.
                    for (int i = Math.max(first, 0); i <= last; i++) {
                        if (homeDynamicAdapter.getItem(i) != null) {
                            seen.add(homeDynamicAdapter.getItem(i).getDynamicId());
                        }
                    }
                    if (!seen.isEmpty()) {
                        // An empty batch is not sent.
                        AddPageIntentService.addPageCount(getBaseActivity(), seen);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ivTop.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlvDynamic.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the spinner, parses the province file on this call before any request, then loads
        // all three sections.
        mRefreshLayout.setRefreshing(true);
        initJsonData();
        refreshData();
    }

    /**
     * Called by initData, pull-to-refresh and RefreshDynamicEvent. It resets to replace mode and
     * asks for the banner, the recommended users, and the first page of posts with the current
     * filter.
     */
    private void refreshData() {
        isRefresh = true;
        mPresenter.getBanner();
        mPresenter.getRecommendUsers();
        refreshDynamicData(beginId, cityQueryType, null, city, viewType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Chooses the request by viewType alone: 全部 goes to getAllDynamic, and anything else goes to
     * getFollowDynamic. Both pass null for the last two arguments, and viewType must be non-null.
     */
    public void refreshDynamicData(int beginId, int cityQueryType, String province, String city, String viewType) {
        if (viewType.equals("全部")) {
            mPresenter.getAllDynamic(beginId, cityQueryType, province, city, null, null);
        } else {
            mPresenter.getFollowDynamic(beginId, cityQueryType, province, city, null, null);
        }
    }

    @Override
    public void showError(String msg) {
        // Any request can fail through here, so every loading indicator is cleared. Only in
        // load-more mode is the footer also marked as failed.
        hideLoading();
        showToast(msg);
        mRefreshLayout.setRefreshing(false);
        rlvRecommend.hideShimmerAdapter();
        rlvDynamic.hideShimmerAdapter();
        if (!isRefresh) {
            homeDynamicAdapter.loadMoreFail();
        }
    }

    @Override
    public void showBanner(final List<BannerData.AppBannersBean> bannerLIst) {
        // A null or empty list hides the banner view instead of starting it.
        if (bannerLIst != null && bannerLIst.size() > 0) {
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerLIst);
            banner.isAutoPlay(true);
            // Each slide stays for 3000 ms before auto-play moves on.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerData.AppBannersBean appBannersBean = bannerLIst.get(position);
                    // Only redirect type 2 opens a web page. Clicks on banners of other types do
                    // nothing.
                    if (appBannersBean.getRedirectType() == 2) {
                        X5WebActivity.startActivity(getBaseActivity(), appBannersBean.getRedirectUrl(), true);
                    }
                }
            });
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not cycle while the
        // fragment is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void showRecommendUser(List<RecommendUser.RecommendAnchorListBean> recommendUsers) {
        // The shimmer is hidden whether or not users arrived. An empty or null list hides the
        // whole recommend section.
        rlvRecommend.hideShimmerAdapter();
        if (recommendUsers != null && recommendUsers.size() > 0) {
            recommendUserAdapter.setNewData(recommendUsers);
            llRecommendUsers.setVisibility(View.VISIBLE);
        } else {
            llRecommendUsers.setVisibility(View.GONE);
        }

    }

    @Override
    public void showDynamic(DynamicInfo dynamicInfo) {
        // Non-empty pages replace the list on a refresh or are appended on load-more, and empty
        // pages clear the list or end load-more. The size check below then sets the footer. For
        // example, a refresh with 0 posts clears the list, shows notDataView, and calls
        // loadMoreEnd(true).
        hideLoading();
        mRefreshLayout.setRefreshing(false);
        if (dynamicInfo != null) {
            List<DynamicInfo.DynamicItemDtoBean> dynamicLists = dynamicInfo.getDynamics();
            if (dynamicLists != null && dynamicLists.size() > 0) {
                if (isRefresh) {
                    rlvDynamic.hideShimmerAdapter();
                    homeDynamicAdapter.setNewData(dynamicLists);
                } else {
                    homeDynamicAdapter.addData(dynamicLists);
                    homeDynamicAdapter.loadMoreComplete();
                }
            } else {
                if (isRefresh) {
                    // Also hides the shimmer, since no list data arrives to replace it.
                    showToast("没有最新动态");
                    rlvDynamic.hideShimmerAdapter();
                    // This empty view shows only once the adapter data is empty. The old list
                    // is cleared when a refresh comes back with nothing.
                    homeDynamicAdapter.setNewData(new ArrayList<DynamicInfo.DynamicItemDtoBean>());
                    homeDynamicAdapter.setEmptyView(notDataView);
                } else {
                    homeDynamicAdapter.loadMoreEnd();
                }
            }

            // Fewer than 2 posts means no further page. loadMoreEnd receives isRefresh, so a short
            // refresh hides the footer, while a short load-more shows the end state. A null list
            // falls through to loadMoreComplete.
            if (dynamicLists != null && dynamicLists.size() < 2) {
                homeDynamicAdapter.loadMoreEnd(isRefresh);
            } else {
                homeDynamicAdapter.loadMoreComplete();
            }
        } else {
            // A null reply shows a toast and marks load-more as failed, whichever mode is active.
            showToast("加载出错了...");
            homeDynamicAdapter.loadMoreFail();
        }
    }

    @Override
    public void openPublishDynamicActivity() {
        startActivity(PublishDynActivity.class);
        // The custom transition is applied right after startActivity so it animates this opening.
        getBaseActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_bottom_end);
    }

    @Override
    public void likeSuccess(LikeResultBean resultBean, boolean isLike) {
        if (isLike) {
            //点赞结果成功更改状态
            int likeCount = homeDynamicAdapter.getData().get(likePos).getLikeCount();
            homeDynamicAdapter.getData().get(likePos).setLikeMySelf(true);
            homeDynamicAdapter.getData().get(likePos).setLikeCount(likeCount + 1);
            homeDynamicAdapter.notifyItemChanged(likePos, "like");
        } else {
            //取消点赞结果成功更改状态
            int likeCount = homeDynamicAdapter.getData().get(unlikePos).getLikeCount();
            homeDynamicAdapter.getData().get(unlikePos).setLikeMySelf(false);
            homeDynamicAdapter.getData().get(unlikePos).setLikeCount(likeCount - 1);
            homeDynamicAdapter.notifyItemChanged(unlikePos, "like");
        }
    }

    @Override
    public void cancelFollowSuccess(String customerId) {
        showToast("取消成功");
        // Success clears follow on every row by that author, not just the clicked one.
        setFollowMySelf(customerId, false);
    }

    @Override
    public void addFollowSuccess(String customerId) {
        showToast("关注成功");
        setFollowMySelf(customerId, true);
    }

    /**
     * Every row by that customer changes, not just the clicked one, so the follow state changes on
     * all of that author's posts.
     */
    private void setFollowMySelf(String customerId, boolean follow) {
        List<DynamicInfo.DynamicItemDtoBean> dynamicList = homeDynamicAdapter.getData();
        for (int i = 0; i < dynamicList.size(); i++) {
            // customerId must be non-null, since equals is called on it. A row whose
            // CustomerInfoDto is null would throw here.
            if (customerId.equals(dynamicList.get(i).getCustomerInfoDto().getCustomerId())) {
                dynamicList.get(i).setFollowMySelf(follow);
                // The payload tells the adapter whether the row is now followed or unfollowed.
                homeDynamicAdapter.notifyItemChanged(i, follow ? "follow" : "cancel");
            }
        }
    }

    @Override
    public void addRecommendFollowSuccess() {
        // Reloads the recommend row so the followed user's new state appears.
        mPresenter.getRecommendUsers();
    }

    @Override
    public void deleteSuccess() {
        showToast("操作成功");
        // Removes by the position saved in delete, so the list must not have shifted since the
        // click.
        homeDynamicAdapter.remove(deletePos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner on pause, so no refresh animation is left running if a request is
        // still pending.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs on the main thread, which touching the views requires. The event's contents are not
     * read, and any RefreshDynamicEvent reloads the whole screen like a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshDynamic(RefreshDynamicEvent event) {
        refreshData();
    }
}
