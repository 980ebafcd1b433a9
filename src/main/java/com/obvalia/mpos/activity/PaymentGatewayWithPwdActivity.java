/*
 * Collects a card PIN on a scrambled on-screen keypad and runs one card transaction, a purchase
 * or, when flag is "7", a balance query, against a remote link-card service. The pay button starts
 * ReadWriteRunnable on a worker thread. The worker fixes the time and trace fields, gets a PIN
 * block from the card reader (or a fixed string of f's when no PIN was typed) and posts the built
 * request to handler. handler has the reader compute a MAC, then a waiting dialog runs
 * ylkOnProcessListener to send the request. Its result leads to the IC-card completion, a result
 * screen, or a failure screen plus a stored reversal record. The worker, the reader callbacks and
 * handler share the transaction fields, password, macKey, inputPackager and list, and each step
 * reads what the step before it set.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.landicorp.android.mpos.reader.PBOCOnlineDataProcessListener;
import com.landicorp.android.mpos.reader.PBOCStopListener;
import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.obvalia.mpos.adapter.SecureKeyboardGridViewAdapter;
import com.obvalia.mpos.bean.TraceNumData;
import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ByteArrayUtils;
import com.obvalia.mpos.utils.CustomDialog;
import com.obvalia.mpos.utils.ISOUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The starting intent must carry flag, cardType, device_mode and money, because initView, the pay
 * button and the handlers call equals or string methods on them directly. When a child screen
 * returns result 2001, this screen returns 2002 to its own caller and finishes.
 */
public class PaymentGatewayWithPwdActivity extends Activity {

	/**
	 * Holds the worker started by the latest pay tap. Each tap creates a new one, and every worker
	 * writes the same activity fields.
	 */
	private ReadWriteRunnable _runnable;
	/**
	 * OPCODE_GET_PIN builds a query or purchase request after handling the PIN. OPCODE_GET_MAC
	 * first checks the database for a pending reversal record and builds that reversal instead
	 * when one exists.
	 */
	public static final int OPCODE_GET_MAC = 4;
	public static final int OPCODE_GET_PIN = 5;
	EditText ed_pass;
	private Button payButton;
	private Button passwordOKButton;
	/**
	 * Shown with a 元 suffix and passed through ISOUtil.tranceAmount before it goes into requests.
	 * On a balance query it is overwritten with the balance decoded from response field 54.
	 */
	String money = "";
	String cardNum = "";
	/**
	 * track2, track3 and expireData come from the extras and are passed unchanged to every request
	 * builder and sender.
	 */
	String track2 = "";
	String track3 = "";
	String expireData = "";
	byte[] pwdArr;
	/**
	 * The full pay-time string taken by the worker. It later goes to the result screen and into a
	 * reversal record's "date".
	 */
	String wz_ri_date = "";
	/**
	 * "MAGNETIC_CARD" and "IC_CARD" pick the path at the pay button and in OnComplete. Any other
	 * value stops at the pay button with a toast.
	 */
	String cardType;
	private String password = "";
	/**
	 * "7" means balance query throughout. ylkOnProcessListener sends a purchase only for "2" and a
	 * query only for "7".
	 */
	String flag;
	/**
	 * Consulted only in handler message 2002. "1" opens the result screen directly, and "2" first
	 * ends the chip session with PBOCStop.
	 */
	String device_mode;
	String tv_title;
	LinearLayout lin_order;
	TraceNumData traceNumData;
	Button button_back;
	Button ok_btn;
	TextView textview_title;
	TextView tv_amount;
	TextView tv_card_num;
	TextView tv_merchantname;

	private TextView amountTV;
	private TextView transTypeTV;
	private Button back_button;
	String result = "";
	String[] resultStr = null;
	/**
	 * Hex text of the MAC bytes returned by the reader in onCalcMacSucc. It is passed to
	 * consumeTransfer, queryTransfer and congZhen, so a request is sent only after message 1007
	 * has produced it.
	 */
	private String macKey;
	String cz_mackey = "";
	/**
	 * The latest parsed response from the service. Later steps read fields 37, 38, 39, 54 and 55
	 * from it, so those steps assume a transfer has already filled it.
	 */
	ISO8583UnPayPackager inputPackager = null;
	/**
	 * 冲正所传数据
	 * */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	byte[] desOut = new byte[8];
	private EditText passwordEditText;
	private Button cleanButton;

	/**
	 * Entry d is the image for digit d, so picid[numS[i]] is the picture for keypad cell i.
	 */
	int[] picid = { R.drawable.num00, R.drawable.num10, R.drawable.num20,
			R.drawable.num30, R.drawable.num40, R.drawable.num50,
			R.drawable.num60, R.drawable.num70, R.drawable.num80,
			R.drawable.num90 };
	private GridView keyboard_gridview;
	private SecureKeyboardGridViewAdapter adapter;
	private LinearLayout keyboard_linearlayout;
	String icData;
	String respIcData = "";
	/**
	 * Records arg1 of the last 1007 message: 0 for purchase, 7 for query, 1 for reversal.
	 */
	int mac_flag;
	/**
	 * These codes travel in Message.arg1, not in what, which is the field mHandler tests.
	 */
	private final int MSG_CHANGENUM = 1003;
	private final int MSG_CLEANNUM = 1004;
	/**
	 * numS[i] is the digit behind keypad cell i. getBitmap replaces it with a permutation of 0 to
	 * 9, and imageIds[i] holds the matching picture.
	 */
	int[] numS = new int[10];
	int[] imageIds = new int[10];
	/**
	 * Static, so it counts random draws across every call and every instance in the process.
	 */
	public static int runCount = 0;
	String panSerial;

	/**
	 * The extras are read before initView, which branches on flag immediately. With no extras,
	 * flag stays null and the flag.equals call in initView throws.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_gateway_with_pwd);
		Bundle mBundle = this.getIntent().getExtras();
		if (mBundle != null) {
			tv_title = mBundle.getString("tv_title");
			flag = mBundle.getString("flag");
			device_mode = mBundle.getString("device_mode");
			money = mBundle.getString("money");
			cardNum = mBundle.getString("cardNum");
			track2 = mBundle.getString("track2");
			track3 = mBundle.getString("track3");
			expireData = mBundle.getString("expireData");
			pwdArr = mBundle.getByteArray("pwd");
			icData = mBundle.getString("icData");
			cardType = mBundle.getString("cardType");
			panSerial=mBundle.getString("panSerial");
			ISOUtil.log("@@@@@@@@@@@@device mode is" + device_mode);
			ISOUtil.log("@@@@@@@@@@@@money========" + ISOUtil.tranceAmount(money));
		}
		initView();
	}

	/**
	 * Handles only the loading-dialog id. The null check makes a call made before the first
	 * showDialog do nothing.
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

	/**
	 * Loaded from the "BatchXML" preferences in initView and sent as the last argument of every
	 * request builder and sender.
	 */
	String batchNo = "";

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog rdialog = null;
		switch (id) {
		case Consts.DIALOG_CUSTOM_LOADING:
			rdialog = customDialog = new CustomDialog(PaymentGatewayWithPwdActivity.this);
			break;
		default:
			rdialog = null;
		}
		return rdialog;
	}

	/**
	 * Reads the batch number, sets the labels for query or purchase, builds the randomised keypad,
	 * and wires the pay, delete, keypad-OK, keypad-focus, keypad-cell and PIN-field listeners.
	 */
	private void initView() {
		SharedPreferences batchSharedPreferences = getSharedPreferences("BatchXML", Context.MODE_PRIVATE);
		batchNo = batchSharedPreferences.getString("batchNo", "");
		// When the stored batch number is missing or empty, the fixed value "000111" is used.
		if (batchNo == null || batchNo.length() == 0) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT);
			batchNo = "000111";
		}
		amountTV = (TextView) this.findViewById(R.id.trans_amount);
		transTypeTV = (TextView) this.findViewById(R.id.trans_type);

		// Requires flag to be non-null. A query shows 无 in place of an amount because no amount is
		// sent.
		if (flag.equals("7")) {
			transTypeTV.setText("查 询 余 额");
			amountTV.setText("无");
		} else {
			transTypeTV.setText("消费");
			amountTV.setText(money + "元");
		}
		keyboard_linearlayout = (LinearLayout) findViewById(R.id.keyboard_linearlayout);
		passwordEditText = (EditText) findViewById(R.id.editTextPassword);
		// getBitmap has to run before the adapter is built, because the adapter is given imageIds
		// and that array is filled here.
		getBitmap();
		passwordEditText.setOnFocusChangeListener(editTextOnFocusChangeListener);
		// TYPE_NULL keeps the system keyboard from typing into the field, so digits only arrive
		// through mHandler from the keypad grid.
		passwordEditText.setInputType(InputType.TYPE_NULL);
		keyboard_gridview = (GridView) findViewById(R.id.grid_keyword_adapater);
		adapter = new SecureKeyboardGridViewAdapter(
				PaymentGatewayWithPwdActivity.this, imageIds);

		keyboard_gridview.setAdapter(adapter);
		keyboard_linearlayout.setVisibility(View.VISIBLE);
		keyboard_gridview.requestFocus();

		passwordOKButton = (Button) findViewById(R.id.k_ok);
		payButton = (Button) findViewById(R.id.button_pay);
		payButton.requestFocus();
		cleanButton = (Button) findViewById(R.id.k_back);

		payButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Only PIN lengths 0 and 6 get past these checks. Length 0 is allowed only for a
				// purchase, because a query needs a PIN, and the keypad stops accepting digits at
				// 6.
				enteredPassword = passwordEditText.getText().toString();
				if (enteredPassword == null || enteredPassword.equals("")) {
					if (flag.equals("7")) {
						Toast.makeText(PaymentGatewayWithPwdActivity.this,
								"查询余额需要输入密码！", Toast.LENGTH_SHORT).show();
						return;
					} else {
						ISOUtil.log("@@@@password length is 0");
					}
				} else {
					if (enteredPassword.length() < 6) {
						Toast.makeText(PaymentGatewayWithPwdActivity.this,
								"密码输入位数有误", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// customDialog is assigned in onCreateDialog on the first showDialog(DIALOG_CUSTOM_LOADING), so
				// settext must come after this call.
				showDialog(Consts.DIALOG_CUSTOM_LOADING);
				customDialog.settext("请稍后...");
				// For a magnetic card, icData is cleared so the builders receive null. A reversal
				// record made later then stores "" for icdata and panSerial.
				if (cardType.equals("MAGNETIC_CARD")) {
					icData = null;
					ISOUtil.log("@@@@ cardType is MAGNETIC_CARD");
					_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
					Thread requestThread = new Thread(_runnable);
					requestThread.start();
				} else if (cardType.equals("IC_CARD")) {
					ISOUtil.log("@@@@ cardType is IC_CARD");
					_runnable = new ReadWriteRunnable(OPCODE_GET_PIN);
					Thread requestThread = new Thread(_runnable);
					requestThread.start();
				} else {
					// An unknown card type dismisses the just-shown loading dialog and starts no
					// worker.
					dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
					Toast.makeText(PaymentGatewayWithPwdActivity.this,
							"不支持的卡类型", Toast.LENGTH_SHORT).show();
				}
			}
		});
		cleanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String pass_tmp = passwordEditText.getText().toString();
				// A message is posted only when there is a digit to remove. mHandler checks for
				// this again.
				if (pass_tmp != null && pass_tmp.length() > 0) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = MSG_CLEANNUM;
					mHandler.sendMessage(msg);
				}
			}
		});

		// Only hides the keypad. The PIN is taken when the pay button is pressed.
		passwordOKButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				keyboard_linearlayout.setVisibility(View.INVISIBLE);
			}
		});

		keyboard_gridview.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				// When the grid loses focus, the keypad hides. Tapping the PIN field shows it
				// again.
				if (!hasFocus) {
					keyboard_linearlayout.setVisibility(View.INVISIBLE);
				}

			}
		});

		keyboard_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 给GridView的item 设置监听事件

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				String pass_tmp = passwordEditText.getText().toString();
				// arg2 is the tapped cell position and numS turns it into the digit shown there.
				// For example, with numS[0] = 4, tapping the first cell appends "4". Taps are
				// ignored once six digits are present.
				if (pass_tmp != null && pass_tmp.length() < 6) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = MSG_CHANGENUM;
					msg.obj = "" + numS[arg2];
					mHandler.sendMessage(msg);
				}
			}
		});
		passwordEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides any soft keyboard for the field and brings back the scrambled keypad with
				// focus on the grid.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

				keyboard_linearlayout.setVisibility(View.VISIBLE);
				keyboard_gridview.requestFocus();
			}
		});
	}

	/**
	 * Null until the first showDialog(DIALOG_CUSTOM_LOADING). After that it is the single loading
	 * dialog used for both the pay step and the chip completion step.
	 */
	public CustomDialog customDialog;

	/**
	 * 根据随机生成的数字拿到相应的图片id
	 */
	private void getBitmap() {

		// Draws a new digit order, then maps each cell to its image. For example, numS = {7, 2,
		// ...} gives imageIds[0] = num70 and imageIds[1] = num20.
		numS = getRandomNumbers();
		for (int i = 0; i < imageIds.length; i++) {
			ISOUtil.log("numS==" + numS[i]);
			imageIds[i] = picid[numS[i]];
		}
	}

	/**
	 * 从 0-9随机生成10个不重复的数
	 * 
	 * @return
	 */
	int[] getRandomNumbers() {
		// The input array only supplies the length; its contents are ignored by randomPermutation.
		int[] myArr = new int[10];

		// newArr is a permutation of 0 to 9. Each value appears once, so every digit has exactly
		// one key.
		int[] newArr = randomPermutation(myArr);
		for (int i = 0; i < 10; i++) {
			ISOUtil.log("@@@@@newArr[" + i + "]" + newArr[i]);
		}
		return newArr;
	}

	/**
	 * 数组随机排序：随机抽取下标，跳过已取过的数
	 * 
	 * @param arr
	 * @return
	 */
	public int[] randomPermutation(int[] arr) {
		// Builds a permutation of 0 to length-1 by rejection: it draws random indices from
		// SecureRandom and keeps only those not yet taken, so the result is unbiased.
		Random ran = new SecureRandom();
		int length = arr.length;
		int[] newArr = new int[length];
		for (int i = 0; i < newArr.length; i++) {
			// 99 marks an empty slot. It has to lie outside 0 to length-1 so that exist never
			// matches an unfilled slot, which holds for arrays shorter than 100.
			newArr[i] = 99;
		}
		int r;
		int count = 0;
		// Repeats until every slot is filled. For example, draws of 3, 3 and 7 store 3 at index 0,
		// skip the repeated 3, and store 7 at index 1. For length 10, about 29 draws are needed on
		// average (10 times the 10th harmonic number).
		do {
			runCount++;
			r = ran.nextInt(length);
			if (!exist(r, newArr)) {
				newArr[count] = r;
				count++;
			}

		} while (count != length);
		ISOUtil.log("m1 运算次数  = " + runCount);
		return newArr;
	}

	/**
	 * 判断数字是否存在
	 * 
	 * @param a
	 * @param arr
	 * @return
	 */
	public static boolean exist(int a, int[] arr) {
		// Linear scan that returns true at the first match. With 99 sentinels it is only called on
		// values below the array length.
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == a) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the system keyboard hidden whenever the PIN field gains focus. Tapping the field is
	 * handled separately by the click listener.
	 */
	private View.OnFocusChangeListener editTextOnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			}

		}
	};

	View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on the thread started by the pay button. It never touches views; every outcome is
	 * posted to handler, and reader callbacks may post later after run has returned.
	 */
	private class ReadWriteRunnable implements Runnable {
		private int mOpCode;
		private int ret;

		public ReadWriteRunnable(int OpCode) {
			mOpCode = OpCode;
		}

		public void run() {
			switch (mOpCode) {
			case OPCODE_GET_PIN:
				InputPinParameter inputPinParameter = new InputPinParameter();
				inputPinParameter.setCardNO(ISOUtil.pinCardNum(cardNum));
				inputPinParameter.setTimeout(96L);
				inputPinParameter
						.setAmount(ISOUtil.tranceAmount(money));
				// Taken once per transaction. The same string feeds the result screen and the
				// reversal record.
				wz_ri_date = ISOUtil.getPayTime();
				// getPayTime must return at least 14 characters. Characters 4–7 become
				// riqiStr_transe and 8–13 dateStr_transe, and a shorter value makes substring
				// throw on this worker thread.
				riqiStr_transe = wz_ri_date.substring(4, 8);
				dateStr_transe = wz_ri_date.substring(8, 14);
				// The reader receives the card number, the typed digits and key index 0, and it
				// returns a PIN block asynchronously.
				EncryptPinData encryptPinData = new EncryptPinData();
				encryptPinData.setCardNO(cardNum);
				// The PIN comes from passWord_str, which mHandler keeps in step with the edit
				// text, not from enteredPassword.
				encryptPinData.setPinData(passWord_str);
				encryptPinData.setPinKeyIndex((byte) 0x00);

				// With no typed PIN, the reader is not called. A fixed 16-character string of f's
				// goes into the request in place of a PIN block.
				if (enteredPassword == null || enteredPassword.length() == 0) {
					ISOUtil.log("@@@@passwrod is zero, password = fffffffffffffff");
					password = "ffffffffffffffff";
					// ISOUtil.trace_Num runs before the stored "traceNum" value is read back, so
					// the request carries whatever value that call leaves behind.
					ISOUtil.trace_Num(PaymentGatewayWithPwdActivity.this);
					tracenum_transe = ISOUtil.getData(PaymentGatewayWithPwdActivity.this, "traceNum");
					ISOUtil.log("@@@@@@@@tracenum_transe==" + tracenum_transe);
					if (flag.equals("7")) {
						ISOUtil.log("@@@@@@@余额查询");
						// The request hex string goes in obj and the transaction kind in arg1: 7
						// for a query, 0 for a purchase. Message 1007 then computes the MAC on the
						// main thread.
						Message msg = handler.obtainMessage(1007);
						msg.obj = getQuery();
						msg.arg1 = 7;
						handler.sendMessage(msg);
					} else {
						ISOUtil.log("@@@@@@@@@@@@消费");
						Message msg = handler.obtainMessage(1007);
						msg.obj = getConsume();
						msg.arg1 = 0;
						handler.sendMessage(msg);
					}
				} else {
					// Asynchronous. The worker finishes right after this call. On error, message
					// 1002 finishes the screen with result 2002. On success, the same trace and
					// request steps as the empty-PIN branch run inside the callback.
					Consts.reader.encryptPin(encryptPinData,
							new BasicReaderListeners.EncryptPinDataListener() {

								@Override
								public void onError(int errCode, String errDesc) {
									ISOUtil.log("@@@@pin加密失败: " + errDesc);

									Message msg = handler
											.obtainMessage(1002);
									handler.sendMessage(msg);
								}

								@Override
								public void onEncryptPinSucc(String pinblock) {
									ISOUtil.log("@@@@pin加密成功");
									// The reader's PIN block replaces the f's. getConsume and
									// getQuery remove spaces from it before building the request.
									password = pinblock;
									ISOUtil.trace_Num(PaymentGatewayWithPwdActivity.this);
									tracenum_transe = ISOUtil.getData(
											PaymentGatewayWithPwdActivity.this,
											"traceNum");
									ISOUtil.log("@@@@@@@@tracenum_transe=="
											+ tracenum_transe);
									if (flag.equals("7")) {
										ISOUtil.log("@@@@@@@余额查询");
										Message msg = handler
												.obtainMessage(1007);
										msg.obj = getQuery();
										msg.arg1 = 7;
										handler.sendMessage(msg);
									} else {
										ISOUtil.log("@@@@@@@@@@@@消费");
										Message msg = handler
												.obtainMessage(1007);
										msg.obj = getConsume();
										msg.arg1 = 0;
										handler.sendMessage(msg);
									}

								}
							});
				}
				break;
			// Takes the time and trace fields the same way as the PIN path but does no PIN step. A
			// stored reversal is sent first (arg1 = 1); otherwise a purchase is built.
			case OPCODE_GET_MAC:
				wz_ri_date = ISOUtil.getPayTime();
				riqiStr_transe = wz_ri_date.substring(4, 8);
				dateStr_transe = wz_ri_date.substring(8, 14);
				ISOUtil.trace_Num(PaymentGatewayWithPwdActivity.this);
				tracenum_transe = ISOUtil.getData(PaymentGatewayWithPwdActivity.this,
						"traceNum");
				ISOUtil.log("@@@@@@@@tracenum_transe==" + tracenum_transe);
				ISOUtil.log("@@@@@@@@@riqiStr_transe==" + riqiStr_transe);
				ISOUtil.log("@@@@@@@@@@dateStr_transe码==" + dateStr_transe);
				ISOUtil.log("@@@@@@@@@@@@批次号===" + ISOUtil.getData(PaymentGatewayWithPwdActivity.this, "batchName"));

				// Stored in the field because getCongZhen and chongzhengOnProcessListener both
				// read list.get(0).
				list = MenuBusiness.getReverse_Records();
				if (list.size() != 0) {// 冲正
					ISOUtil.log("@@@@@@@@@@@@冲正");
					Message msg = handler.obtainMessage(1007);
					msg.obj = getCongZhen();
					msg.arg1 = 1;
					handler.sendMessage(msg);
					break;
				} else {// 消费
					ISOUtil.log("@@@@@@@@@@@@消费");
					Message msg = handler.obtainMessage(1007);
					msg.obj = getConsume();
					msg.arg1 = 0;
					handler.sendMessage(msg);
					break;
				}
			default:
				break;
			}

		}

	}

	String enteredPassword = "";
	private String passWord_str = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 2001:
			ISOUtil.log("接受到消费结果页面传来的2001");
			setResult(2002);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so digit edits from the keypad are applied to the field there.
	 * It keeps passWord_str equal to the field's text after every add or delete.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			if (msg.arg1 == MSG_CHANGENUM) {
				// The value is rebuilt from the field's current text rather than from
				// passWord_str, so the two cannot drift apart. msg.obj is the digit as a string.
				passWord_str = passwordEditText.getText().toString();
				passWord_str = passWord_str + msg.obj;

				ISOUtil.log("@@@@ add, password length is " + passWord_str.length());
				passwordEditText.setText(passWord_str);
			} else if (msg.arg1 == MSG_CLEANNUM) {

				passWord_str = passwordEditText.getText().toString();
				// Nothing to delete on empty text, so the field is left unchanged.
				if (passWord_str == null || passWord_str.length() <= 0) {
					return;
				} else {
					// Drops the last character. For example, "1234" becomes "123".
					passWord_str = passWord_str.substring(0,
							passWord_str.length() - 1);
					ISOUtil.log("@@@@ clean, password length is " + passWord_str.length());
					passwordEditText.setText(passWord_str);
				}
			}
		}
	};

	/**
	 * Dispatches on msg.what. 1007 computes the MAC, 1001 sends the transaction, 1005 sends a
	 * reversal, 2001 runs chip online processing, 2002 ends the chip session and opens the result
	 * screen, and 1002 or 1004 report a reader failure and finish with 2002.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1001) {
				// The loading dialog is replaced by the waiting dialog, which runs
				// ylkOnProcessListener.doInBackground and passes its return value to OnComplete.
				dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
				UnsPayWaitingDialog.getDlg(PaymentGatewayWithPwdActivity.this,
						ylkOnProcessListener).Show(
						R.layout.fullscreen_loading_indicator,
						R.style.help_dialog, false, 0, 0, 0);

			} else if (msg.what == 1002) {
				// PIN encryption failed. The caller gets result 2002 and no request is sent.
				Toast.makeText(PaymentGatewayWithPwdActivity.this, "获取密码失败！",
						Toast.LENGTH_SHORT).show();
				dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);

				setResult(2002);

				finish();

			} else if (msg.what == 1004) {

				// MAC calculation failed. The caller gets result 2002, and neither macKey nor the
				// request is used.
				Toast.makeText(PaymentGatewayWithPwdActivity.this, "获取mac失败！",
						Toast.LENGTH_SHORT).show();
				dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);

				setResult(2002);

				finish();

			} else if (msg.what == 1005) {
				// Runs chongzhengOnProcessListener, which sends the first stored reversal using
				// the current macKey.
				UnsPayWaitingDialog.getDlg(PaymentGatewayWithPwdActivity.this,
						chongzhengOnProcessListener).Show(
						R.layout.fullscreen_loading_indicator,
						R.style.help_dialog, false, 0, 0, 0);
			} else if (msg.what == 1007) {// 计算报文MAC
				// mab is the request as hex. The last 16 hex characters (8 bytes) are cut before
				// the MAC is computed, so a 200-character message gives 184 characters, or 92
				// bytes, to calculateMac.
				String mab = (String) msg.obj;
				mac_flag = msg.arg1;
				mab = mab.substring(0, mab.length() - 16);
				ISOUtil.log("@@@@@@@全报文长度==" + mab.length());
				Consts.reader.calculateMac(ISOUtil.hex2byte(mab),
						new BasicReaderListeners.CalcMacListener() {
							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@@@@@@计算mac失败" + errDesc);
								Message msg = handler
										.obtainMessage(1004);
								handler.sendMessage(msg);
							}

							@Override
							public void onCalcMacSucc(byte[] mac) {
								ISOUtil.log("@@@@@@@@@@@@@@计算mac结果"
										+ ByteArrayUtils.byteArray2HexString(mac));
								// Kept as hex for the transfer calls. Message 1001 is posted only
								// after this assignment.
								macKey = ByteArrayUtils
										.byteArray2HexString(mac);

								Message msg = handler
										.obtainMessage(1001);
								handler.sendMessage(msg);
							}
						});
			} else if (msg.what == 2001) {
				// Chip second phase. The hex of response field 55 becomes the online data, and the
				// fixed response code "00" is handed to the reader.
				PBOCOnlineData onlineData = new PBOCOnlineData();
				String emvData = inputPackager.getFieldValue(55);
				ISOUtil.log("@@@@ respICData is " + emvData);
				String authRespCode = "00";
				byte[] bytes = ByteArrayUtils.toByteArray(emvData);
				onlineData.setAuthRespCode(ByteArrayUtils
						.getBytes(authRespCode));
				onlineData.setOnlineData(bytes);

				// Reuses the dialog created on the first showDialog, so customDialog is already
				// set here.
				showDialog(Consts.DIALOG_CUSTOM_LOADING);
				customDialog.settext("请稍后...");
				Consts.reader.onlineDataProcess(onlineData,
						new PBOCOnlineDataProcessListener() {

							@Override
							public void onError(int errCode, String errDesc) {
								ISOUtil.log("@@@@emv 联机交易失败" + errDesc);
								// Errors and successes in online processing both post 2002, so the
								// flow goes on to the result screen either way.
								Message msg = handler
										.obtainMessage(2002);
								handler.sendMessage(msg);

							}

							@Override
							public void onPBOCOnlineDataProcess(
									OnlineDataProcessResult result) {
								if (result.getICCardData() != null) {
									ISOUtil.log("@@@@ getICCardData != null, emv联机处理成功"
											+ ByteArrayUtils
													.byteArray2HexString(result
															.getICCardData()));
								} else {
									ISOUtil.log("@@@@getICCardData is null, emv联机处理成功");
								}

								Message msg = handler
										.obtainMessage(2002);
								handler.sendMessage(msg);

							}
						});

			} else if (msg.what == 2002) {
				// Device mode "1" opens the purchase result screen directly with the reference
				// (37) and authorisation (38) fields. Mode "2" first ends the chip session.
				if (device_mode.equals("1")) {

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("pinzhen", tracenum_transe);
					map.put("cankao", inputPackager.getFieldValue(37));
					map.put("auth_no", inputPackager.getFieldValue(38));
					map.put("trace_num", tracenum_transe);
					map.put("amount", money);
					map.put("type", "消费");
					map.put("card_num", cardNum);
					map.put("mer_id", MenuBusiness.query_mer().get("merId").toString());
					map.put("mer_name", MenuBusiness.query_mer().get("mername").toString());
					map.put("ter_id", MenuBusiness.query_mer().get("temId").toString());
					map.put("date", wz_ri_date);
					map.put("pici", ISOUtil.getData(PaymentGatewayWithPwdActivity.this,"batchName"));
					map.put("bank_name", "中国银行");
					map.put("status", "2");

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("card_no", cardNum);
					bundle.putString("money", money);
					bundle.putString("wz_ri_date", wz_ri_date);
					bundle.putString("trace_num", tracenum_transe);
					bundle.putString("pinzheng", tracenum_transe);
					bundle.putString("cankao", inputPackager.getFieldValue(37));
					bundle.putString("auth_no", inputPackager.getFieldValue(38));
					intent.putExtras(bundle);
					intent.setClass(PaymentGatewayWithPwdActivity.this,
							PayResultActivity.class);
					startActivityForResult(intent, 1000);
				} else if (device_mode.equals("2")) {
					// end emv
					Consts.reader.PBOCStop(new PBOCStopListener() {

						@Override
						public void onError(int errorCode, String errDesc) {
							ISOUtil.log("@@@@endemv交易失败" + errDesc);
							dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
							if (flag.equals("7")) {
								Map<String, Object> map = new HashMap<String, Object>();
								ISOUtil.log("@@@@inputPackager.getFieldValue(54) = "
										+ inputPackager.getFieldValue(54));
								map.put("query_amount", money);
								map.put("card_num", cardNum);
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("card_no", cardNum);
								// Field 54 is hex text decoded to characters, and the last 12
								// become the balance shown. For example, a 20-character decoded
								// value yields characters 8 to 19. The decoded value must have at
								// least 12 characters.
								money = new String(ISOUtil.hex2byte(inputPackager.getFieldValue(54)));
								bundle.putString(
										"money",
										money.substring(money.length() - 12));
								
								ISOUtil.log("@@@@goto query result , money = " + money);
								
								intent.putExtras(bundle);
								intent.setClass(
										PaymentGatewayWithPwdActivity.this,
										QueryResultActivity.class);
								startActivityForResult(intent, 1000);
							} else {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("pinzhen", tracenum_transe);
								map.put("cankao", inputPackager.getFieldValue(37));
								map.put("auth_no", inputPackager.getFieldValue(38));
								map.put("trace_num", tracenum_transe);
								map.put("amount", money);
								map.put("type", "消费");
								map.put("card_num", cardNum);
								map.put("mer_id", MenuBusiness.query_mer().get("merId").toString());
								map.put("mer_name", MenuBusiness.query_mer().get("mername").toString());
								map.put("ter_id", MenuBusiness.query_mer().get("temId").toString());
								map.put("date", wz_ri_date);
								map.put("pici", ISOUtil.getData(PaymentGatewayWithPwdActivity.this,"batchName"));
								map.put("bank_name", "中国银行");
								map.put("status", "2");

								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("card_no", cardNum);
								bundle.putString("money", money);
								bundle.putString("wz_ri_date", wz_ri_date);
								bundle.putString("trace_num", tracenum_transe);
								bundle.putString("pinzheng", tracenum_transe);
								bundle.putString("cankao", inputPackager.getFieldValue(37));
								bundle.putString("auth_no", inputPackager.getFieldValue(38));
								intent.putExtras(bundle);
								intent.setClass(PaymentGatewayWithPwdActivity.this,
										PayResultActivity.class);
								startActivityForResult(intent, 1000);
							}

						}

						@Override
						public void onPBOCStopSuccess() {
							ISOUtil.log("@@@@emv交易结束");

							dismissLoadingDialog(Consts.DIALOG_CUSTOM_LOADING);
							if (flag.equals("7")) {
								Map<String, Object> map = new HashMap<String, Object>();
								ISOUtil.log("@@@@inputPackager.getFieldValue(54) = "
										+ inputPackager.getFieldValue(54));
								map.put("query_amount", money);
								map.put("card_num", cardNum);
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("card_no", cardNum);
								money = new String(ISOUtil.hex2byte(inputPackager.getFieldValue(54)));
								bundle.putString(
										"money",
										money.substring(money.length() - 12));
								
								ISOUtil.log("@@@@goto query result , money = " + money);
								
								intent.putExtras(bundle);
								intent.setClass(
										PaymentGatewayWithPwdActivity.this,
										QueryResultActivity.class);
								startActivityForResult(intent, 1000);
							} else {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("pinzhen", tracenum_transe);
								map.put("cankao", inputPackager.getFieldValue(37));
								map.put("auth_no", inputPackager.getFieldValue(38));
								map.put("trace_num", tracenum_transe);
								map.put("amount", money);
								map.put("type", "消费");
								map.put("card_num", cardNum);
								map.put("mer_id", MenuBusiness.query_mer().get("merId").toString());
								map.put("mer_name", MenuBusiness.query_mer().get("mername").toString());
								map.put("ter_id", MenuBusiness.query_mer().get("temId").toString());
								map.put("date", wz_ri_date);
								map.put("pici", ISOUtil.getData(PaymentGatewayWithPwdActivity.this,"batchName"));
								map.put("bank_name", "中国银行");
								map.put("status", "2");

								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("card_no", cardNum);
								bundle.putString("money", money);
								bundle.putString("wz_ri_date", wz_ri_date);
								bundle.putString("trace_num", tracenum_transe);
								bundle.putString("pinzheng", tracenum_transe);
								bundle.putString("cankao", inputPackager.getFieldValue(37));
								bundle.putString("auth_no", inputPackager.getFieldValue(38));
								intent.putExtras(bundle);
								intent.setClass(
										PaymentGatewayWithPwdActivity.this,
										PayResultActivity.class);
								startActivityForResult(intent, 1000);
							}
						}
					});
				}

			}
		}
	};

	/**
	 * doInBackground sends the request built from the same fields the MAC covered and maps the
	 * response to 0 (approved), 1 (declined) or 2 (no usable response). OnComplete routes on that
	 * number.
	 */
	private UnsPayOnProcessListener ylkOnProcessListener = new UnsPayOnProcessListener() {
		public int doInBackground() {
			int ret = 2;// 1是消费失败，0是消费成功，2是异常
			try {
				// Only flags "2" and "7" lead to a request. The arguments come from the worker's
				// fields and the stored merchant and terminal ids.
				if (flag.equals("2")) {
					inputPackager = UnionPayCardLinkCardPosService.getInstance()
							.consumeTransfer(
									cardNum,
									ISOUtil.tranceAmount(money),
									dateStr_transe,
									tracenum_transe,
									riqiStr_transe,
									track2,
									track3,
									MenuBusiness.query_mer().get("merId").toString(),
									MenuBusiness.query_mer().get("temId").toString(),
									password,
									ISOUtil.getData(PaymentGatewayWithPwdActivity.this,
											"batchName"), macKey, icData,panSerial,
									expireData, batchNo);
				} else if (flag.equals("7")) {
					inputPackager = UnionPayCardLinkCardPosService.getInstance()
							.queryTransfer(
									cardNum,
									tracenum_transe,
									track2,
									track3,
									MenuBusiness.query_mer().get("merId").toString(),
									MenuBusiness.query_mer().get("temId").toString(),
									password,
									ISOUtil.getData(PaymentGatewayWithPwdActivity.this,
											"batchName"), macKey, icData,panSerial,
									expireData, batchNo);
				}

				// Field 39 "00" gives 0, any other non-empty code gives 1, and a null response or
				// empty code gives 2. An exception before these assignments leaves the initial 2.
				if (inputPackager != null) {
					String responseCode = inputPackager.getFieldValue(39);
					ISOUtil.log("@@@@@@@@@@@39========" + responseCode);
					// TextUtils.isEmpty already returns true for null, so the null test adds
					// nothing to the condition.
					if (!TextUtils.isEmpty(responseCode) && responseCode != null) {
						if ("00".equals(responseCode)) {
							ret = 0;
						} else {
							ret = 1;
						}
					} else {
						ret = 2;
					}
				} else {
					ret = 2;
				}
			} catch (Exception e) {
			}
			return ret;
		}

		@Override
		public void OnComplete(int ret) {
			// Approval sets "BOOLEAN_KEY" to false in the "SP" preferences before routing by card
			// type.
			if (ret == 0) {// 成功
				SharedPreferences sp = getSharedPreferences("SP",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();

				edit.putBoolean("BOOLEAN_KEY", false);
				edit.commit();
				// A chip card goes through message 2001 for the second phase whatever the flag.
				// Only magnetic cards open a result screen directly from here.
				if (cardType.equals("IC_CARD")) {
					if (flag.equals("7")) {
						Message msg = handler.obtainMessage(2001);
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage(2001);
						handler.sendMessage(msg);
					}

				} else if (cardType.equals("MAGNETIC_CARD")) {
					// A magnetic query decodes the balance from field 54 the same way as the chip
					// path, keeping the last 12 characters.
					if (flag.equals("7")) {
						Map<String, Object> map = new HashMap<String, Object>();
						ISOUtil.log("@@@@inputPackager.getFieldValue(54) = "
								+ inputPackager.getFieldValue(54));
						map.put("query_amount", money);
						map.put("card_num", cardNum);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("card_no", cardNum);
						money = new String(ISOUtil.hex2byte(inputPackager.getFieldValue(54)));
						bundle.putString(
								"money",
								money.substring(money.length() - 12));
						intent.putExtras(bundle);
						intent.setClass(PaymentGatewayWithPwdActivity.this,
								QueryResultActivity.class);
						startActivityForResult(intent, 1000);
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pinzhen", tracenum_transe);
						map.put("cankao", inputPackager.getFieldValue(37));
						map.put("auth_no", inputPackager.getFieldValue(38));
						map.put("trace_num", tracenum_transe);
						map.put("amount", money);
						map.put("type", "消费");
						map.put("card_num", cardNum);
						map.put("mer_id", MenuBusiness.query_mer().get("merId").toString());
						map.put("mer_name", MenuBusiness.query_mer().get("mername").toString());
						map.put("ter_id", MenuBusiness.query_mer().get("temId").toString());
						map.put("date", wz_ri_date);
						map.put("pici", ISOUtil.getData(PaymentGatewayWithPwdActivity.this,"batchName"));
						map.put("bank_name", "中国银行");
						map.put("status", "2");

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("card_no", cardNum);
						bundle.putString("money", money);
						bundle.putString("wz_ri_date", wz_ri_date);
						bundle.putString("trace_num", tracenum_transe);
						bundle.putString("pinzheng", tracenum_transe);
						bundle.putString("cankao", inputPackager.getFieldValue(37));
						bundle.putString("auth_no", inputPackager.getFieldValue(38));
						intent.putExtras(bundle);
						intent.setClass(PaymentGatewayWithPwdActivity.this,
								PayResultActivity.class);
						startActivityForResult(intent, 1000);
					}

				}

			} else if (ret == 2) {// 无响应或异常，记录冲正
				// No usable response. A reversal record is stored under the keys getCongZhen and
				// the reversal sender later read: card_num, amount, pinzhen (this trace number),
				// pici, icdata, input_mode and panSerial, with status "4".
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pinzhen", tracenum_transe);
				map.put("trace_num", tracenum_transe);
				map.put("amount", money);
				map.put("type", "消费");
				map.put("card_num", cardNum);
				map.put("mer_id", MenuBusiness.query_mer().get("merId").toString());
				map.put("mer_name", MenuBusiness.query_mer().get("mername").toString());
				map.put("ter_id", MenuBusiness.query_mer().get("temId").toString());
				map.put("date", wz_ri_date);
				map.put("pici", ISOUtil.getData(PaymentGatewayWithPwdActivity.this,"batchName"));
				map.put("input_mode", Consts.input_mode);
				// For a chip card the session is ended before the failure screen opens. The stop
				// callbacks only log.
				if (cardType.equals("IC_CARD")) {
					Consts.reader.PBOCStop(new PBOCStopListener() {
						@Override
						public void onError(int errCode, String errDesc) {
							ISOUtil.log("@@@pboc stop 交易失败" + errDesc);
						}

						@Override
						public void onPBOCStopSuccess() {
							ISOUtil.log("emv交易结束");
						}
					});
				}
				if (icData != null) {
					map.put("icdata", icData);
					map.put("panSerial", panSerial);
				} else {
					map.put("icdata", "");
					map.put("panSerial", "");
				}
				map.put("status", "4");
				MenuBusiness.insert_reverse_records(map);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// "98" is passed to the failure screen as the code when no response code exists.
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayWithPwdActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			} else if (ret == 1) {// 失败
				if (cardType.equals("IC_CARD")) {
					Consts.reader.PBOCStop(new PBOCStopListener() {
						@Override
						public void onError(int errCode, String errDesc) {
							ISOUtil.log("@@@pboc stop 交易失败" + errDesc);
						}

						@Override
						public void onPBOCStopSuccess() {
							ISOUtil.log("emv交易结束");
						}
					});
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Declined: the server's field 39 code is shown on the failure screen.
				bundle.putString("code", inputPackager.getFieldValue(39));
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayWithPwdActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			}
		}
	};
	/**
	 * Sends the reversal for list.get(0). Response codes "00" and "25" both count as success, any
	 * other code is 1, and a null response or an exception is 2.
	 */
	private UnsPayOnProcessListener chongzhengOnProcessListener = new UnsPayOnProcessListener() {
		public int doInBackground() {
			int ret = 2;// 0是冲正成功，1是冲正失败，2是异常
			try {

				inputPackager = UnionPayCardLinkCardPosService.getInstance()
						.congZhen(
								"000000",
								list.get(0).get("card_num"),
								ISOUtil.tranceAmount(list.get(0).get("amount")),
								tracenum_transe,
								MenuBusiness.query_mer().get("temId").toString(),
								MenuBusiness.query_mer().get("merId").toString(),
								"210",
								list.get(0).get("pinzhen"),
								list.get(0).get("pici"), macKey, list
										.get(0).get("icdata"),
								list.get(0).get("input_mode"), list.get(0).get("panSerial"));
				if (inputPackager != null) {
					String responseCode = inputPackager.getFieldValue(39);
					ISOUtil.log("@@@@@@@@@@@@@chongzheng39========"
							+ responseCode);
					if (!TextUtils.isEmpty(responseCode)
							&& "00".equals(responseCode)) {
						ret = 0;
					} else if (!TextUtils.isEmpty(responseCode)
							&& "25".equals(responseCode)) {
						ret = 0;
					} else {
						ret = 1;
					}
				} else {
					ret = 2;
				}
			} catch (Exception e) {
			}
			return ret;
		}

		@Override
		public void OnComplete(int ret) {

			if (ret == 0) {// 成功
				// The first reversal record is deleted in all three outcomes, so it is never
				// retried. On success, the flow moves on to building and MAC-ing the purchase with
				// the current trace number.
				MenuBusiness.delete_Reverse(list.get(0).get("_id"));
				Message msg = handler.obtainMessage(1007);
				msg.obj = getConsume();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			} else if (ret == 1) {// 失败
				MenuBusiness.delete_Reverse(list.get(0).get("_id"));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", inputPackager.getFieldValue(39));
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayWithPwdActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			} else if (ret == 2) {// 无响应或异常
				MenuBusiness.delete_Reverse(list.get(0).get("_id"));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("code", "98");
				intent.putExtras(bundle);
				intent.setClass(PaymentGatewayWithPwdActivity.this,
						PayFailActivity.class);
				startActivityForResult(intent, 1000);
			}
		}
	};
	/**
	 * 交易流水
	 */
	String tracenum_transe = "";
	/**
	 * riqiStr_transe is characters 4 to 7 and dateStr_transe is characters 8 to 13 of the pay
	 * time. Both are set by the worker before any request is built.
	 */
	String riqiStr_transe = "";
	String dateStr_transe = "";

	/**
	 * Builds the purchase request as hex from the worker's fields. It must be called after the
	 * worker has set the time and trace fields, because they are read here and not recomputed.
	 */
	private String getConsume() {
		ISOUtil.log("@@@@ tracenum_transe is " + tracenum_transe);
		return UnionPayCardLinkCardPosService
				.getInstance()
				.getConsumeMessage(
						cardNum,
						ISOUtil.tranceAmount(money),
						dateStr_transe,
						tracenum_transe,
						riqiStr_transe,
						track2,
						track3,
						MenuBusiness.query_mer().get("merId").toString(),
						MenuBusiness.query_mer().get("temId").toString(),
						password.replaceAll(" ", ""),
						ISOUtil.getData(PaymentGatewayWithPwdActivity.this, "batchName"),
						icData, panSerial, expireData, batchNo);
	}

	/**
	 * 余额查询
	 * 
	 * @return
	 */

	private String getQuery() {
		// Builds the balance-query request. It carries no amount or date fields but otherwise the
		// same card, merchant, PIN and chip arguments as a purchase.
		ISOUtil.log("@@@@ tracenum_transe is " + tracenum_transe);
		return UnionPayCardLinkCardPosService
				.getInstance()
				.getQueryMessage(
						cardNum,
						tracenum_transe,
						track2,
						track3,
						MenuBusiness.query_mer().get("merId").toString(),
						MenuBusiness.query_mer().get("temId").toString(),
						password.replaceAll(" ", ""),
						ISOUtil.getData(PaymentGatewayWithPwdActivity.this, "batchName"),
						icData, panSerial, expireData, batchNo);
	}

	/**
	 ** 获取冲正接口的message
	 */
	private String getCongZhen() {
		// Requires list to be non-empty. It reads the first stored reversal and pairs it with the
		// current tracenum_transe, passing the stored trace number ("pinzhen") and batch
		// separately.
		ISOUtil.log(list.get(0).get("pinzhen") + "#"
				+ list.get(0).get("pici"));
		return UnionPayCardLinkCardPosService.getInstance()
				.getCongZhenMessage("000000", list.get(0).get("card_num"),
						 ISOUtil.tranceAmount(list.get(0).get("amount")),
						tracenum_transe,
						MenuBusiness.query_mer().get("temId").toString(),
						MenuBusiness.query_mer().get("merId").toString(),
						"210",
						list.get(0).get("pinzhen"),
						list.get(0).get("pici"), list.get(0).get("icdata"),
						list.get(0).get("input_mode"), list.get(0).get("panSerial"));
	}

}
