/*
 * Uploads images to an HTTP endpoint as a multipart/form-data POST and turns the JSON reply into a
 * map. upload writes one part per entry of the files map, closes the body with the boundary and
 * reads the whole response. On success it keeps state and path, otherwise resultMessage. The
 * connection, streams and flagHttp are held in fields, so one instance serves one upload, and
 * later calls return null once flagHttp is false. The inner classes build a request JSON object
 * from public fields and read RETCODE, RETMSG and TOKEN from a response object.
 */
package com.obvalia.mpos.connector;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.soccis.mpossdk.util.Log;
import com.obvalia.mpos.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
    private Context mContext;
    Map<String, Object> mParams;
    String mUrl;
	/**
	 * A new random UUID per instance separates the parts; the Content-Type header and every part
	 * delimiter must use this same value.
	 */
	String BOUNDARY = UUID.randomUUID().toString();
	String PREFIX = "--", LINEND = "\r\n";
	String MULTIPART_FORM_DATA = "multipart/form-data";
	String CHARSET = "UTF-8";
    private DataOutputStream outStream = null;  
	private HttpURLConnection conn = null;
    InputStream in = null;
    /**
     * Guards the loop in upload; the finally block sets it to false, so the loop body runs at most
     * once for each time it is true.
     */
    public boolean flagHttp = true;

    /**
     * 成员对象定义
     */
    private Map<String,File> mFiles;
    private ProgressDialog proDialog;
    private Handler myHandler;

    public UploadUtil(Context context, String res, Map<String, Object> map, Map<String,File> files)
    {
        this.mContext = context;
        this.mParams = map;
        this.mUrl = res;
        this.mFiles = files;

    }
    /**
     * Same as the other constructor, but the handler receives an empty message with what 0 when
     * the upload hits an IOException.
     */
    public UploadUtil(Context context, String res, Map<String, Object> map, Map<String,File> files,Handler h)
    {
        this.myHandler = h;
        this.mContext = context;
        this.mParams = map;
        this.mUrl = res;
        this.mFiles = files;

    }
    /**
     * data className definition
     */
    private ImagePostData imagePostData = new ImagePostData();
    private ImageResponseData imageResponseData;
    public class ImagePostData{
        public String TRANSCODE;
        public String MOBILENO;
        public String TERMSN;
        public String IMAGE;

        /**
         * A JSONException from put is printed, and the keys added before it stay in the returned
         * object.
         */
        public JSONObject toJSONObject(){
            JSONObject jsonObject;
            jsonObject = new JSONObject();

            try {
                jsonObject.put("TRANSCODE", TRANSCODE);
                jsonObject.put("MOBILENO", MOBILENO);
                jsonObject.put("TERMSN", TERMSN);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  jsonObject;
        }
    }
    public class ImageResponseData{
        public String RETCODE;
        public String RETMSG;
        public String TOKEN;

        public ImageResponseData(JSONObject jsonObject){
            parseJSONObject(jsonObject);
        }

        /**
         * getString throws when a key is missing, so the fields after the missing one stay null
         * while earlier ones keep their values.
         */
        private void parseJSONObject(JSONObject jsonObject) {
            try {
                RETCODE = jsonObject.getString("RETCODE");
                RETMSG= jsonObject.getString("RETMSG");
                TOKEN = jsonObject.getString("TOKEN");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * method definition
     */
    public Map<String, String> upload() {
    	while(flagHttp){
        System.out.println("@@@@ upload func");
		final StringBuffer returnStr = new StringBuffer();
		try {
			URL url = new URL(mUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(60000);
			conn.setConnectTimeout(65000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
					+ ";boundary=" + BOUNDARY);
			StringBuilder sb = new StringBuilder();
			outStream = new DataOutputStream(conn.getOutputStream());
			
			/**
			 * 发送文件数据
			 */
			int countTmp = 0;
			
			// With two files the body is --B, headers, a blank line, the first file's bytes and
			// CRLF, then the same for the second file with name cardB, then --B-- and CRLF, where
			// B is the boundary.
			if (mFiles != null && mFiles.size() > 0) {
				for (Map.Entry<String, File> file : mFiles.entrySet()) {
					// Field names come from the position in the map's iteration order, not from
					// the map keys: 0 is file, 1 cardB, 2 bankA, 3 bankB. A fifth or later entry
					// gets no Content-Disposition line, and every part uses the same filename.
					StringBuilder sb1 = new StringBuilder();
					sb1.append(PREFIX);
					sb1.append(BOUNDARY);
					sb1.append(LINEND);
					System.out.println("@@@@countTmp is " + countTmp);
					/**
					 * 按文件顺序确定表单字段名
					 */
                    if(countTmp == 0){
                        sb1.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"x1.png\""
                                + LINEND);
                    }else if(countTmp == 1){
                        sb1.append("Content-Disposition: form-data; name=\"" + "cardB" + "\"; filename=\"x1.png\""
                                + LINEND);
                    }else if(countTmp == 2){
                        sb1.append("Content-Disposition: form-data; name=\"" + "bankA" + "\"; filename=\"x1.png\""
                                + LINEND);
                    }else if(countTmp == 3){
                        sb1.append("Content-Disposition: form-data; name=\"" + "bankB" + "\"; filename=\"x1.png\""
                                + LINEND);
                    }

					countTmp ++ ;
					sb1.append("Content-Type: application/octet-stream; charset="
									+ CHARSET + LINEND);
					sb1.append(LINEND);
					 System.out.println("@@@@  file.getKey() = "+  file.getKey()
					 + "file.getValue= " + file.getValue());
					 System.out.println("@@@@111");
					 outStream.write(sb1.toString().getBytes());
					 System.out.println("@@@@2222");
					 InputStream is = new FileInputStream(file.getValue());
					 Log.i("", "-->" + is);
					 System.out.println("@@@@3333");
					 byte[] buffer = new byte[1024];
					 int totalLen = 0;
					 int len;
					 System.out.println("@@@@ read file and write outStream");
					 // Copies the file in 1024-byte chunks straight into the request body, so the
					 // whole image is never held in memory.
					 while ((len = is.read(buffer)) != -1) {
					 System.out.println("@@@@ totalLen = " + totalLen);
					 outStream.write(buffer, 0, len); // 此处不断写入数据
					 totalLen += len;
					 }
					 System.out.println("@@@@photo update, photo length ="
								+ totalLen);
					 is.close();
					 outStream.write(LINEND.getBytes());
				}
			}
			// The trailing -- after the boundary marks the end of the multipart body.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			System.out.println("@@@@ 1111111");
			outStream.write(end_data);
			System.out.println("@@@@ 2222222");
			outStream.flush();
			System.out.println("@@@@ 33333333");
			long time1 = System.currentTimeMillis();
			System.out.println("@@@@ 44444444");
			in = conn.getInputStream();
			System.out.println("@@@@ 555555555");
			long time2 = System.currentTimeMillis();
			final DataInputStream reader = new DataInputStream(in);
			System.out.println("@@@@ 6666666666666666666");
			long time3 = System.currentTimeMillis();
			System.out.println("@@@@ conn.getInputStream(in)=time="+ (time2-time1));
			System.out.println("@@@@ conn.getInputStream(new)=time=" + (time3 - time2));
			System.out.println("@@@@ conn.getInputStream(all)=time=" + (time3 - time1));
			int result = conn.getResponseCode();

			if (result == HttpURLConnection.HTTP_OK) {
				byte[] bytes = new byte[4096];
				int count;
				// decoded once whole, so a character split between two reads stays intact
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				while ((count = reader.read(bytes)) > 0) {
					body.write(bytes, 0, count);
				}
				// new String without a charset decodes with the platform default.
				returnStr.append(new String(body.toByteArray()));

				final Map<String, String> returnMap = new HashMap<String, String>();
	            System.out.println("@@@@ return Str = " + returnStr);
				try {
					// Either parse throws JSONException when the body is not a JSON object, which
					// the catch below handles.
					new JSONObject(new StringBuilder().append(returnStr).toString());
					JSONObject jsonObject = new JSONObject(returnStr.toString());
					String state = Utils.jsonIsNull(jsonObject, "state");
					// Only a state of exactly "1" counts as success. The success map has state and
					// path, and any other reply has only resultMessage, so callers can test for
					// the state key.
					if (!TextUtils.isEmpty(state) && "1".equals(state)) {
						Utils.log("@@@@ 1");
	                    returnMap.put("state", "1");
	                    returnMap.put("path", Utils.jsonIsNull(jsonObject, "path"));
					}else{
						String resultMessage = Utils.jsonIsNull(jsonObject, "resultMessage");
						returnMap.put("resultMessage", resultMessage);
					}
				} catch (JSONException e) {
					returnMap.put("resultMessage", "系统繁忙!");
					e.printStackTrace();
					Log.e(e.toString());
				}
				
				return returnMap;
			}
		} catch (IOException e) {
			
			// MalformedURLException is also an IOException and lands here, after which the method
			// returns null.
			if(myHandler != null)
			myHandler.sendEmptyMessage(0);
			Log.e(e.toString());
		} finally {

			if(outStream != null){
				try {
					outStream.close();
					outStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
			// Cleared after every attempt, success or failure. This ends the while loop and leaves
			// the instance unable to upload again unless flagHttp is set back to true.
			flagHttp = false;
		}
	}
    	return null;
    }

    /**
     * getter setter
     */
    public JSONObject getPostData(){
        // Builds a new JSON object from the current field values on each call.
        return imagePostData.toJSONObject();
    }

    public void setResponseData(JSONObject jsonObject){
        imageResponseData = new ImageResponseData(jsonObject);
    }

    public ImageResponseData getResponseData(){
        return imageResponseData;
    }
}
