/*
 * Shows a survey fetched from the server and submits the typed answers with applicant details from
 * the starting intent. initView builds the list and adapter, initData fills that list once from
 * onCreate, and the submit button calls initPost. initPost reads the answers from the adapter's
 * map, joins them into one string and posts them with the intent extras. A reply with success "1"
 * opens AuditActivity and closes this screen.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.RvSurveyAdapter;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.enty.SurveyBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SurveyActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title;
    private RvSurveyAdapter rvSurveyAdapter;
    private ArrayList<SurveyBean.DataBean> surveyList;
    private RecyclerView rv_survey;
    private Button btn_ok__servey;
    /**
     * Both hold only the entry read last in initPost's loop.
     */
    private String key;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initView();
        // initView must come first because initData's callback uses surveyList and
        // rvSurveyAdapter.
        initData();
    }

    private void initData() {
        // A new Retrofit client is built for each call, with Gson for the reply and RxJava2 for
        // the observable.
        MyService MyService = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//是否需要使用 RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyService.class);

        MyService.getSurvey(SystemTime.getTime(),Token.getToken(this))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<SurveyBean>() {
                    //请求完成
                    @Override
                    public void onComplete() {

                    }

                    //请求成功
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onNext(SurveyBean datas) {
                        // Appends to the list shared with the adapter; initData runs only from
                        // onCreate, so the survey loads once per activity instance.
                        surveyList.addAll(datas.getData());
                        rvSurveyAdapter.notifyDataSetChanged();
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    //开始请求
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    /**
     * 实现提交功能
     */
    private void initPost() {

        MyService MyService = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//是否需要使用 RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyService.class);
        Intent intent = getIntent();
        // The four extras are read as the caller supplied them; a missing extra gives null, which
        // goes into the map unchanged.
        String idnumer = intent.getStringExtra("idnumer");
        String agentname = intent.getStringExtra("agentname");
        String shi = intent.getStringExtra("shi");
        String shen = intent.getStringExtra("shen");



        // The adapter's map links each answer key to its typed answer; map order is not guaranteed,
        // so the answers can come out in any order.
        HashMap<String, String> omap = rvSurveyAdapter.getOmap();
        StringBuffer sb = new StringBuffer();
        Iterator iter = omap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            key = (String) entry.getKey();
            value = (String) entry.getValue();
            // For answers {q1=A, q2=B} the string becomes "q1=A&q2=B&" in whatever order the map
            // yields, always with a trailing ampersand; an empty map gives an empty string.
            sb.append(key + "=" + value + "&");
        }

        Log.e("张三", "initPost: "+sb.toString() );

        HashMap<String, String> map=new HashMap<>();
        map.put("time",SystemTime.getTime());
        map.put("token",Token.getToken(this));
        map.put("idnumer",idnumer);
        map.put("agentname",agentname);
        map.put("shi",shi);
        map.put("shen",shen);
        // The joined answers travel in one field, daanarr, beside time, token and the four
        // applicant details.
        map.put("daanarr",sb.toString());


        // This request is asynchronous; the activity opens AuditActivity and finishes once the
        // server accepts the application.
        MyService.postSSQ(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new Observer<MsgBean>() {
                    //请求完成
                    @Override
                    public void onComplete() {

                    }

                    //请求成功
                    @Override
                    public void onNext(MsgBean datas) {
                        // The server's message is shown whatever the outcome; only success "1"
                        // moves on.
                        Toast.makeText(SurveyActivity.this, datas.getMsg(), Toast.LENGTH_SHORT).show();
                        if (datas.getSuccess().equals("1")) {
                            startActivity(new Intent(SurveyActivity.this , AuditActivity.class));
                            finish();
                        }
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                        // A network error leaves the screen open so the user can tap submit again.
                        Toast.makeText(SurveyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    //开始请求
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    private void initView() {

        StatusBarUtils.setStateBarTransparent(this);//设置透明状态栏
        //实现沉浸式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_ok__servey = findViewById(R.id.btn_ok__servey);
        btn_ok__servey.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        rv_survey = findViewById(R.id.rv_survey);
        rv_survey.setLayoutManager(new LinearLayoutManager(this));
        surveyList = new ArrayList<>();
        rvSurveyAdapter = new RvSurveyAdapter(this,surveyList);
        rv_survey.setAdapter(rvSurveyAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back  :
                finish();
                break;
            case R.id.btn_ok__servey:
                // Answers are read from the adapter when the button is tapped, and each tap sends
                // a new request.
                initPost();
                break;
        }
    }
}
