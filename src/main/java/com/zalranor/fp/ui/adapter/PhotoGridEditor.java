/*
 * Static helpers that change a caller-owned list of picture keys in place and then call
 * notifyDataSetChanged on the adapter that shows it. addPicture runs from the gallery picker to a
 * Qiniu upload and then appends the returned key. confirmRemove asks first and then removes the
 * key at the given index. No state is held here; both the list and the adapter belong to the
 * caller.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalranor.fp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 编辑图片列表（GridviewPhtotoRecyclerAdapter 显示的图片 key）：从图库选一张上传七牛后加入，或确认后删除。
 */
public class PhotoGridEditor {

    /** Picks one picture, uploads it with the token and adds its key to the list. */
    public static void addPicture(int requestCode, final String token, final List<String> keys,
                                  final RecyclerView.Adapter adapter) {
        // Opens the single-picture picker; the result comes back in one of the two callbacks
        // below.
        GalleryFinal.openGallerySingle(requestCode, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first result is used, since the picker was opened for a single picture.
                String data = resultList.get(0).getPhotoPath();
                // The key argument is null, so the stored name is read from the response's "key"
                // field instead of being chosen here.
                new UploadManager().put(data, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A failed upload shows a toast and leaves the list unchanged.
                        if (res == null || !info.isOK()) {
                            ToastUtils.showShort("图片上传失败");
                            return;
                        }
                        try {
                            // If the response has no "key", the JSONException is only logged and
                            // nothing is added.
                            keys.add(res.getString("key"));
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // Shows the picker's own error text.
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /** Asks, then removes the picture at position from the list. */
    public static void confirmRemove(Context context, final List<String> keys, final int position,
                                     final RecyclerView.Adapter adapter) {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setTitle("删除图片");
        builer.setMessage("您确定要删除图片吗 ? ");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The position was captured when the dialog was built, and remove(int) removes by
                // index rather than by value.
                keys.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }
}
