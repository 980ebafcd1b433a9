/*
 * Captures a handwritten signature, saves it as a JPEG, uploads it to a file server, then submits
 * the signature's server path with the transaction's ids. Pressing OK checks that something was
 * drawn and that the PNG encoding is small enough, then opens a waiting dialog that runs
 * updateFileListener: it writes the JPEG and calls uploadPhoto. A 4096 result posts message 1001
 * to handler, which opens a second dialog running signNameProcessListener. On success that sets
 * result 2000 and closes. The steps share mSignBitmap, imageServerPath, pathFlag and the
 * transaction fields read from the intent extras, so the submission step depends on
 * imageServerPath having been set by the upload.
 */
package com.obvalia.mpos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.example.theessenceof.dialog.UnsPayOnProcessListener;
import com.example.theessenceof.dialog.UnsPayWaitingDialog;
import com.obvalia.mpos.common.CommonDefine;
import com.obvalia.mpos.connector.HttpConnection;
import com.obvalia.mpos.connector.UploadUtil;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

/**
 * 电子签名
 */
public class QianMinActivity extends Activity {
	/**
	 * Drawing surface whose cached bitmap is the only source of the signature image.
	 */
	PaintView mView;
	/**
	 * Set to the full display size in onCreate before PaintView is built, because PaintView.init
	 * sizes its bitmap from these width and height values.
	 */
	WindowManager.LayoutParams windowParams;
	// 卡号日期跟查询流水号
	String wz_ri_date = "", imgFlag = "", card_no, money, transNum, transDate,
			merid, canKaoNum, ter_id, batchNo, mername, authNo, transTime;
	static final int BRUSH_COLOR = Color.BLACK;
	static final int BACKGROUND_COLOR = Color.WHITE;

	TextView tv, tv1, tv2, tv3, tv4, tv5;
	Button chakan_btn;
	int mColorIndex;

	/**
	 * Stays 0 until the signature view receives any touch event. The OK button refuses to upload
	 * while it is 0, and the clear button resets it.
	 */
	private int pathFlag = 0;
	/** 电子签名上传文件服务器返回的路径 */
	private String imageServerPath = "";
	// 签名图片字节流
	byte[] signImageByte, signPngBytes;
	Dialog mDialog;
	Map<String, String> map = null;
	private SharedPreferences sharedPreferences;
	/** 电子签名位图 */
	private Bitmap mSignBitmap;
	/** 电子签名图片 */
	private ImageView mImageView;

	/**
	 * 签名图片上传成功后提交电子签名数据
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 1001 is posted only from updateFileListener after uploadPhoto returned 4096,
			// so the submission always runs after imageServerPath has been filled.
			switch (msg.what) {
			case 1001:
				UnsPayWaitingDialog.getDlg(QianMinActivity.this,
						signNameProcessListener).Show(R.layout.fullscreen_loading_indicator,
						R.style.help_dialog, false, 0, 0, 0);
				break;
			}
		}
	};

	/**
	 * 提交文件数据，获取服务器返回路径
	 */
	private final UnsPayOnProcessListener updateFileListener = new UnsPayOnProcessListener() {
		@Override
		public int doInBackground() {
			try {
				// 生成图片
				ISOUtil.log("@@@@ png path is "
						+ getApplicationContext().getFilesDir()
								.getAbsolutePath());
				// The JPEG goes to files/myfile/singName.jpg, the exact path uploadPhoto reads
				// back; mkdir creates only that last directory level.
				File nameFile = new File(getApplicationContext().getFilesDir()
						.getAbsolutePath() + "/myfile/");
				if (!nameFile.exists())
					nameFile.mkdir();
				FileOutputStream os = new FileOutputStream(
						getApplicationContext().getFilesDir()
								.getAbsolutePath()
								+ "/myfile/"
								+ "singName.jpg");

				mSignBitmap
						.compress(Bitmap.CompressFormat.JPEG, 100, os);
				ISOUtil.log("@@@@ 生成图片成功");
			} catch (FileNotFoundException e) {
				ISOUtil.log("@@@@ 保存图片失败");
				e.printStackTrace();
			}
			// The upload's result code becomes the ret value passed to OnComplete below.
			return uploadPhoto(mSignBitmap);
		}

		@Override
		public void OnComplete(int ret) {
			// Only 4096 moves on to the submission step; both 8192 (the server refused) and 1 (an
			// exception or no bitmap) end with the same failure toast.
			if (ret == 4096) {
				Message msg = handler.obtainMessage(1001);
				handler.sendMessage(msg);
			} else {
				ISOUtil.showToast(QianMinActivity.this, "上传电子签名失败");
			}
		}
	};
	/**
	 * 提交电子签名数据
	 */
	private final UnsPayOnProcessListener signNameProcessListener = new UnsPayOnProcessListener() {
		
		@Override
		public int doInBackground() {
			ISOUtil.log("@@@@confirmListener");
			HttpConnection hc = new HttpConnection();
			// This local map, not the field of the same name, carries the form fields posted to
			// the server.
			Map<String, String> map = new HashMap<String, String>();
			// Merchant and terminal ids come from Consts, while the trace number, batch, time and
			// date come from the intent extras.
			map.put("eleSignature.merId", Consts.merId);
			map.put("eleSignature.termId", Consts.temId);
			map.put("eleSignature.traceNum", transNum);
			map.put("eleSignature.batchNum", batchNo);
			map.put("eleSignature.transTime", transTime);
			map.put("eleSignature.transDate", transDate);
			// The server path stored by uploadPhoto ties this record to the uploaded image.
			map.put("eleSignature.signPicPath", imageServerPath);

			try {
				Map<String, String> retMap = hc.doHttpRequest(
						1,
						CommonDefine.UPDATE_SIGN, map);
				ISOUtil.log("@@@@ ret state is " + retMap.get("state"));
				// A state of "1" maps to 0 (success) and "0" maps to 4. Any HTTP or I/O exception
				// below falls through to 5.
				return retMap.get("state").endsWith("1") ? 0 : 4;
			} catch (HttpResponseException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return 5;
		}

		@Override
		public void OnComplete(int ret) {
			// Only 0 closes the screen. On 4, 5 or any other code the activity stays open, and
			// pressing OK again repeats both the upload and the submission.
			switch (ret) {
			case 0:
				ISOUtil.showToast(QianMinActivity.this, "电子签名提交成功");
				// 2000 is the result code that QueryResultActivity.onActivityResult waits for
				// before closing itself.
				setResult(2000);
				finish();
				break;
			case 4:
			case 5:
				ISOUtil.showToast(QianMinActivity.this, "电子签名提交失败");
				break;
			default:
				ISOUtil.showToast(QianMinActivity.this, "电子签名提交失败");
				break;
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.qianmin);
		Bundle bundle = getIntent().getExtras();
		// Reads the transaction fields from the extras by key. Without extras, every field is set
		// to the fixed string "111111".
		if (bundle != null) {
			card_no = bundle.getString("card_no");
			money = bundle.getString("money");
			transDate = bundle.getString("trans_date");
			transNum = bundle.getString("trace_num");
			batchNo = bundle.getString("batch_no");
			transTime = bundle.getString("trans_time");
			canKaoNum = bundle.getString("cankao");
			authNo = bundle.getString("auth_no");
		} else {
			card_no = "111111";
			money = "111111";
			transDate = "111111";
			transNum = "111111";
			batchNo = "111111";
			transTime = "111111";
			canKaoNum = "111111";
			authNo = "111111";
		}
		ISOUtil.log("@@@@@@@@@@tran_num" + transNum);
		ISOUtil.log("@@@@@@@@@@tran_date" + transDate);
		ISOUtil.log("@@@@@@@@@tran_time" + transTime);
		windowParams = getWindow().getAttributes();
		Display d = getWindowManager().getDefaultDisplay();
		// 获取屏幕的大小
		windowParams.height = d.getHeight();
		windowParams.width = d.getWidth();
		ISOUtil.log("height=" + windowParams.height + ",width"
				+ windowParams.width);

		getWindow().setAttributes(windowParams);
		// Must come after windowParams is set, since the view's constructor allocates its bitmap
		// from windowParams.
		mView = new PaintView(this);
		FrameLayout layout = (android.widget.FrameLayout) findViewById(R.id.tablet_view);
		layout.addView(mView);
		mView.requestFocus();
		Button btnOk = (Button) findViewById(R.id.tablet_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Takes the view's live cache bitmap itself, so the later JPEG write sees exactly
				// what is on screen at that moment.
				mSignBitmap = mView.getCacheBitmap();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				mSignBitmap
						.compress(Bitmap.CompressFormat.PNG, 100, baos);
				signPngBytes = baos.toByteArray();

				if (pathFlag == 0) {
					ISOUtil.showToast(QianMinActivity.this, "请在签名框内签名!");
				} else {
					// PNG sizes up to and including 58942 bytes proceed to upload; anything larger
					// asks the user to sign again.
					if (signPngBytes.length <= 58942) {
						UnsPayWaitingDialog.getDlg(QianMinActivity.this,
								updateFileListener).Show(R.layout.fullscreen_loading_indicator,
								R.style.help_dialog, false, 0, 0, 0);
					} else {
						ISOUtil.showToast(QianMinActivity.this, "签名数据过大请重签!");
					}
				}
			}
		});
		Button btnClear = (Button) findViewById(R.id.tablet_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting the flag together with the canvas stops a blank canvas from being
				// submitted.
				pathFlag = 0;
				mView.clear();
			}
		});
		TextView tv = (TextView) findViewById(R.id.textview_title);
		tv.setText("电子签名");
	}

	/**
	 * 根据电子签名图片地址上传电子签名图片
	 * 
	 * @param bitmap
	 * @return 4096 上传成功，8192 服务器返回失败，1 出错
	 */
	private int uploadPhoto(Bitmap bitmap) {
		// A null bitmap returns 1 before any file or network work.
		if (null == bitmap) {
			return 1;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		Map<String, File> uploadFiles = new HashMap<String, File>();
		File signNameImage = new File(getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/myfile/" + "singName.jpg");
		// The JPEG is sent under the part name IMAGE1 with no other form parameters.
		uploadFiles.put("IMAGE1", signNameImage);
		try {
			UploadUtil myUpload = new UploadUtil(this,
					CommonDefine.UPDATE_FILE, param, uploadFiles);
			ISOUtil.log("@@@@ myUpload.upload()");
			Map<String, String> responseMap = myUpload.upload();
			// Success here requires state to equal "1" exactly; for example, "01" fails this check
			// even though the later submission step would accept it through endsWith.
			if (responseMap == null
					|| TextUtils.isEmpty(responseMap.get("state"))
					|| !(responseMap.get("state").equals("1"))) {
				return 8192;
			}
			// Stored in the field that signNameProcessListener posts as signPicPath.
			imageServerPath = responseMap.get("path");
			ISOUtil.log("@@@@ imageServerPath is " + imageServerPath);

		} catch (Exception e) {
			ISOUtil.log("@@@@@up img err" + e.toString());
			return 1;
		}
		return 4096;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so this screen closes only through a successful submission.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Strokes are drawn into an off-screen cacheBitmap as the finger moves; onDraw only copies
	 * that bitmap to the screen, and the same bitmap is what gets saved.
	 */
	class PaintView extends View {
		private Paint paint;
		private Bitmap cacheBitmap;
		private Canvas cacheCanvas;
		private Path path;

		public Bitmap getCacheBitmap() {
			return cacheBitmap;
		}

		/**
		 * 构造方法初始化画笔和画布
		 * 
		 * @param context
		 */
		public PaintView(Activity context) {
			super(context);
			init(); // 初始化画笔和画布
		}

		/**
		 * 初始化画笔和画布
		 */
		private void init() {
			paint = new Paint(); // 初始化画笔
			paint.setAntiAlias(true); // 抗锯齿
			paint.setStrokeWidth(3f); // 画笔宽度
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BRUSH_COLOR); // 画笔颜色
			path = new Path();
			// 宽取屏幕宽，高约取屏幕高的80%
			cacheBitmap = Bitmap.createBitmap(windowParams.width,
					(int) (windowParams.height * 0.8), Bitmap.Config.ARGB_8888);
			// For a 720x1280 window the cache is 720x1024. The white fill gives the saved JPEG a
			// white background instead of a transparent one.
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(BACKGROUND_COLOR);
		}

		public void clear() {
			if (cacheCanvas != null) {
				// Paints the whole cache with the background colour, restores the black brush,
				// then fills white again so the result is a blank canvas.
				paint.setColor(BACKGROUND_COLOR);
				cacheCanvas.drawPaint(paint);
				paint.setColor(Color.BLACK);
				cacheCanvas.drawColor(Color.WHITE);
				invalidate();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(cacheBitmap, 0, 0, null);// 将此背景图显示到指定位置
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			Bitmap bitmap = null;
			Canvas canvas = null;
			int curW = cacheBitmap != null ? cacheBitmap.getWidth() : 0;
			int curH = cacheBitmap != null ? cacheBitmap.getHeight() : 0;
			// The cache only grows. For example, a 720x1024 cache with a 720x1100 view becomes
			// 720x1100, and the old strokes are copied in at the top-left corner.
			if (curW >= w && curH >= h) {
				return;
			}
			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;
			// 尺寸变大时新建位图并保留已有的签名内容
			bitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
			canvas = new Canvas();
			canvas.setBitmap(bitmap);
			if (cacheBitmap != null) {
				canvas.drawBitmap(cacheBitmap, 0, 0, null);
			}
			// Replacing both fields sends later strokes, and getCacheBitmap, to the new bitmap.
			cacheBitmap = bitmap;
			cacheCanvas = canvas;
		}

		private float cur_x, cur_y;

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// 得到触摸点的坐标
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 将cur_x、cur_y更新为x、y
				cur_x = x;
				cur_y = y;
				path.moveTo(cur_x, cur_y);
				break;
			case MotionEvent.ACTION_MOVE:
				// Uses the previous point as the control point for a smooth curve. The path holds
				// the whole current stroke since ACTION_DOWN, and the whole path is redrawn onto
				// the cache on every move.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
				cacheCanvas.drawPath(path, paint);
				break;
			case MotionEvent.ACTION_UP:
				// Clearing the path on lift stops the finished stroke from being redrawn as part
				// of the next one.
				path.reset();
				break;
			}

			// Any touch event, even a single tap with no movement, marks the canvas as signed.
			pathFlag = 1;
			invalidate();
			return true;
		}
	}
}
