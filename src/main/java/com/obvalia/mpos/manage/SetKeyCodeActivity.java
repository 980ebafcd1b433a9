/*
 * Lets the user enter a key index and a master key, then writes the key to the reader held in
 * Consts.pos. onClick checks that both fields are non-empty, parses the index and shows a waiting
 * dialog tied to mListener. doInBackground points the reader's callbacks at keyHandler and calls
 * setMasterKey. When MyPosListener reports MASTER_KEY_RESULT_MSG, keyHandler maps the result to
 * 4096 or 4097 and calls OnComplete, which on success saves the index and shows a toast.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.mpos.R;
import com.dspread.xpos.QPOSService;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

public class SetKeyCodeActivity extends Activity implements View.OnClickListener {


    private Button btnBack;
    private Button btnConfirm;
    private int index;
    private String indexCode;
    private String masterKey;
    private EditText edit_index;
    private EditText edit_masterkey;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_key_code);
        ISOUtil.setVector(this);
        initView();
    }

    private void initView() {
        tv_title=(TextView) findViewById(R.id.textview_title);
        tv_title.setText("手输密钥");
        edit_index=(EditText) findViewById(R.id.edit_set_key_code_index);
        edit_masterkey=(EditText) findViewById(R.id.edit_set_key_master_input);
        // Prefills the key field with a 32-character default, so confirm works without typing a
        // key.
        edit_masterkey.setText("22222222222222222222222222222222");
        btnConfirm=(Button) findViewById(R.id.btn_set_key_confirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_set_key_confirm:
                indexCode = edit_index.getText().toString();
                masterKey = edit_masterkey.getText().toString();
                // Each empty check shows a toast and breaks out before any parsing or reader call.
                if (TextUtils.isEmpty(indexCode)){
                    ISOUtil.showToast(SetKeyCodeActivity.this,"索引不能为空");
                    break;
                }
                if (TextUtils.isEmpty(masterKey)){
                    ISOUtil.showToast(SetKeyCodeActivity.this,"主密钥不能为空");
                    break;
                }
                // indexCode must be a decimal integer, for example "1" gives 1; any other text
                // makes Integer.valueOf throw NumberFormatException.
                index = Integer.valueOf(indexCode);
                UnsPayWaitingDialog.getDlg(SetKeyCodeActivity.this, mListener)
                        .Show(R.layout.fullscreen_loading_indicator, R.style.help_dialog, true, 0, 0, 0);
                break;
        }
    }

    /**
     * Reacts only to MASTER_KEY_RESULT_MSG; any result other than SUCCESS, including a null obj,
     * maps to 4097.
     */
    private final Handler keyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MyPosListener.MASTER_KEY_RESULT_MSG) {
                mListener.OnComplete(msg.obj == QPOSService.CommandResult.SUCCESS ? 4096 : 4097);
            }
        }
    };

    private UnsPayOnProcessListener mListener = new UnsPayOnProcessListener() {
        @Override
        public int doInBackground() {
            // The reader answers on keyHandler, which completes with 4096 or 4097.
            Consts.pos.initListener(keyHandler, new MyPosListener(SetKeyCodeActivity.this, keyHandler));
            // The 0 returned below does not report the outcome; the reader's answer goes to
            // keyHandler.
            Consts.pos.setMasterKey(masterKey, index);
            return 0;
        }

        @Override
        public void OnComplete(int resCode) {
            switch (resCode){
                // key download succeeded
                case 4096:
                    // Stores the index as typed, not the parsed int, and only after a successful
                    // download.
                    ISOUtil.saveData(SetKeyCodeActivity.this,"master_key_index",indexCode);
                    ISOUtil.showToast(SetKeyCodeActivity.this,"密钥下发成功");
                    // Runs only on success, undoing the setVector registration made in onCreate.
                    ISOUtil.cleanVector();
                    break;
                // key download failed
                case 4097:
                    ISOUtil.showToast(SetKeyCodeActivity.this,"密钥下发失败");
                    break;
            }
        }
    };
}
