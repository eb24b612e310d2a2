/*
 * Keeps the editor's local records and helpers: a capped history of opened editor URLs and the
 * current session in AppStorage, handling of the restore prefix in URLs, and image picking with
 * Uri collection and resizing. addOpened reads the stored history through getOpenedListJson,
 * appends to it and writes it back; storeSession writes the current file's details under separate
 * keys.
 */
package com.priratra.globallibs.doceditor;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DocEditorUtils {
	// 添加一条打开记录
	public static void addOpened(String url, int doctype) {
		JSONObject node = new JSONObject();
		try {
			node.put("editorurl", url);
			node.put("doctype", doctype);
			// ctime is in seconds since the epoch.
			node.put("ctime", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			AppUtil.e(e);
			return;
		}

		JSONArray arr = getOpenedListJson();
		// The oldest entry, at index 0, is dropped before appending, so a list of 100 stays at
		// 100.
		if (arr.length() >= 100) {
			arr.remove(0);
		}

		arr.put(node);
		String json = arr.toString();
		AppUtil.d(json);
		AppStorage.putString("DocEditorView_LATEST_SESSIONS", json);
	}

	/**
	 * Starts chooser through the activity's result registry, as an editor page's file chooser does.
	 * The picked Uris, or null when nothing is picked, go to callback once; a chooser started again
	 * before its result takes the place of the earlier one.
	 */
	public static void pickForResult(ComponentActivity activity, Intent chooser, ValueCallback<Uri[]> callback) {
		// A one-element list lets the result lambda reach the launcher, which is only assigned
		// after register returns, since a lambda can capture only effectively final locals.
		List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>(1);
		launcher.add(activity.getActivityResultRegistry().register("doceditor_pick_image",
				new ActivityResultContracts.StartActivityForResult(), result -> {
					// Unregistering first frees the fixed key for the next pick; parseResult gives
					// null when the result is not OK or carries no data.
					launcher.get(0).unregister();
					callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
				}));
		launcher.get(0).launch(chooser);
	}

	public static List<Uri> collectUrisFromData(Intent data) {
		// Without clip data, the single getData Uri is returned in an immutable one-item list,
		// which holds null if there is none.
		if (data.getClipData() == null)
            return Collections.singletonList(data.getData());


        ClipData clip = data.getClipData();
        ArrayList<Uri> all = new ArrayList<>(clip.getItemCount());
        for (int i = 0; i < clip.getItemCount(); i++) {
            // A multi-select result lists every item's Uri in clip order.
            all.add(clip.getItemAt(i).getUri());
        }
        return all;
	}

	// 获取打开列表
	private static JSONArray getOpenedListJson() {
		String listString = AppStorage.getString("DocEditorView_LATEST_SESSIONS");
		// Empty storage and JSON that does not parse both yield an empty array, so the next
		// addOpened overwrites a broken history.
		if (StringUtil.isEmpty(listString)) {
			return new JSONArray();
		}
		
		JSONArray result = new JSONArray();
		try {
			result = new JSONArray(listString);
		} catch (JSONException e) {
			AppUtil.e(e);
		}
		return result;
	}

	public static Uri[] getProcessList(List<Uri> uris, ImageOption option, Context context) {
		ArrayList<Uri> fileUris = new ArrayList<>();
		for(int i = 0; i < uris.size(); i++) {
			Uri uri = uris.get(i);
			// Non-image Uris are dropped; each image is replaced by its resized Uri in input
			// order, and an empty input gives an empty array.
			if(ImageUtil.isImageType(uri, context)) {
				Uri resizeUri = ImageUtil.resizeImage(uri, FileUtil.getFileInfo(uri), option);
				fileUris.add(resizeUri);
			}
		}

        return fileUris.toArray(new Uri[0]);
	}

	// 用URL，进行了特殊标记，这个时候就需要进行处理下
	public static boolean isRestoreURL(String url) {
		return url.startsWith("last_open:");
	}

	public static String parseRestoreURL(String url) {
		if (isRestoreURL(url)) {
			return url.substring(10);
		}
		return url;
	}

	// 存储session
	public static void storeSession(String url, String filename, String savePath, int filesize) {
		AppUtil.d("storeSession");
	    AppUtil.run(() -> {
	        // Only the URL entry gets the SESSION_EXPIRE expiry; the size is stored as text, so
	        // 2048 is stored as "2048".
	        AppStorage.putString("DocEditorView_SESSION", url, AppConfig.SESSION_EXPIRE);
	        AppStorage.putString("DocEditorView_FILENAME_SESSION", filename);
	        AppStorage.putString("DocEditorView_SAVEPATH_SESSION", savePath);
	        AppStorage.putString("DocEditorView_FILESIZE_SESSION", filesize + "");
	    });
	}

}
