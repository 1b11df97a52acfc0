/*
 * Shows income records for a date range together with their total. The range starts as the last
 * seven days, held as year-month-day strings. Two date pickers replace either end, and each bounds
 * the other so the start cannot pass the end and neither can pass today. getData posts both
 * strings, and onAccessComplete puts the total into a text view and hands the record list to the
 * adapter. Tapping tv_look reruns the query with the current range. Two static helpers format a
 * day offset from today.
 */
package com.talvonex.hry.MyShopping.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.MyShopping.adapter.MyIncomeProofAdapter;
import com.talvonex.hry.MyShopping.bean.MyIncomProofBean;
import com.talvonex.hry.R;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.EmptyUtil;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyIncomProofActivity extends AppCompatActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener {

    private ImageView iv_back;
    private RecyclerView recyclerView;
    private TextView tv_title, tv_start_time, tv_end_time, tv_look;
    private RelativeLayout rl_start_date,rl_end_date;
    private MyIncomeProofAdapter adapter;
    private MQuery mq;
    /**
     * Both dialogs are rebuilt on each tap so their opening date and limits follow the latest
     * picks.
     */
    private DatePickerDialog mStartDialog,mEndDialog;
    /**
     * Hold the current time until a pick is copied into them; then each serves as the min or max
     * bound of the other picker.
     */
    private Calendar mStartCalendar,mEndCalendar;
    /**
     * Sent as begin_time and end_time; months are 1-based and nothing is zero-padded.
     */
    private String mEndTime,mStartTime;
    private DatePicker mDatePicker;
    private DatePickerDialog.OnDateSetListener mStartListener,mEndListener;
    /**
     * Last picked {year, 0-based month, day}; a year of 0 means that end has not been picked yet,
     * which is how onClick chooses its branches.
     */
    private int[] mStartInts = new int[3];
    private int[] mEndInts = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black),true);
        setContentView(R.layout.activity_my_incom_proof);
        init();
        initView();

        initListerner();

        getData();

    }

    private void init() {
        mq = new MQuery(this);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rl_start_date = findViewById(R.id.rl_start_date);
        rl_end_date = findViewById(R.id.rl_end_date);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_look = findViewById(R.id.tv_look);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyIncomeProofAdapter(this);
        recyclerView.setAdapter(adapter);


        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        // Steps back seven days by day of year. Day 40 gives day 33, and for day 3 the value -4 is
        // rolled by the lenient Calendar into the last days of the previous year.
        calendar.set(Calendar.DAY_OF_YEAR,calendar.get(Calendar.DAY_OF_YEAR) -7);
        // MONTH is 0-based, so 1 is added; an 11 from Calendar becomes 12.
        mStartTime = (calendar.get(Calendar.YEAR)) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        Calendar endCalendar = Calendar.getInstance();
        mEndTime = (endCalendar.get(Calendar.YEAR)) + "-" + (endCalendar.get(Calendar.MONTH) + 1) + "-" + endCalendar.get(Calendar.DAY_OF_MONTH);
        tv_start_time.setText(EmptyUtil.isEmpty(mStartTime) ? "开始时间" : mStartTime);
        tv_end_time.setText(EmptyUtil.isEmpty(mEndTime) ? "结束时间" : mEndTime);


        mStartListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectYear, int selectMonth, int selectDay) {
                // The array keeps the 0-based month as DatePicker gives it, so it can go straight
                // back into a DatePickerDialog or Calendar.set; only the string adds 1.
                mStartInts[0] = selectYear;
                mStartInts[1] = selectMonth;
                mStartInts[2] = selectDay;
                mStartTime = selectYear + "-" + (selectMonth + 1) + "-" + (selectDay);
                tv_start_time.setText(mStartTime);
            }
        };
        mEndListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectYear, int selectMonth, int selectDay) {
                mEndInts[0] = selectYear;
                mEndInts[1] = selectMonth;
                mEndInts[2] = selectDay;
                mEndTime = selectYear + "-" + (selectMonth + 1) + "-" + (selectDay);
                tv_end_time.setText(mEndTime);
            }
        };
        mEndDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, mEndListener, mEndCalendar.get(Calendar.YEAR), mEndCalendar.get(Calendar.MONTH), mEndCalendar.get(Calendar.DAY_OF_MONTH));

        mDatePicker = mEndDialog.getDatePicker();

        getData();
    }

    private void initListerner() {
        iv_back.setOnClickListener(this);
        rl_start_date.setOnClickListener(this);
        rl_end_date.setOnClickListener(this);
        tv_look.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_start_date:
                // With no end picked, the start dialog opens at the last start pick or today and
                // cannot go past today.
                if (mEndInts[0] == 0){
                    if (mStartInts[0] == 0){
                        mStartDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, mStartListener, mStartCalendar.get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH), mStartCalendar.get(Calendar.DAY_OF_MONTH));
                    }else {
                        mStartDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mStartListener, mStartInts[0], mStartInts[1], mStartInts[2]);
                    }
                    mDatePicker = mStartDialog.getDatePicker();
                    mDatePicker.setMaxDate(System.currentTimeMillis());
                }else {
                    // With an end picked, mEndCalendar takes that date while keeping the current
                    // time of day and becomes the start dialog's max, so the end day itself stays
                    // selectable. The dialog opens at the last start pick, or else at the end
                    // date.
                    mEndCalendar.set(mEndInts[0], mEndInts[1], mEndInts[2]);
                    if (mStartInts[0] == 0){
                        mStartDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mStartListener, mEndInts[0], mEndInts[1], mEndInts[2]);
                    }else {
                        mStartDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mStartListener, mStartInts[0], mStartInts[1], mStartInts[2]);
                    }
                    mDatePicker = mStartDialog.getDatePicker();
                    mDatePicker.setMaxDate(mEndCalendar.getTimeInMillis());
                }
                mStartDialog.show();
                break;
            case R.id.rl_end_date:
                // With a start picked, the end dialog opens at the last end pick or else the start
                // date, and is bounded from the start date up to now.
                if (mStartInts[0] != 0){
                    mStartCalendar.set(mStartInts[0], mStartInts[1], mStartInts[2]);
                    if (mEndInts[0] == 0){
                        mEndDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mEndListener, mStartInts[0], mStartInts[1], mStartInts[2]);
                    }else {
                        mEndDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mEndListener, mEndInts[0], mEndInts[1], mEndInts[2]);
                    }
                    mDatePicker = mEndDialog.getDatePicker();
                    mDatePicker.setMinDate(mStartCalendar.getTimeInMillis());
                    mDatePicker.setMaxDate(System.currentTimeMillis());
                }else {
                    if (mEndInts[0] == 0){
                        // mStartCalendar still holds the current time here, because only the
                        // branch above, once a start date is picked, ever changes it.
                        mEndDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mEndListener, mStartCalendar.get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH),mStartCalendar.get(Calendar.DAY_OF_MONTH));
                    }else {
                        mEndDialog = new DatePickerDialog(this,R.style.MyDatePickerDialogTheme, mEndListener, mEndInts[0], mEndInts[1], mEndInts[2]);
                    }
                    // No start picked means no lower bound, only today as the upper one.
                    mDatePicker = mEndDialog.getDatePicker();
                    mDatePicker.setMaxDate(System.currentTimeMillis());
                }


                mEndDialog.show();
                break;
            case R.id.tv_look:
                // Picking dates only changes the strings; the list refreshes only when this is
                // tapped.
                getData();
                break;
        }
    }

    /**
     * Posts the range as it stands; the flag must match the case in onAccessComplete.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("time", SystemTime.getTime());
        params.put("token", Token.getToken(this));
        params.put("begin_time", mStartTime);
        params.put("end_time", mEndTime);

        mq.okRequest().setParams2(params).setFlag("GET_ORDER_MX").showDialog(true)
                .byPost(Urls.GET_ORDER_MX, this);

    }

    @Override
    public void onAccessComplete(boolean success, String result, IOException err, String flag) {
        Log.e("AAA","==GET_ORDER_MX=>"+result);
        // Only the GET_ORDER_MX reply is handled, and a null bean or data returns with no change.
        // The total is written before the order list check, so a reply with a total but no list
        // updates the total and leaves the old rows.
        switch (flag) {
            case "GET_ORDER_MX":
                MyIncomProofBean bean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(result, MyIncomProofBean.class);
                if (bean == null)
                    return;
                if (bean.getData() == null)
                    return;
                mq.text(R.id.tv_all_money, bean.getData().getOrder_sum());
                if (bean.getData().getOrder_arr() == null)
                    return;
                adapter.setDataList(bean.getData().getOrder_arr());
                break;
        }

    }

    /**
     * Returns the day that lies past days before today as zero-padded yyyy-MM-dd; with past 7 on
     * day of year 3, the lenient Calendar lands in the previous year.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }


    /**
     * Same as getPastDate but counting forward; going past the year's last day rolls into the next
     * year.
     */
    public static String getFetureDate(int future) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + future);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        Log.e(null, result);
        return result;
    }
}
