/*
 * Answers WebView file-chooser requests with a system chooser that offers the gallery plus every
 * installed camera app, after asking for camera permission (and storage permission before Android
 * 10). onShowFileChooser stores the page's callback and starts this flow. The hosting activity
 * must forward its onActivityResult to handleActivityResult, which turns the returned intent, or
 * the prepared camera file URI, into Uri values. A callback is cleared once it receives a value,
 * so a later result with nothing pending is ignored. Request code 1 links the chooser launch to
 * its result.
 */
package app.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.file.FileProviderHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import resource.ResourceUtils;

import com.ixvitia.business.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooserChromeClient extends WebChromeClient {
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> filePathCallback;
    private Activity activity;
    /**
     * Content URI of the file the camera apps are told to write; it is set before the chooser
     * opens and returned when an OK result carries no data, since a camera given EXTRA_OUTPUT may
     * return no intent.
     */
    private Uri cameraUri;

    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;
    }

    private void startIntent(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1, which launchImageChooser uses, is handled; a result with any other
        // code leaves the callback pending.
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }

        // Stays null on a cancelled or failed result, so the page receives null.
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{cameraUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // A multi-select result gives one Uri per clip item, in clip order.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Both branches hand over a value and clear the field, so this request is answered once
        // and the callback is never reused.
        if (null != results) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @SuppressLint("NewApi")
    private void launchImageChooser() {
        // Storage write gives access to Pictures only before Android 10 (from 13 on it is always
        // denied), so from 10 on only the camera is asked.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        } : new String[]{Manifest.permission.CAMERA};
        // The chooser opens only after the permissions are granted; on denial the page is answered
        // with null.
        PermissionManager.getInstance().request(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Photos go into a folder named after the app under the public Pictures directory;
                // mkdirs also creates missing parents, and its result is not checked.
                String destinationDirectory = ResourceUtils.getString(R.string.app_name);
                File destinationFolder = new File(android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_PICTURES), destinationDirectory);

                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }

                // The current time in milliseconds gives each capture its own file name.
                File imageFile = new File(destinationFolder + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                // The URI comes from FileProviderHelper and is kept in cameraUri so the result
                // path can return it.
                cameraUri = FileProviderHelper.getUriForFile(activity, imageFile);

                final List<Intent> cameraIntents = new ArrayList<>();
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                final PackageManager packageManager = activity.getPackageManager();
                // Builds one explicit intent per camera activity, each carrying the same output
                // URI, so every camera appears as its own entry in the chooser.
                final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    cameraIntents.add(intent);
                }

                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");

                // The gallery is the chooser's main intent, and the camera intents are added as
                // extra initial entries.
                Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                startIntent(chooserIntent, 1);
            }

            @Override
            public void onDenied() {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        });
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (singleFileCallback == null && filePathCallback == null) {
            return;
        }

        // Null when the result was cancelled or came with no intent; otherwise the intent's data
        // URI.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // The multi-Uri callback from onShowFileChooser is handled first. The single-Uri callback
        // gets cameraUri when an OK result carries no data URI, and null when the result was
        // cancelled.
        if (filePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, data);
        } else if (singleFileCallback != null) {
            if (result == null) {
                singleFileCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraUri : null);
                singleFileCallback = null;
                return;
            }
            singleFileCallback.onReceiveValue(result);
            singleFileCallback = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        launchImageChooser();
        // Returning true tells the WebView that this client will answer filePathCallback, either
        // after the activity result or when permission is denied.
        return true;
    }
}
