/*
 * Runs one JSON POST on its own thread: after start(), run sends params to url, keeps the body of
 * a 200 reply or fills an ErrorData, and posts both in a Message on success and on failure to
 * ResponseHandler, which hands them to the ResponseListener on the thread that built the request.
 */
package com.example.taodousdk.http;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpRequest extends Thread {

    private String logTag = "TaoDou_HttpRequest";

    //存放返回结果的key
    String responseKey = "reponse";
    //存放错误结果的key
    String errorKey = "errordata";

    private String url = "";
    private JSONObject params;

    /**
     * Handler's no-argument constructor binds to the constructing thread's Looper, so an
     * HttpRequest must be created on a thread that has one, and the listener later runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ResponseHandler(this);

    ResponseListener listener;

    public HttpRequest(String url, JSONObject params, ResponseListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    private String readBody(InputStream in) {
        String body = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are trimmed and joined without separators: a first line ' {"a":1' then '}'
            // yield '{"a":1}', while a first line of <html>, or a blank first line, makes the
            // method return "".
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                sb.append(line);
                // only a body that starts with '{' is accepted
                if (!sb.toString().startsWith("{")) {
                    bufferedReader.close();
                    return "";
                }
            }
            body = sb.toString().trim();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        // A read error is logged and leaves body as "", so callers see an empty result rather than
        // an exception.
        return body;
    }

    private String encodeParams(JSONObject params) {
        String str = params.toString();
        try {
            // Round-trips through UTF-8 bytes and the platform default charset; on failure the
            // body posted is empty.
            str = new String(str.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.logException(e);
            str = "";
        }
        return str;
    }

    @Override
    public void run() {
        super.run();

        String response = "";
        HttpURLConnection connection = null;

        // Starts with errorCode 0 and a null errorMsg; only the non-200 and exception branches
        // fill it in.
        ErrorData errData = new ErrorData();
        try {
            LogUtil.debug(logTag, "url = " + url);

            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(5000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String paramStr = encodeParams(params);
            LogUtil.info(logTag, "param = " + paramStr);

            writer.append(paramStr);
            writer.flush();
            // The body is flushed and the streams closed before getResponseCode reads the status.
            writer.close();
            os.close();

            int responseCode = connection.getResponseCode();

            LogUtil.info(logTag, "responseCode = " + responseCode);
            // Only 200 counts as success; other 2xx codes such as 204 take the error branch.
            if (responseCode == 200) { // 正常
                InputStream in = connection.getInputStream();
                response = readBody(in);
            } else {//异常
                // Non-200 replies report HTTP_ACCEPTED as the code, with the real status only
                // inside errorMsg; a 404, for example, gives a message ending in 404 plus the
                // reason phrase.
                errData.errorCode = HttpStatusCodes.HTTP_ACCEPTED;
                errData.errorMsg = "网络请求异常:" + responseCode + connection.getResponseMessage();
            }
        } catch (Exception e) {
            LogUtil.debug(logTag, "e------>" + e.getMessage());
            // On any exception response stays "" and errData keeps errorCode 0; errorMsg names the exception.
            errData.errorMsg = "网络请求异常:" + e;
            // A host-resolution failure also makes the backup host current for later requests;
            // this request is not retried.
            if (e instanceof java.net.UnknownHostException || (e.getMessage() != null && e.getMessage().contains("Unable to resolve host"))) {
                HostManager.getInstance().switchHost(TDSDK.getInstance().application);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        LogUtil.debug(logTag, "result = " + response);

        // 返回结果
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(responseKey, response);
        // The result travels in a Bundle keyed by responseKey and errorKey, the same fields
        // ResponseHandler reads back.
        bundle.putSerializable(errorKey, errData);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    public interface ResponseListener {
        void onResult(String result, ErrorData err);
    }

    public class ErrorData implements Serializable {
        int errorCode;
        String errorMsg;
    }
}
