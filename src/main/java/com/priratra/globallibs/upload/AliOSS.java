/*
 * Uploads a file given by a Uri to an OSS bucket under keyPrefix/ossdir/name and reports progress,
 * failure and the resulting public URL to an IUploadListener. The configuration is a static
 * OSSCfgEntity shared by all instances. setOSSCfg may supply it; otherwise checkOSS fills in one
 * of two built-in sets, chosen by AppUtil.isGoogle. The public uploadFile adds a timestamp to the
 * name, builds the PutObjectRequest and passes it to the private uploadFile. That method creates a
 * client whose request signatures come from MainMgr and starts an async put. On success it builds
 * the URL with getOSSAddr, and progress arrives through onUploadProgress.
 */
package com.priratra.globallibs.upload;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.OSSCfgEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.service.AppClient;

import upload.UploadProgressCallback;

public class AliOSS {

    final String TAG = "AliOSS";
    /**
     * Handle of the latest async put; each upload overwrites it.
     */
    private OSSAsyncTask currentTask;
    /**
     * Static, so one configuration is shared by every instance and replaced by setOSSCfg.
     */
    private static OSSCfgEntity osscfg;

    static public void setOSSCfg(OSSCfgEntity o){
        osscfg = o;
    }

    public void checkOSS() {

        // Debug logging is switched on before the early return, so it happens on every call in
        // debug builds, even when a config already exists.
        if (AppUtil.isDebug()) {
            OSSLog.enableLog();
        }

        // A config already set by setOSSCfg or an earlier call wins; the defaults are filled in
        // only when none exists.
        if (osscfg != null) {
            return;
        }

        osscfg = new OSSCfgEntity();
        if (AppUtil.isGoogle()) {
            osscfg.bucket = "priratra-global";
            osscfg.endpoint = "http://oss-accelerate.aliyuncs.com";
            osscfg.domain = "http://global-bucket.oss-accelerate.example/";
            osscfg.assetDomain = "http://assets.global.example/";
            osscfg.keyPrefix = "priratra";
        } else {
            osscfg.bucket = "priratra";
            osscfg.endpoint = "https://oss-cn-shenzhen.aliyuncs.com";
            osscfg.domain = "https://cn-bucket.oss-shenzhen.example/";
            osscfg.assetDomain = "http://assets.cn.example/";
            osscfg.keyPrefix = "priratra";
        }
    }

    /**
     * osscfg must be set first. Only the file name is URI-encoded, so ossdir must end with "/" and
     * be URL-safe; e.g. dir "img/" and name "f.png" give domain + keyPrefix + "/img/f.png".
     */
    public String getOSSAddr(String ossdir, String finalFilename) {
        String ossaddr = osscfg.keyPrefix + "/" + ossdir + AppClient.encodeURIComponent(finalFilename);

        AppUtil.d(ossaddr);
        return osscfg.domain + ossaddr;
    }

    public void uploadFile(Uri uri, String ossdir, FileInfo f, IUploadListener listener) {
        checkOSS();

        // Passes "-" plus a timestamp to getFullName so repeated uploads of one file get different
        // names. The same name is used for both the object key and the success URL.
        String filename =  f.getFullName("-" + HelperFunc.getTimestamp());
        // The key holds the raw file name, while getOSSAddr encodes it for the URL.
        String ossFileName = osscfg.keyPrefix + "/" + ossdir + filename;

        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, ossFileName, uri);

        // Passes every callback unchanged to the caller's listener.
        IUploadListener lister2 = new IUploadListener() {
            @Override
            public void onFailure(Object o) {
                listener.onFailure(o);
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess(String url) {
                listener.onSuccess(url);
            }
        };
        uploadFile(request, ossdir, filename, f, lister2);
    }

    private void uploadFile(PutObjectRequest uploadfile, String ossdir, String filename, FileInfo f, IUploadListener listener) {
        EditorRecorder.upload_init();

        // The SDK hands each string to be signed to this provider; the signature comes from
        // MainMgr.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                AppUtil.d("signContent:" + content);
                return MainMgr.getInstance().signOSSUploadContent(content).signature;
            }
        };

        AppUtil.d("AliOSS uploadFile:" + filename);
        // A new client is built for every upload, using the endpoint of the config current at that
        // moment.
        OSS oss = new OSSClient(AppInfo.appContext, osscfg.endpoint, credentialProvider);
        // The progress callback gets the listener and tag 0; AliOSSTmp uses tag 1 with the same
        // class.
        uploadfile.setProgressCallback(new UploadProgressCallback(listener, 0));

        // Returns at once; the result comes later through one of these two callbacks.
        currentTask = oss.asyncPutObject(uploadfile, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                EditorRecorder.upload_complete();
                AppUtil.d("UploadSuccess");
                AppUtil.d(result.getETag());
                AppUtil.d(result.getRequestId());

                String ossaddr = getOSSAddr(ossdir, filename);
                listener.onSuccess(ossaddr);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Local failures such as network errors are checked first. If both exceptions are
                // null, the listener gets no callback.
                if (clientExcepion != null) {
                    AppEventRecorder.appErr("文件上传", "UploadFile_client");

                    // 本地异常如网络异常等
                    listener.onFailure(clientExcepion.getLocalizedMessage());
                } else if (serviceException != null) {
                    // For a server-side failure, the error code, request id, host id and raw
                    // message are logged before the localized message goes to the listener.
                    AppEventRecorder.appErr("文件上传", "UploadFile_server");

                    // 服务异常
                    AppUtil.e(TAG, serviceException.getErrorCode());
                    AppUtil.e(TAG, serviceException.getRequestId());
                    AppUtil.e(TAG, serviceException.getHostId());
                    AppUtil.e(TAG, serviceException.getRawMessage());
                    listener.onFailure(serviceException.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Static so the progress callback can forward without holding an AliOSS instance.
     */
    public static void onUploadProgress(IUploadListener listener, PutObjectRequest request, long currentSize, long totalSize) {
        notifyProgress(listener, request, currentSize, totalSize);
    }

    private static void notifyProgress(IUploadListener listener, PutObjectRequest request, long currentSize, long totalSize) {
        // Gives a fraction from 0 to 1, not a percent; 512 of 2048 bytes gives 0.25. The float
        // cast avoids integer division, and a total of 0 gives NaN or Infinity.
        float progress = currentSize / (float) totalSize;
        listener.onProgress(progress);

    }
}
