/*
 * Relays Alibaba OSS upload progress to an IUploadListener. Kind 0 goes through
 * AliOSS.onUploadProgress and any other kind through AliOSSTmp.onUploadProgress, each receiving
 * the request plus the current and total byte counts.
 */
package upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.upload.AliOSS;
import com.priratra.globallibs.upload.AliOSSTmp;

public final /* synthetic */ class UploadProgressCallback implements OSSProgressCallback {
    public final /* synthetic */ int kind;
    public final /* synthetic */ IUploadListener listener;

    public /* synthetic */ UploadProgressCallback(IUploadListener iUploadListener, int i) {
        this.kind = i;
        this.listener = iUploadListener;
    }

    /**
     * The request is cast to PutObjectRequest, so this callback fits put-object uploads only;
     * other request types throw ClassCastException.
     */
    @Override
    public final void onProgress(Object obj, long j, long j2) {
        switch (this.kind) {
            case 0:
                AliOSS.onUploadProgress(this.listener, (PutObjectRequest) obj, j, j2);
                return;
            default:
                AliOSSTmp.onUploadProgress(this.listener, (PutObjectRequest) obj, j, j2);
                return;
        }
    }
}
