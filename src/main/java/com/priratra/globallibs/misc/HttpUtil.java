/*
 * Downloads files and fetches text or JSON over HTTP through one shared OkHttp client, reporting
 * results to an IGetDataListener from OkHttp's callback threads. downloadFile enqueues a GET and
 * passes the response to either a single-stream writer or a four-thread ranged writer.
 * safedownload wraps downloadFile so data lands in a temporary file that is copied to the target
 * only when non-empty. getURLJson parses what getURLTxt returns, and syncDownload is a blocking
 * alternative built on URLConnection.
 */
package com.priratra.globallibs.misc;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.service.ServiceCode;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpUtil {

    /**
     * Shared by every asynchronous call and by the per-chunk range requests, so they all use one
     * client's connection pool and dispatcher.
     */
    private static final OkHttpClient httpClient;

    static {
        httpClient = new OkHttpClient();
    }

    public static void downloadFile(String url, File file, boolean multithread, IGetDataListener<String> listener) {
        AppUtil.d("downloadFile : " + url);
        // isURL only requires a non-empty string starting with "http"; anything else fails at once
        // with a null reason.
        if (!StringUtil.isURL(url)) {
            listener.onFailure(null);
            return;
        }

        Request request = null;
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (IllegalArgumentException e) {
            AppUtil.e(e);
        }

        if (request == null) {
            listener.onFailure(null);
            return;
        }

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures pass the exception message to the listener, while every
                // other failure in this method passes null.
                AppEventRecorder.appErr("下载错误", e.getMessage());
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp callback thread; in multithread mode this thread blocks until
                // all four range downloads finish.
                boolean success = multithread ? saveResponse2FileMultithreaded(response, file) : saveResponse2File(response, file);
                // Closed after the writer returns and before the listener is told, since both
                // writers read from this response or reuse its request.
                safeClose(response);
                if (success) {
                    listener.onSuccess(null);
                }
                else {
                    listener.onFailure(null);
                }
            }
        });
    }

    /**
     * Checks run in order and use indexOf, so the first extension found after position 0 wins:
     * "page.html" matches ".htm" and gives text/html, while ".png" at position 0 falls through to
     * the default.
     */
    public static String getMimeType(String assetPath) {
        if (assetPath.indexOf(".wasm") > 0) {
            return "application/wasm";
        }
        else if (assetPath.indexOf(".js") > 0) {
            return "application/javascript";
        }
        else if (assetPath.indexOf(".png") > 0) {
            return "image/png";
        }
        else if (assetPath.indexOf(".css") > 0) {
            return "text/css";
        }
        else if (assetPath.indexOf(".svg") > 0) {
            return "image/svg+xml";
        }
        else if (assetPath.indexOf(".htm") > 0) {
            return "text/html";
        }

        return "application/octet-stream"; // 默认二进制流
    }

    /**
     * A body that is not valid JSON is logged and still reported through onSuccess with a null
     * object; only transport or read failures reach onFailure.
     */
    public static void getURLJson(String url, IGetDataListener<JSONObject> listener) {
        getURLTxt(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                } catch (JSONException e) {
                    AppUtil.e(e);
                }

                listener.onSuccess(json);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * Any HTTP status, error codes included, delivers its body text through onSuccess.
     */
    public static void getURLTxt(String url, final IGetDataListener<String> listener) {
        AppUtil.d("getURLTxt:" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report a ServiceErr carrying the NETWORK_ERR code, while a
                // body read failure below reports the exception's localized message string.
                listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data;
                try {
                    data = response.body().string();
                    AppUtil.d(data);
                } catch (Exception e) {
                    listener.onFailure(e.getLocalizedMessage());
                    return;
                }

                listener.onSuccess(data);
            }
        });
    }

    public static void safedownload(String url, String filePath, IGetDataListener<String> listener) {
        safedownload(url, filePath, true, listener);
    }

    public static void safedownload(String url, String filePath, boolean multithread, IGetDataListener<String> listener) {
        // Downloading into a temporary file keeps a partial or failed transfer from overwriting
        // filePath.
        File tmpFile = FileUtil.createTmpFile("tmp");
        downloadFile(url, tmpFile, multithread, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty temporary file counts as failure even when the download reported
                // success.
                if (tmpFile.length() <= 0) {
                    listener.onFailure(null);
                    return;
                }

                boolean copied = FileUtil.copyFile(tmpFile, filePath);
                // The temporary file is deleted whether or not the copy succeeded.
                tmpFile.delete();
                AppUtil.d(tmpFile.getAbsolutePath());
                AppUtil.d(filePath);
                if (copied) {
                    listener.onSuccess(null);
                }
                else {
                    listener.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * A null argument is ignored and an IOException from close is logged rather than thrown, so
     * this can be called from finally blocks.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
    }

    /**
     * Blocks the calling thread and returns nothing: errors are recorded and logged, and success
     * shows only as the file at dst. Data is streamed in 8 KB reads into dst plus "_downloading"
     * and moved onto dst only after the whole stream is read.
     */
    public static void syncDownload(String src, String dst) {
        AppUtil.d("HttpUtil.download:" + src);
        int byteread;
        byte[] buffer = new byte[8192];
        InputStream inStream = null;
        FileOutputStream fs = null;

        String dstTmp = dst + "_downloading";
        File tmpd = new File(dstTmp);
        if (tmpd.exists()) {
            tmpd.delete();
        }

        File old = new File(dst);

        try {
            URL url = new URL(src);
            URLConnection conn = url.openConnection();
            inStream = conn.getInputStream();
            fs = new FileOutputStream(dstTmp);
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }

            tmpd.renameTo(old);
            AppUtil.d("move sucessed : " + dst + ", size:" + old.length());
        }
        catch (Exception e) {
            AppEventRecorder.appErr("下载错误", e.getMessage());
            AppUtil.e(e);
        }
        finally {
            safeClose(fs);
            safeClose(inStream);
        }
    }

    /**
     * Fetches the body as four parallel Range requests instead of reading this response's body,
     * writing each piece at its offset. It needs status 200 and a positive Content-Length;
     * contentLength is -1 when the server omits it.
     */
    public static boolean saveResponse2FileMultithreaded(Response response, File file) {
        AppUtil.d("saveResponse2FileMultithreaded");

        if (response.code() != 200) {
            AppEventRecorder.appErr("下载错误", "code!=200");
            return false;
        }

        long fileSize = response.body().contentLength();
        if (fileSize <= 0) {
            AppEventRecorder.appErr("下载错误", "Invalid content length");
            return false;
        }

        ExecutorService pool = Executors.newFixedThreadPool(4);
        CountDownLatch latch = new CountDownLatch(4);

        // Example: fileSize 1003 gives chunkSize 250 and ranges 0-249, 250-499, 500-749 and
        // 750-1003, so the last range takes the remainder of the integer division.
        long chunkSize = fileSize / 4;
        // A one-element array lets the worker lambdas clear a shared flag; any failed chunk sets
        // it to false.
        boolean[] success = {true};

        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Preallocating the full length lets each worker seek to its own offset independently.
            raf.setLength(fileSize);
        }
        catch (IOException e) {
            AppEventRecorder.appErr("下载错误", e.getMessage());
            AppUtil.e(e);
            return false;
        }

        for (int i = 0; i < 4; i++) {
            final int threadIndex = i;
            final long start = i * chunkSize;
            final long end = (i == 3) ? fileSize : start + chunkSize - 1;

            pool.execute(() -> downloadChunk(response, start, end, threadIndex, success, file, latch));
        }

        try {
            // Waits for four countDown calls; downloadChunk counts down in finally, so failed
            // chunks also release the wait.
            latch.await();
        }
        catch (InterruptedException e) {
            AppUtil.e(e);
            pool.shutdownNow();
            return false;
        }
        pool.shutdown();
        return success[0];
    }

    /**
     * Copies the original request with an added Range header and executes it synchronously. The
     * whole range is buffered in memory by bytes() and then written at offset start through its
     * own RandomAccessFile. Only a 206 reply counts; a 200 or any other status marks the download
     * failed.
     */
    private static void downloadChunk(Response originalResponse, long start, long end, int t,
                                      boolean[] success, File file, CountDownLatch latch) {
        try {
            Request rangeRequest = originalResponse.request().newBuilder()
                    .header("Range", "bytes=" + start + "-" + end)
                    .build();
            AppUtil.d("Range" + "bytes=" + start + "-" + end);
            try (Response rangeResponse = httpClient.newCall(rangeRequest).execute()) {
                if (rangeResponse.code() == 206) {
                    try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                        raf.seek(start);
                        raf.write(rangeResponse.body().bytes());
                    }
                }
                else {
                    AppEventRecorder.appErr("下载错误", "Thread " + t + " received code " + rangeResponse.code());
                    success[0] = false;
                }
            }
        }
        catch (Exception e) {
            AppEventRecorder.appErr("下载错误", "Thread " + t + " error: " + e.getMessage());
            AppUtil.e(e);
            success[0] = false;
        }
        finally {
            latch.countDown();
        }
    }

    /**
     * Streams the body straight into file through an Okio sink with no length check, so a 200
     * response with an empty body still returns true.
     */
    public static boolean saveResponse2File(Response response, File file) {
        AppUtil.d("saveResponse2File");
        if (response.code() != 200) {
            AppEventRecorder.appErr("下载错误", "code!=200");
            return false;
        }

        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(response.body().source());
        } catch (Exception e) {
            AppEventRecorder.appErr("下载错误", e.getMessage());
            AppUtil.e(e);
            return false;
        } finally {
            // Closing the sink flushes its buffer to the file; a close failure is only logged and
            // does not change the true result.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }

        return true;
    }
}
