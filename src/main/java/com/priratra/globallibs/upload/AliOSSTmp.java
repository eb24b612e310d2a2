/*
 * Uploads files or in-memory strings into a per-user temporary folder, temp_files/appID/UID/, of
 * an OSS bucket and reports the public URL. On its first init, each instance picks one of three
 * shared static configs: CN for non-Google builds, otherwise US or GLOBAL from the logged-in
 * user's region. It then builds one OSSClient that it keeps for later uploads. upload and
 * uploadContent both call init, build a PutObjectRequest and pass it to the four-argument
 * uploadFile. That method starts an async put and, on success, builds the URL from the chosen
 * config.
 */
package com.priratra.globallibs.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.OSSCfgEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.service.AppClient;

import upload.UploadProgressCallback;

public class AliOSSTmp {

    /**
     * The three configs are filled in the static block and shared by reference, so a change to a
     * field affects every instance using it.
     */
    public static final OSSCfgEntity CN = new OSSCfgEntity();
    public static final OSSCfgEntity US = new OSSCfgEntity();
    public static final OSSCfgEntity GLOBAL = new OSSCfgEntity();
    /**
     * Built once per instance by initClient, using the endpoint of the config chosen at that time.
     */
    private OSS ossClient;
    /**
     * Chosen once by init and then kept, so a later change in the user's region does not affect an
     * existing instance.
     */
    private OSSCfgEntity osscfg;

    // 上传
    public void upload(FileInfo f, IUploadListener listener) {
        init();

        uploadFile(f, listener);
    }

    //上传内容字符串到oss的临时目录
    public void uploadContent(String content, String filename, IUploadListener listener) {
        init();

        // Read on each call, so the folder follows the current UID.
        String ossdir = "temp_files/" + AppInfo.appID + "/" + AppInfo.getUID() + "/";

        String ossFileName = osscfg.keyPrefix + "/" + ossdir + filename;
        // getBytes() without a charset encodes the string with the platform default charset.
        PutObjectRequest uploadfile = new PutObjectRequest(osscfg.bucket, ossFileName, content.getBytes());
        uploadFile(ossdir, filename, uploadfile, listener);
    }

    static {
        //中国大陆网盘配置
        CN.bucket = "priratra";
        CN.endpoint = "oss-accelerate.aliyuncs.com";
        CN.domain = "http://cn-bucket.oss-shenzhen.example/";
        CN.keyPrefix = "priratra";
        CN.maxSize = 100014000;

        //美国网盘配置
        US.bucket = "priratra-us";
        US.endpoint = "oss-accelerate.aliyuncs.com";
        US.domain = "http://us-bucket.oss-us-east.example/";
        US.keyPrefix = "priratra";
        US.maxSize = 100014000;

        //全球网盘配置
        GLOBAL.bucket = "priratra-global";
        GLOBAL.endpoint = "oss-accelerate.aliyuncs.com";
        GLOBAL.domain = "http://global-bucket.oss-ap-southeast.example/";
        GLOBAL.keyPrefix = "priratra";
        GLOBAL.maxSize = 100014000;
    }

    private void initClient(){
        // Builds the client only once per instance; osscfg must already be set because its
        // endpoint is read below.
        if(ossClient != null){
            return;
        }

        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                AppUtil.d("signContent:" + content);
                return MainMgr.getInstance().signOSSUploadContent(content).signature;
            }
        };

        ossClient = new OSSClient(AppInfo.appContext, osscfg.endpoint, credentialProvider);
    }

    /**
     * Returns early once a config exists, so the region check runs only on the first upload of an
     * instance.
     */
    public void init() {
        if (osscfg != null) {
            return;
        }

        // Non-Google builds always use CN and skip the user lookup.
        if (!AppUtil.isGoogle()) {
            osscfg = CN;

            initClient();
            return;
        }

        UserInfoEntity uinfo = MainMgr.getInstance().getUserinfo();

        // With no user info, GLOBAL is used. Region 99 selects US and any other region GLOBAL,
        // e.g. 99 gives US and 1 gives GLOBAL.
        if(uinfo == null){
            osscfg = GLOBAL;
        }else if(uinfo.region == 99){
            osscfg = US;
        }else {
            osscfg = GLOBAL;
        }

        initClient();
    }

    private void uploadFile(FileInfo f, IUploadListener listener) {
        String ossdir = "temp_files/" + AppInfo.appID + "/" + AppInfo.getUID() + "/";
        // The name comes from getOssTmpFileName, with no timestamp added here.
        String filename = f.getOssTmpFileName();

        String ossFileName = osscfg.keyPrefix + "/" + ossdir + filename;
        PutObjectRequest uploadfile = new PutObjectRequest(osscfg.bucket, ossFileName, f.fileUri);

        uploadFile(ossdir, filename, uploadfile, listener);
    }

    private void uploadFile(String ossdir, String tmpfilename, PutObjectRequest uploadfile, IUploadListener listener) {
        EditorRecorder.upload_init();

        // Tag 1 goes to the same progress callback class that AliOSS uses with tag 0.
        uploadfile.setProgressCallback(new UploadProgressCallback(listener, 1));
        ossClient.asyncPutObject(uploadfile, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                EditorRecorder.upload_complete();
                AppUtil.d("UploadSuccess : " + result.getETag() + "," + result.getRequestId());
                // Same layout as AliOSS.getOSSAddr, with only the name encoded; e.g. dir
                // "temp_files/7/42/" and name "a.txt" give domain + keyPrefix +
                // "/temp_files/7/42/a.txt".
                String ossaddr = osscfg.domain + osscfg.keyPrefix + "/" + ossdir + AppClient.encodeURIComponent(tmpfilename);
                AppUtil.d(ossaddr);
                listener.onSuccess(ossaddr);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Local failures are checked first; if both exceptions are null, the listener gets
                // no callback.
                if (clientExcepion != null) {
                    AppEventRecorder.appErr("文件上传", "UploadFile_client");

                    // 本地异常如网络异常等
                    listener.onFailure(clientExcepion.getLocalizedMessage());
                } else if (serviceException != null) {
                    // Server-side failure details are logged under the AliOSSTmp tag before the
                    // localized message goes to the listener.
                    AppEventRecorder.appErr("文件上传", "UploadFile_server");

                    // 服务异常
                    AppUtil.e("AliOSSTmp", serviceException.getErrorCode());
                    AppUtil.e("AliOSSTmp", serviceException.getRequestId());
                    AppUtil.e("AliOSSTmp", serviceException.getHostId());
                    AppUtil.e("AliOSSTmp", serviceException.getRawMessage());
                    listener.onFailure(serviceException.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Static so the progress callback can forward without holding an AliOSSTmp instance.
     */
    public static void onUploadProgress(IUploadListener listener, PutObjectRequest request, long currentSize, long totalSize) {
        notifyProgress(listener, request, currentSize, totalSize);
    }

    private static void notifyProgress(IUploadListener listener, PutObjectRequest request, long currentSize, long totalSize) {

        // A fraction from 0 to 1, e.g. 300 of 1200 bytes gives 0.25; a total of 0 gives NaN or
        // Infinity.
        float progress = currentSize / (float) totalSize;
        listener.onProgress(progress);
    }
}
