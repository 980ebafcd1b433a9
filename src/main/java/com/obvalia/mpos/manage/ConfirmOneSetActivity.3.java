package com.obvalia.mpos.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.area.CityModel;
import com.obvalia.mpos.area.CountyModel;
import com.obvalia.mpos.area.ProvinceModel;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.UploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOneSetActivity extends Activity implements OnClickListener{
	private ImageView ivIdA;		//身份证正面照片
	private ImageView ivIdB;		//身份证反面照片
	private ImageView ivScsfz;		//手持身份证照片
	private ImageView ivBankCard;	//银行卡正面照片

	private EditText editId;		//身份证号码
	private EditText editName;		//姓名
	private EditText editBankCard;	//银行卡号
	private EditText edSnNum;		//SN号
	static private File	file1;
	static private File	file2;
	static private File	file3;
	static private File	file4;
	private Uri fileUri;		//身份证或者银行卡照片的路径
	private boolean	uploading;	//标志是否正在上传照片
	private String imageServerPath;		//服务器图片返回的路径
	boolean	photoOne;
	boolean photoTwo;
	boolean photoThree;
	boolean photoFour;
	boolean photoSix;
	boolean success;
	private int imageFlag = 0;
	public ConfirmOneSetActivity(){
		uploading = false;

		photoOne = false;
		photoTwo = false;
		photoThree = false;
		photoFour = false;
		photoSix = false;
		success = false;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(1);
		photoFlag = 0;
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// While an upload is running, every button only shows this toast.
		if(true == uploading){
			Toast.makeText(this, "正在上传！", 0).show();
		}
		else {
			switch(v.getId()){
			case R.id.btn_province:
				createDialog(1);
				break;
			case R.id.btn_city:
				// The city and county pickers open only while isCity/isCounty is true.
				if(isCity) {
					createDialog(2);
				}
				break;
			case R.id.btn_county:
				if(isCounty) {
					createDialog(3);
				}
				break;
			case R.id.iv_id_a:
				showPopupWindow();
				// Records which image view opened the popup. The popup's click handler reads this
				// to choose the request code.
				whichclick = 1;
				break;
				
			case R.id.iv_id_b:
				showPopupWindow();
				whichclick = 2;
				break;
				
			case R.id.iv_scsfz:
				showPopupWindow();
				whichclick = 3;
				break;
					
			case R.id.iv_bank_card:
				showPopupWindow();
				whichclick = 4;
				break;
			case R.id.bt_submit_info:
				// photoThree is not part of the check. Submit needs front ID, back ID, handheld ID
				// and bank card photos (flags One, Two, Four, Six).
				if(photoOne == true && photoTwo == true && photoFour == true && photoSix == true) {
					if(editId.getText().toString().length() != 0 && editBankCard.getText().toString().length() != 0 
							&& editName.getText().toString().length() != 0 && edSnNum.getText().toString().length() != 0) {
						// Only the length of the ID number is checked: it must be exactly 18
						// characters. Its content is not validated.
						if(editId.getText().toString().length() == 18) {
							UnsPayWaitingDialog.getDlg(this, updateUserInfoListener).Show(R.layout.fullscreen_loading_indicator,
									R.style.help_dialog, false, 0, 0, 0);
						} else {
							Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_LONG).show();
						}
						
					} else {
						Toast.makeText(this, "请输入身份证号,姓名 ,银行卡号,设备SN号", 0).show();
					}
					
				} else {
					Toast.makeText(this, "请拍摄身份证正反面,手持身份证,银行卡正面照片", 0).show();
				}
				break;
			}
		}
	}
	private static Uri getOutputMediaFileUri(int type){
		return Uri.fromFile(getOutputMediaFile(type));
	}
	/** type 1 is an image file, type 2 is a video file */
	private static File getOutputMediaFile(int type){
		File mediaStorageDir = null;
		try {
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "MyCameraApp");	
			Log.d("HelloCamera", "@@@@Successfully created mediaStorageDir: " + mediaStorageDir);
			// file1 to file4 all receive the folder itself, not an image file.
			file1 = mediaStorageDir;
			
			file2 = mediaStorageDir;
			
			file3 = mediaStorageDir;
			
			file4 = mediaStorageDir;
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("HelloCamera", "@@@@Error in Creating mediaStorageDir: " + mediaStorageDir);
		}
		
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				Log.d("HelloCamera", "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = null;
		if (type == 1){
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_"+ timeStamp + ".jpg");
			
			
			System.out.println("@@@@mediaFile is " + mediaFile.toString());
		} else if(type == 2) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_"+ timeStamp + ".mp4");
		} else {
			return null;
		}
		return mediaFile;
	}
	
	
	/** Uploads the captured photo; returns 4096 on success, 8192 on a rejected upload, 1 on error */
	private int		uploadPhoto(final Bitmap bmp) {
		int		ret = 8192;
		
		if(null != bmp) {
			uploading = true;
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, File> files = new HashMap<String, File>();
			File file = new File(fileUri.getPath());
			files.put("IMAGE1", file);
			System.out.println("@@@@file1 path is " + mImagepath1);
			try {
				UploadUtil myUpload = new UploadUtil(ConfirmOneSetActivity.this,
						CommonDefine.UPDATE_MER_PHOTO, params, files);
				System.out.println("@@@@ myUpload.upload()");
				Map<String,	String> returnValue = myUpload.upload();
				if(null != returnValue 
						&& !TextUtils.isEmpty(returnValue.get("state")) && returnValue.get("state").equals("1")){
					/** get server path! */
					imageServerPath = returnValue.get("path");
					ret = 4096;		
				}
			} catch(Exception err) {
				System.out.println("up img err" + err.toString());
				uploading = false;
				success = false;
				ret = 1;
			}
		}
		else{
			ret = 1;
		}
		return ret;
	
	}
	
	int photoFlag = 0;
	private Bitmap myBitmap = null;
	/** Handles the camera results */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);		
		Log.d("HelloCamera", "@@@@onActivityResult: requestCode: " + requestCode 
				+ ", resultCode: " + resultCode + ", data: " + data);


		Log.d("HelloCamera", "CAPTURE_IMAGE");
		System.out.println("@@@result code is" + resultCode);
		
			
			if (RESULT_OK == resultCode) {
				System.out.println("@@@@RESULT_OK");
				// When the camera returns a thumbnail in the "data" extra, it is only shown in
				// ivIdA. No photoX flag is set, so that capture does not count toward the submit
				// check.
				if (null != data) {															
					Log.d("HelloCamera", "@@@@data is NOT null, file on default position.");
					/** get bitmap from data */
					System.out.println("@@@@Image saved to:\n" + data.getData());
					if(data.hasExtra("data")){
						Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
						ivIdA.setImageBitmap(bitmap);
				
					}
				} else {	
					/** get bitmap from fileUri */
					int scaleW = ivIdA.getWidth();
					int scaleH = ivIdA.getHeight();						

					BitmapFactory.Options 	bmpFactoryOptions = new BitmapFactory.Options();
					// The first decode reads only the photo's width and height without allocating
					// pixels. The second decode, after this flag is cleared, loads the shrunken
					// bitmap.
					bmpFactoryOptions.inJustDecodeBounds = true;
					
					System.out.println("@@@@fileUri.getPath() is " + fileUri.getPath());
					BitmapFactory.decodeFile(fileUri.getPath(), bmpFactoryOptions);
					int imageW = bmpFactoryOptions.outWidth;
					int imageH = bmpFactoryOptions.outHeight;						
					// Integer division picks the largest whole shrink factor that still covers the
					// view in both directions. For example, a 3000x2000 photo in a 500x400 view
					// gives min(6, 5) = 5.
					int scaleFactor = Math.min(imageW/scaleW, imageH/scaleH);

					bmpFactoryOptions.inJustDecodeBounds = false;
					bmpFactoryOptions.inSampleSize = scaleFactor;
					bmpFactoryOptions.inPurgeable = true;
					myBitmap = BitmapFactory.decodeFile(fileUri.getPath(), bmpFactoryOptions);
					// Request codes come from the popup's whichclick mapping. Each one shows its
					// view, sets the flag the submit button requires, records imageFlag and opens
					// the confirm dialog. The popup never launches 4099 or 4101.
					if(requestCode == 4097){
						photoOne = true;
						imageFlag = 1;
						ivIdA.setImageBitmap(myBitmap);
						UnsPayWaitingDialog.getDlg(this, confirmListener).Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
						
					} else if(requestCode == 4098){
						photoTwo = true;
						imageFlag = 2;
						
						ivIdB.setImageBitmap(myBitmap);
						UnsPayWaitingDialog.getDlg(this, confirmListener).Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
						
					} else if(requestCode == 4099){
						// nothing to do for this request
					} else if(requestCode == 4100){
						photoFour = true;
						imageFlag = 4;
						ivScsfz.setImageBitmap(myBitmap);
						UnsPayWaitingDialog.getDlg(this, confirmListener).Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
						
					} else if(requestCode == 4101){
						// nothing to do for this request
						
					} else if(requestCode == 4102){
						photoSix = true;
						imageFlag = 6;
						ivBankCard.setImageBitmap(myBitmap);
						UnsPayWaitingDialog.getDlg(this, confirmListener).Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
						
					} else if(photoFlag == 2){
						photoThree = true;
						
					} else if(photoFlag == 3){
						photoFour = true;
						
					}
					

				}
			}
	
			
		// Request code 200 is only logged. No image handling happens for it.
		if(requestCode == 200) {
			
			
			Log.d("HelloCamera", "CAPTURE_VIDEO");
		}
	}
	
	
	PopupWindow	pop;
	View	view;
	private void	initPopupWindow(){
		view = getLayoutInflater().inflate(R.layout.popup_window, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);   
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager.LayoutParams	lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				pop.dismiss();
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				fileUri = getOutputMediaFileUri(1);
				photoFlag = 0;
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				// Maps the tapped view to a request code: 1 front ID 4097, 2 back ID 4098, 3
				// handheld ID 4100, 4 bank card 4102. Only the first two keep their path in
				// mImagepath1/mImagepath2. whichclick is reset to 0 so a later popup tap without a
				// new image-view tap launches nothing.
				switch(whichclick) {
				case 1:
					whichclick = 0;
					mImagepath1 = fileUri.getPath();
					startActivityForResult(intent1, 4097);
					break;
					
				case 2:
					whichclick = 0;
					mImagepath2= fileUri.getPath();
					startActivityForResult(intent1, 4098);
					break;
					
				case 3:
					whichclick = 0;
					startActivityForResult(intent1, 4100);
					break;
					
				case 4:
					whichclick = 0;
					startActivityForResult(intent1, 4102);
					break;
				}
			
			}
		});
		
	}
	
	public void showPopupWindow() {
		WindowManager.LayoutParams	lp = getWindow().getAttributes();
		// Dims the activity while the popup is shown. The popup's click handler sets alpha back to
		// 1 before it dismisses.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		pop.showAtLocation(findViewById(R.id.confirm_scrollview), Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	
	private String mImagepath1 = null;
	private String mImagepath2 = null;
	private boolean isCity = true;		//判断市是否有
	private boolean isCounty = true;		//判断县是否有
	int whichclick = 0;
	class ProvinceAdapter extends BaseAdapter{
		public List<ProvinceModel> adapter_list;
		public ProvinceAdapter(List<ProvinceModel> list)
		{
			adapter_list = list;
		}
		@Override
		public int getCount() {
			return this.adapter_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId carry no data. Selected entries must be read from adapter_list
			// by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(ConfirmOneSetActivity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			// Each entry is expected to hold at least three '|'-separated fields, and the third is
			// displayed. For example, "a|b|Name" shows "Name". With fewer fields this index
			// throws.
			tv.setText(this.adapter_list.get(position).getProvince().split("\\|")[2]);
			return tv;
		}	
	}
	/**
	 * 市适配器
	 * @ClassName: CityAdapter
	 */
	class CityAdapter extends BaseAdapter{
		public List<CityModel> adapter_list;
		public CityAdapter(List<CityModel> list)
		{
			adapter_list = list;
		}
		@Override
		public int getCount() {
			return this.adapter_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(ConfirmOneSetActivity.this);
			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(18);
			tv.setText(this.adapter_list.get(position).getCity().split("\\|")[2]);
			return tv;
		}	
	}
	/**
	 * 县适配器
	 * @ClassName: CountyAdapter
	 */
	class CountyAdapter extends BaseAdapter{
		public List<CountyModel> adapter_list;
		public CountyAdapter(List<CountyModel> list)
		{
			adapter_list = list;
		}
		@Override
		public int getCount() {
			return this.adapter_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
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
