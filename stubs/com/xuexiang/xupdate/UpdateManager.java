// Stands in for XUpdate (com.xuexiang.xupdate.UpdateManager): one check: ask the app's http service, parse with its parser, prompt, download through the service, install.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class UpdateManager {

    private static final String ACTION_INSTALL_STATUS = "com.xuexiang.xupdate.INSTALL_STATUS";

    private final Context mContext;
    private final String mUpdateUrl;
    private final XUpdate mXUpdate = XUpdate.get();

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        /** Where the version answer is asked for, handed as it is to the app's http service. */
        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }

    public void update() {
        if (mXUpdate.mHttpService == null || mXUpdate.mParser == null) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, "XUpdate未初始化"));
            return;
        }
        // Here the network is only looked at in WiFi-only mode; XUpdate also stops with a
        // no-network error when there is no connection at all, while this stub goes on to the
        // request.
        if (mXUpdate.mIsWifiOnly && !isWifi()) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_WIFI));
            return;
        }
        Map<String, Object> params = new TreeMap<>(mXUpdate.mParams);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onCheckResult(result);
            }

            @Override
            public void onError(Throwable throwable) {
                XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, throwable.getMessage()));
            }
        };
        mXUpdate.log("check " + mUpdateUrl + " " + params);
        if (mXUpdate.mIsGet) {
            mXUpdate.mHttpService.asyncGet(mUpdateUrl, params, callback);
        } else {
            mXUpdate.mHttpService.asyncPost(mUpdateUrl, params, callback);
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void onCheckResult(String json) {
        if (TextUtils.isEmpty(json)) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_JSON_EMPTY));
            return;
        }
        try {
            if (mXUpdate.mParser.isAsyncParser()) {
                mXUpdate.mParser.parseJson(json, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        onParsed(updateEntity);
                    }
                });
            } else {
                onParsed(mXUpdate.mParser.parseJson(json));
            }
        } catch (Exception e) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, e.getMessage()));
        }
    }

    private void onParsed(UpdateEntity entity) {
        if (entity == null) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE));
        } else if (!entity.isHasUpdate()) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION));
        } else if (mXUpdate.mIsAutoMode) {
            download(entity);
        } else {
            showPrompt(entity);
        }
    }

    /** Asks the user; a forced update can't be put off or dismissed. */
    private void showPrompt(final UpdateEntity entity) {
        String content = entity.getUpdateContent() == null ? "" : entity.getUpdateContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage("新版本大小：" + formatSize(entity.getSize()) + "\n\n" + content)
                .setCancelable(!entity.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(entity);
                    }
                });
        if (!entity.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!entity.isForce());
        dialog.show();
    }

    /** size in KB. */
    private static String formatSize(long size) {
        if (size >= 1024) {
            return String.format(Locale.CHINA, "%.2fM", size / 1024f);
        }
        return size + "K";
    }

    /**
     * Progress shows in a dialog and the package is fetched every time; XUpdate downloads through
     * its own service with a notification and can reuse a file already downloaded when the
     * package's MD5 is given.
     */
    private void download(final UpdateEntity entity) {
        File dir = new File(mContext.getCacheDir(), "xupdate");
        dir.mkdirs();
        String url = entity.getDownloadUrl();
        String fileName = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        if (!fileName.endsWith(".apk")) {
            fileName = "update_" + entity.getVersionName() + ".apk";
        }
        final ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        progressBar.setPadding(pad, pad, pad, pad);
        final AlertDialog progressDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setCancelable(!entity.isForce())
                .create();
        progressDialog.setCanceledOnTouchOutside(false);
        mXUpdate.mHttpService.download(url, dir.getAbsolutePath(), fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onProgress(float progress, long total) {
                progressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onSuccess(File file) {
                progressDialog.dismiss();
                install(file);
            }

            @Override
            public void onError(Throwable throwable) {
                progressDialog.dismiss();
                XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, throwable.getMessage()));
            }
        });
    }

    /** Hands the package to the system installer, which asks the user to confirm. */
    private void install(File apk) {
        Context app = mContext.getApplicationContext();
        try {
            PackageInstaller installer = app.getPackageManager().getPackageInstaller();
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(sessionId);
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                session.fsync(out);
            }
            registerInstallStatusReceiver(app);
            Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(app.getPackageName());
            // Mutable: the installer adds the status extras to it.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(app, sessionId, status, flags);
            session.commit(pendingIntent.getIntentSender());
            session.close();
        } catch (IOException | RuntimeException e) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.INSTALL_FAILED, e.getMessage()));
        }
    }

    private static void registerInstallStatusReceiver(final Context app) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.hasExtra(PackageInstaller.EXTRA_STATUS)) {
                    return;
                }
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirm);
                    }
                    return;
                }
                app.unregisterReceiver(this);
                if (status != PackageInstaller.STATUS_SUCCESS) {
                    XUpdate.onUpdateError(new UpdateError(UpdateError.INSTALL_FAILED,
                            intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
