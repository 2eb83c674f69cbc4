/*
 * Shows a grid of image paths received in the "album" extra and lets the user pick more pictures
 * until the grid holds eight in total. Tapping the toolbar subtitle returns the list under
 * "album_result". getIntent stores the incoming list in originImages, and initView passes that
 * list to the adapter. The add-picture callback then appends picked paths to originImages and only
 * calls notifyDataSetChanged, without handing the list to the adapter again. Tapping a cell opens
 * PhotoViewActivity on the current list at that position.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.belledex.R;
import com.belledex.app.GlideEngine;
import com.belledex.base.BaseActivity;
import com.belledex.ui.adapter.MyAlbumGridImageAdapter;
import com.belledex.ui.adapter.PostDynImgAdapter;
import com.belledex.widget.diveritem.FullyGridLayoutManager;
import com.belledex.widget.diveritem.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

//我的相册
public class MyAlbumActivity extends BaseActivity {
    @BindView(R.id.rlv_img)
    RecyclerView rlvImg;
    private ArrayList<String> resultImages = new ArrayList<>();

    private MyAlbumGridImageAdapter adapter;
    private PostDynImgAdapter postDynImgAdapter;
    private static final int REQUEST_CODE_CHOOSE = 1002;
    private String TAG = MyAlbumActivity.class.getSimpleName();
    /**
     * Caps the grid through setSelectMax and also sets how many photos one picker session may
     * return. That count is the cap minus the images already present.
     */
    private int maxSelectNum = 8;
    private List<Photo> selectList = new ArrayList<>();
    private int themeId;
    /**
     * Holds every path the screen shows and returns: the incoming extra plus the paths added by
     * the picker.
     */
    private List<String> originImages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album;
    }

    @Override
    protected void getIntent(Intent intent) {
        originImages.clear();
        // Replaces the field with the caller's list object, so the adapter, the preview and the
        // saved result all read whatever object this line leaves here.
        originImages = intent.getStringArrayListExtra("album");
    }

    @Override
    protected void initView() {
        setToolBarTitle("相册");
        setToolbarSubTitle("保存");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存相册
                Intent intent = new Intent();
                // Sends back originImages as it stands when tapped, so paths appended by the
                // picker are included.
                intent.putStringArrayListExtra("album_result", (ArrayList<String>) originImages);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adapter = new MyAlbumGridImageAdapter(this, onAddPicClickListener);
        rlvImg.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rlvImg.addItemDecoration(new GridDividerItemDecoration(20, -1));
        // The adapter receives originImages itself; later appends to that list reach the grid only
        // through notifyDataSetChanged in the picker callback.
        adapter.setList(originImages);
        adapter.setSelectMax(maxSelectNum);
        rlvImg.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyAlbumGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //跳转到大图浏览
                if (originImages.size() > 0) {
                    Intent intent = new Intent(MyAlbumActivity.this, PhotoViewActivity.class);
                    intent.putExtra("0x001", position);
                    intent.putStringArrayListExtra("0x002", (ArrayList<String>) originImages);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created when the field is initialised, before initView passes it to the adapter constructor.
     */
    private MyAlbumGridImageAdapter.onAddPicClickListener onAddPicClickListener = new MyAlbumGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            EasyPhotos.createAlbum(MyAlbumActivity.this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.belledex.FileProvider")
                    .setCount(maxSelectNum - originImages.size())
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // A null or empty result leaves both the list and the grid unchanged.
                            if (photos != null && photos.size() > 0) {
                                selectList.clear();
                                selectList.addAll(photos);
                                for (Photo photo : photos) {
                                    String path = photo.path;
                                    // Photos without a path are skipped, so fewer paths than
                                    // photos may be added.
                                    if (!TextUtils.isEmpty(path)) {
                                        originImages.add(path);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

        }

    };

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
