/*
 * Builds the services screen and routes its tiles through one shared click listener. Most tiles
 * only show a coming-soon toast; the balance-query tile checks the user's state, merchant and
 * terminal ids in Consts, then either connects a Bluetooth card reader, whose result comes back as
 * a message to handler, or opens ConnectDeviceActivity straight away. When the Bluetooth
 * connection succeeds, handler compares the bound serial number with the one read from the device
 * and starts the same ConnectDeviceActivity request. The class also carries camera helpers that
 * build a timestamped output file and scale a captured photo to fit imageView in onActivityResult.
 */
package com.obvalia.mpos.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.CardMainActivity;
import com.obvalia.mpos.activity.ConnectDeviceActivity;
import com.obvalia.mpos.adapter.ProductAdapter;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.manage.SelectDeviceActivity;
import com.obvalia.mpos.util.Consts;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProductFragment extends Fragment{
	
	TextView textview_title;
	
    /**
     * onActivityResult matches on request codes 100 and 200; MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO
     * choose the file prefix and extension in getOutputMediaFile.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final String LOG_TAG = "HelloCamera";
    
    /**
     * Path decoded by onActivityResult when the camera returns without a result intent.
     */
    private Uri fileUri;
    
	/**
	 * Clickable tiles; every one of them is wired to myListener, which tells them apart by view
	 * id.
	 */
	View drsk, zjlc, balanceQuery, consumeCancel, phone, creditCard, other;
	ListView listView;
	ProductAdapter adapter;
	private View main;
	private TextView serviceDateText;
	
	private String[] labels = {"余额查询", "消费撤销", "信用卡还款", "手机充值", "其他合作网站"};
	
	private ImageView imageView = null;
	private Button button1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		main = inflater.inflate(R.layout.service, null);
		initView();
		return main;
	}
	
	/**
	 * The lookups read main, so onCreateView must assign it before calling this method.
	 */
	private void initView(){
		textview_title = (TextView)main.findViewById(R.id.textview_title);
		textview_title.setText("服务");
		
		button1 = (Button)main.findViewById(R.id.button1);
		button1.setOnClickListener(myListener);

		drsk = (View)main.findViewById(R.id.drsk);
		drsk.setOnClickListener(myListener);
		
		zjlc = (View)main.findViewById(R.id.zjlc);
		zjlc.setOnClickListener(myListener);
		
		balanceQuery = (View)main.findViewById(R.id.yycx);
		balanceQuery.setOnClickListener(myListener);
		
		consumeCancel = (View) main.findViewById(R.id.xfcx);
		consumeCancel.setOnClickListener(myListener);
		
		phone = (View) main.findViewById(R.id.sjcz);
		phone.setOnClickListener(myListener);
	
		creditCard = (View) main.findViewById(R.id.xykhk);
		creditCard.setOnClickListener(myListener);
		
		other = (View) main.findViewById(R.id.other);
		other.setOnClickListener(myListener);
		
		serviceDateText = (TextView)main.findViewById(R.id.service_date);
		// Calendar.MONTH is zero-based, so 1 is added; a one-digit month or day such as 3 is
		// padded to 03, so the label always has two digits on each side of 月.
		Calendar date = Calendar.getInstance();
		String dateString1 = (date.get(Calendar.MONTH) + 1) + "";
		String dateString2 = date.get(Calendar.DAY_OF_MONTH) + "";
		if((date.get(Calendar.MONTH) + 1) < 10){
			dateString1 = "0" + (date.get(Calendar.MONTH) + 1);
		}
		if(date.get(Calendar.DAY_OF_MONTH) < 10){
			dateString2 = "0" + date.get(Calendar.DAY_OF_MONTH);
		}
		
		
		String dateString = dateString1 + "月" + dateString2 +"日";
		serviceDateText.setText(dateString);
		
	}
	
	/** Create a file Uri for saving an image or video */
    private static Uri getOutputMediaFileUri(int type){
          // Wraps whatever getOutputMediaFile returns, including its null results for an unknown
          // type or a folder that cannot be made.
          return Uri.fromFile(getOutputMediaFile(type));
    }
    
    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type){
    	File mediaStorageDir = null;        
    	try {
	      // A MyCameraApp folder under the shared public Pictures directory, so saved files are
	      // visible to other apps.
	      mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	                Environment.DIRECTORY_PICTURES), "MyCameraApp");
	      
	      Log.d(LOG_TAG, "@@@@Successfully created mediaStorageDir: " + mediaStorageDir);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	Log.d(LOG_TAG, "@@@@Error in Creating mediaStorageDir: " + mediaStorageDir);
	    }
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // mkdirs returns false when the folder cannot be created; the method then gives up
            // with null rather than returning a path that cannot be written.
            if (! mediaStorageDir.mkdirs()){
                Log.d(LOG_TAG, "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "VID_"+ timeStamp + ".mp4");
        } else {
            // Any type other than the two MEDIA_TYPE constants yields null.
            return null;
        }
        return mediaFile;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
          super.onActivityResult(requestCode, resultCode, data);
          Log.d(LOG_TAG, "onActivityResult: requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
          // Only request 100 is processed; 200 only logs, and any other code, such as the 1000 and
          // 1002 that myListener starts, passes through with just the first log line.
          if (CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
                Log.d(LOG_TAG, "CAPTURE_IMAGE");
                
                System.out.println("@@@result code is" + resultCode);
                
                if (resultCode == android.app.Activity.RESULT_OK) {
                      Log.d(LOG_TAG, "RESULT_OK");
                      // With a result intent, the small preview bitmap comes from its data extra;
                      // without one, the full image is read from fileUri below.
                      if(data != null){
                    	  Log.d(LOG_TAG, "@@@@data is NOT null, file on default position.");
                    	  System.out.println("@@@@Image saved to:\n" +
                       data.getData());//获取图片uri
                    	  
                    	  if (data.hasExtra("data")) { 
                    		  Bitmap thumbnail = data.getParcelableExtra("data");
                    		  
                    		  imageView.setImageBitmap(thumbnail);
                    		 
                    	  }
                    		  
                      }else{
                    	  Log.d(LOG_TAG, "data IS null, file saved on target position.");
                      
                          // Get the dimensions of the View
                          int targetW = imageView.getWidth();
                          int targetH = imageView.getHeight();
                          // Get the dimensions of the saved image
                          BitmapFactory.Options factoryOptions = new  BitmapFactory.Options();
                          // The first decode reads only the width and height into the options and
                          // allocates no pixels, so the image size can be known before loading it.
                          factoryOptions.inJustDecodeBounds = true;
                          BitmapFactory.decodeFile(fileUri.getPath(), factoryOptions);
                          int photoW = factoryOptions.outWidth;
                          int photoH = factoryOptions.outHeight;
                          // Determine how much to scale down the image
                          int scaleFactor = Math.min(photoW/targetW, photoH/targetH);
                          // Decode the image file into a Bitmap sized to fill the view
                          factoryOptions.inJustDecodeBounds = false;
                          // For a 3264x2448 photo and an 816x612 view, the ratios are 4 and 4, so
                          // the decoder keeps every fourth pixel on each axis; taking the smaller
                          // ratio keeps the bitmap at least as large as the view on both axes.
                          factoryOptions.inSampleSize = scaleFactor;
                          factoryOptions.inPurgeable = true;
                          Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), factoryOptions);
                          
                          imageView.setImageBitmap(bitmap);
                      }                            
                }
          }
          if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
                Log.d(LOG_TAG, "CAPTURE_VIDEO");
          }
    }

    
                      
                      
	/**
	 * One listener serves every tile, and the switch on the clicked view's id picks the action;
	 * ids with no case do nothing.
	 */
	View.OnClickListener myListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.drsk:
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.zjlc:
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.yycx:
				// Reads the test preference file; a missing name or address comes back as an empty
				// string, because that is the default passed in.
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE); //test为文件名
 
				String name = sharedPreferences.getString("name","");
				String address = sharedPreferences.getString("address","");
				System.out.println("@@@@ name is "+name);
				System.out.println("@@@@ address is "+address);
				  
				  // State 3 blocks trading before any further check; the break leaves the switch
				  // with only a toast shown.
				  if(Consts.state.equals("3")){    				
					  Toast.makeText(getActivity(), "用户审核尚未通过，暂不能交易", Toast.LENGTH_LONG).show();
					  break;
				  }
				  // Both the merchant id and the terminal id must be non-empty; a null or empty
				  // value stops here with a long toast.
				  if(Consts.merId == null || Consts.merId.length() == 0
						 || Consts.temId == null || Consts.temId.length() == 0
						  ){
						Toast.makeText(getActivity(), "请进行用户进件操作。如果已经成功进行用户进件，那么系统正在审核，请稍后重试或者联系客服。", Toast.LENGTH_LONG).show();
					  break; 
				  }
				  
				// For either of these two device types, the reader is reached over Bluetooth, and
				// this branch always breaks before the preference check below.
				if(Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")){
					  // With no stored Bluetooth address, the user is sent to device selection
					  // instead of starting a connection.
					  if(Consts.bluetoothAddress == null || Consts.bluetoothAddress.length() == 0){
						  Intent intent = new Intent();
						  intent.setClass(getActivity(), SelectDeviceActivity.class);
						  startActivity(intent);
						  Toast.makeText(getActivity(), "请先连接蓝牙设备", Toast.LENGTH_SHORT).show();
						  break;
					  }
					  
					  // The listener is kept in a field and given the same handler as
					  // initListener, so the connection outcome comes back through
					  // handler.handleMessage rather than to this click.
					  listener = new MyPosListener(getActivity(), handler);
					  Consts.pos.initListener(handler, listener);//序列号位连接后获取 	       
				        Consts.pos.connectBT(Consts.bluetoothAddress);
				        break;
					  }

				// Other device types need both stored preference values; an empty one sends the
				// user to device selection.
				if(address ==null || name == null ||
						address.length() == 0 || name.length() == 0){
					Intent intent = new Intent();
					  intent.setClass(getActivity(), SelectDeviceActivity.class);
					  startActivity(intent);
					  Toast.makeText(getActivity(), "请先连接蓝牙设备", Toast.LENGTH_SHORT).show();
					  break;
				}
				
				// The extras carry the screen title, flag 7 and the device mode; handler builds
				// the same bundle, so ConnectDeviceActivity receives identical extras on both
				// paths.
				Intent i = new Intent();
				Bundle bun = new Bundle();
				bun.putString("tv_title", "查询余额");
				Log.i("", "+++++++++++Bundle");
				bun.putString("flag", "7");
				bun.putString("device_mode", Consts.device_mode);
				i.putExtras(bun);
				i.setClass(getActivity(), ConnectDeviceActivity.class);
				startActivityForResult(i, 1000);				
				break;
			case R.id.xfcx:
				  // Consumption cancellation checks only the state value, not the merchant and
				  // terminal ids, before opening CardMainActivity.
				  if(Consts.state.equals("3")){    				
					  Toast.makeText(getActivity(), "用户审核尚未通过，暂不能交易", Toast.LENGTH_LONG).show();
					  break;
				  }
				  Intent intent = new Intent(getActivity(), CardMainActivity.class);
				  startActivityForResult(intent, 1002);
				break;
			case R.id.sjcz:
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.other:
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case R.id.xykhk:
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			
		}
	};
/**
 * Holds the latest connection listener so that it stays referenced after the click that created it
 * returns.
 */
private MyPosListener listener;
	    // Handles the Bluetooth connection result: 1001 failed, 1002 connected
	    public final Handler handler = new Handler(){
	    	// The no-argument Handler binds to the looper of the thread that creates the fragment,
	    	// normally the main thread, so this method can show toasts and start activities.
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		// A result that comes after the fragment left its activity has no screen to go to.
	    		if(getActivity() == null){
	    			return;
	    		}
	    		if(msg.what == Consts.DEVICE_CONNECT_FAIL_MSG){
	    			System.out.println("@@@@ in Homepagefragment, msg = 1001, 连接失败");
	    			Toast.makeText(getActivity(), "请先连接蓝牙设备！", Toast.LENGTH_SHORT).show();
	    			Intent intent = new Intent();
					// CLEAR_TOP makes an existing device-selection screen in the task come to the
					// front and closes any activities above it, instead of stacking a second copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(getActivity(),
							SelectDeviceActivity.class);
					startActivity(intent);
	    		}else if(msg.what == Consts.DEVICE_CONNECT_SUCCESS_MSG){
	    			System.out.println("@@@@ in Homepagefragment, msg = 1002, 连接成功");
	    				// The serial number read from the device must equal the bound one; on a
	    				// mismatch only a toast is shown and no transaction screen opens.
	    				if(!Consts.sn.equals(Consts.snFromDevice)){
	    				Toast.makeText(getActivity(), "绑定的设备SN号与设备SN不一致，交易拒绝", Toast.LENGTH_SHORT).show();
	    				System.out.println("@@@@COnsts.sn is " + Consts.sn + "Consts.snFromDevice is " + Consts.snFromDevice);
	    				}else{
	    				Intent i = new Intent();
	    				Bundle bun = new Bundle();
	    				bun.putString("tv_title", "查询余额");
	    				bun.putString("flag", "7");
	    				bun.putString("device_mode", Consts.device_mode);
	    				i.putExtras(bun);
	    				i.setClass(getActivity(), ConnectDeviceActivity.class);
	    				// Request code 1000 matches the direct path in myListener.
	    				startActivityForResult(i, 1000);	
	    				}
	    		}

	    	}
	    };
	    
	    
}
