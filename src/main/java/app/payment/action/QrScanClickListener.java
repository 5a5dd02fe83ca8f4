/*
 * Opens the QR code scanner from the coupon sheet once camera permission is granted. The scan
 * result returns to ModelSetListActivity with request code 200, and the permission answer returns
 * with code 100.
 */
package app.payment.action;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;
import com.talsalin.eps.QRCodeReaderActivity;

import java.util.Objects;

public final class QrScanClickListener implements View.OnClickListener {
    public final CouponPaymentActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        ModelSetListActivity modelSetListActivity = (ModelSetListActivity) this.fragment.paymentCallback;
        Objects.requireNonNull(modelSetListActivity);
        // When the permission is denied, this click only asks for the
        // permission and does not open the scanner.
        if (ContextCompat.checkSelfPermission(modelSetListActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(modelSetListActivity, new String[]{"android.permission.CAMERA"}, 100);
        } else {
            // The sheet closed here is the activity's couponPaymentSheet, which
            // CouponOpenClickListener sets before this sheet can be shown.
            modelSetListActivity.couponPaymentSheet.dismiss();
            modelSetListActivity.startActivityForResult(new Intent(modelSetListActivity, QRCodeReaderActivity.class), 200);
        }
    }

    public QrScanClickListener(CouponPaymentActionSheetFragment couponPaymentActionSheetFragment) {
        this.fragment = couponPaymentActionSheetFragment;
    }
}
