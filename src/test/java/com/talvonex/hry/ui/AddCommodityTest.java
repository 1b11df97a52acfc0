/*
 * Robolectric tests that drive AddCommodityActivity through its detail-and-picture editor, its
 * freight editor and its chain of specification screens, then check what each returns to the
 * screen that opened it. Each test clicks views, feeds picker results with receiveResult, and
 * passes finished screens' results back through back(). Checks compare screen text with state(),
 * the stub server's shop record that the screens' requests change. Asynchronous outcomes are
 * awaited with Jobs.waitFor on a condition before anything is asserted about them. signIn runs
 * before every test, so each test starts from a new product screen and the token "tk-main".
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvonex.hry.Jobs;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stub.server.ApiProduct;

/** AddCommodityActivity opens its three editors and shows what they return. */
@RunWith(com.talvonex.hry.ShopTestRunner.class)
public class AddCommodityTest {
    /**
     * The product screen every test starts from. signIn builds a new one before each test.
     */
    private AddCommodityActivity add;

    @Before
    public void signIn() throws Exception {
        Jobs.server();
        // The token is stored before the screen is built, so the screen has it from setup onward.
        // Tests later switch it to "tk-ended" to get refused uploads.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "tk-main");
        add = Robolectric.buildActivity(AddCommodityActivity.class).setup().get();
    }

    /** Clicks a view and builds the screen it opened for a result. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // getNextStartedActivityForResult removes the intent it returns and returns null if the
        // click started nothing for a result. In that case reading .intent throws.
        from.findViewById(id).performClick();
        // The screen is built from the very intent that was started, so it receives that intent's
        // extras.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that opened it. */
    private static void back(Activity from, Activity to) {
        // receiveResult looks up from's own intent among those that to started for a result, to
        // recover the request code. A screen that to did not start that way cannot be passed here.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * setText fires any attached TextWatcher but sends no key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int list, int position, int id) {
        RecyclerView rv = a.findViewById(list);
        // Zero width and height measure specs mean UNSPECIFIED. The 1000 by 4000 layout then gives
        // the list room to bind every row the tests use.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and that
        // gives a NullPointerException here.
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row view, used to click a row or to type into several of
        // its fields.
        return id == 0 ? item : item.findViewById(id);
    }

    /** Lays the list out one row high, scrolled to the given row, and answers a view of that row. */
    private static View alone(Activity a, int list, int position, int id) {
        RecyclerView rv = a.findViewById(list);
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // With no padding the list is 1 pixel high, so only the row scrolled to the top is bound.
        // Row views are then reused between positions, which exposes values a row view carries
        // over from another row.
        int height = rv.getPaddingTop() + rv.getPaddingBottom() + 1;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, height);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int count(Activity a, int list) {
        // This is the adapter's count, not the number of laid-out views, so the picture grid's add
        // cell counts too.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static Uri picture(String name) throws Exception {
        // Reusing a name overwrites the earlier file. Each file holds an 8 by 8 PNG and comes back
        // as a file uri.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A media store answer without rows. */
    private static final BaseCursor NO_ROWS = new BaseCursor() {
        @Override
        public boolean moveToFirst() {
            return false;
        }

        @Override
        public boolean isAfterLast() {
            return true;
        }

        @Override
        public void close() {
        }
    };

    private static ApiProduct.Shop state() {
        // Returns null if the server holds no record under this key. Tests read its pictures,
        // images, names and chosen lists.
        return ApiProduct.members.get("1002");
    }

    @Test
    public void detailAndFreightReturnToProduct() throws Exception {
        AddCommodityXQTWActivity xqtw = open(add, R.id.ll_xqtw_add_commodity, AddCommodityXQTWActivity.class);
        type(xqtw.getWindow().getDecorView(), R.id.et_spmc_add_commodity_xqtw, "纯棉短袖");
        // The grid's first cell is the add cell, and clicking it must start an ACTION_GET_CONTENT
        // pick.
        row(xqtw, R.id.rv_choose_pic, 0, R.id.iv_type1).performClick();
        Intent pick = shadowOf(xqtw).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // Two ClipData items model a multiple pick, with an empty label on the clip.
        picked.setClipData(ClipData.newRawUri("", picture("a.png")));
        picked.getClipData().addItem(new ClipData.Item(picture("b.png")));
        shadowOf(xqtw).receiveResult(pick, Activity.RESULT_OK, picked);
        // 3 is the two picked pictures plus the add cell.
        assertEquals(3, count(xqtw, R.id.rv_choose_pic));
        // Preview uploads the pictures. The test waits until the preview list shows both, then
        // checks that the server holds two.
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        Jobs.waitFor(() -> count(xqtw, R.id.rv_add_commodity_xqtw) == 2);
        assertEquals(2, state().pictures.size());
        xqtw.findViewById(R.id.btn_tj_add_commodity_xqtw).performClick();
        assertTrue(xqtw.isFinishing());
        back(xqtw, add);
        assertEquals("纯棉短袖", text(add, R.id.tv_xqtw_add_commodity));
        String imgs = text(add, R.id.tv_img_add_commodity);
        // The product screen shows the server's picture names joined with commas, in the server's
        // order.
        assertEquals(String.join(",", state().pictures), imgs);

        AddCommodityYFActivity yf = open(add, R.id.ll_yf_add_commodity, AddCommodityYFActivity.class);
        type(yf.getWindow().getDecorView(), R.id.et_yfje_add_commodity_yf, "8.5");
        yf.findViewById(R.id.btn_bc_add_commodity_yf).performClick();
        back(yf, add);
        // The typed amount "8.5" comes back with the suffix 元 added.
        assertEquals("8.5元", text(add, R.id.tv_yf_add_commodity));
    }

    @Test
    public void previewNeedsTextAndPicture() throws Exception {
        AddCommodityXQTWActivity xqtw = open(add, R.id.ll_xqtw_add_commodity, AddCommodityXQTWActivity.class);
        // The first preview, with no name typed, is refused at once. The second, with a name but
        // no picture, is refused with a different toast.
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        assertEquals("请填写发布内容！", ShadowToast.getTextOfLatestToast());
        type(xqtw.getWindow().getDecorView(), R.id.et_spmc_add_commodity_xqtw, "纯棉短袖");
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        assertEquals("请上传相应图片！", ShadowToast.getTextOfLatestToast());
        // The grid keeps its add cell, and a refused upload (the session has ended) is shown.
        row(xqtw, R.id.rv_choose_pic, 0, R.id.iv_type1).performClick();
        Intent pick = shadowOf(xqtw).getNextStartedActivityForResult().intent;
        // A single pick arrives through setData instead of ClipData.
        shadowOf(xqtw).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("a.png")));
        // The token changes after the pick and before the preview, so only the upload meets the
        // ended session.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "tk-ended");
        xqtw.findViewById(R.id.btn_yl_add_commodity_xqtw).performClick();
        Jobs.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Submit after a failed preview is refused, and the server holds no picture.
        xqtw.findViewById(R.id.btn_tj_add_commodity_xqtw).performClick();
        assertEquals("请先预览", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state().pictures.size());
    }

    @Test
    public void viewerPagesToPictureOutOfGrid() throws Exception {
        AddCommodityXQTWActivity xqtw = open(add, R.id.ll_xqtw_add_commodity, AddCommodityXQTWActivity.class);
        row(xqtw, R.id.rv_choose_pic, 0, R.id.iv_type1).performClick();
        Intent picked = new Intent();
        // Nine pictures, p0 to p8.
        picked.setClipData(ClipData.newRawUri("", picture("p0.png")));
        for (int i = 1; i < 9; i++) {
            picked.getClipData().addItem(new ClipData.Item(picture("p" + i + ".png")));
        }
        shadowOf(xqtw).receiveResult(shadowOf(xqtw).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The one-row layout leaves only cell 0 bound when it opens the viewer dialog.
        alone(xqtw, R.id.rv_choose_pic, 0, R.id.iv_type1).performClick();
        // The viewer is the dialog content's first child, and its pager is the viewer's first
        // child.
        ViewGroup viewer = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewPager) viewer.getChildAt(0)).setCurrentItem(8);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types into the popup the click opened and presses its button. */
    private static void popup(Activity a, int open, int input, String text, int button) {
        a.findViewById(open).performClick();
        // This reads the most recently shown popup, so a click that opens none would give an older
        // popup's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(pop, input, text);
        pop.findViewById(button).performClick();
    }

    /** Opens the values of the name in the given row of AddSpecificationNameActivity. */
    private static AddSpecificationPriceActivity values(AddSpecificationNameActivity name, int position) {
        // Passing id 0 clicks the whole name row. The row must start the values screen with status
        // "1".
        row(name, R.id.rv_add_specification_name, position, 0).performClick();
        Intent sent = shadowOf(name).getNextStartedActivityForResult().intent;
        assertEquals("1", sent.getStringExtra("status"));
        return Robolectric.buildActivity(AddSpecificationPriceActivity.class, sent).setup().get();
    }

    private static AddSpecificationNameActivity names(AddSpecificationActivity spec) throws Exception {
        // The name screen is started without a result request, so it is read with
        // getNextStartedActivity. The helper waits for its single existing row before returning.
        spec.findViewById(R.id.ll_tjgg_add_specification).performClick();
        AddSpecificationNameActivity name = Robolectric.buildActivity(AddSpecificationNameActivity.class,
                shadowOf(spec).getNextStartedActivity()).setup().get();
        Jobs.waitFor(() -> count(name, R.id.rv_add_specification_name) == 1);
        return name;
    }

    @Test
    public void specificationsReturnToProduct() throws Exception {
        add.findViewById(R.id.ll_gg_add_commodity).performClick();
        // The controller is kept so that spec can be paused and resumed later.
        ActivityController<AddSpecificationActivity> specs = Robolectric.buildActivity(AddSpecificationActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup();
        AddSpecificationActivity spec = specs.get();
        AddSpecificationNameActivity name = names(spec);
        popup(name, R.id.ll_xjggm_add_specification_name, R.id.et_ggm_pop_add_specification_name, "颜色", R.id.btn_xj_pop_add_specification_name);
        // The new name "颜色" makes a second row, and values(name, 1) opens it.
        Jobs.waitFor(() -> count(name, R.id.rv_add_specification_name) == 2);
        AddSpecificationPriceActivity price = values(name, 1);
        for (String value : new String[]{"红", "蓝"}) {
            // before is captured on each pass, so each wait compares against the count from just
            // before that add.
            int before = count(price, R.id.rv_add_specification_price);
            popup(price, R.id.ll_xjggz_add_specification_price, R.id.et_ggz_pop_add_specification_price, value, R.id.btn_xj_pop_add_specification_price);
            Jobs.waitFor(() -> count(price, R.id.rv_add_specification_price) == before + 1);
        }
        // Rows 0 and 1 are checked, and the spec row later shows "红,蓝".
        row(price, R.id.rv_add_specification_price, 0, R.id.cb_item_add_specification_price).performClick();
        row(price, R.id.rv_add_specification_price, 1, R.id.cb_item_add_specification_price).performClick();
        price.findViewById(R.id.btn_bc_add_specification_price).performClick();
        // Saving finishes the values screen asynchronously. Relaying its result then makes the
        // name screen finish as well.
        Jobs.waitFor(price::isFinishing);
        back(price, name);
        assertTrue(name.isFinishing());

        // spec started the name screen without a result request, so it gets no result. Pausing and
        // resuming repeats what returning to it does.
        specs.pause().resume();
        Jobs.waitFor(() -> count(spec, R.id.rv_add_specification) == 1);
        assertEquals("颜色", ((TextView) row(spec, R.id.rv_add_specification, 0, R.id.tv_ggm_item_add_specification)).getText().toString());
        assertEquals("红,蓝", ((TextView) row(spec, R.id.rv_add_specification, 0, R.id.tv_ggz_item_add_specification)).getText().toString());
        AddSpecificationDetailActivity detail = open(spec, R.id.ll_ggmx_add_specification, AddSpecificationDetailActivity.class);
        // Two detail rows, one for each chosen value.
        Jobs.waitFor(() -> count(detail, R.id.rv_add_specification_detail) == 2);
        // Row i gets member price, stock and weight. Each column joins across rows, for example 39
        // and 49 become "会员价：39,49".
        String[][] typed = {{"39", "100", "0.3"}, {"49", "50", "0.4"}};
        for (int i = 0; i < 2; i++) {
            View r = row(detail, R.id.rv_add_specification_detail, i, 0);
            type(r, R.id.et_hyj_item_add_specification_detail, typed[i][0]);
            type(r, R.id.et_kc_item_add_specification_detail, typed[i][1]);
            type(r, R.id.et_zl_item_add_specification_detail, typed[i][2]);
        }
        // The device's media store knows no row for the picked file.
        shadowOf(detail.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, NO_ROWS);
        row(detail, R.id.rv_add_specification_detail, 0, R.id.iv_item_add_specification_detail).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("c.png")));
        // The upload counts as done when the server has an image name and the latest toast shows
        // that name.
        Jobs.waitFor(() -> !state().images.isEmpty() && state().images.get(0).equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen's save button uses the id btn_bc_add_specification_price.
        detail.findViewById(R.id.btn_bc_add_specification_price).performClick();
        back(detail, spec);
        assertTrue(spec.isFinishing());
        back(spec, add);
        String shown = text(add, R.id.tv_ggmx_add_commodity);
        for (String part : new String[]{"会员价：39,49", "库存：100,50", "重量：0.3,0.4", "图片：" + state().images.get(0)}) {
            assertTrue(shown, shown.contains(part));
        }

        // Built without an intent, this new spec screen loads its one row from the server.
        // Deleting that row empties the list, empties the server's chosen list and hides the
        // detail entry.
        AddSpecificationActivity again = Robolectric.buildActivity(AddSpecificationActivity.class).setup().get();
        Jobs.waitFor(() -> count(again, R.id.rv_add_specification) == 1);
        row(again, R.id.rv_add_specification, 0, R.id.ll_sc_item_add_specification).performClick();
        Jobs.waitFor(() -> count(again, R.id.rv_add_specification) == 0);
        assertTrue(state().chosen.isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.ll_ggmx_add_specification).getVisibility());
    }

    @Test
    public void specificationRefusals() throws Exception {
        add.findViewById(R.id.ll_gg_add_commodity).performClick();
        AddSpecificationActivity spec = Robolectric.buildActivity(AddSpecificationActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        AddSpecificationNameActivity name = names(spec);
        // An empty name is refused at once, so no wait is needed. The duplicate "尺寸" is refused
        // only after waiting, and the server still holds one name.
        popup(name, R.id.ll_xjggm_add_specification_name, R.id.et_ggm_pop_add_specification_name, "", R.id.btn_xj_pop_add_specification_name);
        assertEquals("请输入规格名", ShadowToast.getTextOfLatestToast());
        popup(name, R.id.ll_xjggm_add_specification_name, R.id.et_ggm_pop_add_specification_name, "尺寸", R.id.btn_xj_pop_add_specification_name);
        Jobs.waitFor(() -> "规格名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state().names.size());
        AddSpecificationPriceActivity price = values(name, 0);
        // The existing name already has two values. Saving with none checked is refused: the
        // screen stays open and nothing is chosen.
        Jobs.waitFor(() -> count(price, R.id.rv_add_specification_price) == 2);
        price.findViewById(R.id.btn_bc_add_specification_price).performClick();
        Jobs.waitFor(() -> "请选择规格值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(price.isFinishing());
        assertTrue(state().chosen.isEmpty());
    }

    /** Picks the given picture for a row of the detail screen. */
    private static void image(AddSpecificationDetailActivity detail, int position, Uri picture) {
        // The one-row layout makes each pick go through whichever row view is bound to that
        // position.
        alone(detail, R.id.rv_add_specification_detail, position, R.id.iv_item_add_specification_detail).performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void detailRowsKeepTheirOwnValuesAndImages() throws Exception {
        add.findViewById(R.id.ll_gg_add_commodity).performClick();
        ActivityController<AddSpecificationActivity> specs = Robolectric.buildActivity(AddSpecificationActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup();
        AddSpecificationActivity spec = specs.get();
        AddSpecificationNameActivity name = names(spec);
        AddSpecificationPriceActivity price = values(name, 0);
        // The two existing values plus L, XL and XXL make five rows, and all five are checked.
        Jobs.waitFor(() -> count(price, R.id.rv_add_specification_price) == 2);
        for (String value : new String[]{"L", "XL", "XXL"}) {
            int before = count(price, R.id.rv_add_specification_price);
            popup(price, R.id.ll_xjggz_add_specification_price, R.id.et_ggz_pop_add_specification_price, value, R.id.btn_xj_pop_add_specification_price);
            Jobs.waitFor(() -> count(price, R.id.rv_add_specification_price) == before + 1);
        }
        for (int i = 0; i < 5; i++) {
            row(price, R.id.rv_add_specification_price, i, R.id.cb_item_add_specification_price).performClick();
        }
        price.findViewById(R.id.btn_bc_add_specification_price).performClick();
        Jobs.waitFor(price::isFinishing);
        back(price, name);
        specs.pause().resume();
        Jobs.waitFor(() -> count(spec, R.id.rv_add_specification) == 1);
        AddSpecificationDetailActivity detail = open(spec, R.id.ll_ggmx_add_specification, AddSpecificationDetailActivity.class);
        Jobs.waitFor(() -> count(detail, R.id.rv_add_specification_detail) == 5);
        // Five rows, one shown at a time: a row scrolled in shows no other row's text.
        for (int i = 0; i < 5; i++) {
            // Each cell must start empty even when its row view held another row's text. It is
            // then given "1" followed by its index, so the values run from 10 to 14.
            EditText cell = (EditText) alone(detail, R.id.rv_add_specification_detail, i, R.id.et_hyj_item_add_specification_detail);
            assertEquals("", cell.getText().toString());
            cell.setText("1" + i);
        }
        // Row 0 still reads "10" after every other row has used the one visible slot.
        assertEquals("10", ((EditText) alone(detail, R.id.rv_add_specification_detail, 0, R.id.et_hyj_item_add_specification_detail)).getText().toString());
        // Pictures without a media store row; row 0's picture is picked twice; a refused upload is shown.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A77");
        // The PNG bytes are read once and served through the content resolver for the content uri,
        // which has no media store row.
        byte[] png = Files.readAllBytes(new File(picture("d.png").getPath()).toPath());
        shadowOf(detail.getContentResolver()).setCursor(picked, NO_ROWS);
        shadowOf(detail.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        // Row 1 gets images[0]. Row 0 gets images[1] and then images[2], so it keeps only
        // images[2].
        for (int r : new int[]{1, 0, 0}) {
            int before = state().images.size();
            image(detail, r, picked);
            Jobs.waitFor(() -> state().images.size() > before && state().images.get(before).equals(ShadowToast.getTextOfLatestToast()));
        }
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "tk-ended");
        // This upload is refused, so row 1 keeps images[0].
        image(detail, 1, picked);
        Jobs.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.btn_bc_add_specification_price).performClick();
        // The result is read straight from the finished screen, with no back().
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("10,11,12,13,14", result.getStringExtra("hyj"));
        // Rows in order give images[2] for row 0 and images[0] for row 1.
        assertEquals(state().images.get(2) + "," + state().images.get(0), result.getStringExtra("img"));
    }
}
