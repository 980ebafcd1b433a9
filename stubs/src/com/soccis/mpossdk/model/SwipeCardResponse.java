/*
 * Stand-in for the Soccis mPOS SDK: com.soccis.mpossdk.model.SwipeCardResponse, the result of a
 * card swipe. The app only declares fields of this type (ConnectDeviceActivity, PayByCardActivity)
 * and reads no member of it, so the stand-in has none.
 */
package com.soccis.mpossdk.model;

public class SwipeCardResponse {
}
