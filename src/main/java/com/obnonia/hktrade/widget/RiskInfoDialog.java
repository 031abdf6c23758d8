/*
 * A risk-information dialog with a message field and a close icon. onCreate sizes the container to
 * nine tenths of the screen width, picks the close icon for the current skin, and writes the
 * stored message. The message is applied only during onCreate, so setMessage has to be called
 * before the dialog is first created; later calls do not change the shown text.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

public class RiskInfoDialog extends Dialog {

    RelativeLayout father;
    EditText messageTv;
    Context mContext;
    ImageView close;
    String messageStr;

    public RiskInfoDialog(Context mContext) {
        super(mContext ,R.style.MyDialog);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riskinfo_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        initData();

    }

    private void initView() {
        father = (RelativeLayout) findViewById(R.id.father);
        ViewGroup.LayoutParams layoutParams = father.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Multiplies before dividing in integers, so a 1080-pixel screen gives 972 and a
        // 1081-pixel one gives 972 as well.
        layoutParams.width = screenWidth * 9 / 10;
        father.setLayoutParams(layoutParams);
        messageTv = (EditText) findViewById(R.id.message);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RiskInfoDialog.this.dismiss();
            }
        });
    }
    public void setMessage(String str){
        messageStr  = str;
    }
    private void initData() {
        boolean defaultSkin = SkinManager.getInstance().isDefaultSkin();
        // The default skin uses the x icon and any other skin uses x_night.
        if (defaultSkin)
            close.setImageResource(R.mipmap.x);else {
            close.setImageResource(R.mipmap.x_night);
        }
        // With no message set, the field keeps the text from its layout.
        if (messageStr !=null){
            messageTv.setText(messageStr);
        }
    }
}
