/*
 * Lets the user pick a card-reader model, then connects to the reader over Bluetooth and asks a
 * server for the merchant data tied to the reader's serial number. onCreate wires the two model
 * buttons and asks the system to turn Bluetooth on. A click records the model in
 * Consts.deviceType, opens DeviceListActivity and finishes this screen. A device picked in
 * onActivityResult makes open create the shared Consts.pos service and store the address in
 * Consts.bluetoothAddress, and mHandler then steps 1001 to 1002 to connect. Connection outcomes
 * reach handler through MyPosListener; on success the reader id is requested and
 * getMerIdTermIdListener runs behind a loading dialog.
 */
package com.obvalia.mpos.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.dspread.xpos.QPOSService;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.dinghe.ConnectedDeviceListActivity;
import com.obvalia.mpos.dinghe.DeviceListActivity;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.dinghe.TRACE;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.CustomDialog;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceActivity extends Activity {

    /**
     * Request code that onActivityResult treats as a device picked for a new connection.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;

    /**
     * Request code that onActivityResult treats as an already connected address to disconnect.
     */
    private static final int REQUEST_CONNECTED_DEVICE = 2;

    private TextView tvMpos;

    private TextView dingheNoKeyBoard, dingheHasKeyBoard;

    private Button btnBack;
    private ListView appListView;
    private final int REQUEST_CODE = 0x1001;
    private long start_time = 0;
    private Dialog dialog;
    private TextView tvTitle;
    private MyPosListener listener;
    /**
     * Set back to BLUETOOTH each time a Bluetooth connection is started.
     */
    private POS_TYPE posType = POS_TYPE.BLUETOOTH;
    private TextView tvYPDevice;
    private String sdkVersion;
    public CustomDialog customDialog;

    private String cashbackAmount = "";
    private String amount = "";
    private boolean isTest = false;
    private boolean isPosComm = false;
    /**
     * Formatted once, when the activity object is built, as 14 digits running from year down to
     * seconds; it is not refreshed later.
     */
    private String terminalTime = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance()
            .getTime());
    private String currencyCode = "156";
    private QPOSService.TransactionType transactionType = QPOSService.TransactionType.GOODS;
    private boolean isPinCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_device);
        // Registers this activity with ISOUtil; SetKeyCodeActivity later calls ISOUtil.cleanVector
        // after a key is set.
        ISOUtil.setVector(this);
        System.out.println("@@@@@@@@selectDevice onCreate");
        initView();

        // Only asks the system to enable Bluetooth; no connection starts until a device is chosen.
        startBT();
    }

    private void initView() {
        dingheNoKeyBoard = (TextView) findViewById(R.id.dinghe_no_keyboard);
        dingheHasKeyBoard = (TextView) findViewById(R.id.dinghe_has_keyboard);
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        dingheNoKeyBoard.setOnClickListener(myOnClickListener);
        dingheHasKeyBoard.setOnClickListener(myOnClickListener);
    }

    /**
     * Only DIALOG_CUSTOM_LOADING builds a dialog. It is kept in customDialog so that dismissLoadingDialog can
     * close it. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        CustomDialog dialog = null;
        switch (id) {
            case Consts.DIALOG_CUSTOM_LOADING:
                dialog = new CustomDialog(this);
                customDialog = dialog;
                break;
        }
        return dialog;
    }

    /**
     * Closes only the dialog that onCreateDialog stored; if that dialog was never built, the call
     * does nothing, and customDialog keeps its reference after dismissal.
     */
    protected void dismissLoadingDialog(int id) {
        switch (id) {
            case Consts.DIALOG_CUSTOM_LOADING:
                if (customDialog != null)
                    customDialog.dismiss();
                break;
        }
    }

    public void connectDevice() {
    }

    /**
     * Builds a new MyPosListener bound to the field handler, so connect results land in that
     * handler's 1001 and 1002 cases. It then replaces Consts.pos with a fresh service for the
     * given mode; if that is null, only a log line is written and sdkVersion stays unset.
     */
    private void open(QPOSService.CommunicationMode mode) {
        listener = new MyPosListener(this,handler);
        Consts.pos = QPOSService.getInstance(mode);
        if (Consts.pos == null) {
            System.out.println("@@@@@@@@ getInstance error");
        } else {
            Consts.pos.setConext(getApplicationContext());

            // This local Handler shadows the field and uses the calling thread's looper, which is
            // the main thread when open is called from onActivityResult.
            Handler handler = new Handler(Looper.myLooper());
            Consts.pos.initListener(handler, listener);

            sdkVersion = Consts.pos.getSdkVersion();
        }
    }

    /**
     * Step machine on the main thread: 1001 reposts as 1002, 1002 starts the Bluetooth connection,
     * 1003 starts a trade and 8003 logs NFC batch data. Its codes overlap with those of handler,
     * but the two handlers are separate.
     */
    public final Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    sendMsg(1002);
                    break;
                case 1002:
                    // Uses Consts.bluetoothAddress, which onActivityResult stores before posting
                    // 1001.
                    Consts.pos.connectBluetoothDevice(true, 25,
                            Consts.bluetoothAddress);
                    break;

                case 1003:
                    Consts.pos.doTrade(30);
                    break;

                case 8003:
                    Hashtable<String, String> h = Consts.pos.getNFCBatchData();
                    TRACE.w("nfc batchdata: " + h);
                    break;
            }
        }
    };

    /**
     * Posts to mHandler rather than handler, so the step runs on a later loop pass after the
     * current callback returns.
     */
    private void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    /**
     * The null check and reset make repeated calls harmless.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    int index = data.getExtras().getInt("index");
                    String address = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    start_time = new Date().getTime();
                    // An empty address opens the system Bluetooth settings instead of connecting.
                    if (address.equals("")) {
                        Intent settingsIntent=new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(settingsIntent);
                    }else{
                        // open must run before the message is posted, because step 1002 calls
                        // Consts.pos, and the address is stored first so that step can read it.
                        open(QPOSService.CommunicationMode.BLUETOOTH_2Mode);
                        posType = POS_TYPE.BLUETOOTH;
                        Consts.bluetoothAddress = address;
                        sendMsg(1001);
                    }
                }
                break;
            // Disconnects the chosen address unless the list reported NO_DEVICES; it relies on
            // Consts.pos having been set by an earlier open.
            case REQUEST_CONNECTED_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString(
                            ConnectedDeviceListActivity.EXTRA_CONNECTED_ADDRESS);
                    if (!address.equals(ConnectedDeviceListActivity.NO_DEVICES)) {
                        Consts.pos.disconnectBT(address);
                    }
                }
                break;

            default:
                break;

        }

    }

    /**
     * The action string is the value of BluetoothAdapter.ACTION_REQUEST_ENABLE; because the intent
     * is sent with startActivity, no result comes back to onActivityResult.
     */
    private void startBT(){
        Intent BTenable=new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        startActivity(BTenable);
    }
    /**
     * Both buttons differ only in the Consts.deviceType string they store; finish closes this
     * screen, so the device list opened by startActivity does not return a result here.
     */
    class MyOnClickListener implements View.OnClickListener{

        @Override
        @SuppressLint("NewApi")
        public void onClick(View view) {
            Intent serverIntent = new Intent(SelectDeviceActivity.this,
                    DeviceListActivity.class);
            switch (view.getId()){
                case R.id.dinghe_no_keyboard:
                    Consts.deviceType="DingheNoKeyBoard";
                    SelectDeviceActivity.this.startActivity(serverIntent);
                    SelectDeviceActivity.this.finish();
                    break;
                case R.id.dinghe_has_keyboard:
                    Consts.deviceType="DingheHasKeyBoard";
                    SelectDeviceActivity.this.startActivity(serverIntent);
                    SelectDeviceActivity.this.finish();
                    break;
            }

        }
    }

    /**
     * Of these values, only BLUETOOTH is ever assigned in this class.
     */
    private enum POS_TYPE {
        BLUETOOTH, AUDIO, UART, USB;
    }


    /**
     * Receives connection outcomes from the MyPosListener created in open: 1001 reports failure
     * and 1002 reports success.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    /**
                     * 连接失败 connect fail
                     **/
                    System.out.println("@@@@ 连接失败");
                    Toast.makeText(getApplicationContext(), "设备连接失败", Toast.LENGTH_LONG).show();
                    break;
                case 1002:
                    System.out.println("@@@@ 连接成功");
                    Toast.makeText(getApplicationContext(), "设备连接成功", Toast.LENGTH_LONG).show();
                    // The reply to getQposId arrives through the listener; the server request that
                    // follows reads Consts.snFromDevice.
                    Consts.pos.getQposId();

                    UnsPayWaitingDialog.getDlg(SelectDeviceActivity.this,getMerIdTermIdListener).Show(R.layout.fullscreen_loading_indicator,R.style.help_dialog,false,0,0,0);

                    break;
            }
        }
    };

    /**
     * Return codes: 0 when any body arrives, even if its JSON fails to parse; 2 on an HTTP
     * response or protocol error; 3 on a null body or another I/O error. OnComplete turns any
     * non-zero code into an authentication failure toast.
     */
    private  UnsPayOnProcessListener getMerIdTermIdListener =new UnsPayOnProcessListener() {
        @Override
        public int doInBackground() {
            System.out.println("@@@@confirmListener");
            int ret=0;
            HttpConnection hc = new HttpConnection();
            byte[] retArr = null;
            Map<String,String > map=new HashMap<>();
            // The reader's serial number is the only request parameter.
            map.put("merchant.serialNum",Consts.snFromDevice);
            // HttpResponseException extends ClientProtocolException, which extends IOException, so
            // the catches must keep this order for code 2 to be chosen.
            try {
                retArr = hc.doHttpRequestByte(1, CommonDefine.GETMERIDTERMID,map);
                if (retArr != null) {
                    System.out.println("@@@@ retArr length is "+retArr.length);
                    JSONArray ja=null;
                    try {
                        // The body is decoded as UTF-8; a JSON error is only printed and ret stays
                        // 0.
                        JSONObject obj=new JSONObject(new String(retArr, "UTF-8"));
                        ja=obj.getJSONArray("merchant");
                        for(int i=0;i<ja.length();i++){
                            JSONObject ob=ja.getJSONObject(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ret = 3;
                }
            } catch (HttpResponseException e) {
                e.printStackTrace();
                ret = 2;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                ret = 2 ;
            } catch (IOException e) {
                e.printStackTrace();
                ret = 3;
            }
            return ret;
        }

        @Override
        public void OnComplete(int resCode) {
            if (resCode!=0){
                ISOUtil.showToast(SelectDeviceActivity.this,"身份认证失败！");
            }
        }
    };

}
