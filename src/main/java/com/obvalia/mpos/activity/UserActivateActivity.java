/*
 * Drives a three-step merchant activation form (ID card details, bank card details, then device
 * serial number), with each step a fragment shown in one container. A single button checks the
 * current step before moving on, and submits on the last step. All steps write into one shared
 * UserActivateData object, and the back label steps the form backwards without checking anything.
 * On submit, a listener puts the collected fields and the login ids from Consts into a request
 * map, sends it through HttpConnection and turns the reply's state code into the result field.
 * OnComplete then reads that field to show a message and either opens the confirmation screen or
 * returns the user to a step.
 */
package com.obvalia.mpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.bean.UserActivateData;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.fragment.BankCardFragment;
import com.obvalia.mpos.fragment.EquipmentFragment;
import com.obvalia.mpos.fragment.IDCardFragment;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

/**
 * 用户激活
 */
public class UserActivateActivity extends FragmentActivity {
	
	private TextView titleTextView;
	private Button userActivateButton;
	/**
	 * The step now on screen. addOrShowFragment hides it before showing another, so it must be
	 * non-null once initTab has run.
	 */
	private Fragment currentFragment;
	/**
	 * Each step fragment is created on its first visit and stays attached afterwards; clearData
	 * drops all three references so the next visit builds new ones.
	 */
	private Fragment idCardFragment;
	private Fragment bankCardFragment;
	private Fragment equipmentFragment;
	
	/**
	 * Holds every field the request sends. This class sets name, ID number, card number, serial
	 * number and state; the three ID photos, the bank card photo and the area code are only read
	 * here, so they have to be filled through this public reference for the checks to pass.
	 */
	public UserActivateData userActivateData;
	
	/**
	 * Kept as a field so OnComplete can blank the serial number when the server rejects it
	 * (results 4 and 9).
	 */
	private EditText equipment_snnum;  //sn号
	/**
	 * Kept as a field so OnComplete can blank the ID number when result 6 reports it as already
	 * registered.
	 */
	private EditText userIdText ; //用户身份证号
	private TextView txt_back;
	/**
	 * Outcome code written by doInBackground and read by OnComplete: 1 is success, 20 a network or
	 * protocol exception, 0 a missing or unmatched reply, and the other values map server state
	 * codes to messages.
	 */
	private int result = 0;
	/**
	 * requestWindowFeature has to come before setContentView, as Android requires. initView must
	 * run before initTab, because initTab sets the text of the button that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_activate);
		
		initView();
		initData();
		initTab();
	}
	
	/**
	 * Starts an empty record whose merchant state is "3", the same value the request map
	 * hard-codes.
	 */
	private void initData() {
		userActivateData = new UserActivateData();
		userActivateData.setMerchant_state("3");
	}

	/**
	 * The click handlers compare currentFragment by reference against the three step fragments to
	 * tell which step is shown.
	 */
	private void initView() {
		titleTextView = (TextView)findViewById(R.id.textview_title);
		titleTextView.setText("用户激活");
		
		txt_back=(TextView) findViewById(R.id.txt_back);
		txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 // Back does nothing on the first step and runs no checks. Values already typed
				 // stay in the hidden fragment and are read again on the next forward press.
				 if(currentFragment != idCardFragment){
					 if(currentFragment == bankCardFragment){
						 addOrShowFragment(getSupportFragmentManager().beginTransaction(), idCardFragment);
						 userActivateButton.setText("下一步");
						 txt_back.setVisibility(View.GONE);
					 }
					 else if(currentFragment == equipmentFragment){
						 addOrShowFragment(getSupportFragmentManager().beginTransaction(), bankCardFragment);
						 userActivateButton.setText("下一步");
						 txt_back.setVisibility(View.VISIBLE);
					 }
				 }
				
			}
		});
		
		userActivateButton = (Button)findViewById(R.id.user_activate_btn);
		userActivateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Forward press: each branch first copies the step's fields into userActivateData,
				// then checks them in a fixed order. It stops at the first failure with a toast
				// and leaves the user on the same step.
				if(currentFragment == idCardFragment){
					idCardFragmentSubmit();//姓名，身份证号
					if(userActivateData.getMerchant_username()==null||userActivateData.getMerchant_username().length()==0){
						Toast.makeText(UserActivateActivity.this, "请输入用户姓名", Toast.LENGTH_LONG).show();
					}else{
						if(userActivateData.getMerchant_idNum()==null||userActivateData.getMerchant_idNum().length()==0){
							Toast.makeText(UserActivateActivity.this, "请输入身份证号", Toast.LENGTH_LONG).show();
						}else{
							// The ID number must be 18 characters long: a nonzero digit and five
							// digits, a four-digit year not starting with 0, two-character month
							// and day fields, three digits, and a final digit or x. Lowercasing
							// first lets an uppercase X pass, since a value ending in X is tested
							// as ending in x.
							Pattern p = Pattern
									.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|x)$");
							Matcher m = p.matcher(userActivateData.getMerchant_idNum().toLowerCase());
							Log.i("", "-->"+m.matches());
							if (!m.matches()) {
								Toast.makeText(UserActivateActivity.this, "请输入正确的身份证号", Toast.LENGTH_LONG).show();
							} else {
								// Photo checks only test that the stored strings are non-empty, in
								// the order front, back, then the hand-held photo held in
								// organizationCftPic. The business and fax photos are sent but not
								// checked here.
								if(userActivateData.getMerchant_idNumPicF()==null||userActivateData.getMerchant_idNumPicF().length()==0){
									Toast.makeText(UserActivateActivity.this, "未上传身份证正面照", Toast.LENGTH_LONG).show();
								}else{
									if(userActivateData.getMerchant_idNumPicB()==null||userActivateData.getMerchant_idNumPicB().length()==0){
										Toast.makeText(UserActivateActivity.this, "未上传身份证背面照", Toast.LENGTH_LONG).show();
									}else{
										if(userActivateData.getMerchant_organizationCftPic()==null||userActivateData.getMerchant_organizationCftPic().length()==0){
											Toast.makeText(UserActivateActivity.this, "未上传手持身份证照片", Toast.LENGTH_LONG).show();
										}else{
											// All ID card checks passed, so the bank card step is
											// shown.
											clickTab2Layout();
										}
									}
								}
							}
						}
					}
				}
				else if(currentFragment == bankCardFragment){
					bankCardFragmentSubmit();
					// The card number is taken as typed, without trimming, so only an empty field
					// fails here. An empty area code is reported as no opening bank chosen.
					if(userActivateData.getMerchant_cardNum()==null||userActivateData.getMerchant_cardNum().length()==0){
						Toast.makeText(UserActivateActivity.this, "请输入银行卡号", Toast.LENGTH_LONG).show();
					}else{
						if(userActivateData.getMerchant_area_code()==null||userActivateData.getMerchant_area_code().length()==0){
							Toast.makeText(UserActivateActivity.this, "未选择开户行", Toast.LENGTH_LONG).show();
						}else{
							if(userActivateData.getMerchant_cardNumPic()==null||userActivateData.getMerchant_cardNumPic().length()==0){
								Toast.makeText(UserActivateActivity.this, "未上传银行卡正面照", Toast.LENGTH_LONG).show();
							}else{
								clickTab3Layout();
							}
						}
					}
				}
				else if(currentFragment == equipmentFragment){
					// On the last step the button reads 提交, and a non-empty serial number starts
					// the submission.
					equipmentFragmentSubmit();//SN序列号
					if(userActivateData.getMerchant_serialNum()==null||userActivateData.getMerchant_serialNum().length()==0){
						Toast.makeText(UserActivateActivity.this, "请输入设备SN号", Toast.LENGTH_LONG).show();
					}else{
						// This point is reached only after all three submit methods have run. That
						// guarantees userIdText and equipment_snnum are set, which OnComplete
						// relies on when it clears them.
						userCommit();
					}
					
				}
			}
		});
	}

	/**
	 * Shows the full-screen waiting dialog with updateUserInfoListener. The listener's
	 * doInBackground makes the request and its OnComplete handles the outcome.
	 */
	private void userCommit() {

		UnsPayWaitingDialog.getDlg(this, updateUserInfoListener).Show(
				R.layout.fullscreen_loading_indicator,R.style.help_dialog,false, 0, 0, 0);
	}
	 /**
	  * The two callbacks share the result field. doInBackground stores the outcome there and
	  * returns 0 on every path that reaches the request, so OnComplete branches on result and
	  * ignores ret.
	  */
	 private UnsPayOnProcessListener updateUserInfoListener = new UnsPayOnProcessListener() {

	        @Override
	        public int doInBackground() {
	            
	        	System.out.println("@@@@confirmListener");
	        	HttpConnection hc = new HttpConnection();
	        	
	            Map<String, String> map = new HashMap<String, String>();
	            // Without a login id the request is not sent. Returning here skips the reset
	            // below, so if OnComplete runs afterwards it sees result's previous value (0
	            // before any attempt).
	            if(Consts.id == null || Consts.id.length() == 0){
	            	ISOUtil.showToast(UserActivateActivity.this, "登录id获取失败");
	            	return 9;
	            }
	            
	            // Only the admin id is checked above; merchant.id is sent from Consts.mer_id
	            // whatever its value.
	            map.put("merchant.adminId", Consts.id);
	            map.put("merchant.id", Consts.mer_id);
	            map.put("merchant.cardNum", userActivateData.getMerchant_cardNum());
	            map.put("merchant.username", userActivateData.getMerchant_username());
	            map.put("merchant.serialNum", userActivateData.getMerchant_serialNum());
	            map.put("merchant.state", "3");
	            map.put("merchant.area_code", userActivateData.getMerchant_area_code());
	            map.put("merchant.idNumPicF", userActivateData.getMerchant_idNumPicF());
	            map.put("merchant.idNumPicB", userActivateData.getMerchant_idNumPicB());
	            map.put("merchant.businessCftPic", userActivateData.getMerchant_businessCftPic());
	            map.put("merchant.organizationCftPic", userActivateData.getMerchant_organizationCftPic());
	            map.put("merchant.faxCftPic", userActivateData.getMerchant_faxCftPic());
	            map.put("merchant.cardNumPic", userActivateData.getMerchant_cardNumPic());
	            map.put("merchant.idNum", userActivateData.getMerchant_idNum());
	            
	            // A state not listed below then shows as a failed submission, not the last outcome.
	            result = 0;
	            try {
	                Map<String, String> retMap = null;
	                // The reply's state entry selects result. For example, state "0003" gives 4,
	                // which OnComplete shows as an unknown serial number before clearing the SN
	                // field.
	                retMap = hc.doHttpRequest(1,CommonDefine.UPDATE_INFO, map);
	                
	                if(retMap != null && retMap.get("state") != null){
	                    if(retMap.get("state").equals("0000")){
	                        result = 1;
	                    }
	                    else if(retMap.get("state").equals("0001")){
	                        result = 2;
	                    }
	                    else if(retMap.get("state").equals("2")){
	                        // Two server codes share result 7: "2" here and "0006" below, both
	                        // shown as a duplicate user name. The short code "3" maps to 17.
	                        result = 7;
	                    }
	                    else if(retMap.get("state").equals("3")){
	                        result = 17;
	                    }
	                    else if(retMap.get("state").equals("0002")){
	                        result = 3;
	                    }
	                    else if(retMap.get("state").equals("0003")){
	                        result = 4;
	                    }
	                    else if(retMap.get("state").equals("0004")){
	                        result = 5;
	                    }
	                    else if(retMap.get("state").equals("0005")){
	                        result = 6;
	                    }
	                    else if(retMap.get("state").equals("0006")){
	                        result = 7;
	                    }
	                    else if(retMap.get("state").equals("0007")){
	                        result = 8;
	                    }
	                    else if(retMap.get("state").equals("0008")){
	                        result = 9;
	                    }
	                    else if(retMap.get("state").equals("0009")){
	                    	result = 10;
	                    }
	                    else if(retMap.get("state").equals("0010")){
	                    	result = 11;
	                    }
	                    else if(retMap.get("state").equals("0011")){
	                        result = 12;
	                    }
	                    else if(retMap.get("state").equals("0012")){
	                        result = 13;
	                    }
	                    else if(retMap.get("state").equals("9997")){
	                        result = 14;
	                    }
	                    else if(retMap.get("state").equals("9998")){
	                        result = 15;
	                    }
	                    else if(retMap.get("state").equals("9999")){
	                        result = 16;
	                    }
	                }else{
	                	result = 0;
	                }
	            } catch (HttpResponseException e) {
	                e.printStackTrace();
	                result =20;
	            } catch (ClientProtocolException e) {
	                e.printStackTrace();
	                result =20;
	            } catch (IOException e) {
	                e.printStackTrace();
	                result =20;
	            }
	            
	            return 0;
	        }

	        // Most failures reset the button text and return to the ID card step. Results 4, 9 and
	        // 11 leave the user on the serial number step, and 4 and 9 also blank the SN field.
	        @Override
	        public void OnComplete(int ret) {
	            
	        	if(result == 1){
	                ISOUtil.showToast(UserActivateActivity.this, "资料提交成功");
	                
	                Intent intent =new Intent();
					intent.setClass(UserActivateActivity.this, SubmitPromptActivity.class);
					startActivity(intent);
					
	                // After starting the confirmation screen the activity finishes and drops its
	                // data record, so no later submission from it reuses the entered data.
	                finish();
	                userActivateData = null;
	            }
	        	else if(result == 0){
	                ISOUtil.showToast(UserActivateActivity.this, "资料提交失败");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	    			
	            }
	            else if(result == 2){
	                ISOUtil.showToast(UserActivateActivity.this, "请求参数为空");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 3){
	                ISOUtil.showToast(UserActivateActivity.this, "设备已激活,可使用");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 4){
	                ISOUtil.showToast(UserActivateActivity.this, "SN序列号不存在");
	                equipment_snnum.setText("");
	            }
	            else if(result == 5){
	                ISOUtil.showToast(UserActivateActivity.this, "设备未激活,请注册");
	                userActivateButton.setText("下一步");
	                // clearData drops the three step fragments, so clickTab1Layout below builds a
	                // new IDCardFragment, and the later steps are rebuilt on their next visit.
	                clearData();
	                clickTab1Layout();
	            }
	            else if(result == 6){
	                ISOUtil.showToast(UserActivateActivity.this, "该身份证已注册");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	    			// Only the ID number field is blanked; the user name and the photos stay.
	    			userIdText.setText("");
	            }
	            else if(result == 7){
	                ISOUtil.showToast(UserActivateActivity.this, "用户注册名称已存在");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 8){
	                ISOUtil.showToast(UserActivateActivity.this, "用户注册失败");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 9){
	                ISOUtil.showToast(UserActivateActivity.this, "该设备序列号已被占用");
	                equipment_snnum.setText("");
	            }
	            else if(result == 10){
	                ISOUtil.showToast(UserActivateActivity.this, "查询MPOS用户信息失败");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 11){
	                // No button or step change here: the form stays on the serial number step with
	                // its value intact.
	                ISOUtil.showToast(UserActivateActivity.this, "该设备未下放代理商");
	            }
	            else if(result == 12){
	                ISOUtil.showToast(UserActivateActivity.this, "向mpos平台同步信息失败");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 13){
	                ISOUtil.showToast(UserActivateActivity.this, "系统异常");
	                userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 14){
	            	ISOUtil.showToast(UserActivateActivity.this, "系统异常");
	            	userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 15){
	            	ISOUtil.showToast(UserActivateActivity.this, "未授权");
	            	userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 16){
	            	ISOUtil.showToast(UserActivateActivity.this, "系统异常");
	            	userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 17){
	            	ISOUtil.showToast(UserActivateActivity.this, "用户信息错，或者sn号有误");
	            	userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            else if(result == 20){
	            	ISOUtil.showToast(UserActivateActivity.this, "网络连接异常");
	            	userActivateButton.setText("下一步");
	    			clickTab1Layout();
	            }
	            
	        }
	};
	/**
	 * Replaces the record and forgets the step fragments without removing them from the fragment
	 * manager. currentFragment still points at the step last shown, which addOrShowFragment hides
	 * on the next switch.
	 */
	private void clearData() {
		userActivateData = new UserActivateData();
		idCardFragment = null;
		bankCardFragment = null;
		equipmentFragment = null;
	}

	/**
	 * Needs the equipment fragment's view to exist, which holds once clickTab3Layout has shown it.
	 */
	private void equipmentFragmentSubmit() {
		equipment_snnum = (EditText)equipmentFragment.getView().findViewById(R.id.equipment_fragment_snnum);
		userActivateData.setMerchant_serialNum(equipment_snnum.getText().toString());
	}

	/**
	 * Reads only the card number from the view; the area code and card photo are checked from
	 * userActivateData as they already stand.
	 */
	private void bankCardFragmentSubmit() {
		EditText bankcard_cardnum = (EditText)bankCardFragment.getView().findViewById(R.id.bankcard_cardnum);
		userActivateData.setMerchant_cardNum(bankcard_cardnum.getText().toString());
		Log.i("", "-->"+userActivateData.getMerchant_cardNum());
	}

	/**
	 * Trims the name and ID number before storing them, so input made only of spaces fails the
	 * empty checks. The ID field is kept in userIdText for later clearing.
	 */
	private void idCardFragmentSubmit() {
		EditText userNameText = (EditText)idCardFragment.getView().findViewById(R.id.idcard_fragment_username);
		userIdText = (EditText)idCardFragment.getView().findViewById(R.id.idcard_fragment_userid);
		userActivateData.setMerchant_username(userNameText.getText().toString().trim());
		userActivateData.setMerchant_idNum(userIdText.getText().toString().trim());
	
		Log.i("", "-->"+userActivateData.getMerchant_idNum());
		Log.i("", "-->"+userActivateData.getMerchant_username());
		Log.i("", "-->"+userActivateData.getMerchant_idNumPicB());
		Log.i("", "-->"+userActivateData.getMerchant_idNumPicF());
		Log.i("", "-->"+userActivateData.getMerchant_organizationCftPic());
	}
	/**
	 * Adds the ID card step directly, without hiding anything, since no step is shown yet; this
	 * gives currentFragment its first value.
	 */
	private void initTab() {
		if(idCardFragment == null){
			idCardFragment = new IDCardFragment();
		}
		if (!idCardFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.user_activate_content, idCardFragment).commit();
			currentFragment = idCardFragment;
		}
		userActivateButton.setText("下一步");
	}
	
	/**
	 * Each clickTab method creates its fragment if needed, switches to it, and sets the button
	 * text and back label for that step. The ID card step hides the back label, while the bank
	 * card and device steps show it.
	 */
	public void clickTab1Layout() {
		if(idCardFragment == null){
			idCardFragment = new IDCardFragment();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), idCardFragment);
		userActivateButton.setText("下一步");
		txt_back.setVisibility(View.GONE);
	}

	public void clickTab2Layout() {
		if(bankCardFragment == null){
			bankCardFragment = new BankCardFragment();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), bankCardFragment);
		userActivateButton.setText("下一步");
		txt_back.setVisibility(View.VISIBLE);
	}

	/**
	 * The button reads 提交 only on this step, matching the equipment branch of the click handler,
	 * which submits.
	 */
	public void clickTab3Layout() {
		if(equipmentFragment == null){
			equipmentFragment = new EquipmentFragment();
		}
		addOrShowFragment(getSupportFragmentManager().beginTransaction(), equipmentFragment);
		userActivateButton.setText("提交");
		txt_back.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the container from currentFragment to fragment in one committed transaction. It
	 * adds fragment on first use and only shows it afterwards, so a hidden step is not rebuilt
	 * when shown again.
	 */
	private void addOrShowFragment(FragmentTransaction transaction,
			Fragment fragment) {
		// Switching to the step already shown does nothing, so one transaction never hides and
		// shows the same fragment.
		if (currentFragment == fragment)
			return;

		if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
			transaction.hide(currentFragment)
					.add(R.id.user_activate_content, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}

		// Updated after the commit so the next switch hides this step.
		currentFragment = fragment;
	}
	
	/**
	 * Adds no key handling of its own; moving between steps happens only through the back label
	 * and the action button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
