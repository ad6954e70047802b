/*
 * Static helpers run the storage check for ElectronicInvoiceDetailActivity. The activity starts it
 * with requestStoragePermission and forwards its permission results to onPermissionResult, and
 * both paths lead to the same activity callbacks. Both share REQUEST_CODE and PERMISSIONS. A
 * RationaleRequest handed to the rationale either re-enters the system request or reports a
 * denial.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow of ElectronicInvoiceDetailActivity, as the PermissionsDispatcher annotations on
 * it name it: initHelper runs once storage access is held; otherwise showStorageRationale is shown
 * first when the system asks for a rationale, and a refusal goes to onStorageDenied, or to
 * onStorageNeverAskAgain when the system will not ask again.
 */
final class InvoiceDetailPermissionHelper {

    /**
     * onPermissionResult ignores results that carry any other request code.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Both entries are checked and requested together, so access counts as held only when the
     * check passes for the pair.
     */
    private static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Private, so the class is used only through its static methods.
     */
    private InvoiceDetailPermissionHelper() {
    }

    /**
     * If access is held, work starts at once; otherwise the rationale comes before the system
     * dialog when the platform wants one.
     */
    static void requestStoragePermission(ElectronicInvoiceDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.initHelper();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showStorageRationale(new RationaleRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * After a refusal, the absence of a rationale flag is read as the user having chosen not to be
     * asked again.
     */
    static void onPermissionResult(ElectronicInvoiceDetailActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.initHelper();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.onStorageNeverAskAgain();
        } else {
            target.onStorageDenied();
        }
    }

    private static final class RationaleRequest implements PermissionRequest {

        /**
         * Weak, so a rationale still waiting does not keep a closed activity alive.
         */
        private final WeakReference<ElectronicInvoiceDetailActivity> weakTarget;

        private RationaleRequest(ElectronicInvoiceDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ElectronicInvoiceDetailActivity target = weakTarget.get();
            // If the activity has been collected, the tap does nothing and no callback fires.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            ElectronicInvoiceDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Dismissing the rationale is handled like a refusal, not like never-ask-again.
            target.onStorageDenied();
        }
    }
}
