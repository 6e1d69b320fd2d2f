/*
 * Static helpers for phone number input and checks, app version lookup and drawing a view off
 * screen. The two EditText helpers attach TextWatchers that rewrite the text in afterTextChanged;
 * the phone one detaches itself while it sets text so its own change does not re-enter it.
 */
package com.zalranor.fp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalranor.fp.base.utils.NetUtil;

import java.io.UnsupportedEncodingException;

/**
 * 常用工具
 */
public class CommonUtils {

    /** 手机号码是否正确 */
    public static boolean isMobileNO(String mobiles) {
        return NumberUtil.isCellPhone(mobiles);
    }

    public static boolean isNetWorkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    /** 以 UTF-8 重新编码；null 得到空字符串 */
    public static String toUtf8(String str) {
        if (str == null) {
            return "";
        }
        try {
            // Encodes to UTF-8 and decodes the same bytes back; every Java platform must support
            // UTF-8, so the catch that returns str unchanged is not expected to run.
            return new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /** 隐藏手机号中间四位：138****5678 */
    public static String hideCellphone(String cellphone) {
        // Null and numbers shorter than 11 characters come back unchanged; longer ones keep
        // everything from the eighth character on, e.g. 13812345678 gives 138****5678.
        if (cellphone == null || cellphone.length() < 11) {
            return cellphone;
        }
        return cellphone.substring(0, 3) + "****" + cellphone.substring(7);
    }

    /** 输入手机号时按 3-4-4 加空格，读取时要去掉空格 */
    public static void setPhoneNumAddSpace(final EditText editText) {
        // 13 characters hold 11 digits plus the two spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the text from its non-space characters with a space before the 4th and
                // 8th one, e.g. 13812345678 becomes 138 1234 5678; spaces the user typed are
                // dropped first.
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // Only rewrites when the result differs, and removes the watcher around setText so
                // that change does not call afterTextChanged again; the cursor is then put at the
                // end.
                if (!formatted.toString().equals(s.toString())) {
                    editText.removeTextChangedListener(this);
                    editText.setText(formatted);
                    editText.setSelection(formatted.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    /** 价格最多两位小数 */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes anything past two digits after the first '.', e.g. 12.345 becomes 12.34;
                // editing the Editable in place runs afterTextChanged again, which then finds
                // nothing to cut.
                int point = s.toString().indexOf('.');
                if (point >= 0 && s.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                }
            }
        });
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives ""; getVersionCode below gives 0 in the same case.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 把没有显示过的 View 画成 Bitmap */
    public static Bitmap convertViewToBitmap(View view) {
        // Measures with UNSPECIFIED specs so the view takes its content size, lays it out at that
        // size and draws it into an ARGB_8888 bitmap; each side is at least 1 px because
        // createBitmap rejects zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
