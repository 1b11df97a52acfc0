/*
 * Collects a product search keyword and returns it to the calling screen as an activity result.
 * onCreate builds the views and the history list before initHistory fetches past searches, whose
 * callback appends to that list. Tapping a history entry only copies its text into the input. The
 * search label sends the input back under RESULT_DATA_KEYWORD with "ispay2" set to "5" and closes
 * the screen. The history request's disposable is kept so onDestroy can dispose it.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MFSearchLiShiAdapter;
import com.talvonex.hry.enty.MFOrderSearchLiShiBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MFSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra key under which the typed keyword is returned; callers read the result with this
     * constant.
     */
    public static final String RESULT_DATA_KEYWORD = "serchname";
    private RelativeLayout rl_toolbar_my_order;
    private TextView tv_search_mfsearch, tv_delete_mfsearch;
    private ImageView back;
    private EditText et_mfsearch;
    private RecyclerView rv_lsss_mfsearch;
    private String searchName;
    private MFSearchLiShiAdapter mfSearchLiShiAdapter;
    /**
     * History entries shared with the adapter; filled once by initHistory.
     */
    private  ArrayList<MFOrderSearchLiShiBean.DataBean> list;
    /**
     * Set in onSubscribe of the history request and disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfsearch);
        initView();
        // Must follow initView, because the history callback writes into the list and adapter that
        // initView creates.
        initHistory();
    }
    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = findViewById(R.id.back);
        et_mfsearch = findViewById(R.id.et_mfsearch);
        tv_search_mfsearch = findViewById(R.id.tv_search_mfsearch);
        tv_search_mfsearch.setOnClickListener(this);
        rl_toolbar_my_order = findViewById(R.id.rl_toolbar_my_order);
        rv_lsss_mfsearch = findViewById(R.id.rv_lsss_mfsearch);
        tv_delete_mfsearch = findViewById(R.id.tv_delete_mfsearch);
        tv_delete_mfsearch.setOnClickListener(this);
        back.setOnClickListener(this);
        rv_lsss_mfsearch.setLayoutManager(new LinearLayoutManager(this));
         list = new ArrayList();
        mfSearchLiShiAdapter= new MFSearchLiShiAdapter(list,this,tv_delete_mfsearch);
        rv_lsss_mfsearch.setAdapter( mfSearchLiShiAdapter);
        mfSearchLiShiAdapter.setOnCliCkListEner(new MFSearchLiShiAdapter.OnCliCkListEner() {
            @Override
            public void OnItemClick(String name) {
                // Selecting a history entry fills the input but does not return it; the user still
                // taps search.
                et_mfsearch.setText(name);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_search_mfsearch:
                // Only empty input is rejected with a toast. Whitespace such as a single space
                // counts as text and is returned as is.
                if(!TextUtils.isEmpty(et_mfsearch.getText()) ){
                    //结果数据回传
                    Intent intent = new Intent();
                    //第二个参数就是要回传的数据
                    intent.putExtra(RESULT_DATA_KEYWORD, et_mfsearch.getText().toString());
                    intent.putExtra("ispay2", "5");
                    // RESULT_OK plus this intent is what the starting activity receives when this
                    // screen finishes.
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtil.showToast("请输入商品名称");
                }
                break;
              default:
                break;
        }
    }

    //搜索历史接口
    private void initHistory() {
        // Own Retrofit instance; this request sends only a timestamp and the token.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mall.example"  ).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();//创建retrofit实例
        MyService myService = retrofit.create(MyService.class);
        myService
                .getordersearchlishi(SystemTime.getTime(), Token.getToken(this))
                .subscribeOn(Schedulers.io())//io线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderSearchLiShiBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext( MFOrderSearchLiShiBean bean) {
                        // Entries are appended without clearing. That works because initHistory is
                        // only called once, from onCreate, so the list starts empty.
                        list.addAll(bean.getData());
                        mfSearchLiShiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the history list stays empty.
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of the history result if the request is still running when the screen
        // closes.
        disposable.dispose();
    }
}
