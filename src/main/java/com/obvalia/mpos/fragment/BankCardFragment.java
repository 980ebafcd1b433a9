/*
 * Collects the merchant's settlement bank and a photo of their bank card for the activation flow
 * held by UserActivateActivity. A keyword typed into the bank field is looked up through
 * DHBDBManager and the matches are shown in a drop-down list; picking one writes the bank name
 * into the field and its bank number into the activity's userActivateData. Tapping the card image
 * opens a sample-picture popup, then a chooser that starts the camera or a content picker.
 * onActivityResult decodes the returned image at a scale that fits the image view, shows it, and
 * opens a waiting dialog whose listener uploads the file and stores the returned server path in
 * userActivateData.
 */
package com.obvalia.mpos.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.activity.UserActivateActivity;
import com.obvalia.mpos.bean.BankInfo;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.UploadUtil;
import com.obvalia.mpos.db.DHBDBManager;
import com.obvalia.mpos.utils.FileUtil;
import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.widget.BankCardListView_bank;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens for taps on the query text and the card image, and for item picks in the bank drop-down
 * list.
 */
public class BankCardFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Preview of the bank card photo; its laid-out width and height also set the decode scale in
     * onActivityResult.
     */
    private ImageView iv_bank_card;
    /**
     * Static, so the value is shared by every instance; getOutputMediaFile sets it to the photo
     * folder and uploadPhoto sets it to the file that is actually sent.
     */
    private static File file1 = null;
    private static File file2 = null;
    private static File file3 = null;
    private static File file4 = null;
    private View view;

    /**
     * Target path of the latest camera capture, renewed by onClick and by the capture button; the
     * camera branch of onActivityResult and uploadPhoto read the image back from it.
     */
    private Uri fileUri;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Picks which server-path slot OnComplete fills; onActivityResult only ever sets it to 6, the
     * bank card slot.
     */
    private int imageFlag = 0;

    private Bitmap myBitmap = null;
    boolean photoOne = false;
    boolean photoTwo = false;
    boolean photoThree = false;
    boolean photoFour = false;
    boolean photoFive = false;
    boolean photoSix = false;
    /**
     * Reset to 0 before each capture; onActivityResult reads 2 and 3 only for request codes it
     * does not otherwise handle.
     */
    int photoFlag = 0;
    /**
     * Set to 1 by a tap on the card image and read by the chooser buttons to pick the request code
     * (1 gives 4097); each button resets it to 0, so a later chooser that was not opened by a tap
     * starts nothing.
     */
    int whichclick = 0;

    private String mImagepath1 = null;
    private String mImagepath2 = null;
    private String mImagepath3 = null;
    private String mImagepath4 = null;

    private String imageOneServerPath = null;
    private String imageTwoServerPath = null;
    private String imageThreeServerPath = null;
    private String imageFourServerPath = null;
    private String imageFiveServerPath = null;
    private String imageSixServerPath = null;

    /**
     * Path returned by the server for the last successful upload; uploadPhoto writes it and
     * OnComplete copies it into the slot chosen by imageFlag.
     */
    private String imageServerPath;

    /**
     * Content Uri of an image from the picker; when it is null, uploadPhoto falls back to fileUri.
     * OnComplete clears it after each upload.
     */
    Uri uri;

    /**
     * True from the start of uploadPhoto until OnComplete or an upload exception; while set,
     * onClick only shows a toast.
     */
    private boolean uploading = false;
    private boolean success = false;

    /***********************************
     * 银行相关参数
     ********************************/
    private TextView bankcard_infotext;
    /**
     * Anchor for the bank drop-down list, which takes its width.
     */
    private LinearLayout bankcard_query_linearlayout;
    private TextView queryText;
    /**
     * Opened on each query tap and closed only in onItemClick, once a bank is picked.
     */
    private DHBDBManager manager;
    private BankCardAdapter adapter;
    /**
     * Result of the last bank query; onItemClick indexes it by list position, so it must stay the
     * list the adapter was built from.
     */
    private ArrayList<BankInfo> bankInfos;
    private BankCardListView_bank listView;
    private PopupWindow popupWindow;
    private Button bankCardNextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates into the local view, not the field of the same name.
        View view = inflater.inflate(R.layout.bankcard_fragment, null);
        bankcard_query_linearlayout = (LinearLayout) view
                .findViewById(R.id.bankcard_query_linearlayout);
        queryText = (TextView) view.findViewById(R.id.bankcard_query_text);
        queryText.setOnClickListener(this);
        iv_bank_card = (ImageView) view.findViewById(R.id.iv_bank_card);
        iv_bank_card.setOnClickListener(this);

        bankcard_infotext = (TextView) view.findViewById(R.id.bankcard_infotext);
        bankcard_infotext.addTextChangedListener(new TextWatcher() {

            // Fires on every edit, including the setText in onItemClick; only an empty field
            // resets the bank code, so a picked bank keeps its code until the text is cleared.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // clearing the bank name also clears the selected bank code
                if (s.toString().length() == 0)
                    ((UserActivateActivity) getActivity()).userActivateData.setMerchant_area_code("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bankInfos = new ArrayList<BankInfo>();
        // Built once and reused; each query only swaps its adapter.
        listView = new BankCardListView_bank(getActivity());
        listView.setOnItemClickListener(this);

        // Both popups must exist before any tap, since onClick and the popup's own click handler
        // use popView and chooserView directly.
        initPopupWindow();

        initChooserWindow();
        return view;
    }

    /**
     * Builds a capture intent and a fresh fileUri on every tap, before it checks the upload flag;
     * this also creates the photo folder and updates the static file fields.
     */
    @Override
    public void onClick(View v) {
        // create Intent to take a picture and return control to the calling
        // application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // create a file to save the image
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        photoFlag = 0;
        // set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        if (uploading) {
            Toast.makeText(getActivity(), "正在上传！", Toast.LENGTH_SHORT).show();
        } else {
            // Only the query text and the card image register this listener, so other ids do
            // nothing.
            switch (v.getId()) {
            case R.id.bankcard_query_text:
                manager = new DHBDBManager(getActivity());
                // The database stays open after a query with no matches or a dismissed list; only
                // onItemClick closes it.
                manager.openDatabase();

                // A TextView's getText() is not null, so in practice only the length test stops an
                // empty keyword.
                if (bankcard_infotext.getText().toString() == null || bankcard_infotext.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_LONG).show();
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(bankcard_infotext.getWindowToken(), 0);// 隐藏输入法

                // Disabled so the same query can't be run twice while the list is open; it is
                // re-enabled when no bank matches or when a bank is picked.
                queryText.setClickable(false);
                bankInfos = manager.queryBankList(bankcard_infotext.getText().toString());
                if (bankInfos.size() == 0) {
                    Toast.makeText(getActivity(), "未查询到该开户行", Toast.LENGTH_LONG).show();
                    queryText.setClickable(true);
                    return;
                }

                adapter = new BankCardAdapter(bankInfos, getActivity());
                listView.setAdapter(adapter);
                showBankListWindow(bankcard_query_linearlayout, listView);
                break;
            case R.id.iv_bank_card:
                // Loads the sample bank-card picture into the first popup, which then leads to the
                // photo chooser.
                popViewImage = (ImageView) popView.findViewById(R.id.popup_window_image);
                popViewImage.setImageResource(R.drawable.bankcard_info);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(iv_bank_card.getWindowToken(), 0);// 隐藏输入法
                showPopupWindow();
                // Set after the popup is shown; the chooser buttons read it only later, when the
                // user taps.
                whichclick = 1;
                break;
            }
        }
    }

    /** Create a file Uri for saving an image or video */
    private Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /** Create a File for saving an image or video */
    private File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaFile = null;
        // Stays null if getActivity() or getExternalFilesDir throws, and the exists() check below
        // then throws.
        File mediaStorageDir = null;
        try {

            // Photos go to a "MyCameraApp" folder under this app's own Pictures directory. All four
            // static file fields are set to that folder; uploadPhoto later points file1 at the
            // actual image.
            mediaStorageDir = new File(getActivity().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES), "MyCameraApp");

            // All four point at the folder itself, not at an image file.
            file1 = mediaStorageDir;
            file2 = mediaStorageDir;
            file3 = mediaStorageDir;
            file4 = mediaStorageDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder can't be created; the caller then has no output file.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        // The name is the prefix plus the current local time as yyyyMMdd_HHmmss, so two captures
        // in the same second share a name and the later one overwrites the earlier.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            System.out.println("@@@@mediaFile is " + mediaFile.toString());
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            // Any type other than image or video gives no file.
            return null;
        }

        return mediaFile;
    }

    // 4097 4098 4100 4102
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("@@@result code is" + resultCode);
        // A cancelled capture or pick leaves the preview, the flags and the upload state as they
        // were.
        if (Activity.RESULT_OK == resultCode) {
            System.out.println("@@@@RESULT_OK");
            // A data Intent with a Uri means the image came from the ACTION_GET_CONTENT picker. A
            // camera capture started with EXTRA_OUTPUT writes to fileUri instead, so the else
            // branch reads the image back from that path.
            if (data != null && data.getData() != null) {
                Log.i("info", "data======" + data);
                System.out.println("@@@@Image saved to:\n" + data.getData());
                uri = data.getData();
                FileUtil fileUtil = new FileUtil();
                // The returned path is discarded here; uploadPhoto resolves the Uri again when it
                // builds the file.
                fileUtil.getPath(getActivity(), uri);
                Log.i("", "-->" + uri.getPath());
                // 得到bitmap
                ContentResolver cr = getActivity().getContentResolver();
                BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
                factoryOptions.inJustDecodeBounds = true;
                try {
                    // Reads only the picture's size; it is decoded below at the scale that fits.
                    BitmapFactory.decodeStream(cr.openInputStream(uri), null, factoryOptions);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Precondition for the division below: the image view must already be laid out
                // with a non-zero width and height.
                int width = iv_bank_card.getWidth();
                int height = iv_bank_card.getHeight();

                int imageWidth = factoryOptions.outWidth;
                int imageHeight = factoryOptions.outHeight;

                // Integer division toward the smaller ratio, so the decoded bitmap stays at least
                // as large as the view on both axes; for a 3264x2448 image in a 600x400 view the
                // ratios are 5 and 6, giving 5, which BitmapFactory rounds down to a sample size
                // of 4. An image smaller than the view gives 0, which decodes at full size.
                int scaleFactor = Math.min(imageWidth / width, imageHeight
                        / height);

                factoryOptions.inJustDecodeBounds = false;
                factoryOptions.inSampleSize = scaleFactor;
                // Only a hint to BitmapFactory; newer Android versions ignore it.
                factoryOptions.inPurgeable = true;
                try {
                    // A second stream is opened because the bounds pass consumed the first.
                    myBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, factoryOptions);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Only request 4097, the bank-card capture or pick, shows the image and starts an
                // upload from the picker branch.
                if (requestCode == 4097) {
                    photoOne = true;
                    imageFlag = 6;
                    iv_bank_card.setImageBitmap(myBitmap);
                    // The dialog runs confirmListener; its doInBackground uploads and OnComplete
                    // handles the result code.
                    UnsPayWaitingDialog.getDlg(getActivity(), confirmListener).Show(
                            R.layout.fullscreen_loading_indicator,
                            R.style.help_dialog, false, 0, 0, 0);
                }
            } else {
                // Camera branch: the image was written to fileUri through EXTRA_OUTPUT, so no data
                // Uri came back.
                int width = iv_bank_card.getWidth();
                int height = iv_bank_card.getHeight();
                BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
                factoryOptions.inJustDecodeBounds = true;
                System.out.println("@@@@fileUri.getPath() is "
                        + fileUri.getPath());
                // Bounds-only pass; the same scale rule as the picker branch follows.
                BitmapFactory
                        .decodeFile(fileUri.getPath(), factoryOptions);
                int imageWidth = factoryOptions.outWidth;
                int imageHeight = factoryOptions.outHeight;
                int scaleFactor = Math.min(imageWidth / width, imageHeight
                        / height);
                factoryOptions.inJustDecodeBounds = false;
                factoryOptions.inSampleSize = scaleFactor;
                factoryOptions.inPurgeable = true;
                myBitmap = BitmapFactory.decodeFile(fileUri.getPath(), factoryOptions);
                // Requests 4097 and 4102 both show the photo and upload it into slot 6; 4098
                // through 4101 fall through with no action.
                if (requestCode == 4097) {
                    photoSix = true;
                    imageFlag = 6;
                    iv_bank_card.setImageBitmap(myBitmap);
                    UnsPayWaitingDialog.getDlg(getActivity(), confirmListener).Show(
                            R.layout.fullscreen_loading_indicator,
                            R.style.help_dialog, false, 0, 0, 0);
                } else if (requestCode == 4098) {
                } else if (requestCode == 4099) {
                } else if (requestCode == 4100) {
                } else if (requestCode == 4101) {
                } else if (requestCode == 4102) {
                    photoSix = true;
                    imageFlag = 6;
                    iv_bank_card.setImageBitmap(myBitmap);
                    UnsPayWaitingDialog.getDlg(getActivity(), confirmListener).Show(
                            R.layout.fullscreen_loading_indicator,
                            R.style.help_dialog, false, 0, 0, 0);
                } else {
                    // Reached only for request codes other than 4097 to 4102.
                    if (photoFlag == 2) {
                        photoThree = true;
                    } else if (photoFlag == 3) {
                        photoFour = true;
                    }
                }
            }
        }
    }

    /**
     * Returns 4096 when the server reports state "1", 8192 for any other reply or no reply, and 1
     * for a null bitmap or a thrown exception. The bitmap only decides whether to upload; the
     * bytes sent come from the file on disk.
     */
    private int uploadPhoto(Bitmap bitmap) {
        int result;
        if (bitmap != null) {
            // Set before the request, so taps on the fragment are refused until OnComplete clears
            // it.
            uploading = true;
            Map<String, Object> params = new HashMap<String, Object>();
            Map<String, File> files = new HashMap<String, File>();
            // A picked image is sent from the path FileUtil resolves for its Uri; otherwise the
            // camera output at fileUri is sent.
            if (uri != null) {
                FileUtil fileUtil = new FileUtil();
                fileUtil.getPath(getActivity(), uri);
                file1 = new File(fileUtil.getPath(getActivity(), uri));
            } else {
                file1 = new File(fileUri.getPath());
            }
            // Sent under the field name "IMAGE1" with no other form parameters.
            files.put("IMAGE1", file1);
            System.out.println("@@@@file1 path is " + mImagepath1);
            try {
                UploadUtil myUpload = new UploadUtil(getActivity(),
                        CommonDefine.UPDATE_MER_PHOTO, params, files);
                System.out.println("@@@@ myUpload.upload()");
                Map<String, String> responseMap = myUpload.upload();
                // Both a missing and an empty "state" count as failure, alongside any value other
                // than "1".
                if (responseMap != null) {
                    if (!TextUtils.isEmpty(responseMap.get("state"))) {
                        if (responseMap.get("state").equals("1")) {
                            // 上传成功
                            imageServerPath = responseMap.get("path");
                            result = 4096;
                        } else {
                            result = 8192;
                        }
                    } else {
                        result = 8192;
                    }
                } else {
                    result = 8192;
                }
            } catch (Exception e) {
                System.out.println("up img err" + e.toString());
                // Only this path clears the flag inside uploadPhoto; the other results leave it
                // set for OnComplete to clear.
                uploading = false;
                success = false;
                result = 1;
            }
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Runs uploadPhoto on the current myBitmap, so myBitmap must already hold the decoded image
     * when the dialog starts.
     */
    private UnsPayOnProcessListener confirmListener = new UnsPayOnProcessListener() {

        @Override
        public int doInBackground() {
            System.out.println("@@@@confirmListener");
            return uploadPhoto(myBitmap);
        }

        @Override
        public void OnComplete(int ret) {
            // Cleared for every result code, so another upload can start after a failure too.
            uploading = false;
            if (ret == 4096) {

                // Each successful upload fills the slot that imageFlag names; only slot 6 also
                // writes into userActivateData, as the merchant's card-number picture.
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
                    ((UserActivateActivity) getActivity()).userActivateData.setMerchant_cardNumPic(imageServerPath);
                    imageSixServerPath = imageServerPath;
                    break;
                }
                ISOUtil.showToast(getActivity(), "上传照片成功");
                // Clearing the picker Uri makes the next upload use fileUri unless a new pick sets
                // it again.
                uri = null;
            } else {
                ISOUtil.showToast(getActivity(), "上传照片失败");
                uri = null;
            }
        }
    };

    private PopupWindow pop;
    private View popView;
    private ImageView popViewImage;

    /******************************* 弹出照相窗口 ****************************/
    private void initPopupWindow() {
        // popview为自定义layout样式
        popView = getActivity().getLayoutInflater().inflate(
                R.layout.popup_window, null);
        // popWwindow构造方法，参数分别为view，宽，高
        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Lets a touch outside the sample popup dismiss it.
        pop.setOutsideTouchable(true);

        // A tap anywhere on the sample popup closes it and opens the chooser, labelled for the
        // front of the bank card.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "pop准备弹出");
                pop.dismiss();
                TextView tv = (TextView) chooserView
                        .findViewById(R.id.popwindow_textview);
                tv.setText("银行卡正面照片");
                showChooserWindow();
            }
        });
    }

    /**
     * Dims the activity window to 0.7 alpha. The capture and picture buttons set it back to 1.
     */
    public void showPopupWindow() {
        // The dim stays on until the capture or picture button restores alpha 1.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        // Anchored to a view looked up in the activity, so that layout must contain this id.
        pop.showAtLocation((View) getActivity().findViewById(R.id.idcard_fragment_linearlayout),
                Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /** 展示popuwindow */
    private void showBankListWindow(LinearLayout linearLayout, ListView listView) {
        Log.e("ShowPopuwindow", "展示了");
        // A new popup is made on each query; onItemClick dismisses only the latest one.
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(linearLayout.getWidth());
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        // Not focusable, so the text field keeps focus while the list is shown.
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(linearLayout, 0, 0);
    }

    /**
     * 选择开户银行
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Log.i("", "-->onitemclick");
        popupWindow.dismiss();
        queryText.setClickable(true);
        // The position indexes bankInfos, the same list the adapter was given.
        BankInfo bankInfo = bankInfos.get(position);
        // Setting non-empty text here does not trip the watcher's reset, so the bank code set next
        // stays in place.
        bankcard_infotext.setText(bankInfo.getBankName());
        
        ((UserActivateActivity) getActivity()).userActivateData.setMerchant_area_code(bankInfo.getBankNo());
        
        // Closes the database that the query tap opened.
        manager.closeDatabase();
    }

    /********************************************* 弹出照相框 ************************************************/
    private View chooserView;
    private PopupWindow popWin;

    /**
     * Builds the chooser whose buttons start the camera or the picker for the target in
     * whichclick.
     */
    private void initChooserWindow() {
        chooserView = getActivity().getLayoutInflater().inflate(
                R.layout.popwindow, null);
        // Replaced by the second construction below, so the outside-touch setting here applies
        // only to this first instance.
        popWin = new PopupWindow(chooserView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popWin.setOutsideTouchable(true);
        Button capture = (Button) chooserView.findViewById(R.id.capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                // Restores full brightness before leaving for the camera.
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                pop.dismiss();
                popWin.dismiss();
                // create Intent to take a picture and return control to the
                // calling application
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // create a file to save the image
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                photoFlag = 0;
                // set the image file name
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // whichclick 1 maps to 4097, 2 to 4098 and 3 to 4100; only 1 is set in this class.
                if (whichclick == 1) {
                    whichclick = 0;
                    mImagepath1 = fileUri.getPath();
                    startActivityForResult(intent, 4097);

                } else if (whichclick == 2) {
                    whichclick = 0;
                    mImagepath2 = fileUri.getPath();
                    startActivityForResult(intent, 4098);

                } else if (whichclick == 3) {
                    whichclick = 0;
                    mImagepath3 = fileUri.getPath();
                    startActivityForResult(intent, 4100);

                }
            }
        });
        Button pic = (Button) chooserView.findViewById(R.id.picture);
        pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks any app that can open JPEG content for an image; the result comes back as a
                // content Uri in data.
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/jpeg");
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                if (whichclick == 1) {
                    whichclick = 0;
                    // Records the fileUri made by the latest onClick, not the picked image, whose
                    // Uri comes back later.
                    mImagepath1 = fileUri.getPath();
                    startActivityForResult(getImage, 4097);

                } else if (whichclick == 2) {
                    whichclick = 0;
                    mImagepath2 = fileUri.getPath();
                    startActivityForResult(getImage, 4098);

                } else if (whichclick == 3) {
                    whichclick = 0;
                    mImagepath3 = fileUri.getPath();
                    startActivityForResult(getImage, 4100);

                }
                // The windows are dismissed after the picker starts; the camera button does this
                // before.
                pop.dismiss();
                popWin.dismiss();
            }
        });
        Button cancel = (Button) chooserView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the chooser and leaves the window dimmed.
                popWin.dismiss();
            }
        });
        // This focusable instance is the one that is animated and shown.
        popWin = new PopupWindow(chooserView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);

        popWin.setAnimationStyle(R.style.PopupAnimation);
        chooserView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the chooser closes it; returning false still lets the buttons get
                // their clicks.
                if (popWin != null && popWin.isShowing()) {
                    popWin.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Dims the window to 0.7 and shows the chooser at the bottom of the anchor view used by
     * showPopupWindow.
     */
    public void showChooserWindow() {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popWin.showAtLocation((View) getActivity().findViewById(R.id.idcard_fragment_linearlayout),
                Gravity.BOTTOM, 0, 0);

    }
}
