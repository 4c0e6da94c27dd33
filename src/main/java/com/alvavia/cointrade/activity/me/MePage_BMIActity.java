/*
 * Collects height, weight and a gender choice, then opens BMIDetailsActivity with them as int
 * extras named height, weight and sex. A tap on either gender icon sets the gender field and swaps
 * both icons' images. The submit tap validates the text fields before starting the next screen.
 */
package com.alvavia.cointrade.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.BaseActivity;
import com.alvavia.cointrade.utils.ToastUtils;

public class MePage_BMIActity extends BaseActivity implements View.OnClickListener {
    //参数定义
    private int gender;
    //控件初始化
    private EditText heightInput, weightInput;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mepage_bmi);
        initViews();
    }

    /*****************************
     * 初始化控件
     ******************************/

    // 控件初始化
    private void initViews() {
        // 点击事件
        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);

        findViewById(R.id.iv_nan).setOnClickListener(this);
        findViewById(R.id.iv_nv).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        heightInput = (EditText) findViewById(R.id.et_shengao);
        weightInput = (EditText) findViewById(R.id.et_tizhong);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_nv:
                gender = 1;
                updateGenderSelection(gender);
                break;
            case R.id.iv_nan:
                gender = 0;
                updateGenderSelection(gender);
                break;
            case R.id.btn_topTitleBack:
                finish();
                break;
        }
    }

    //提交数据
    private void submit() {
        //首先判断数据是否有效
        if (TextUtils.isEmpty(heightInput.getText().toString())) {
            // The emptiness checks run on the untrimmed text, so spaces alone pass here and then
            // fail the parse below with the height message.
            ToastUtils.show("请输入身高");
            return;
        }
        if (TextUtils.isEmpty(weightInput.getText().toString())) {
            ToastUtils.show("请输入体重");
            return;
        }
        int height = 0;
        int weight = 0;
        try{
            // No range check follows: any int, including 0 or a negative value, is passed on.
            height = Integer.parseInt(heightInput.getText().toString().trim());
            weight = Integer.parseInt(weightInput.getText().toString().trim());
        }catch (Exception e){
            // height is assigned only when its parse succeeds, so a 0 here means that parse threw;
            // a non-zero height means the weight parse failed.
            if(height == 0) {
                ToastUtils.show("身高输入有误!");
            } else {
                ToastUtils.show("体重输入有误!");
            }
            return;
        }
        Intent intent = new Intent(this, BMIDetailsActivity.class);
        intent.putExtra("height", height);
        intent.putExtra("weight", weight);
        // gender keeps its field default of 0 unless an icon was tapped, so an untouched choice
        // sends sex 0.
        intent.putExtra("sex", gender);
        startActivity(intent);
    }

    //更新性别被选中
    private void updateGenderSelection(int genderID) {
        // Each call sets both icons, so exactly one shows as selected; values other than 0 and 1
        // change nothing.
        if (genderID == 0) {
            ImageView iv_nan = (ImageView) findViewById(R.id.iv_nan);
            iv_nan.setImageResource(R.drawable.icon_bmi_nan_select);
            ImageView iv_nv = (ImageView) findViewById(R.id.iv_nv);
            iv_nv.setImageResource(R.drawable.icon_bmi_nv_unselect);
        } else if (genderID == 1) {
            ImageView iv_nan = (ImageView) findViewById(R.id.iv_nan);
            iv_nan.setImageResource(R.drawable.icon_bmi_nan_unselect);
            ImageView iv_nv = (ImageView) findViewById(R.id.iv_nv);
            iv_nv.setImageResource(R.drawable.icon_bmi_nv_select);
        }
    }
}
