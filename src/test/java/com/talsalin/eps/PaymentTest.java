package com.talsalin.eps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.ActionSheet.PaymentConfirmActionSheetFragment;
import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.Dialog.ReleaseDateDialog;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetListAdapter;
import com.velvivan.imepaysdk.IMEPayment;
import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.net.client.ApiClient;
import app.network.api.ApiService;
import checkout.sdk.core.ui.view.fragment.MsisdnFragment;
import checkout.sdk.core.ui.view.fragment.PaymentFragment;
import checkout.sdk.core.ui.view.fragment.PinFragment;
import checkout.sdk.core.ui.view.fragment.RetryFragment;
import checkout.sdk.core.ui.view.fragment.VerificationFragment;
import server.StandInServer;

/** Payment on the set list of a package not bought: options, coupon, QR coupon, IME Pay, eSewa and terms. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Set to null by serverDown so that stopServer does not stop the same server a second time.
     */
    private StandInServer server;
    /**
     * Bearer token of the logged-in user, which opens uses to query the server directly as that
     * same user.
     */
    private String token;
    /**
     * Controller of the set list opened by openUnboughtPackage, kept so tests can send it to the
     * background and bring it back, which is when it checks a pending payment.
     */
    private ActivityController<ModelSetListActivity> screen;

    @Before
    public void logIn() {
        // A new server per test keeps coupons and transactions registered in one test out of the
        // others.
        server = TestSupport.startServer();
        token = TestSupport.loggedIn(server, 9812345678L, true);
    }

    @After
    public void stopServer() {
        // Static hooks outlive the test instance, so they are reset here; a paid id left in
        // setPaidForTests would make the next test's IME payment succeed, as
        // imePayPaidByTheTestUnlocksThePackage shows.
        PaymentFragment.setPaidForTests(null);
        IMEPayment.resultListener = null;
        // The null check covers tests that already called serverDown.
        if (server != null) server.stop();
    }

    /**
     * Simulates a lost connection mid-test, so the next request from a screen runs its
     * server-error path.
     */
    private void serverDown() {
        server.stop();
        server = null;
    }

    /** Taps package 1 (not bought) in the package list and opens its set list with the extras that tap passes. */
    private ModelSetListActivity openUnboughtPackage() {
        // setup() runs create, start and resume so the list starts loading; loading is
        // asynchronous, so position 0 has no view holder until the rows bind.
        ModelCategoryListActivity list = Robolectric.buildActivity(ModelCategoryListActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null));
        ((ModelSetCategoryListAdapter.MyViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).cardView.performClick();
        // Checking purchased with a default of true proves the tap put the extra in as false, not
        // that it was simply missing.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("purchased", true));
        // The set list is built from the intent the tap produced rather than a hand-made one, so
        // the test follows what the list really passes.
        screen = Robolectric.buildActivity(ModelSetListActivity.class, intent).setup();
        ModelSetListActivity sets = screen.get();
        // The adapter stays null until the sets arrive, so tests wait for it before touching rows.
        assertTrue(TestSupport.waitFor(() -> sets.adapter != null));
        return sets;
    }

    /** The showing sheet of that type (the newest one), waiting for it to appear. */
    private static <T extends Fragment> T sheet(FragmentActivity activity, Class<T> type) {
        // find is called again after the wait because the lambda cannot hand its result out of
        // waitFor; once the wait succeeds the second call sees the same fragment.
        assertTrue(TestSupport.waitFor(() -> find(activity, type) != null));
        return find(activity, type);
    }

    /**
     * Walks the fragment list from the end so the most recently added match wins; requiring
     * isAdded and a view skips sheets already dismissed or not yet inflated. Returns null when
     * nothing matches.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private static PaymentOptionActionSheetFragment buyNow(ModelSetListActivity sets) {
        sets.buyNowButton.performClick();
        return sheet(sets, PaymentOptionActionSheetFragment.class);
    }

    private static CouponPaymentActionSheetFragment couponSheet(ModelSetListActivity sets) {
        // The coupon row replaces the option sheet with the coupon sheet.
        buyNow(sets).couponMethod.performClick();
        CouponPaymentActionSheetFragment coupon = sheet(sets, CouponPaymentActionSheetFragment.class);
        // Waiting for the option sheet to go keeps later find calls and assertUnpaid from seeing a
        // stale sheet.
        assertTrue(TestSupport.waitFor(() -> find(sets, PaymentOptionActionSheetFragment.class) == null));
        return coupon;
    }

    /** Whether the server now opens the paid set, i.e. the package is unlocked for this user. */
    private boolean opens(long setId) {
        // Bypasses the UI with a fresh API client; blockingFirst waits for the first response, and
        // isSuccess is true only when the server grants the set to this user.
        return ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class)
                .getModelSet("Bearer " + token, setId).blockingFirst().isSuccess();
    }

    private static String toastSoon(String text) {
        // The wait's outcome is not asserted; the latest text is returned instead, so a different
        // toast fails in the caller's assertEquals with both strings shown.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertUnpaid(ModelSetListActivity sets) {
        // Unpaid means the Buy Now bar is still shown, purchaseCompleted is false and no confirm
        // sheet is open.
        assertEquals(View.VISIBLE, sets.buyNowLayout.getVisibility());
        assertFalse(sets.purchaseCompleted);
        assertNull(find(sets, PaymentConfirmActionSheetFragment.class));
    }

    private void assertUnlocked(ModelSetListActivity sets, ModelSetListAdapter before) {
        PaymentConfirmActionSheetFragment confirm = sheet(sets, PaymentConfirmActionSheetFragment.class);
        // The confirm sheet must show today plus six months in ISO yyyy-MM-dd form, as LocalDate
        // computes it when the assertion runs.
        assertEquals(LocalDate.now().plusMonths(6).toString(), confirm.expiryDateText.getText().toString());
        assertEquals(View.VISIBLE, sets.timerSettingLayout.getVisibility());
        assertEquals(View.GONE, sets.buyNowLayout.getVisibility());
        // before is the adapter captured before paying; a different instance shows the list was
        // rebuilt after the purchase.
        assertTrue(TestSupport.waitFor(() -> sets.adapter != before));
        // Set 11 now opens for this user while set 21 still does not, so the purchase unlocks only
        // part of the catalogue.
        assertTrue(opens(11));
        assertFalse(opens(21));
        // Back must hand purchased=true to the caller in the result intent.
        sets.back.performClick();
        assertTrue(shadowOf(sets).getResultIntent().getBooleanExtra("purchased", false));
    }

    /** IME Pay from the option sheet; the set list goes to the background while it runs. */
    private ActivityController<IMEPayActivity> startImePay(ModelSetListActivity sets) {
        buyNow(sets).imePayMethod.performClick();
        Intent intent = shadowOf(sets).getNextStartedActivity();
        assertEquals(IMEPayActivity.class.getName(), intent.getComponent().getClassName());
        // The amount goes to IMEPayActivity as the string "1500", together with the package
        // reference.
        assertEquals("1500", intent.getStringExtra("amount"));
        assertEquals("EPS-PKG-1", intent.getStringExtra("refId"));
        // Robolectric only records the started intent and does not move the set list to the
        // background, so the test does it; restart().start().resume() later brings it back.
        screen.pause().stop();
        return Robolectric.buildActivity(IMEPayActivity.class, intent).setup();
    }

    private static <T extends Fragment> T step(IMEPayActivity ime, Class<T> type) {
        // Steps are fragments swapped into one container; this waits until the container holds the
        // wanted type with its view inflated, then returns it.
        assertTrue(TestSupport.waitFor(() -> type.isInstance(ime.fragmentManager.findFragmentById(R.id.activity_sajilo_pay_viewcontainer))
                && ime.fragmentManager.findFragmentById(R.id.activity_sajilo_pay_viewcontainer).getView() != null));
        return type.cast(ime.fragmentManager.findFragmentById(R.id.activity_sajilo_pay_viewcontainer));
    }

    /** Phone number, PIN, verification code, then Pay. */
    private static void payThroughSteps(IMEPayActivity ime) {
        MsisdnFragment msisdn = step(ime, MsisdnFragment.class);
        msisdn.msisdnInput.setText("9801234567");
        // Each next or verify click replaces the current step with the following one, which step
        // then waits for.
        msisdn.nextButton.performClick();
        PinFragment pin = step(ime, PinFragment.class);
        pin.pinInput.setText("4321");
        pin.nextButton.performClick();
        VerificationFragment verification = step(ime, VerificationFragment.class);
        verification.codeInput.setText("556677");
        verification.verifyButton.performClick();
        step(ime, PaymentFragment.class).payButton.performClick();
        // Checked after Pay: each step copied its input into argsModel, with the verification code
        // landing in token.
        assertEquals("9801234567", ime.argsModel.msisdn);
        assertEquals("4321", ime.argsModel.pin);
        assertEquals("556677", ime.argsModel.token);
    }

    @Test
    public void buyNowOpensPaymentOptionsWithPriceAndReference() {
        ModelSetListActivity sets = openUnboughtPackage();
        assertEquals(View.GONE, sets.timerSettingLayout.getVisibility());
        // The new price shows as the bare number, while the old price carries the currency prefix.
        assertEquals("1500", sets.newPriceTextView.getText().toString());
        assertEquals("NRs. 2000", sets.oldPriceTextView.getText().toString());
        PaymentOptionActionSheetFragment options = buyNow(sets);
        assertTrue(options.getDialog().isShowing());
        // The option sheet receives the amount, reference and merchant code it passes on to the
        // payment activities.
        assertEquals(Long.valueOf(1500), options.amount);
        assertEquals("EPS-PKG-1", options.referenceId);
        assertEquals("EPSMERCHANT", options.merchantCode);
    }

    @Test
    public void registeredCouponUnlocksThePackage() {
        ModelSetListActivity sets = openUnboughtPackage();
        // Confirms the set is locked on the server before paying, so the later unlock is caused by
        // the coupon.
        assertFalse(opens(11));
        // Only registered codes are accepted by the server.
        server.registerCoupon("EPS-2025-ABCDE");
        CouponPaymentActionSheetFragment coupon = couponSheet(sets);
        coupon.couponNumber.setText("EPS-2025-ABCDE");
        ModelSetListAdapter before = sets.adapter;
        coupon.confirmPayment.performClick();
        assertUnlocked(sets, before);
        // A successful coupon also removes the coupon sheet.
        assertFalse(coupon.isAdded());
    }

    @Test
    public void couponConfirmNeedsFourteenCharactersAndUnknownCodeStaysUnpaid() {
        ModelSetListActivity sets = openUnboughtPackage();
        CouponPaymentActionSheetFragment coupon = couponSheet(sets);
        // The confirm button stays disabled while the field is empty.
        assertFalse(coupon.confirmPayment.isEnabled());
        // Thirteen characters: still disabled; appending one more makes fourteen and enables it.
        coupon.couponNumber.setText("EPS-2025-ABCD");
        assertFalse(coupon.confirmPayment.isEnabled());
        coupon.couponNumber.append("X");
        assertTrue(coupon.confirmPayment.isEnabled());
        coupon.confirmPayment.performClick();
        // A well-formed code the server does not know is rejected, and nothing is unlocked.
        assertEquals("This coupon code is not valid.", toastSoon("This coupon code is not valid."));
        assertUnpaid(sets);
        assertFalse(opens(11));
        // With the server down the sheet only reports a server error.
        serverDown();
        // The same sheet is reused after the rejection; only the error text differs.
        coupon.confirmPayment.performClick();
        assertEquals("Server Error", toastSoon("Server Error"));
        assertUnpaid(sets);
    }

    @Test
    public void qrRowAsksCameraAndScannedCodeFillsCouponSheet() {
        ModelSetListActivity sets = openUnboughtPackage();
        CouponPaymentActionSheetFragment coupon = couponSheet(sets);
        String[] camera = {Manifest.permission.CAMERA};
        // With no camera permission yet, the QR row requests it with request code 100.
        coupon.qrCodeScanner.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(sets).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(camera, request.requestedPermissions);
        // Clears earlier starts so the null check below concerns only the denied request.
        shadowOf(sets).clearNextStartedActivities();
        // Robolectric shows no permission prompt, so the result callback is invoked directly.
        sets.onRequestPermissionsResult(100, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("The app was not allowed to open camera.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sets).getNextStartedActivity());

        // The shadow grant comes before the callback so the activity sees the permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sets.onRequestPermissionsResult(100, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(sets).getNextStartedActivityForResult();
        // The reader activity is started for a result with request code 200.
        assertEquals(200, scan.requestCode);
        QRCodeReaderActivity reader = Robolectric.buildActivity(QRCodeReaderActivity.class, scan.intent).setup().get();
        assertTrue(reader.scanner.isPreviewActive());
        // Feeds a decoded QR result straight to the scanner's callback, as the camera would.
        reader.scanner.getDecodeCallback().onDecoded(new Result("EPS-2025-QRSCN", null, null, BarcodeFormat.QR_CODE));
        assertTrue(TestSupport.waitFor(reader::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        // Hands the reader's result back to the set list under the original request.
        shadowOf(sets).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
        // The result opens a new coupon sheet rather than filling the old one; "EPS-2025-QRSCN" is
        // fourteen characters, so confirm is enabled at once.
        assertTrue(TestSupport.waitFor(() -> sets.couponPaymentSheet != coupon && sets.couponPaymentSheet.getView() != null));
        CouponPaymentActionSheetFragment filled = sets.couponPaymentSheet;
        assertEquals("EPS-2025-QRSCN", filled.couponNumber.getText().toString());
        assertTrue(filled.confirmPayment.isEnabled());

        // Camera allowed now: the row opens the reader at once; back returns with nothing scanned.
        filled.qrCodeScanner.performClick();
        scan = shadowOf(sets).getNextStartedActivityForResult();
        assertEquals(QRCodeReaderActivity.class.getName(), scan.intent.getComponent().getClassName());
        reader = Robolectric.buildActivity(QRCodeReaderActivity.class, scan.intent).setup().get();
        // Backing out still returns RESULT_OK, but with no decodedValue extra.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        assertNull(shadowOf(reader).getResultIntent().getStringExtra("decodedValue"));
        shadowOf(sets).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> sets.couponPaymentSheet != filled && sets.couponPaymentSheet.getView() != null));
        // The sheet opened for an empty scan starts blank with confirm disabled.
        assertEquals("", sets.couponPaymentSheet.couponNumber.getText().toString());
        assertFalse(sets.couponPaymentSheet.confirmPayment.isEnabled());
    }

    @Test
    public void imePayPaidByTheTestUnlocksThePackage() {
        ModelSetListActivity sets = openUnboughtPackage();
        // The server must know the transaction for the later check to pass.
        server.registerTransaction("IME-TX-1001");
        // Makes PaymentFragment report this transaction id as paid when Pay is clicked.
        PaymentFragment.setPaidForTests("IME-TX-1001");
        IMEPayActivity ime = startImePay(sets).get();
        payThroughSteps(ime);
        assertTrue(ime.isFinishing());
        // After Pay the set list holds a pending payment with the transaction id, payer phone and
        // reference, not yet checked.
        assertTrue(sets.paymentPending);
        assertEquals("IME-TX-1001", sets.transactionId);
        assertEquals("9801234567", sets.phoneNumber);
        assertEquals("EPS-PKG-1", sets.referenceCode);
        ModelSetListAdapter before = sets.adapter;
        // Bringing the set list back to the foreground sends the pending payment to the server,
        // which confirms it and unlocks the package.
        screen.restart().start().resume();
        assertUnlocked(sets, before);
    }

    @Test
    public void imePayUnpaidShowsRetryUnlocksNothingAndAbortCloses() {
        ModelSetListActivity sets = openUnboughtPackage();
        IMEPayActivity ime = startImePay(sets).get();
        payThroughSteps(ime);
        // With no paid id set, Pay leads to the retry step, IMEPayActivity stays open and nothing
        // is marked pending.
        RetryFragment retry = step(ime, RetryFragment.class);
        assertEquals("The payment could not be completed.", retry.messageText.getText().toString());
        assertFalse(ime.isFinishing());
        assertFalse(sets.paymentPending);
        // Retry goes back to the PIN step and clears the PIN already entered.
        retry.retryButton.performClick();
        step(ime, PinFragment.class);
        assertEquals("", ime.argsModel.pin);

        // Back asks for confirmation first; only the positive button closes the activity.
        ime.onBackPressed();
        assertEquals("Do you really want to abort the payment?", TestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(ime::isFinishing));
        screen.restart().start().resume();
        // Idling the main looper lets anything queued on return run before the unpaid checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertUnpaid(sets);
        assertFalse(opens(11));
    }

    @Test
    public void paidImeTransactionUnknownToServerUnlocksNothing() {
        ModelSetListActivity sets = openUnboughtPackage();
        // This id is reported as paid by PaymentFragment but was never registered on the server.
        PaymentFragment.setPaidForTests("IME-TX-FORGED");
        IMEPayActivity ime = startImePay(sets).get();
        payThroughSteps(ime);
        assertTrue(ime.isFinishing());
        // Returning sends the id for checking; the server rejects it and the package stays locked.
        screen.restart().start().resume();
        assertEquals("The payment could not be verified.", toastSoon("The payment could not be verified."));
        assertUnpaid(sets);
        assertFalse(opens(11));
        // The check is sent again on the next return; without a connection it reports a server error.
        serverDown();
        // A pause and resume is enough to send the check again.
        screen.pause().resume();
        assertEquals("Sorry. Server Error has occurred.", toastSoon("Sorry. Server Error has occurred."));
        assertUnpaid(sets);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void esewaIsAvailableSoonAndTermsOpenTermsOfUse() {
        ModelSetListActivity sets = openUnboughtPackage();
        PaymentOptionActionSheetFragment options = buyNow(sets);
        // The third option opens a ReleaseDateDialog instead of a payment screen.
        options.esewaPayMethod.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReleaseDateDialog && dialog.isShowing());
        // "This payment service will be available soon."
        assertEquals("\u092f\u094b \u092d\u0941\u0915\u094d\u0924\u093e\u0928\u0940 \u0938\u0947\u0935\u093e \u091a\u093e\u0901\u0921\u0948 \u0909\u092a\u0932\u092c\u094d\u0927 \u0939\u0941\u0928\u0947\u091b\u0964",
                ((TextView) dialog.findViewById(R.id.releaseDateMessage)).getText().toString());
        TestSupport.assertWholeText(dialog.findViewById(R.id.releaseDateMessage));
        // Closing the dialog leaves the purchase untouched.
        dialog.findViewById(R.id.releaseDateClose).performClick();
        assertFalse(dialog.isShowing());
        assertUnpaid(sets);
        options.termsOfPayment.performClick();
        // The terms row starts TermsOfUseActivity.
        assertEquals(TermsOfUseActivity.class.getName(), shadowOf(sets).getNextStartedActivity().getComponent().getClassName());
    }
}
