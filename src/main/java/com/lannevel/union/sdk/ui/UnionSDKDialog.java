/*
 * Builds the SDK's dialogs and returns them unshown, so the caller decides whether an activity is
 * available to show them in.
 */
package com.lannevel.union.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.info.AdInfo;

/**
 * The SDK's dialogs.
 */
public final class UnionSDKDialog {

    /**
     * Told which button of the download dialog was pressed; each tap dismisses the dialog first
     * and then calls exactly one method.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    private UnionSDKDialog() {
    }

    /**
     * Builds, without showing it, the dialog that asks to confirm the download of an ad's app: its
     * name and icon, and a download and a cancel button that each close it and call the listener.
     */
    public static Dialog showDownloadSureDialog(Context context, OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        final Dialog dialog = new Dialog(context);
        // Must be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the layout params of the root in the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_sure, null);
        ImageView icon = view.findViewById(R.id.iv_dialog_app_icon);
        TextView name = view.findViewById(R.id.tv_dialog_app_name);
        // With no ad info, the name stays as the layout sets it and no icon is loaded.
        if (adInfo != null) {
            name.setText(adInfo.appName);
            Glide.with(context).load(adInfo.iconUrl).into(icon);
        }
        view.findViewById(R.id.btn_dialog_download).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDownload();
        });
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        dialog.setContentView(view);
        return dialog;
    }
}
