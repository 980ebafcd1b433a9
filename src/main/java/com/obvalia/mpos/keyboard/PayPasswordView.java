/*
 * Drives an on-screen keypad that collects a six-digit password in a StringBuilder and mirrors it
 * into six masked boxes. Every key, plus delete, cancel and confirm, routes to the single onClick.
 * onClick tells keys apart by view id, and tells digit keys apart by the Integer tag set in the
 * constructor. Results leave only through the OnPayListener passed to getInstance. getView()
 * supplies the view that a DialogWidget displays.
 */
package com.obvalia.mpos.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;

/**
 * The 6-digit bank card password pad (layout item_paypassword): ten digit keys, delete, six boxes
 * that show a dot per digit typed, 取消 and 确定. 确定 with six digits calls onSurePay(password);
 * 取消 calls onCancelPay().
 */
public class PayPasswordView implements View.OnClickListener {

	public static final int PASSWORD_LENGTH = 6;

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}

	private static final int[] BOX_IDS = { R.id.pay_box1, R.id.pay_box2, R.id.pay_box3, R.id.pay_box4,
			R.id.pay_box5, R.id.pay_box6 };
	/** key ids in the order of the digit they type, 0 to 9 */
	private static final int[] DIGIT_IDS = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one,
			R.id.pay_keyboard_two, R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five,
			R.id.pay_keyboard_sex, R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine };

	private final Context context;
	private final OnPayListener listener;
	private final View view;
	private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
	/**
	 * Holds 0 to PASSWORD_LENGTH digits, and its length alone decides how many boxes show a dot.
	 */
	private final StringBuilder password = new StringBuilder();

	private PayPasswordView(String title, Context context, OnPayListener listener) {
		this.context = context;
		this.listener = listener;
		// Inflated with no parent, so the root's XML layout params are dropped; DialogWidget
		// supplies MATCH_PARENT when it sets this view.
		view = LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);
		((TextView) view.findViewById(R.id.pay_title)).setText(title);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			boxes[i] = (TextView) view.findViewById(BOX_IDS[i]);
		}
		for (int i = 0; i < DIGIT_IDS.length; i++) {
			View key = view.findViewById(DIGIT_IDS[i]);
			// The tag is the digit itself (index 0 is the zero key), and onClick appends it to the
			// password.
			key.setTag(Integer.valueOf(i));
			key.setOnClickListener(this);
		}
		view.findViewById(R.id.pay_keyboard_del).setOnClickListener(this);
		view.findViewById(R.id.pay_cancel).setOnClickListener(this);
		view.findViewById(R.id.pay_sure).setOnClickListener(this);
	}

	/** A new pad with the given title; each call builds its own view. */
	public static PayPasswordView getInstance(String title, Context context, OnPayListener listener) {
		return new PayPasswordView(title, context, listener);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pay_cancel) {
			// The buffer and the dots are cleared before the listener runs, so the next use of
			// this pad starts empty.
			password.setLength(0);
			showBoxes();
			listener.onCancelPay();
		} else if (id == R.id.pay_sure) {
			// A confirm with six digits leaves the buffer as it is; fewer digits only shows a
			// toast.
			if (password.length() == PASSWORD_LENGTH) {
				listener.onSurePay(password.toString());
			} else {
				Toast.makeText(context, "请输入" + PASSWORD_LENGTH + "位密码", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.pay_keyboard_del) {
			if (password.length() > 0) {
				password.setLength(password.length() - 1);
				showBoxes();
			}
		} else if (v.getTag() instanceof Integer) {
			// Digits typed after the sixth are dropped.
			if (password.length() < PASSWORD_LENGTH) {
				password.append(((Integer) v.getTag()).intValue());
				showBoxes();
			}
		}
	}

	private void showBoxes() {
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			// With three digits typed, boxes 0 to 2 show a dot and boxes 3 to 5 are blank.
			boxes[i].setText(i < password.length() ? "●" : "");
		}
	}
}
