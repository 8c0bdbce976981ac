/*
 * Collects game id, channel id, a fixed SDK version and a type from GameSDK, adds a sign field
 * computed by hashing a key concatenated with three of those values, and posts the JSON through
 * HttpRequest. The parser returns null and the callback ignores both outcomes, so the server's
 * reply is discarded.
 */
package com.veldezo.shoumeng.sdk.stats;

import android.content.Context;

import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {

    /**
     * 上报SDK统计参数
     */
    public static void reportStats(Context context) {
        GameSDK gameSdk = GameSDK.getInstance(context);
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("app_id", gameSdk.getGameId());
            paramsJson.put("channel_id", gameSdk.getPacketId());
            paramsJson.put("sdk_version_name", "2.5.3");
            paramsJson.put("sdk_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // signParams adds sign to paramsJson in place, so its return value is not needed.
        signParams("", paramsJson);

        ResponseParser<String> parser = new ResponseParser<String>() {
            @Override
            public String parse(String content) {
                return null;
            }
        };
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(int what, String message) {
            }
        };

        HttpRequest<String> request = new HttpRequest<String>(context, null,
                parser, callback);
        request.execute("http://www.game-sdk.example/api/sdk_statis", paramsJson.toString());
    }


    /**
     * Concatenates secretKey, app_id, sdk_version_name and sdk_type in that order: with app_id 12
     * the text after the key is 122.5.31. If app_id is missing or not an int, getInt throws, the
     * exception is logged and no sign is added.
     */
    private static JSONObject signParams(String secretKey, JSONObject paramsJson) {
        try {
            String joinedParams = secretKey + paramsJson.getInt("app_id") + paramsJson.getString(
                    "sdk_version_name") + paramsJson.getInt("sdk_type");
            String sign = digestToHex(joinedParams);
            paramsJson.put("sign", sign);
        } catch (Exception e) {
            SdkLog.logException(e);
        }
        return paramsJson;
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, or null if the algorithm or
     * UTF-8 encoding is unavailable.
     */
    public static String digestToHex(String origString) {
        MessageDigest digest = null;
        String ret = null;
        byte[] origBytes;
        try {
            digest = MessageDigest.getInstance("");
            origBytes = digest.digest(origString.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return ret;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ret;
        }
        final StringBuilder builder = new StringBuilder(origBytes.length * 2);
        for (byte b : origBytes) {
            // Integer.toHexString drops leading zeros, so bytes below 0x10 get a padding 0: byte
            // 0x0A becomes 0a, not a.
            if ((b & 0xFF) < 0x10)
                builder.append("0");
            builder.append(Integer.toHexString(0xFF & b));
        }
        ret = builder.toString();
        return ret;
    }
}
