/*
 * Signs and verifies data through a remote HTTP service whose base URL is read from
 * sign_config.properties when the class loads. Both methods decode the bytes as UTF-8, post them
 * as form parameters, parse the reply as JSON and treat response_code "0000" as success.
 */
package com.quarara.tool.sign;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class SignTool {

	private static String SIGN_SERVICE_URL = "";

	static {
		Properties prop = new Properties();
		// Any failure while loading is rethrown, which makes class initialization fail.
		InputStream in = SignTool.class.getClassLoader().getResourceAsStream("sign_config.properties");
		try {
		    prop.load(in);
		    SIGN_SERVICE_URL = prop.getProperty("SIGN_SERVICE_URL");
		}catch (Exception e) {
			throw new RuntimeException("Load sign service config error!",e);
		}finally {
			// Close errors are ignored because the properties have already been read or the load
			// has already failed.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
	public static String sign(byte[] data){
		String sign = null;
		try{
			if (data == null || data.length == 0) {
				throw new IllegalArgumentException("Argument  Illegal!");
			}
			String str = new String(data, "UTF-8");
			String url = SIGN_SERVICE_URL + "/api/sign";
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", str);
			
			String result = UtilHttpClient.post(url, params);

			// A null reply, a missing response_code or any other code leaves sign null instead of
			// throwing, while malformed JSON is rethrown unchecked.
			if (result != null) {
				try {
					 JSONObject res = JSONObject.fromObject(result);
					 if (res.containsKey("response_code")) {
						 if ("0000".equals(res.get("response_code"))) {
							sign = res.optString("sign");
						 } 
					 }
				} catch (JSONException je) {
					throw new RuntimeException(je);
				} 
			}
		}catch (IOException e) {
			throw new RuntimeException(e);
		} 
		return sign;
	}
	
	public static boolean verify(byte[] data, String signStr, String certNum){
		boolean result = false;
		try{
			// All three arguments are required, and a signStr or certNum made only of whitespace
			// is rejected.
			if (data == null || data.length == 0 
					|| signStr == null || signStr.trim().length() == 0
					|| certNum == null || certNum.trim().length() == 0) {
				throw new IllegalArgumentException("Argument  Illegal!");
			}
			String str = new String(data, "UTF-8");
			String url = SIGN_SERVICE_URL + "/api/verify";
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", str);
			params.put("cert_num", certNum);
			params.put("sign", signStr);
		    
			String resultStr = UtilHttpClient.post(url, params);

			// Any reply other than response_code "0000" yields false.
			if (resultStr != null) {
				try {
					 JSONObject res = JSONObject.fromObject(resultStr);
					 if (res.containsKey("response_code")) {
						 if ("0000".equals(res.get("response_code"))) {
							 result = true;
						 } 
					 }
				} catch (JSONException je) {
					throw new RuntimeException(je);
				} 
			}
		}catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return result;
		
	}
}
