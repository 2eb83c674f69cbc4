package com.belledex.ui;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belledex.R;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.SearchResult;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.model.RemarkModel;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.PublishDynActivity;
import com.belledex.ui.activity.SearchResultActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The UI library stand-ins as the app's own screens use them: a BRVAH list with load-more
 * (search results), and the QR check on a picked picture (publishing a dynamic). Real pixels are
 * needed to find a QR code, hence native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListAndQrTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void leaveScreens() {
        closeScreens();
    }

    @Test
    public void searchResultsShowTheFirstPageAndLoadTheNextAtTheEnd() {
        // A clock-based prefix in base 36 keeps this run's users apart from earlier ones on the
        // same backend; nanoTime % 1000000 = 46655, for example, gives "zzz".
        String key = "翻" + Long.toString(System.nanoTime() % 1000000, 36);
        List<User> found = new ArrayList<>();
        // Twenty-one users: one more than the 20-row first page, so the second page holds exactly
        // one.
        for (int i = 1; i <= 21; i++) {
            found.add(signIn(key + i, "0"));
        }
        User me = signIn("找人", "1");
        // A local remark kept for this viewer and the first found user, which that user's row is
        // expected to show.
        RemarkDaoManager.getInstance().saveRemark(new RemarkModel(null, me.id, found.get(0).id, "一号备注"));

        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyWords", key))
                .setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both are needed: the data size proves the page arrived, and the laid-out holder is what
        // texts() reads.
        waitFor("the first page", () -> adapter.getData().size() == 20
                && list.findViewHolderForAdapterPosition(0) != null);
        List<String> firstRow = texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(firstRow.toString(), firstRow.contains("一号备注") && firstRow.contains("伊言号：" + found.get(0).id));

        // getItemCount also counts the load-more footer, so this scrolls to the footer and asks
        // for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 21);
        // Index 20 is the last user signed up, so results are expected in sign-up order.
        assertEquals(key + "21", ((SearchResult.SearchFriendsDtosBean) adapter.getData().get(20)).getNickName());
        // Scrolling to the footer again now finds no further page, so the footer at position 21
        // must show its end view.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the end of the list", () -> list.findViewHolderForAdapterPosition(21) != null
                && list.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.load_more_load_end_view)
                .isShown());
    }

    @Test
    public void aPictureWithAQrCodeIsRefusedAndAPlainOneIsPublished() throws Exception {
        User me = signIn("发图", "0");
        // Granted before the screen is built, as the app asks for them at start.
        grantStartPermissions();
        PublishDynActivity screen = Robolectric.buildActivity(PublishDynActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_public_content)).setText("周末的照片");

        // With the QR picture picked, publishing must stop at the toast and send nothing to the
        // backend.
        pick(screen, picture("qr.png", true));
        screen.findViewById(R.id.btn_publish_dynamic).performClick();
        waitFor("the QR refusal", () -> "发布的图片中不能含有二维码\n请重新上传！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ownDynamics(me).isEmpty());

        RecyclerView grid = screen.findViewById(R.id.rlv_img);
        // Removes the refused picture from the first cell, so the plain one replaces it instead of
        // joining it.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        pick(screen, picture("plain.jpg", false));
        screen.findViewById(R.id.btn_publish_dynamic).performClick();
        // Success is shown in a dialog, not a toast.
        waitFor("publishing", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("发布成功");
        });
        // The backend now holds this user's dynamic with the entered text.
        assertEquals("周末的照片", ownDynamics(me).get(0).getDynamicText());
    }

    /** Taps the add cell of the photo grid and returns the picture from the album picker. */
    private static void pick(PublishDynActivity screen, String path) {
        RecyclerView grid = screen.findViewById(R.id.rlv_img);
        // The add cell is the grid's last item, so this waits until it is laid out before clicking
        // it.
        waitFor("the add cell", () -> grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1) != null);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.iv_post_img).performClick();
        // The click must have started the album picker for a result, and that request is answered
        // below.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), request.intent.getComponent().getClassName());
        File file = new File(path);
        ArrayList<Photo> photos = new ArrayList<>();
        // Width and height of 360 match the pictures that picture() writes.
        photos.add(new Photo(file.getName(), Uri.fromFile(file), path, "image/*", 360, 360, file.length()));
        // Delivers the picker's answer to the screen's onActivityResult as if the user had chosen
        // the photo.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
    }

    /** A 360 px picture in the app's cache: a QR code, or a plain colour field. */
    private static String picture(String name, boolean withQr) throws Exception {
        int size = 360;
        int[] pixels = new int[size * size];
        // Encoded at the full 360 px size, so each QR module spans several pixels and can be
        // detected again.
        BitMatrix qr = withQr ? new QRCodeWriter().encode("https://example.com/add-me", BarcodeFormat.QR_CODE, size, size) : null;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The plain field is a gradient with no QR pattern; at (0,0) it is
                // rgb(90,140,200), and at (359,359) y/3 = x/3 = 119 gives rgb(209,140,81).
                pixels[y * size + x] = qr == null ? Color.rgb(90 + y / 3, 140, 200 - x / 3)
                        : qr.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the QR edges sharp, while the plain picture is written as JPEG at quality
            // 90.
            bitmap.compress(withQr ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static List<DynamicInfo.DynamicItemDtoBean> ownDynamics(User user) {
        // Asks the backend directly through the app's Retrofit service for page 0 of the user's
        // own dynamics, bypassing the screens.
        return RetrofitUtils.getHttpService().ownDynamicList(0, user.id).blockingFirst().getData().getDynamics();
    }
}
