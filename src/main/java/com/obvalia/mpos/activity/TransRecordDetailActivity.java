/*
 * Displays one transaction record from the extras that TransRecordActivity sends: date, amount,
 * merchant and terminal ids, trace number, card number and response code, each in a TextView of
 * his_order_detail. The extras bundle must be non-null and include trans_date.
 */
package com.obvalia.mpos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dh.mpos.R;
import com.example.theessenceof.http.MyLogger;
import com.obvalia.mpos.util.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class TransRecordDetailActivity extends Activity{
	private static MyLogger logger = MyLogger.getLogger();
	
	private Bundle bundle;
	
	private TextView etTransNum, etCardNum, etTransAmount, etTransDate, etTransMerId, etTransTermId, etRespCode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.his_order_detail);

        bundle = getIntent().getExtras();
        
        etTransDate = (TextView) findViewById(R.id.et_trans_time);
        etTransAmount = (TextView) findViewById(R.id.et_trans_amount);
        etTransMerId = (TextView) findViewById(R.id.et_mer_id);
        etTransTermId = (TextView) findViewById(R.id.et_term_id);
        etTransNum = (TextView) findViewById(R.id.et_trans_num);
        etCardNum = (TextView) findViewById(R.id.et_card_num);
        etRespCode = (TextView) findViewById(R.id.et_resp_code);
        // Only an 8-character date in yyyyMMdd form is reformatted; for example, "12345678"
        // becomes "1234-56-78". Any other length leaves the field at its layout text.
        if(bundle.getString("trans_date").length() == 8){
        	etTransDate.setText(bundle.getString("trans_date").substring(0,4)+"-"+bundle.getString("trans_date").subSequence(4, 6)+"-"+bundle.getString("trans_date").substring(6,8));
        }
        try {
			// The amount goes through Utils.changeF2Y with the yuan sign appended. Any exception
			// is caught, so a bad amount leaves only this field unset and the remaining fields are
			// still filled.
			etTransAmount.setText(Utils.changeF2Y(bundle.getString("trans_amount"))+"元");
		} catch (Exception e) {
			e.printStackTrace();
		}
        etTransMerId.setText(bundle.getString("mer_id"));
        etTransTermId.setText(bundle.getString("term_id"));
        etTransNum.setText(bundle.getString("trans_num"));
        etCardNum.setText(bundle.getString("card_num"));
        etRespCode.setText(bundle.getString("resp_code"));
	}
	
	Map<String, String> postPair=new HashMap<String, String>();

}
