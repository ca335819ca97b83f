/*
 * Drives the merchant authentication prompts. A status request decides whether to show an entry
 * tip, a pending-authorization tip or a failure dialog. After a submit, a countdown dialog polls
 * the same status endpoint until it reports success or failure. One instance holds the current
 * activity, both dialogs, the main-thread handler, the timer and the in-flight request, so callers
 * keep reusing the same helper. A version counter and the requesting flag let only the latest
 * status response take effect, and the force-authentication flag decides whether either dialog can
 * be cancelled or closed.
 */
package com.welvonia.merchant.ui.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonia.merchant.R;
import com.welvonia.merchant.WebViewActivity;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

public class MerchantAuthenticationTipHelper {

    /**
     * Fallbacks for a submit result that lacks a positive timeoutSeconds or pollIntervalSeconds.
     * With these values a 60 S countdown runs while a status request fires every 20 s, so about
     * three polls fit before it expires.
     */
    private static final int DEFAULT_PROCESS_TIMEOUT_SECONDS = 60;
    private static final int DEFAULT_PROCESS_POLL_INTERVAL_SECONDS = 20;

    private Activity activity;
    private Dialog authenticationTipDialog;
    private boolean authenticationTipShown;
    private MerchantDetailEntity statusTarget;
    private Runnable statusUpdated;
    private Disposable authenticationStatusRequest;
    private Disposable authenticationPolicyRequest;
    /**
     * True from sending a status request until its callback for the current version runs, or until
     * polling is stopped. While true, no second request is sent.
     */
    private boolean authenticationStatusRequesting;
    /**
     * Incremented for each request and on every stop. Each callback compares its captured copy
     * with this value and does nothing if they differ, so superseded responses change no state.
     */
    private int authenticationStatusRequestVersion;
    private Dialog authenticationProcessDialog;
    private final Handler authenticationProcessHandler = new Handler(Looper.getMainLooper());
    private CountDownTimer authenticationProcessCountdown;
    /**
     * Whatever is currently posted on the handler, either a poll request or a delayed success or
     * failure result. It is kept so it can be removed before anything else is posted.
     */
    private Runnable authenticationStatusRunnable;
    private TextView authenticationCountdownView;
    /**
     * Set when the countdown reaches zero. A later WAITING result restarts the countdown only
     * while this is set.
     */
    private boolean authenticationCountdownExpired;
    private int authenticationProcessTimeoutSeconds;
    private int authenticationPollIntervalSeconds;
    /**
     * Starts as true, so until a policy arrives the dialogs cannot be cancelled and the close
     * button is hidden.
     */
    private boolean forceAuthentication = true;
    private final Gson gson = new Gson();

    public boolean show(Activity activity, MerchantDetailEntity statusTarget, boolean showOnce) {
        return show(activity, statusTarget, showOnce, null);
    }

    /**
     * Returns false only when nothing will happen: an unusable activity, a null target, or a tip
     * already shown with showOnce. Returns true when a request is sent or a dialog or request is
     * already active. The response is written into statusTarget, statusUpdated runs, and
     * showStatus then picks the dialog.
     */
    public boolean show(Activity activity, MerchantDetailEntity statusTarget, boolean showOnce, Runnable statusUpdated) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || statusTarget == null) {
            return false;
        }
        // Applied before the showOnce check, so even a refused call updates the cancel policy of
        // any open dialog.
        setForceAuthentication(statusTarget.isForceAuthentication());
        if (showOnce && authenticationTipShown) {
            return false;
        }
        if (authenticationStatusRequesting) {
            return true;
        }
        if (authenticationTipDialog != null && authenticationTipDialog.isShowing()) {
            return true;
        }
        if (authenticationProcessDialog != null && authenticationProcessDialog.isShowing()) {
            return true;
        }
        this.activity = activity;
        this.statusTarget = statusTarget;
        this.statusUpdated = statusUpdated;
        authenticationStatusRequesting = true;
        // Captured for this request. For example, if this becomes 5 and a stop later moves the
        // counter to 6, this callback returns without clearing the flag or showing anything.
        final int requestVersion = ++authenticationStatusRequestVersion;
        authenticationStatusRequest = EasyHttp.get("/app/v2/merchant/authentication/status")
                .execute(new CustomCallBack<String>(activity, false) {
                    @Override
                    public void onPostSuccess(String t) {
                        if (requestVersion != authenticationStatusRequestVersion
                                || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        authenticationStatusRequesting = false;
                        JsonObject statusJson = parseJsonObject(checkResponseFlag(t));
                        // A response without checkState leaves the target and the dialogs
                        // untouched.
                        if (statusJson == null || TextUtils.isEmpty(getString(statusJson, "checkState"))) {
                            return;
                        }
                        updateAuthenticationStatus(statusJson);
                        showStatus(statusJson, showOnce);
                    }

                    @Override
                    protected void onPostError(String message) {
                        if (requestVersion != authenticationStatusRequestVersion
                                || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        authenticationStatusRequesting = false;
                        super.onPostError(message);
                    }
                });
        return true;
    }

    /**
     * Fetches the merchant center detail only to read the force-authentication flag. A new call
     * disposes the previous request so only the latest one applies, and errors keep the current
     * flag.
     */
    public void loadAuthenticationPolicy(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.activity = activity;
        if (authenticationPolicyRequest != null) {
            authenticationPolicyRequest.dispose();
        }
        authenticationPolicyRequest = EasyHttp.get("app/v1/merchant/center")
                .execute(new CustomCallBack<String>(activity, false) {
                    @Override
                    public void onPostSuccess(String t) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        JsonObject detailJson = parseJsonObject(checkResponseFlag(t));
                        if (detailJson == null) {
                            return;
                        }
                        setForceAuthentication(gson.fromJson(detailJson, MerchantDetailEntity.class).isForceAuthentication());
                    }

                    @Override
                    protected void onPostError(String message) {
                    }
                });
    }

    /**
     * Reapplies the policy to dialogs that already exist, so a value arriving after a dialog
     * opened takes effect at once.
     */
    private void setForceAuthentication(boolean forceAuthentication) {
        this.forceAuthentication = forceAuthentication;
        if (authenticationTipDialog != null) {
            configureAuthenticationDialog(authenticationTipDialog);
        }
        if (authenticationProcessDialog != null) {
            configureAuthenticationDialog(authenticationProcessDialog);
        }
    }

    /**
     * Cancel and the close button both route through dismiss, which also stops polling and closes
     * the other dialog, so closing one dialog ends the whole flow.
     */
    private void configureAuthenticationDialog(Dialog dialog) {
        dialog.setCancelable(!forceAuthentication);
        dialog.setCanceledOnTouchOutside(!forceAuthentication);
        dialog.setOnCancelListener(dialog1 -> dismiss());
        View closeView = dialog.findViewById(R.id.btn_close_merchant_authentication);
        if (closeView != null) {
            closeView.setVisibility(forceAuthentication ? View.GONE : View.VISIBLE);
            closeView.setOnClickListener(v -> dismiss());
        }
    }

    private void updateAuthenticationStatus(JsonObject statusJson) {
        String checkState = getString(statusJson, "checkState");
        if (statusTarget == null || TextUtils.isEmpty(checkState)) {
            return;
        }
        // Only UNAPPROVED carries a reject reason. Every other state passes an empty string to the
        // target.
        String rejectReason = "UNAPPROVED".equalsIgnoreCase(checkState) ? getString(statusJson, "message") : "";
        statusTarget.updateAuthenticationStatus(checkState, getString(statusJson, "checkStateName"), rejectReason);
        if (statusUpdated != null) {
            statusUpdated.run();
        }
    }

    /**
     * The order of checks matters. AUTHENTICATED shows nothing. Empty, "null" or UNAUTHENTICATED
     * show the entry tip, and PENDING_AUTHORIZATION shows the authorization tip. UNAPPROVED, or a
     * processStatus of FAILURE, shows the failure dialog, and any other state shows nothing.
     */
    private void showStatus(JsonObject statusJson, boolean showOnce) {
        String checkState = getString(statusJson, "checkState");
        if ("AUTHENTICATED".equalsIgnoreCase(checkState)) {
            return;
        }
        if (TextUtils.isEmpty(checkState) || "null".equalsIgnoreCase(checkState) || "UNAUTHENTICATED".equalsIgnoreCase(checkState)) {
            show(activity, false, showOnce);
            return;
        }
        if ("PENDING_AUTHORIZATION".equalsIgnoreCase(checkState)) {
            showPendingAuthorization(activity, showOnce);
            return;
        }
        if ("UNAPPROVED".equalsIgnoreCase(checkState) || "FAILURE".equalsIgnoreCase(getString(statusJson, "processStatus"))) {
            // Marked as shown so a later showOnce call returns false, even though the failure
            // dialog is not the tip dialog.
            authenticationTipShown = true;
            String message = getString(statusJson, "message");
            if (TextUtils.isEmpty(message)) {
                // Falls back to checkOpinion. If both are empty, the failure dialog uses its own
                // default text.
                message = getString(statusJson, "checkOpinion");
            }
            showAuthenticationFailureDialog(message);
        }
    }

    public boolean showPendingAuthorization(Activity activity, boolean showOnce) {
        this.activity = activity;
        return show(activity, true, showOnce);
    }

    /**
     * Chooses between the two tip layouts and builds a new Dialog each time, unless the current
     * one is still showing. Tapping the content image dismisses everything, then opens either the
     * authorization screen or a web page at Url.getMerchantAuthDetailH5().
     */
    private boolean show(Activity activity, boolean pendingAuthorization, boolean showOnce) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (showOnce && authenticationTipShown) {
            return false;
        }
        if (authenticationTipDialog != null && authenticationTipDialog.isShowing()) {
            return true;
        }
        // Set before showing, so a repeated showOnce call is refused.
        authenticationTipShown = true;

        authenticationTipDialog = new Dialog(activity);
        authenticationTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(activity).inflate(pendingAuthorization ? R.layout.dialog_merchant_authorization_tip : R.layout.dialog_merchant_auth_tip, null);
        contentView.findViewById(pendingAuthorization ? R.id.iv_authorization_tip_content : R.id.iv_auth_tip_content).setOnClickListener(v -> {
            dismiss();
            if (pendingAuthorization) {
                MerchantAuthorizationActivity.startActivity(activity);
            } else {
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("title", "信息认证")
                        .putExtra("htmlUrl", Url.getMerchantAuthDetailH5()));
            }
        });
        authenticationTipDialog.setContentView(contentView);
        configureAuthenticationDialog(authenticationTipDialog);
        // Window attributes are applied after show(): a transparent background, 0.6 dim, full
        // width and wrapped height.
        authenticationTipDialog.show();
        Window window = authenticationTipDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.6f;
            window.setAttributes(params);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return true;
    }

    /**
     * Each step checks for null or a showing dialog, so repeated calls have no further effect. It
     * disposes the policy request, ends polling (which also invalidates in-flight status
     * callbacks), then closes both dialogs.
     */
    public void dismiss() {
        if (authenticationPolicyRequest != null) {
            authenticationPolicyRequest.dispose();
            authenticationPolicyRequest = null;
        }
        stopAuthenticationStatusPolling();
        dismissAuthenticationProcessDialog();
        if (authenticationTipDialog != null && authenticationTipDialog.isShowing()) {
            authenticationTipDialog.dismiss();
        }
    }

    /**
     * Uses the same rule as showStatus. A null entity does not count as unauthenticated, while an
     * empty or "null" state does.
     */
    public static boolean isAuthenticationUnauthenticated(MerchantDetailEntity entity) {
        if (entity == null) {
            return false;
        }
        String checkState = entity.getCheckState();
        return TextUtils.isEmpty(checkState) || "null".equalsIgnoreCase(checkState) || "UNAUTHENTICATED".equalsIgnoreCase(checkState);
    }

    public static boolean isAuthenticationPendingAuthorization(MerchantDetailEntity entity) {
        return entity != null && "PENDING_AUTHORIZATION".equalsIgnoreCase(entity.getCheckState());
    }

    /**
     * Entry point after a submit. It always opens the countdown dialog and schedules polling
     * first. A SUCCESS or FAILURE already present in the submit result then replaces the first
     * poll and runs one second later. For example,
     * {"processStatus":"WAITING","pollIntervalSeconds":0} gives a 20 s interval, since 0 is not
     * positive, and a 60 s countdown.
     */
    public void handleSubmitProcessResult(Activity activity, JsonObject statusJson) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.activity = activity;
        String processStatus = getString(statusJson, "processStatus");
        int pollIntervalSeconds = positiveOrDefault(getInt(statusJson, "pollIntervalSeconds", DEFAULT_PROCESS_POLL_INTERVAL_SECONDS), DEFAULT_PROCESS_POLL_INTERVAL_SECONDS);
        int timeoutSeconds = positiveOrDefault(getInt(statusJson, "timeoutSeconds", DEFAULT_PROCESS_TIMEOUT_SECONDS), DEFAULT_PROCESS_TIMEOUT_SECONDS);
        startAuthenticationStatusPolling(pollIntervalSeconds, timeoutSeconds);
        if ("SUCCESS".equalsIgnoreCase(processStatus)) {
            scheduleImmediateProcessResult(() -> handleAuthenticationProcessSuccess(statusJson));
        } else if ("FAILURE".equalsIgnoreCase(processStatus)) {
            scheduleImmediateProcessResult(() -> showAuthenticationFailureDialog(getString(statusJson, "message")));
        }
    }

    /**
     * Removing the queued poll means only this result runs. The countdown dialog shows for one
     * second before it.
     */
    private void scheduleImmediateProcessResult(Runnable runnable) {
        authenticationProcessHandler.removeCallbacks(authenticationStatusRunnable);
        authenticationStatusRunnable = runnable;
        authenticationProcessHandler.postDelayed(authenticationStatusRunnable, 1000);
    }

    /**
     * Stopping first resets the version, timer and runnable, so nothing from an earlier round
     * overlaps. It also zeroes the interval and timeout, which are then set again here.
     */
    private void startAuthenticationStatusPolling(int pollIntervalSeconds, int timeoutSeconds) {
        stopAuthenticationStatusPolling();
        authenticationProcessTimeoutSeconds = timeoutSeconds;
        authenticationPollIntervalSeconds = pollIntervalSeconds;
        View processView = showAuthenticationProcessDialog(R.layout.dialog_merchant_auth_process_countdown);
        authenticationCountdownView = processView.findViewById(R.id.tv_process_countdown);
        startAuthenticationCountdown();
        scheduleAuthenticationStatusRequest(pollIntervalSeconds);
    }

    private void startAuthenticationCountdown() {
        if (authenticationProcessCountdown != null) {
            authenticationProcessCountdown.cancel();
        }
        TextView countdownView = authenticationCountdownView;
        int timeoutSeconds = authenticationProcessTimeoutSeconds;
        if (countdownView == null || timeoutSeconds <= 0) {
            return;
        }
        // The full timeout text is set before the first tick arrives.
        authenticationCountdownExpired = false;
        countdownView.setText(timeoutSeconds + "S");
        authenticationProcessCountdown = new CountDownTimer(timeoutSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds up to whole seconds and never shows less than
                // 1 before onFinish. For example, 59001 ms gives (59001+999)/1000 = 60, and 120 ms
                // gives 1.
                long seconds = Math.max(1, (millisUntilFinished + 999) / 1000);
                countdownView.setText(seconds + "S");
            }

            @Override
            public void onFinish() {
                // On expiry the queued poll is cancelled and one request is sent at once, unless
                // one is already in flight. The round then continues from that response.
                authenticationCountdownExpired = true;
                countdownView.setText("0S");
                if (authenticationStatusRunnable != null) {
                    authenticationProcessHandler.removeCallbacks(authenticationStatusRunnable);
                    authenticationStatusRunnable = null;
                }
                if (!authenticationStatusRequesting) {
                    requestAuthenticationStatus();
                }
            }
        }.start();
    }

    /**
     * Replaces any queued runnable, including a pending immediate result, so only one poll is
     * scheduled at a time. For example, an interval of 20 posts the request 20000 ms later.
     */
    private void scheduleAuthenticationStatusRequest(int pollIntervalSeconds) {
        authenticationPollIntervalSeconds = pollIntervalSeconds;
        if (authenticationStatusRunnable != null) {
            authenticationProcessHandler.removeCallbacks(authenticationStatusRunnable);
        }
        authenticationStatusRunnable = this::requestAuthenticationStatus;
        authenticationProcessHandler.postDelayed(authenticationStatusRunnable, pollIntervalSeconds * 1000L);
    }

    /**
     * Skips when a request is already in flight. That request's callback reschedules, so polling
     * continues.
     */
    private void requestAuthenticationStatus() {
        if (authenticationStatusRequesting || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        authenticationStatusRequesting = true;
        final int requestVersion = ++authenticationStatusRequestVersion;
        authenticationStatusRequest = EasyHttp.get("/app/v2/merchant/authentication/status")
                .execute(new CustomCallBack<String>(activity, false) {
                    @Override
                    public void onPostSuccess(String t) {
                        // Stale callbacks return without clearing the flag, because the flag then
                        // belongs to a newer request or was already reset by a stop.
                        if (requestVersion != authenticationStatusRequestVersion) {
                            return;
                        }
                        authenticationStatusRequesting = false;
                        if (MerchantAuthenticationTipHelper.this.activity.isFinishing()
                                || MerchantAuthenticationTipHelper.this.activity.isDestroyed()) {
                            return;
                        }
                        JsonObject statusJson = parseJsonObject(checkResponseFlag(t));
                        // An empty or unparseable body is treated like an error, and the request
                        // is retried after the current interval.
                        if (statusJson == null) {
                            handleAuthenticationStatusError();
                            return;
                        }
                        handleAuthenticationStatusResult(statusJson);
                    }

                    @Override
                    protected void onPostError(String message) {
                        if (requestVersion != authenticationStatusRequestVersion) {
                            return;
                        }
                        authenticationStatusRequesting = false;
                        if (MerchantAuthenticationTipHelper.this.activity.isFinishing()
                                || MerchantAuthenticationTipHelper.this.activity.isDestroyed()) {
                            return;
                        }
                        handleAuthenticationStatusError();
                    }
                });
    }

    /**
     * WAITING keeps polling, using the response's pollIntervalSeconds when it is positive and the
     * current interval otherwise. An unknown or missing processStatus also retries at the current
     * interval.
     */
    private void handleAuthenticationStatusResult(JsonObject statusJson) {
        updateAuthenticationStatus(statusJson);
        String processStatus = getString(statusJson, "processStatus");
        if ("SUCCESS".equalsIgnoreCase(processStatus)) {
            handleAuthenticationProcessSuccess(statusJson);
        } else if ("FAILURE".equalsIgnoreCase(processStatus)) {
            showAuthenticationFailureDialog(getString(statusJson, "message"));
        } else if ("WAITING".equalsIgnoreCase(processStatus)) {
            // Only an expired countdown is restarted, with the same timeout. A WAITING answer
            // while the countdown is still running does not reset it.
            if (authenticationCountdownExpired) {
                startAuthenticationCountdown();
            }
            scheduleAuthenticationStatusRequest(positiveOrDefault(getInt(statusJson, "pollIntervalSeconds", authenticationPollIntervalSeconds), authenticationPollIntervalSeconds));
        } else {
            handleAuthenticationStatusError();
        }
    }

    private void handleAuthenticationStatusError() {
        scheduleAuthenticationStatusRequest(authenticationPollIntervalSeconds);
    }

    /**
     * statusJson is not read here. Success ends polling, closes the countdown dialog and shows the
     * pending-authorization tip regardless of showOnce.
     */
    private void handleAuthenticationProcessSuccess(JsonObject statusJson) {
        stopAuthenticationStatusPolling();
        dismissAuthenticationProcessDialog();
        showPendingAuthorization(activity, false);
    }

    /**
     * Polling stops and the countdown dialog is replaced by the failure layout, whose text
     * scrolls. The modify button opens the authentication screen and finishes the current activity
     * if it is already that screen.
     */
    private void showAuthenticationFailureDialog(String message) {
        stopAuthenticationStatusPolling();
        View failureView = showAuthenticationProcessDialog(R.layout.dialog_merchant_auth_process_failure);
        TextView reasonView = failureView.findViewById(R.id.tv_authentication_failure_reason);
        reasonView.setText(TextUtils.isEmpty(message) ? "认证未通过，请修改资料后重新提交" : message);
        reasonView.setMovementMethod(ScrollingMovementMethod.getInstance());
        failureView.findViewById(R.id.btn_modify_authentication).setOnClickListener(v -> {
            dismissAuthenticationProcessDialog();
            MerchantAuthenticationActivity.startActivity(activity);
            if (activity instanceof MerchantAuthenticationActivity) {
                activity.finish();
            }
        });
    }

    /**
     * Only one process dialog exists at a time, because the previous one is closed first. Its
     * width is 294 dp, converted to pixels through dp().
     */
    private View showAuthenticationProcessDialog(int layoutId) {
        dismissAuthenticationProcessDialog();
        View contentView = activity.getLayoutInflater().inflate(layoutId, null);
        authenticationProcessDialog = new Dialog(activity);
        authenticationProcessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        authenticationProcessDialog.setContentView(contentView, new ViewGroup.LayoutParams(dp(294), ViewGroup.LayoutParams.WRAP_CONTENT));
        configureAuthenticationDialog(authenticationProcessDialog);
        authenticationProcessDialog.show();
        Window window = authenticationProcessDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.6f;
            window.setAttributes(params);
            window.setLayout(dp(294), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return contentView;
    }

    /**
     * Incrementing the version first makes any response still arriving be ignored. Clearing the
     * countdown view makes startAuthenticationCountdown return early until a new round sets it
     * again.
     */
    private void stopAuthenticationStatusPolling() {
        authenticationStatusRequestVersion++;
        if (authenticationStatusRequest != null) {
            authenticationStatusRequest.dispose();
            authenticationStatusRequest = null;
        }
        authenticationStatusRequesting = false;
        if (authenticationStatusRunnable != null) {
            authenticationProcessHandler.removeCallbacks(authenticationStatusRunnable);
            authenticationStatusRunnable = null;
        }
        if (authenticationProcessCountdown != null) {
            authenticationProcessCountdown.cancel();
            authenticationProcessCountdown = null;
        }
        authenticationProcessTimeoutSeconds = 0;
        authenticationPollIntervalSeconds = 0;
        authenticationCountdownView = null;
        authenticationCountdownExpired = false;
    }

    private void dismissAuthenticationProcessDialog() {
        if (authenticationProcessDialog != null && authenticationProcessDialog.isShowing()) {
            authenticationProcessDialog.dismiss();
        }
        // Nulled even when the dialog is not showing, so setForceAuthentication no longer
        // reconfigures a closed dialog.
        authenticationProcessDialog = null;
    }

    /**
     * Returns null for empty text, the literal "null", or anything Gson cannot parse as an object.
     * Callers treat null as no data.
     */
    private JsonObject parseJsonObject(String value) {
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            return null;
        }
        try {
            return gson.fromJson(value, JsonObject.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A missing key or a JSON null gives "", so callers can use equalsIgnoreCase without null
     * checks.
     */
    private String getString(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return "";
        }
        return jsonObject.get(key).getAsString();
    }

    /**
     * A missing, null or non-numeric value gives the default. For example, "abc" gives the
     * default, while "30" gives 30, since Gson reads numeric strings.
     */
    private int getInt(JsonObject jsonObject, String key, int defaultValue) {
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.get(key).isJsonNull()) {
            try {
                return jsonObject.get(key).getAsInt();
            } catch (Exception ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Rounds to the nearest pixel. For example, 294 at density 2.75 is 808.5 + 0.5, which becomes
     * 809.
     */
    private int dp(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Zero and negative values map to the default.
     */
    private int positiveOrDefault(int value, int defaultValue) {
        return value > 0 ? value : defaultValue;
    }
}
