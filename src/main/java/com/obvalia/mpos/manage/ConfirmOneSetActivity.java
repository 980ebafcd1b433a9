/*
 * Drives the merchant activation form through state held in fields. At startup getInfo turns the
 * pipe-separated allInfo rows into a province, city and county tree; the three area dialogs walk
 * it through pPosition and cPosition and leave the chosen county code in areaCode. An image tap
 * stores whichclick and opens a popup, and a tap on the popup starts the camera with a request
 * code. onActivityResult decodes the photo into myBitmap, sets a photo flag and imageFlag, then
 * runs confirmListener, which uploads the file at fileUri and files the server path by imageFlag.
 * Submit checks those flags and the text fields, then updateUserInfoListener sends everything and
 * reports back through result.
 */
package com.obvalia.mpos.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.activity.SubmitPromptActivity;
import com.obvalia.mpos.area.CityModel;
import com.obvalia.mpos.area.CountyModel;
import com.obvalia.mpos.area.ProvinceModel;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.connector.UploadUtil;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

/**
 * Merchant activation screen. It collects identity and bank card details, ID photos and an area
 * picked through province, city and county dialogs, then submits them all in one request.
 * The activity is also its own View.OnClickListener, so one onClick(View) has to serve every view
 * it is registered on and tell them apart by the view passed in.
 */
public class ConfirmOneSetActivity extends Activity implements View.OnClickListener {

	/**
	 * Label for the Log.d calls in getOutputMediaFile and onActivityResult; it only tags log
	 * output and changes no behaviour.
	 */
	private static final String LOG_TAG = "HelloCamera";
	
    /**
     * Type codes for getOutputMediaFile: MEDIA_TYPE_IMAGE produces an IMG_ name ending in .jpg,
     * MEDIA_TYPE_VIDEO a VID_ name ending in .mp4, and any other value makes it return null. Both
     * click handlers in this class pass MEDIA_TYPE_IMAGE.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
	
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * onActivityResult compares requestCode with CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE after all
	 * photo handling; a match adds one log line and changes no state.
	 */
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;

	public static int ret;
	
	private static File file1 = null,file2 = null,file3 = null,file4 = null;
	
	/**
	 * Target file of the next camera capture. Both click handlers replace it with a new
	 * timestamped path; the popup handler gives it to the camera as EXTRA_OUTPUT, and
	 * onActivityResult and uploadPhoto later read the photo from its path. All three read this one
	 * field, so it has to hold the same path from the moment the camera starts until the upload
	 * has read the file.
	 */
	private Uri fileUri;
	private TextView tvTitle;
	private Button btnBack;
	private Button btnSubmit;
	private EditText editName,editId;
	/**
	 * ivIdA maps to request code 4097 and ivIdB to 4098 through whichclick values 1 and 2. The
	 * width and height of ivIdA also set the decode scale for every photo in onActivityResult,
	 * whichever view will show it.
	 */
	private ImageView ivIdA,ivIdB;
	/**
	 * ivScsfz maps to request code 4100 and ivBankCard to 4102 through whichclick values 3 and 4;
	 * their photos end up in imageFourServerPath and imageSixServerPath.
	 */
	private ImageView ivScsfz,ivBankCard;
	/**
	 * Each button shows the name field of the current selection, and its click opens createDialog
	 * with type 1, 2 or 3. City and county clicks are gated by isCity and isCounty.
	 */
	private Button btn_province,btn_city,btn_county;
	private EditText edSnNum,editPersonId,editBankCard;
	private double latitude = 0.0,longitude = 0.0;
	/**
	 * Blocks all of onClick while true. uploadPhoto sets it when it starts a request;
	 * confirmListener.OnComplete clears it for any result, and the catch in uploadPhoto clears it
	 * when the upload throws.
	 */
	private boolean uploading = false;
	private String mImagepath1=null,mImagepath2=null,mImagepath3=null,mImagepath4=null;
	int photoFlag = 0;
	/**
	 * Latest decoded photo, set by onActivityResult and handed by confirmListener to uploadPhoto.
	 * There it serves only as a null test; the bytes sent come from the file at fileUri, not from
	 * this scaled copy.
	 */
	private Bitmap myBitmap = null;
	/**
	 * Submit requires photoOne, photoTwo, photoFour and photoSix, which requests 4097, 4098, 4100
	 * and 4102 set. Each turns true as soon as its photo is decoded, before the upload result is
	 * known, and after the constructor no method here sets any of them back to false.
	 */
	boolean photoOne = false,photoTwo = false,photoThree = false,photoFour = false,photoFive = false,photoSix = false;
	boolean success = false;
	/**
	 * Tells confirmListener.OnComplete which path slot receives imageServerPath. onActivityResult
	 * writes 1, 2, 4 or 6 just before starting an upload; while it still holds its start value 0,
	 * a successful upload is copied into no slot.
	 */
	private int imageFlag = 0;
	/**
	 * imageServerPath is a staging slot: uploadPhoto fills it on success and OnComplete copies it
	 * into the numbered slot. In the submit map Four becomes merchant.organizationCftPic and Six
	 * merchant.cardNumPic, while Three and Five are added only when non-empty.
	 */
	private String imageServerPath,imageThreeServerPath,imageFourServerPath,imageFiveServerPath,imageSixServerPath;
	/**
	 * One becomes merchant.idNumPicF and Two merchant.idNumPicB in the submit map. Each stays null
	 * until an upload started from request 4097 or 4098 succeeds.
	 */
	private String imageOneServerPath = null;
	private String imageTwoServerPath = null;
	private String name,personId,phone,bankCard;
	/**
	 * The default "8580" appears in allInfo as the first field of a level-2 entry whose parent is
	 * 630, and also as the first field of level-3 entries whose parent is 8580. Matching this
	 * value on the first field alone therefore finds several entries. The level field is needed to
	 * pick one.
	 * Sent as merchant.area_code. It keeps this initial value until a dialog selection reaches a
	 * county, because initData never assigns it.
	 */
	String areaCode = "8580";
	private int requestCode;
	
	/**
	 * Tree that getInfo builds: each ProvinceModel holds a list of CityModel and each city a list
	 * of CountyModel. Every model stores its whole allInfo row as one string, so each lookup
	 * splits it again on the pipe: field 0 is the code, field 2 the name shown in buttons and
	 * lists.
	 */
	private List<ProvinceModel> provinceList;
	/**
	 * Index of the selected province in provinceList and of the selected city within that
	 * province's city list. The city and county dialogs read them to pick which list to show, so
	 * both have to stay inside the current lists; initData starts them at 0.
	 */
	private int pPosition,cPosition;
	/**
	 * Gates for the city and county buttons in onClick. A province with no cities clears both, and
	 * a city with no counties clears isCounty, so no dialog is opened on an empty list and no
	 * stale cPosition is used.
	 */
	private boolean isCity = true,isCounty = true;

	/**
	 * Package-private, so other classes in com.obvalia.mpos.manage can reach it directly. It is null
	 * until created.
	 */
	PopupWindow pop;
	/**
	 * Root of the inflated popup layout; initPopupWindow gives it the click listener that starts
	 * the camera, so a tap anywhere inside the popup triggers the capture.
	 */
	View view;

	public byte[] writeDesKey;
	public byte[] writeDesKeyChk;
	public byte[] writeMacKey;
	public byte[] writeMacKeyChk;
	public byte[] writePinKey;
	public byte[] writePinKeyChk;

	/**
	 * This holds 9999 ints, all 0 at first. That is 9999 × 4 = 39,996 bytes per activity instance,
	 * allocated each time the activity is constructed. Valid indexes run from 0 to 9998. The
	 * largest numeric first field in allInfo is 9930, so any numeric code from that table fits as
	 * an index. Because a fresh slot holds 0, a stored 0 cannot be told apart from an empty slot.
	 * Maps a city code to its province code so that county rows can find their province. City
	 * codes must lie in 0..9998, or the store throws ArrayIndexOutOfBoundsException.
	 */
	int[] provinceOfCity = new int[9999];

	/**
	 * Which image view opened the popup: 1 to 4 for ivIdA, ivIdB, ivScsfz and ivBankCard. The
	 * popup handler turns it into request code 4097, 4098, 4100 or 4102 and sets it back to 0;
	 * with 0 a tap on the popup starts no camera.
	 */
	int whichclick = 0;
	byte a = 9;
	public byte mainIndex = 0;

	/**
	 * Carries the server state from doInBackground to OnComplete. It is reset to 0 before each
	 * request, so exceptions and unknown states show as a failed submission; a missing login id
	 * leaves it unchanged.
	 */
	private int result = 0;
	/**
	 * Area table parsed by getInfo. Each entry reads code|parent|name|level: level 1 rows are
	 * provinces whose parent is 0, level 2 rows are cities whose parent is a province code, and
	 * level 3 rows are counties whose parent is a city code. The name is shown as stored. Codes
	 * repeat: many counties carry their city's code and several share one code, and three level-3
	 * rows have a single space as code. The table lists every province first, then the cities,
	 * then the counties, which getInfo depends on.
	 */
	String[] allInfo = new String[]{"630|0|\u9752\u6d77\u7701|1", "540|0|\u897f\u85cf\u81ea\u6cbb\u533a|1",
            "330|0|\u6d59\u6c5f\u7701|1", "140|0|\u5c71\u897f\u7701|1", "310|0|\u4e0a\u6d77\u5e02|1",
            "710|0|\u53f0\u6e7e\u7701|1", "640|0|\u5b81\u590f\u81ea\u6cbb\u533a|1", "530|0|\u4e91\u5357\u7701|1",
            "370|0|\u5c71\u4e1c\u7701|1", "320|0|\u6c5f\u82cf\u7701|1", "520|0|\u8d35\u5dde\u7701|1",
            "500|0|\u91cd\u5e86\u5e02|1", "450|0|\u5e7f\u897f\u7701|1", "340|0|\u5b89\u5fbd\u7701|1",
            "130|0|\u6cb3\u5317\u7701|1", "460|0|\u6d77\u5357\u7701|1", "360|0|\u6c5f\u897f\u7701|1",
            "810|0|\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a|1", "820|0|\u6fb3\u95e8\u7279\u522b\u884c\u653f\u533a|1",
            "440|0|\u5e7f\u4e1c\u7701|1", "420|0|\u6e56\u5317\u7701|1", "410|0|\u6cb3\u5357\u7701|1",
            "650|0|\u65b0\u7586\u81ea\u6cbb\u533a|1", "610|0|\u9655\u897f\u7701|1", "350|0|\u798f\u5efa\u7701|1",
            "230|0|\u9ed1\u9f99\u6c5f\u7701|1", "220|0|\u5409\u6797\u7701|1",
            "150|0|\u5185\u8499\u53e4\u81ea\u6cbb\u533a|1", "120|0|\u5929\u6d25\u5e02|1", "620|0|\u7518\u8083\u7701|1",
            "510|0|\u56db\u5ddd\u7701|1", "430|0|\u6e56\u5357\u7701|1", "210|0|\u8fbd\u5b81\u7701|1",
            "110|0|\u5317\u4eac\u5e02|1", "8850|650|\u660c\u5409\u56de\u65cf\u81ea\u6cbb\u5dde|2",
            "9040|650|\u963f\u62c9\u5c14\u5e02|2", "9050|650|\u56fe\u6728\u8212\u514b\u5e02|2",
            "8810|650|\u4e4c\u9c81\u6728\u9f50\u5e02|2", "8580|630|\u7389\u6811\u85cf\u65cf\u81ea\u6cbb\u5dde|2",
            "8520|630|\u6d77\u4e1c\u5730\u533a|2", "8710|640|\u94f6\u5ddd\u5e02|2", "8730|640|\u5434\u5fe0\u5e02|2",
            "8340|620|\u5e86\u9633\u5e02|2", "8280|620|\u6b66\u5a01\u5e02|2", "8230|620|\u91d1\u660c\u5e02|2",
            "7430|530|\u7ea2\u6cb3\u54c8\u5c3c\u65cf\u5f5d\u65cf\u81ea\u6cbb\u5dde|2", "7360|530|\u66f2\u9756\u5e02|2",
            "7150|520|\u9ed4\u5357\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|2", "6740|510|\u5e7f\u5b89\u5e02|2",
            "7410|530|\u7389\u6eaa\u5e02|2", "6431|460|\u510b\u5dde\u5e02|2", "6260|450|\u767e\u8272\u5e02|2",
            "5970|440|\u6c55\u5c3e\u5e02|2", "6050|440|\u4e91\u6d6e\u5e02|2", "5860|440|\u6c55\u5934\u5e02|2",
            "5650|430|\u6c38\u5dde\u5e02|2", "5370|420|\u8346\u5dde\u5e02|2", "5610|430|\u76ca\u9633\u5e02|2",
            "5320|420|\u8346\u95e8\u5e02|2", "5110|410|\u9a7b\u9a6c\u5e97\u5e02|2", "5530|430|\u6e58\u6f6d\u5e02|2",
            "4230|360|\u840d\u4e61\u5e02|2", "4010|350|\u5357\u5e73\u5e02|2", "3760|340|\u516d\u5b89\u5e02|2",
            "3360|330|\u6e56\u5dde\u5e02|2", "2790|230|\u5927\u5174\u5b89\u5cad\u5730\u533a|2",
            "2660|230|\u9e21\u897f\u5e02|2", "1770|140|\u4e34\u6c7e\u5e02|2", "1270|130|\u90af\u90f8\u5e02|2",
            "1310|130|\u90a2\u53f0\u5e02|2", "8960|650|\u548c\u7530\u5730\u533a|2",
            "9930|820|\u6fb3\u95e8\u7279\u522b\u884c\u653f\u533a|2", "8910|650|\u963f\u514b\u82cf\u5730\u533a|2",
            "8550|630|\u9ec4\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde|2", "8210|620|\u5170\u5dde\u5e02|2",
            "8870|650|\u535a\u5c14\u5854\u62c9\u8499\u53e4\u81ea\u6cbb\u5dde|2",
            "7570|530|\u8fea\u5e86\u85cf\u65cf\u81ea\u6cbb\u5dde|2", "7700|540|\u62c9\u8428\u5e02|2",
            "7740|540|\u5c71\u5357\u5730\u533a|2", "7560|530|\u6012\u6c5f\u5088\u50f3\u65cf\u81ea\u6cbb\u5dde|2",
            "7810|540|\u963f\u91cc\u5730\u533a|2", "7010|520|\u8d35\u9633\u5e02|2", "7470|530|\u666e\u6d31\u5e02|2",
            "7340|530|\u662d\u901a\u5e02|2", "6770|510|\u96c5\u5b89\u5e02|2", "6590|510|\u7ef5\u9633\u5e02|2",
            "6436|460|\u9675\u6c34\u9ece\u65cf\u81ea\u6cbb\u53bf|2", "6439|460|\u897f\u6c99\u7fa4\u5c9b|2",
            "6441|460|\u5357\u6c99\u7fa4\u5c9b|2", "6426|460|\u5b9a\u5b89\u53bf|2", "6610|510|\u5e7f\u5143\u5e02|2",
            "6620|510|\u9042\u5b81\u5e02|2", "6250|450|\u8d35\u6e2f\u5e02|2",
            "5410|420|\u6069\u65bd\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|2", "5920|440|\u8302\u540d\u5e02|2",
            "5630|430|\u90f4\u5dde\u5e02|2", "5540|430|\u8861\u9633\u5e02|2", "5520|430|\u682a\u6d32\u5e02|2",
            "5040|410|\u6f2f\u6cb3\u5e02|2", "5060|410|\u5546\u4e18\u5e02|2", "5392|420|\u6f5c\u6c5f\u5e02|2",
            "4610|370|\u6d4e\u5b81\u5e02|2", "4630|370|\u6cf0\u5b89\u5e02|2", "3310|330|\u676d\u5dde\u5e02|2",
            "3370|330|\u7ecd\u5174\u5e02|2", "3080|320|\u6dee\u5b89\u5e02|2", "2740|230|\u4e03\u53f0\u6cb3\u5e02|2",
            "3140|320|\u9547\u6c5f\u5e02|2", "2710|230|\u4f0a\u6625\u5e02|2", "2450|220|\u901a\u5316\u5e02|2",
            "2470|220|\u767d\u57ce\u5e02|2", "2490|220|\u5ef6\u8fb9\u671d\u9c9c\u65cf\u81ea\u6cbb\u5dde|2",
            "2420|220|\u5409\u6797\u5e02|2", "2050|150|\u9102\u5c14\u591a\u65af\u5e02|2",
            "2260|210|\u4e39\u4e1c\u5e02|2", "1000|110|\u5317\u4eac\u5e02|2", "1260|130|\u79e6\u7687\u5c9b\u5e02|2",
            "9020|650|\u963f\u52d2\u6cf0\u5730\u533a|2", "9910|710|\u53f0\u6e7e\u7701|2",
            "8570|630|\u679c\u6d1b\u85cf\u65cf\u81ea\u6cbb\u5dde|2", "8260|620|\u9152\u6cc9\u5e02|2",
            "7910|610|\u897f\u5b89\u5e02|2", "7050|520|\u94dc\u4ec1\u5730\u533a|2",
            "6840|510|\u51c9\u5c71\u5f5d\u65cf\u81ea\u6cbb\u5dde|2", "6780|510|\u8d44\u9633\u5e02|2",
            "6570|510|\u6cf8\u5dde\u5e02|2", "6660|510|\u7709\u5c71\u5e02|2", "6630|510|\u5185\u6c5f\u5e02|2",
            "6120|450|\u5d07\u5de6\u5e02|2", "6421|460|\u4e94\u6307\u5c71\u5e02|2",
            "6560|510|\u6500\u679d\u82b1\u5e02|2", "6429|460|\u4e34\u9ad8\u53bf|2",
            "6435|460|\u4e50\u4e1c\u9ece\u65cf\u81ea\u6cbb\u53bf|2", "5930|440|\u8087\u5e86\u5e02|2",
            "5890|440|\u6c5f\u95e8\u5e02|2", "5950|440|\u60e0\u5dde\u5e02|2", "5820|440|\u97f6\u5173\u5e02|2",
            "5850|440|\u73e0\u6d77\u5e02|2", "6010|440|\u6e05\u8fdc\u5e02|2", "6020|440|\u4e1c\u839e\u5e02|2",
            "5260|420|\u5b9c\u660c\u5e02|2", "5670|430|\u6000\u5316\u5e02|2", "5590|430|\u5f20\u5bb6\u754c\u5e02|2",
            "5393|420|\u5929\u95e8\u5e02|2", "5080|410|\u5468\u53e3\u5e02|2", "4960|410|\u5b89\u9633\u5e02|2",
            "4970|410|\u9e64\u58c1\u5e02|2", "4580|370|\u6f4d\u574a\u5e02|2", "4540|370|\u67a3\u5e84\u5e02|2",
            "4350|360|\u5409\u5b89\u5e02|2", "4240|360|\u4e5d\u6c5f\u5e02|2", "4260|360|\u65b0\u4f59\u5e02|2",
            "4030|350|\u5b81\u5fb7\u5e02|2", "3750|340|\u6ec1\u5dde\u5e02|2", "3940|350|\u8386\u7530\u5e02|2",
            "3740|340|\u5bbf\u5dde\u5e02|2", "4210|360|\u5357\u660c\u5e02|2", "3730|340|\u4eb3\u5dde\u5e02|2",
            "3790|340|\u6c60\u5dde\u5e02|2", "3420|330|\u821f\u5c71\u5e02|2", "3450|330|\u53f0\u5dde\u5e02|2",
            "3770|340|\u5ba3\u57ce\u5e02|2", "3050|320|\u82cf\u5dde\u5e02|2", "2760|230|\u7ee5\u5316\u5e02|2",
            "3120|320|\u626c\u5dde\u5e02|2", "1460|130|\u5eca\u574a\u5e02|2", "1980|150|\u5174\u5b89\u76df|2",
            "2070|150|\u5df4\u5f66\u6dd6\u5c14\u5e02|2", "1690|140|\u6714\u5dde\u5e02|2",
            "1810|140|\u8fd0\u57ce\u5e02|2", "9060|650|\u4e94\u5bb6\u6e20\u5e02|2",
            "8980|650|\u4f0a\u7281\u54c8\u8428\u514b\u81ea\u6cbb\u5dde|2",
            "8880|650|\u5df4\u97f3\u90ed\u695e\u8499\u53e4\u81ea\u6cbb\u5dde|2", "8510|630|\u897f\u5b81\u5e02|2",
            "8030|610|\u5546\u6d1b\u5e02|2", "8010|610|\u5b89\u5eb7\u5e02|2", "7920|610|\u94dc\u5ddd\u5e02|2",
            "7540|530|\u5fb7\u5b8f\u50a3\u65cf\u666f\u9887\u65cf\u81ea\u6cbb\u5dde|2", "7110|520|\u5b89\u987a\u5e02|2",
            "7020|520|\u516d\u76d8\u6c34\u5e02|2", "7580|530|\u4e34\u6ca7\u5e02|2",
            "7380|530|\u695a\u96c4\u5f5d\u65cf\u81ea\u6cbb\u5dde|2", "6760|510|\u5df4\u4e2d\u5e02|2",
            "6423|460|\u6587\u660c\u5e02|2", "6150|450|\u6765\u5bbe\u5e02|2",
            "6432|460|\u767d\u6c99\u9ece\u65cf\u81ea\u6cbb\u53bf|2", "5990|440|\u9633\u6c5f\u5e02|2",
            "5360|420|\u54b8\u5b81\u5e02|2", "5010|410|\u7126\u4f5c\u5e02|2", "5030|410|\u8bb8\u660c\u5e02|2",
            "5130|410|\u5357\u9633\u5e02|2", "5150|410|\u4fe1\u9633\u5e02|2", "4510|370|\u6d4e\u5357\u5e02|2",
            "4660|370|\u6ee8\u5dde\u5e02|2", "4280|360|\u8d63\u5dde\u5e02|2", "4550|370|\u4e1c\u8425\u5e02|2",
            "4370|360|\u629a\u5dde\u5e02|2", "3930|350|\u53a6\u95e8\u5e02|2", "3780|340|\u5de2\u6e56\u5e02|2",
            "3330|330|\u6e29\u5dde\u5e02|2", "3350|330|\u5609\u5174\u5e02|2", "3130|320|\u6cf0\u5dde\u5e02|2",
            "2720|230|\u7261\u4e39\u6c5f\u5e02|2", "2650|230|\u5927\u5e86\u5e02|2", "2460|220|\u767d\u5c71\u5e02|2",
            "2680|230|\u53cc\u9e2d\u5c71\u5e02|2", "2610|230|\u54c8\u5c14\u6ee8\u5e02|2",
            "2320|210|\u76d8\u9526\u5e02|2", "2430|220|\u56db\u5e73\u5e02|2", "2410|220|\u957f\u6625\u5e02|2",
            "2220|210|\u5927\u8fde\u5e02|2", "2290|210|\u961c\u65b0\u5e02|2", "2280|210|\u8425\u53e3\u5e02|2",
            "1340|130|\u4fdd\u5b9a\u5e02|2", "1940|150|\u8d64\u5cf0\u5e02|2", "1480|130|\u8861\u6c34\u5e02|2",
            "1620|140|\u5927\u540c\u5e02|2", "1410|130|\u627f\u5fb7\u5e02|2", "2250|210|\u672c\u6eaa\u5e02|2",
            "8830|650|\u5410\u9c81\u756a\u5730\u533a|2", "8740|640|\u56fa\u539f\u5e02|2",
            "8750|640|\u4e2d\u536b\u5e02|2", "8590|630|\u6d77\u897f\u8499\u53e4\u65cf\u85cf\u65cf\u81ea\u6cbb\u5dde|2",
            "8540|630|\u6d77\u5317\u85cf\u65cf\u81ea\u6cbb\u5dde|2", "7950|610|\u54b8\u9633\u5e02|2",
            "8330|620|\u5e73\u51c9\u5e02|2", "8060|610|\u6986\u6797\u5e02|2", "7030|520|\u9075\u4e49\u5e02|2",
            "7090|520|\u6bd5\u8282\u5730\u533a|2", "7530|530|\u4fdd\u5c71\u5e02|2", "6650|510|\u4e50\u5c71\u5e02|2",
            "6750|510|\u8fbe\u5dde\u5e02|2",
            "6442|460|\u4e2d\u6c99\u7fa4\u5c9b\u7684\u5c9b\u7901\u53ca\u5176\u6d77\u57df|2",
            "6410|460|\u6d77\u53e3\u5e02|2", "6420|460|\u4e09\u4e9a\u5e02|2", "6170|450|\u6842\u6797\u5e02|2",
            "6110|450|\u5357\u5b81\u5e02|2", "5810|440|\u5e7f\u5dde\u5e02|2", "5880|440|\u4f5b\u5c71\u5e02|2",
            "6040|440|\u63ed\u9633\u5e02|2", "5391|420|\u4ed9\u6843\u5e02|2", "5310|420|\u9102\u5dde\u5e02|2",
            "5620|430|\u5a04\u5e95\u5e02|2", "5350|420|\u5b5d\u611f\u5e02|2", "4920|410|\u5f00\u5c01\u5e02|2",
            "4980|410|\u65b0\u4e61\u5e02|2", "4930|410|\u6d1b\u9633\u5e02|2", "4520|370|\u9752\u5c9b\u5e02|2",
            "3950|350|\u4e09\u660e\u5e02|2", "4530|370|\u6dc4\u535a\u5e02|2", "4310|360|\u5b9c\u6625\u5e02|2",
            "4050|350|\u9f99\u5ca9\u5e02|2", "3910|350|\u798f\u5dde\u5e02|2", "3630|340|\u868c\u57e0\u5e02|2",
            "3110|320|\u76d0\u57ce\u5e02|2", "2440|220|\u8fbd\u6e90\u5e02|2", "1430|130|\u6ca7\u5dde\u5e02|2",
            "2270|210|\u9526\u5dde\u5e02|2", "1380|130|\u5f20\u5bb6\u53e3\u5e02|2", "1990|150|\u901a\u8fbd\u5e02|2",
            "1640|140|\u957f\u6cbb\u5e02|2", "2080|150|\u963f\u62c9\u5584\u76df|2",
            "9030|650|\u77f3\u6cb3\u5b50\u5e02|2", "8940|650|\u5580\u4ec0\u5730\u533a|2",
            "8290|620|\u5b9a\u897f\u5e02|2", "8820|650|\u514b\u62c9\u739b\u4f9d\u5e02|2",
            "8380|620|\u7518\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde|2", "8270|620|\u5f20\u6396\u5e02|2",
            "8220|620|\u5609\u5cea\u5173\u5e02|2", "7720|540|\u660c\u90fd\u5730\u533a|2",
            "7310|530|\u6606\u660e\u5e02|2", "6790|510|\u963f\u575d\u85cf\u65cf\u7f8c\u65cf\u81ea\u6cbb\u5dde|2",
            "7070|520|\u9ed4\u897f\u5357\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|2",
            "6530|500|\u91cd\u5e86\u5e02|2", "6438|460|\u743c\u4e2d\u9ece\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|2",
            "6550|510|\u81ea\u8d21\u5e02|2", "6433|460|\u660c\u6c5f\u9ece\u65cf\u81ea\u6cbb\u53bf|2",
            "5960|440|\u6885\u5dde\u5e02|2", "6230|450|\u5317\u6d77\u5e02|2", "6320|450|\u9632\u57ce\u6e2f\u5e02|2",
            "5870|440|\u6f6e\u5dde\u5e02|2", "5380|420|\u968f\u5dde\u5e02|2", "5280|420|\u8944\u6a0a\u5e02|2",
            "6030|440|\u4e2d\u5c71\u5e02|2", "5330|420|\u9ec4\u5188\u5e02|2", "5210|420|\u6b66\u6c49\u5e02|2",
            "5550|430|\u90b5\u9633\u5e02|2", "5570|430|\u5cb3\u9633\u5e02|2", "4730|370|\u4e34\u6c82\u5e02|2",
            "4680|370|\u5fb7\u5dde\u5e02|2", "4750|370|\u83cf\u6cfd\u5e02|2", "4560|370|\u70df\u53f0\u5e02|2",
            "4740|370|\u65e5\u7167\u5e02|2", "3720|340|\u961c\u9633\u5e02|2", "3680|340|\u5b89\u5e86\u5e02|2",
            "3380|330|\u91d1\u534e\u5e02|2", "3410|330|\u8862\u5dde\u5e02|2", "3710|340|\u9ec4\u5c71\u5e02|2",
            "3090|320|\u5bbf\u8fc1\u5e02|2", "3020|320|\u65e0\u9521\u5e02|2", "3060|320|\u5357\u901a\u5e02|2",
            "2350|210|\u846b\u82a6\u5c9b\u5e02|2", "2310|210|\u8fbd\u9633\u5e02|2", "2330|210|\u94c1\u5cad\u5e02|2",
            "1610|140|\u592a\u539f\u5e02|2", "1240|130|\u5510\u5c71\u5e02|2", "8310|620|\u9647\u5357\u5e02|2",
            "8930|650|\u514b\u5b5c\u52d2\u82cf\u67ef\u5c14\u514b\u5b5c\u81ea\u6cbb\u5dde|2",
            "8720|640|\u77f3\u5634\u5c71\u5e02|2", "8560|630|\u6d77\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde|2",
            "8240|620|\u767d\u94f6\u5e02|2", "8250|620|\u5929\u6c34\u5e02|2", "7930|610|\u5b9d\u9e21\u5e02|2",
            "8360|620|\u4e34\u590f\u56de\u65cf\u81ea\u6cbb\u5dde|2", "7990|610|\u6c49\u4e2d\u5e02|2",
            "7760|540|\u65e5\u5580\u5219\u5730\u533a|2", "7830|540|\u6797\u829d\u5730\u533a|2",
            "7510|530|\u5927\u7406\u767d\u65cf\u81ea\u6cbb\u5dde|2",
            "7490|530|\u897f\u53cc\u7248\u7eb3\u50a3\u65cf\u81ea\u6cbb\u5dde|2",
            "6810|510|\u7518\u5b5c\u85cf\u65cf\u81ea\u6cbb\u5dde|2", "7550|530|\u4e3d\u6c5f\u5e02|2",
            "6710|510|\u5b9c\u5bbe\u5e02|2", "6730|510|\u5357\u5145\u5e02|2", "6580|510|\u5fb7\u9633\u5e02|2",
            "6510|510|\u6210\u90fd\u5e02|2", "6210|450|\u68a7\u5dde\u5e02|2", "6425|460|\u4e07\u5b81\u5e02|2",
            "6434|460|\u4e1c\u65b9\u5e02|2", "6427|460|\u5c6f\u660c\u53bf|2", "5980|440|\u6cb3\u6e90\u5e02|2",
            "6310|450|\u94a6\u5dde\u5e02|2", "5910|440|\u6e5b\u6c5f\u5e02|2",
            "5690|430|\u6e58\u897f\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|2", "5580|430|\u5e38\u5fb7\u5e02|2",
            "5220|420|\u9ec4\u77f3\u5e02|2", "5510|430|\u957f\u6c99\u5e02|2", "4710|370|\u804a\u57ce\u5e02|2",
            "5050|410|\u4e09\u95e8\u5ce1\u5e02|2", "4330|360|\u4e0a\u9976\u5e02|2", "4640|370|\u83b1\u829c\u5e02|2",
            "3610|340|\u5408\u80a5\u5e02|2", "3620|340|\u829c\u6e56\u5e02|2", "3660|340|\u6dee\u5317\u5e02|2",
            "2900|310|\u4e0a\u6d77\u5e02|2", "3010|320|\u5357\u4eac\u5e02|2", "3640|340|\u6dee\u5357\u5e02|2",
            "3040|320|\u5e38\u5dde\u5e02|2", "3030|320|\u5f90\u5dde\u5e02|2", "2670|230|\u9e64\u5c97\u5e02|2",
            "2520|220|\u677e\u539f\u5e02|2", "2640|230|\u9f50\u9f50\u54c8\u5c14\u5e02|2",
            "1920|150|\u5305\u5934\u5e02|2", "2340|210|\u671d\u9633\u5e02|2",
            "2010|150|\u9521\u6797\u90ed\u52d2\u76df|2", "1630|140|\u9633\u6cc9\u5e02|2",
            "1680|140|\u664b\u57ce\u5e02|2", "1750|140|\u664b\u4e2d\u5e02|2", "2240|210|\u629a\u987a\u5e02|2",
            "8840|650|\u54c8\u5bc6\u5730\u533a|2", "9010|650|\u5854\u57ce\u5730\u533a|2",
            "9920|810|\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a|2", "7970|610|\u6e2d\u5357\u5e02|2",
            "7790|540|\u90a3\u66f2\u5730\u533a|2", "8040|610|\u5ef6\u5b89\u5e02|2",
            "7450|530|\u6587\u5c71\u58ee\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|2",
            "7130|520|\u9ed4\u4e1c\u5357\u82d7\u65cf\u4f97\u65cf\u81ea\u6cbb\u5dde|2",
            "6437|460|\u4fdd\u4ead\u9ece\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|2", "6424|460|\u743c\u6d77\u5e02|2",
            "6428|460|\u6f84\u8fc8\u53bf|2", "6220|450|\u8d3a\u5dde\u5e02|2", "6280|450|\u6cb3\u6c60\u5e02|2",
            "6140|450|\u67f3\u5dde\u5e02|2", "6240|450|\u7389\u6797\u5e02|2", "5840|440|\u6df1\u5733\u5e02|2",
            "5230|420|\u5341\u5830\u5e02|2", "4910|410|\u90d1\u5dde\u5e02|2", "5120|410|\u6d4e\u6e90\u5e02|2",
            "5394|420|\u795e\u519c\u67b6\u6797\u533a|2", "5020|410|\u6fee\u9633\u5e02|2",
            "4950|410|\u5e73\u9876\u5c71\u5e02|2", "4270|360|\u9e70\u6f6d\u5e02|2", "4650|370|\u5a01\u6d77\u5e02|2",
            "3650|340|\u9a6c\u978d\u5c71\u5e02|2", "3990|350|\u6f33\u5dde\u5e02|2",
            "4220|360|\u666f\u5fb7\u9547\u5e02|2", "3670|340|\u94dc\u9675\u5e02|2", "3970|350|\u6cc9\u5dde\u5e02|2",
            "3430|330|\u4e3d\u6c34\u5e02|2", "3320|330|\u5b81\u6ce2\u5e02|2", "2780|230|\u9ed1\u6cb3\u5e02|2",
            "3070|320|\u8fde\u4e91\u6e2f\u5e02|2", "2690|230|\u4f73\u6728\u65af\u5e02|2",
            "1730|140|\u5415\u6881\u5e02|2", "1910|150|\u547c\u548c\u6d69\u7279\u5e02|2",
            "2210|210|\u6c88\u9633\u5e02|2", "1960|150|\u547c\u4f26\u8d1d\u5c14\u5e02|2",
            "2030|150|\u4e4c\u5170\u5bdf\u5e03\u5e02|2", "1930|150|\u4e4c\u6d77\u5e02|2",
            "1710|140|\u5ffb\u5dde\u5e02|2", "1100|120|\u5929\u6d25\u5e02|2", "1210|130|\u77f3\u5bb6\u5e84\u5e02|2",
            "2230|210|\u978d\u5c71\u5e02|2", "8946|8940|\u838e\u8f66\u53bf|3", "8843|8840|\u4f0a\u543e\u53bf|3",
            "9032|9050|\u56fe\u6728\u8212\u514b\u5e02|3", "8858|9060|\u4e94\u5bb6\u6e20\u5e02|3",
            "8992|8980|\u4f0a\u5b81\u53bf|3", "9010|9010|\u5854\u57ce\u5e02|3", "8293|8290|\u9647\u897f\u53bf|3",
            "8311|8310|\u6b66\u90fd\u533a|3", "9013|9010|\u4e4c\u82cf\u5e02|3", "8917|8910|\u4e4c\u4ec0\u53bf|3",
            "8576|8570|\u739b\u591a\u53bf|3", "8580|8580|\u7389\u6811\u53bf|3", "8591|8590|\u683c\u5c14\u6728\u5e02|3",
            "8810|8810|\u4e4c\u9c81\u6728\u9f50\u53bf|3", "8820|8820|\u72ec\u5c71\u5b50\u533a|3",
            "8820|8820|\u767d\u78b1\u6ee9\u533a|3", "8542|8540|\u7941\u8fde\u53bf|3", "8731|8730|\u5229\u901a\u533a|3",
            "8554|8550|\u6cb3\u5357\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3",
            "8560|8560|\u6d77\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde|3", "8563|8560|\u8d35\u5fb7\u53bf|3",
            "7962|7950|\u6b66\u529f\u53bf|3", "7970|7970|\u6e2d\u5357\u5e02|3", "8510|8510|\u897f\u5b81\u5e02|3",
            "8510|8510|\u5927\u901a\u56de\u65cf\u571f\u65cf\u81ea\u6cbb\u53bf|3", "8330|8330|\u5e73\u51c9\u5e02|3",
            "8335|8330|\u534e\u4ead\u53bf|3", "8855|8850|\u5947\u53f0\u53bf|3", "8241|8240|\u9756\u8fdc\u53bf|3",
            "8250|8250|\u9ea6\u79ef\u533a|3", "8251|8250|\u6e05\u6c34\u53bf|3", "7939|7930|\u51e4\u53bf|3",
            "8380|8380|\u7518\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde|3", "8016|8010|\u5c9a\u768b\u53bf|3",
            "8021|8010|\u767d\u6cb3\u53bf|3", "7954|7950|\u4e7e\u53bf|3", "7999|7990|\u9547\u5df4\u53bf|3",
            "8060|8060|\u6986\u9633\u533a|3", "7573|7570|\u7ef4\u897f\u5088\u50f3\u65cf\u81ea\u6cbb\u53bf|3",
            "8210|8210|\u6c38\u767b\u53bf|3", "8210|8210|\u6986\u4e2d\u53bf|3", "7922|7910|\u6237\u53bf|3",
            "7920|7920|\u8000\u5dde\u533a|3", "7930|7930|\u5b9d\u9e21\u5e02|3", "7790|7790|\u90a3\u66f2\u53bf|3",
            "8066|8060|\u5b9a\u8fb9\u53bf|3", "8067|8060|\u7ee5\u5fb7\u53bf|3", "8071|8060|\u5434\u5821\u53bf|3",
            "8012|8010|\u6c49\u9634\u53bf|3", "7749|7740|\u9686\u5b50\u53bf|3", "8045|8040|\u5b89\u585e\u53bf|3",
            "8046|8040|\u5fd7\u4e39\u53bf|3", "8052|8040|\u5b9c\u5ddd\u53bf|3", "8053|8040|\u9ec4\u9f99\u53bf|3",
            "7992|7990|\u5357\u90d1\u53bf|3",
            "7563|7560|\u8d21\u5c71\u72ec\u9f99\u65cf\u6012\u65cf\u81ea\u6cbb\u53bf|3",
            "7572|7570|\u5fb7\u94a6\u53bf|3", "7910|7910|\u897f\u5b89\u5e02|3", "7796|7790|\u7d22\u53bf|3",
            "7725|7720|\u5bdf\u96c5\u53bf|3", "7729|7720|\u6d1b\u9686\u53bf|3", "7977|7970|\u84b2\u57ce\u53bf|3",
            "7982|7970|\u5bcc\u5e73\u53bf|3", "7972|7970|\u97e9\u57ce\u5e02|3", "8043|8040|\u5ef6\u5ddd\u53bf|3",
            "7517|7510|\u5dcd\u5c71\u5f5d\u65cf\u56de\u65cf\u81ea\u6cbb\u53bf|3", "7813|7810|\u65e5\u571f\u53bf|3",
            "7122|7110|\u7d2b\u4e91\u82d7\u65cf\u5e03\u4f9d\u65cf\u81ea\u6cbb\u53bf|3",
            "7050|7050|\u94dc\u4ec1\u5e02|3", "7365|7360|\u7f57\u5e73\u53bf|3", "7450|7450|\u6587\u5c71\u53bf|3",
            "7452|7450|\u781a\u5c71\u53bf|3", "7454|7450|\u9ebb\u6817\u5761\u53bf|3", "7161|7150|\u9f99\u91cc\u53bf|3",
            "7383|7380|\u725f\u5b9a\u53bf|3", "7384|7380|\u5357\u534e\u53bf|3", "7387|7380|\u6c38\u4ec1\u53bf|3",
            "7430|7430|\u7ea2\u6cb3\u54c8\u5c3c\u65cf\u5f5d\u65cf\u81ea\u6cbb\u5dde|3",
            "7036|7030|\u9053\u771f\u4ee1\u4f6c\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "7310|7310|\u897f\u5c71\u533a|3", "7310|7310|\u77f3\u6797\u5f5d\u65cf\u81ea\u6cbb\u53bf|3",
            "7430|7430|\u4e2a\u65e7\u5e02|3", "7436|7430|\u77f3\u5c4f\u53bf|3", "7437|7430|\u5f25\u52d2\u53bf|3",
            "7475|7470|\u666f\u8c37\u50a3\u65cf\u5f5d\u65cf\u81ea\u6cbb\u53bf|3", "7585|7580|\u9547\u5eb7\u53bf|3",
            "6847|6840|\u5b81\u5357\u53bf|3", "6852|6840|\u662d\u89c9\u53bf|3",
            "6810|6810|\u7518\u5b5c\u85cf\u65cf\u81ea\u6cbb\u5dde|3", "6812|6810|\u6cf8\u5b9a\u53bf|3",
            "6821|6810|\u5fb7\u683c\u53bf|3", "7146|7130|\u9ebb\u6c5f\u53bf|3", "7154|7150|\u798f\u6cc9\u5e02|3",
            "7158|7150|\u7f57\u7538\u53bf|3", "7092|7090|\u5927\u65b9\u53bf|3",
            "7130|7130|\u9ed4\u4e1c\u5357\u82d7\u65cf\u4f97\u65cf\u81ea\u6cbb\u5dde|3",
            "7352|7340|\u6c34\u5bcc\u53bf|3", "7550|7550|\u4e3d\u6c5f\u5e02|3", "6825|6810|\u7406\u5858\u53bf|3",
            "6793|6790|\u8302\u53bf|3", "6797|6790|\u5c0f\u91d1\u53bf|3", "7130|7130|\u51ef\u91cc\u5e02|3",
            "6737|6740|\u5e7f\u5b89\u5e02|3", "7363|7360|\u5ba3\u5a01\u5e02|3",
            "7419|7410|\u5143\u6c5f\u54c8\u5c3c\u65cf\u5f5d\u65cf\u50a3\u65cf\u81ea\u6cbb\u53bf|3",
            "7530|7530|\u4fdd\u5c71\u5e02|3", "7530|7530|\u9686\u9633\u533a|3", "7533|7530|\u817e\u51b2\u53bf|3",
            "7344|7340|\u76d0\u6d25\u53bf|3", "7348|7340|\u9547\u96c4\u53bf|3", "6692|6530|\u57ab\u6c5f\u53bf|3",
            "6633|6780|\u5b89\u5cb3\u53bf|3", "6870|6530|\u9ed4\u6c5f\u533a|3", "6530|6530|\u5408\u5ddd\u533a|3",
            "6776|6770|\u5929\u5168\u53bf|3", "6571|6570|\u6cf8\u53bf|3", "6712|6710|\u5b9c\u5bbe\u53bf|3",
            "6410|6442|\u4e2d\u6c99\u7fa4\u5c9b\u7684\u5c9b\u7901\u53ca\u5176\u6d77\u57df|3",
            "6690|6530|\u6daa\u9675\u533a|3", "6630|6630|\u5e02\u4e2d\u533a|3", "6650|6650|\u5e02\u4e2d\u533a|3",
            "6410|6410|\u79c0\u82f1\u533a|3", "6271|6260|\u7530\u6797\u53bf|3", "6611|6610|\u65fa\u82cd\u53bf|3",
            "6156|6140|\u878d\u5b89\u53bf|3", "5966|5960|\u5e73\u8fdc\u53bf|3", "5972|5970|\u9646\u4e30\u5e02|3",
            "5980|5980|\u6cb3\u6e90\u5e02|3", "5980|5980|\u6e90\u57ce\u533a|3", "6314|6310|\u7075\u5c71\u53bf|3",
            "6242|6250|\u6e2f\u5317\u533a|3", "6170|6170|\u53e0\u5f69\u533a|3", "6171|6170|\u9633\u6714\u53bf|3",
            "6592|6590|\u76d0\u4ead\u53bf|3", "6593|6590|\u5b89\u53bf|3", "6596|6590|\u5e73\u6b66\u53bf|3",
            "6597|6590|\u6c5f\u6cb9\u5e02|3", "5934|5930|\u6000\u96c6\u53bf|3", "5892|5890|\u53f0\u5c71\u5e02|3",
            "5893|5890|\u6069\u5e73\u5e02|3", "6110|6110|\u6c5f\u5357\u533a|3", "6110|6110|\u6b66\u9e23\u53bf|3",
            "6161|6150|\u5ffb\u57ce\u53bf|3", "5936|5930|\u5fb7\u5e86\u53bf|3", "5963|5960|\u4e30\u987a\u53bf|3",
            "6330|6320|\u6e2f\u53e3\u533a|3", "6312|6320|\u4e0a\u601d\u53bf|3", "5365|5360|\u5d07\u9633\u53bf|3",
            "5810|5810|\u5e7f\u5dde\u5e02|3", "5810|5810|\u8354\u6e7e\u533a|3", "5861|5860|\u6f84\u6d77\u533a|3",
            "5880|5880|\u5357\u6d77\u533a|3", "5880|5880|\u987a\u5fb7\u533a|3", "5890|5890|\u6c5f\u95e8\u5e02|3",
            "5890|5890|\u65b0\u4f1a\u533a|3", "5868|6040|\u60e0\u6765\u53bf|3", "5416|5410|\u54b8\u4e30\u53bf|3",
            "5285|5280|\u4fdd\u5eb7\u53bf|3", "5287|5280|\u8001\u6cb3\u53e3\u5e02|3", "5860|5860|\u9f99\u6e56\u533a|3",
            "5860|5860|\u6fe0\u6c5f\u533a|3", "6012|6010|\u82f1\u5fb7\u5e02|3", "6030|6030|\u4e2d\u5c71\u5e02|3",
            "5395|5230|\u7af9\u6eaa\u53bf|3", "5654|5650|\u9053\u53bf|3", "5670|5670|\u6000\u5316\u5e02|3",
            "5583|5580|\u6fa7\u53bf|3", "5260|5260|\u4f0d\u5bb6\u5c97\u533a|3", "5266|5260|\u5174\u5c71\u53bf|3",
            "5267|5260|\u79ed\u5f52\u53bf|3", "5670|5670|\u9e64\u57ce\u533a|3",
            "5678|5670|\u65b0\u6643\u4f97\u65cf\u81ea\u6cbb\u53bf|3",
            "5682|5670|\u9756\u5dde\u82d7\u65cf\u4f97\u65cf\u81ea\u6cbb\u53bf|3", "5825|5820|\u4e50\u660c\u5e02|3",
            "5210|5210|\u9752\u5c71\u533a|3", "5210|5210|\u8521\u7538\u533a|3", "5220|5220|\u94c1\u5c71\u533a|3",
            "5638|5630|\u4e34\u6b66\u53bf|3", "5576|5570|\u6c68\u7f57\u5e02|3", "5370|5370|\u8346\u5dde\u533a|3",
            "5370|5370|\u6c5f\u9675\u53bf|3", "5540|5540|\u5357\u5cb3\u533a|3", "5546|5540|\u7941\u4e1c\u53bf|3",
            "4910|4910|\u4e2d\u725f\u53bf|3", "4910|4910|\u65b0\u5bc6\u5e02|3", "4910|4910|\u65b0\u90d1\u5e02|3",
            "4920|4920|\u987a\u6cb3\u56de\u65cf\u533a|3", "5112|5110|\u786e\u5c71\u53bf|3",
            "5553|5550|\u90b5\u9633\u53bf|3", "5350|5350|\u5b5d\u611f\u5e02|3", "5510|5510|\u8299\u84c9\u533a|3",
            "5510|5510|\u5f00\u798f\u533a|3", "5510|5510|\u957f\u6c99\u53bf|3", "5510|5510|\u6d4f\u9633\u5e02|3",
            "5010|5010|\u4e2d\u7ad9\u533a|3", "5110|5110|\u9a7f\u57ce\u533a|3", "5030|5030|\u9b4f\u90fd\u533a|3",
            "5040|5040|\u6e90\u6c47\u533a|3", "5533|5530|\u97f6\u5c71\u5e02|3", "5375|5392|\u6f5c\u6c5f\u5e02|3",
            "4715|4710|\u830c\u5e73\u53bf|3", "4986|4980|\u957f\u57a3\u53bf|3", "5155|5150|\u6f62\u5ddd\u53bf|3",
            "5153|5150|\u6dee\u6ee8\u53bf|3", "4613|4610|\u5fae\u5c71\u53bf|3", "4757|4610|\u6881\u5c71\u53bf|3",
            "5134|5130|\u65b9\u57ce\u53bf|3", "4934|4930|\u683e\u5ddd\u53bf|3", "4680|4680|\u5fb7\u57ce\u533a|3",
            "4687|4680|\u9f50\u6cb3\u53bf|3", "4684|4680|\u5e73\u539f\u53bf|3", "4963|4960|\u6c64\u9634\u53bf|3",
            "4664|4660|\u65e0\u68e3\u53bf|3", "4755|4750|\u5355\u53bf|3", "4580|4580|\u6f4d\u57ce\u533a|3",
            "4583|4580|\u4e34\u6710\u53bf|3", "4584|4580|\u660c\u4e50\u53bf|3", "4589|4580|\u8bf8\u57ce\u5e02|3",
            "4610|4610|\u6d4e\u5b81\u5e02|3", "4510|4510|\u5e73\u9634\u53bf|3", "4292|4280|\u5168\u5357\u53bf|3",
            "4540|4540|\u859b\u57ce\u533a|3", "4541|4540|\u6ed5\u5dde\u5e02|3", "4375|4370|\u5d07\u4ec1\u53bf|3",
            "4377|4370|\u5b9c\u9ec4\u53bf|3", "4378|4370|\u91d1\u6eaa\u53bf|3", "4333|4330|\u5e7f\u4e30\u53bf|3",
            "4660|4660|\u6ee8\u5dde\u5e02|3", "4566|4560|\u957f\u5c9b\u53bf|3", "4567|4560|\u9f99\u53e3\u5e02|3",
            "4633|4630|\u4e1c\u5e73\u53bf|3", "4260|4260|\u6e1d\u6c34\u533a|3", "4651|4650|\u4e73\u5c71\u5e02|3",
            "4736|4740|\u8392\u53bf|3", "3756|3750|\u51e4\u9633\u53bf|3", "3725|3720|\u592a\u548c\u53bf|3",
            "4364|4230|\u83b2\u82b1\u53bf|3", "4243|4240|\u6b66\u5b81\u53bf|3", "3740|3740|\u5bbf\u5dde\u5e02|3",
            "3622|3620|\u7e41\u660c\u53bf|3", "3660|3660|\u6dee\u5317\u5e02|3", "3994|3990|\u8bcf\u5b89\u53bf|3",
            "4210|4210|\u6e7e\u91cc\u533a|3", "3661|3660|\u6fc9\u6eaa\u53bf|3", "3682|3680|\u6000\u5b81\u53bf|3",
            "4022|4010|\u6b66\u5937\u5c71\u5e02|3", "3970|3970|\u9ca4\u57ce\u533a|3", "3750|3750|\u5357\u8c2f\u533a|3",
            "3746|3740|\u6cd7\u53bf|3", "3781|3780|\u5c45\u5de2\u533a|3", "3760|3760|\u91d1\u5b89\u533a|3",
            "3435|3430|\u7f19\u4e91\u53bf|3", "3438|3430|\u666f\u5b81\u7572\u65cf\u81ea\u6cbb\u53bf|3",
            "3610|3610|\u7476\u6d77\u533a|3", "3974|3970|\u5b89\u6eaa\u53bf|3", "3792|3790|\u4e1c\u81f3\u53bf|3",
            "3710|3710|\u9ec4\u5c71\u533a|3", "3450|3450|\u8def\u6865\u533a|3", "3910|3910|\u53f0\u6c5f\u533a|3",
            "3360|3360|\u6e56\u5dde\u5e02|3", "3630|3630|\u9f99\u5b50\u6e56\u533a|3", "3363|3360|\u5b89\u5409\u53bf|3",
            "3370|3370|\u8d8a\u57ce\u533a|3", "3375|3370|\u8bf8\u66a8\u5e02|3", "3640|3640|\u5927\u901a\u533a|3",
            "3112|3110|\u6ee8\u6d77\u53bf|3", "3115|3110|\u5efa\u6e56\u53bf|3", "3080|3080|\u695a\u5dde\u533a|3",
            "2762|2760|\u5b89\u8fbe\u5e02|3", "2790|2790|\u677e\u5cad\u533a|3", "2790|2790|\u65b0\u6797\u533a|3",
            "3330|3330|\u9f99\u6e7e\u533a|3", "3337|3330|\u6587\u6210\u53bf|3", "3090|3090|\u5bbf\u57ce\u533a|3",
            "2900|2900|\u5f90\u6c47\u533a|3", "3082|3070|\u704c\u5357\u53bf|3", "2731|2690|\u5bcc\u9526\u5e02|3",
            "2766|2760|\u5170\u897f\u53bf|3", "3320|3320|\u5b81\u6ce2\u5e02|3", "3140|3140|\u4e39\u5f92\u533a|3",
            "3141|3140|\u4e39\u9633\u5e02|3", "2710|2710|\u5e26\u5cad\u533a|3", "2755|2720|\u6797\u53e3\u53bf|3",
            "3010|3010|\u5efa\u90ba\u533a|3", "3010|3010|\u9f13\u697c\u533a|3", "3010|3010|\u516d\u5408\u533a|3",
            "3010|3010|\u6ea7\u6c34\u53bf|3",
            "2646|2650|\u675c\u5c14\u4f2f\u7279\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3",
            "2690|2690|\u524d\u8fdb\u533a|3", "2723|2690|\u6866\u5ddd\u53bf|3", "2725|2690|\u6c64\u539f\u53bf|3",
            "2780|2780|\u9ed1\u6cb3\u5e02|3", "2780|2780|\u7231\u8f89\u533a|3", "2650|2650|\u8ba9\u80e1\u8def\u533a|3",
            "2671|2670|\u841d\u5317\u53bf|3", "2643|2640|\u4f9d\u5b89\u53bf|3", "2651|2640|\u514b\u4e1c\u53bf|3",
            "2642|2640|\u8bb7\u6cb3\u5e02|3", "2680|2680|\u53cc\u9e2d\u5c71\u5e02|3", "2680|2680|\u5c16\u5c71\u533a|3",
            "2710|2710|\u7f8e\u6eaa\u533a|3", "3031|3030|\u4e30\u53bf|3", "3032|3030|\u6c9b\u53bf|3",
            "2724|2680|\u5b9d\u6e05\u53bf|3", "2450|2450|\u4e1c\u660c\u533a|3", "2453|2450|\u67f3\u6cb3\u53bf|3",
            "2340|2340|\u671d\u9633\u53bf|3",
            "2243|2340|\u5580\u5587\u6c81\u5de6\u7ffc\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3",
            "2276|2350|\u9f99\u6e2f\u533a|3", "2276|2350|\u5357\u7968\u533a|3", "2610|2610|\u53cc\u57ce\u5e02|3",
            "2660|2660|\u68a8\u6811\u533a|3", "2320|2320|\u53cc\u53f0\u5b50\u533a|3", "2478|2470|\u901a\u6986\u53bf|3",
            "2493|2490|\u6566\u5316\u5e02|3", "1730|1730|\u79bb\u77f3\u533a|3", "1737|1730|\u67f3\u6797\u53bf|3",
            "2420|2420|\u4e30\u6ee1\u533a|3", "2333|2330|\u660c\u56fe\u53bf|3", "2340|2340|\u53cc\u5854\u533a|3",
            "2610|2610|\u54c8\u5c14\u6ee8\u5e02|3", "2610|2610|\u9999\u574a\u533a|3", "2610|2610|\u547c\u5170\u533a|3",
            "2014|2010|\u82cf\u5c3c\u7279\u5de6\u65d7|3", "2220|2220|\u5927\u8fde\u5e02|3", "1787|1770|\u96b0\u53bf|3",
            "1788|1770|\u6c7e\u897f\u53bf|3", "2410|2410|\u5357\u5173\u533a|3", "2420|2420|\u5409\u6797\u5e02|3",
            "2310|2310|\u8fbd\u9633\u5e02|3", "2310|2310|\u5b8f\u4f1f\u533a|3", "1380|1380|\u4e0b\u82b1\u56ed\u533a|3",
            "2041|2030|\u51c9\u57ce\u53bf|3", "1980|1980|\u5174\u5b89\u76df|3", "1397|1380|\u6000\u5b89\u53bf|3",
            "1430|1430|\u8fd0\u6cb3\u533a|3", "2260|2260|\u632f\u5b89\u533a|3", "2261|2260|\u51e4\u57ce\u5e02|3",
            "2270|2270|\u592a\u548c\u533a|3", "1774|1770|\u7ffc\u57ce\u53bf|3", "1328|1310|\u5357\u548c\u53bf|3",
            "1333|1310|\u5e7f\u5b97\u53bf|3", "2053|2050|\u51c6\u683c\u5c14\u65d7|3",
            "2055|2050|\u9102\u6258\u514b\u65d7|3", "1282|1270|\u9b4f\u53bf|3", "1610|1610|\u674f\u82b1\u5cad\u533a|3",
            "1610|1610|\u9633\u66f2\u53bf|3", "1000|1000|\u5ef6\u5e86\u53bf|3", "1100|1100|\u548c\u5e73\u533a|3",
            "1000|1000|\u897f\u57ce\u533a|3", "1942|1940|\u5df4\u6797\u5de6\u65d7|3", "1944|1940|\u6797\u897f\u53bf|3",
            "1310|1310|\u6865\u897f\u533a|3", "1100|1100|\u5317\u8fb0\u533a|3", "1210|1210|\u77f3\u5bb6\u5e84\u5e02|3",
            "2072|2070|\u4e94\u539f\u53bf|3", "2073|2070|\u78f4\u53e3\u53bf|3", "1355|1340|\u6d9e\u6e90\u53bf|3",
            "1359|1340|\u671b\u90fd\u53bf|3", "1371|1340|\u535a\u91ce\u53bf|3", "1665|1640|\u5e73\u987a\u53bf|3",
            "1210|1210|\u88d5\u534e\u533a|3", "2077|2070|\u676d\u9526\u540e\u65d7|3",
            "1410|1410|\u9e70\u624b\u8425\u5b50\u77ff\u533a|3", "1422|1410|\u5174\u9686\u53bf|3",
            "1425|1410|\u4e30\u5b81\u6ee1\u65cf\u81ea\u6cbb\u53bf|3",
            "1421|1410|\u5bbd\u57ce\u6ee1\u65cf\u81ea\u6cbb\u53bf|3", "1662|1640|\u6f5e\u57ce\u5e02|3",
            "1210|1210|\u8f9b\u96c6\u5e02|3", "1210|1210|\u85c1\u57ce\u5e02|3",
            "2080|2080|\u963f\u62c9\u5584\u5de6\u65d7|3", "1460|1460|\u5e7f\u9633\u533a|3",
            "1690|1690|\u5e73\u9c81\u533a|3", "1753|1750|\u5de6\u6743\u53bf|3", "1754|1750|\u548c\u987a\u53bf|3",
            "2223|2220|\u5e84\u6cb3\u5e02|3", "2240|2240|\u629a\u987a\u5e02|3", "2240|2240|\u4e1c\u6d32\u533a|3",
            "1817|1810|\u7a37\u5c71\u53bf|3", "1246|1240|\u8fc1\u5b89\u5e02|3",
            "1921|1920|\u571f\u9ed8\u7279\u53f3\u65d7|3", "2344|2240|\u6e05\u539f\u6ee1\u65cf\u81ea\u6cbb\u53bf|3",
            "2250|2250|\u660e\u5c71\u533a|3", "2250|2250|\u5357\u82ac\u533a|3", "2260|2260|\u4e39\u4e1c\u5e02|3",
            "1812|1810|\u6c38\u6d4e\u5e02|3", "1261|1260|\u9752\u9f99\u6ee1\u65cf\u81ea\u6cbb\u53bf|3",
            "1264|1260|\u5362\u9f99\u53bf|3", "1270|1270|\u90af\u90f8\u5e02|3",
            "9017|9010|\u548c\u5e03\u514b\u8d5b\u5c14\u8499\u53e4\u81ea\u6cbb\u53bf|3", "8844|9020|\u5317\u5c6f|3",
            "8944|8940|\u82f1\u5409\u6c99\u53bf|3", "8840|8840|\u54c8\u5bc6\u5e02|3", " |9910|\u53f0\u6e7e\u7701|3",
            "8968|8960|\u6c11\u4e30\u53bf|3", "8980|8980|\u4f0a\u7281\u54c8\u8428\u514b\u81ea\u6cbb\u5dde|3",
            "8981|8980|\u594e\u5c6f\u5e02|3", "8993|8980|\u5bdf\u5e03\u67e5\u5c14\u9521\u4f2f\u81ea\u6cbb\u53bf|3",
            "8745|8740|\u6cfe\u6e90\u53bf|3", "8746|8740|\u5f6d\u9633\u53bf|3", "8734|8750|\u4e2d\u5b81\u53bf|3",
            "8810|8810|\u5934\u5c6f\u6cb3\u533a|3", "8310|8310|\u9647\u5357\u5e02|3", "8583|8580|\u79f0\u591a\u53bf|3",
            "8852|8810|\u7c73\u4e1c\u533a|3", "8830|8830|\u5410\u9c81\u756a\u5730\u533a|3",
            "8527|8520|\u5316\u9686\u56de\u65cf\u81ea\u6cbb\u53bf|3",
            "8550|8550|\u9ec4\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde|3", "8550|8550|\u540c\u4ec1\u53bf|3",
            "8721|8720|\u5e73\u7f57\u53bf|3", "8732|8730|\u9752\u94dc\u5ce1\u5e02|3", "8741|8740|\u539f\u5dde\u533a|3",
            "8266|8260|\u963f\u514b\u585e\u54c8\u8428\u514b\u65cf\u81ea\u6cbb\u53bf|3",
            "8340|8340|\u5e86\u9633\u5e02|3", "8342|8340|\u5e86\u57ce\u53bf|3", "8344|8340|\u534e\u6c60\u53bf|3",
            "8889|8880|\u535a\u6e56\u53bf|3", "8913|8910|\u5e93\u8f66\u53bf|3", "8915|8910|\u65b0\u548c\u53bf|3",
            "8553|8550|\u6cfd\u5e93\u53bf|3", "8565|8560|\u8d35\u5357\u53bf|3", "8573|8570|\u7518\u5fb7\u53bf|3",
            "7957|7950|\u5f6c\u53bf|3", "8387|8380|\u590f\u6cb3\u53bf|3", "8520|8520|\u6d77\u4e1c\u5730\u533a|3",
            "8210|8210|\u4e03\u91cc\u6cb3\u533a|3", "8710|8710|\u94f6\u5ddd\u5e02|3", "8710|8710|\u897f\u590f\u533a|3",
            "8710|8710|\u6c38\u5b81\u53bf|3", "8330|8330|\u5d06\u5cd2\u533a|3", "8260|8260|\u8083\u5dde\u533a|3",
            "8267|8260|\u74dc\u5dde\u53bf|3", "8853|8850|\u547c\u56fe\u58c1\u53bf|3", "7950|7950|\u6768\u51cc\u533a|3",
            "8362|8360|\u4e34\u590f\u53bf|3", "8030|8030|\u5546\u5dde\u533a|3", "8032|8030|\u6d1b\u5357\u53bf|3",
            "8034|8030|\u5546\u5357\u53bf|3", "8254|8250|\u6b66\u5c71\u53bf|3", "8270|8270|\u5f20\u6396\u5e02|3",
            "8274|8270|\u4e34\u6cfd\u53bf|3", "8275|8270|\u9ad8\u53f0\u53bf|3", "7956|7950|\u6c38\u5bff\u53bf|3",
            "7996|7990|\u52c9\u53bf|3", "7997|7990|\u5b81\u5f3a\u53bf|3", "8002|7990|\u4f5b\u576a\u53bf|3",
            "7700|7700|\u62c9\u8428\u5e02|3", "8210|8210|\u5b89\u5b81\u533a|3", "8210|8210|\u7ea2\u53e4\u533a|3",
            "8230|8230|\u91d1\u660c\u5e02|3", "7790|7790|\u90a3\u66f2\u5730\u533a|3", "8318|8310|\u4e24\u5f53\u53bf|3",
            "8360|8360|\u4e34\u590f\u56de\u65cf\u81ea\u6cbb\u5dde|3", "8064|8060|\u6a2a\u5c71\u53bf|3",
            "8068|8060|\u7c73\u8102\u53bf|3", "8013|8010|\u77f3\u6cc9\u53bf|3", "8240|8240|\u767d\u94f6\u533a|3",
            "7761|7760|\u5357\u6728\u6797\u53bf|3", "8054|8040|\u9ec4\u9675\u53bf|3", "7990|7990|\u6c49\u53f0\u533a|3",
            "7545|7540|\u9647\u5ddd\u53bf|3", "7570|7570|\u8fea\u5e86\u85cf\u65cf\u81ea\u6cbb\u5dde|3",
            "7911|7910|\u65b0\u57ce\u533a|3", "7777|7760|\u5c97\u5df4\u53bf|3", "7723|7720|\u7c7b\u4e4c\u9f50\u53bf|3",
            "7975|7970|\u6f7c\u5173\u53bf|3", "7978|7970|\u6f84\u57ce\u53bf|3", "7510|7510|\u5927\u7406\u5e02|3",
            "7512|7510|\u6f3e\u6fde\u5f5d\u65cf\u81ea\u6cbb\u53bf|3", "7815|7810|\u6539\u5219\u53bf|3",
            "7830|7830|\u6797\u829d\u53bf|3", "7831|7830|\u5de5\u5e03\u6c5f\u8fbe\u53bf|3",
            "7118|7110|\u666e\u5b9a\u53bf|3",
            "7119|7110|\u5173\u5cad\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "7010|7010|\u4fee\u6587\u53bf|3", "7310|7310|\u5d69\u660e\u53bf|3", "7366|7360|\u5e08\u5b97\u53bf|3",
            "7453|7450|\u897f\u7574\u53bf|3", "7034|7030|\u7ee5\u9633\u53bf|3",
            "7037|7030|\u52a1\u5ddd\u4ee1\u4f6c\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "6856|6840|\u7518\u6d1b\u53bf|3", "7010|7010|\u4e4c\u5f53\u533a|3", "7310|7310|\u4e94\u534e\u533a|3",
            "7439|7430|\u5143\u9633\u53bf|3", "7441|7430|\u7ea2\u6cb3\u53bf|3", "7138|7130|\u9526\u5c4f\u53bf|3",
            "7139|7130|\u5251\u6cb3\u53bf|3", "7143|7130|\u6995\u6c5f\u53bf|3",
            "7476|7470|\u9547\u6c85\u5f5d\u65cf\u54c8\u5c3c\u65cf\u62c9\u795c\u65cf\u81ea\u6cbb\u53bf|3",
            "7478|7470|\u5b5f\u8fde\u50a3\u65cf\u62c9\u795c\u65cf\u4f64\u65cf\u81ea\u6cbb\u53bf|3",
            "7580|7580|\u4e34\u6ca7\u5e02|3", "7584|7580|\u6c38\u5fb7\u53bf|3", "7020|7020|\u6c34\u57ce\u53bf|3",
            "7153|7150|\u8d35\u5b9a\u53bf|3", "7157|7150|\u5e73\u5858\u53bf|3", "7078|7070|\u5b89\u9f99\u53bf|3",
            "7550|7550|\u53e4\u57ce\u533a|3", "7553|7550|\u534e\u576a\u53bf|3", "7470|7470|\u601d\u8305\u533a|3",
            "7472|7470|\u5b81\u6d31\u54c8\u5c3c\u65cf\u5f5d\u65cf\u81ea\u6cbb\u53bf|3",
            "7074|7070|\u6674\u9686\u53bf|3", "7410|7410|\u7389\u6eaa\u5e02|3",
            "7417|7410|\u5ce8\u5c71\u5f5d\u65cf\u81ea\u6cbb\u53bf|3", "7534|7530|\u9f99\u9675\u53bf|3",
            "7340|7340|\u662d\u9633\u533a|3", "7346|7340|\u6c38\u5584\u53bf|3", "6530|6530|\u8363\u660c\u53bf|3",
            "6673|6530|\u5f00\u53bf|3", "6758|6760|\u5df4\u5dde\u533a|3", "6636|6780|\u8d44\u9633\u5e02|3",
            "6730|6730|\u5357\u5145\u5e02|3", "6736|6730|\u8425\u5c71\u53bf|3", "6656|6660|\u6d2a\u96c5\u53bf|3",
            "6713|6710|\u5357\u6eaa\u53bf|3", "6583|6580|\u4ec0\u90a1\u5e02|3", "6590|6590|\u7ef5\u9633\u5e02|3",
            "7061|7050|\u4e07\u5c71\u7279\u533a|3", "6510|6510|\u5f6d\u5dde\u5e02|3", "6530|6530|\u6c5f\u5317\u533a|3",
            "6650|6650|\u91d1\u53e3\u6cb3\u533a|3", "6410|6424|\u743c\u6d77\u5e02|3", "6750|6750|\u8fbe\u5dde\u5e02|3",
            "6550|6550|\u5927\u5b89\u533a|3", "6275|6260|\u5fb7\u4fdd\u53bf|3", "6188|6170|\u5e73\u4e50\u53bf|3",
            "6189|6170|\u8354\u84b2\u53bf|3", "6620|6620|\u9042\u5b81\u5e02|3", "6510|6510|\u91d1\u5802\u53bf|3",
            "6142|6140|\u67f3\u57ce\u53bf|3", "6152|6140|\u9e7f\u5be8\u53bf|3",
            "6158|6140|\u878d\u6c34\u82d7\u65cf\u81ea\u6cbb\u53bf|3", "5965|5960|\u5174\u5b81\u5e02|3",
            "6170|6170|\u4e03\u661f\u533a|3", "6172|6170|\u4e34\u6842\u53bf|3", "6181|6170|\u7075\u5ddd\u53bf|3",
            "6186|6170|\u9f99\u80dc\u5404\u65cf\u81ea\u6cbb\u53bf|3", "5983|5980|\u8fde\u5e73\u53bf|3",
            "6610|6610|\u5e7f\u5143\u5e02|3", "6246|6240|\u5317\u6d41\u5e02|3", "5910|5910|\u6e5b\u6c5f\u5e02|3",
            "5910|5910|\u8d64\u574e\u533a|3", "6287|6280|\u51e4\u5c71\u53bf|3",
            "6283|6280|\u7f57\u57ce\u4eeb\u4f6c\u65cf\u81ea\u6cbb\u53bf|3", "6155|6150|\u5174\u5bbe\u533a|3",
            "5950|5950|\u60e0\u57ce\u533a|3", "5960|5960|\u6885\u53bf|3", "6231|6230|\u5408\u6d66\u53bf|3",
            "6331|6320|\u4e1c\u5174\u5e02|3", "6311|6310|\u94a6\u5317\u533a|3", "5910|5910|\u5761\u5934\u533a|3",
            "5913|5910|\u9042\u6eaa\u53bf|3", "5915|5910|\u5f90\u95fb\u53bf|3", "5880|5880|\u9ad8\u660e\u533a|3",
            "5869|5870|\u6e58\u6865\u533a|3",
            "5410|5410|\u6069\u65bd\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|3",
            "5923|5920|\u7535\u767d\u53bf|3", "5283|5280|\u5357\u6f33\u53bf|3", "5622|5620|\u51b7\u6c34\u6c5f\u5e02|3",
            "5623|5620|\u6d9f\u6e90\u5e02|3", "5696|5690|\u53e4\u4e08\u53bf|3", "5698|5690|\u9f99\u5c71\u53bf|3",
            "5840|5840|\u798f\u7530\u533a|3", "5993|5990|\u9633\u4e1c\u53bf|3", "6011|6010|\u4f5b\u5188\u53bf|3",
            "6016|6010|\u8fde\u5357\u7476\u65cf\u81ea\u6cbb\u53bf|3", "5360|5360|\u54b8\u5b89\u533a|3",
            "5396|5230|\u623f\u53bf|3", "5661|5650|\u53cc\u724c\u53bf|3", "5580|5580|\u9f0e\u57ce\u533a|3",
            "5581|5580|\u5b89\u4e61\u53bf|3", "5810|5810|\u841d\u5c97\u533a|3",
            "5268|5260|\u957f\u9633\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf|3", "5676|5670|\u6e86\u6d66\u53bf|3",
            "5826|5820|\u7fc1\u6e90\u53bf|3", "5350|5350|\u5b5d\u5357\u533a|3", "5570|5570|\u5cb3\u9633\u697c\u533a|3",
            "5570|5570|\u4e91\u6eaa\u533a|3", "5373|5370|\u6d2a\u6e56\u5e02|3", "5334|5330|\u7ea2\u5b89\u53bf|3",
            "5335|5330|\u7f57\u7530\u53bf|3", "5114|5110|\u9042\u5e73\u53bf|3", "5586|5580|\u77f3\u95e8\u53bf|3",
            "5550|5550|\u5927\u7965\u533a|3", "5555|5550|\u6d1e\u53e3\u53bf|3", "5013|5010|\u6b66\u965f\u53bf|3",
            "5014|5010|\u6c81\u9633\u5e02|3", "5022|5020|\u5357\u4e50\u53bf|3", "5089|5080|\u6c88\u4e18\u53bf|3",
            "5091|5080|\u9879\u57ce\u5e02|3", "5520|5520|\u8377\u5858\u533a|3", "5521|5520|\u682a\u6d32\u53bf|3",
            "5526|5520|\u708e\u9675\u53bf|3", "5032|5030|\u8bb8\u660c\u53bf|3", "4955|5030|\u8944\u57ce\u53bf|3",
            "4980|4980|\u7ea2\u65d7\u533a|3", "5064|5060|\u6c11\u6743\u53bf|3", "5066|5060|\u7762\u53bf|3",
            "5067|5060|\u590f\u9091\u53bf|3", "4951|4950|\u5b9d\u4e30\u53bf|3", "5044|4950|\u821e\u94a2\u5e02|3",
            "4956|4950|\u6c5d\u5dde\u5e02|3", "4910|4910|\u4e2d\u539f\u533a|3", "4910|4910|\u91d1\u6c34\u533a|3",
            "4980|4980|\u7267\u91ce\u533a|3", "5161|5150|\u65b0\u53bf|3", "4744|4730|\u4e34\u6cad\u53bf|3",
            "4616|4610|\u5609\u7965\u53bf|3", "5135|5130|\u897f\u5ce1\u53bf|3", "5139|5130|\u6dc5\u5ddd\u53bf|3",
            "4930|4930|\u6d1b\u9f99\u533a|3", "4685|4680|\u590f\u6d25\u53bf|3", "4710|4710|\u4e1c\u660c\u5e9c\u533a|3",
            "4960|4960|\u9f99\u5b89\u533a|3", "4665|4660|\u6cbe\u5316\u53bf|3", "4750|4750|\u83cf\u6cfd\u5e02|3",
            "4586|4580|\u9ad8\u5bc6\u5e02|3", "4520|4520|\u9752\u5c9b\u5e02|3", "5052|5050|\u9655\u53bf|3",
            "4759|4750|\u9104\u57ce\u53bf|3", "4922|4920|\u901a\u8bb8\u53bf|3", "4930|4930|\u6d1b\u9633\u5e02|3",
            "4930|4930|\u8001\u57ce\u533a|3", "4730|4730|\u5170\u5c71\u533a|3", "4553|4550|\u5e7f\u9976\u53bf|3",
            "4296|4280|\u745e\u91d1\u5e02|3", "4350|4350|\u9752\u539f\u533a|3", "4358|4350|\u6cf0\u548c\u53bf|3",
            "4560|4560|\u798f\u5c71\u533a|3", "4632|4630|\u80a5\u57ce\u5e02|3", "4249|4240|\u6e56\u53e3\u53bf|3",
            "4242|4240|\u745e\u660c\u5e02|3", "4272|4270|\u4f59\u6c5f\u53bf|3", "4524|4520|\u5e73\u5ea6\u5e02|3",
            "4530|4530|\u5f20\u5e97\u533a|3", "4530|4530|\u535a\u5c71\u533a|3", "4535|4530|\u9ad8\u9752\u53bf|3",
            "4317|4310|\u4e0a\u9ad8\u53bf|3", "4314|4310|\u9ad8\u5b89\u5e02|3", "4370|4370|\u4e34\u5ddd\u533a|3",
            "4634|4640|\u94a2\u57ce\u533a|3", "3728|3720|\u961c\u5357\u53bf|3", "3930|3930|\u540c\u5b89\u533a|3",
            "3942|3940|\u4ed9\u6e38\u53bf|3", "3950|3950|\u4e09\u660e\u5e02|3", "4230|4230|\u6e58\u4e1c\u533a|3",
            "4244|4240|\u4fee\u6c34\u53bf|3", "4248|4240|\u90fd\u660c\u53bf|3", "4037|4030|\u5bff\u5b81\u53bf|3",
            "4520|4520|\u5e02\u5317\u533a|3", "4315|4310|\u5949\u65b0\u53bf|3", "4210|4210|\u5357\u660c\u5e02|3",
            "3610|3610|\u80a5\u897f\u53bf|3", "4018|4010|\u5149\u6cfd\u53bf|3", "4019|4010|\u677e\u6eaa\u53bf|3",
            "4021|4010|\u653f\u548c\u53bf|3", "4220|4220|\u73e0\u5c71\u533a|3", "3660|3660|\u76f8\u5c71\u533a|3",
            "3671|3670|\u94dc\u9675\u53bf|3", "3785|3780|\u548c\u53bf|3", "3434|3430|\u5e86\u5143\u53bf|3",
            "3439|3430|\u9f99\u6cc9\u5e02|3", "3910|3910|\u957f\u4e50\u5e02|3", "3975|3970|\u6c38\u6625\u53bf|3",
            "3973|3970|\u5357\u5b89\u5e02|3", "3793|3790|\u77f3\u53f0\u53bf|3", "3681|3680|\u6850\u57ce\u5e02|3",
            "3710|3710|\u9ec4\u5c71\u5e02|3", "3432|3430|\u9752\u7530\u53bf|3", "3771|3770|\u5ba3\u5dde\u533a|3",
            "3776|3770|\u65cc\u5fb7\u53bf|3", "3415|3410|\u6c5f\u5c71\u5e02|3", "3420|3420|\u666e\u9640\u533a|3",
            "3355|3350|\u6d77\u5b81\u5e02|3", "3310|3310|\u6ee8\u6c5f\u533a|3", "3310|3310|\u8427\u5c71\u533a|3",
            "3361|3360|\u5fb7\u6e05\u53bf|3", "3374|3370|\u65b0\u660c\u53bf|3", "3633|3630|\u56fa\u9547\u53bf|3",
            "3684|3680|\u6f5c\u5c71\u53bf|3", "3128|3130|\u9ad8\u6e2f\u533a|3", "3050|3050|\u864e\u4e18\u533a|3",
            "3080|3080|\u6e05\u6d66\u533a|3", "2763|2760|\u8087\u4e1c\u5e02|3", "2900|2900|\u666e\u9640\u533a|3",
            "3070|3070|\u8fde\u4e91\u533a|3", "3070|3070|\u6d77\u5dde\u533a|3", "3043|3040|\u6ea7\u9633\u5e02|3",
            "2720|2720|\u4e1c\u5b89\u533a|3", "3310|3310|\u4e34\u5b89\u5e02|3", "3321|3320|\u8c61\u5c71\u53bf|3",
            "2650|2650|\u7ea2\u5c97\u533a|3", "2650|2650|\u5927\u540c\u533a|3", "2690|2690|\u4f73\u6728\u65af\u5e02|3",
            "2720|2720|\u897f\u5b89\u533a|3", "3035|3030|\u90b3\u5dde\u5e02|3", "3040|3040|\u5929\u5b81\u533a|3",
            "3010|3010|\u767d\u4e0b\u533a|3", "2768|2650|\u8087\u6e90\u53bf|3", "2727|2690|\u629a\u8fdc\u53bf|3",
            "2670|2670|\u5357\u5c71\u533a|3", "2461|2460|\u629a\u677e\u53bf|3", "2660|2660|\u9e21\u51a0\u533a|3",
            "3030|3030|\u9f13\u697c\u533a|3", "3030|3030|\u6cc9\u5c71\u533a|3", "3033|3030|\u94dc\u5c71\u53bf|3",
            "1731|1730|\u6c7e\u9633\u5e02|3", "1910|1910|\u8d5b\u7f55\u533a|3", "2440|2440|\u9f99\u5c71\u533a|3",
            "2455|2450|\u96c6\u5b89\u5e02|3", "2640|2640|\u5efa\u534e\u533a|3", "2756|2660|\u864e\u6797\u5e02|3",
            "2472|2470|\u6d2e\u5357\u5e02|3", "2495|2490|\u9f99\u4e95\u5e02|3", "1732|1730|\u6587\u6c34\u53bf|3",
            "2430|2430|\u56db\u5e73\u5e02|3", "2431|2430|\u68a8\u6811\u53bf|3",
            "2432|2430|\u4f0a\u901a\u6ee1\u65cf\u81ea\u6cbb\u53bf|3", "2336|2330|\u8c03\u5175\u5c71\u5e02|3",
            "2610|2610|\u9053\u91cc\u533a|3", "2610|2610|\u9053\u5916\u533a|3", "1442|1430|\u4efb\u4e18\u5e02|3",
            "1443|1430|\u6cb3\u95f4\u5e02|3", "2410|2410|\u957f\u6625\u5e02|3", "1985|1980|\u7a81\u6cc9\u53bf|3",
            "2220|2220|\u4e2d\u5c71\u533a|3", "2410|2410|\u53cc\u9633\u533a|3", "2420|2420|\u660c\u9091\u533a|3",
            "2292|2290|\u5f70\u6b66\u53bf|3", "1965|1960|\u963f\u8363\u65d7|3",
            "1966|1960|\u83ab\u529b\u8fbe\u74e6\u8fbe\u65a1\u5c14\u65cf\u81ea\u6cbb\u65d7|3",
            "2280|2280|\u9c85\u9c7c\u5708\u533a|3", "1366|1340|\u9ad8\u7891\u5e97\u5e02|3",
            "1983|1980|\u79d1\u5c14\u6c81\u53f3\u7ffc\u4e2d\u65d7|3", "1930|1930|\u6d77\u52c3\u6e7e\u533a|3",
            "1930|1930|\u4e4c\u8fbe\u533a|3", "1941|1940|\u963f\u9c81\u79d1\u5c14\u6c81\u65d7|3",
            "2260|2260|\u632f\u5174\u533a|3", "2274|2270|\u9ed1\u5c71\u53bf|3", "1719|1710|\u795e\u6c60\u53bf|3",
            "1724|1710|\u4fdd\u5fb7\u53bf|3", "1770|1770|\u4e34\u6c7e\u5e02|3", "1326|1310|\u9686\u5c27\u53bf|3",
            "1000|1000|\u4e30\u53f0\u533a|3", "1000|1000|\u901a\u5dde\u533a|3", "1284|1270|\u90b1\u53bf|3",
            "1485|1480|\u6df1\u5dde\u5e02|3", "1610|1610|\u5c16\u8349\u576a\u533a|3", "1610|1610|\u6e05\u5f90\u53bf|3",
            "1100|1100|\u6cb3\u897f\u533a|3", "1100|1100|\u5357\u5f00\u533a|3", "1100|1100|\u7ea2\u6865\u533a|3",
            "1949|1940|\u6556\u6c49\u65d7|3", "1990|1990|\u901a\u8fbd\u5e02|3",
            "1994|1990|\u79d1\u5c14\u6c81\u5de6\u7ffc\u540e\u65d7|3", "1620|1620|\u5927\u540c\u5e02|3",
            "1620|1620|\u77ff\u533a|3", "1100|1100|\u5b81\u6cb3\u53bf|3", "1992|1990|\u970d\u6797\u90ed\u52d2\u5e02|3",
            "1651|1630|\u5e73\u5b9a\u53bf|3", "1652|1630|\u76c2\u53bf|3", "1661|1640|\u957f\u6cbb\u53bf|3",
            "1663|1640|\u8944\u57a3\u53bf|3", "1664|1640|\u5c6f\u7559\u53bf|3", "1210|1210|\u884c\u5510\u53bf|3",
            "1210|1210|\u6df1\u6cfd\u53bf|3", "2074|2070|\u4e4c\u62c9\u7279\u524d\u65d7|3",
            "2076|2070|\u4e4c\u62c9\u7279\u540e\u65d7|3", "2035|2030|\u5353\u8d44\u53bf|3",
            "1410|1410|\u53cc\u6865\u533a|3", "1666|1640|\u9ece\u57ce\u53bf|3", "1669|1640|\u6b66\u4e61\u53bf|3",
            "1671|1640|\u6c81\u53bf|3", "1680|1680|\u664b\u57ce\u5e02|3", "1681|1680|\u6c81\u6c34\u53bf|3",
            "1240|1240|\u5510\u5c71\u5e02|3", "1240|1240|\u8def\u5357\u533a|3", "2210|2210|\u548c\u5e73\u533a|3",
            "1430|1430|\u6ca7\u5dde\u5e02|3", "1480|1480|\u6843\u57ce\u533a|3", "1691|1690|\u5c71\u9634\u53bf|3",
            "1641|1690|\u6000\u4ec1\u53bf|3", "2231|2230|\u53f0\u5b89\u53bf|3", "2232|2230|\u6d77\u57ce\u5e02|3",
            "1241|1240|\u4e30\u6da6\u533a|3", "1243|1240|\u6ee6\u53bf|3", "1249|1240|\u7389\u7530\u53bf|3",
            "1260|1260|\u79e6\u7687\u5c9b\u5e02|3", "1920|1920|\u9752\u5c71\u533a|3", "2241|2240|\u629a\u987a\u53bf|3",
            "2242|2240|\u65b0\u5bbe\u6ee1\u65cf\u81ea\u6cbb\u53bf|3", "2250|2250|\u5e73\u5c71\u533a|3",
            "2251|2250|\u672c\u6eaa\u6ee1\u65cf\u81ea\u6cbb\u53bf|3",
            "2252|2250|\u6853\u4ec1\u6ee1\u65cf\u81ea\u6cbb\u53bf|3", "1712|1710|\u5b9a\u8944\u53bf|3",
            "1715|1710|\u4ee3\u53bf|3", "1270|1270|\u5cf0\u5cf0\u77ff\u533a|3", "8947|8940|\u53f6\u57ce\u53bf|3",
            "8960|8960|\u548c\u7530\u5730\u533a|3", "8850|8850|\u660c\u5409\u56de\u65cf\u81ea\u6cbb\u5dde|3",
            "8997|8980|\u662d\u82cf\u53bf|3", "9010|9010|\u5854\u57ce\u5730\u533a|3", "8744|8740|\u9686\u5fb7\u53bf|3",
            "8733|8750|\u6c99\u5761\u5934\u533a|3", "8742|8750|\u6d77\u539f\u53bf|3", "8810|8810|\u5929\u5c71\u533a|3",
            "8810|8810|\u65b0\u5e02\u533a|3", "8290|8290|\u5b9a\u897f\u5e02|3", "8297|8290|\u5cb7\u53bf|3",
            "8940|8940|\u5580\u4ec0\u5e02|3", "8575|8570|\u4e45\u6cbb\u53bf|3", "8263|8260|\u6566\u714c\u5e02|3",
            "8343|8340|\u73af\u53bf|3", "8884|8880|\u82e5\u7f8c\u53bf|3", "8910|8910|\u963f\u514b\u82cf\u5730\u533a|3",
            "8912|8910|\u6e29\u5bbf\u53bf|3", "8914|8910|\u6c99\u96c5\u53bf|3", "8562|8560|\u540c\u5fb7\u53bf|3",
            "8564|8560|\u5174\u6d77\u53bf|3", "8570|8570|\u679c\u6d1b\u85cf\u65cf\u81ea\u6cbb\u5dde|3",
            "8572|8570|\u73ed\u739b\u53bf|3", "7961|7950|\u6df3\u5316\u53bf|3", "8510|8510|\u57ce\u897f\u533a|3",
            "8510|8510|\u6e5f\u6e90\u53bf|3", "8521|8520|\u5e73\u5b89\u53bf|3", "8593|8590|\u4e4c\u5170\u53bf|3",
            "8594|8590|\u90fd\u5170\u53bf|3", "8710|8710|\u5174\u5e86\u533a|3", "8333|8330|\u7075\u53f0\u53bf|3",
            "8870|8870|\u535a\u5c14\u5854\u62c9\u8499\u53e4\u81ea\u6cbb\u5dde|3", "8523|8520|\u4e50\u90fd\u53bf|3",
            "8244|8240|\u5e73\u5ddd\u533a|3", "8243|8240|\u666f\u6cf0\u53bf|3", "7950|7950|\u54b8\u9633\u5e02|3",
            "8383|8380|\u821f\u66f2\u53bf|3", "8017|8010|\u5e73\u5229\u53bf|3", "8018|8010|\u9547\u576a\u53bf|3",
            "8036|8030|\u9547\u5b89\u53bf|3", "8283|8280|\u53e4\u6d6a\u53bf|3", "7995|7990|\u897f\u4e61\u53bf|3",
            "7700|7700|\u57ce\u5173\u533a|3", "8210|8210|\u897f\u56fa\u533a|3", "8210|8210|\u768b\u5170\u53bf|3",
            "8314|8310|\u5eb7\u53bf|3", "8316|8310|\u897f\u548c\u53bf|3", "8010|8010|\u6c49\u6ee8\u533a|3",
            "8014|8010|\u5b81\u9655\u53bf|3", "7750|7740|\u9519\u90a3\u53bf|3",
            "7760|7760|\u65e5\u5580\u5219\u5730\u533a|3", "8048|8040|\u7518\u6cc9\u53bf|3",
            "7546|7540|\u745e\u4e3d\u5e02|3", "7912|7910|\u7891\u6797\u533a|3", "7917|7910|\u960e\u826f\u533a|3",
            "7768|7760|\u767d\u6717\u53bf|3", "7772|7760|\u4ef2\u5df4\u53bf|3", "7776|7760|\u8428\u560e\u53bf|3",
            "7795|7790|\u7533\u624e\u53bf|3", "7740|7740|\u5c71\u5357\u5730\u533a|3", "7741|7740|\u624e\u56ca\u53bf|3",
            "7981|7970|\u5408\u9633\u53bf|3", "8040|8040|\u5b9d\u5854\u533a|3", "7521|7510|\u6d31\u6e90\u53bf|3",
            "7800|7790|\u53cc\u6e56\u533a|3", "7832|7830|\u7c73\u6797\u53bf|3", "7747|7740|\u6d1b\u624e\u53bf|3",
            "7444|7430|\u6cb3\u53e3\u7476\u65cf\u81ea\u6cbb\u53bf|3",
            "7121|7110|\u9547\u5b81\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "7020|7020|\u516d\u76d8\u6c34\u5e02|3", "7700|7700|\u8fbe\u5b5c\u53bf|3", "7310|7310|\u5b89\u5b81\u5e02|3",
            "7369|7360|\u4f1a\u6cfd\u53bf|3", "7970|7970|\u4e34\u6e2d\u533a|3", "7455|7450|\u9a6c\u5173\u53bf|3",
            "7054|7050|\u77f3\u9621\u53bf|3", "7057|7050|\u5fb7\u6c5f\u53bf|3",
            "7059|7050|\u677e\u6843\u82d7\u65cf\u81ea\u6cbb\u53bf|3", "7386|7380|\u5927\u59da\u53bf|3",
            "7030|7030|\u7ea2\u82b1\u5c97\u533a|3", "7010|7010|\u8d35\u9633\u5e02|3", "7010|7010|\u5f00\u9633\u53bf|3",
            "7310|7310|\u5b98\u6e21\u533a|3", "7310|7310|\u4e1c\u5ddd\u533a|3",
            "7477|7470|\u6c5f\u57ce\u54c8\u5c3c\u65cf\u5f5d\u65cf\u81ea\u6cbb\u53bf|3",
            "7479|7470|\u6f9c\u6ca7\u62c9\u795c\u65cf\u81ea\u6cbb\u53bf|3",
            "7481|7470|\u897f\u76df\u4f64\u65cf\u81ea\u6cbb\u53bf|3", "6843|6840|\u76d0\u6e90\u53bf|3",
            "7077|7070|\u518c\u4ea8\u53bf|3", "7094|7090|\u91d1\u6c99\u53bf|3", "7552|7550|\u6c38\u80dc\u53bf|3",
            "6872|6530|\u79c0\u5c71\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "6829|6810|\u5f97\u8363\u53bf|3", "6803|6790|\u82e5\u5c14\u76d6\u53bf|3", "7132|7130|\u9ec4\u5e73\u53bf|3",
            "7133|7130|\u65bd\u79c9\u53bf|3", "7134|7130|\u4e09\u7a57\u53bf|3", "6718|6710|\u73d9\u53bf|3",
            "6735|6740|\u5cb3\u6c60\u53bf|3", "6763|6740|\u90bb\u6c34\u53bf|3", "7415|7410|\u534e\u5b81\u53bf|3",
            "7340|7340|\u662d\u901a\u5e02|3", "6530|6530|\u74a7\u5c71\u53bf|3", "6695|6530|\u6b66\u9686\u53bf|3",
            "6674|6530|\u5fe0\u53bf|3", "6756|6760|\u901a\u6c5f\u53bf|3", "6757|6760|\u5357\u6c5f\u53bf|3",
            "6530|6530|\u957f\u5bff\u533a|3", "6530|6530|\u7da6\u6c5f\u53bf|3", "6730|6730|\u5609\u9675\u533a|3",
            "6570|6570|\u6c5f\u9633\u533a|3", "6582|6580|\u4e2d\u6c5f\u53bf|3", "6590|6590|\u6e38\u4ed9\u533a|3",
            "7070|7070|\u9ed4\u897f\u5357\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|3",
            "6510|6510|\u90eb\u53bf|3", "6510|6510|\u90fd\u6c5f\u5830\u5e02|3", "6630|6630|\u5185\u6c5f\u5e02|3",
            "6635|6630|\u8d44\u4e2d\u53bf|3", "6550|6550|\u81ea\u8d21\u5e02|3", "6550|6550|\u81ea\u6d41\u4e95\u533a|3",
            "6552|6550|\u5bcc\u987a\u53bf|3", "6530|6530|\u5317\u789a\u533a|3", "6269|6260|\u4e50\u4e1a\u53bf|3",
            "6273|6260|\u897f\u6797\u53bf|3", "6187|6170|\u8d44\u6e90\u53bf|3",
            "6874|6530|\u9149\u9633\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "6510|6510|\u6b66\u4faf\u533a|3", "6151|6150|\u5408\u5c71\u5e02|3", "6410|6425|\u4e07\u5b81\u5e02|3",
            "6410|6433|\u660c\u6c5f\u9ece\u65cf\u81ea\u6cbb\u53bf|3", "6610|6610|\u5143\u575d\u533a|3",
            "6621|6620|\u84ec\u6eaa\u53bf|3", "6132|6120|\u5b81\u660e\u53bf|3", "6510|6510|\u9f99\u6cc9\u9a7f\u533a|3",
            "6510|6510|\u53cc\u6d41\u53bf|3", "6140|6140|\u9c7c\u5cf0\u533a|3", "6170|6170|\u6842\u6797\u5e02|3",
            "5964|5960|\u4e94\u534e\u53bf|3", "5982|5980|\u9f99\u5ddd\u53bf|3", "5984|5980|\u548c\u5e73\u53bf|3",
            "6261|6260|\u767e\u8272\u5e02|3", "5894|5890|\u5f00\u5e73\u5e02|3", "6211|6210|\u82cd\u68a7\u53bf|3",
            "6221|6210|\u5c91\u6eaa\u5e02|3", "5941|6050|\u7f57\u5b9a\u5e02|3", "6110|6110|\u5357\u5b81\u5e02|3",
            "6110|6110|\u9752\u79c0\u533a|3", "5960|5960|\u6885\u6c5f\u533a|3", "6230|6230|\u6d77\u57ce\u533a|3",
            "6330|6320|\u9632\u57ce\u533a|3", "5810|5810|\u8d8a\u79c0\u533a|3", "5863|5860|\u5357\u6fb3\u53bf|3",
            "5866|6040|\u63ed\u897f\u53bf|3", "5413|5410|\u5efa\u59cb\u53bf|3", "5922|5920|\u9ad8\u5dde\u5e02|3",
            "5930|5930|\u8087\u5e86\u5e02|3", "5310|5310|\u9102\u5dde\u5e02|3", "5625|5620|\u65b0\u5316\u53bf|3",
            "5694|5690|\u82b1\u57a3\u53bf|3", "5840|5840|\u9f99\u5c97\u533a|3", "5860|5860|\u91d1\u5e73\u533a|3",
            "6010|6010|\u6e05\u8fdc\u5e02|3", "5336|5330|\u82f1\u5c71\u53bf|3", "5339|5330|\u9ec4\u6885\u53bf|3",
            "5331|5330|\u9ebb\u57ce\u5e02|3", "5260|5260|\u5b9c\u660c\u5e02|3", "5650|5650|\u96f6\u9675\u533a|3",
            "5657|5650|\u6c5f\u534e\u7476\u65cf\u81ea\u6cbb\u53bf|3", "5810|5810|\u767d\u4e91\u533a|3",
            "5810|5810|\u9ec4\u57d4\u533a|3", "5810|5810|\u589e\u57ce\u5e02|3", "5260|5260|\u70b9\u519b\u533a|3",
            "5260|5260|\u7307\u4ead\u533a|3", "5262|5260|\u5f53\u9633\u5e02|3", "5820|5820|\u6b66\u6c5f\u533a|3",
            "5370|5370|\u8346\u5dde\u5e02|3", "5210|5210|\u6b66\u660c\u533a|3", "5210|5210|\u6d2a\u5c71\u533a|3",
            "5210|5210|\u6c49\u5357\u533a|3", "5630|5630|\u5317\u6e56\u533a|3", "5639|5630|\u6c5d\u57ce\u53bf|3",
            "5573|5570|\u534e\u5bb9\u53bf|3", "5378|5370|\u516c\u5b89\u53bf|3", "4910|4910|\u5de9\u4e49\u5e02|3",
            "5320|5320|\u8346\u95e8\u5e02|3", "5118|5110|\u5e73\u8206\u53bf|3", "5113|5110|\u6ccc\u9633\u53bf|3",
            "5117|5110|\u6c5d\u5357\u53bf|3", "5210|5210|\u6b66\u6c49\u5e02|3", "5210|5210|\u6c5f\u5cb8\u533a|3",
            "5210|5210|\u6c49\u9633\u533a|3", "5557|5550|\u7ee5\u5b81\u53bf|3", "5520|5520|\u682a\u6d32\u5e02|3",
            "5010|5010|\u9a6c\u6751\u533a|3", "5015|5010|\u6e29\u53bf|3", "5520|5520|\u77f3\u5cf0\u533a|3",
            "5522|5520|\u6538\u53bf|3", "5530|5530|\u96e8\u6e56\u533a|3", "5530|5530|\u5cb3\u5858\u533a|3",
            "5033|5030|\u9122\u9675\u53bf|3", "5031|5030|\u957f\u845b\u5e02|3", "5585|5580|\u6843\u6e90\u53bf|3",
            "5142|5130|\u5510\u6cb3\u53bf|3", "5132|5130|\u9093\u5dde\u5e02|3", "5065|5060|\u5b81\u9675\u53bf|3",
            "5069|5060|\u6c38\u57ce\u5e02|3", "5150|5150|\u4fe1\u9633\u5e02|3", "5156|5150|\u5149\u5c71\u53bf|3",
            "5157|5150|\u56fa\u59cb\u53bf|3", "5152|5150|\u606f\u53bf|3", "4741|4730|\u5e73\u9091\u53bf|3",
            "4610|4610|\u5e02\u4e2d\u533a|3", "4617|4610|\u6c76\u4e0a\u53bf|3", "4618|4610|\u6cd7\u6c34\u53bf|3",
            "4612|4610|\u90b9\u57ce\u5e02|3", "5055|5050|\u4e49\u9a6c\u5e02|3", "5141|5130|\u793e\u65d7\u53bf|3",
            "4933|4930|\u65b0\u5b89\u53bf|3", "4931|4930|\u5043\u5e08\u5e02|3", "4950|4950|\u5e73\u9876\u5c71\u5e02|3",
            "4683|4680|\u9675\u53bf|3", "4693|4680|\u5b81\u6d25\u53bf|3", "4694|4680|\u5e86\u4e91\u53bf|3",
            "4510|4510|\u6d4e\u5357\u5e02|3", "4510|4510|\u5386\u4e0b\u533a|3", "4580|4580|\u574a\u5b50\u533a|3",
            "4588|4580|\u9752\u5dde\u5e02|3", "4510|4510|\u7ae0\u4e18\u5e02|3", "5050|5050|\u4e09\u95e8\u5ce1\u5e02|3",
            "4920|4920|\u91d1\u660e\u533a|3", "4288|4280|\u5b89\u8fdc\u53bf|3", "4293|4280|\u5b81\u90fd\u53bf|3",
            "4298|4280|\u5bfb\u4e4c\u53bf|3", "4540|4540|\u53f0\u513f\u5e84\u533a|3", "4540|4540|\u5c71\u4ead\u533a|3",
            "4552|4550|\u5229\u6d25\u53bf|3", "4335|4330|\u94c5\u5c71\u53bf|3", "4299|4280|\u77f3\u57ce\u53bf|3",
            "4350|4350|\u5409\u5dde\u533a|3", "4353|4350|\u5409\u5b89\u53bf|3", "4560|4560|\u829d\u7f58\u533a|3",
            "4560|4560|\u83b1\u5c71\u533a|3", "4568|4560|\u83b1\u9633\u5e02|3", "4563|4560|\u6816\u971e\u5e02|3",
            "4580|4580|\u6f4d\u574a\u5e02|3", "4337|4330|\u5f0b\u9633\u53bf|3", "4338|4330|\u4f59\u5e72\u53bf|3",
            "3952|3950|\u6e05\u6d41\u53bf|3", "3954|3950|\u5927\u7530\u53bf|3", "4282|4280|\u8d63\u53bf|3",
            "4522|4520|\u80f6\u5357\u5e02|3", "4530|4530|\u6dc4\u535a\u5e02|3", "4531|4530|\u6853\u53f0\u53bf|3",
            "4653|4650|\u8363\u6210\u5e02|3", "4732|4740|\u4e1c\u6e2f\u533a|3", "4634|4640|\u83b1\u57ce\u533a|3",
            "4284|4280|\u4fe1\u4e30\u53bf|3", "3754|3750|\u5168\u6912\u53bf|3", "3755|3750|\u5b9a\u8fdc\u53bf|3",
            "3757|3750|\u660e\u5149\u5e02|3", "3720|3720|\u988d\u5dde\u533a|3", "3930|3930|\u96c6\u7f8e\u533a|3",
            "3941|3940|\u8354\u57ce\u533a|3", "4240|4240|\u4e5d\u6c5f\u5e02|3", "4241|4240|\u4e5d\u6c5f\u53bf|3",
            "4035|4030|\u53e4\u7530\u53bf|3", "4520|4520|\u5d02\u5c71\u533a|3", "4525|4520|\u80f6\u5dde\u5e02|3",
            "3740|3740|\u57c7\u6865\u533a|3", "3620|3620|\u5f0b\u6c5f\u533a|3", "3620|3620|\u9e20\u6c5f\u533a|3",
            "3621|3620|\u829c\u6e56\u53bf|3", "3998|3990|\u5e73\u548c\u53bf|3", "3991|3990|\u9f99\u6d77\u5e02|3",
            "3670|3670|\u90ca\u533a|3", "3680|3680|\u5b9c\u79c0\u533a|3", "3959|3950|\u5efa\u5b81\u53bf|3",
            "3436|3430|\u9042\u660c\u53bf|3", "3433|3430|\u4e91\u548c\u53bf|3", "3610|3610|\u5305\u6cb3\u533a|3",
            "3910|3910|\u664b\u5b89\u533a|3", "3990|3990|\u9f99\u6587\u533a|3", "3993|3990|\u6f33\u6d66\u53bf|3",
            "3764|3760|\u970d\u90b1\u53bf|3", "3766|3760|\u91d1\u5be8\u53bf|3", "3790|3790|\u6c60\u5dde\u5e02|3",
            "3790|3790|\u8d35\u6c60\u533a|3", "3385|3380|\u78d0\u5b89\u53bf|3", "3686|3680|\u5bbf\u677e\u53bf|3",
            "3687|3680|\u671b\u6c5f\u53bf|3", "3450|3450|\u6912\u6c5f\u533a|3", "3450|3450|\u9ec4\u5ca9\u533a|3",
            "3454|3450|\u6e29\u5cad\u5e02|3", "3774|3770|\u5b81\u56fd\u5e02|3", "2900|2900|\u677e\u6c5f\u533a|3",
            "3310|3310|\u897f\u6e56\u533a|3", "3630|3630|\u6dee\u4e0a\u533a|3", "3640|3640|\u6dee\u5357\u5e02|3",
            "3640|3640|\u7530\u5bb6\u5eb5\u533a|3", "3640|3640|\u6f58\u96c6\u533a|3",
            "3650|3650|\u9a6c\u978d\u5c71\u5e02|3", "3111|3110|\u54cd\u6c34\u53bf|3", "3054|3050|\u5434\u6c5f\u5e02|3",
            "3051|3050|\u592a\u4ed3\u5e02|3", "2790|2790|\u5927\u5174\u5b89\u5cad\u5730\u533a|3",
            "2790|2790|\u547c\u4e2d\u533a|3", "2900|2900|\u5362\u6e7e\u533a|3", "3325|3320|\u6148\u6eaa\u5e02|3",
            "3326|3320|\u5949\u5316\u5e02|3", "3330|3330|\u74ef\u6d77\u533a|3", "3123|3130|\u9756\u6c5f\u5e02|3",
            "3090|3090|\u5bbf\u8c6b\u533a|3", "3093|3090|\u6cd7\u9633\u53bf|3", "3086|3090|\u6cd7\u6d2a\u53bf|3",
            "2900|2900|\u957f\u5b81\u533a|3", "3072|3070|\u4e1c\u6d77\u53bf|3", "3042|3040|\u91d1\u575b\u5e02|3",
            "3050|3050|\u5e73\u6c5f\u533a|3", "3050|3050|\u91d1\u960a\u533a|3", "2720|2720|\u9633\u660e\u533a|3",
            "2767|2760|\u9752\u5188\u53bf|3", "2772|2760|\u660e\u6c34\u53bf|3", "3320|3320|\u6d77\u66d9\u533a|3",
            "3320|3320|\u6c5f\u4e1c\u533a|3", "3320|3320|\u5317\u4ed1\u533a|3", "3320|3320|\u911e\u5dde\u533a|3",
            "3140|3140|\u9547\u6c5f\u5e02|3", "2769|2650|\u8087\u5dde\u53bf|3", "2710|2710|\u6c64\u65fa\u6cb3\u533a|3",
            "3060|3060|\u5357\u901a\u5e02|3", "3061|3060|\u6d77\u5b89\u53bf|3", "3062|3060|\u5982\u768b\u5e02|3",
            "2690|2690|\u90ca\u533a|3", "2752|2720|\u6d77\u6797\u5e02|3", "2753|2720|\u7a46\u68f1\u5e02|3",
            "2650|2650|\u9f99\u51e4\u533a|3", "2670|2670|\u5174\u5b89\u533a|3", "2460|2460|\u767d\u5c71\u5e02|3",
            "2520|2520|\u677e\u539f\u5e02|3", "2649|2640|\u514b\u5c71\u53bf|3", "2710|2710|\u65b0\u9752\u533a|3",
            "3023|3020|\u5b9c\u5174\u5e02|3", "2610|2610|\u5df4\u5f66\u53bf|3", "2276|2350|\u8fde\u5c71\u533a|3",
            "2640|2640|\u78be\u5b50\u5c71\u533a|3", "2311|2310|\u8fbd\u9633\u53bf|3",
            "2320|2320|\u5174\u9686\u53f0\u533a|3", "2490|2490|\u5ef6\u8fb9\u671d\u9c9c\u65cf\u81ea\u6cbb\u5dde|3",
            "2492|2490|\u56fe\u4eec\u5e02|3", "1730|1730|\u5415\u6881\u5e02|3", "1736|1730|\u4e34\u53bf|3",
            "2426|2420|\u8212\u5170\u5e02|3", "2330|2330|\u94c1\u5cad\u53bf|3", "2610|2610|\u963f\u57ce\u533a|3",
            "2013|2010|\u963f\u5df4\u560e\u65d7|3", "2210|2210|\u4e8e\u6d2a\u533a|3", "2225|2220|\u957f\u6d77\u53bf|3",
            "2420|2420|\u9f99\u6f6d\u533a|3", "1974|1960|\u9648\u5df4\u5c14\u864e\u65d7|3",
            "2282|2280|\u76d6\u5dde\u5e02|3", "2290|2290|\u592a\u5e73\u533a|3", "2046|2030|\u56db\u5b50\u738b\u65d7|3",
            "1986|1980|\u963f\u5c14\u5c71\u5e02|3", "1986|1980|\u79d1\u5c14\u6c81\u53f3\u7ffc\u524d\u65d7|3",
            "1391|1380|\u5f20\u5317\u53bf|3", "1447|1430|\u4e1c\u5149\u53bf|3", "1930|1930|\u4e4c\u6d77\u5e02|3",
            "2275|2270|\u4e49\u53bf|3", "1718|1710|\u9759\u4e50\u53bf|3", "1340|1340|\u4fdd\u5b9a\u5e02|3",
            "2056|2050|\u676d\u9526\u65d7|3", "1000|1000|\u5ba3\u6b66\u533a|3", "1000|1000|\u671d\u9633\u533a|3",
            "1000|1000|\u623f\u5c71\u533a|3", "1291|1270|\u78c1\u53bf|3", "1287|1270|\u5e7f\u5e73\u53bf|3",
            "1294|1270|\u9986\u9676\u53bf|3", "1295|1270|\u6b66\u5b89\u5e02|3", "1000|1000|\u5927\u5174\u533a|3",
            "1000|1000|\u4e1c\u57ce\u533a|3", "1945|1940|\u514b\u4ec0\u514b\u817e\u65d7|3",
            "1993|1990|\u79d1\u5c14\u6c81\u5de6\u7ffc\u4e2d\u65d7|3", "1995|1990|\u5f00\u9c81\u53bf|3",
            "1310|1310|\u90a2\u53f0\u5e02|3", "1310|1310|\u6865\u4e1c\u533a|3", "1100|1100|\u6d25\u5357\u533a|3",
            "1100|1100|\u5b9d\u577b\u533a|3", "1210|1210|\u6865\u4e1c\u533a|3", "1998|1990|\u624e\u9c81\u7279\u65d7|3",
            "1365|1340|\u5bb9\u57ce\u53bf|3", "1630|1630|\u9633\u6cc9\u5e02|3", "1640|1640|\u957f\u6cbb\u5e02|3",
            "1210|1210|\u9ad8\u9091\u53bf|3", "1410|1410|\u627f\u5fb7\u5e02|3", "1423|1410|\u5e73\u6cc9\u53bf|3",
            "1424|1410|\u6ee6\u5e73\u53bf|3", "1240|1240|\u53e4\u51b6\u533a|3", "2022|2010|\u6b63\u84dd\u65d7|3",
            "2230|2230|\u94c1\u897f\u533a|3", "1484|1480|\u6b66\u9091\u53bf|3", "1489|1480|\u6545\u57ce\u53bf|3",
            "1819|1810|\u95fb\u559c\u53bf|3", "1245|1240|\u4e50\u4ead\u53bf|3", "1247|1240|\u8fc1\u897f\u53bf|3",
            "1823|1810|\u5e73\u9646\u53bf|3", "1710|1710|\u5ffb\u5dde\u5e02|3", "1262|1260|\u660c\u9ece\u53bf|3",
            "1263|1260|\u629a\u5b81\u53bf|3", "1270|1270|\u590d\u5174\u533a|3", "9023|9020|\u5bcc\u8574\u53bf|3",
            "8949|8940|\u5cb3\u666e\u6e56\u53bf|3", "8966|8960|\u7b56\u52d2\u53bf|3", "8994|8980|\u970d\u57ce\u53bf|3",
            "8996|8980|\u65b0\u6e90\u53bf|3", "8999|8980|\u5c3c\u52d2\u514b\u53bf|3", "8733|8750|\u4e2d\u536b\u5e02|3",
            "8918|8910|\u963f\u74e6\u63d0\u53bf|3",
            "8930|8930|\u514b\u5b5c\u52d2\u82cf\u67ef\u5c14\u514b\u5b5c\u81ea\u6cbb\u5dde|3",
            "8582|8580|\u6742\u591a\u53bf|3", "8810|8810|\u8fbe\u5742\u57ce\u533a|3",
            "8820|8820|\u514b\u62c9\u739b\u4f9d\u5e02|3", "8723|8720|\u60e0\u519c\u533a|3",
            "8345|8340|\u5408\u6c34\u53bf|3", "8510|8510|\u57ce\u4e2d\u533a|3", "8510|8510|\u6e5f\u4e2d\u53bf|3",
            "8210|8210|\u5170\u5dde\u5e02|3", "8337|8330|\u9759\u5b81\u53bf|3",
            "8857|8850|\u5409\u6728\u8428\u5c14\u53bf|3", "8847|8870|\u963f\u62c9\u5c71\u53e3|3",
            "8882|8880|\u8f6e\u53f0\u53bf|3", "8522|8520|\u6c11\u548c\u56de\u65cf\u571f\u65cf\u81ea\u6cbb\u53bf|3",
            "8250|8250|\u79e6\u5dde\u533a|3", "8252|8250|\u79e6\u5b89\u53bf|3", "7950|7950|\u79e6\u90fd\u533a|3",
            "8255|8250|\u5f20\u5bb6\u5ddd\u56de\u65cf\u81ea\u6cbb\u53bf|3", "8280|8280|\u6b66\u5a01\u5e02|3",
            "7952|7950|\u4e09\u539f\u53bf|3", "8001|7990|\u7559\u575d\u53bf|3", "7920|7920|\u94dc\u5ddd\u5e02|3",
            "7930|7930|\u9648\u4ed3\u533a|3", "7792|7790|\u6bd4\u5982\u53bf|3", "8319|8310|\u5fbd\u53bf|3",
            "8072|8060|\u6e05\u6da7\u53bf|3", "8010|8010|\u5b89\u5eb7\u5e02|3", "8231|8230|\u6c38\u660c\u53bf|3",
            "8049|8040|\u5bcc\u53bf|3", "7540|7540|\u6f5e\u897f\u5e02|3",
            "7560|7560|\u6012\u6c5f\u5088\u50f3\u65cf\u81ea\u6cbb\u5dde|3", "7562|7560|\u798f\u8d21\u53bf|3",
            "7830|7830|\u58a8\u8131\u53bf|3", "7835|7830|\u5bdf\u9685\u53bf|3", "7916|7910|\u96c1\u5854\u533a|3",
            "7766|7760|\u6602\u4ec1\u53bf|3", "7993|7990|\u57ce\u56fa\u53bf|3", "7797|7790|\u73ed\u6208\u53bf|3",
            "7973|7970|\u534e\u53bf|3", "7979|7970|\u767d\u6c34\u53bf|3", "7515|7510|\u5f25\u6e21\u53bf|3",
            "7522|7510|\u5251\u5ddd\u53bf|3", "7810|7810|\u5676\u5c14\u53bf|3", "7816|7810|\u63aa\u52e4\u53bf|3",
            "7830|7830|\u6797\u829d\u5730\u533a|3", "7746|7740|\u63aa\u7f8e\u53bf|3", "7043|7030|\u8d64\u6c34\u5e02|3",
            "7110|7110|\u5b89\u987a\u5e02|3", "7053|7050|\u7389\u5c4f\u4f97\u65cf\u81ea\u6cbb\u53bf|3",
            "7700|7700|\u5c3c\u6728\u53bf|3", "7310|7310|\u7984\u529d\u5f5d\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "7360|7360|\u66f2\u9756\u5e02|3", "7450|7450|\u6587\u5c71\u58ee\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|3",
            "7457|7450|\u5e7f\u5357\u53bf|3", "7490|7490|\u897f\u53cc\u7248\u7eb3\u50a3\u65cf\u81ea\u6cbb\u5dde|3",
            "7490|7490|\u666f\u6d2a\u5e02|3", "7492|7490|\u52d0\u6d77\u53bf|3", "7385|7380|\u59da\u5b89\u53bf|3",
            "7033|7030|\u6850\u6893\u53bf|3", "7038|7030|\u51e4\u5188\u53bf|3", "7044|7030|\u4e60\u6c34\u53bf|3",
            "7310|7310|\u5448\u8d21\u53bf|3", "7432|7430|\u5f00\u8fdc\u5e02|3", "7433|7430|\u8499\u81ea\u53bf|3",
            "7580|7580|\u4e34\u7fd4\u533a|3", "7582|7580|\u51e4\u5e86\u53bf|3", "7583|7580|\u4e91\u53bf|3",
            "7586|7580|\u53cc\u6c5f\u62c9\u795c\u65cf\u4f64\u65cf\u5e03\u6717\u65cf\u50a3\u65cf\u81ea\u6cbb\u53bf|3",
            "6848|6840|\u666e\u683c\u53bf|3", "6810|6810|\u5eb7\u5b9a\u53bf|3", "6813|6810|\u4e39\u5df4\u53bf|3",
            "6814|6810|\u4e5d\u9f99\u53bf|3", "6637|6780|\u7b80\u9633\u5e02|3", "7090|7090|\u6bd5\u8282\u5730\u533a|3",
            "7090|7090|\u6bd5\u8282\u5e02|3", "6795|6790|\u4e5d\u5be8\u6c9f\u53bf|3", "7135|7130|\u9547\u8fdc\u53bf|3",
            "7072|7070|\u5174\u4ec1\u53bf|3", "7073|7070|\u666e\u5b89\u53bf|3", "7532|7530|\u65bd\u7538\u53bf|3",
            "6675|6530|\u6881\u5e73\u53bf|3", "6681|6530|\u57ce\u53e3\u53bf|3", "6676|6530|\u4e91\u9633\u53bf|3",
            "6778|6770|\u5b9d\u5174\u53bf|3", "6632|6780|\u4e50\u81f3\u53bf|3", "6530|6530|\u6c38\u5ddd\u533a|3",
            "6730|6730|\u987a\u5e86\u533a|3", "6772|6770|\u540d\u5c71\u53bf|3", "6773|6770|\u8365\u7ecf\u53bf|3",
            "6575|6570|\u53e4\u853a\u53bf|3", "6651|6660|\u4ec1\u5bff\u53bf|3", "6591|6590|\u4e09\u53f0\u53bf|3",
            "6510|6510|\u5927\u9091\u53bf|3", "6410|6441|\u5357\u6c99\u7fa4\u5c9b|3",
            "6530|6530|\u5927\u6e21\u53e3\u533a|3", "6634|6630|\u5a01\u8fdc\u53bf|3", "6410|6410|\u6d77\u53e3\u5e02|3",
            "6410|6410|\u7f8e\u5170\u533a|3", "6550|6550|\u8d21\u4e95\u533a|3", "6562|6560|\u76d0\u8fb9\u53bf|3",
            "6530|6530|\u5357\u5cb8\u533a|3", "6264|6260|\u5e73\u679c\u53bf|3", "6510|6510|\u91d1\u725b\u533a|3",
            "6153|6150|\u8c61\u5dde\u53bf|3", "6612|6610|\u9752\u5ddd\u53bf|3", "6614|6610|\u82cd\u6eaa\u53bf|3",
            "6620|6620|\u5b89\u5c45\u533a|3", "6127|6120|\u6276\u7ee5\u53bf|3", "6129|6120|\u5927\u65b0\u53bf|3",
            "6140|6140|\u67f3\u5317\u533a|3", "5970|5970|\u6c55\u5c3e\u5e02|3", "5973|5970|\u9646\u6cb3\u53bf|3",
            "6242|6250|\u8d35\u6e2f\u5e02|3", "6240|6240|\u7389\u5dde\u533a|3", "6170|6170|\u79c0\u5cf0\u533a|3",
            "6184|6170|\u6c38\u798f\u53bf|3", "5990|5990|\u9633\u6c5f\u5e02|3", "5895|5890|\u9e64\u5c71\u5e02|3",
            "6210|6210|\u4e07\u79c0\u533a|3", "5939|6050|\u4e91\u5b89\u53bf|3", "6110|6110|\u5174\u5b81\u533a|3",
            "6110|6110|\u9095\u5b81\u533a|3", "6110|6110|\u9a6c\u5c71\u53bf|3", "5950|5950|\u60e0\u5dde\u5e02|3",
            "5953|5950|\u60e0\u4e1c\u53bf|3", "6230|6230|\u94c1\u5c71\u6e2f\u533a|3", "5366|5360|\u901a\u5c71\u53bf|3",
            "5810|5810|\u5929\u6cb3\u533a|3", "5910|5910|\u9ebb\u7ae0\u533a|3", "5912|5910|\u5ec9\u6c5f\u5e02|3",
            "5880|5880|\u4f5b\u5c71\u5e02|3", "5862|5870|\u9976\u5e73\u53bf|3", "5865|6040|\u63ed\u9633\u5e02|3",
            "5865|6040|\u6995\u57ce\u533a|3", "5354|5380|\u5e7f\u6c34\u5e02|3", "5414|5410|\u5df4\u4e1c\u53bf|3",
            "5920|5920|\u8302\u6e2f\u533a|3", "5930|5930|\u9f0e\u6e56\u533a|3", "5840|5840|\u7f57\u6e56\u533a|3",
            "5284|5280|\u8c37\u57ce\u53bf|3", "5282|5280|\u5b9c\u57ce\u5e02|3", "5850|5850|\u73e0\u6d77\u5e02|3",
            "6013|6010|\u9633\u5c71\u53bf|3", "5338|5330|\u8572\u6625\u53bf|3", "5363|5360|\u5609\u9c7c\u53bf|3",
            "5260|5260|\u897f\u9675\u533a|3", "5658|5650|\u84dd\u5c71\u53bf|3", "5810|5810|\u4ece\u5316\u5e02|3",
            "5269|5260|\u4e94\u5cf0\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf|3", "5674|5670|\u6c85\u9675\u53bf|3",
            "5677|5670|\u9ebb\u9633\u82d7\u65cf\u81ea\u6cbb\u53bf|3", "5620|5620|\u5a04\u661f\u533a|3",
            "5820|5820|\u6d48\u6c5f\u533a|3", "5821|5820|\u66f2\u6c5f\u533a|3", "5828|5820|\u65b0\u4e30\u53bf|3",
            "5210|5210|\u4e1c\u897f\u6e56\u533a|3", "5220|5220|\u9ec4\u77f3\u5e02|3", "5641|5630|\u6842\u4e1c\u53bf|3",
            "5575|5570|\u5e73\u6c5f\u53bf|3", "5580|5580|\u6b66\u9675\u533a|3", "5377|5370|\u677e\u6ecb\u5e02|3",
            "5330|5330|\u9ec4\u5dde\u533a|3", "5230|5230|\u8305\u7bad\u533a|3", "5230|5230|\u5f20\u6e7e\u533a|3",
            "5614|5610|\u5357\u53bf|3", "5615|5610|\u6843\u6c5f\u53bf|3", "5550|5550|\u53cc\u6e05\u533a|3",
            "5320|5320|\u6387\u5200\u533a|3", "5510|5510|\u5b81\u4e61\u53bf|3", "5011|5010|\u4fee\u6b66\u53bf|3",
            "5086|5080|\u9e7f\u9091\u53bf|3", "5110|5110|\u9a7b\u9a6c\u5e97\u5e02|3", "5116|5110|\u4e0a\u8521\u53bf|3",
            "5520|5520|\u5929\u5143\u533a|3", "5530|5530|\u6e58\u6f6d\u5e02|3", "5530|5530|\u6e58\u6f6d\u53bf|3",
            "5023|5020|\u8303\u53bf|3", "5034|5030|\u79b9\u5dde\u5e02|3", "5043|5040|\u90fe\u57ce\u533a|3",
            "5540|5540|\u8861\u9633\u5e02|3", "4980|4980|\u65b0\u4e61\u5e02|3", "5060|5060|\u6881\u56ed\u533a|3",
            "4950|4950|\u65b0\u534e\u533a|3", "4950|4950|\u6e5b\u6cb3\u533a|3", "4954|4950|\u90cf\u53bf|3",
            "4960|4960|\u5317\u5173\u533a|3", "4713|4710|\u9633\u8c37\u53bf|3", "4716|4710|\u4e1c\u963f\u53bf|3",
            "4910|4910|\u4e0a\u8857\u533a|3", "4983|4980|\u539f\u9633\u53bf|3", "4985|4980|\u5c01\u4e18\u53bf|3",
            "5150|5150|\u5e73\u6865\u533a|3", "4735|4730|\u8392\u5357\u53bf|3", "4611|4610|\u5156\u5dde\u5e02|3",
            "4960|4960|\u6bb7\u90fd\u533a|3", "4930|4930|\u5409\u5229\u533a|3", "4686|4680|\u6b66\u57ce\u53bf|3",
            "4710|4710|\u804a\u57ce\u5e02|3", "4961|4960|\u6797\u5dde\u5e02|3", "4972|4970|\u6dc7\u53bf|3",
            "4510|4510|\u5e02\u4e2d\u533a|3", "4510|4510|\u957f\u6e05\u533a|3", "4660|4660|\u6ee8\u57ce\u533a|3",
            "4750|4750|\u7261\u4e39\u533a|3", "4752|4750|\u66f9\u53bf|3", "4510|4510|\u6d4e\u9633\u53bf|3",
            "4921|4920|\u675e\u53bf|3", "4743|4730|\u6c82\u5357\u53bf|3", "4289|4280|\u9f99\u5357\u53bf|3",
            "4295|4280|\u5174\u56fd\u53bf|3", "4550|4550|\u4e1c\u8425\u5e02|3", "4332|4330|\u4e0a\u9976\u53bf|3",
            "4336|4330|\u6a2a\u5cf0\u53bf|3", "4354|4350|\u5409\u6c34\u53bf|3", "4355|4350|\u5ce1\u6c5f\u53bf|3",
            "4341|4330|\u4e07\u5e74\u53bf|3", "4251|4240|\u5f6d\u6cfd\u53bf|3", "4374|4370|\u5357\u4e30\u53bf|3",
            "4057|4050|\u8fde\u57ce\u53bf|3", "3940|3940|\u6db5\u6c5f\u533a|3", "3940|3940|\u79c0\u5c7f\u533a|3",
            "3950|3950|\u6885\u5217\u533a|3", "3951|3950|\u660e\u6eaa\u53bf|3", "4232|4230|\u82a6\u6eaa\u53bf|3",
            "4030|4030|\u8549\u57ce\u533a|3", "4520|4520|\u9ec4\u5c9b\u533a|3", "4210|4210|\u9752\u4e91\u8c31\u533a|3",
            "3651|3650|\u5f53\u6d82\u53bf|3", "4210|4210|\u8fdb\u8d24\u53bf|3", "4222|4220|\u6d6e\u6881\u53bf|3",
            "3660|3660|\u70c8\u5c71\u533a|3", "3670|3670|\u94dc\u9675\u5e02|3", "3745|3740|\u7075\u74a7\u53bf|3",
            "3781|3780|\u5de2\u6e56\u5e02|3", "3760|3760|\u516d\u5b89\u5e02|3", "3610|3610|\u5e90\u9633\u533a|3",
            "3610|3610|\u8700\u5c71\u533a|3", "3910|3910|\u6c38\u6cf0\u53bf|3", "3910|3910|\u5e73\u6f6d\u53bf|3",
            "3972|3970|\u664b\u6c5f\u5e02|3", "4034|4030|\u798f\u5b89\u5e02|3", "2900|2900|\u5949\u8d24\u533a|3",
            "3010|3010|\u5357\u4eac\u5e02|3", "3727|3730|\u8499\u57ce\u53bf|3", "3382|3380|\u6c38\u5eb7\u5e02|3",
            "3410|3410|\u8862\u5dde\u5e02|3", "3750|3750|\u6ec1\u5dde\u5e02|3", "3456|3450|\u5929\u53f0\u53bf|3",
            "3430|3430|\u4e3d\u6c34\u5e02|3", "3430|3430|\u83b2\u90fd\u533a|3", "3777|3770|\u7ee9\u6eaa\u53bf|3",
            "3910|3910|\u798f\u5dde\u5e02|3", "3420|3420|\u821f\u5c71\u5e02|3", "3339|3330|\u745e\u5b89\u5e02|3",
            "3351|3350|\u5609\u5584\u53bf|3", "3353|3350|\u6d77\u76d0\u53bf|3", "3380|3380|\u5a7a\u57ce\u533a|3",
            "3683|3680|\u679e\u9633\u53bf|3", "3088|3080|\u76f1\u7719\u53bf|3", "3080|3080|\u6dee\u9634\u533a|3",
            "3083|3090|\u6cad\u9633\u53bf|3", "2900|2900|\u9759\u5b89\u533a|3", "2900|2900|\u95f8\u5317\u533a|3",
            "2900|2900|\u5b9d\u5c71\u533a|3", "2900|2900|\u5609\u5b9a\u533a|3",
            "2783|2780|\u4e94\u5927\u8fde\u6c60\u5e02|3", "3070|3070|\u8fde\u4e91\u6e2f\u5e02|3",
            "3073|3070|\u704c\u4e91\u53bf|3", "3120|3120|\u5e7f\u9675\u533a|3", "3050|3050|\u82cf\u5dde\u5e02|3",
            "2740|2740|\u65b0\u5174\u533a|3", "3310|3310|\u4f59\u676d\u533a|3", "3310|3310|\u6df3\u5b89\u53bf|3",
            "3122|3120|\u5b9d\u5e94\u53bf|3", "3140|3140|\u4eac\u53e3\u533a|3", "3140|3140|\u6da6\u5dde\u533a|3",
            "2757|2720|\u7ee5\u82ac\u6cb3\u5e02|3", "3036|3030|\u65b0\u6c82\u5e02|3", "3060|3060|\u5d07\u5ddd\u533a|3",
            "3066|3060|\u542f\u4e1c\u5e02|3", "3084|3060|\u901a\u5dde\u5e02|3", "3010|3010|\u79e6\u6dee\u533a|3",
            "3010|3010|\u4e0b\u5173\u533a|3", "3010|3010|\u9ad8\u6df3\u53bf|3", "3020|3020|\u65e0\u9521\u5e02|3",
            "2751|2720|\u5b81\u5b89\u5e02|3", "2645|2640|\u7518\u5357\u53bf|3", "2647|2640|\u5bcc\u88d5\u53bf|3",
            "2672|2670|\u7ee5\u6ee8\u53bf|3", "2710|2710|\u4f0a\u6625\u533a|3", "3020|3020|\u6ee8\u6e56\u533a|3",
            "3030|3030|\u4e91\u9f99\u533a|3", "3030|3030|\u4e5d\u91cc\u533a|3", "2680|2680|\u56db\u65b9\u53f0\u533a|3",
            "2728|2680|\u53cb\u8c0a\u53bf|3", "2650|2650|\u8428\u5c14\u56fe\u533a|3", "2610|2610|\u5bbe\u53bf|3",
            "1910|1910|\u7389\u6cc9\u533a|3", "1910|1910|\u6b66\u5ddd\u53bf|3", "2454|2450|\u6885\u6cb3\u53e3\u5e02|3",
            "2610|2610|\u6728\u5170\u53bf|3", "2758|2660|\u5bc6\u5c71\u5e02|3", "1734|1730|\u5b5d\u4e49\u5e02|3",
            "2425|2420|\u6866\u7538\u5e02|3", "2430|2430|\u94c1\u897f\u533a|3", "2610|2610|\u5e73\u623f\u533a|3",
            "1451|1430|\u9ec4\u9a85\u5e02|3", "2224|2220|\u74e6\u623f\u5e97\u5e02|3", "1776|1770|\u6d2a\u6d1e\u53bf|3",
            "2410|2410|\u519c\u5b89\u53bf|3", "2410|2410|\u4e5d\u53f0\u5e02|3", "2410|2410|\u6986\u6811\u5e02|3",
            "1973|1960|\u65b0\u5df4\u5c14\u864e\u5de6\u65d7|3", "2280|2280|\u8425\u53e3\u5e02|3",
            "2290|2290|\u65b0\u90b1\u533a|3", "1444|1430|\u8083\u5b81\u53bf|3", "1930|1930|\u6d77\u5357\u533a|3",
            "1940|1940|\u5143\u5b9d\u5c71\u533a|3", "2260|2260|\u5143\u5b9d\u533a|3", "1721|1710|\u4e94\u5be8\u53bf|3",
            "1723|1710|\u6cb3\u66f2\u53bf|3", "1321|1310|\u5357\u5bab\u5e02|3",
            "2054|2050|\u9102\u6258\u514b\u524d\u65d7|3", "1000|1000|\u5d07\u6587\u533a|3",
            "1281|1270|\u5927\u540d\u53bf|3", "1000|1000|\u5e73\u8c37\u533a|3", "1000|1000|\u5bc6\u4e91\u53bf|3",
            "1946|1940|\u7fc1\u725b\u7279\u65d7|3", "1620|1620|\u65b0\u8363\u533a|3",
            "2050|2050|\u9102\u5c14\u591a\u65af\u5e02|3", "1363|1340|\u5b89\u65b0\u53bf|3",
            "1398|1380|\u4e07\u5168\u53bf|3", "1401|1380|\u6dbf\u9e7f\u53bf|3", "1630|1630|\u90ca\u533a|3",
            "1210|1210|\u65e0\u6781\u53bf|3", "2016|2010|\u4e1c\u4e4c\u73e0\u7a46\u6c81\u65d7|3",
            "1403|1380|\u5d07\u793c\u53bf|3", "1667|1640|\u58f6\u5173\u53bf|3", "1680|1680|\u6cfd\u5dde\u53bf|3",
            "1210|1210|\u9e7f\u6cc9\u5e02|3", "1465|1460|\u5927\u57ce\u53bf|3", "1690|1690|\u6714\u57ce\u533a|3",
            "1486|1480|\u6b66\u5f3a\u53bf|3", "1491|1480|\u666f\u53bf|3", "1810|1810|\u8fd0\u57ce\u5e02|3",
            "1248|1240|\u9075\u5316\u5e02|3", "1756|1750|\u5bff\u9633\u53bf|3", "1757|1750|\u592a\u8c37\u53bf|3",
            "1920|1920|\u6606\u90fd\u4ed1\u533a|3", "2250|2250|\u6eaa\u6e56\u533a|3", "1813|1810|\u82ae\u57ce\u53bf|3",
            "1818|1810|\u6cb3\u6d25\u5e02|3", "9020|9020|\u963f\u52d2\u6cf0\u5730\u533a|3",
            "9022|9020|\u5e03\u5c14\u6d25\u53bf|3",
            "8953|8940|\u5854\u4ec0\u5e93\u5c14\u5e72\u5854\u5409\u514b\u81ea\u6cbb\u53bf|3",
            "8960|8960|\u548c\u7530\u5e02|3", "8963|8960|\u58a8\u7389\u53bf|3", "8290|8290|\u5b89\u5b9a\u533a|3",
            "9012|9010|\u989d\u654f\u53bf|3", "8933|8930|\u963f\u5408\u5947\u53bf|3", "8934|8930|\u4e4c\u6070\u53bf|3",
            "8580|8580|\u56ca\u8c26\u53bf|3", "8528|8520|\u5faa\u5316\u6492\u62c9\u65cf\u81ea\u6cbb\u53bf|3",
            "8541|8540|\u95e8\u6e90\u56de\u65cf\u81ea\u6cbb\u53bf|3", "8543|8540|\u6d77\u664f\u53bf|3",
            "8737|8730|\u540c\u5fc3\u53bf|3", "8741|8740|\u56fa\u539f\u5e02|3", "8346|8340|\u6b63\u5b81\u53bf|3",
            "8885|8880|\u4e14\u672b\u53bf|3", "8886|8880|\u7109\u8006\u56de\u65cf\u81ea\u6cbb\u53bf|3",
            "8910|8910|\u963f\u514b\u82cf\u5e02|3", "8037|8030|\u67de\u6c34\u53bf|3", "8710|8710|\u91d1\u51e4\u533a|3",
            "8332|8330|\u6cfe\u5ddd\u53bf|3", "8334|8330|\u5d07\u4fe1\u53bf|3", "8264|8260|\u91d1\u5854\u53bf|3",
            "8870|8870|\u535a\u4e50\u5e02|3", "8872|8870|\u7cbe\u6cb3\u53bf|3", "8250|8250|\u5929\u6c34\u5e02|3",
            "7932|7930|\u51e4\u7fd4\u53bf|3", "7935|7930|\u7709\u53bf|3", "8381|8380|\u4e34\u6f6d\u53bf|3",
            "8284|8280|\u5929\u795d\u85cf\u65cf\u81ea\u6cbb\u53bf|3", "8270|8270|\u7518\u5dde\u533a|3",
            "8060|8060|\u6986\u6797\u5e02|3", "8062|8060|\u795e\u6728\u53bf|3", "8315|8310|\u6587\u53bf|3",
            "8312|8310|\u5b95\u660c\u53bf|3", "8069|8060|\u4f73\u53bf|3", "7751|7740|\u6d6a\u5361\u5b50\u53bf|3",
            "7763|7760|\u5b9a\u65e5\u53bf|3", "7764|7760|\u8428\u8fe6\u53bf|3", "7543|7540|\u6881\u6cb3\u53bf|3",
            "7564|7560|\u5170\u576a\u767d\u65cf\u666e\u7c73\u65cf\u81ea\u6cbb\u53bf|3",
            "7570|7570|\u9999\u683c\u91cc\u62c9\u53bf|3", "7836|7830|\u6717\u53bf|3", "7914|7910|\u705e\u6865\u533a|3",
            "7915|7910|\u672a\u592e\u533a|3", "7774|7760|\u5409\u9686\u53bf|3", "7730|7720|\u8fb9\u575d\u53bf|3",
            "7744|7740|\u743c\u7ed3\u53bf|3", "7748|7740|\u52a0\u67e5\u53bf|3", "7042|7030|\u4ec1\u6000\u5e02|3",
            "7010|7010|\u6e05\u9547\u5e02|3", "7700|7700|\u66f2\u6c34\u53bf|3", "7055|7050|\u601d\u5357\u53bf|3",
            "7056|7050|\u5370\u6c5f\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "7058|7050|\u6cbf\u6cb3\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf|3",
            "7588|7580|\u6ca7\u6e90\u4f64\u65cf\u81ea\u6cbb\u53bf|3", "7389|7380|\u6b66\u5b9a\u53bf|3",
            "7030|7030|\u9075\u4e49\u5e02|3", "6855|6840|\u8d8a\u897f\u53bf|3", "6857|6840|\u7f8e\u59d1\u53bf|3",
            "7010|7010|\u5357\u660e\u533a|3", "7010|7010|\u82b1\u6eaa\u533a|3", "7162|7150|\u60e0\u6c34\u53bf|3",
            "7310|7310|\u6606\u660e\u5e02|3", "7142|7130|\u9ece\u5e73\u53bf|3",
            "7587|7580|\u803f\u9a6c\u50a3\u65cf\u4f64\u65cf\u81ea\u6cbb\u53bf|3", "6846|6840|\u4f1a\u4e1c\u53bf|3",
            "7020|7020|\u949f\u5c71\u533a|3", "7021|7020|\u516d\u679d\u7279\u533a|3", "6815|6810|\u96c5\u6c5f\u53bf|3",
            "6819|6810|\u65b0\u9f99\u53bf|3", "6822|6810|\u767d\u7389\u53bf|3", "7147|7130|\u4e39\u5be8\u53bf|3",
            "7150|7150|\u9ed4\u5357\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|3",
            "7152|7150|\u8354\u6ce2\u53bf|3", "7159|7150|\u957f\u987a\u53bf|3", "7093|7090|\u9ed4\u897f\u53bf|3",
            "7095|7090|\u7ec7\u91d1\u53bf|3", "7550|7550|\u7389\u9f99\u7eb3\u897f\u65cf\u81ea\u6cbb\u53bf|3",
            "6677|6530|\u5949\u8282\u53bf|3", "6826|6810|\u5df4\u5858\u53bf|3", "6840|6840|\u897f\u660c\u5e02|3",
            "6805|6790|\u91d1\u5ddd\u53bf|3", "6798|6790|\u9ed1\u6c34\u53bf|3", "6802|6790|\u963f\u575d\u53bf|3",
            "7137|7130|\u5929\u67f1\u53bf|3", "7075|7070|\u8d1e\u4e30\u53bf|3", "6715|6710|\u957f\u5b81\u53bf|3",
            "6737|6740|\u5e7f\u5b89\u533a|3", "6732|6740|\u534e\u84e5\u5e02|3", "7535|7530|\u660c\u5b81\u53bf|3",
            "7343|7340|\u5de7\u5bb6\u53bf|3", "7347|7340|\u7ee5\u6c5f\u53bf|3", "6694|6530|\u4e30\u90fd\u53bf|3",
            "6742|6730|\u897f\u5145\u53bf|3", "6753|6750|\u5ba3\u6c49\u53bf|3", "6761|6750|\u5927\u7af9\u53bf|3",
            "6570|6570|\u6cf8\u5dde\u5e02|3", "6573|6570|\u7eb3\u6eaa\u533a|3", "6572|6570|\u5408\u6c5f\u53bf|3",
            "6710|6710|\u7fe0\u5c4f\u533a|3", "6590|6590|\u6daa\u57ce\u533a|3", "6510|6510|\u65b0\u6d25\u53bf|3",
            "6410|6439|\u897f\u6c99\u7fa4\u5c9b|3", "6650|6650|\u4e50\u5c71\u5e02|3", "6655|6650|\u5939\u6c5f\u53bf|3",
            "6510|6510|\u5d07\u5dde\u5e02|3", "6560|6560|\u6500\u679d\u82b1\u5e02|3", "6560|6560|\u4e1c\u533a|3",
            "6560|6560|\u4ec1\u548c\u533a|3", "6561|6560|\u7c73\u6613\u53bf|3", "6262|6260|\u7530\u9633\u53bf|3",
            "6263|6260|\u7530\u4e1c\u53bf|3", "6510|6510|\u6210\u90fd\u5e02|3", "6510|6510|\u9526\u6c5f\u533a|3",
            "6510|6510|\u6210\u534e\u533a|3", "6154|6150|\u6b66\u5ba3\u53bf|3", "6410|6426|\u5b9a\u5b89\u53bf|3",
            "6410|6428|\u6f84\u8fc8\u53bf|3", "6610|6610|\u5e02\u4e2d\u533a|3", "6613|6610|\u5251\u9601\u53bf|3",
            "6223|6220|\u662d\u5e73\u53bf|3", "6227|6220|\u5bcc\u5ddd\u7476\u65cf\u81ea\u6cbb\u53bf|3",
            "6281|6280|\u6cb3\u6c60\u5e02|3", "6128|6120|\u5d07\u5de6\u5e02|3", "6510|6510|\u9752\u767d\u6c5f\u533a|3",
            "6140|6140|\u57ce\u4e2d\u533a|3", "5970|5970|\u57ce\u533a|3", "6170|6170|\u96c1\u5c71\u533a|3",
            "6183|6170|\u5174\u5b89\u53bf|3", "6210|6210|\u957f\u6d32\u533a|3", "6224|6210|\u8499\u5c71\u53bf|3",
            "6284|6280|\u73af\u6c5f\u6bdb\u5357\u65cf\u81ea\u6cbb\u53bf|3",
            "6289|6280|\u5df4\u9a6c\u7476\u65cf\u81ea\u6cbb\u53bf|3", "6230|6230|\u5317\u6d77\u5e02|3",
            "6230|6230|\u94f6\u6d77\u533a|3", "6311|6310|\u94a6\u5dde\u5e02|3", "5911|5910|\u5434\u5ddd\u5e02|3",
            "5871|6040|\u63ed\u4e1c\u53bf|3", "5938|6050|\u65b0\u5174\u53bf|3", "5286|5380|\u968f\u5dde\u5e02|3",
            "5412|5410|\u5229\u5ddd\u5e02|3", "5280|5280|\u8944\u57ce\u533a|3", "5280|5280|\u6a0a\u57ce\u533a|3",
            "5692|5690|\u6cf8\u6eaa\u53bf|3", "5840|5840|\u5357\u5c71\u533a|3", "5864|5860|\u6f6e\u9633\u533a|3",
            "5992|5990|\u9633\u6625\u5e02|3", "6017|6010|\u6e05\u65b0\u53bf|3", "5656|5650|\u6c5f\u6c38\u53bf|3",
            "5582|5580|\u6c49\u5bff\u53bf|3", "5810|5810|\u82b1\u90fd\u533a|3", "5280|5280|\u8944\u6a0a\u5e02|3",
            "5681|5670|\u4f1a\u540c\u53bf|3", "5672|5670|\u6d2a\u6c5f\u5e02|3", "5822|5820|\u59cb\u5174\u53bf|3",
            "5355|5350|\u5927\u609f\u53bf|3", "5352|5350|\u5e94\u57ce\u5e02|3", "5353|5350|\u5b89\u9646\u5e02|3",
            "5357|5350|\u6c49\u5ddd\u5e02|3", "5210|5210|\u65b0\u6d32\u533a|3", "5630|5630|\u82cf\u4ed9\u533a|3",
            "5635|5630|\u6c38\u5174\u53bf|3", "5642|5630|\u5b89\u4ec1\u53bf|3", "5570|5570|\u5cb3\u9633\u5e02|3",
            "5572|5570|\u4e34\u6e58\u5e02|3", "5580|5580|\u5e38\u5fb7\u5e02|3", "5372|5370|\u77f3\u9996\u5e02|3",
            "5367|5220|\u9633\u65b0\u53bf|3", "5221|5220|\u5927\u51b6\u5e02|3", "5393|5230|\u90e7\u897f\u53bf|3",
            "5394|5230|\u7af9\u5c71\u53bf|3", "5540|5540|\u73e0\u6656\u533a|3", "5542|5540|\u8861\u5357\u53bf|3",
            "4910|4910|\u8365\u9633\u5e02|3", "4920|4920|\u9f99\u4ead\u533a|3", "5210|5210|\u785a\u53e3\u533a|3",
            "5590|5590|\u6c38\u5b9a\u533a|3", "5545|5540|\u5e38\u5b81\u5e02|3", "5550|5550|\u90b5\u9633\u5e02|3",
            "5510|5510|\u957f\u6c99\u5e02|3", "5010|5010|\u5c71\u9633\u533a|3", "5087|5080|\u90f8\u57ce\u53bf|3",
            "5520|5520|\u82a6\u6dde\u533a|3", "5144|5130|\u6850\u67cf\u53bf|3", "5060|5060|\u7762\u9633\u533a|3",
            "5062|5060|\u865e\u57ce\u53bf|3", "4950|4950|\u536b\u4e1c\u533a|3", "4960|4960|\u5b89\u9633\u5e02|3",
            "4960|4960|\u6587\u5cf0\u533a|3", "4717|4710|\u51a0\u53bf|3", "4718|4710|\u9ad8\u5510\u53bf|3",
            "5053|5050|\u7075\u5b9d\u5e02|3", "4939|4930|\u4f0a\u5ddd\u53bf|3", "4682|4680|\u4e50\u9675\u5e02|3",
            "4962|4960|\u5b89\u9633\u53bf|3", "4965|4960|\u5185\u9ec4\u53bf|3", "4970|4970|\u9e64\u58c1\u5e02|3",
            "4970|4970|\u6dc7\u6ee8\u533a|3", "4510|4510|\u69d0\u836b\u533a|3", "4663|4660|\u9633\u4fe1\u53bf|3",
            "4580|4580|\u594e\u6587\u533a|3", "4582|4580|\u5bff\u5149\u5e02|3", "4753|4750|\u5b9a\u9676\u53bf|3",
            "4924|4920|\u5f00\u5c01\u53bf|3", "4930|4930|\u700d\u6cb3\u56de\u65cf\u533a|3",
            "4730|4730|\u6cb3\u4e1c\u533a|3", "4737|4730|\u6c82\u6c34\u53bf|3", "4742|4730|\u8d39\u53bf|3",
            "4291|4280|\u5b9a\u5357\u53bf|3", "4540|4540|\u5cc4\u57ce\u533a|3", "4551|4550|\u57a6\u5229\u53bf|3",
            "4560|4560|\u70df\u53f0\u5e02|3", "4376|4370|\u4e50\u5b89\u53bf|3", "4379|4370|\u8d44\u6eaa\u53bf|3",
            "4330|4330|\u4e0a\u9976\u5e02|3", "4330|4330|\u4fe1\u5dde\u533a|3", "4283|4280|\u5357\u5eb7\u5e02|3",
            "4357|4350|\u6c38\u4e30\u53bf|3", "4564|4560|\u6d77\u9633\u5e02|3", "4339|4330|\u9131\u9633\u53bf|3",
            "4635|4630|\u65b0\u6cf0\u5e02|3", "4270|4270|\u6708\u6e56\u533a|3", "4280|4280|\u7ae0\u8d21\u533a|3",
            "4521|4520|\u5373\u58a8\u5e02|3", "4650|4650|\u5a01\u6d77\u5e02|3", "4652|4650|\u6587\u767b\u5e02|3",
            "4587|4740|\u4e94\u83b2\u53bf|3", "4030|4030|\u5b81\u5fb7\u5e02|3", "3752|3750|\u5929\u957f\u5e02|3",
            "3720|3720|\u961c\u9633\u5e02|3", "3720|3720|\u988d\u4e1c\u533a|3", "3724|3720|\u4e34\u6cc9\u53bf|3",
            "4246|4240|\u5fb7\u5b89\u53bf|3", "4247|4240|\u661f\u5b50\u53bf|3", "4038|4030|\u5468\u5b81\u53bf|3",
            "4520|4520|\u674e\u6ca7\u533a|3", "4520|4520|\u57ce\u9633\u533a|3", "4363|4350|\u6c38\u65b0\u53bf|3",
            "4352|4350|\u4e95\u5188\u5c71\u5e02|3", "4310|4310|\u8881\u5dde\u533a|3", "3610|3610|\u80a5\u4e1c\u53bf|3",
            "3620|3620|\u955c\u6e56\u533a|3", "3650|3650|\u96e8\u5c71\u533a|3", "4010|4010|\u5357\u5e73\u5e02|3",
            "4013|4010|\u987a\u660c\u53bf|3", "4210|4210|\u9752\u5c71\u6e56\u533a|3",
            "4220|4220|\u666f\u5fb7\u9547\u5e02|3", "4220|4220|\u660c\u6c5f\u533a|3", "4221|4220|\u4e50\u5e73\u5e02|3",
            "3660|3660|\u675c\u96c6\u533a|3", "3670|3670|\u94dc\u5b98\u5c71\u533a|3", "3680|3680|\u5927\u89c2\u533a|3",
            "4015|4010|\u5efa\u74ef\u5e02|3", "3970|3970|\u4e30\u6cfd\u533a|3", "3437|3430|\u677e\u9633\u53bf|3",
            "3610|3610|\u5408\u80a5\u5e02|3", "3910|3910|\u9a6c\u5c3e\u533a|3", "3910|3910|\u7f57\u6e90\u53bf|3",
            "3910|3910|\u95fd\u6e05\u53bf|3", "3930|3930|\u6d77\u6ca7\u533a|3", "3990|3990|\u6f33\u5dde\u5e02|3",
            "3992|3990|\u4e91\u9704\u53bf|3", "3767|3760|\u970d\u5c71\u53bf|3", "3722|3730|\u4eb3\u5dde\u5e02|3",
            "3387|3380|\u4e49\u4e4c\u5e02|3", "3388|3380|\u4e1c\u9633\u5e02|3", "3410|3410|\u67ef\u57ce\u533a|3",
            "3410|3410|\u8862\u6c5f\u533a|3", "3412|3410|\u5e38\u5c71\u53bf|3", "3688|3680|\u5cb3\u897f\u53bf|3",
            "3714|3710|\u7941\u95e8\u53bf|3", "3458|3450|\u7389\u73af\u53bf|3", "3455|3450|\u4ed9\u5c45\u53bf|3",
            "3775|3770|\u6cfe\u53bf|3", "3910|3910|\u4ed3\u5c71\u533a|3", "3352|3350|\u5e73\u6e56\u5e02|3",
            "3310|3310|\u6c5f\u5e72\u533a|3", "3640|3640|\u8c22\u5bb6\u96c6\u533a|3",
            "3650|3650|\u91d1\u5bb6\u5e84\u533a|3", "3087|3080|\u6d2a\u6cfd\u53bf|3", "3110|3110|\u76d0\u90fd\u533a|3",
            "3114|3110|\u5c04\u9633\u53bf|3", "3128|3130|\u6d77\u9675\u533a|3", "3050|3050|\u5434\u4e2d\u533a|3",
            "3080|3080|\u6e05\u6cb3\u533a|3", "2790|2790|\u52a0\u683c\u8fbe\u5947\u533a|3",
            "2792|2790|\u5854\u6cb3\u53bf|3", "3332|3330|\u6d1e\u5934\u53bf|3", "3131|3130|\u5174\u5316\u5e02|3",
            "2900|2900|\u95f5\u884c\u533a|3", "2900|2900|\u91d1\u5c71\u533a|3", "3080|3080|\u6dee\u5b89\u5e02|3",
            "3120|3120|\u9097\u6c5f\u533a|3", "3120|3120|\u7ef4\u626c\u533a|3", "3020|3020|\u5357\u957f\u533a|3",
            "3040|3040|\u6b66\u8fdb\u533a|3", "2740|2740|\u8304\u5b50\u6cb3\u533a|3", "2741|2740|\u52c3\u5229\u53bf|3",
            "2771|2760|\u5e86\u5b89\u53bf|3", "3310|3310|\u5bcc\u9633\u5e02|3", "3129|3120|\u4eea\u5f81\u5e02|3",
            "3125|3120|\u6c5f\u90fd\u5e02|3", "3143|3140|\u626c\u4e2d\u5e02|3", "2712|2710|\u94c1\u529b\u5e02|3",
            "2754|2720|\u4e1c\u5b81\u53bf|3", "2690|2690|\u5411\u9633\u533a|3", "2782|2780|\u5317\u5b89\u5e02|3",
            "2462|2460|\u9756\u5b87\u53bf|3", "2520|2520|\u5b81\u6c5f\u533a|3", "2479|2520|\u4e7e\u5b89\u53bf|3",
            "2473|2520|\u6276\u4f59\u53bf|3", "2710|2710|\u91d1\u5c71\u5c6f\u533a|3", "3022|3020|\u6c5f\u9634\u5e02|3",
            "2726|2680|\u9976\u6cb3\u53bf|3", "2650|2650|\u5927\u5e86\u5e02|3",
            "1910|1910|\u547c\u548c\u6d69\u7279\u5e02|3", "1910|1910|\u65b0\u57ce\u533a|3",
            "1910|1910|\u571f\u9ed8\u7279\u5de6\u65d7|3", "1910|1910|\u548c\u6797\u683c\u5c14\u53bf|3",
            "1920|1920|\u5305\u5934\u5e02|3", "2660|2660|\u6ef4\u9053\u533a|3", "2440|2440|\u8fbd\u6e90\u5e02|3",
            "2450|2450|\u4e8c\u9053\u6c5f\u533a|3", "2610|2610|\u901a\u6cb3\u53bf|3", "2610|2610|\u5c1a\u5fd7\u5e02|3",
            "2640|2640|\u9f99\u6c99\u533a|3", "2640|2640|\u6602\u6602\u6eaa\u533a|3",
            "2640|2640|\u5bcc\u62c9\u5c14\u57fa\u533a|3", "2660|2660|\u57ce\u5b50\u6cb3\u533a|3",
            "2670|2670|\u5411\u9633\u533a|3", "2312|2310|\u706f\u5854\u5e02|3", "2470|2470|\u6d2e\u5317\u533a|3",
            "2497|2490|\u6c6a\u6e05\u53bf|3", "2498|2490|\u5b89\u56fe\u53bf|3", "1743|1730|\u4e2d\u9633\u53bf|3",
            "2424|2420|\u86df\u6cb3\u5e02|3", "2434|2430|\u516c\u4e3b\u5cad\u5e02|3", "2322|2320|\u76d8\u5c71\u53bf|3",
            "2330|2330|\u94c1\u5cad\u5e02|3", "2610|2610|\u5357\u5c97\u533a|3", "1984|1980|\u624e\u8d49\u7279\u65d7|3",
            "2011|2010|\u9521\u6797\u6d69\u7279\u5e02|3", "2210|2210|\u82cf\u5bb6\u5c6f\u533a|3",
            "2210|2210|\u4e1c\u9675\u533a|3", "2220|2220|\u65c5\u987a\u53e3\u533a|3",
            "2222|2220|\u666e\u5170\u5e97\u5e02|3", "1779|1770|\u5b89\u6cfd\u53bf|3", "1772|1770|\u4faf\u9a6c\u5e02|3",
            "1777|1770|\u970d\u5dde\u5e02|3", "2410|2410|\u7eff\u56ed\u533a|3", "2410|2410|\u5fb7\u60e0\u5e02|3",
            "1969|1960|\u9102\u4f26\u6625\u81ea\u6cbb\u65d7|3", "2280|2280|\u8001\u8fb9\u533a|3",
            "2290|2290|\u961c\u65b0\u5e02|3", "1364|1340|\u96c4\u53bf|3", "1352|1340|\u6dbf\u5dde\u5e02|3",
            "1351|1340|\u5b9a\u5dde\u5e02|3", "1962|1960|\u6ee1\u6d32\u91cc\u5e02|3", "2039|2030|\u4e30\u9547\u5e02|3",
            "1394|1380|\u5c1a\u4e49\u53bf|3", "1431|1430|\u6ca7\u53bf|3", "1453|1430|\u6d77\u5174\u53bf|3",
            "1452|1430|\u5b5f\u6751\u56de\u65cf\u81ea\u6cbb\u53bf|3", "1325|1310|\u67cf\u4e61\u53bf|3",
            "1922|1920|\u56fa\u9633\u53bf|3", "1940|1940|\u7ea2\u5c71\u533a|3", "2270|2270|\u9526\u5dde\u5e02|3",
            "1775|1770|\u8944\u6c7e\u53bf|3", "1327|1310|\u4efb\u53bf|3", "1329|1310|\u5b81\u664b\u53bf|3",
            "1336|1310|\u6e05\u6cb3\u53bf|3", "2057|2050|\u4e4c\u5ba1\u65d7|3",
            "2058|2050|\u4f0a\u91d1\u970d\u6d1b\u65d7|3", "1960|1960|\u6d77\u62c9\u5c14\u533a|3",
            "1000|1000|\u95e8\u5934\u6c9f\u533a|3", "1000|1000|\u987a\u4e49\u533a|3", "1285|1270|\u9e21\u6cfd\u53bf|3",
            "1283|1270|\u66f2\u5468\u53bf|3", "1610|1610|\u4e07\u67cf\u6797\u533a|3", "1100|1100|\u6c49\u6cbd\u533a|3",
            "1342|1340|\u6e05\u82d1\u53bf|3", "1361|1340|\u6d9e\u6c34\u53bf|3", "1610|1610|\u53e4\u4ea4\u5e02|3",
            "1632|1620|\u5929\u9547\u53bf|3", "1637|1620|\u5de6\u4e91\u53bf|3", "1100|1100|\u4e1c\u4e3d\u533a|3",
            "1100|1100|\u6b66\u6e05\u533a|3", "1963|1960|\u624e\u5170\u5c6f\u5e02|3", "1362|1340|\u9ad8\u9633\u53bf|3",
            "1372|1340|\u8821\u53bf|3", "1640|1640|\u57ce\u533a|3", "1640|1640|\u90ca\u533a|3",
            "1210|1210|\u65b0\u534e\u533a|3", "1210|1210|\u6b63\u5b9a\u53bf|3", "1210|1210|\u7075\u5bff\u53bf|3",
            "1210|1210|\u5e73\u5c71\u53bf|3", "2075|2070|\u4e4c\u62c9\u7279\u4e2d\u65d7|3",
            "1410|1410|\u53cc\u6ee6\u533a|3", "1672|1640|\u6c81\u6e90\u53bf|3", "1683|1680|\u9ad8\u5e73\u5e02|3",
            "1210|1210|\u5143\u6c0f\u53bf|3", "1210|1210|\u65b0\u4e50\u5e02|3", "1240|1240|\u5f00\u5e73\u533a|3",
            "1461|1460|\u4e09\u6cb3\u5e02|3", "1480|1480|\u8861\u6c34\u5e02|3", "1690|1690|\u6714\u5dde\u5e02|3",
            "2230|2230|\u7acb\u5c71\u533a|3", "2230|2230|\u5343\u5c71\u533a|3", "2240|2240|\u65b0\u629a\u533a|3",
            "1815|1810|\u4e07\u8363\u53bf|3", "1260|1260|\u6d77\u6e2f\u533a|3", "1762|1750|\u7075\u77f3\u53bf|3",
            "1920|1920|\u4e1c\u6cb3\u533a|3", "2240|2240|\u671b\u82b1\u533a|3", "2250|2250|\u672c\u6eaa\u5e02|3",
            "8833|8830|\u6258\u514b\u900a\u53bf|3", "9014|9010|\u6c99\u6e7e\u53bf|3", "9016|9010|\u88d5\u6c11\u53bf|3",
            "9021|9020|\u963f\u52d2\u6cf0\u5e02|3", "9025|9020|\u54c8\u5df4\u6cb3\u53bf|3",
            "9027|9020|\u5409\u6728\u4e43\u53bf|3", "8948|8940|\u9ea6\u76d6\u63d0\u53bf|3",
            "8842|8840|\u5df4\u91cc\u5764\u54c8\u8428\u514b\u81ea\u6cbb\u53bf|3",
            " |9920|\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a|3",
            " |9930|\u6fb3\u95e8\u7279\u522b\u884c\u653f\u533a|3", "8967|8960|\u4e8e\u7530\u53bf|3",
            "8743|8740|\u897f\u5409\u53bf|3", "8296|8290|\u6f33\u53bf|3", "8916|8910|\u62dc\u57ce\u53bf|3",
            "8919|8910|\u67ef\u576a\u53bf|3", "8932|8930|\u963f\u514b\u9676\u53bf|3",
            "8586|8580|\u66f2\u9ebb\u83b1\u53bf|3",
            "8590|8590|\u6d77\u897f\u8499\u53e4\u65cf\u85cf\u65cf\u81ea\u6cbb\u5dde|3",
            "8820|8820|\u514b\u62c9\u739b\u4f9d\u533a|3", "8544|8540|\u521a\u5bdf\u53bf|3",
            "8710|8710|\u8d3a\u5170\u53bf|3", "8736|8730|\u76d0\u6c60\u53bf|3",
            "8265|8260|\u8083\u5317\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3", "8261|8260|\u7389\u95e8\u5e02|3",
            "8347|8340|\u5b81\u53bf|3", "8570|8570|\u739b\u6c81\u53bf|3", "8385|8380|\u739b\u66f2\u53bf|3",
            "8510|8510|\u57ce\u4e1c\u533a|3", "8510|8510|\u57ce\u5317\u533a|3", "8210|8210|\u57ce\u5173\u533a|3",
            "8595|8590|\u5929\u5cfb\u53bf|3", "8276|8270|\u5c71\u4e39\u53bf|3", "8336|8330|\u5e84\u6d6a\u53bf|3",
            "8856|8850|\u961c\u5eb7\u5e02|3", "8873|8870|\u6e29\u6cc9\u53bf|3", "8880|8880|\u5e93\u5c14\u52d2\u5e02|3",
            "7938|7930|\u9e9f\u6e38\u53bf|3", "8365|8360|\u5e7f\u6cb3\u53bf|3", "8366|8360|\u548c\u653f\u53bf|3",
            "8367|8360|\u4e1c\u4e61\u65cf\u81ea\u6cbb\u53bf|3", "8382|8380|\u5353\u5c3c\u53bf|3",
            "8015|8010|\u7d2b\u9633\u53bf|3", "8033|8030|\u4e39\u51e4\u53bf|3", "8280|8280|\u51c9\u5dde\u533a|3",
            "8272|8270|\u8083\u5357\u88d5\u56fa\u65cf\u81ea\u6cbb\u53bf|3", "8063|8060|\u5e9c\u8c37\u53bf|3",
            "7700|7700|\u5f53\u96c4\u53bf|3", "8220|8220|\u5609\u5cea\u5173\u5e02|3", "7930|7930|\u6e2d\u6ee8\u533a|3",
            "7930|7930|\u91d1\u53f0\u533a|3", "7711|7760|\u6a1f\u6728\u53e3\u5cb8|3", "8073|8060|\u5b50\u6d32\u53bf|3",
            "7990|7990|\u6c49\u4e2d\u5e02|3", "7560|7560|\u6cf8\u6c34\u53bf|3", "7771|7760|\u5b9a\u7ed3\u53bf|3",
            "7775|7760|\u8042\u62c9\u6728\u53bf|3", "7726|7720|\u516b\u5bbf\u53bf|3", "7727|7720|\u5de6\u8d21\u53bf|3",
            "7728|7720|\u8292\u5eb7\u53bf|3", "7740|7740|\u4e43\u4e1c\u53bf|3", "7742|7740|\u8d21\u560e\u53bf|3",
            "7974|7970|\u534e\u9634\u5e02|3", "7814|7810|\u9769\u5409\u53bf|3", "7110|7110|\u897f\u79c0\u533a|3",
            "7010|7010|\u606f\u70fd\u53bf|3", "7360|7360|\u9e92\u9e9f\u533a|3", "7456|7450|\u4e18\u5317\u53bf|3",
            "7458|7450|\u5bcc\u5b81\u53bf|3", "7382|7380|\u53cc\u67cf\u53bf|3", "7388|7380|\u5143\u8c0b\u53bf|3",
            "7032|7030|\u9075\u4e49\u53bf|3", "7010|7010|\u4e91\u5ca9\u533a|3", "7310|7310|\u5b9c\u826f\u53bf|3",
            "7434|7430|\u5c4f\u8fb9\u82d7\u65cf\u81ea\u6cbb\u53bf|3", "7435|7430|\u5efa\u6c34\u53bf|3",
            "6842|6840|\u6728\u91cc\u85cf\u65cf\u81ea\u6cbb\u53bf|3", "6823|6810|\u77f3\u6e20\u53bf|3",
            "7155|7150|\u74ee\u5b89\u53bf|3", "7076|7070|\u671b\u8c1f\u53bf|3", "7470|7470|\u666e\u6d31\u5e02|3",
            "6840|6840|\u51c9\u5c71\u5f5d\u65cf\u81ea\u6cbb\u5dde|3", "6791|6790|\u6c76\u5ddd\u53bf|3",
            "6792|6790|\u7406\u53bf|3", "6794|6790|\u677e\u6f58\u53bf|3", "6801|6790|\u58e4\u5858\u53bf|3",
            "6717|6710|\u7b60\u8fde\u53bf|3", "7410|7410|\u7ea2\u5854\u533a|3", "7414|7410|\u901a\u6d77\u53bf|3",
            "7416|7410|\u6613\u95e8\u53bf|3", "6530|6530|\u6f7c\u5357\u53bf|3", "6636|6780|\u96c1\u6c5f\u533a|3",
            "6662|6650|\u5ce8\u8fb9\u5f5d\u65cf\u81ea\u6cbb\u53bf|3", "6664|6650|\u5ce8\u7709\u5c71\u5e02|3",
            "6730|6730|\u9ad8\u576a\u533a|3", "6775|6770|\u77f3\u68c9\u53bf|3", "6580|6580|\u65cc\u9633\u533a|3",
            "6585|6580|\u7f57\u6c5f\u53bf|3", "6659|6660|\u9752\u795e\u53bf|3",
            "6410|6438|\u743c\u4e2d\u9ece\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3",
            "6530|6530|\u6c99\u576a\u575d\u533a|3", "6653|6650|\u728d\u4e3a\u53bf|3", "6654|6650|\u4e95\u7814\u53bf|3",
            "6410|6423|\u6587\u660c\u5e02|3", "6550|6550|\u6cbf\u6ee9\u533a|3", "6551|6550|\u8363\u53bf|3",
            "6560|6560|\u897f\u533a|3", "6530|6530|\u4e5d\u9f99\u5761\u533a|3", "6266|6260|\u9756\u897f\u53bf|3",
            "6267|6260|\u90a3\u5761\u53bf|3", "6210|6210|\u68a7\u5dde\u5e02|3", "6410|6427|\u5c6f\u660c\u53bf|3",
            "6410|6429|\u4e34\u9ad8\u53bf|3", "6610|6610|\u671d\u5929\u533a|3", "6620|6620|\u8239\u5c71\u533a|3",
            "6225|6220|\u516b\u6b65\u533a|3", "6226|6220|\u949f\u5c71\u53bf|3", "6128|6120|\u6c5f\u6d32\u533a|3",
            "6510|6510|\u65b0\u90fd\u533a|3", "5971|5970|\u6d77\u4e30\u53bf|3", "6242|6250|\u6e2f\u5357\u533a|3",
            "6244|6250|\u5e73\u5357\u53bf|3", "6248|6240|\u535a\u767d\u53bf|3", "6170|6170|\u8c61\u5c71\u533a|3",
            "5985|5980|\u4e1c\u6e90\u53bf|3", "5990|5990|\u6c5f\u57ce\u533a|3", "5991|5990|\u9633\u897f\u53bf|3",
            "6594|6590|\u6893\u6f7c\u53bf|3", "6595|6590|\u5317\u5ddd\u7f8c\u65cf\u81ea\u6cbb\u53bf|3",
            "5935|5930|\u5c01\u5f00\u53bf|3", "6222|6210|\u85e4\u53bf|3", "6110|6110|\u826f\u5e86\u533a|3",
            "6110|6110|\u9686\u5b89\u53bf|3", "6285|6280|\u5357\u4e39\u53bf|3", "6288|6280|\u4e1c\u5170\u53bf|3",
            "6292|6280|\u5927\u5316\u7476\u65cf\u81ea\u6cbb\u53bf|3", "6282|6280|\u5b9c\u5dde\u5e02|3",
            "5931|5930|\u9ad8\u8981\u5e02|3", "5954|5950|\u9f99\u95e8\u53bf|3", "5362|5360|\u8d64\u58c1\u5e02|3",
            "5914|5910|\u96f7\u5dde\u5e02|3", "5864|5860|\u6f6e\u5357\u533a|3", "5880|5880|\u4e09\u6c34\u533a|3",
            "5890|5890|\u84ec\u6c5f\u533a|3", "5867|6040|\u666e\u5b81\u5e02|3", "5371|5391|\u4ed9\u6843\u5e02|3",
            "5920|5920|\u8302\u540d\u5e02|3", "5924|5920|\u5316\u5dde\u5e02|3", "5840|5840|\u6df1\u5733\u5e02|3",
            "5280|5280|\u8944\u9633\u533a|3", "5288|5280|\u67a3\u9633\u5e02|3", "5624|5620|\u53cc\u5cf0\u53bf|3",
            "5693|5690|\u51e4\u51f0\u53bf|3", "5695|5690|\u4fdd\u9756\u53bf|3", "5840|5840|\u5b9d\u5b89\u533a|3",
            "5850|5850|\u9999\u6d32\u533a|3", "5332|5330|\u6b66\u7a74\u5e02|3", "5650|5650|\u6c38\u5dde\u5e02|3",
            "5584|5580|\u4e34\u6fa7\u53bf|3", "5810|5810|\u5357\u6c99\u533a|3", "5261|5260|\u5b9c\u90fd\u5e02|3",
            "5683|5670|\u901a\u9053\u4f97\u65cf\u81ea\u6cbb\u53bf|3", "5820|5820|\u97f6\u5173\u5e02|3",
            "5827|5820|\u4e73\u6e90\u7476\u65cf\u81ea\u6cbb\u53bf|3", "5210|5210|\u6c5f\u590f\u533a|3",
            "5220|5220|\u9ec4\u77f3\u6e2f\u533a|3", "5220|5220|\u4e0b\u9646\u533a|3", "5612|5610|\u6c85\u6c5f\u5e02|3",
            "5630|5630|\u90f4\u5dde\u5e02|3", "5634|5630|\u6842\u9633\u53bf|3", "5636|5630|\u5b9c\u7ae0\u53bf|3",
            "5570|5570|\u541b\u5c71\u533a|3", "5574|5570|\u6e58\u9634\u53bf|3", "5392|5230|\u90e7\u53bf|3",
            "5541|5540|\u8861\u9633\u53bf|3", "4910|4910|\u767b\u5c01\u5e02|3", "4920|4920|\u5f00\u5c01\u5e02|3",
            "4920|4920|\u9f13\u697c\u533a|3", "4910|5120|\u6d4e\u6e90\u5e02|3", "5210|5210|\u6c5f\u6c49\u533a|3",
            "5610|5610|\u8d44\u9633\u533a|3", "5610|5610|\u8d6b\u5c71\u533a|3", "5554|5550|\u9686\u56de\u53bf|3",
            "5558|5550|\u65b0\u5b81\u53bf|3", "5381|5320|\u949f\u7965\u5e02|3",
            "5311|5394|\u795e\u519c\u67b6\u6797\u533a|3", "5012|5010|\u535a\u7231\u53bf|3",
            "5020|5020|\u6fee\u9633\u5e02|3", "5084|5080|\u5546\u6c34\u53bf|3", "5088|5080|\u6dee\u9633\u53bf|3",
            "5115|5110|\u897f\u5e73\u53bf|3", "5060|5060|\u5546\u4e18\u5e02|3", "4950|4950|\u77f3\u9f99\u533a|3",
            "4712|4710|\u4e34\u6e05\u5e02|3", "4910|4910|\u90d1\u5dde\u5e02|3", "4980|4980|\u536b\u6ee8\u533a|3",
            "4980|4980|\u51e4\u6cc9\u533a|3", "4982|4980|\u83b7\u5609\u53bf|3", "4988|4980|\u8f89\u53bf\u5e02|3",
            "5010|5010|\u7126\u4f5c\u5e02|3", "4610|4610|\u4efb\u57ce\u533a|3", "4614|4610|\u9c7c\u53f0\u53bf|3",
            "5133|5130|\u5357\u53ec\u53bf|3", "4970|4970|\u5c71\u57ce\u533a|3", "4510|4510|\u5929\u6865\u533a|3",
            "4662|4660|\u60e0\u6c11\u53bf|3", "4520|4520|\u5e02\u5357\u533a|3", "5040|5040|\u53ec\u9675\u533a|3",
            "5041|5040|\u821e\u9633\u53bf|3", "5050|5050|\u6e56\u6ee8\u533a|3", "4923|4920|\u5c09\u6c0f\u53bf|3",
            "4730|4730|\u4e34\u6c82\u5e02|3", "4734|4730|\u82cd\u5c71\u53bf|3", "4540|4540|\u5e02\u4e2d\u533a|3",
            "4569|4560|\u83b1\u5dde\u5e02|3", "4342|4330|\u5fb7\u5174\u5e02|3", "4260|4260|\u65b0\u4f59\u5e02|3",
            "4270|4270|\u9e70\u6f6d\u5e02|3", "4316|4310|\u4e07\u8f7d\u53bf|3", "4321|4310|\u94dc\u9f13\u53bf|3",
            "4372|4370|\u5357\u57ce\u53bf|3", "4650|4650|\u73af\u7fe0\u533a|3", "4732|4740|\u5c9a\u5c71\u533a|3",
            "3753|3750|\u6765\u5b89\u53bf|3", "3720|3720|\u988d\u6cc9\u533a|3", "3940|3940|\u57ce\u53a2\u533a|3",
            "4240|4240|\u6d54\u9633\u533a|3", "3729|3720|\u988d\u4e0a\u53bf|3", "3731|3720|\u754c\u9996\u5e02|3",
            "3742|3740|\u7800\u5c71\u53bf|3", "4359|4350|\u9042\u5ddd\u53bf|3", "4210|4210|\u897f\u6e56\u533a|3",
            "3620|3620|\u829c\u6e56\u5e02|3", "3650|3650|\u82b1\u5c71\u533a|3", "4010|4010|\u5ef6\u5e73\u533a|3",
            "4210|4210|\u5357\u660c\u53bf|3", "4230|4230|\u840d\u4e61\u5e02|3", "3670|3670|\u72ee\u5b50\u5c71\u533a|3",
            "4012|4010|\u90b5\u6b66\u5e02|3", "4014|4010|\u5efa\u9633\u5e02|3", "4050|4050|\u65b0\u7f57\u533a|3",
            "4053|4050|\u6c38\u5b9a\u53bf|3", "3960|3950|\u6c38\u5b89\u5e02|3", "3970|3970|\u6cc9\u6e2f\u533a|3",
            "3743|3740|\u8427\u53bf|3", "3610|3610|\u957f\u4e30\u53bf|3", "3910|3910|\u95fd\u4faf\u53bf|3",
            "3910|3910|\u8fde\u6c5f\u53bf|3", "3930|3930|\u6e56\u91cc\u533a|3", "3990|3990|\u8297\u57ce\u533a|3",
            "3765|3760|\u8212\u57ce\u53bf|3", "4039|4030|\u67d8\u8363\u53bf|3", "2900|2900|\u5d07\u660e\u53bf|3",
            "3712|3710|\u4f11\u5b81\u53bf|3", "3750|3750|\u7405\u740a\u533a|3", "3450|3450|\u53f0\u5dde\u5e02|3",
            "3457|3450|\u4e09\u95e8\u53bf|3", "3771|3770|\u5ba3\u57ce\u5e02|3", "3772|3770|\u90ce\u6eaa\u53bf|3",
            "3420|3420|\u5b9a\u6d77\u533a|3", "3338|3330|\u6cf0\u987a\u53bf|3", "3350|3350|\u5609\u5174\u5e02|3",
            "3623|3620|\u5357\u9675\u53bf|3", "3630|3630|\u79b9\u4f1a\u533a|3", "3631|3630|\u6000\u8fdc\u53bf|3",
            "3632|3630|\u4e94\u6cb3\u53bf|3", "3360|3360|\u5357\u6d54\u533a|3", "3362|3360|\u957f\u5174\u53bf|3",
            "3371|3370|\u7ecd\u5174\u53bf|3", "3372|3370|\u4e0a\u865e\u5e02|3", "3641|3640|\u51e4\u53f0\u53bf|3",
            "3089|3080|\u91d1\u6e56\u53bf|3", "3052|3050|\u6606\u5c71\u5e02|3", "2773|2760|\u7ee5\u68f1\u53bf|3",
            "3330|3330|\u6e29\u5dde\u5e02|3", "3330|3330|\u9e7f\u57ce\u533a|3", "3336|3330|\u82cd\u5357\u53bf|3",
            "3132|3130|\u59dc\u5830\u5e02|3", "3020|3020|\u9521\u5c71\u533a|3", "3050|3050|\u6ca7\u6d6a\u533a|3",
            "2720|2720|\u7261\u4e39\u6c5f\u5e02|3", "3320|3320|\u6c5f\u5317\u533a|3", "3320|3320|\u9547\u6d77\u533a|3",
            "2710|2710|\u4e4c\u4f0a\u5cad\u533a|3", "2711|2710|\u5609\u836b\u53bf|3", "2720|2720|\u7231\u6c11\u533a|3",
            "3065|3060|\u6d77\u95e8\u5e02|3", "3010|3010|\u96e8\u82b1\u53f0\u533a|3", "2648|2650|\u6797\u7538\u53bf|3",
            "2729|2690|\u540c\u6c5f\u5e02|3", "2460|2460|\u516b\u9053\u6c5f\u533a|3",
            "2463|2460|\u957f\u767d\u671d\u9c9c\u65cf\u81ea\u6cbb\u53bf|3", "2710|2710|\u53cb\u597d\u533a|3",
            "2710|2710|\u7fe0\u5ce6\u533a|3", "3030|3030|\u8d3e\u6c6a\u533a|3", "3034|3030|\u7762\u5b81\u53bf|3",
            "2680|2680|\u5cad\u4e1c\u533a|3", "1910|1910|\u56de\u6c11\u533a|3", "1910|1910|\u6258\u514b\u6258\u53bf|3",
            "2440|2440|\u897f\u5b89\u533a|3", "2342|2340|\u5efa\u5e73\u53bf|3", "2343|2340|\u51cc\u6e90\u5e02|3",
            "2276|2350|\u846b\u82a6\u5c9b\u5e02|3", "2345|2350|\u5efa\u660c\u53bf|3", "3010|3010|\u7384\u6b66\u533a|3",
            "2640|2640|\u9f50\u9f50\u54c8\u5c14\u5e02|3", "2661|2660|\u9e21\u4e1c\u53bf|3",
            "2320|2320|\u76d8\u9526\u5e02|3", "1735|1730|\u5174\u53bf|3", "1741|1730|\u65b9\u5c71\u53bf|3",
            "1744|1730|\u4ea4\u53e3\u53bf|3", "2430|2430|\u94c1\u4e1c\u533a|3", "2330|2330|\u94f6\u5dde\u533a|3",
            "2332|2330|\u897f\u4e30\u53bf|3", "2210|2210|\u6cd5\u5e93\u53bf|3", "1778|1770|\u53e4\u53bf|3",
            "1785|1770|\u5927\u5b81\u53bf|3", "1784|1770|\u84b2\u53bf|3", "2310|2310|\u767d\u5854\u533a|3",
            "2273|2270|\u5317\u9547\u5e02|3", "1340|1340|\u65b0\u5e02\u533a|3", "1380|1380|\u6865\u897f\u533a|3",
            "1392|1380|\u5eb7\u4fdd\u53bf|3", "1393|1380|\u6cbd\u6e90\u53bf|3", "1395|1380|\u851a\u53bf|3",
            "1430|1430|\u65b0\u534e\u533a|3", "1449|1430|\u76d0\u5c71\u53bf|3", "1446|1430|\u5434\u6865\u53bf|3",
            "1445|1430|\u732e\u53bf|3", "1271|1270|\u90af\u90f8\u53bf|3", "1289|1270|\u4e34\u6f33\u53bf|3",
            "1940|1940|\u8d64\u5cf0\u5e02|3", "2050|2050|\u4e1c\u80dc\u533a|3",
            "2264|2260|\u5bbd\u7538\u6ee1\u65cf\u81ea\u6cbb\u53bf|3", "2270|2270|\u53e4\u5854\u533a|3",
            "1770|1770|\u5c27\u90fd\u533a|3", "1331|1310|\u5de8\u9e7f\u53bf|3", "1337|1310|\u4e34\u897f\u53bf|3",
            "1286|1270|\u80a5\u4e61\u53bf|3", "1492|1480|\u961c\u57ce\u53bf|3", "1000|1000|\u6000\u67d4\u533a|3",
            "1948|1940|\u5b81\u57ce\u53bf|3", "1990|1990|\u79d1\u5c14\u6c81\u533a|3", "1311|1310|\u90a2\u53f0\u53bf|3",
            "1323|1310|\u4e34\u57ce\u53bf|3", "1340|1340|\u5357\u5e02\u533a|3", "1341|1340|\u6ee1\u57ce\u53bf|3",
            "1358|1340|\u5510\u53bf|3", "1620|1620|\u5357\u90ca\u533a|3", "1631|1620|\u9633\u9ad8\u53bf|3",
            "1100|1100|\u5927\u6e2f\u533a|3", "1100|1100|\u897f\u9752\u533a|3", "1100|1100|\u9759\u6d77\u53bf|3",
            "1210|1210|\u957f\u5b89\u533a|3", "1997|1990|\u5948\u66fc\u65d7|3", "1964|1960|\u7259\u514b\u77f3\u5e02|3",
            "1967|1960|\u989d\u5c14\u53e4\u7eb3\u5e02|3", "2030|2030|\u4e4c\u5170\u5bdf\u5e03\u5e02|3",
            "2036|2030|\u5316\u5fb7\u53bf|3", "2037|2030|\u5546\u90fd\u53bf|3", "1426|1410|\u9686\u5316\u53bf|3",
            "1427|1410|\u56f4\u573a\u6ee1\u65cf\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3",
            "1668|1640|\u957f\u5b50\u53bf|3", "1682|1680|\u9633\u57ce\u53bf|3", "1210|1210|\u8d75\u53bf|3",
            "1242|1240|\u4e30\u5357\u533a|3", "2080|2080|\u963f\u62c9\u5584\u76df|3", "1463|1460|\u6c38\u6e05\u53bf|3",
            "1636|1690|\u5e94\u53bf|3", "1750|1750|\u664b\u4e2d\u5e02|3", "1755|1750|\u6614\u9633\u53bf|3",
            "2265|2230|\u5cab\u5ca9\u6ee1\u65cf\u81ea\u6cbb\u53bf|3", "1487|1480|\u9976\u9633\u53bf|3",
            "1488|1480|\u5b89\u5e73\u53bf|3", "1810|1810|\u76d0\u6e56\u533a|3", "1244|1240|\u6ee6\u5357\u53bf|3",
            "1260|1260|\u5c71\u6d77\u5173\u533a|3", "1260|1260|\u5317\u6234\u6cb3\u533a|3",
            "1761|1750|\u4ecb\u4f11\u5e02|3", "1920|1920|\u767d\u4e91\u9102\u535a\u77ff\u533a|3",
            "1920|1920|\u4e5d\u539f\u533a|3", "1713|1710|\u4e94\u53f0\u53bf|3", "1716|1710|\u7e41\u5cd9\u53bf|3",
            "1270|1270|\u4e1b\u53f0\u533a|3", "8840|8840|\u54c8\u5bc6\u5730\u533a|3", "9015|9010|\u6258\u91cc\u53bf|3",
            "9024|9020|\u798f\u6d77\u53bf|3", "9026|9020|\u9752\u6cb3\u53bf|3", "8945|8940|\u6cfd\u666e\u53bf|3",
            "8952|8940|\u5df4\u695a\u53bf|3", "9031|9040|\u963f\u62c9\u5c14\u5e02|3",
            "8810|8810|\u6c99\u4f9d\u5df4\u514b\u533a|3", "8810|8810|\u6c34\u78e8\u6c9f\u533a|3",
            "8295|8290|\u4e34\u6d2e\u53bf|3", "8313|8310|\u6210\u53bf|3", "8930|8930|\u963f\u56fe\u4ec0\u5e02|3",
            "8942|8940|\u758f\u9644\u53bf|3", "8943|8940|\u758f\u52d2\u53bf|3", "8584|8580|\u6cbb\u591a\u53bf|3",
            "8552|8550|\u5c16\u624e\u53bf|3", "8710|8710|\u7075\u6b66\u5e02|3", "8720|8720|\u5927\u6b66\u53e3\u533a|3",
            "8731|8730|\u5434\u5fe0\u5e02|3", "8883|8880|\u5c09\u7281\u53bf|3", "8888|8880|\u548c\u7855\u53bf|3",
            "7959|7950|\u65ec\u9091\u53bf|3", "7951|7950|\u5174\u5e73\u5e02|3", "8850|8850|\u660c\u5409\u5e02|3",
            "8384|8380|\u8fed\u90e8\u53bf|3", "8880|8880|\u5df4\u97f3\u90ed\u695e\u8499\u53e4\u81ea\u6cbb\u5dde|3",
            "7937|7930|\u5343\u9633\u53bf|3", "7941|7930|\u592a\u767d\u53bf|3", "7950|7950|\u6e2d\u57ce\u533a|3",
            "8363|8360|\u5eb7\u4e50\u53bf|3", "8019|8010|\u65ec\u9633\u53bf|3", "8030|8030|\u5546\u6d1b\u5e02|3",
            "8035|8030|\u5c71\u9633\u53bf|3", "8253|8250|\u7518\u8c37\u53bf|3", "8282|8280|\u6c11\u52e4\u53bf|3",
            "8273|8270|\u6c11\u4e50\u53bf|3", "7955|7950|\u793c\u6cc9\u53bf|3", "7700|7700|\u6797\u5468\u53bf|3",
            "7920|7920|\u738b\u76ca\u533a|3", "7920|7920|\u5370\u53f0\u533a|3", "7791|7790|\u5609\u9ece\u53bf|3",
            "8230|8230|\u91d1\u5ddd\u533a|3", "7760|7760|\u65e5\u5580\u5219\u5e02|3", "7762|7760|\u6c5f\u5b5c\u53bf|3",
            "8047|8040|\u5434\u8d77\u53bf|3", "7913|7910|\u83b2\u6e56\u533a|3", "7765|7760|\u62c9\u5b5c\u53bf|3",
            "7769|7760|\u4ec1\u5e03\u53bf|3", "7770|7760|\u5eb7\u9a6c\u53bf|3", "7773|7760|\u4e9a\u4e1c\u53bf|3",
            "7994|7990|\u6d0b\u53bf|3", "7799|7790|\u5c3c\u739b\u53bf|3", "7724|7720|\u4e01\u9752\u53bf|3",
            "7513|7510|\u7965\u4e91\u53bf|3", "7518|7510|\u6c38\u5e73\u53bf|3", "7519|7510|\u4e91\u9f99\u53bf|3",
            "7523|7510|\u9e64\u5e86\u53bf|3", "7443|7430|\u7eff\u6625\u53bf|3", "7050|7050|\u94dc\u4ec1\u5730\u533a|3",
            "7700|7700|\u5806\u9f99\u5fb7\u5e86\u53bf|3", "7700|7700|\u58a8\u7af9\u5de5\u5361\u53bf|3",
            "7720|7720|\u660c\u90fd\u53bf|3", "7722|7720|\u8d21\u89c9\u53bf|3",
            "7310|7310|\u5bfb\u7538\u56de\u65cf\u5f5d\u65cf\u81ea\u6cbb\u53bf|3", "7362|7360|\u9a6c\u9f99\u53bf|3",
            "7364|7360|\u5bcc\u6e90\u53bf|3", "7493|7490|\u52d0\u814a\u53bf|3", "7793|7790|\u8042\u8363\u53bf|3",
            "7794|7790|\u5b89\u591a\u53bf|3", "7039|7030|\u6e44\u6f6d\u53bf|3", "6854|6840|\u5195\u5b81\u53bf|3",
            "6858|6840|\u96f7\u6ce2\u53bf|3", "7010|7010|\u5c0f\u6cb3\u533a|3",
            "7163|7150|\u4e09\u90fd\u6c34\u65cf\u81ea\u6cbb\u53bf|3", "7310|7310|\u76d8\u9f99\u533a|3",
            "6849|6840|\u5e03\u62d6\u53bf|3", "6816|6810|\u9053\u5b5a\u53bf|3", "6817|6810|\u7089\u970d\u53bf|3",
            "6818|6810|\u7518\u5b5c\u53bf|3", "6853|6840|\u559c\u5fb7\u53bf|3",
            "6790|6790|\u963f\u575d\u85cf\u65cf\u7f8c\u65cf\u81ea\u6cbb\u5dde|3",
            "7097|7090|\u5a01\u5b81\u5f5d\u65cf\u56de\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf(\u5a01\u5b81\u53bf\uff09|3",
            "7351|7340|\u5a01\u4fe1\u53bf|3", "7473|7470|\u58a8\u6c5f\u54c8\u5c3c\u65cf\u81ea\u6cbb\u53bf|3",
            "6824|6810|\u8272\u8fbe\u53bf|3", "6827|6810|\u4e61\u57ce\u53bf|3", "6804|6790|\u7ea2\u539f\u53bf|3",
            "7136|7130|\u5c91\u5de9\u53bf|3", "6719|6710|\u5174\u6587\u53bf|3", "6741|6740|\u6b66\u80dc\u53bf|3",
            "7413|7410|\u6f84\u6c5f\u53bf|3", "7418|7410|\u65b0\u5e73\u5f5d\u65cf\u50a3\u65cf\u81ea\u6cbb\u53bf|3",
            "7342|7340|\u9c81\u7538\u53bf|3", "7349|7340|\u5f5d\u826f\u53bf|3", "6777|6770|\u82a6\u5c71\u53bf|3",
            "6759|6760|\u5e73\u660c\u53bf|3", "6750|6750|\u901a\u5ddd\u533a|3", "6752|6750|\u8fbe\u53bf|3",
            "6762|6750|\u6e20\u53bf|3", "6770|6770|\u96c5\u5b89\u5e02|3", "6770|6770|\u96e8\u57ce\u533a|3",
            "6774|6770|\u6c49\u6e90\u53bf|3", "6570|6570|\u9f99\u9a6c\u6f6d\u533a|3", "6580|6580|\u5fb7\u9633\u5e02|3",
            "6657|6660|\u5f6d\u5c71\u53bf|3", "6710|6710|\u5b9c\u5bbe\u5e02|3", "6581|6580|\u7ef5\u7af9\u5e02|3",
            "7070|7070|\u5174\u4e49\u5e02|3", "6510|6510|\u84b2\u6c5f\u53bf|3", "6510|6510|\u909b\u5d03\u5e02|3",
            "6410|6436|\u9675\u6c34\u9ece\u65cf\u81ea\u6cbb\u53bf|3", "6121|6120|\u51ed\u7965\u5e02|3",
            "6410|6421|\u4e94\u6307\u5c71\u5e02|3", "6530|6530|\u4e07\u76db\u533a|3", "6530|6530|\u53cc\u6865\u533a|3",
            "6530|6530|\u6e1d\u5317\u533a|3", "6268|6260|\u51cc\u4e91\u53bf|3",
            "6875|6530|\u5f6d\u6c34\u82d7\u65cf\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf|3",
            "6510|6510|\u9752\u7f8a\u533a|3", "6159|6150|\u91d1\u79c0\u7476\u65cf\u81ea\u6cbb\u53bf|3",
            "6410|6434|\u4e1c\u65b9\u5e02|3", "6410|6432|\u767d\u6c99\u9ece\u65cf\u81ea\u6cbb\u53bf|3",
            "6622|6620|\u5c04\u6d2a\u53bf|3", "6133|6120|\u9f99\u5dde\u53bf|3", "6110|6110|\u6a2a\u53bf|3",
            "6140|6140|\u67f3\u5357\u533a|3", "6141|6140|\u67f3\u6c5f\u53bf|3",
            "6157|6140|\u4e09\u6c5f\u4f97\u65cf\u81ea\u6cbb\u53bf|3", "6242|6250|\u8983\u5858\u533a|3",
            "6247|6240|\u9646\u5ddd\u53bf|3", "6182|6170|\u5168\u5dde\u53bf|3", "6185|6170|\u704c\u9633\u53bf|3",
            "6261|6260|\u53f3\u6c5f\u533a|3", "6110|6110|\u897f\u4e61\u5858\u533a|3",
            "6291|6280|\u90fd\u5b89\u7476\u65cf\u81ea\u6cbb\u53bf|3", "5952|5950|\u535a\u7f57\u53bf|3",
            "5962|5960|\u5927\u57d4\u53bf|3", "6330|6320|\u9632\u57ce\u6e2f\u5e02|3", "6311|6310|\u94a6\u5357\u533a|3",
            "5890|5890|\u6c5f\u6d77\u533a|3", "5937|6050|\u4e91\u6d6e\u5e02|3", "5937|6050|\u4e91\u57ce\u533a|3",
            "5939|6050|\u90c1\u5357\u53bf|3", "5286|5380|\u66fe\u90fd\u533a|3", "6281|6280|\u91d1\u57ce\u6c5f\u533a|3",
            "5930|5930|\u7aef\u5dde\u533a|3", "5823|5820|\u5357\u96c4\u5e02|3", "5312|5310|\u534e\u5bb9\u533a|3",
            "5313|5310|\u9102\u57ce\u533a|3", "5690|5690|\u5409\u9996\u5e02|3", "5697|5690|\u6c38\u987a\u53bf|3",
            "5840|5840|\u76d0\u7530\u533a|3", "5850|5850|\u6597\u95e8\u533a|3", "5850|5850|\u91d1\u6e7e\u533a|3",
            "6015|6010|\u8fde\u5c71\u58ee\u65cf\u7476\u65cf\u81ea\u6cbb\u53bf|3", "6014|6010|\u8fde\u5dde\u5e02|3",
            "5337|5330|\u6d60\u6c34\u53bf|3", "5364|5360|\u901a\u57ce\u53bf|3", "5391|5230|\u4e39\u6c5f\u53e3\u5e02|3",
            "5650|5650|\u51b7\u6c34\u6ee9\u533a|3", "5662|5650|\u7941\u9633\u53bf|3", "5260|5260|\u5937\u9675\u533a|3",
            "5265|5260|\u8fdc\u5b89\u53bf|3", "5670|5670|\u4e2d\u65b9\u53bf|3", "5675|5670|\u8fb0\u6eaa\u53bf|3",
            "5679|5670|\u82b7\u6c5f\u4f97\u65cf\u81ea\u6cbb\u53bf|3", "5824|5820|\u4ec1\u5316\u53bf|3",
            "5210|5210|\u9ec4\u9642\u533a|3", "5220|5220|\u897f\u585e\u5c71\u533a|3", "5637|5630|\u5609\u79be\u53bf|3",
            "5632|5630|\u8d44\u5174\u5e02|3", "5556|5550|\u6b66\u5188\u5e02|3", "5571|5570|\u5cb3\u9633\u53bf|3",
            "5370|5370|\u6c99\u5e02\u533a|3", "5379|5370|\u76d1\u5229\u53bf|3", "5330|5330|\u9ec4\u5188\u5e02|3",
            "5333|5330|\u56e2\u98ce\u53bf|3", "5540|5540|\u96c1\u5cf0\u533a|3", "5540|5540|\u77f3\u9f13\u533a|3",
            "5543|5540|\u8861\u5c71\u53bf|3", "5544|5540|\u8861\u4e1c\u53bf|3", "5121|5110|\u6b63\u9633\u53bf|3",
            "5587|5580|\u6d25\u5e02\u5e02|3", "5590|5590|\u5f20\u5bb6\u754c\u5e02|3",
            "5590|5590|\u6b66\u9675\u6e90\u533a|3", "5592|5590|\u6851\u690d\u53bf|3", "5610|5610|\u76ca\u9633\u5e02|3",
            "5616|5610|\u5b89\u5316\u53bf|3", "5547|5540|\u8012\u9633\u5e02|3", "5550|5550|\u5317\u5854\u533a|3",
            "5551|5550|\u90b5\u4e1c\u53bf|3", "5552|5550|\u65b0\u90b5\u53bf|3",
            "5559|5550|\u57ce\u6b65\u82d7\u65cf\u81ea\u6cbb\u53bf|3", "5320|5320|\u4e1c\u5b9d\u533a|3",
            "5383|5320|\u6c99\u6d0b\u53bf|3", "5374|5393|\u5929\u95e8\u5e02|3", "5510|5510|\u5cb3\u9e93\u533a|3",
            "5020|5020|\u534e\u9f99\u533a|3", "5021|5020|\u6e05\u4e30\u53bf|3", "5085|5080|\u592a\u5eb7\u53bf|3",
            "5523|5520|\u8336\u9675\u53bf|3", "5525|5520|\u91b4\u9675\u5e02|3", "5024|5020|\u53f0\u524d\u53bf|3",
            "5532|5530|\u6e58\u4e61\u5e02|3", "4953|4950|\u9c81\u5c71\u53bf|3", "4714|4710|\u8398\u53bf|3",
            "4910|4910|\u4e8c\u4e03\u533a|3", "4910|4910|\u7ba1\u57ce\u56de\u65cf\u533a|3",
            "4984|4980|\u5ef6\u6d25\u53bf|3", "5150|5150|\u6d49\u6cb3\u533a|3", "5080|5080|\u5468\u53e3\u5e02|3",
            "4739|4730|\u8499\u9634\u53bf|3", "4680|4680|\u5fb7\u5dde\u5e02|3", "4615|4610|\u91d1\u4e61\u53bf|3",
            "4619|4610|\u66f2\u961c\u5e02|3", "5054|5050|\u5362\u6c0f\u53bf|3", "5130|5130|\u5357\u9633\u5e02|3",
            "5138|5130|\u5185\u4e61\u53bf|3", "4936|4930|\u6c5d\u9633\u53bf|3", "4689|4680|\u4e34\u9091\u53bf|3",
            "4964|4960|\u6ed1\u53bf|3", "4970|4970|\u9e64\u5c71\u533a|3", "4667|4660|\u90b9\u5e73\u53bf|3",
            "4758|4750|\u90d3\u57ce\u53bf|3", "4580|4580|\u5bd2\u4ead\u533a|3", "4510|4510|\u5546\u6cb3\u53bf|3",
            "5051|5050|\u6e11\u6c60\u53bf|3", "4761|4750|\u4e1c\u660e\u53bf|3", "4930|4930|\u897f\u5de5\u533a|3",
            "4733|4730|\u90ef\u57ce\u53bf|3", "4294|4280|\u4e8e\u90fd\u53bf|3", "4540|4540|\u67a3\u5e84\u5e02|3",
            "4550|4550|\u6cb3\u53e3\u533a|3", "4334|4330|\u7389\u5c71\u53bf|3", "4350|4350|\u5409\u5b89\u5e02|3",
            "4356|4350|\u65b0\u5e72\u53bf|3", "4561|4560|\u84ec\u83b1\u5e02|3", "4562|4560|\u62db\u8fdc\u5e02|3",
            "4343|4330|\u5a7a\u6e90\u53bf|3", "3953|3950|\u5b81\u5316\u53bf|3", "3955|3950|\u5c24\u6eaa\u53bf|3",
            "3956|3950|\u6c99\u53bf|3", "3957|3950|\u5c06\u4e50\u53bf|3", "4630|4630|\u6cf0\u5b89\u5e02|3",
            "4631|4630|\u5b81\u9633\u53bf|3", "4261|4260|\u5206\u5b9c\u53bf|3", "4271|4270|\u8d35\u6eaa\u5e02|3",
            "4280|4280|\u8d63\u5dde\u5e02|3", "4523|4520|\u83b1\u897f\u5e02|3", "4530|4530|\u4e34\u6dc4\u533a|3",
            "4530|4530|\u5468\u6751\u533a|3", "4536|4530|\u6c82\u6e90\u53bf|3", "4318|4310|\u5b9c\u4e30\u53bf|3",
            "4313|4310|\u6a1f\u6811\u5e02|3", "4634|4640|\u83b1\u829c\u5e02|3", "4285|4280|\u5927\u4f59\u53bf|3",
            "4056|4050|\u6f33\u5e73\u5e02|3", "4245|4240|\u6c38\u4fee\u53bf|3", "4033|4030|\u971e\u6d66\u53bf|3",
            "4210|4210|\u4e1c\u6e56\u533a|3", "3996|3990|\u4e1c\u5c71\u53bf|3", "3999|3990|\u534e\u5b89\u53bf|3",
            "4050|4050|\u9f99\u5ca9\u5e02|3", "4054|4050|\u4e0a\u676d\u53bf|3", "3958|3950|\u6cf0\u5b81\u53bf|3",
            "3970|3970|\u6cc9\u5dde\u5e02|3", "3783|3780|\u65e0\u4e3a\u53bf|3", "3784|3780|\u542b\u5c71\u53bf|3",
            "3760|3760|\u88d5\u5b89\u533a|3", "3976|3970|\u5fb7\u5316\u53bf|3", "3970|3970|\u91d1\u95e8\u53bf|3",
            "3978|3970|\u77f3\u72ee\u5e02|3", "3722|3730|\u8c2f\u57ce\u533a|3", "3726|3730|\u6da1\u9633\u53bf|3",
            "3732|3730|\u5229\u8f9b\u53bf|3", "3413|3410|\u5f00\u5316\u53bf|3", "3710|3710|\u5fbd\u5dde\u533a|3",
            "3452|3450|\u4e34\u6d77\u5e02|3", "3773|3770|\u5e7f\u5fb7\u53bf|3", "3910|3910|\u9f13\u697c\u533a|3",
            "3421|3420|\u5cb1\u5c71\u53bf|3", "3333|3330|\u4e50\u6e05\u5e02|3", "3350|3350|\u79c0\u6d32\u533a|3",
            "3360|3360|\u5434\u5174\u533a|3", "3310|3310|\u62f1\u5885\u533a|3", "3373|3370|\u5d4a\u5dde\u5e02|3",
            "3640|3640|\u516b\u516c\u5c71\u533a|3", "3110|3110|\u4ead\u6e56\u533a|3", "3116|3110|\u5927\u4e30\u5e02|3",
            "2900|2900|\u9752\u6d66\u533a|3", "3128|3130|\u6cf0\u5dde\u5e02|3", "3050|3050|\u76f8\u57ce\u533a|3",
            "3056|3050|\u5f20\u5bb6\u6e2f\u5e02|3", "3085|3080|\u6d9f\u6c34\u53bf|3", "2764|2760|\u6d77\u4f26\u5e02|3",
            "2791|2790|\u547c\u739b\u53bf|3", "3124|3130|\u6cf0\u5174\u5e02|3", "3310|3310|\u676d\u5dde\u5e02|3",
            "3310|3310|\u4e0a\u57ce\u533a|3", "2900|2900|\u8679\u53e3\u533a|3", "2900|2900|\u6768\u6d66\u533a|3",
            "2760|2760|\u5317\u6797\u533a|3", "2765|2760|\u671b\u594e\u53bf|3", "3070|3070|\u65b0\u6d66\u533a|3",
            "3071|3070|\u8d63\u6986\u53bf|3", "3020|3020|\u5317\u5858\u533a|3", "3040|3040|\u621a\u5885\u5830\u533a|3",
            "2740|2740|\u6843\u5c71\u533a|3", "3310|3310|\u6850\u5e90\u53bf|3", "3310|3310|\u5efa\u5fb7\u5e02|3",
            "3121|3120|\u9ad8\u90ae\u5e02|3", "2710|2710|\u7ea2\u661f\u533a|3", "2710|2710|\u4e0a\u7518\u5cad\u533a|3",
            "3040|3040|\u5e38\u5dde\u5e02|3", "3063|3060|\u5982\u4e1c\u53bf|3", "3010|3010|\u6816\u971e\u533a|3",
            "3010|3010|\u6c5f\u5b81\u533a|3", "2710|2710|\u4f0a\u6625\u5e02|3", "2786|2780|\u900a\u514b\u53bf|3",
            "2670|2670|\u4e1c\u5c71\u533a|3", "2464|2460|\u6c5f\u6e90\u533a|3", "2422|2460|\u4e34\u6c5f\u5e02|3",
            "2476|2520|\u524d\u90ed\u5c14\u7f57\u65af\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3",
            "2475|2520|\u957f\u5cad\u53bf|3", "2640|2640|\u6885\u91cc\u65af\u8fbe\u65a1\u5c14\u65cf\u533a|3",
            "2652|2640|\u62dc\u6cc9\u53bf|3", "2660|2660|\u9e21\u897f\u5e02|3", "2660|2660|\u6052\u5c71\u533a|3",
            "2710|2710|\u5357\u5c94\u533a|3", "2710|2710|\u897f\u6797\u533a|3", "2710|2710|\u4e4c\u9a6c\u6cb3\u533a|3",
            "3020|3020|\u60e0\u5c71\u533a|3", "1910|1910|\u6e05\u6c34\u6cb3\u53bf|3", "2450|2450|\u901a\u5316\u5e02|3",
            "2277|2350|\u5174\u57ce\u5e02|3", "2610|2610|\u4e94\u5e38\u5e02|3", "2640|2640|\u94c1\u950b\u533a|3",
            "2660|2660|\u9ebb\u5c71\u533a|3", "2670|2670|\u9e64\u5c97\u5e02|3", "2670|2670|\u5de5\u519c\u533a|3",
            "1733|1730|\u4ea4\u57ce\u53bf|3", "1739|1730|\u5c9a\u53bf|3", "2421|2420|\u6c38\u5409\u53bf|3",
            "2423|2420|\u78d0\u77f3\u5e02|3", "2433|2430|\u53cc\u8fbd\u5e02|3", "2340|2340|\u9f99\u57ce\u533a|3",
            "2010|2010|\u9521\u6797\u90ed\u52d2\u76df|3", "2210|2210|\u8fbd\u4e2d\u53bf|3",
            "2220|2220|\u897f\u5c97\u533a|3", "2220|2220|\u6c99\u6cb3\u53e3\u533a|3",
            "2220|2220|\u7518\u4e95\u5b50\u533a|3", "1783|1770|\u4e61\u5b81\u53bf|3", "2410|2410|\u671d\u9633\u533a|3",
            "2291|2290|\u961c\u65b0\u8499\u53e4\u65cf\u81ea\u6cbb\u53bf|3", "2310|2310|\u6587\u5723\u533a|3",
            "1971|1960|\u9102\u6e29\u514b\u65cf\u81ea\u6cbb\u65d7|3", "2280|2280|\u7ad9\u524d\u533a|3",
            "2262|2280|\u5927\u77f3\u6865\u5e02|3", "2290|2290|\u6d77\u5dde\u533a|3",
            "2290|2290|\u6e05\u6cb3\u95e8\u533a|3", "1369|1340|\u5b89\u56fd\u5e02|3",
            "1380|1380|\u5f20\u5bb6\u53e3\u5e02|3", "1380|1380|\u6865\u4e1c\u533a|3", "1381|1380|\u5ba3\u5316\u53bf|3",
            "2042|2030|\u5bdf\u54c8\u5c14\u53f3\u7ffc\u524d\u65d7|3",
            "2044|2030|\u5bdf\u54c8\u5c14\u53f3\u7ffc\u540e\u65d7|3", "1396|1380|\u9633\u539f\u53bf|3",
            "1432|1430|\u9752\u53bf|3", "2045|1920|\u8fbe\u5c14\u7f55\u8302\u660e\u5b89\u8054\u5408\u65d7|3",
            "2052|2050|\u8fbe\u62c9\u7279\u65d7|3", "2270|2270|\u51cc\u6cb3\u533a|3", "1722|1710|\u5ca2\u5c9a\u53bf|3",
            "1725|1710|\u504f\u5173\u53bf|3", "1714|1710|\u539f\u5e73\u5e02|3",
            "1960|1960|\u547c\u4f26\u8d1d\u5c14\u5e02|3", "1000|1000|\u660c\u5e73\u533a|3", "1292|1270|\u6d89\u53bf|3",
            "1293|1270|\u6c38\u5e74\u53bf|3", "1482|1480|\u5180\u5dde\u5e02|3", "1100|1100|\u6cb3\u5317\u533a|3",
            "1100|1100|\u5858\u6cbd\u533a|3", "1368|1340|\u961c\u5e73\u53bf|3", "1620|1620|\u57ce\u533a|3",
            "1639|1620|\u5927\u540c\u53bf|3", "1996|1990|\u5e93\u4f26\u65d7|3", "1968|1960|\u6839\u6cb3\u5e02|3",
            "2070|2070|\u4e34\u6cb3\u533a|3", "1367|1340|\u66f2\u9633\u53bf|3", "1630|1630|\u57ce\u533a|3",
            "1630|1630|\u77ff\u533a|3", "1210|1210|\u6865\u897f\u533a|3", "1210|1210|\u4e95\u9649\u77ff\u533a|3",
            "1210|1210|\u8d5e\u7687\u53bf|3", "2038|2030|\u5174\u548c\u53bf|3",
            "2015|2010|\u82cf\u5c3c\u7279\u53f3\u65d7|3", "2017|2010|\u897f\u4e4c\u73e0\u7a46\u6c81\u65d7|3",
            "1411|1410|\u627f\u5fb7\u53bf|3", "1680|1680|\u57ce\u533a|3", "1684|1680|\u9675\u5ddd\u53bf|3",
            "1210|1210|\u664b\u5dde\u5e02|3", "2019|2010|\u9576\u9ec4\u65d7|3", "2021|2010|\u6b63\u9576\u767d\u65d7|3",
            "2023|2010|\u591a\u4f26\u53bf|3", "2082|2080|\u963f\u62c9\u5584\u53f3\u65d7|3",
            "2083|2080|\u989d\u6d4e\u7eb3\u65d7|3", "2210|2210|\u6c88\u9633\u5e02|3", "2210|2210|\u5927\u4e1c\u533a|3",
            "1462|1460|\u56fa\u5b89\u53bf|3", "1468|1460|\u5927\u5382\u56de\u65cf\u81ea\u6cbb\u53bf|3",
            "1467|1460|\u9738\u5dde\u5e02|3", "1750|1750|\u6986\u6b21\u533a|3", "2230|2230|\u978d\u5c71\u5e02|3",
            "2230|2230|\u94c1\u4e1c\u533a|3", "1816|1810|\u65b0\u7edb\u53bf|3", "1759|1750|\u5e73\u9065\u53bf|3",
            "1920|1920|\u77f3\u62d0\u533a|3", "1822|1810|\u7edb\u53bf|3", "1824|1810|\u57a3\u66f2\u53bf|3",
            "1270|1270|\u90af\u5c71\u533a|3", "8832|8830|\u912f\u5584\u53bf|3", "9028|9030|\u77f3\u6cb3\u5b50\u5e02|3",
            "8951|8940|\u4f3d\u5e08\u53bf|3", "8960|8960|\u548c\u7530\u53bf|3", "8964|8960|\u76ae\u5c71\u53bf|3",
            "9029|8840|\u4e09\u9053\u5cad|3", "8965|8960|\u6d1b\u6d66\u53bf|3", "8980|8980|\u4f0a\u5b81\u5e02|3",
            "8995|8980|\u5de9\u7559\u53bf|3", "8998|8980|\u7279\u514b\u65af\u53bf|3", "8574|8570|\u8fbe\u65e5\u53bf|3",
            "8810|8810|\u4e4c\u9c81\u6728\u9f50\u5e02|3", "8292|8290|\u901a\u6e2d\u53bf|3",
            "8294|8290|\u6e2d\u6e90\u53bf|3", "8940|8940|\u5580\u4ec0\u5730\u533a|3",
            "8580|8580|\u7389\u6811\u85cf\u65cf\u81ea\u6cbb\u5dde|3", "8820|8820|\u4e4c\u5c14\u79be\u533a|3",
            "8830|8830|\u5410\u9c81\u756a\u5e02|3", "8526|8520|\u4e92\u52a9\u571f\u65cf\u81ea\u6cbb\u53bf|3",
            "8540|8540|\u6d77\u5317\u85cf\u65cf\u81ea\u6cbb\u5dde|3", "8720|8720|\u77f3\u5634\u5c71\u5e02|3",
            "8340|8340|\u897f\u5cf0\u533a|3", "8348|8340|\u9547\u539f\u53bf|3", "8887|8880|\u548c\u9759\u53bf|3",
            "8561|8560|\u5171\u548c\u53bf|3", "7958|7950|\u957f\u6b66\u53bf|3", "8386|8380|\u788c\u66f2\u53bf|3",
            "8590|8590|\u5fb7\u4ee4\u54c8\u5e02|3", "8260|8260|\u9152\u6cc9\u5e02|3",
            "8854|8850|\u739b\u7eb3\u65af\u53bf|3", "8859|8850|\u6728\u5792\u54c8\u8428\u514b\u81ea\u6cbb\u53bf|3",
            "8242|8240|\u4f1a\u5b81\u53bf|3", "7933|7930|\u5c90\u5c71\u53bf|3", "7934|7930|\u6276\u98ce\u53bf|3",
            "7936|7930|\u9647\u53bf|3", "8362|8360|\u4e34\u590f\u5e02|3", "8364|8360|\u6c38\u9756\u53bf|3",
            "8368|8360|\u79ef\u77f3\u5c71\u4fdd\u5b89\u65cf\u4e1c\u4e61\u65cf\u6492\u62c9\u65cf\u81ea\u6cbb\u53bf|3",
            "8380|8380|\u5408\u4f5c\u5e02|3", "7953|7950|\u6cfe\u9633\u53bf|3", "7998|7990|\u7565\u9633\u53bf|3",
            "7920|7910|\u84dd\u7530\u53bf|3", "7921|7910|\u5468\u81f3\u53bf|3", "7923|7910|\u9ad8\u9675\u53bf|3",
            "7922|7920|\u5b9c\u541b\u53bf|3", "8317|8310|\u793c\u53bf|3", "8065|8060|\u9756\u8fb9\u53bf|3",
            "8240|8240|\u767d\u94f6\u5e02|3", "8044|8040|\u5b50\u957f\u53bf|3", "8051|8040|\u6d1b\u5ddd\u53bf|3",
            "7544|7540|\u76c8\u6c5f\u53bf|3", "7834|7830|\u6ce2\u5bc6\u53bf|3", "7918|7910|\u4e34\u6f7c\u533a|3",
            "7919|7910|\u957f\u5b89\u533a|3", "7767|7760|\u8c22\u901a\u95e8\u53bf|3", "7798|7790|\u5df4\u9752\u53bf|3",
            "7743|7740|\u6851\u65e5\u53bf|3", "7976|7970|\u5927\u8354\u53bf|3", "8040|8040|\u5ef6\u5b89\u5e02|3",
            "8042|8040|\u5ef6\u957f\u53bf|3", "7510|7510|\u5927\u7406\u767d\u65cf\u81ea\u6cbb\u5dde|3",
            "7514|7510|\u5bbe\u5ddd\u53bf|3", "7516|7510|\u5357\u6da7\u5f5d\u65cf\u81ea\u6cbb\u53bf|3",
            "7540|7540|\u5fb7\u5b8f\u50a3\u65cf\u666f\u9887\u65cf\u81ea\u6cbb\u5dde|3",
            "7810|7810|\u963f\u91cc\u5730\u533a|3", "7811|7810|\u666e\u5170\u53bf|3", "7812|7810|\u672d\u8fbe\u53bf|3",
            "7745|7740|\u66f2\u677e\u53bf|3",
            "7442|7430|\u91d1\u5e73\u82d7\u65cf\u7476\u65cf\u50a3\u65cf\u81ea\u6cbb\u53bf|3",
            "7117|7110|\u5e73\u575d\u53bf|3", "7052|7050|\u6c5f\u53e3\u53bf|3", "7720|7720|\u660c\u90fd\u5730\u533a|3",
            "7721|7720|\u6c5f\u8fbe\u53bf|3", "7367|7360|\u9646\u826f\u53bf|3",
            "7380|7380|\u695a\u96c4\u5f5d\u65cf\u81ea\u6cbb\u5dde|3", "7380|7380|\u695a\u96c4\u5e02|3",
            "7391|7380|\u7984\u4e30\u53bf|3", "7022|7020|\u76d8\u53bf|3", "7030|7030|\u6c47\u5ddd\u533a|3",
            "7035|7030|\u6b63\u5b89\u53bf|3", "7041|7030|\u4f59\u5e86\u53bf|3", "7010|7010|\u767d\u4e91\u533a|3",
            "7310|7310|\u664b\u5b81\u53bf|3", "7310|7310|\u5bcc\u6c11\u53bf|3", "7438|7430|\u6cf8\u897f\u53bf|3",
            "7141|7130|\u53f0\u6c5f\u53bf|3", "7144|7130|\u4ece\u6c5f\u53bf|3", "7145|7130|\u96f7\u5c71\u53bf|3",
            "6859|6840|\u5fb7\u660c\u53bf|3", "6845|6840|\u4f1a\u7406\u53bf|3", "6851|6840|\u91d1\u9633\u53bf|3",
            "7150|7150|\u90fd\u5300\u5e02|3", "7156|7150|\u72ec\u5c71\u53bf|3", "7096|7090|\u7eb3\u96cd\u53bf|3",
            "7098|7090|\u8d6b\u7ae0\u53bf|3", "7554|7550|\u5b81\u8497\u5f5d\u65cf\u81ea\u6cbb\u53bf|3",
            "7474|7470|\u666f\u4e1c\u5f5d\u65cf\u81ea\u6cbb\u53bf|3", "6678|6530|\u5deb\u5c71\u53bf|3",
            "6679|6530|\u5deb\u6eaa\u53bf|3", "6871|6530|\u77f3\u67f1\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf|3",
            "6828|6810|\u7a3b\u57ce\u53bf|3", "6790|6790|\u9a6c\u5c14\u5eb7\u53bf|3", "6716|6710|\u9ad8\u53bf|3",
            "6721|6710|\u5c4f\u5c71\u53bf|3", "7371|7360|\u6cbe\u76ca\u53bf|3", "7412|7410|\u6c5f\u5ddd\u53bf|3",
            "7345|7340|\u5927\u5173\u53bf|3", "6530|6530|\u94dc\u6881\u53bf|3", "6530|6530|\u5927\u8db3\u53bf|3",
            "6758|6760|\u5df4\u4e2d\u5e02|3", "6530|6530|\u6c5f\u6d25\u533a|3", "6693|6530|\u5357\u5ddd\u533a|3",
            "6658|6650|\u6c90\u5ddd\u53bf|3", "6663|6650|\u9a6c\u8fb9\u5f5d\u65cf\u81ea\u6cbb\u53bf|3",
            "6734|6730|\u5357\u90e8\u53bf|3", "6738|6730|\u84ec\u5b89\u53bf|3", "6739|6730|\u4eea\u9647\u53bf|3",
            "6754|6750|\u5f00\u6c5f\u53bf|3", "6755|6750|\u4e07\u6e90\u5e02|3", "6574|6570|\u53d9\u6c38\u53bf|3",
            "6584|6580|\u5e7f\u6c49\u5e02|3", "6743|6730|\u9606\u4e2d\u5e02|3", "6652|6660|\u7709\u5c71\u5e02|3",
            "6652|6660|\u4e1c\u5761\u533a|3", "6665|6660|\u4e39\u68f1\u53bf|3", "6714|6710|\u6c5f\u5b89\u53bf|3",
            "6410|6437|\u4fdd\u4ead\u9ece\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf|3", "6530|6530|\u91cd\u5e86\u5e02|3",
            "6670|6530|\u4e07\u5dde\u533a|3", "6530|6530|\u6e1d\u4e2d\u533a|3", "6630|6630|\u4e1c\u5174\u533a|3",
            "6638|6630|\u9686\u660c\u53bf|3", "6650|6650|\u6c99\u6e7e\u533a|3", "6650|6650|\u4e94\u901a\u6865\u533a|3",
            "6131|6120|\u5929\u7b49\u53bf|3", "6410|6410|\u9f99\u534e\u533a|3", "6410|6410|\u743c\u5c71\u533a|3",
            "6420|6420|\u4e09\u4e9a\u5e02|3", "6410|6431|\u510b\u5dde\u5e02|3", "6530|6530|\u5df4\u5357\u533a|3",
            "6191|6170|\u606d\u57ce\u7476\u65cf\u81ea\u6cbb\u53bf|3",
            "6410|6435|\u4e50\u4e1c\u9ece\u65cf\u81ea\u6cbb\u53bf|3", "6623|6620|\u5927\u82f1\u53bf|3",
            "6272|6260|\u9686\u6797\u5404\u65cf\u81ea\u6cbb\u53bf|3", "6225|6220|\u8d3a\u5dde\u5e02|3",
            "6510|6510|\u6e29\u6c5f\u533a|3", "6140|6140|\u67f3\u5dde\u5e02|3", "5967|5960|\u8549\u5cad\u53bf|3",
            "5981|5980|\u7d2b\u91d1\u53bf|3", "6315|6310|\u6d66\u5317\u53bf|3", "6243|6250|\u6842\u5e73\u5e02|3",
            "6240|6240|\u7389\u6797\u5e02|3", "6245|6240|\u5bb9\u53bf|3", "6249|6240|\u5174\u4e1a\u53bf|3",
            "6210|6210|\u8776\u5c71\u533a|3", "6110|6110|\u4e0a\u6797\u53bf|3", "6286|6280|\u5929\u5ce8\u53bf|3",
            "6155|6150|\u6765\u5bbe\u5e02|3", "5932|5930|\u56db\u4f1a\u5e02|3", "5950|5950|\u60e0\u9633\u533a|3",
            "5960|5960|\u6885\u5dde\u5e02|3", "6110|6110|\u5bbe\u9633\u53bf|3", "5810|5810|\u6d77\u73e0\u533a|3",
            "5910|5910|\u971e\u5c71\u533a|3", "5880|5880|\u7985\u57ce\u533a|3", "5872|5870|\u6f6e\u5b89\u53bf|3",
            "5410|5410|\u6069\u65bd\u5e02|3", "5415|5410|\u5ba3\u6069\u53bf|3", "5417|5410|\u6765\u51e4\u53bf|3",
            "5418|5410|\u9e64\u5cf0\u53bf|3", "5920|5920|\u8302\u5357\u533a|3", "5921|5920|\u4fe1\u5b9c\u5e02|3",
            "5933|5930|\u5e7f\u5b81\u53bf|3", "5311|5310|\u6881\u5b50\u6e56\u533a|3",
            "5690|5690|\u6e58\u897f\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde|3",
            "5860|5860|\u6c55\u5934\u5e02|3", "6010|6010|\u6e05\u57ce\u533a|3", "6020|6020|\u4e1c\u839e\u5e02|3",
            "5869|5870|\u6f6e\u5dde\u5e02|3", "5360|5360|\u54b8\u5b81\u5e02|3", "5653|5650|\u4e1c\u5b89\u53bf|3",
            "5655|5650|\u5b81\u8fdc\u53bf|3", "5659|5650|\u65b0\u7530\u53bf|3", "5810|5810|\u756a\u79ba\u533a|3",
            "5264|5260|\u679d\u6c5f\u5e02|3", "5620|5620|\u5a04\u5e95\u5e02|3", "5351|5350|\u5b5d\u660c\u53bf|3",
            "5356|5350|\u4e91\u68a6\u53bf|3", "5230|5230|\u5341\u5830\u5e02|3", "5540|5540|\u84b8\u6e58\u533a|3",
            "4910|4910|\u60e0\u6d4e\u533a|3", "4920|4920|\u79b9\u738b\u53f0\u533a|3", "5119|5110|\u65b0\u8521\u53bf|3",
            "5591|5590|\u6148\u5229\u53bf|3", "5382|5320|\u4eac\u5c71\u53bf|3", "5510|5510|\u5929\u5fc3\u533a|3",
            "5510|5510|\u96e8\u82b1\u533a|3", "5510|5510|\u671b\u57ce\u53bf|3", "5016|5010|\u5b5f\u5dde\u5e02|3",
            "5082|5080|\u6276\u6c9f\u53bf|3", "5083|5080|\u897f\u534e\u53bf|3", "5025|5020|\u6fee\u9633\u53bf|3",
            "5030|5030|\u8bb8\u660c\u5e02|3", "5040|5040|\u6f2f\u6cb3\u5e02|3", "5143|5130|\u65b0\u91ce\u53bf|3",
            "5068|5060|\u67d8\u57ce\u53bf|3", "4952|4950|\u53f6\u53bf|3", "4981|4980|\u65b0\u4e61\u53bf|3",
            "4987|4980|\u536b\u8f89\u5e02|3", "5010|5010|\u89e3\u653e\u533a|3", "5159|5150|\u7f57\u5c71\u53bf|3",
            "5158|5150|\u5546\u57ce\u53bf|3", "5080|5080|\u5ddd\u6c47\u533a|3", "5130|5130|\u5b9b\u57ce\u533a|3",
            "5130|5130|\u5367\u9f99\u533a|3", "5137|5130|\u9547\u5e73\u53bf|3", "4930|4930|\u6da7\u897f\u533a|3",
            "4932|4930|\u5b5f\u6d25\u53bf|3", "4935|4930|\u5d69\u53bf|3", "4937|4930|\u5b9c\u9633\u53bf|3",
            "4938|4930|\u6d1b\u5b81\u53bf|3", "4688|4680|\u79b9\u57ce\u5e02|3", "4971|4970|\u6d5a\u53bf|3",
            "4510|4510|\u5386\u57ce\u533a|3", "4666|4660|\u535a\u5174\u53bf|3", "4754|4750|\u6210\u6b66\u53bf|3",
            "4756|4750|\u5de8\u91ce\u53bf|3", "4581|4580|\u5b89\u4e18\u5e02|3", "4585|4580|\u660c\u9091\u5e02|3",
            "5042|5040|\u4e34\u988d\u53bf|3", "4925|4920|\u5170\u8003\u53bf|3", "4730|4730|\u7f57\u5e84\u533a|3",
            "4297|4280|\u4f1a\u660c\u53bf|3", "4550|4550|\u4e1c\u8425\u533a|3", "4381|4370|\u4e1c\u4e61\u53bf|3",
            "4382|4370|\u5e7f\u660c\u53bf|3", "4560|4560|\u725f\u5e73\u533a|3", "4630|4630|\u6cf0\u5c71\u533a|3",
            "4630|4630|\u5cb1\u5cb3\u533a|3", "4530|4530|\u6dc4\u5ddd\u533a|3", "4319|4310|\u9756\u5b89\u53bf|3",
            "4312|4310|\u4e30\u57ce\u5e02|3", "4370|4370|\u629a\u5dde\u5e02|3", "4373|4370|\u9ece\u5ddd\u53bf|3",
            "4732|4740|\u65e5\u7167\u5e02|3", "4286|4280|\u4e0a\u72b9\u53bf|3", "4287|4280|\u5d07\u4e49\u53bf|3",
            "3930|3930|\u7fd4\u5b89\u533a|3", "3940|3940|\u8386\u7530\u5e02|3", "3950|3950|\u4e09\u5143\u533a|3",
            "4231|4230|\u4e0a\u6817\u53bf|3", "4240|4240|\u5e90\u5c71\u533a|3", "4036|4030|\u5c4f\u5357\u53bf|3",
            "4520|4520|\u56db\u65b9\u533a|3", "4361|4350|\u4e07\u5b89\u53bf|3", "4362|4350|\u5b89\u798f\u53bf|3",
            "4310|4310|\u5b9c\u6625\u5e02|3", "4032|4030|\u798f\u9f0e\u5e02|3", "3620|3620|\u4e09\u5c71\u533a|3",
            "3995|3990|\u957f\u6cf0\u53bf|3", "3997|3990|\u5357\u9756\u53bf|3", "4016|4010|\u6d66\u57ce\u53bf|3",
            "4210|4210|\u65b0\u5efa\u53bf|3", "4210|4210|\u5b89\u4e49\u53bf|3", "4230|4230|\u5b89\u6e90\u533a|3",
            "3680|3680|\u5b89\u5e86\u5e02|3", "3680|3680|\u8fce\u6c5f\u533a|3", "4052|4050|\u957f\u6c40\u53bf|3",
            "4055|4050|\u6b66\u5e73\u53bf|3", "3970|3970|\u6d1b\u6c5f\u533a|3", "3782|3780|\u5e90\u6c5f\u53bf|3",
            "3910|3910|\u798f\u6e05\u5e02|3", "3930|3930|\u53a6\u95e8\u5e02|3", "3930|3930|\u601d\u660e\u533a|3",
            "3971|3970|\u60e0\u5b89\u53bf|3", "3763|3760|\u5bff\u53bf|3", "3383|3380|\u6b66\u4e49\u53bf|3",
            "3384|3380|\u6d66\u6c5f\u53bf|3", "3386|3380|\u5170\u6eaa\u5e02|3", "3414|3410|\u9f99\u6e38\u53bf|3",
            "3710|3710|\u5c6f\u6eaa\u533a|3", "3711|3710|\u6b59\u53bf|3", "3713|3710|\u9edf\u53bf|3",
            "3422|3420|\u5d4a\u6cd7\u53bf|3", "3794|3790|\u9752\u9633\u53bf|3", "3350|3350|\u5357\u6e56\u533a|3",
            "3354|3350|\u6850\u4e61\u5e02|3", "3630|3630|\u868c\u57e0\u5e02|3", "3630|3630|\u868c\u5c71\u533a|3",
            "3370|3370|\u7ecd\u5174\u5e02|3", "3380|3380|\u91d1\u534e\u5e02|3", "3380|3380|\u91d1\u4e1c\u533a|3",
            "3685|3680|\u592a\u6e56\u53bf|3", "3110|3110|\u76d0\u57ce\u5e02|3", "3113|3110|\u961c\u5b81\u53bf|3",
            "3117|3110|\u4e1c\u53f0\u5e02|3", "2900|2900|\u5357\u6c47\u533a|3", "3055|3050|\u5e38\u719f\u5e02|3",
            "2793|2790|\u6f20\u6cb3\u53bf|3", "2900|2900|\u9ec4\u6d66\u533a|3", "3322|3320|\u5b81\u6d77\u53bf|3",
            "3324|3320|\u4f59\u59da\u5e02|3", "3334|3330|\u6c38\u5609\u53bf|3", "3335|3330|\u5e73\u9633\u53bf|3",
            "3090|3090|\u5bbf\u8fc1\u5e02|3", "3310|3310|\u4e0b\u57ce\u533a|3", "2900|2900|\u6d66\u4e1c\u65b0\u533a|3",
            "2760|2760|\u7ee5\u5316\u5e02|3", "3120|3120|\u626c\u5dde\u5e02|3", "3040|3040|\u949f\u697c\u533a|3",
            "3040|3040|\u65b0\u5317\u533a|3", "2740|2740|\u4e03\u53f0\u6cb3\u5e02|3", "3142|3140|\u53e5\u5bb9\u5e02|3",
            "3060|3060|\u6e2f\u95f8\u533a|3", "3010|3010|\u6d66\u53e3\u533a|3", "3020|3020|\u5d07\u5b89\u533a|3",
            "2690|2690|\u4e1c\u98ce\u533a|3", "2721|2690|\u6866\u5357\u53bf|3", "2784|2780|\u5ae9\u6c5f\u53bf|3",
            "2787|2780|\u5b59\u5434\u53bf|3", "2670|2670|\u5174\u5c71\u533a|3", "2641|2640|\u9f99\u6c5f\u53bf|3",
            "2644|2640|\u6cf0\u6765\u53bf|3", "2710|2710|\u4e94\u8425\u533a|3", "3030|3030|\u5f90\u5dde\u5e02|3",
            "2680|2680|\u5b9d\u5c71\u533a|3", "2681|2680|\u96c6\u8d24\u53bf|3", "2610|2610|\u4f9d\u5170\u53bf|3",
            "2610|2610|\u65b9\u6b63\u53bf|3", "2441|2440|\u4e1c\u4e30\u53bf|3", "2442|2440|\u4e1c\u8fbd\u53bf|3",
            "2451|2450|\u901a\u5316\u53bf|3", "2452|2450|\u8f89\u5357\u53bf|3", "2346|2340|\u5317\u7968\u5e02|3",
            "2271|2350|\u7ee5\u4e2d\u53bf|3", "2610|2610|\u5ef6\u5bff\u53bf|3", "2477|2470|\u9547\u8d49\u53bf|3",
            "2474|2470|\u5927\u5b89\u5e02|3", "2491|2490|\u5ef6\u5409\u5e02|3", "2494|2490|\u73f2\u6625\u5e02|3",
            "2496|2490|\u548c\u9f99\u5e02|3", "1738|1730|\u77f3\u697c\u53bf|3", "2321|2320|\u5927\u6d3c\u53bf|3",
            "2330|2330|\u6e05\u6cb3\u533a|3", "2337|2330|\u5f00\u539f\u5e02|3", "2340|2340|\u671d\u9633\u5e02|3",
            "2610|2610|\u677e\u5317\u533a|3", "1441|1430|\u6cca\u5934\u5e02|3", "1460|1460|\u5eca\u574a\u5e02|3",
            "1460|1460|\u5b89\u6b21\u533a|3", "2011|2010|\u4e8c\u8fde\u6d69\u7279\u5e02|3",
            "2210|2210|\u6c88\u5317\u65b0\u533a|3", "2210|2210|\u5eb7\u5e73\u53bf|3", "2210|2210|\u65b0\u6c11\u5e02|3",
            "2220|2220|\u91d1\u5dde\u533a|3", "2470|2470|\u767d\u57ce\u5e02|3", "1781|1770|\u6d6e\u5c71\u53bf|3",
            "1782|1770|\u5409\u53bf|3", "1786|1770|\u6c38\u548c\u53bf|3", "2410|2410|\u5bbd\u57ce\u533a|3",
            "2410|2410|\u4e8c\u9053\u533a|3", "2420|2420|\u8239\u8425\u533a|3", "2310|2310|\u5f13\u957f\u5cad\u533a|3",
            "2310|2310|\u592a\u5b50\u6cb3\u533a|3", "2280|2280|\u897f\u5e02\u533a|3", "2290|2290|\u7ec6\u6cb3\u533a|3",
            "1340|1340|\u5317\u5e02\u533a|3", "1380|1380|\u5ba3\u5316\u533a|3",
            "1972|1960|\u65b0\u5df4\u5c14\u864e\u53f3\u65d7|3",
            "2043|2030|\u5bdf\u54c8\u5c14\u53f3\u7ffc\u4e2d\u65d7|3", "1980|1980|\u4e4c\u5170\u6d69\u7279\u5e02|3",
            "1448|1430|\u5357\u76ae\u53bf|3", "1324|1310|\u5185\u4e18\u53bf|3", "1940|1940|\u677e\u5c71\u533a|3",
            "2263|2260|\u4e1c\u6e2f\u5e02|3", "2272|2270|\u51cc\u6d77\u5e02|3", "1717|1710|\u5b81\u6b66\u53bf|3",
            "1773|1770|\u66f2\u6c83\u53bf|3", "1332|1310|\u65b0\u6cb3\u53bf|3", "1334|1310|\u5e73\u4e61\u53bf|3",
            "1335|1310|\u5a01\u53bf|3", "1322|1310|\u6c99\u6cb3\u5e02|3", "1000|1000|\u77f3\u666f\u5c71\u533a|3",
            "1000|1000|\u6d77\u6dc0\u533a|3", "1288|1270|\u6210\u5b89\u53bf|3", "1610|1610|\u592a\u539f\u5e02|3",
            "1610|1610|\u5c0f\u5e97\u533a|3", "1610|1610|\u8fce\u6cfd\u533a|3", "1610|1610|\u664b\u6e90\u533a|3",
            "1610|1610|\u5a04\u70e6\u53bf|3", "1100|1100|\u6cb3\u4e1c\u533a|3", "1943|1940|\u5df4\u6797\u53f3\u65d7|3",
            "1947|1940|\u5580\u5587\u6c81\u65d7|3", "1354|1340|\u5f90\u6c34\u53bf|3", "1356|1340|\u5b9a\u5174\u53bf|3",
            "1633|1620|\u5e7f\u7075\u53bf|3", "1634|1620|\u7075\u4e18\u53bf|3", "1635|1620|\u6d51\u6e90\u53bf|3",
            "1100|1100|\u84df\u53bf|3", "2070|2070|\u5df4\u5f66\u6dd6\u5c14\u5e02|3", "1353|1340|\u6613\u53bf|3",
            "1357|1340|\u987a\u5e73\u53bf|3", "1399|1380|\u6000\u6765\u53bf|3", "1210|1210|\u4e95\u9649\u53bf|3",
            "1210|1210|\u683e\u57ce\u53bf|3", "2030|2030|\u96c6\u5b81\u533a|3", "1402|1380|\u8d64\u57ce\u53bf|3",
            "1240|1240|\u8def\u5317\u533a|3", "2018|2010|\u592a\u4ec6\u5bfa\u65d7|3", "2210|2210|\u6c88\u6cb3\u533a|3",
            "2210|2210|\u7687\u59d1\u533a|3", "1464|1460|\u9999\u6cb3\u53bf|3", "1466|1460|\u6587\u5b89\u53bf|3",
            "1483|1480|\u67a3\u5f3a\u53bf|3", "1638|1690|\u53f3\u7389\u53bf|3", "1752|1750|\u6986\u793e\u53bf|3",
            "2210|2210|\u94c1\u897f\u533a|3", "1814|1810|\u4e34\u7317\u53bf|3", "1251|1240|\u5510\u6d77\u53bf|3",
            "1758|1750|\u7941\u53bf|3", "2240|2240|\u987a\u57ce\u533a|3", "1821|1810|\u590f\u53bf|3",
            "1710|1710|\u5ffb\u5e9c\u533a|3"};

	/**
	 * Upload step for one photo. Each branch of onActivityResult that starts an upload shows the
	 * waiting dialog with this listener after setting myBitmap and imageFlag. doInBackground
	 * returns the code from uploadPhoto, and OnComplete treats 4096, the success code of
	 * uploadPhoto, as a finished upload.
	 */
	private UnsPayOnProcessListener confirmListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			// The bitmap only decides whether uploadPhoto sends anything; the request itself
			// carries the file found at fileUri.
			return uploadPhoto(myBitmap);
		}

		@Override
		public void OnComplete(int ret) {
			// Cleared whatever the result, so image and area clicks work again after a failed
			// upload as well as after a successful one.
			uploading = false;
			// 8192 (the server answered without state 1) and 1 (null bitmap or an exception) both
			// take the else branch, which leaves every path slot as it was, including any path
			// from an earlier successful upload of the same picture.
			if (ret == 4096) {
				// store the uploaded path in the slot of the picture that was picked
				switch (imageFlag) {
				// Cases 1 and 2 feed merchant.idNumPicF and merchant.idNumPicB when the form is
				// submitted.
				case 1:
					imageOneServerPath = imageServerPath;
					break;
				case 2:
					imageTwoServerPath = imageServerPath;
					break;
				case 3:
					imageThreeServerPath = imageServerPath;
					break;
				// Case 4 feeds merchant.organizationCftPic and case 6 feeds merchant.cardNumPic;
				// cases 3 and 5 fill the optional businessCftPic and faxCftPic slots.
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
	 * Submit step, started from onClick once every check there has passed. doInBackground fills a
	 * form map from the text fields, areaCode and the photo path slots and sends it; the outcome
	 * travels through the result field, because OnComplete ignores its ret argument and branches
	 * on result alone.
	 */
	private UnsPayOnProcessListener updateUserInfoListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			System.out.println("@@@@confirmListener");
			HttpConnection hc = new HttpConnection();
			Map<String, String> map = new HashMap<String, String>();
			System.out.println("@@@@ imageOneServerPath = " + imageOneServerPath);
			System.out.println("@@@@ imageTwoServerPath = " + imageTwoServerPath);
			// Consts.id has to be non-null and non-empty; otherwise no map is built, no request is
			// sent and 9 is returned. Consts.mer_id is put into the map without any such check.
			if (Consts.id != null && Consts.id.length() != 0) {
				map.put("merchant.adminId", Consts.id);
				map.put("merchant.id", Consts.mer_id);
				// cardNum, username, serialNum and, further down, idNum come straight from the
				// four EditTexts that onClick required to be non-empty. The text is used as typed,
				// with no trimming or reformatting.
				map.put("merchant.cardNum", editBankCard.getText().toString());
				map.put("merchant.username", editName.getText().toString());
				map.put("merchant.serialNum", edSnNum.getText().toString());
				Log.i("", "-->serialNum" + edSnNum.getText().toString());
				// merchant.state is always the fixed string 3, whatever the form holds.
				map.put("merchant.state", "3");
				System.out.println("@@@@ map.put areaCode is " + areaCode);
				// Only the code field of the chosen county is sent, so two county rows that share
				// a code, such as the several rows carrying 8820, produce the same request.
				map.put("merchant.area_code", areaCode);
				// These four slots are put into the map as they are, even when null; only Three
				// and Five below are tested for null and emptiness before being added.
				map.put("merchant.idNumPicF", imageOneServerPath);
				map.put("merchant.idNumPicB", imageTwoServerPath);
				// When empty, businessCftPic and faxCftPic are left out of the map entirely, so
				// the request carries no such key rather than an empty value.
				if (imageThreeServerPath != null
						&& imageThreeServerPath.length() != 0) {
					map.put("merchant.businessCftPic", imageThreeServerPath);
				}
				map.put("merchant.organizationCftPic", imageFourServerPath);
				if (imageFiveServerPath != null
						&& imageFiveServerPath.length() != 0) {
					map.put("merchant.faxCftPic", imageFiveServerPath);
				}
				map.put("merchant.cardNumPic", imageSixServerPath);
				map.put("merchant.idNum", editId.getText().toString());
				result = 0;
				try {
					// The reply map's state entry sets result: 1, 2 and 3 copy over, any other
					// state leaves the 0 set just above, and a null map or a missing state sets 0
					// explicitly.
					Map<String, String> retMap = hc.doHttpRequest(1,
							CommonDefine.UPDATE_INFO, map);
					if (retMap != null && retMap.get("state") != null) {
						// These equals calls run only when the test above has found retMap
						// non-null and its state entry present, so they cannot throw
						// NullPointerException.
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
					// Each catch only prints the stack trace; result keeps the 0 from the reset
					// above, so OnComplete takes its failure branch.
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The same 0 is returned whatever the server answered; the outcome is carried only
				// by result.
				return 0;
			} else {
				ISOUtil.showToast(ConfirmOneSetActivity.this, "登录id获取失败");
				// 9 marks the missing id, but OnComplete never reads it and branches on the stale
				// result instead. On a first attempt without an id, result still holds its start
				// value 0, so the failure branch is taken as well.
				return 9;
			}
		}

		@Override
		public void OnComplete(int ret) {
			// Only result 1 leaves the screen: it opens SubmitPromptActivity and finishes this
			// activity, so back navigation does not return to the filled form. Results 0, 2 and 3
			// each show their own toast and keep the form as it is; any other value shows nothing.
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
		// requestWindowFeature has to come before setContentView; Android refuses window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_two);
		getIntent().getExtras();
		ISOUtil.setVector(this);
		// initView must run first, because initData writes into the area buttons it finds.
		// initPopupWindow must run before any image click, since showPopupWindow calls methods on
		// pop and would fail while it is still null.
		initView();
		initData();
		initPopupWindow();
	}

	/**
	 * Finds the form views in confirm_two and registers this activity as click listener on the
	 * four image views, the submit button and the three area buttons. The EditTexts get no
	 * listener; they are read only when submit is pressed and again when the request map is built.
	 */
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
	 * Builds the area tree and shows the first province, its first city and that city's first
	 * county on the buttons. With the shown table that is province 630, city 8580 and county row
	 * 8580|8580|…, whose code equals the initial areaCode. It uses get(0) at three levels, so
	 * province 0 needs a city and that city a county, or it throws IndexOutOfBoundsException.
	 */
	public void initData() {
		getInfo();
		btn_province.setText(provinceList.get(0).getProvince().split("\\|")[2]);
		btn_city.setText(provinceList.get(0).getCity_list().get(0)
				.getCity().split("\\|")[2]);
		btn_county.setText(provinceList.get(0)
				.getCity_list().get(0).getCounty_list().get(0).getCounty()
				.split("\\|")[2]);
		// Set to match the labels just shown, so the first city and county dialogs open on
		// province 0 and its city 0.
		pPosition = 0;
		cPosition = 0;

	}

	/**
	 * Parses allInfo in one pass. Level 1 rows start a province; level 2 rows are attached by
	 * comparing every province code with the parent field; level 3 rows use provinceOfCity to pick
	 * the province, then compare its city codes. A row whose parent never matches is dropped
	 * silently. Lookups only see rows already parsed, so each city has to follow its province and
	 * each county its city in allInfo.
	 */
	void getInfo() {
		// A new list on every call, so a second call replaces the tree instead of adding to it;
		// provinceOfCity is not cleared, but a rerun over the same table writes the same values
		// into it.
		provinceList = new ArrayList<ProvinceModel>();
		for (int i = 0; i < allInfo.length; i++) {
			// split takes a regular expression, so the pipe is escaped. Every row has four fields,
			// so index 3 exists; a row whose level is not 1, 2 or 3 matches none of the tests
			// below and is skipped.
			String infoElem[] = allInfo[i].split("\\|");
			// The whole row string is stored as the province; its field 0 is what city rows are
			// compared against through their parent field.
			if (infoElem[3].equals("1")) {/*** 获取省份 **/
				ProvinceModel provinceModel = new ProvinceModel();
				List<CityModel> cityList = new ArrayList<CityModel>();
				provinceModel.setCity_list(cityList);
				provinceModel.setProvince(allInfo[i]);
				provinceList.add(provinceModel);
			}
			// Every province is compared, not just the first that matches, so a parent code shared
			// by two provinces would attach the city to both; the 34 province codes in the table
			// are all distinct. Example: 8580|630|… matches province 630, sets
			// provinceOfCity[8580] to 630 and appends a CityModel to that province.
			if (infoElem[3].equals("2")) {/*** 获取城市 **/
				for (int j = 0; j < provinceList.size(); j++) {
					if (provinceList.get(j).getProvince().split("\\|")[0]
							.equals(infoElem[1])) {
						// Field 0 must be a whole number here, or parseInt throws
						// NumberFormatException, and a value of 9999 or more falls outside
						// provinceOfCity.
						provinceOfCity[Integer.parseInt(infoElem[0])] = Integer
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
			// Example: 8946|8940|… reads provinceOfCity[8940], which the city row 8940|650|… set
			// to 650, so only province 650 is entered and its cities are searched for code 8940.
			// If the parent city was never parsed, its slot still holds 0, the text 0 matches no
			// province code, and the county is dropped.
			if (infoElem[3].equals("3")) {/*** 获取区县 **/
				for (int j = 0; j < provinceList.size(); j++) {
					// The county's parent is a city code. provinceOfCity turns it into the province code
					// so that only that province's cities are searched.
					if ((String.valueOf(provinceOfCity[Integer.parseInt(infoElem[1])]))
							.equals(provinceList.get(j).getProvince()
									.split("\\|")[0])) {
						// Every city whose code equals the parent field gets the county appended,
						// in table order; that order is the order the county dialog lists them and
						// decides which county is first.
						for (int k = 0; k < provinceList.get(j).getCity_list()
								.size(); k++) {
							if (provinceList.get(j).getCity_list().get(k)
									.getCity().split("\\|")[0]
									.equals(infoElem[1])) {
								List<CountyModel> myCountyList = provinceList
										.get(j).getCity_list().get(k)
										.getCounty_list();
								CountyModel myCountyModel = new CountyModel();
								myCountyModel.setCounty(allInfo[i]);
								myCountyList.add(myCountyModel);
								provinceList.get(j).getCity_list().get(k)
										.setCounty_list(myCountyList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a plain Dialog holding a ListView of province, city or county names for type 1, 2 or
	 * 3; a new dialog and list are built on every call. The item handler, which captures type,
	 * writes the pick back into pPosition, cPosition, the three button labels, isCity, isCounty
	 * and areaCode, then dismisses the dialog.
	 */
	public void createDialog(final int type) {

		final ListView lv = new ListView(this);
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("列表选择框");

		// Cities come from the province at pPosition and counties from the city at cPosition
		// inside it, so both indexes have to describe the selection currently shown on the
		// buttons.
		if (type == 1) {
			ProvinceAdapter pAdapter = new ProvinceAdapter(
					provinceList);
			lv.setAdapter(pAdapter);
		} else if (type == 2) {
			CityAdapter cAdapter = new CityAdapter(provinceList
					.get(pPosition).getCity_list());
			lv.setAdapter(cAdapter);
		} else if (type == 3) {
			CountyAdapter coAdapter = new CountyAdapter(provinceList
					.get(pPosition).getCity_list().get(cPosition).getCounty_list());
			lv.setAdapter(coAdapter);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Picking a province preselects its first city and that city's first county, as
				// initData does for province 0. areaCode changes only when that first county
				// exists; otherwise it keeps the code from the previous pick.
				if (type == 1) {
					pPosition = position;
					btn_province.setText(provinceList.get(position)
							.getProvince().split("\\|")[2]);
					// With no cities, both lower buttons are blanked and both dialogs closed off.
					// cPosition is left unchanged, and the cleared isCity and isCounty keep the
					// dialogs that would read it from opening.
					if (provinceList.get(position).getCity_list().size() < 1) {
						btn_city.setText("");
						btn_county.setText("");
						isCity = false;
						isCounty = false;
					} else {
						isCity = true;
						btn_city.setText(provinceList.get(position)
								.getCity_list().get(0).getCity()
								.split("\\|")[2]);
						// Reset so the next county dialog reads this province's first city, which
						// is the one the city button now shows.
						cPosition = 0;
						if (provinceList.get(position).getCity_list().get(0)
								.getCounty_list().size() < 1) {
							btn_county.setText("");
							isCounty = false;
						} else {
							isCounty = true;
							btn_county.setText(provinceList.get(position)
									.getCity_list().get(0).getCounty_list()
									.get(0).getCounty().split("\\|")[2]);
							System.out
									.println("@@@@ area code is "
											+ provinceList.get(position)
													.getCity_list().get(0)
													.getCounty_list().get(0)
													.getCounty().split("\\|")[0]);
							// Field 0 of the first county row, its code. Besides its initializer,
							// areaCode is set only here and in the two other dialog branches.
							areaCode = provinceList.get(position)
									.getCity_list().get(0).getCounty_list()
									.get(0).getCounty().split("\\|")[0];
						}
					}
				} else if (type == 2) {
					// cPosition follows the chosen row; pPosition stays, since the city list came
					// from that province. As with provinces, a city without counties blanks the
					// county button and keeps the older areaCode.
					cPosition = position;
					btn_city.setText(provinceList.get(pPosition)
							.getCity_list().get(position).getCity()
							.split("\\|")[2]);
					if (provinceList.get(pPosition).getCity_list()
							.get(position).getCounty_list().size() < 1) {
						btn_county.setText("");
						isCounty = false;
					} else {
						isCounty = true;
						btn_county
								.setText(provinceList
										.get(pPosition).getCity_list()
										.get(cPosition).getCounty_list()
										.get(0).getCounty().split("\\|")[2]);
						System.out.println("@@@@ area code is "
								+ provinceList.get(pPosition).getCity_list()
										.get(cPosition).getCounty_list()
										.get(0).getCounty().split("\\|")[0]);
						// Example: for city 8560 the first county row is 8560|8560|…, so areaCode
						// becomes 8560, the same as the city code.
						areaCode = provinceList.get(pPosition).getCity_list()
								.get(cPosition).getCounty_list().get(0)
								.getCounty().split("\\|")[0];
					}
				} else if (type == 3) {
					// Only this branch uses position for the county itself; pPosition and
					// cPosition stay as they were, since the list came from them. Example: in city
					// 8580, choosing the row 8583|8580|… sets areaCode to 8583.
					btn_county.setText(provinceList.get(pPosition)
							.getCity_list().get(cPosition).getCounty_list()
							.get(position).getCounty().split("\\|")[2]);
					System.out.println("@@@@ area code is "
							+ provinceList.get(pPosition).getCity_list()
									.get(cPosition).getCounty_list()
									.get(position).getCounty().split("\\|")[0]);
					areaCode = provinceList.get(pPosition).getCity_list()
							.get(cPosition).getCounty_list().get(position)
							.getCounty().split("\\|")[0];
				}
				// Dismissed after every pick, so each new choice needs a new createDialog call.
				dialog.dismiss();
			}
		});
		dialog.setContentView(lv);
		dialog.show();
	}

	/**
	 * Assigns the same false values the field initializers already give, so a new instance starts
	 * with no upload running and none of these photos counted.
	 */
	public ConfirmOneSetActivity(){
		uploading = false;

		photoOne = false;
		photoTwo = false;
		photoThree = false;
		photoFour = false;
		photoSix = false;
		success = false;
	}

	/**
	 * Area buttons open their dialogs, the four image views open the capture popup and record
	 * which one asked, and the submit button runs the checks. While uploading is true every click
	 * only shows a toast, which holds off new dialogs, captures and submits until OnComplete
	 * clears the flag.
	 */
	@Override
	public void onClick(View v) {
		
		// These lines run for every clicked view, before the uploading check: fileUri gets a new
		// timestamped path even for area buttons or while an upload is running. The intent built
		// here is not started; the popup handler builds its own intent and path again. Only the
		// folder may be created here, never the photo file.
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		photoFlag = 0;
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		if(true == uploading){
			Toast.makeText(this, "正在上传！", Toast.LENGTH_SHORT).show();
		}
		else {
			switch(v.getId()){
			case R.id.btn_province:
				createDialog(1);
				break;
			case R.id.btn_city:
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
				// whichclick is set after showing the popup but before this handler returns, so it
				// already holds the value when a tap on the popup is processed.
				showPopupWindow();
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
				// One flag per image view is required; photoThree and photoFive are not part of
				// the check.
				if(photoOne == true && photoTwo == true && photoFour == true && photoSix == true) {
					// Next, all four text fields must be non-empty and the ID number exactly 18
					// characters long; only its length is tested, not its content.
					if(editId.getText().toString().length() != 0 && editBankCard.getText().toString().length() != 0 
							&& editName.getText().toString().length() != 0 && edSnNum.getText().toString().length() != 0) {
						if(editId.getText().toString().length() == 18) {
							// Shows the waiting dialog that runs updateUserInfoListener. Each
							// failed check instead shows its own toast and sends nothing, so the
							// user can correct the form and press submit again.
							UnsPayWaitingDialog.getDlg(this, updateUserInfoListener).Show(R.layout.fullscreen_loading_indicator,
									R.style.help_dialog, false, 0, 0, 0);
						} else {
							Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_LONG).show();
						}
						
					} else {
						Toast.makeText(this, "请输入身份证号,姓名 ,银行卡号,设备SN号", Toast.LENGTH_SHORT).show();
					}
					
				} else {
					Toast.makeText(this, "请拍摄身份证正反面,手持身份证,银行卡正面照片", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	/**
	 * Wraps the new file path in a file scheme Uri for the camera intent and for fileUri.
	 */
	private Uri getOutputMediaFileUri(int type){
		return Uri.fromFile(getOutputMediaFile(type));
	}
	/** type 1 is an image file, type 2 is a video file */
	private File getOutputMediaFile(int type){
		// Builds a path in the app-specific external pictures folder, subfolder MyCameraApp, and
		// creates that folder when missing. Only a File object naming the future photo is
		// returned; no photo file is written here.
		File mediaStorageDir = null;
		try {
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
		
		// When the folder is missing and mkdirs fails, null is returned, and getOutputMediaFileUri
		// passes that null straight on to Uri.fromFile.
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				Log.d(LOG_TAG, "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name comes from a timestamp in the yyyyMMdd_HHmmss pattern, accurate to the second,
		// so two calls within the same second produce the same path and both captures target one
		// file.
		File mediaFile = null;
		if (type == MEDIA_TYPE_IMAGE){
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_"+ timeStamp + ".jpg");
			
			
			System.out.println("@@@@mediaFile is " + mediaFile.toString());
		} else if(type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_"+ timeStamp + ".mp4");
		} else {
			return null;
		}
		return mediaFile;
	}
	
	
	/** Uploads the captured photo; returns 4096 on success, 8192 on a rejected upload, 1 on error */
	private int		uploadPhoto(final Bitmap bmp) {
		// Starts as 8192 so that a reply without state 1 falls through as a rejected upload. The
		// files map sends the file at fileUri under the key IMAGE1, with an empty params map.
		int		ret = 8192;
		
		if(null != bmp) {
			// Set before the request. On success it stays true until confirmListener.OnComplete
			// clears it; on an exception the catch below clears it at once.
			uploading = true;
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, File> files = new HashMap<String, File>();
			// fileUri must still name the captured photo at this point; any click on the
			// activity's views since the capture has already replaced it.
			File file = new File(fileUri.getPath());
			files.put("IMAGE1", file);
			System.out.println("@@@@file1 path is " + mImagepath1);
			try {
				UploadUtil myUpload = new UploadUtil(ConfirmOneSetActivity.this,
						CommonDefine.UPDATE_MER_PHOTO, params, files);
				System.out.println("@@@@ myUpload.upload()");
				Map<String,	String> returnValue = myUpload.upload();
				// The server path is taken only when state is exactly 1; a null reply, an empty
				// state or any other state keeps ret at 8192 and leaves imageServerPath unchanged.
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
			// decodeFile returns null when the file cannot be decoded, for example when the camera
			// wrote nothing at fileUri, so such a capture ends here with 1 and the failure branch
			// of OnComplete.
			ret = 1;
		}
		return ret;
	
	}
	
	/** Handles the camera results */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Handles every result for this activity. Only RESULT_OK reaches the photo handling, so a
		// cancelled capture changes nothing: no flag, no preview and no upload.
		super.onActivityResult(requestCode, resultCode, data);		
		Log.d(LOG_TAG, "@@@@onActivityResult: requestCode: " + requestCode 
				+ ", resultCode: " + resultCode + ", data: " + data);


		Log.d(LOG_TAG, "CAPTURE_IMAGE");
		System.out.println("@@@result code is" + resultCode);
		
			
			if (RESULT_OK == resultCode) {
				System.out.println("@@@@RESULT_OK");
				// When the camera returns a thumbnail in the "data" extra, it is only shown in
				// ivIdA. No photoX flag is set, so that capture does not count toward the submit
				// check. Without a thumbnail the photo is read from fileUri below.
				if (null != data && data.hasExtra("data")) {															
					Log.d(LOG_TAG, "@@@@data is NOT null, file on default position.");
					/** get bitmap from data */
					System.out.println("@@@@Image saved to:\n" + data.getData());
					if(data.hasExtra("data")){
						Bitmap bitmap = data.getParcelableExtra("data");
						ivIdA.setImageBitmap(bitmap);
				
					}
				} else {	
					/** get bitmap from fileUri */
					int scaleW = ivIdA.getWidth();
					int scaleH = ivIdA.getHeight();						

					// The target size is ivIdA's for every request and has to be non-zero: a view
					// not yet laid out has width 0, and the integer division below then throws
					// ArithmeticException.
					BitmapFactory.Options 	bmpFactoryOptions = new BitmapFactory.Options();
					// First pass reads only the image size: with inJustDecodeBounds set,
					// decodeFile fills outWidth and outHeight and returns no pixels.
					bmpFactoryOptions.inJustDecodeBounds = true;
					
					System.out.println("@@@@fileUri.getPath() is " + fileUri.getPath());
					BitmapFactory.decodeFile(fileUri.getPath(), bmpFactoryOptions);
					int imageW = bmpFactoryOptions.outWidth;
					int imageH = bmpFactoryOptions.outHeight;						
					// Whole-number ratio of image to view on the smaller axis, so the decoded
					// bitmap still covers the view. Example: a 3264×2448 photo and a 400×300 view
					// give min(8, 8) = 8; 2000×1500 and 600×400 give min(3, 3) = 3, which the
					// decoder rounds down to the power of two 2. A photo smaller than the view
					// gives 0, decoded as 1, at full size.
					int scaleFactor = Math.min(imageW/scaleW, imageH/scaleH);

					bmpFactoryOptions.inJustDecodeBounds = false;
					bmpFactoryOptions.inSampleSize = scaleFactor;
					bmpFactoryOptions.inPurgeable = true;
					// Second pass decodes pixels at that sample size. If the file is missing or
					// unreadable this yields null, the branches below still start an upload, and
					// uploadPhoto then returns 1.
					myBitmap = BitmapFactory.decodeFile(fileUri.getPath(), bmpFactoryOptions);
					// Request codes come from the popup handler: 4097 for ivIdA, 4098 ivIdB, 4100
					// ivScsfz and 4102 ivBankCard. Each branch marks its photo flag, records its
					// slot in imageFlag, shows the preview and starts confirmListener, which reads
					// myBitmap and imageFlag, so both are set before the dialog starts.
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
						// 4100 belongs to ivScsfz: photoFour satisfies that part of the submit
						// check and imageFlag 4 sends the path to organizationCftPic.
						photoFour = true;
						imageFlag = 4;
						ivScsfz.setImageBitmap(myBitmap);
						UnsPayWaitingDialog.getDlg(this, confirmListener).Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
						
					} else if(requestCode == 4101){
						// nothing to do for this request
						
					} else if(requestCode == 4102){
						// 4102 belongs to ivBankCard: photoSix satisfies its part of the submit
						// check and imageFlag 6 sends the path to cardNumPic.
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
	
			
		// Runs after the photo handling for every result code, whether or not RESULT_OK came back.
		if(requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
			
			
			Log.d(LOG_TAG, "CAPTURE_VIDEO");
		}
	}
	
	
	/**
	 * Creates the capture popup once, full width and as tall as its content, with outside touches
	 * allowed. The whole inflated view is one click target: a tap anywhere inside restores the
	 * window alpha that showPopupWindow dimmed, closes the popup and starts the camera for the
	 * view stored in whichclick.
	 */
	private void	initPopupWindow(){
		view = getLayoutInflater().inflate(R.layout.popup_window, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);   
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undoes the 0.7 dim from showPopupWindow before the camera opens; this handler is
				// the only place here that sets alpha back to 1.
				WindowManager.LayoutParams	lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				pop.dismiss();
				// This intent, not the one built in onClick, is the one passed to
				// startActivityForResult.
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A fresh path for each capture; it stays in fileUri for onActivityResult and
				// uploadPhoto, and any click on this activity's views before the result arrives
				// replaces it, because onClick reassigns the same field.
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				photoFlag = 0;
				// With EXTRA_OUTPUT set, the camera writes the full photo to that path, and
				// onActivityResult reads it from there whenever no thumbnail comes back in the
				// data extra.
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				switch(whichclick) {
				case 1:
					// Reset before starting, so the popup serves only the image click that opened
					// it.
					whichclick = 0;
					mImagepath1 = fileUri.getPath();
					// 4097 comes back to onActivityResult as requestCode and selects the ivIdA
					// branch with imageFlag 1.
					startActivityForResult(intent1, 4097);
					break;
					
				case 2:
					whichclick = 0;
					mImagepath2= fileUri.getPath();
					// 4098 selects the ivIdB branch, photoTwo and imageFlag 2.
					startActivityForResult(intent1, 4098);
					break;
					
				case 3:
					whichclick = 0;
					// 4100 selects the ivScsfz branch, photoFour and imageFlag 4.
					startActivityForResult(intent1, 4100);
					break;
					
				case 4:
					whichclick = 0;
					// 4102 selects the ivBankCard branch, photoSix and imageFlag 6.
					startActivityForResult(intent1, 4102);
					break;
				}
			
			}
		});
		
	}
	
	/**
	 * Dims the whole window to 70% opacity and shows the popup centred horizontally against the
	 * scroll view. pop must already exist, so initPopupWindow has to have run.
	 */
	public void showPopupWindow() {
		WindowManager.LayoutParams	lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		pop.showAtLocation((View) findViewById(R.id.confirm_scrollview), Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	
	/**
	 * Feeds the province dialog from the list it is given. Rows are plain TextViews built anew on
	 * every getView call, ignoring convertView, each showing field 2 of the stored row. getItem
	 * returns null and getItemId 0, so the dialog's item handler works from the clicked position
	 * alone.
	 */
	class ProvinceAdapter extends BaseAdapter{
		public List<ProvinceModel> adapter_list;
		public ProvinceAdapter(List<ProvinceModel> list)
		{
			adapter_list = list;
		}
		@Override
		public int getCount() {
			// Reads the list size at each call, so the count follows the list the adapter was
			// given.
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
			// Splits the stored row again each time a row is drawn and shows its name field.
			tv.setText(this.adapter_list.get(position).getProvince().split("\\|")[2]);
			return tv;
		}	
	}
	/**
	 * 市适配器
	 * @ClassName: CityAdapter
	 */
	class CityAdapter extends BaseAdapter{
		/**
		 * Holds the city list of the selected province, passed in by createDialog(2). Its
		 * positions line up with that province's city list, which is what the item handler uses
		 * when it stores cPosition and reads the chosen city.
		 */
		public List<CityModel> adapter_list;
		public CityAdapter(List<CityModel> list)
		{
			adapter_list = list;
		}
		@Override
		public int getCount() {
			// Size of the city list; a province without cities never reaches this adapter, because
			// isCity keeps the city dialog closed.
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
			// Shows field 2, the city name, of the stored row; the code in field 0 is not
			// displayed.
			tv.setText(this.adapter_list.get(position).getCity().split("\\|")[2]);
			return tv;
		}	
	}
	/**
	 * 县适配器
	 * @ClassName: CountyAdapter
	 */
	class CountyAdapter extends BaseAdapter{
		/**
		 * Holds the county list of the city at pPosition and cPosition, passed in by
		 * createDialog(3); the item handler uses the clicked position to read the county and its
		 * code for areaCode.
		 */
		public List<CountyModel> adapter_list;
		public CountyAdapter(List<CountyModel> list)
		{
			adapter_list = list;
		}
		@Override
		public int getCount() {
			// Size of the county list; a city without counties never reaches this adapter, because
			// isCounty keeps the county dialog closed.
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
			// Shows field 2, the county name; rows that share a code still appear as separate
			// entries under their own names.
			tv.setText(adapter_list.get(position).getCounty().split("\\|")[2]);
			return tv;
		}	
	}
}
