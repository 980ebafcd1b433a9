/*
 * Drives three photo slots. A tap shows a sample popup, tapping the sample opens a chooser, and
 * the chooser starts the camera or gallery with the slot's request code. onActivityResult decodes
 * the photo into the slot's view, records the slot in imageFlag and starts the upload through
 * UnsPayWaitingDialog; confirmListener uploads and then writes the server path into the host
 * activity's data. The steps pass state through fields, and taps are refused while an upload runs.
 */
package com.obvalia.mpos.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.activity.UserActivateActivity;
import com.obvalia.mpos.bean.UserActivateData;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.UploadUtil;
import com.obvalia.mpos.utils.FileUtil;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ID card step of user activation. Name and ID number are read from this view by
 * UserActivateActivity; the three photos (front, back, hand-held) are taken by camera or picked
 * from the gallery, uploaded one by one, and their server paths written into userActivateData.
 */
public class IDCardFragment extends Fragment implements View.OnClickListener {

	/**
	 * Each slot has its own request code, so onActivityResult can tell the slots apart when the
	 * camera or gallery returns.
	 */
	private static final int REQUEST_ID_FRONT = 4097;	//身份证正面照片
	private static final int REQUEST_ID_BACK = 4098;	//身份证反面照片
	private static final int REQUEST_ID_HAND = 4100;	//手持身份证照片

	private ImageView iv_id_a;
	private ImageView iv_id_b;
	private ImageView iv_scsfz;

	private Uri fileUri;		//camera output of the latest capture
	private Uri uri;			//gallery pick; null after every upload
	private Bitmap myBitmap = null;
	/** 1 front, 2 back, 4 hand-held: the slot the next upload fills */
	private int imageFlag = 0;
	/** 1 front, 2 back, 3 hand-held: the image tapped last */
	private int whichclick = 0;
	/**
	 * Set only by a successful upload, and read by OnComplete for the slot in imageFlag.
	 */
	private String imageServerPath;
	/**
	 * Set when an upload starts and cleared in OnComplete; onClick refuses taps meanwhile.
	 */
	private boolean uploading = false;

	private PopupWindow pop;
	private View popView;
	private ImageView popViewImage;
	private View chooserView;
	private PopupWindow popWin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.idcard_fragment, container, false);
		iv_id_a = (ImageView) view.findViewById(R.id.iv_id_a);
		iv_id_a.setOnClickListener(this);
		iv_id_b = (ImageView) view.findViewById(R.id.iv_id_b);
		iv_id_b.setOnClickListener(this);
		iv_scsfz = (ImageView) view.findViewById(R.id.iv_scsfz);
		iv_scsfz.setOnClickListener(this);

		initPopupWindow();
		initChooserWindow();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (uploading) {
			Toast.makeText(getActivity(), "正在上传！", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.iv_id_a:
			showSample(v, R.drawable.idcard_front, 1);
			break;
		case R.id.iv_id_b:
			showSample(v, R.drawable.idcard_contrary, 2);
			break;
		case R.id.iv_scsfz:
			showSample(v, R.drawable.idcard_hand, 3);
			break;
		}
	}

	/** Shows the sample photo of the tapped slot; tapping the sample opens the chooser. */
	private void showSample(View v, int sampleRes, int which) {
		popViewImage.setImageResource(sampleRes);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 隐藏输入法
		whichclick = which;
		// Dims the screen behind the popup; the popups' dismiss listeners restore it.
		setWindowAlpha(0.7f);
		pop.showAtLocation((View) getActivity().findViewById(R.id.idcard_fragment_linearlayout),
				Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/******************************* 弹出示例照片 ****************************/
	private void initPopupWindow() {
		popView = getActivity().getLayoutInflater().inflate(R.layout.popup_window, null);
		popViewImage = (ImageView) popView.findViewById(R.id.popup_window_image);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Tapping the sample dismisses pop before popWin shows, so this restores full
				// alpha and the click handler dims again. The check skips the restore only when
				// the chooser is already up.
				if (!popWin.isShowing()) {
					setWindowAlpha(1f);
				}
			}
		});
		popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				TextView tv = (TextView) chooserView.findViewById(R.id.popwindow_textview);
				// whichclick picks the chooser's title; any value other than 1 or 2 shows the
				// hand-held title.
				if (whichclick == 1) {
					tv.setText("身份证正面照片");
				} else if (whichclick == 2) {
					tv.setText("身份证背面照片");
				} else {
					tv.setText("手持身份证照片");
				}
				setWindowAlpha(0.7f);
				popWin.showAtLocation((View) getActivity().findViewById(R.id.idcard_fragment_linearlayout),
						Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/******************************* 弹出照相框 ****************************/
	private void initChooserWindow() {
		chooserView = getActivity().getLayoutInflater().inflate(R.layout.popwindow, null);
		popWin = new PopupWindow(chooserView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWin.setOutsideTouchable(true);
		popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
		Button capture = (Button) chooserView.findViewById(R.id.capture);
		capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
				fileUri = getOutputMediaFileUri();
				// Without a usable folder no camera is started, so no result arrives for the slot.
				if (fileUri == null) {
					Toast.makeText(getActivity(), "无法创建照片文件", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// onActivityResult reads the photo from fileUri whenever the returned Intent
				// carries no data Uri.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startForPhoto(intent);
			}
		});
		Button pic = (Button) chooserView.findViewById(R.id.picture);
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
				Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
				getImage.addCategory(Intent.CATEGORY_OPENABLE);
				// Only JPEG images are offered.
				getImage.setType("image/jpeg");
				startForPhoto(getImage);
			}
		});
		Button cancel = (Button) chooserView.findViewById(R.id.cancle);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
	}

	/** Starts the camera or gallery with the request code of the slot tapped last. */
	private void startForPhoto(Intent intent) {
		int requestCode;
		if (whichclick == 1) {
			requestCode = REQUEST_ID_FRONT;
		} else if (whichclick == 2) {
			requestCode = REQUEST_ID_BACK;
		} else if (whichclick == 3) {
			requestCode = REQUEST_ID_HAND;
		} else {
			// whichclick 0 means no slot was chosen, so nothing starts.
			return;
		}
		// Cleared so a later chooser use without a new tap starts nothing.
		whichclick = 0;
		startActivityForResult(intent, requestCode);
	}

	/** A new file MyCameraApp/IMG_yyyyMMdd_HHmmss.jpg in this app's own Pictures folder, or null if the folder can't be made. */
	private Uri getOutputMediaFileUri() {
		File mediaStorageDir = new File(getActivity().getExternalFilesDir(
				Environment.DIRECTORY_PICTURES), "MyCameraApp");
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			return null;
		}
		// Names have second resolution, so two captures within one second share a name and the
		// later one overwrites the earlier.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery leaves the slot and imageFlag unchanged and starts no
		// upload.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		ImageView target;
		if (requestCode == REQUEST_ID_FRONT) {
			target = iv_id_a;
			imageFlag = 1;
		} else if (requestCode == REQUEST_ID_BACK) {
			target = iv_id_b;
			imageFlag = 2;
		} else if (requestCode == REQUEST_ID_HAND) {
			target = iv_scsfz;
			imageFlag = 4;
		} else {
			return;
		}
		// A gallery pick returns its Uri; the camera wrote its photo to fileUri.
		if (data != null && data.getData() != null) {
			uri = data.getData();
			myBitmap = decodePhoto(uri, target);
		} else {
			// Cleared so that uploadPhoto takes its path from fileUri for a camera photo.
			uri = null;
			myBitmap = fileUri == null ? null : decodePhoto(fileUri, target);
		}
		// An unreadable photo leaves the old image shown, but the upload dialog still starts;
		// uploadPhoto then returns 1 for the null bitmap and OnComplete reports failure.
		if (myBitmap != null) {
			target.setImageBitmap(myBitmap);
		}
		UnsPayWaitingDialog.getDlg(getActivity(), confirmListener).Show(
				R.layout.fullscreen_loading_indicator,
				R.style.help_dialog, false, 0, 0, 0);
	}

	/** Decodes the photo scaled down to about the size of the view that shows it; null if unreadable. */
	private Bitmap decodePhoto(Uri source, ImageView target) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;
		decode(source, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int scaleFactor = 1;
		if (target.getWidth() > 0 && target.getHeight() > 0) {
			// The smaller ratio keeps at least the view's size on one side: a 4000x3000 photo in a
			// 400x200 view gives min(10, 15) = 10, which the decoder rounds down to 8. A view not
			// yet laid out decodes at full size.
			scaleFactor = Math.max(1, Math.min(options.outWidth / target.getWidth(),
					options.outHeight / target.getHeight()));
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scaleFactor;
		return decode(source, options);
	}

	/** One decode pass of a file or content Uri; null when nothing was decoded. */
	private Bitmap decode(Uri source, BitmapFactory.Options options) {
		// A Uri without a scheme or with file: is read from its path; any other scheme goes
		// through the ContentResolver.
		if (source.getScheme() == null || ContentResolver.SCHEME_FILE.equals(source.getScheme())) {
			return BitmapFactory.decodeFile(source.getPath(), options);
		}
		InputStream in = null;
		try {
			in = getActivity().getContentResolver().openInputStream(source);
			// In the bounds pass this returns null even on success, and the size arrives through
			// options instead.
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uploads the file behind uri (gallery) or fileUri (camera). Returns 4096 when the server
	 * answers state "1", 8192 for any other answer, and 1 for no bitmap or an error.
	 */
	private int uploadPhoto(Bitmap bitmap) {
		if (bitmap == null) {
			return 1;
		}
		// 8192 stays when the server answers with no map or a state other than "1".
		int result = 8192;
		uploading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, File> files = new HashMap<String, File>();
		try {
			// A gallery Uri is turned into a file path by FileUtil, while a camera photo already
			// has its file at fileUri. The bitmap is only a presence check: the file is sent, not
			// the decoded pixels.
			String path = uri != null ? new FileUtil().getPath(getActivity(), uri) : fileUri.getPath();
			files.put("IMAGE1", new File(path));
			UploadUtil myUpload = new UploadUtil(getActivity(),
					CommonDefine.UPDATE_MER_PHOTO, params, files);
			Map<String, String> responseMap = myUpload.upload();
			if (responseMap != null && "1".equals(responseMap.get("state"))) {
				imageServerPath = responseMap.get("path");
				result = 4096;
			}
		} catch (Exception e) {
			System.out.println("up img err" + e.toString());
			// Any failure, including a null path, gives 1.
			result = 1;
		}
		return result;
	}

	private UnsPayOnProcessListener confirmListener = new UnsPayOnProcessListener() {

		@Override
		public int doInBackground() {
			return uploadPhoto(myBitmap);
		}

		@Override
		public void OnComplete(int ret) {
			// Reset on every result, success or not, so the next tap works and the next upload
			// does not reuse this gallery Uri.
			uploading = false;
			uri = null;
			UserActivateActivity activity = (UserActivateActivity) getActivity();
			// The activity may be gone by the time the upload ends; the result is then dropped.
			if (activity == null || activity.userActivateData == null) {
				return;
			}
			if (ret == 4096) {
				UserActivateData userActivateData = activity.userActivateData;
				// imageFlag still holds the slot of the photo just uploaded; slot 4 goes to the
				// organization certificate field.
				if (imageFlag == 1) {
					userActivateData.setMerchant_idNumPicF(imageServerPath);
				} else if (imageFlag == 2) {
					userActivateData.setMerchant_idNumPicB(imageServerPath);
				} else if (imageFlag == 4) {
					userActivateData.setMerchant_organizationCftPic(imageServerPath);
				}
				ISOUtil.showToast(activity, "上传照片成功");
			} else {
				ISOUtil.showToast(activity, "上传照片失败");
			}
		}
	};
}
