/*
 * Operator sign-in screen. It checks the typed account and password against the stored operator
 * record. For account "01" it runs the terminal sign-in transaction and loads the returned work
 * keys into the card reader; for "99" it opens SetActivity. The transaction runs on a worker
 * thread that fills the write* key fields and posts 1001 or 1004 to handler. handler then picks a
 * key-loading path by reader type, and each path ends in myPosHandler, a reader callback or 1004,
 * which dismiss the wait dialog and show the outcome. The activity must be started with a
 * "device_mode" extra.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.device.DialogMessage;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.CustomDialog;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.Map;

public class SingInActivity extends Activity implements View.OnClickListener {

	private TextView tvTitle;// 标题
	private Button btnBack;// 返回
	private EditText editAccount;
	private EditText editPsd;
	private Button btnConfirm;

	private String account;
	private String psd;
	private DialogMessage dialogMessage;
	private String signIn62;
	private String qianStrM15;
	private String zhongstrM15;
	private String device_mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		// getExtras() is used without a null check, so a launch without extras throws here;
		// device_mode is later compared with "2" in handler for readers other than the two
		// deviceType values checked there.
		device_mode = getIntent().getExtras().getString("device_mode");
		ISOUtil.setVector(this);
		initView();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText(R.string.signin);
		editAccount = (EditText) findViewById(R.id.edit_signin_account);
		editPsd = (EditText) findViewById(R.id.edit_signin_psd);
		btnConfirm = (Button) findViewById(R.id.btn_signin_confirm);
		btnConfirm.setOnClickListener(this);
		dialogMessage = new DialogMessage(SingInActivity.this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_signin_confirm:
			account = editAccount.getText().toString();
			psd = editPsd.getText().toString();
			if (TextUtils.isEmpty(account)) {
				ISOUtil.showToast(SingInActivity.this,"操作员帐号不能为空");
				return;
			}
			if (TextUtils.isEmpty(psd)) {
				ISOUtil.showToast(SingInActivity.this,"操作员密码不能为空");
				return;
			}
			// The stored password is compared with String.equals against an Object, so a missing
			// operator (null map) and a stored value that is not an equal String both give the
			// same error toast.
			Map<String, Object> operator = MenuBusiness.query_operation_pass(account);
			if (operator == null || !psd.equals(operator.get("operator_pass"))) {
				ISOUtil.showToast(SingInActivity.this,
						"操作员帐号或者密码不对,请重新输入");
				return;
			}
			// Only "01" starts the sign-in transaction and only "99" opens settings; any other
			// verified account leaves the screen as it is.
			if (account.equals("01")) {
				signIn();
			} else if(account.equals("99")){
				startActivity(new Intent().setClass(SingInActivity.this,
						SetActivity.class));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Has effect only after onCreateDialog has built customDialog for DIALOG_CUSTOM_LOADING;
	 * before that the null check makes it a no-op.
	 */
	protected void dismissLoadingDialog(int id) {
		switch (id) {
		case Consts.DIALOG_CUSTOM_LOADING:
			if (customDialog != null) {
				customDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	public CustomDialog customDialog;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Keeps the created dialog in customDialog so dismissLoadingDialog can close it later.
		case Consts.DIALOG_CUSTOM_LOADING:
			dialog = new CustomDialog(this);
			customDialog = (CustomDialog) dialog;
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	public void signIn() {
		// The wait dialog stays up until a handler message or reader callback dismisses it, so
		// every outcome of the thread below must end in one of those.
		dialogMessage.noticeDialog("正在与后台通讯，请稍后", DialogMessage.TYPE_WAIT, null);
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					// Reads "traceNum" only after ISOUtil.trace_Num has run for this activity, so
					// the request uses the value stored after that call.
					ISOUtil.trace_Num(SingInActivity.this);
					tracenum_transe = ISOUtil.getData(SingInActivity.this,
							"traceNum");
					// Blocking network call, which is why it runs off the UI thread; the merchant
					// and terminal ids come from Consts and are turned into strings by
					// concatenating "".
					ISO8583UnPayPackager response = UnionPayCardLinkCardPosService
							.getInstance().signinTransfer(
									Consts.merId + "", Consts.temId + "",
									tracenum_transe);
					if (response != null) {
						String respcode = response.getFieldValue(39);
						ISOUtil.log("@@@@@@@@@@@@@@@@39=====" + response.getFieldValue(39));
						// ISO 8583 field 39 "00" is the approval code; any other or empty code, a
						// null response, or an exception anywhere below posts 1004 instead.
						if (!TextUtils.isEmpty(respcode) && "00".equals(respcode)) {	
								signIn62 = response.getFieldValue(62);
							ISOUtil.log("@@@@@@@@@@@@@@@@62 长度=="+signIn62.length());
							// Field 62 is read as a hex string of at least 80 chars: 0-32 is the
							// PIN key (16 bytes), 32-40 its check value, 40-56 the MAC key and
							// 72-80 its check value. A shorter or null field throws, and the catch
							// turns that into 1004.
							String qianstr = signIn62.substring(0,32 );
							String qianstrChk = signIn62.substring(32, 40);
							// qianStrM15 is chars 0-40, the PIN key followed by its check value,
							// which is what loadPinKey receives in device mode "2".
							qianStrM15 = qianstr+qianstrChk;
								String zhongstr1 = signIn62
										.substring(40, 56);
								String zhongstr2 = signIn62
										.substring(40, 56);
								// The 16 hex chars at 40-56 are joined to themselves, so
								// writeMacKey becomes 16 bytes built from one 8-byte value.
								String zhongstr =zhongstr1+zhongstr2;
								String zhongstrChk = signIn62.substring(
										72, 80);
							// zhongstrM15 is chars 40-80, the form loadMacKey receives after the
							// PIN key has loaded.
							zhongstrM15=signIn62.substring(40,80);
							writePinKey = ByteArrayUtils
									.hexString2ByteArray(qianstr);
							writePinKeyChk = ByteArrayUtils
									.hexString2ByteArray(qianstrChk);
							writeMacKey = ByteArrayUtils
									.hexString2ByteArray(zhongstr);
							writeMacKeyChk = ByteArrayUtils
									.hexString2ByteArray(zhongstrChk);
								// All key fields are set before 1001 is posted, so handler can
								// read them on the main thread.
								Message msg = handler.obtainMessage(1001);
								handler.sendMessage(msg);
							} else {
								Message msg = handler.obtainMessage(1004);
								handler.sendMessage(msg);
							}
						} else {
							Message msg = handler.obtainMessage(1004);
							handler.sendMessage(msg);
						}
				} catch (Exception e) {
					Message msg = handler.obtainMessage(1004);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	String tracenum_transe = "";

	public void checkPinkey(String value) {//校验密钥的方法，这里没有对密钥做校验
		
		}


	/**
	 * Created on the main thread along with the activity, so messages posted by the worker thread
	 * are handled on that thread.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1001 means the host approved the sign-in and the key fields are filled.
			if (msg.what == 1001) {
					System.out.println("@@@@device mode is "+ device_mode);
				if (Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")) {
					// 鼎合读卡器导入工作密钥，同 ConnectDeviceActivity；结果回到 myPosHandler
					String pinKey = ByteArrayUtils.byteArray2HexString(writePinKey);
					// The 4-byte check values get eight hex zeros appended to make 8 bytes. The
					// same PIN key and check pair is passed in two argument slots, and the
					// reader's answer comes back through myPosHandler.
					String pinKeyChk = ByteArrayUtils.byteArray2HexString(writePinKeyChk) + "00000000";
					// The listener is installed before udpateWorkKey so that the load result is
					// routed to myPosHandler.
					Consts.pos.initListener(myPosHandler, new MyPosListener(SingInActivity.this, myPosHandler));
					Consts.pos.udpateWorkKey(pinKey, pinKeyChk, pinKey, pinKeyChk, ByteArrayUtils.byteArray2HexString(writeMacKey),
							ByteArrayUtils.byteArray2HexString(writeMacKeyChk) + "00000000", mainIndex, 5);
				} else if (device_mode.equals("2")) {
					// 读卡器导入pinkey
					Consts.reader.loadPinKey(mainIndex,ByteArrayUtils.hexString2ByteArray(qianStrM15),new BasicReaderListeners.LoadPinKeyListener(){
						@Override
						public void onError(int errorCode, String message) {
							// A PIN key error ends the sign-in here: the MAC key is never loaded
							// and singInSuccess is not called.
							System.out.println("@@@@@@@@@@@@@@@pinkey失败"+errorCode+","+message);
							ISOUtil.showToast(SingInActivity.this,"签到交易失败");
							dialogMessage.dialogDismiss();
							
						}
						@Override
						public void onLoadPinKeySucc() {
							System.out.println("@@@@@@@@@@@@@@@@导入Pin密钥成功");
							// The MAC key load is chained through 1002 only after the PIN key
							// loads, so the two loads always run in that order.
							Message msg = handler.obtainMessage(1002);
							handler.sendMessage(msg);
							
						}
					});
				} else {
					// 该模式下不导入密钥
					myPosHandler.sendEmptyMessage(Consts.SIGN_SUCCESS_MSG);
				}
			}else if (msg.what == 1002) {
					// Reached only from the PIN key success callback in device mode "2"; it loads
					// chars 40-80 of field 62 at the same mainIndex.
					Consts.reader.loadMacKey(mainIndex,ByteArrayUtils.hexString2ByteArray(zhongstrM15),new BasicReaderListeners.LoadMacKeyListener(){

						@Override
						public void onError(int errorCode, String message) {
							System.out.println("@@@@@@@@@@@@@@mackey失败"+message);
							ISOUtil.showToast(SingInActivity.this,"签到交易失败");
							dialogMessage.dialogDismiss();
							
						}

						@Override
						public void onLoadMacKeySucc() {
							System.out.println("@@@@@@@@@@@@@@@@@@@@导入mac密钥成功");
							 dialogMessage.dialogDismiss();
							 // The sign-in is recorded only when both key loads have succeeded;
							 // cleanVector runs last, after the toast.
							 ISOUtil.singInSuccess(SingInActivity.this);
							 ISOUtil.showToast(SingInActivity.this, "签到成功");
							 ISOUtil.cleanVector();
							
						}});
				
				
			}else if (msg.what == 1003) {
				// 无需处理
			} else if (msg.what == 1004) {
				// 1004 covers every failure from signIn's worker thread: no response, a non-"00"
				// code, or an exception while parsing.
				ISOUtil.showToast(SingInActivity.this, "签到交易失败");
				dialogMessage.dialogDismiss();
			}
		}

	};

	/** The reader's answer to the work-key load (MyPosListener), or 1001's own when no key is loaded. */
	public final Handler myPosHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Performs the same success steps as the MAC key success callback: dismiss, record
			// with singInSuccess, toast, then cleanVector.
			if (msg.what == Consts.SIGN_SUCCESS_MSG) {
				dialogMessage.dialogDismiss();
				ISOUtil.singInSuccess(SingInActivity.this);
				ISOUtil.showToast(SingInActivity.this, "签到成功");
				ISOUtil.cleanVector();
			} else if (msg.what == Consts.SIGN_FAIL_MSG || msg.what == MyPosListener.POS_NO_RESPONSE_MSG) {
				ISOUtil.showToast(SingInActivity.this, "签到交易失败");
				dialogMessage.dialogDismiss();
			}
		}
	};

	public void myLoadDesKey(Byte mainIndex, byte[] deskeys) {//初始化des密钥，这里没有对des做处理
		
		
	}

	public int myLoadMacKey(Byte keyType, byte[] data, byte[] keyCheck) {
	return 0;
	}

	public byte[] writeDesKey;
	public byte[] writeDesKeyChk;
	/**
	 * Set by signIn's worker thread from field 62 and read by handler when it handles 1001.
	 */
	public byte[] writePinKey;
	public byte[] writePinKeyChk;
	public byte[] writeMacKey;
	public byte[] writeMacKeyChk;

	/**
	 * Key index passed to every reader key-load call in handler.
	 */
	public byte mainIndex = 0x00;// 主索引

	private UnsPayOnProcessListener mListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {

			Map<String, Object> map = MenuBusiness.query_mer();

			if (map != null) {
				String merId = map.get("merId") + "";
				String temId = map.get("temId") + "";
				ISOUtil.trace_Num(SingInActivity.this);
				tracenum_transe = ISOUtil.getData(SingInActivity.this,
						"traceNum");
				ISO8583UnPayPackager response = UnionPayCardLinkCardPosService
						.getInstance().signinTransfer(merId, temId,
								tracenum_transe);
				if (response != null) {
					String respcode = response.getFieldValue(39);
					ISOUtil.log("@@@@@@@@@@@@@@@@39**====="+ response.getFieldValue(39));

					if (!TextUtils.isEmpty(respcode)
							&& "00".equals(respcode)) {
						signIn62 = response.getFieldValue(48);
						checkPinkey(signIn62);
					}
				}
			}

			System.out.println("@@@@@@@@@@@@@333333" + ret);
			return ret;
		}

		@Override
		public void OnComplete(int result) {

			switch (result) {
			case 0:
				System.out.println("@@@@@@@@@@@@@@@@签到成功");
				ISOUtil.singInSuccess(SingInActivity.this);
				ISOUtil.showToast(SingInActivity.this, "签到成功");
				ISOUtil.cleanVector();
				break;
			case 4097:
				ISOUtil.showToast(SingInActivity.this, "签到交易失败");
				ISOUtil.cleanVector();
				break;
			default:
				ISOUtil.showToast(SingInActivity.this, "签到交易失败");
				ISOUtil.cleanVector();
				break;
			}
		}
	};
	public static int ret;
}
