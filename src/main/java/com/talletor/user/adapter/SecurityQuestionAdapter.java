/*
 * Spinner adapter that shows each SecurityQuestionsModel's question text in a
 * row_security_question layout, both in the closed view and in the dropdown list. A
 * QuestionViewHolder kept as the row's tag stores the TextView, so recycled rows skip
 * findViewById.
 */
package com.talletor.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.user.model.SecurityQuestionsModel;

import java.util.ArrayList;

public final class SecurityQuestionAdapter extends ArrayAdapter<SecurityQuestionsModel> {


    private LayoutInflater inflater;

    public SecurityQuestionAdapter(Activity activity, ArrayList<SecurityQuestionsModel> questions) {
        super(activity, R.layout.row_security_question, questions);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        SecurityQuestionsModel question = getItem(position);
        View currentView;

        QuestionViewHolder holder;

        if (convertView == null) {
            holder = new QuestionViewHolder();

            // The row is inflated with a null parent, so the layout_ attributes on the layout's
            // root are not applied.
            currentView = inflater.inflate(R.layout.row_security_question, null);

            holder.questionView = (TextView) currentView.findViewById(R.id.text_question);
            currentView.setTag(holder);

        } else {
            // Any recycled convertView must be a row that this method inflated, because its tag is
            // cast to QuestionViewHolder.
            holder = (QuestionViewHolder) convertView.getTag();
            currentView = convertView;
        }

        // The text is set on every call, new row or recycled, so a reused row never shows an
        // earlier question.
        holder.questionView.setText(question.getQuestion());

        return currentView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown reuses getView, so rows in the open list look the same as the selected
        // item.
        return getView(position, convertView, parent);
    }

    final class QuestionViewHolder {

        TextView questionView;
    }


}
