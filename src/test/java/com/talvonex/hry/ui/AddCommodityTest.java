package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.Jobs;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.ApiProduct;

/** D1 and D2: AddCommodityActivity opens its three editors and shows what they return. */
@RunWith(com.talvonex.hry.ShopTestRunner.class)
public class AddCommodityTest {
    private AddCommodityActivity add;

    @Before
    public void signIn() throws Exception {
        Jobs.server();
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "tk-main");
        add = Robolectric.buildActivity(AddCommodityActivity.class).setup().get();
    }

    /** Clicks a view and builds the screen it opened for a result. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(type, shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that opened it. */
    private static void back(Activity from, Activity to) {
        ShadowActivity.IntentForResult sent = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(sent.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int list, int position, int id) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static ApiProduct.Shop state() {
        return ApiProduct.members.get("1002");
    }

    @Test
    public void detailAndFreightReturnToProduct() throws Exception {
        AddCommodityXQTWActivity xqtw = open(add, R.id.ll_xqtw_add_commodity, AddCommodityXQTWActivity.class);
        type(xqtw.getWindow().getDecorView(), R.id.et_spmc_add_commodity_xqtw, "纯棉短袖");
        row(xqtw, R.id.rv_choose_pic, 0, R.id.iv_type1).performClick();
        Intent pick = shadowOf(xqtw).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", picture("a.png")));
        picked.getClipData().addItem(new ClipData.Item(picture("b.png")));
        shadowOf(xqtw).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(3, count(xqtw, R.id.rv_choose_pic));
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        Jobs.waitFor(() -> count(xqtw, R.id.rv_add_commodity_xqtw) == 2);
        assertEquals(2, state().pictures.size());
        xqtw.findViewById(R.id.btn_tj_add_commodity_xqtw).performClick();
        assertTrue(xqtw.isFinishing());
        back(xqtw, add);
        assertEquals("纯棉短袖", text(add, R.id.tv_xqtw_add_commodity));
        String imgs = text(add, R.id.tv_img_add_commodity);
        assertEquals(String.join(",", state().pictures), imgs);

        AddCommodityYFActivity yf = open(add, R.id.ll_yf_add_commodity, AddCommodityYFActivity.class);
        type(yf.getWindow().getDecorView(), R.id.et_yfje_add_commodity_yf, "8.5");
        yf.findViewById(R.id.btn_bc_add_commodity_yf).performClick();
        back(yf, add);
        assertEquals("8.5元", text(add, R.id.tv_yf_add_commodity));
    }

    @Test
    public void previewNeedsTextAndPicture() throws Exception {
        AddCommodityXQTWActivity xqtw = open(add, R.id.ll_xqtw_add_commodity, AddCommodityXQTWActivity.class);
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        assertEquals("请填写发布内容！", ShadowToast.getTextOfLatestToast());
        type(xqtw.getWindow().getDecorView(), R.id.et_spmc_add_commodity_xqtw, "纯棉短袖");
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        assertEquals("请上传相应图片！", ShadowToast.getTextOfLatestToast());
        xqtw.findViewById(R.id.btn_tj_add_commodity_xqtw).performClick();
        assertEquals("请先预览", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state().pictures.size());
    }
}
