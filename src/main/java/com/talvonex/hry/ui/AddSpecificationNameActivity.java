/*
 * Loads the existing entries from the getapplystoreggmold endpoint into a RecyclerView. The user
 * can tap one to continue in AddSpecificationPriceActivity, or create a new one through a popup.
 * Both network calls build their own Retrofit client, run on the io scheduler and deliver on the
 * main thread, so the shared list and adapter are only changed on the UI thread. After a
 * successful create, the popup closes and the whole list is fetched again from the server instead
 * of being patched locally. A RESULT_OK from the follow-up screen closes this one too.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.AddSpecificationNameAdapter;
import com.talvonex.hry.enty.ApplyStoreGGMOldBean;
import com.talvonex.hry.enty.ApplyStoreGGMTJBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 添加规格名
 */
public class AddSpecificationNameActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title;
    private RelativeLayout rl_toolbar_store_commodity;
    private EditText et_ggm_add_specification_name;
    private ImageView iv_off_add_specification_name;
    private LinearLayout ll_xjggm_add_specification_name;
    /**
     * Popup created anew on each initPop call; both its close icon and the create response dismiss
     * whichever popup this field currently points to.
     */
    private PopupWindow pw;
    private RecyclerView rv_add_specification_name;
    /**
     * Backing rows for the adapter; it is cleared and refilled in place so that
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<ApplyStoreGGMOldBean.DataBean> list;
    private AddSpecificationNameAdapter addSpecificationNameAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification_name);
        // initView has to run before initOldGGM, because it creates list and the adapter that the
        // load response writes into.
        initView();
        initOldGGM();
    }

    //获取旧规格名
    private void initOldGGM() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // The only parameters are the current time from SystemTime and the stored token, and each
        // response replaces the whole list.
        Observable<ApplyStoreGGMOldBean> call = myService.getapplystoreggmold(SystemTime.getTime(), Token.getToken(this));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreGGMOldBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyStoreGGMOldBean applyStoreGGMOldBean) {
                        //成功返回
                        list.clear();
                        // Clearing and refilling keeps the same list instance the adapter was
                        // given; getData() must not be null, since ArrayList.addAll throws
                        // NullPointerException on null.
                        list.addAll(applyStoreGGMOldBean.getData());
                        addSpecificationNameAdapter.notifyDataSetChanged();

                        //点击
                        addSpecificationNameAdapter.setOnClickListEner(new AddSpecificationNameAdapter.OnClickListEner() {
                            @Override
                            public void OnItemClick(String specsnum) {
                                // specsnum is whatever key the adapter reports for the tapped row
                                // and is passed on unchanged.
                                Intent intent = new Intent(AddSpecificationNameActivity.this,AddSpecificationPriceActivity.class);
                                intent.putExtra("specsnum",specsnum);
                                // status "1" is handed to the next screen, which passes it to its
                                // own adapter.
                                intent.putExtra("status","1");
                                // Request code 0 is never checked in onActivityResult, so any
                                // RESULT_OK coming back from this screen finishes the activity.
                                startActivityForResult(intent,0);
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures are only logged, and the list keeps whatever rows it
                        // showed before.
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {
                    }
                });




    }

    private void initView() {
        //状态栏透明
        StatusBarUtils.setStateBarTransparent(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_toolbar_store_commodity = (RelativeLayout) findViewById(R.id.rl_toolbar_store_commodity);
        et_ggm_add_specification_name = (EditText) findViewById(R.id.et_ggm_add_specification_name);
        iv_off_add_specification_name = (ImageView) findViewById(R.id.iv_off_add_specification_name);
        iv_off_add_specification_name.setOnClickListener(this);
        ll_xjggm_add_specification_name = (LinearLayout) findViewById(R.id.ll_xjggm_add_specification_name);
        ll_xjggm_add_specification_name.setOnClickListener(this);
        rv_add_specification_name = (RecyclerView) findViewById(R.id.rv_add_specification_name);

        //适配
        rv_add_specification_name.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The adapter is handed this list instance, which is why refreshes change it in place
        // rather than assigning a new ArrayList to the field.
        addSpecificationNameAdapter = new AddSpecificationNameAdapter(list,this);
        rv_add_specification_name.setAdapter(addSpecificationNameAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:

                finish();
                break;
            case R.id.iv_off_add_specification_name:
                break;
            case R.id.ll_xjggm_add_specification_name:
                initPop();
                break;
        }
    }

    // 新建规格名弹框
    private void initPop() {

        // Inflated with a null parent, so the popup's size comes from the width and height given
        // to the PopupWindow below.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_add_specification_name, null);
        ImageView iv_off_pop_add_specification_name = v.findViewById(R.id.iv_off_pop_add_specification_name);
        EditText et_ggm_pop_add_specification_name = v.findViewById(R.id.et_ggm_pop_add_specification_name);
        Button btn_xj_pop_add_specification_name = v.findViewById(R.id.btn_xj_pop_add_specification_name);
        //关闭
        iv_off_pop_add_specification_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        //新建
        btn_xj_pop_add_specification_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_ggm_pop_add_specification_name.getText().toString();
                // An empty name only shows a toast and sends no request; whitespace-only text is
                // not empty and is sent as typed.
                if (name.isEmpty()){
                    ToastUtil.showToast("请输入规格名");
                }else {
                    initGGMTJ(name);
                }

            }
        });

        // Created non-focusable, then made focusable two lines below so the EditText inside it can
        // take keyboard input.
        pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        // The create row only supplies the window token; CENTER_VERTICAL with zero offsets places
        // the popup vertically centred.
        pw.showAtLocation(ll_xjggm_add_specification_name, Gravity.CENTER_VERTICAL, 0, 0);


    }

    // 规格名添加
    private void initGGMTJ(String name) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // Sends the typed name together with the same time and token parameters that the list
        // request uses.
        Observable<ApplyStoreGGMTJBean> call = myService.getapplystoreggmtj(SystemTime.getTime(), Token.getToken(this), name);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreGGMTJBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyStoreGGMTJBean applyStoreGGMTJBean) {
                        // Any response that parses counts as done, whatever its message: the
                        // server text is shown, the popup closes, and the list is reloaded so the
                        // new entry appears.
                        ToastUtil.showToast(applyStoreGGMTJBean.getMsg());
                        pw.dismiss();
                        initOldGGM();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the popup stays open with the typed text still in it, so the
                        // user can press create again.
                        Log.e("错误", "onError: "+e.getMessage() );
                        ToastUtil.showToast("网络连接失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored; the result code alone decides whether this screen closes as
        // well.
        if (resultCode == RESULT_OK){
            finish();
        }
    }
}
