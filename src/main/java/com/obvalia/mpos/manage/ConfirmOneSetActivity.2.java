package com.obvalia.mpos.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.obvalia.mpos.activity.SubmitPromptActivity;
import com.obvalia.mpos.area.CityModel;
import com.obvalia.mpos.area.CountyModel;
import com.obvalia.mpos.area.ProvinceModel;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

/**
 * Merchant activation screen. It collects identity and bank card details, ID photos and an area
 * picked through province, city and county dialogs, then submits them all in one request.
 */
public class ConfirmOneSetActivity extends Activity implements
		View.OnClickListener {

	public static int ret;

	private TextView tvTitle;
	private EditText edSnNum;
	private EditText editId;
	private EditText editName;
	private EditText editBankCard;

	private ImageView ivIdA;
	private ImageView ivIdB;
	private ImageView ivScsfz;
	private ImageView ivBankCard;

	private Button btnSubmit;

	private String imageServerPath;
	private String imageOneServerPath = null;
	private String imageTwoServerPath = null;
	private String imageThreeServerPath;
	private String imageFourServerPath;
	private String imageFiveServerPath;
	private String imageSixServerPath;

	private boolean uploading = false;
	private Bitmap myBitmap = null;
	private int imageFlag = 0;

	private List<ProvinceModel> provinceList;

	private Button btn_province;
	private Button btn_city;
	private Button btn_county;
	private int pPosition;
	private int cPosition;

	/**
	 * Sent as merchant.area_code. It keeps this initial value until a dialog selection reaches a
	 * county, because initData never assigns it.
	 */
	String areaCode = "8580";

	private boolean isCity = true;
	private boolean isCounty = true;

	/**
	 * Maps a city code to its province code so that county rows can find their province. City
	 * codes must lie in 0..9998, or the store throws ArrayIndexOutOfBoundsException.
	 */
	int[] arrIndex = new int[9999];

	int whichclick = 0;
	byte a = 9;
	public byte mainIndex = 0;

	/**
	 * Carries the server state from doInBackground to OnComplete. Exceptions, unknown states and a
	 * missing login id leave it unchanged, so OnComplete may act on the value from an earlier
	 * submission.
	 */
	private int result = 0;

	private UnsPayOnProcessListener confirmListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			return uploadPhoto(myBitmap);
		}

		@Override
		public void OnComplete(int ret) {
			uploading = false;
			// 4096 is the only success code. On any other code the picture slots keep their
			// previous paths. uploading is cleared either way.
			if (ret == 4096) {
				// store the uploaded path in the slot of the picture that was picked
				switch (imageFlag) {
				case 1:
					imageOneServerPath = imageServerPath;
					break;
				case 2:
					imageTwoServerPath = imageServerPath;
					break;
				case 3:
					imageThreeServerPath = imageServerPath;
					break;
				case 4:
					imageFourServerPath = imageServerPath;
					break;
				case 5:
					imageFiveServerPath = imageServerPath;
					break;
				case 6:
					imageSixServerPath = imageServerPath;
					break;
				default:
					break;
				}
				ISOUtil.showToast(ConfirmOneSetActivity.this, "上传照片成功");
			} else {
				ISOUtil.showToast(ConfirmOneSetActivity.this, "上传照片失败");
			}
		}
	};

	/**
	 * OnComplete ignores the return value of doInBackground and acts only on result.
	 */
	private UnsPayOnProcessListener updateUserInfoListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			HttpConnection hc = new HttpConnection();
			Map<String, String> map = new HashMap<String, String>();
			System.out.println("@@@@ imageOneServerPath = " + imageOneServerPath);
			System.out.println("@@@@ imageTwoServerPath = " + imageTwoServerPath);
			if (Consts.id != null && Consts.id.length() != 0) {
				map.put("merchant.adminId", Consts.id);
				map.put("merchant.id", Consts.mer_id);
				map.put("merchant.cardNum", editBankCard.getText().toString());
				map.put("merchant.username", editName.getText().toString());
				map.put("merchant.serialNum", edSnNum.getText().toString());
				Log.i("", "-->serialNum" + edSnNum.getText().toString());
				map.put("merchant.state", "3");
				System.out.println("@@@@ map.put areaCode is " + areaCode);
				map.put("merchant.area_code", areaCode);
				map.put("merchant.idNumPicF", imageOneServerPath);
				map.put("merchant.idNumPicB", imageTwoServerPath);
				// Pictures three and five are sent only when non-empty. The other picture keys are
				// always put, even when their path is still null.
				if (imageThreeServerPath != null
						&& imageThreeServerPath.length() != 0) {
					map.put("merchant.businessCftPic", imageThreeServerPath);
				}
				map.put("merchant.organizationCftPic", imageFourServerPath);
				if (imageFiveServerPath != null
						&& imageFiveServerPath.length() != 0) {
					map.put("merchant.faxCftPic", imageFiveServerPath);
				}
				map.put("merchant.cardNumPic ", imageSixServerPath);
				map.put("merchant.idNum", editId.getText().toString());
				try {
					Map<String, String> retMap = hc.doHttpRequest(1,
							CommonDefine.UPDATE_INFO, map);
					// State "1" means success, "2" means the SN already exists, and "3" means the
					// merchant data or SN is wrong.
					if (retMap != null && retMap.get("state") != null) {
						if (retMap.get("state").equals("1")) {
							result = 1;
						} else if (retMap.get("state").equals("2")) {
							result = 2;
						} else if (retMap.get("state").equals("3")) {
							result = 3;
						}
					} else {
						result = 0;
					}
				} catch (HttpResponseException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// This returns 0 even after a caught network exception. Failure shows up only
				// through result.
				return 0;
			} else {
				ISOUtil.showToast(ConfirmOneSetActivity.this, "登录id获取失败");
				return 9;
			}
		}

		@Override
		public void OnComplete(int ret) {
			if (result == 1) {
				ISOUtil.showToast(ConfirmOneSetActivity.this, "资料提交成功");
				Intent intent = new Intent();
				intent.setClass(ConfirmOneSetActivity.this,
						SubmitPromptActivity.class);
				startActivity(intent);
				finish();
			} else if (result == 0) {
				ISOUtil.showToast(ConfirmOneSetActivity.this, "资料提交失败");
			} else if (result == 2) {
				ISOUtil.showToast(ConfirmOneSetActivity.this, "sn号已存在");
			} else if (result == 3) {
				ISOUtil.showToast(ConfirmOneSetActivity.this,
						"商户信息错，或者sn号有误");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_two);
		getIntent().getExtras();
		ISOUtil.setVector(this);
		// initView must run first, because initData writes to the area buttons.
		initView();
		initData();
		initPopupWindow();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setText("商户激活");
		editId = (EditText) findViewById(R.id.ed_id);
		editName = (EditText) findViewById(R.id.ed_name);
		editBankCard = (EditText) findViewById(R.id.ed_bank_card);
		edSnNum = (EditText) findViewById(R.id.sn_num);

		ivIdA = (ImageView) findViewById(R.id.iv_id_a);
		ivIdA.setOnClickListener(this);

		ivIdB = (ImageView) findViewById(R.id.iv_id_b);
		ivIdB.setOnClickListener(this);

		ivScsfz = (ImageView) findViewById(R.id.iv_scsfz);
		ivScsfz.setOnClickListener(this);

		ivBankCard = (ImageView) findViewById(R.id.iv_bank_card);
		ivBankCard.setOnClickListener(this);

		btnSubmit = (Button) findViewById(R.id.bt_submit_info);
		btnSubmit.setOnClickListener(this);
		btn_province = (Button) findViewById(R.id.btn_province);
		btn_city = (Button) findViewById(R.id.btn_city);
		btn_county = (Button) findViewById(R.id.btn_county);
		btn_province.setOnClickListener(this);
		btn_city.setOnClickListener(this);
		btn_county.setOnClickListener(this);
	}

	/**
	 * This assumes the first province has at least one city and that city has at least one county.
	 * With fewer, the get(0) calls throw. Each button shows field [2] of its "|"-separated row.
	 */
	public void initData() {
		getInfo();
		btn_province.setText(provinceList.get(0).getProvince().split("\\|")[2]);
		btn_city.setText(((CityModel) provinceList.get(0).getCity_list().get(0))
				.getCity().split("\\|")[2]);
		btn_county.setText(((CountyModel) ((CityModel) provinceList.get(0)
				.getCity_list().get(0)).getCounty_list().get(0)).getCounty()
				.split("\\|")[2]);
		pPosition = 0;
		cPosition = 0;

	}

	/**
	 * Each row is split on "|" into code, parent code, display name and level (1 = province, 2 =
	 * city, 3 = county). The order of rows matters. A city is attached only if its province row
	 * came earlier, and a county only if its city row came earlier. Rows out of order are dropped
	 * silently.
	 */
	void getInfo() {
		provinceList = new ArrayList<ProvinceModel>();
		for (int i = 0; i < allInfo.length; i++) {
			String infoElem[] = allInfo[i].split("\\|");
			if (infoElem[3].equals("1")) {/*** 获取省份 **/
				ProvinceModel provinceModel = new ProvinceModel();
				List<CityModel> cityList = new ArrayList<CityModel>();
				provinceModel.setCity_list(cityList);
				provinceModel.setProvince(allInfo[i]);
				provinceList.add(provinceModel);
			}
			if (infoElem[3].equals("2")) {/*** 获取城市 **/
				for (int j = 0; j < provinceList.size(); j++) {
					if (provinceList.get(j).getProvince().split("\\|")[0]
							.equals(infoElem[1])) {
						// This is recorded only when the parent province was found. A county under
						// a city whose province was missing therefore finds no province, because
						// the unset entry reads 0.
						arrIndex[Integer.parseInt(infoElem[0])] = Integer
								.parseInt(infoElem[1]);
						List<CityModel> myCitylist = provinceList.get(j)
								.getCity_list();
						CityModel myCityModel = new CityModel();
						List<CountyModel> countyList = new ArrayList<CountyModel>();
						myCityModel.setCounty_list(countyList);
						myCityModel.setCity(allInfo[i]);
						myCitylist.add(myCityModel);
						provinceList.get(j).setCity_list(myCitylist);
					}
				}
			}
			if (infoElem[3].equals("3")) {/*** 获取区县 **/
				for (int j = 0; j < provinceList.size(); j++) {
					// The county's parent is a city code. arrIndex turns it into the province code
					// so that only that province's cities are searched.
					if ((String.valueOf(arrIndex[Integer.parseInt(infoElem[1])]))
							.equals(provinceList.get(j).getProvince()
									.split("\\|")[0])) {
						for (int k = 0; k < provinceList.get(j).getCity_list()
								.size(); k++) {
							if (((CityModel) provinceList.get(j).getCity_list().get(k))
									.getCity().split("\\|")[0]
									.equals(infoElem[1])) {
								List<CountyModel> myCountyList = ((CityModel) provinceList
										.get(j).getCity_list().get(k))
										.getCounty_list();
								CountyModel myCountyModel = new CountyModel();
								myCountyModel.setCounty(allInfo[i]);
								myCountyList.add(myCountyModel);
								((CityModel) provinceList.get(j).getCity_list().get(k))
										.setCounty_list(myCountyList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * type 1 lists provinces, type 2 lists the cities of pPosition, and type 3 lists the counties
	 * of the city at cPosition. Type 3 requires cPosition to index an existing city of the
	 * selected province.
	 */
	public void createDialog(final int type) {

		final ListView lv = new ListView(this);
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("列表选择框");

		if (type == 1) {
			ProvinceAdapter pAdapter = new ProvinceAdapter(
					provinceList);
			lv.setAdapter(pAdapter);
		} else if (type == 2) {
			CityAdapter cAdapter = new CityAdapter(provinceList
					.get(pPosition).getCity_list());
			lv.setAdapter(cAdapter);
		} else if (type == 3) {
			CountyAdapter coAdapter = new CountyAdapter(((CityModel) provinceList
					.get(pPosition).getCity_list().get(cPosition)).getCounty_list());
			lv.setAdapter(coAdapter);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (type == 1) {
					pPosition = position;
					btn_province.setText(provinceList.get(position)
							.getProvince().split("\\|")[2]);
					// A province without cities blanks both lower buttons. It leaves areaCode and
					// cPosition as they were.
					if (provinceList.get(position).getCity_list().size() < 1) {
						btn_city.setText("");
						btn_county.setText("");
						isCity = false;
						isCounty = false;
					} else {
						isCity = true;
						btn_city.setText(((CityModel) provinceList.get(position)
								.getCity_list().get(0)).getCity()
								.split("\\|")[2]);
						cPosition = 0;
						// Picking a province selects its first city and, if one exists, that
						// city's first county. areaCode is updated only in that second case.
						if (((CityModel) provinceList.get(position).getCity_list().get(0))
								.getCounty_list().size() < 1) {
							btn_county.setText("");
							isCounty = false;
						} else {
							isCounty = true;
							btn_county.setText(((CountyModel) ((CityModel) provinceList.get(position)
									.getCity_list().get(0)).getCounty_list()
									.get(0)).getCounty().split("\\|")[2]);
							System.out
									.println("@@@@ area code is "
											+ ((CountyModel) ((CityModel) provinceList.get(position)
													.getCity_list().get(0))
													.getCounty_list().get(0))
													.getCounty().split("\\|")[0]);
							areaCode = ((CountyModel) ((CityModel) provinceList.get(position)
									.getCity_list().get(0)).getCounty_list()
									.get(0)).getCounty().split("\\|")[0];
						}
					}
				} else if (type == 2) {
					// A city without counties also leaves areaCode unchanged.
					cPosition = position;
					btn_city.setText(((CityModel) provinceList.get(pPosition)
							.getCity_list().get(position)).getCity()
							.split("\\|")[2]);
					if (((CityModel) provinceList.get(pPosition).getCity_list()
							.get(position)).getCounty_list().size() < 1) {
						btn_county.setText("");
						isCounty = false;
					} else {
						isCounty = true;
						btn_county
								.setText(((CountyModel) ((CityModel) provinceList
										.get(pPosition).getCity_list()
										.get(cPosition)).getCounty_list()
										.get(0)).getCounty().split("\\|")[2]);
						System.out.println("@@@@ area code is "
								+ ((CountyModel) ((CityModel) provinceList.get(pPosition).getCity_list()
										.get(cPosition)).getCounty_list()
										.get(0)).getCounty().split("\\|")[0]);
						areaCode = ((CountyModel) ((CityModel) provinceList.get(pPosition).getCity_list()
								.get(cPosition)).getCounty_list().get(0))
								.getCounty().split("\\|")[0];
					}
				} else if (type == 3) {
					btn_county.setText(((CountyModel) ((CityModel) provinceList.get(pPosition)
							.getCity_list().get(cPosition)).getCounty_list()
							.get(position)).getCounty().split("\\|")[2]);
					System.out.println("@@@@ area code is "
							+ ((CountyModel) ((CityModel) provinceList.get(pPosition).getCity_list()
									.get(cPosition)).getCounty_list()
									.get(position)).getCounty().split("\\|")[0]);
					areaCode = ((CountyModel) ((CityModel) provinceList.get(pPosition).getCity_list()
							.get(cPosition)).getCounty_list().get(position))
							.getCounty().split("\\|")[0];
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(lv);
		dialog.show();
	}

	/**
	 * getItem and getItemId are placeholders. The click handler uses only the position. The same
	 * pattern applies to CityAdapter and CountyAdapter.
	 */
	class ProvinceAdapter extends BaseAdapter {
		public List<ProvinceModel> adapter_list;

		public ProvinceAdapter(List<ProvinceModel> list) {
			adapter_list = list;
		}

		@Override
		public int getCount() {
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(ConfirmOneSetActivity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			// Field [2] of the row is the display name. Field [0] is the code that becomes
			// areaCode for counties.
			tv.setText(adapter_list.get(position).getProvince().split("\\|")[2]);
			return tv;
		}
	}

	class CityAdapter extends BaseAdapter {
		public List<CityModel> adapter_list;

		public CityAdapter(List<CityModel> list) {
			adapter_list = list;
		}

		@Override
		public int getCount() {
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(ConfirmOneSetActivity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			tv.setText(adapter_list.get(position).getCity().split("\\|")[2]);
			return tv;
		}
	}

	class CountyAdapter extends BaseAdapter {
		public List<CountyModel> adapter_list;

		public CountyAdapter(List<CountyModel> list) {
			adapter_list = list;
		}

		@Override
		public int getCount() {
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(ConfirmOneSetActivity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			tv.setText(adapter_list.get(position).getCounty().split("\\|")[2]);
			return tv;
		}
	}

}
