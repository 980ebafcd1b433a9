/*
 * Runs the login screen: it checks the account name and password, sends them from a background
 * thread, and opens the next screen based on the server reply. myLogin does the request off the UI
 * thread, fills the static fields of Consts from the JSON reply, and posts one message code to
 * LoginHandler. LoginHandler then dismisses the progress dialog and starts IndexActivity,
 * UserActivateActivity or AgentMainActivity. Remembered accounts are kept as a JSON array in the
 * "LOGINUSERINFO" preferences under "LOGIN_USER", and the "LOGIN" preferences hold the auto-login
 * flag. userInfos stays null until initView runs in onCreate.
 */
package com.obvalia.mpos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.adapter.UserInfoAdapter;
import com.obvalia.mpos.bean.UserInfo;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.db.SQLiteHelper;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.util.Utils;
import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.utils.JsonParser;
import com.obvalia.mpos.utils.UpdateManager;
import com.obvalia.mpos.widget.BankCardListView;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivity extends Activity {
	/**
	 * Message codes for LoginHandler run from 301 to 304. The handler also treats the literal 305
	 * as a request exception and 1015 as a request to finish the activity.
	 */
	public static final int MSG_LOGIN_DONE = 1 + 300;
	public static final int MSG_LOGIN_SUCCESS = 2 + 300;
	public static final int MSG_LOGIN_FAIL = 3 + 300;
	public static final int MSG_AGENT_LOGIN_SUCCESS = 4 + 300;

	EditText ed_name;
	EditText ed_pass;

	Button btRegister;// 注册按钮
	Button btn_login;// 登录按钮
	TextView forgetPwd;
	private CheckBox autoLogin;

	TextView textview_title;
	private UserInfoAdapter adapter;
	private BankCardListView listView;
	private List<UserInfo> userInfos;
	private boolean isMore = true;
	private ImageView loadMoreUser;
	private PopupWindow popupWindow;
	private ImageView clearName;
	private ImageView clearPwd;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so handleMessage runs on the UI thread. The same instance goes to
	 * UpdateManager and to the progress dialog.
	 */
	Handler mHandler = new LoginHandler();

	ProgressDialogEx mProgressDlg;

	/**
	 * When true, LoginHandler drops every message without acting on it.
	 */
	public boolean mIsActivityFinish = false;

	public String serverVersion = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the business database MenuBusiness uses (IndexActivity and the payment screens)
		SQLiteHelper.init(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.p_login);
		clearName = (ImageView) findViewById(R.id.clear_name_image);
		clearName.setVisibility(View.GONE);
		// Built in code rather than from the layout, this list is the content of the
		// remembered-account dropdown that showPopupWindow shows under ed_name.
		listView = new BankCardListView(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes userInfos directly, which works because the adapter is
				// built from that same list when the dropdown opens. The password is cleared, and
				// the arrow and clear icon are reset the same way as when the popup is closed by
				// the toggle.
				ed_name.setText(userInfos.get(arg2).getUserName());
				ed_pass.setText("");
				popupWindow.dismiss();
				loadMoreUser.setBackgroundResource(R.drawable.load_more_boom_);
				clearName.setVisibility(View.GONE);
			}
		});

		ed_name = (EditText) findViewById(R.id.textview_account);
		ed_pass = (EditText) findViewById(R.id.textview_pwd);
		autoLogin = (CheckBox) findViewById(R.id.login_auto);
		loadMoreUser = (ImageView) findViewById(R.id.load_more_user);
		loadMoreUser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A second tap closes an open popup. The arrow drawable switches between
				// load_more_boom_ (closed) and load_more_top_ (open). The adapter is rebuilt on
				// every opening, so it shows the list as a successful login left it.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					loadMoreUser
							.setBackgroundResource(R.drawable.load_more_boom_);
					clearName.setVisibility(View.GONE);
				} else {
					loadMoreUser
							.setBackgroundResource(R.drawable.load_more_top_);
					clearName.setVisibility(View.VISIBLE);
					if (userInfos.size() > 0) {
						adapter = new UserInfoAdapter(LoginActivity.this,
								userInfos);
						listView.setAdapter(adapter);
						showPopupWindow(ed_name, listView);
					} else {
						Toast.makeText(LoginActivity.this, "没有查询到已记录的用户", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});

		btn_login = (Button) findViewById(R.id.button_login);
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty name, name length not exactly 11, empty password,
				// then password length outside 6 to 10. For example, a 10-character name or a
				// 5-character password stops here with a toast, and only input that passes all
				// four checks reaches doLogin.
				if (ed_name.getText().toString().length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入登录名", Toast.LENGTH_SHORT).show();
				} else {
					Log.i("", "-->" + ed_name.getText().toString().length());
					if (ed_name.getText().toString().length() != 11) {
						Toast.makeText(LoginActivity.this, "登录名输入错误", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (ed_pass.getText().toString().length() == 0) {
							Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
									.show();
						} else {
							if (ed_pass.getText().toString().length() < 6
									|| ed_pass.getText().toString().length() > 10) {
								Toast.makeText(LoginActivity.this, "密码必须在6-10位之间",
										Toast.LENGTH_SHORT).show();
							} else {
								doLogin();
							}
						}
					}
				}
			}
		});

		btRegister = (Button) findViewById(R.id.button_register);

		btRegister.setOnClickListener(myOnClickListener);
		// Both fields are emptied because the password belongs to the account being cleared.
		clearName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ed_name.setText("");
				ed_pass.setText("");
				clearName.setVisibility(View.INVISIBLE);
			}
		});
		// Shows the clear icon only while the name field has focus and holds text. The text
		// watcher below keeps it in step while the user types.
		ed_name.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1) {
					if (ed_name.getText().toString().length() > 0) {
						clearName.setVisibility(View.VISIBLE);
					} else {
						clearName.setVisibility(View.INVISIBLE);
					}
				} else {
					clearName.setVisibility(View.INVISIBLE);
				}
			}
		});

		ed_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (arg0.length() > 0) {
					clearName.setVisibility(View.VISIBLE);
				} else {
					clearName.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		clearPwd = (ImageView)findViewById(R.id.clear_pwd_image);
		// toggles the password field between visible and hidden text
		clearPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("", "-->onClick"+ed_pass.getInputType());
				// Compares against the exact combined input-type values, so a field whose type
				// matches neither combination does nothing on click. After each switch,
				// setSelection puts the cursor back at the end of the text.
				if(ed_pass.getInputType()==(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
					Log.i("", "-->onClick:TYPE_TEXT_VARIATION_VISIBLE_PASSWORD"+ed_pass.getInputType());
					ed_pass.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed_pass.setSelection(ed_pass.getText().length());
				}else if(ed_pass.getInputType()==(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD)){
					Log.i("", "-->onClick:TYPE_TEXT_VARIATION_PASSWORD"+ed_pass.getInputType());
					ed_pass.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ed_pass.setSelection(ed_pass.getText().length());
				}
			}
		});
		// Must run after ed_name, ed_pass and autoLogin are assigned, because initView may fill
		// them from saved data.
		initView();
		checkUpdate();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code used to start RegisterActivity. A 1008 result fills both fields
		// from the extras and clicks login, so the same checks apply. With no data, both fields
		// are empty and the empty-name toast appears.
		if (requestCode == 1001 && resultCode == 1008) {
			String userName = "";
			String pwd = "";
			if (data != null) {
				userName = data.getStringExtra("userName");
				pwd = data.getStringExtra("pwd");
			}
			ed_name.setText(userName);
			ed_pass.setText(pwd);
			btn_login.callOnClick();
		}
		
	}
	
	
	void initView() {
		forgetPwd = (TextView) findViewById(R.id.button_forgetpwd);
		forgetPwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(LoginActivity.this, ForgetPwdStepOneActivity.class);
				// onActivityResult does not handle request code 2003, so returning from this
				// screen changes nothing here.
				startActivityForResult(i, 2003);
			}
		});
		SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
		// Any stored value other than "auto", including the "defaultname" fallback, leaves the box
		// unchecked. Entry 0 is the account saved most recently, because the success handler
		// always inserts at the front.
		String loginStatus = preferences.getString("login_status", "defaultname");
		userInfos = map2UserInfo(getInfo(LoginActivity.this, "LOGIN_USER"));
		Log.i("", "-->" + userInfos.size());
		Log.i("", "-->" + loginStatus);
		if (loginStatus.equals("auto")) {
			autoLogin.setChecked(true);
			if (userInfos.size() > 0) {
				ed_name.setText(userInfos.get(0).getUserName());
				ed_pass.setText(userInfos.get(0).getUserPwd());
			}
		}
	}

	void checkUpdate() {
		ISOUtil.log("@@@@ error 1111");
		// UpdateManager gets mHandler, so any messages it posts arrive in LoginHandler.
		UpdateManager manager = new UpdateManager(this, mHandler);
		ISOUtil.log("@@@@ error 22222");
		manager.checkUpdate();
	}

	OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button_register:
					Intent i = new Intent();
					i.setClass(LoginActivity.this, RegisterActivity.class);
					startActivityForResult(i, 1001);
					break;
				default:
					break;
			}
		}
	};

	protected void doLogin() {
		// The dialog opens before the thread starts. Every outcome LoginHandler handles for a
		// login calls dismissProgress.
		showProgress();
		myLogin(this, mHandler);
	}

	public void myLogin(final Context context, final Handler handler) {
		// The worker reads the EditText text itself and always sends exactly one message at the
		// end. Any exception (network, JSON parsing, or a missing merchant field, since getString
		// throws JSONException) becomes code 305.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					HttpConnection hc = new HttpConnection();
					Map<String, String> map = new HashMap<String, String>();
					map.put("admin.loginName", ed_name.getText().toString()
							.trim());
					map.put("admin.loginPwd",
							Utils.stringToMD5(ed_pass.getText().toString()
									.trim()));
					// The trimmed password is hashed with Utils.stringToMD5 before it is put in
					// the map, while the 6 to 10 length check was done on the untrimmed text.
					String retStr = hc.doHttpRequestRetStr(1,
							CommonDefine.LOGIN_ADDRESS, map);
					Log.i("", "-->" + retStr);
					// A reply containing "ERROR!" counts as a failure without being parsed as
					// JSON.
					if (retStr.contains("ERROR!")) {
						msg.what = MSG_LOGIN_FAIL;
					} else {
						JSONObject jo = new JSONObject(retStr);
						Log.i("",
								"-->"
										+ JsonParser.getJsonElement(jo, "state")
										+ "-->");
						// A "state" of "1" is success. The value set in msg.what here is later
						// overwritten by the adminType check.
						if (JsonParser.getJsonElement(jo, "state").equals("1")) {
							msg.what = MSG_LOGIN_SUCCESS;
							JSONObject joAdmin = jo.getJSONObject("admin");
							ISOUtil.log("@@@@ adminType = "+JsonParser.getJsonElement(joAdmin, "adminType"));
							// Each admin field falls back to an empty string when getJsonElement
							// returns null.
							Consts.id = JsonParser.getJsonElement(joAdmin, "id")==null?"":JsonParser.getJsonElement(joAdmin, "id");
							ISOUtil.log("@@@@ id = "+JsonParser.getJsonElement(joAdmin, "id"));
							Consts.accountName = JsonParser.getJsonElement(joAdmin, "name")==null?"":JsonParser.getJsonElement(joAdmin, "name");
							ISOUtil.log("@@@@ name = "+JsonParser.getJsonElement(joAdmin, "name"));
							Consts.phone = JsonParser.getJsonElement(joAdmin, "phone")==null?"":JsonParser.getJsonElement(joAdmin, "phone");
							ISOUtil.log("@@@@ phone = "+JsonParser.getJsonElement(joAdmin, "phone"));
							Consts.bankCard = JsonParser.getJsonElement(joAdmin, "cardNum")==null?"":JsonParser.getJsonElement(joAdmin, "cardNum");
							ISOUtil.log("@@@@ cardNum = "+JsonParser.getJsonElement(joAdmin, "cardNum"));

							Log.i("-->", "-->"+jo);
							Log.i("", "-------->"+jo.optJSONObject("merchant"));
							// The merchant block is optional. When it is missing or empty,
							// Consts.state, cardNum, merId, temId, sn and mer_id keep whatever
							// values they already held.
							if(jo.optJSONObject("merchant")!=null&&jo.optJSONObject("merchant").length() > 0){
								Log.i("", "-------->"+jo.getJSONObject("merchant"));
								JSONObject joMerInfo = jo.getJSONObject("merchant");
								ISOUtil.log("@@@@ SN is "+ joMerInfo.getString("serialNum"));
								ISOUtil.log("@@@@ mer state "+ joMerInfo.getString("state"));
								Consts.state = joMerInfo.getString("state");
								Consts.cardNum = joMerInfo.getString("cardNum");
								SharedPreferences mySharedPreferences = getSharedPreferences("MPOS",
										MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharedPreferences
										.edit();
								// The serial number is also stored in the "MPOS" preferences under
								// "SN".
								editor.putString("SN", joMerInfo.getString("serialNum").trim());
								editor.commit();
								Consts.merId = joMerInfo.getString("merId")==null?"":joMerInfo.getString("merId").trim();
								Consts.temId = joMerInfo.getString("termId")==null?"":joMerInfo.getString("termId").trim();
								Consts.sn = joMerInfo.getString("serialNum")==null?"":joMerInfo.getString("serialNum").trim();
								Consts.mer_id = joMerInfo.getString("id")==null?"":joMerInfo.getString("id").trim();
							}
							// admin types ending in "A" are agent accounts
							if (JsonParser.getJsonElement(joAdmin, "adminType").endsWith("A")) {
								msg.what = MSG_AGENT_LOGIN_SUCCESS;
								Consts.id = JsonParser.getJsonElement(joAdmin, "id");
							} else {
								msg.what = MSG_LOGIN_SUCCESS;
							}
						} else {
							msg.what = MSG_LOGIN_FAIL;
						}
					}
				} catch (Exception e) {
					Log.i("", "-->Exception" + e.getMessage());
					msg.what = 305;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * An existing dialog is reused. dismissProgress sets the field to null, so the next
	 * showProgress builds a new dialog.
	 */
	protected void showProgress() {
		if (mProgressDlg == null)
			mProgressDlg = CommonUtils.progressDlgCreate(this,
					getString(R.string.cp_loging_tip), mHandler);
		if (!mProgressDlg.isShowing()) {
			mProgressDlg.show();
		}
	}

	protected void dismissProgress() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {

			try {
				mProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Cleared even when the dialog was not showing, so a dialog that failed to dismiss is
		// never reused.
		mProgressDlg = null;
	}

	class LoginHandler extends Handler {
		void dealLoginResult() {
			dismissProgress();
		}

		@Override
		public void handleMessage(Message msg) {
			if (mIsActivityFinish)
				return;
			switch (msg.what) {
				case MSG_LOGIN_FAIL: {
					dismissProgress();
					Toast.makeText(LoginActivity.this, "账号或密码错误",
							Toast.LENGTH_LONG).show();
				}
				break;
				case MSG_LOGIN_SUCCESS:
					// login success process
					dealLoginResult();
					if (autoLogin.isChecked()) {
						SharedPreferences mySharedPreferences = getSharedPreferences(
								"LOGIN", MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences
								.edit();
						editor.putString("login_status", "auto");
						editor.commit();

						// Keeps the remembered list to at most two entries once it holds two or
						// fewer. For example, [A,B] and a login as C becomes [A] and then [C,A]. A
						// login as A becomes [A] and then stays [A], because contains and remove
						// use UserInfo's equality.
						if (userInfos.size() >= 2) {
							userInfos.remove(1);
						}
						UserInfo userInfo = new UserInfo();
						userInfo.setUserName(ed_name.getText().toString());
						userInfo.setUserPwd(ed_pass.getText().toString());
						if (userInfos.contains(userInfo)) {
							userInfos.remove(userInfo);
							userInfos.add(0, userInfo);
						} else {
							userInfos.add(0, userInfo);
						}
						Log.i("", "-->userInfos" + userInfos.size());
						saveInfo(LoginActivity.this, "LOGIN_USER",
								user2Map(userInfos));
					} else {
						// With auto-login unchecked, only the flag changes and the remembered
						// accounts stay as they were.
						SharedPreferences mySharedPreferences = getSharedPreferences(
								"LOGIN", MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences
								.edit();
						editor.putString("login_status", "no_auto");
						editor.commit();
					}
					Intent i = new Intent();
					// Merchant state "1" or "3" opens IndexActivity, and "0", "2" or "4" opens
					// UserActivateActivity. Any other value starts no screen and leaves the user
					// on the login page with the dialog closed.
					if (Consts.state.equals("1")) {
						i.setClass(LoginActivity.this, IndexActivity.class);
						startActivityForResult(i, 1000);
						Toast.makeText(LoginActivity.this, "审核通过", Toast.LENGTH_LONG).show();
					} else if (Consts.state.equals("2")||Consts.state.equals("0")||Consts.state.equals("4")) {
						i.setClass(LoginActivity.this, UserActivateActivity.class);
						startActivityForResult(i, 1002);
						if (Consts.state.equals("0")) {
							Toast.makeText(LoginActivity.this, "审核不通过，请重新激活", Toast.LENGTH_LONG).show();
						}
						if (Consts.state.equals("2")) {
							Toast.makeText(LoginActivity.this, "第一次登录，请激活", Toast.LENGTH_LONG).show();
						}
					}else if (Consts.state.equals("3")){
						i.setClass(LoginActivity.this, IndexActivity.class);
						startActivityForResult(i, 1000);
						Toast.makeText(LoginActivity.this, "审核中", Toast.LENGTH_LONG).show();
					}
					break;
				case MSG_AGENT_LOGIN_SUCCESS:
					dealLoginResult();
					// Agent logins skip the auto-login bookkeeping and pass the trimmed login name
					// to AgentMainActivity as the "name" extra.
					Intent i1 = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("name", ed_name.getText().toString().trim());
					i1.putExtras(bundle);
					i1.setClass(LoginActivity.this, AgentMainActivity.class);
					startActivityForResult(i1, 1000);
					break;
				case 305:{
					dismissProgress();
					Toast.makeText(LoginActivity.this, "未连接网络或网络异常",
							Toast.LENGTH_LONG).show();
				}
					break;
				case 1015:{
					LoginActivity.this.finish();
				}
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Turns each UserInfo into a map with keys "userName" and "userPwd", keeping list order. An
	 * empty input gives an empty list.
	 */
	public List<Map<String, String>> user2Map(List<UserInfo> userInfos) {
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		if (userInfos.size() > 0) {
			for (UserInfo info : userInfos) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", info.getUserName());
				map.put("userPwd", info.getUserPwd());
				maps.add(map);
			}
			return maps;
		} else {
			return maps;
		}
	}

	/**
	 * The reverse of user2Map. A map without one of the keys gives a UserInfo whose field is null,
	 * since HashMap.get returns null for a missing key.
	 */
	public List<UserInfo> map2UserInfo(List<Map<String, String>> maps) {
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		if (maps.size() > 0) {
			for (Map<String, String> map : maps) {
				UserInfo userinfo = new UserInfo();
				userinfo.setUserName(map.get("userName"));
				userinfo.setUserPwd(map.get("userPwd"));
				userInfos.add(userinfo);
			}
			return userInfos;
		} else {
			return userInfos;
		}
	}

	/**
	 * Every key is written to the "LOGINUSERINFO" file as one JSON array of objects, one object
	 * per map. A JSONException on a single entry is ignored and the rest are still stored. commit
	 * writes synchronously on the calling thread.
	 */
	public void saveInfo(Context context, String key,
						 List<Map<String, String>> datas) {

		JSONArray mJsonArray = new JSONArray();
		for (int i = 0; i < datas.size(); i++) {
			Map<String, String> itemMap = datas.get(i);
			Iterator<Entry<String, String>> iterator = itemMap.entrySet()
					.iterator();
			JSONObject object = new JSONObject();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				try {
					object.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
				}
			}
			mJsonArray.put(object);
		}

		SharedPreferences sp = context.getSharedPreferences("LOGINUSERINFO",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, mJsonArray.toString());
		editor.commit();

	}

	/**
	 * A missing key yields "", which JSONArray cannot parse, so the result is an empty list. If a
	 * later element fails to parse, the items read before it are still returned. Every value comes
	 * back as a string.
	 */
	public List<Map<String, String>> getInfo(Context context, String key) {
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		SharedPreferences sp = context.getSharedPreferences("LOGINUSERINFO",
				Context.MODE_PRIVATE);
		String result = sp.getString(key, "");
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				Map<String, String> itemMap = new HashMap<String, String>();
				JSONArray names = itemObject.names();
				if (names != null) {
					for (int j = 0; j < names.length(); j++) {
						String name = names.getString(j);
						String value = itemObject.getString(name);
						itemMap.put(name, value);
					}
				}
				datas.add(itemMap);
			}
			return datas;

		} catch (JSONException e) {
		}
		return datas;
	}

	@SuppressWarnings("deprecation")
	private void showPopupWindow(EditText anchor, ListView listView) {
		Log.e("ShowPopuwindow", "展示了");
		// The popup is as wide as the name field and as tall as its list, and it opens directly
		// below the field. setFocusable(false) keeps keyboard focus in the EditText while the
		// popup is open.
		popupWindow = new PopupWindow(this);
		popupWindow.setWidth(anchor.getWidth());
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(listView);
		popupWindow.setFocusable(false);

		popupWindow.showAsDropDown(anchor, 0, 0);
	}
}
