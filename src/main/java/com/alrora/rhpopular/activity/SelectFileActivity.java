/*
 * Lets the caller pick one PDF and returns its file path and display name as the activity result.
 * onCreate first requests storage read and write permissions, and pickFile opens the system
 * content picker filtered to PDFs only when all of them are granted. onActivityResult turns the
 * chosen content URI into a path and finishes with RESULT_OK and both extras. Denial, a failed
 * path lookup or a cancelled pick finish with RESULT_CANCELED. The activity sets no layout of its
 * own.
 */
package com.alrora.rhpopular.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.util.FileUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class SelectFileActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to pick out the picker's result from any other.
     */
    private static final int REQUEST_CODE_PDF = 1;
    // 收到结果
    public static final String EXTRA_RESULT = "file_result";
    // 收到文件名
    public static final String EXTRA_RESULT_FILE_NAME = "file_result_file_name";

    private Context mContext;

    // 收到的的文件路径
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = SelectFileActivity.this;
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant returns here without opening the picker and without
                        // finishing.
                        if (!all) {
                            return;
                        }
                        pickFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user has blocked further prompts, so the dialog
                        // offers the system settings screen instead.
                        if (never) {
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage("被永久拒絕授權，請手動授予讀寫權限")
                                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // Opens the permission settings for the denied
                                            // permissions. This screen finishes right away without
                                            // setting a result, so the caller gets the default
                                            // RESULT_CANCELED and does not wait for the return
                                            // from settings.
                                            XXPermissions.startPermissionActivity(mContext, permissions);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog)
                                    .show();
                        } else {
                            deniedTips("爲確保應用正常運行，請允許讀寫權限");
                        }
                    }
                });
    }

    private void deniedTips(String msg) {
        Toast.makeText(SelectFileActivity.this, msg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // The result is cancelled with an empty intent, so callers see RESULT_CANCELED and no
        // extras.
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");  // 设置选择器只显示 PDF 文件
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream through the
        // content resolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), REQUEST_CODE_PDF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A path is returned only for this request code, RESULT_OK and a non-null intent. Every
        // other combination falls through to the cancelled result at the end.
        if (requestCode == REQUEST_CODE_PDF && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // 用户选择了 PDF 文件，可以处理文件数据
                // data.getData() 返回选定文件的 URI

                path = FileUtils.getRealPathFromURI(mContext, uri);

                // A URI that FileUtils cannot map to a path ends as cancelled with an error toast,
                // rather than returning an empty path.
                if (StringUtils.isEmpty(path)) {
                    deniedTips("選擇文件失敗");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT, path);
                // The display name is looked up from the URI separately from the path.
                intent.putExtra(EXTRA_RESULT_FILE_NAME, FileUtils.getFileNameByUri(mContext, uri));
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Returning here skips the cancelled result set below.
                return;
            }
        }

        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
