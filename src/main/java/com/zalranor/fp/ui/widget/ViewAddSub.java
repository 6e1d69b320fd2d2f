/*
 * Counter widget with add and subtract buttons and a number label, inflated from a layout. Clicks
 * on either button go through one shared listener to add or sub. These change num and notify the
 * optional listener with MODEL_ADD or MODEL_SUB. The subtract button and label are hidden whenever
 * the count equals defNum. setNum sets the value from outside without notifying. defNum and
 * cur_model are static, so every instance shares them.
 */
package com.zalranor.fp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalranor.fp.R;

/**
 * desc: 加 数字 减
 */
public class ViewAddSub extends LinearLayout {


    private int num = 0;
    /**
     * Lower bound of the count and the value at which the subtract button and label are hidden;
     * being static, changing it affects all instances.
     */
    public static int defNum = 0;

    private OnNumChangeListener onNumChangeListener;
    private OnButtonClickListener buttonClickListener;

    private Button bt_add;
    private Button bt_sub;
    private TextView tv_mind;

    public final static int MODEL_ADD = 0;
    public final static int MODEL_SUB = 1;
    /**
     * Static, so it holds the mode of the last change made by any instance; it is only set when a
     * listener is registered.
     */
    public static int cur_model = -1;

    public ViewAddSub(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_btn_addsub, this);
        init_widget();
    }

    /**
     * Must run after inflation because the views are looked up in the inflated layout.
     */
    public void init_widget() {
        tv_mind = (TextView) findViewById(R.id.tv_mind);
        tv_mind.setText(num + "");
        bt_add = (Button) findViewById(R.id.bt_add);
        bt_sub = (Button) findViewById(R.id.bt_sub);
        // num starts at 0, so with defNum at 0 the subtract button and label start hidden.
        if (num == defNum) {
            bt_sub.setEnabled(false);
            bt_sub.setVisibility(GONE);
            tv_mind.setVisibility(GONE);
        }
        buttonClickListener =  new OnButtonClickListener();
        bt_add.setOnClickListener(buttonClickListener);
        bt_sub.setOnClickListener(buttonClickListener);
    }

    /**
     * There is no upper bound; each click raises the count by one and shows the subtract side.
     */
    private void add() {
        bt_sub.setEnabled(true);
        num += 1;
        bt_sub.setVisibility(VISIBLE);
        tv_mind.setVisibility(VISIBLE);
        tv_mind.setText(String.valueOf(num));
        if (onNumChangeListener != null) {
            cur_model = MODEL_ADD;
            onNumChangeListener.onNumChange(this, num, cur_model);
        }
    }

    /**
     * Decrements first and undoes it if that went below defNum: with both at 0, num becomes -1,
     * returns to 0, and no listener is called.
     */
    private void sub() {
        num -= 1;
        if (num < defNum) {
            num += 1;
        } else {
            // Reaching defNum exactly hides the subtract side but still updates the label and
            // notifies.
            if (num == defNum) {
                bt_sub.setEnabled(false);
                bt_sub.setVisibility(GONE);
                tv_mind.setVisibility(GONE);
            }
            tv_mind.setText(String.valueOf(num));
            if (onNumChangeListener != null) {
                cur_model = MODEL_SUB;
                onNumChangeListener.onNumChange(this, num, cur_model);
            }
        }
    }

    public int getNum() {
        return num;
    }

    /**
     * Values below defNum are stored as given; only the visibility of the subtract side depends on
     * the comparison with defNum.
     */
    public void setNum(int num) {
        if(num>defNum){
            bt_sub.setEnabled(true);
            bt_sub.setVisibility(VISIBLE);
            tv_mind.setVisibility(VISIBLE);
        }else{
            bt_sub.setEnabled(false);
            bt_sub.setVisibility(GONE);
            tv_mind.setVisibility(GONE);
        }
        invalidate();
        this.num = num;
        tv_mind.setText(String.valueOf(num));
        if(num > defNum){
            bt_sub.setEnabled(true);
        }
    }

    public OnNumChangeListener getOnNumChangeListener() {
        return onNumChangeListener;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    /**
     * Picks the action by the clicked view's id; clicks on other views do nothing.
     */
    class OnButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

                case R.id.bt_add:
                    add();
                    break;

                case R.id.bt_sub:
                    sub();
                    break;

                default:
                    break;
            }
        }
    }

    public interface OnNumChangeListener {
        void onNumChange(View view, int num, int model);
    }

}
