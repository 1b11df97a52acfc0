/*
 * Lets the buyer pick one spec and a count for a goods. onCreate reads goodId and wires the views,
 * then initData fetches the detail through the token service and fills in the picture, title, base
 * price and one radio button per spec. Checking a spec stores it in guige and replaces the price
 * and stock with that spec's values. The confirm button requires a spec and a count of at least 1,
 * then hands the goods id, the spec's id and code, and the count to OrderCommitActivity.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyTaoHua.model.GoodDetailBean;
import com.talvonex.hry.MyTaoHua.net.TaohuaNetService;
import com.talvonex.hry.R;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.base.net.Network;
import com.talvonex.hry.base.net.StatusFunc;
import com.talvonex.hry.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * 选择规格: the spec and count of a multi-spec goods (extra goodId), then OrderCommitActivity
 * orders them.
 */
public class ChoseGoodsActivity extends AppCompatActivity implements View.OnClickListener {
    private String goodId;
    private ImageView iv_img;
    private TextView tv_title, tv_price, tv_stock;
    private RadioGroup rg_guige;
    private EditText et_num;
    /**
     * Null until a radio button is checked; the confirm button will not go on while it is null.
     */
    private GoodDetailBean.GuigeBean guige;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_goods);
        goodId = getIntent().getStringExtra("goodId");
        iv_img = findViewById(R.id.iv_img_chose_goods);
        tv_title = findViewById(R.id.tv_title_chose_goods);
        tv_price = findViewById(R.id.tv_price_chose_goods);
        tv_stock = findViewById(R.id.tv_stock_chose_goods);
        rg_guige = findViewById(R.id.rg_guige_chose_goods);
        et_num = findViewById(R.id.et_num_chose_goods);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_subtract_chose_goods).setOnClickListener(this);
        findViewById(R.id.iv_add_chose_goods).setOnClickListener(this);
        findViewById(R.id.btn_ok_chose_goods).setOnClickListener(this);
        // Each button's tag is the GuigeBean it was built from in onNext, so this cast holds for
        // the buttons added there.
        rg_guige.setOnCheckedChangeListener((group, checkedId) -> {
            guige = (GoodDetailBean.GuigeBean) group.findViewById(checkedId).getTag();
            tv_price.setText("￥" + guige.getPrice());
            tv_stock.setText("库存" + guige.getStock() + "件");
        });
        initData();
    }

    private void initData() {
        // map(StatusFunc) turns the BaseResponse into its GoodDetailBean, so onNext receives the
        // detail itself. The request runs on the io scheduler, and the Observer runs on the main
        // thread, where views may be touched.
        Network.createTokenService(TaohuaNetService.class)
                .getDetail(Collections.singletonMap("goods_id", goodId))
                .map(new StatusFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodDetailBean data) {
                        // Only the first gallery image is shown; an absent or empty list leaves
                        // the image view unchanged.
                        if (data.getGoods_img() != null && !data.getGoods_img().isEmpty()) {
                            Glide.with(ChoseGoodsActivity.this).load(data.getGoods_img().get(0)).into(iv_img);
                        }
                        tv_title.setText(data.getTitle());
                        tv_price.setText("￥" + data.getPrice());
                        // Each spec gets a generated view id so the RadioGroup can tell its checks
                        // apart, and the bean as its tag so the check listener can read it back.
                        for (GoodDetailBean.GuigeBean bean : data.getGuige()) {
                            RadioButton button = new RadioButton(ChoseGoodsActivity.this);
                            button.setId(View.generateViewId());
                            button.setText(bean.getName());
                            button.setTag(bean);
                            rg_guige.addView(button);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Blank text counts as 0; otherwise the trimmed text is parsed as an int.
     */
    private int num() {
        String text = et_num.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_subtract_chose_goods:
                // The minus button never takes the count below 1: at 1 or less, including blank
                // (0), nothing changes.
                if (num() > 1) {
                    et_num.setText(String.valueOf(num() - 1));
                }
                break;
            case R.id.iv_add_chose_goods:
                // Blank counts as 0, so the first plus from blank gives 1.
                et_num.setText(String.valueOf(num() + 1));
                break;
            case R.id.btn_ok_chose_goods:
                if (guige == null) {
                    ToastUtil.showToast("请选择规格");
                } else if (num() < 1) {
                    ToastUtil.showToast("请输入购买数量");
                } else {
                    // Every extra is a string, num included; is_guige and is_cartid are fixed
                    // values on this path, and second_id is the chosen spec's id.
                    Intent intent = new Intent(this, OrderCommitActivity.class);
                    intent.putExtra("goods_id", goodId);
                    intent.putExtra("is_guige", "1");
                    intent.putExtra("code_num", guige.getCode_num());
                    intent.putExtra("second_id", guige.getId());
                    intent.putExtra("num", String.valueOf(num()));
                    intent.putExtra("is_cartid", "2");
                    startActivity(intent);
                }
                break;
        }
    }
}
