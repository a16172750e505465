/*
 * Sends a JSON string as the body of an HTTP POST on a thread from a shared cached pool. It
 * reports the outcome through a Message sent to a ResultHandler built from the context and
 * callback. A 200 response delivers the body text with what 0. Any other status delivers a
 * NetworkErrorException carrying the code, and an IOException is delivered as itself; both use
 * what 1. Once a connection is opened, it is disconnected in finally.
 */
package app.net.json;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JsonPoster {

    /**
     * Each call runs on an idle pool thread or a new one, so many concurrent posts create many
     * threads.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 发送一个post请求 以json的方式提交参数
     * @param url 地址
     * @param jsonString 字符串json
     * @param callback 异步结果回调
     */
    public static void postJson(final Context context, final String url,
                                final String jsonString,  final JsonCallback callback){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 客户端的请求
                URL url1 =null;
                HttpURLConnection conn = null;
                try {
                    url1 = new URL(url);
                    conn = (HttpURLConnection) url1
                            .openConnection();
                    // 配置
                    // 提交的方式
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestMethod("POST");
                    // 需要输出
                    conn.setDoOutput(true);
                    // 需要输入
                    conn.setDoInput(true);
                    // 不允许缓存
                    conn.setUseCaches(false);
                    // Both timeouts are 5000 ms. A connect or read that exceeds them throws an
                    // IOException, which is reported through the what 1 path.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);

                    // The body must be written before getResponseCode, because reading the
                    // response code sends the request and ends output.
                    PrintWriter writer = new PrintWriter(conn.getOutputStream());
                    writer.write(jsonString);
                    writer.flush();
                    writer.close();

                    // 获得结果
                    if (conn.getResponseCode() == 200) {
                        // 获得返回的结果Map json
                        InputStream is = conn.getInputStream();
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(is, "UTF-8"));
                        String line = null;
                        StringBuilder result = new StringBuilder();
                        // readLine strips line terminators and the loop adds none back, so a
                        // multi-line body arrives joined into one line.
                        while ((line = br.readLine()) != null) {
                            result.append(line);
                        }

                        // 抛回结果
                        br.close();
                        is.close();
                        ResultHandler resultHandler = new ResultHandler(context, callback);
                        Message message = Message.obtain();
                        message.obj = result.toString();
                        // what 0 marks success with a String in obj; what 1 marks failure with an
                        // exception in obj.
                        message.what = 0;
                        resultHandler.handler.sendMessage(message);
                    }else{
                        ResultHandler resultHandler = new ResultHandler(context, callback);
                        NetworkErrorException error = new NetworkErrorException(
                                "response err code:"+conn.getResponseCode());
                        Message message = Message.obtain();
                        message.obj = error;
                        message.what = 1;
                        resultHandler.handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    if(callback!=null){
                        ResultHandler resultHandler = new ResultHandler(context, callback);
                        Message message = Message.obtain();
                        message.obj = e;
                        message.what = 1;
                        resultHandler.handler.sendMessage(message);
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

}
