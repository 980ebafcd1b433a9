/*
 * Collects photos for a user whose details (name, phone, ID number, bank card, location, date)
 * arrive as intent extras, and uploads the main photo. Each of four image buttons launches the
 * camera with a new timestamped output file, records that path, and sets photoFlag to mark which
 * button it is. onActivityResult then decodes the saved file at reduced size and shows it on that
 * button. Only a photo from the main button (photoFlag 0) opens a waiting dialog whose background
 * task runs uploadPhoto. The confirm button instead runs a separate HTTP request with fixed field
 * values.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.connector.UploadUtil;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

public class ConfirmActivity extends Activity{
		
	//variables for name, telephone , id
	private String name,phone,personId,bankCard,latitude,longitude,date;
	
	//take photo's button *
	private ImageButton photoImageButton,photoImageBtIdA,photoImageBtIdB,photoImageBtBankA;
	//confirm button 
	private Button btnConfirm;
	//to capture the data 
	private Uri 	fileUri ;
	/**
	 * Capture target paths, one per button: mImagepath1 for the main button, 2 to 4 for id_a, id_b
	 * and bank_a. Each is set when the camera is launched, before any photo exists, and
	 * uploadPhoto reads only mImagepath1.
	 */
	private  String mImagepath1 =null,mImagepath2=null,mImagepath3=null,mImagepath4=null;
	
	/**
	 * getOutputMediaFile assigns the storage directory itself, not a photo file, to all four of
	 * these static fields.
	 */
	private static File file1 = null,file2 = null,file3 = null,file4 = null;
	
	private static final String LOG_TAG = "HelloCamera";
    /**
     * Both the main button and the three other buttons launch with request code 100, so
     * onActivityResult tells the slots apart by photoFlag, not by request code.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * onActivityResult only logs a result that carries this code.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
	
    /**
     * Type argument to getOutputMediaFile: 1 gives an IMG_…jpg name, 2 gives a VID_…mp4 name.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    
    
	// photo area
	private boolean uploading;
	private String url = "http://203.0.113.10:8080/mpos/backFileUpload";
	boolean success = false;	
	/**
	 * Latest decoded photo from any of the four buttons. uploadPhoto only checks it for null; the
	 * bytes it sends come from the file at mImagepath1.
	 */
	private  Bitmap myBitmap = null;
	
	/**
	 * 0 is the main button, 1 is id_a, 2 is id_b and 3 is bank_a; it picks which button
	 * onActivityResult updates.
	 */
	int photoFlag = 0; // flag to indicate which photo button is pressed. 
	/**
	 * Each flag is set to true once onActivityResult has decoded a full-size photo for the
	 * matching slot.
	 */
	boolean photoOne = false ,photoTwo = false , photoThree = false , photoFour = false;
	
	Button btn_login;
	TextView textview_title;
	EditText ed_name,ed_pass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_photo);
		// With no extras, all detail fields stay null; the logging below also runs only when
		// extras are present.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle!= null) {
			name = mBundle.getString("name");
			phone = mBundle.getString("phone");
			personId = mBundle.getString("personId");
			bankCard = mBundle.getString("bankCard");
			
			latitude = mBundle.getString("latitude");
			longitude = mBundle.getString("longitude");
			date = mBundle.getString("date");
			
			// Name and phone are logged only as lengths, and the ID and card numbers are logged
			// only after passing through ISOUtil.getAcctNum.
			ISOUtil.log("@@@@@@@@@@@@name length is"+(name == null ? 0 : name.length()));
			ISOUtil.log("@@@@@@@@@@@@phone length========"+(phone == null ? 0 : phone.length()));
			ISOUtil.log("@@@@@@@@@@@@personId========"+ISOUtil.getAcctNum(personId));
			ISOUtil.log("@@@@@@@@@@@@@@bankCard========"+ISOUtil.getAcctNum(bankCard));
		}
		initView();
		
	}
	public void initView() {
		photoImageButton = (ImageButton) findViewById(R.id.image_btn);
		photoImageBtIdA = (ImageButton) findViewById(R.id.id_a);
		photoImageBtIdB = (ImageButton) findViewById(R.id.id_b);
		photoImageBtBankA = (ImageButton) findViewById(R.id.bank_a);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		
		photoImageBtIdA.setOnClickListener(btnOnClickListener);
		photoImageBtIdB.setOnClickListener(btnOnClickListener);
		photoImageBtBankA.setOnClickListener(btnOnClickListener);
		
		photoImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) { 
				
				// The main button is refused while uploadPhoto has set uploading, so a new capture
				// cannot replace mImagepath1 mid-upload.
				if(!uploading)
				{
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// start the image capture Intent  
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					if (fileUri == null) {
						Toast.makeText(ConfirmActivity.this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
						return;
					}
					// Set before launching so the result is routed to this button and triggers the
					// upload.
					photoFlag = 0;
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
					
					mImagepath1 = fileUri.getPath();
				}
				else 
				{
					Toast.makeText(ConfirmActivity.this, "正在上传！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});	
		
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UnsPayWaitingDialog.getDlg(ConfirmActivity.this, updateUserInfoListener)
				.Show(R.layout.fullscreen_loading_indicator, R.style.help_dialog, false, 0, 0, 0);
			}
		});
	}
	
	
	/**
	 * Shared by the id_a, id_b and bank_a buttons. Unlike the main button it does not check
	 * uploading. An id matching none of the three still launches the camera and keeps the previous
	 * photoFlag.
	 */
	View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			 
			 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name has one-second resolution, so two presses within the same second,
				// e.g. both at 20150911_095914, get the same target file.
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				if (fileUri == null) {
					Toast.makeText(ConfirmActivity.this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
					return;
				}
				
			 if(v.getId() == R.id.id_a)
			 {
				 System.out.println("@@@@ id a");
				 photoFlag = 1;
				 mImagepath2 = fileUri.getPath();
			 }
			 else if(v.getId() == R.id.id_b)
			 {
				 photoFlag = 2;
				 mImagepath3 = fileUri.getPath();
				 System.out.println("@@@@ id b");
			 }
			 else if(v.getId() == R.id.bank_a)
			 {
				 
				 System.out.println("@@@@ bank a");
				 photoFlag = 3;
				 mImagepath4 = fileUri.getPath();
			 }
			
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
			
		}
	};
	
	/**
	 * Run by the waiting dialog that opens after a main-button photo is decoded. The value
	 * returned by doInBackground is passed to OnComplete.
	 */
	private UnsPayOnProcessListener confirmListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			return uploadPhoto(myBitmap);
		}

		@Override
		public void OnComplete(int ret) {
			// 4096 is uploadPhoto's success code. Both 8192 (server did not answer state "1") and
			// 1 (no bitmap or an exception) show the failure toast.
			if (ret == 4096) {
				ISOUtil.showToast(ConfirmActivity.this, "身份认证成功！");
				ConfirmActivity.this.finish();
			} else {
				ISOUtil.showToast(ConfirmActivity.this, "身份认证失败！");
			}
		}
	};
	
	
	
	//after fill all information and scan the photo ,UPDATE DATABASE
	private UnsPayOnProcessListener updateUserInfoListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			// 请求应答
			HttpConnection hc= new HttpConnection();
			// The request fields are fixed values and do not use the name, phone, personId or
			// bankCard read from the extras.
			Map<String, String> map = new HashMap<String,String>();
			map.put("merchant.adminId", "25");
			map.put("merchant.idNum", "320123198676541425");
			map.put("merchant.idNumPicF", "upload\\image\\20150911\\20150911095914962.png");
			map.put("merchant.serialNum", "1234567890");
			try {
				
				// Mode 1 request to CommonDefine.UPDATE_INFO. HTTP and I/O exceptions are only
				// printed.
				Map<String, String> resultmap = hc.doHttpRequest(1,CommonDefine.UPDATE_INFO, map);
				String state = resultmap.get("state");
				state.endsWith("1");
			}catch (HttpResponseException e) {
				e.printStackTrace(); 
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The value is 0 whatever the response was, so OnComplete takes its failure branch.
			return 0;
		}

		@Override
		public void OnComplete(int ret) {
			if (ret == 4096) {
				ISOUtil.showToast(ConfirmActivity.this, "身份认证成功！");
				ConfirmActivity.this.finish();
			} else {
				ISOUtil.showToast(ConfirmActivity.this, "身份认证失败！");
			}
		}
	};
	/**
	 * Sends the file at mImagepath1 under the part name "IMAGE1" with no other parameters. It
	 * returns 4096 if the response state is "1", 8192 for any other reply, and 1 when bitmap is
	 * null or the upload throws.
	 */
	private int uploadPhoto(Bitmap bitmap) 
	{
		int ret = 1;
		if (null == bitmap) {
			ret = 1;
		} else {

			// Set for the length of the upload and cleared on both the normal and the exception
			// path, which reopens the main button.
			uploading = true;

			// 参数
			Map<String, Object> params = new HashMap<String, Object>();
			// 上传
			Map<String, File> files = new HashMap<String, File>();
			
			// This local variable hides the static file1 field of the same name.
			File file1 = new File(mImagepath1);
			files.put("IMAGE1", file1);
			
			System.out.println("@@@@file1 path is "+mImagepath1);
			try {
				UploadUtil myUpload = new UploadUtil(ConfirmActivity.this,url, params, files);
				Map<String, String> mp = myUpload.upload();
				uploading = false;
				if (null != mp) {
					String status = mp.get("state");
					// Trace: {"state":"1"} returns 4096. {"state":"0"}, a missing state or a null
					// map falls through to 8192.
					if (!TextUtils.isEmpty(status) && status.equals("1")) {
						ret = 4096;
						return ret;
					}
				}
				ret = 8192;
			} catch (Exception e) {
				System.out.println("up img err"+ e.toString());
				uploading = false;
				success = false;
				ret =  1;
			}
		}
		return ret;
	}
	
	 /** Create a file Uri for saving an image or video */
    private Uri getOutputMediaFileUri(int type){
        // Returns null when the storage directory cannot be created; both click handlers treat
        // that as an error toast and do not launch the camera.
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /** Create a File for saving an image or video */
    private File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

    	File mediaStorageDir = null;
    	try {
        
        	 // App-specific external pictures directory with a "MyCameraApp" subfolder.
        	 mediaStorageDir = new File(getExternalFilesDir(
           Environment.DIRECTORY_PICTURES), "MyCameraApp");
          Log.d(LOG_TAG, "@@@@Successfully created mediaStorageDir: " + mediaStorageDir);
          file1 = mediaStorageDir;
          file2 = mediaStorageDir;
          file3 = mediaStorageDir;
          file4 = mediaStorageDir;
		} catch (Exception e) {
	            e.printStackTrace();
	            Log.d(LOG_TAG, "@@@@Error in Creating mediaStorageDir: " + mediaStorageDir);
		}
        

        // Create a media file name
        File mediaFile = null;
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // A directory that mkdirs cannot create gives null here, which getOutputMediaFileUri
            // passes on as a null Uri.
            if (! mediaStorageDir.mkdirs()){
                Log.d(LOG_TAG, "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
                return null;
            }
        }
    	
        // Example name: IMG_20150911_095914.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
     
        // Any type other than 1 or 2 leaves mediaFile null.
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
            
            System.out.println("@@@@mediaFile is "+mediaFile.toString());
        }  
        else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
        } 
       
    	
        return mediaFile;
    }
    
    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       Log.d(LOG_TAG, "onActivityResult: requestCode: " +requestCode 
              + ", resultCode: " + resultCode 
              + ", data: " + data);

       if (CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode){

          Log.d(LOG_TAG, "CAPTURE_IMAGE");
          
          System.out.println("@@@result code is"+resultCode);
          // A cancelled capture changes nothing on screen, but the mImagepath field set at launch
          // still holds the path of a file that was never written.
          if (RESULT_OK == resultCode) {
        	  
        	  System.out.println("@@@@RESULT_OK");
                 // When data is present and the target file is missing, only a thumbnail came back
                 // in the "data" extra. It is shown on the button chosen by photoFlag but is not
                 // stored in myBitmap and starts no upload.
                 if (null != data && !new File(fileUri.getPath()).exists()){
                    Log.d(LOG_TAG, "@@@@data is NOT null, file on default position." );
                    System.out.println("@@@@Image saved to:\n" + data.getData());

                 if (data.hasExtra("data")) {
                	  	Bitmap thumbnail = data.getParcelableExtra("data");
                	  	(photoFlag == 1 ? photoImageBtIdA : photoFlag == 2 ? photoImageBtIdB : photoFlag == 3 ? photoImageBtBankA : photoImageButton).setImageBitmap(thumbnail);
                 		}
                    
                } else { 
                    Log.d(LOG_TAG, "@@@@file saved on target position." );
                    // Resize the full image to fit in out image view.
                    int width = photoImageButton.getWidth();
                    int height = photoImageButton.getHeight();

                    BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

                    // The first decode reads only the image dimensions, without allocating pixels.
                    factoryOptions.inJustDecodeBounds = true;
                    System.out.println("@@@@fileUri.getPath() is "+fileUri.getPath());
                    BitmapFactory.decodeFile(fileUri.getPath(), factoryOptions);

                    int imageWidth = factoryOptions.outWidth;
                    int imageHeight = factoryOptions.outHeight;

                    // Determine how much to scale down the image
                    int scaleFactor = Math.min(imageWidth/width, imageHeight/height);

                    // Decode the image file into a Bitmap sized to fill the view
                    factoryOptions.inJustDecodeBounds = false;
                    factoryOptions.inSampleSize = scaleFactor;
                    factoryOptions.inPurgeable = true;

                    Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),factoryOptions);
                    // Overwritten by every slot, so it holds whichever photo was decoded last.
                    this.myBitmap = bitmap;
                    // Only the main button's photo opens the upload dialog; the other three are
                    // just displayed.
                    if(photoFlag == 0)
                    {
                    	photoOne = true;
                    	photoImageButton.setImageBitmap(bitmap);
                    	UnsPayWaitingDialog.getDlg(this, confirmListener)
        				.Show(R.layout.fullscreen_loading_indicator, R.style.help_dialog, false, 0, 0, 0);
                    }
                    else if(photoFlag == 1)
                    {
                    	photoTwo = true;
                    	photoImageBtIdA.setImageBitmap(bitmap);
                    }
                    else if(photoFlag == 2)
                    {
                    	photoThree = true;
                    	photoImageBtIdB.setImageBitmap(bitmap); 
                    }
                    else if(photoFlag == 3)
                    {
                    	photoFour = true;
                    	photoImageBtBankA.setImageBitmap(bitmap);
                    }
                    
                }
          }
       }

       // Video results are only logged.
       if(requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE){
          Log.d(LOG_TAG, "CAPTURE_VIDEO");
       }
    }
	
}
