/*
 * Shows survey questions in item_survey rows, with the question in a TextView and an EditText for
 * the answer. Each holder adds one TextWatcher when it is created. That watcher writes the field's
 * text into omap under the question the holder is bound to, so the typed answers stay after rows
 * are recycled. Callers read the answers back with getOmap.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.SurveyBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows survey questions, each with an answer field, and keeps a map from question text to its typed
 * answer.
 */
public class RvSurveyAdapter extends RecyclerView.Adapter<RvSurveyAdapter.ViewHolder>{
    private Context context;
    private ArrayList<SurveyBean.DataBean> surveyList;
    private ArrayList<View> oList=new ArrayList<>();
    /**
     * Maps question text to the last text in its answer field. Entries stay until the map is
     * changed through getOmap.
     */
    private HashMap<String,String> omap=new HashMap<>();
    public RvSurveyAdapter(Context context, ArrayList<SurveyBean.DataBean> surveyList) {
        this.context=context;
        this.surveyList=surveyList;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_survey, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        String subject=surveyList.get(position).getSubject();
        holder.tv_wen_survey.setText(subject);
        // Keyed by subject, so two questions with the same text share one answer; a recycled row
        // shows the answer kept for its new question, and its watcher stores it as that question's.
        holder.subject=subject;
        // subject is assigned before this setText on purpose. setText fires the watcher, so with
        // the reverse order the new question's text would be saved under the previous question.
        // For a question with no answer yet, omap returns null and the field shows empty text. The
        // watcher then stores "" for it, so every question that has been bound has an entry.
        holder.et_survey.setText(omap.get(subject));

    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_wen_survey;
        private final EditText et_survey;
        private String subject;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_wen_survey=itemView.findViewById(R.id.tv_wen_survey);
            et_survey=itemView.findViewById(R.id.et_survey);
            // The watcher is added once per holder, not on every bind, so recycled rows never
            // stack watchers. It reads the holder's current subject each time it fires.
            et_survey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    omap.put(subject,s.toString());
                }
            });
        }
    }

    public ArrayList<View> getoList() {
        return oList;
    }

    public HashMap<String,String> getOmap() {
        return omap;
    }
}
