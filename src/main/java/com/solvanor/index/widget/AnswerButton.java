/*
 * Shows one answer choice of a quiz checkpoint as a label with a result icon that starts hidden.
 * setData fills the label from an AnswerBean and installs a click handler. On click the handler
 * first reports the answer's index_num to the registered listener, then reveals the icon as a
 * right or wrong mark. The listener can be set before or after setData, because the handler reads
 * the field only at click time.
 */
package com.solvanor.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.BaseLayoutView;

import com.dealers.penalize.maker.R;
import com.solvanor.user.bean.AnswerData;

public class AnswerButton extends BaseLayoutView {
    public TextView answerText;
    public ImageView rightIcon;
    public OnAnswerClickListener clickListener;

    public AnswerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        answerText = findViewById(R.id.btn_answer);
        rightIcon = findViewById(R.id.answer_right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_answer_btn;
    }

    /**
     * Each call replaces the click handler and hides the icon again, so a reused button starts
     * unmarked.
     */
    public void setData(AnswerData.CheckpointBean.AnswerBean answer) {
        answerText.setText(answer.getTitle());
        rightIcon.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onAnswerSelected(answer.getIndex_num());
                }
                rightIcon.setVisibility(VISIBLE);
                // 根据答案是否正确显示对应图标
                if ("1".equals(answer.getIs_true())) {
                    rightIcon.setImageResource(R.mipmap.ic_answer_right);
                } else {
                    rightIcon.setImageResource(R.mipmap.ic_answer_error);
                }
            }
        });
    }

    public void setOnBtnClickListener(OnAnswerClickListener listener) {
        clickListener = listener;
    }

    public interface OnAnswerClickListener {
        void onAnswerSelected(String answerId);
    }
}
