/*
 * Exercises the package list (ModelCategoryListActivity) and the set list (ModelSetListActivity)
 * against a StandInServer, the Realm cache and the offline flag. Every test starts a fresh server
 * with a verified, logged-in user. Helpers buy packages by redeeming coupons and submit answers
 * for set 11 through ApiService, so the screens load that server state. Rows are read by forcing a
 * full layout of each RecyclerView. Results flow between the package list, the set list and the
 * exam screen as activity results, which the tests replay with receiveResult.
 */
package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.eps.Dialog.ReleaseDateDialog;
import com.talsalin.eps.Modal.AnswerValidationDTO;
import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.Modal.ModelSetData;
import com.talsalin.eps.Modal.ReportData;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.net.client.ApiClient;
import app.network.api.ApiService;
import io.realm.Realm;
import server.StandInServer;

/** Model-set packages and the set list. */
@RunWith(RobolectricTestRunner.class)
public class ModelSetListTest {
    /**
     * The message of the connection dialog. It appears when the server cannot be reached, or when
     * the device is offline and nothing is cached.
     */
    private static final String NO_CONNECTION = "Please check your internet connection and try again.";
    private StandInServer server;
    /**
     * The token issued by loggedIn. The helpers below send it as a Bearer header so their calls
     * act for the same user the screens use.
     */
    private String token;

    @Before
    public void start() {
        server = TestSupport.startServer();
        token = TestSupport.loggedIn(server, 9812345678L, true);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Builds an ApiService from ApiClient on the application context, for direct calls that change
     * server state before a screen loads.
     */
    private static ApiService api() {
        return ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class);
    }

    /** Buys a package as a redeemed coupon does. */
    private void buy(long categoryId) {
        // Registers the coupon code first so the redeem below names a valid one. For example,
        // categoryId 2 gives code "C2" and setCategoryId "2". blockingFirst waits for the reply,
        // so the package is owned before any screen asks for it.
        server.registerCoupon("C" + categoryId);
        Map<String, String> form = new HashMap<>();
        form.put("code", "C" + categoryId);
        form.put("setCategoryId", "" + categoryId);
        assertTrue(api().redeemCoupon("Bearer " + token, form).blockingFirst().isSuccess());
    }

    /** Submits set 11 with the given options for its questions 1101, 1102, ... */
    private void submitSet11(long... options) {
        AnswerValidationDTO dto = new AnswerValidationDTO();
        dto.setSetId(11L);
        Map<String, Long> answers = new HashMap<>();
        // Question ids are 1101 plus the option's index, stored as string keys. Options (11012,
        // 11023, 11031) map 1101 to 11012, 1102 to 11023 and 1103 to 11031. Fewer options leave
        // the remaining questions unanswered.
        for (int i = 0; i < options.length; i++) answers.put("" + (1101 + i), options[i]);
        dto.setQuestionIdtoSelectedOptionIdMap(answers);
        assertTrue(api().submitAnswers("Bearer " + token, dto).blockingFirst().isSuccess());
    }

    /** The row at position, laid out; null when there is none. */
    private static View row(RecyclerView list, int position) {
        // Forces an exact 1080 by 20000 px measure and layout so every row is bound. With no
        // layout, findViewByPosition would find nothing and return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view yields null rather than its text, so assertions can tell a hidden field
        // from an empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void clickDialogButton() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ModelCategoryListActivity packages() {
        ModelCategoryListActivity screen = Robolectric.buildActivity(ModelCategoryListActivity.class).setup().get();
        // The progress dialog closes once loading ends, whether it succeeded or failed. The
        // waitFor result is ignored here, so a load that never ends shows up in later assertions
        // instead.
        TestSupport.waitFor(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    /** The set list opened with the extras the package list sends (package 2 without an old price). */
    private static ActivityController<ModelSetListActivity> sets(long id, boolean purchased, String expiryDate) {
        // Mirrors the extras the package list sends. Package 1 gets old price "2000" and new price
        // "1500"; every other id gets no old price and new price "2500".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelSetListActivity.class)
                .putExtra("modelSetCategoryId", id).putExtra("title", "EPS Model Sets " + id)
                .putExtra("oldPrice", id == 1 ? "2000" : null).putExtra("newPrice", id == 1 ? "1500" : "2500")
                .putExtra("purchased", purchased).putExtra("expiryDate", expiryDate);
        // setup() runs the whole create-start-resume cycle, so the screen's load has begun before
        // the wait below.
        ActivityController<ModelSetListActivity> controller = Robolectric.buildActivity(ModelSetListActivity.class, intent).setup();
        TestSupport.waitFor(() -> !controller.get().progressDialog.isShowing());
        return controller;
    }

    /**
     * Builds an enabled category for the Realm cache with new price "900". Id 4 leaves numSets
     * unset, which the offline test expects to render as an empty set count.
     */
    private static ModelSetCategoryData cached(long id, boolean purchased, long remainingDays, String expiry) {
        ModelSetCategoryData category = new ModelSetCategoryData();
        category.setSetCategoryId(id);
        category.setTitle("Package " + id);
        category.setEnabled(true);
        category.setPurchased(purchased);
        category.setRemainingDays(remainingDays);
        category.setExpiryDate(expiry);
        category.setNewPrice("900");
        if (id != 4) category.setNumSets((int) id);
        return category;
    }

    // ---- packages ----

    @Test
    public void packagesShowOnlineWithPriceOrExpiryAndAreCached() {
        // Package 2 is bought and package 1 is not, so row 0 must show a price and row 1 an
        // expiry.
        buy(2);
        ModelCategoryListActivity screen = packages();
        assertEquals(2, screen.adapter.getItemCount());
        assertFalse(screen.progressDialog.isShowing());
        View first = row(screen.recyclerView, 0);
        assertEquals("EPS Model Sets 1", text(first, R.id.title));
        assertEquals("3", text(first, R.id.setNumber));
        assertEquals("1500", text(first, R.id.price));
        assertFalse(shown(first, R.id.expiryDateLayout));
        View second = row(screen.recyclerView, 1);
        assertEquals("1", text(second, R.id.setNumber));
        assertFalse(shown(second, R.id.priceLayout));
        // The expected expiry is read from the Realm copy the screen stored, so the assertion does
        // not depend on the server's date value.
        String expiry = Realm.getDefaultInstance().where(ModelSetCategoryData.class).equalTo("setCategoryId", 2L)
                .findFirst().getExpiryDate();
        assertEquals(expiry, text(second, R.id.expiryDate));
        assertTrue(shown(second, R.id.expiryText));
        // Both packages were written to Realm; this is the cache the offline test reads.
        assertEquals(2, Realm.getDefaultInstance().where(ModelSetCategoryData.class).findAll().size());
    }

    @Test
    public void offlinePackagesComeFromCacheSortedByIdWithExpiryTexts() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The rows are inserted out of id order to show that the screen sorts by id. Remaining
        // days of 5, 0 and 1 give "Expires in 5 days", "Package has expired" and the singular
        // "Expires in 1 day". Id 4 is not purchased, so it shows the cached price instead.
        realm.copyToRealmOrUpdate(cached(4, false, 0, null));
        realm.copyToRealmOrUpdate(cached(3, true, 1, "2030-01-01"));
        realm.copyToRealmOrUpdate(cached(1, true, 5, "2030-01-01"));
        realm.copyToRealmOrUpdate(cached(2, true, 0, "2020-01-01"));
        realm.commitTransaction();
        realm.close();
        TestSupport.setOnline(false);
        ModelCategoryListActivity screen = packages();
        RecyclerView list = screen.recyclerView;
        assertEquals("Package 1", text(row(list, 0), R.id.title));
        assertEquals("Expires in 5 days", text(row(list, 0), R.id.expiryDate));
        assertFalse(shown(row(list, 0), R.id.expiryText));
        assertEquals("Package has expired", text(row(list, 1), R.id.expiryDate));
        assertEquals("Expires in 1 day", text(row(list, 2), R.id.expiryDate));
        assertEquals("900", text(row(list, 3), R.id.price));
        assertEquals("", text(row(list, 3), R.id.setNumber));
        // Rebinds row 0's holder, which shows set number "1", with position 3, whose numSets was
        // never set. The set-number text must become empty rather than keep the stale "1" from the
        // earlier bind.
        ModelSetCategoryListAdapter.MyViewHolder recycled =
                (ModelSetCategoryListAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        screen.adapter.onBindViewHolder(recycled, 3);
        assertEquals("", recycled.setNumber.getText().toString());
        assertFalse(shown(row(list, 3), R.id.expiryDateLayout));
    }

    @Test
    public void nothingCachedOrNoConnectionShowsDialogThatCloses() {
        // With no server the request fails, which leads to the dialog. Nulling the field keeps
        // stopServer from stopping it a second time.
        server.stop();
        server = null;
        ModelCategoryListActivity unreachable = packages();
        assertEquals(NO_CONNECTION, TestSupport.dialogMessage());
        clickDialogButton();
        assertTrue(unreachable.isFinishing());

        // Second case: offline with nothing in Realm, since this test wrote no cache, gives the
        // same dialog and the same close on OK.
        TestSupport.setOnline(false);
        ModelCategoryListActivity offline = packages();
        assertEquals(NO_CONNECTION, TestSupport.dialogMessage());
        clickDialogButton();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void expiredSessionShowsLoginDialog() {
        // A token the server does not recognise is reported as a login from another device.
        TestSupport.prefs().edit().putString("token", "from-another-device").commit();
        ModelCategoryListActivity screen = packages();
        assertEquals("Your account has been logged in from another device. Please Login Again.",
                TestSupport.dialogMessage());
        clickDialogButton();
        // Login starts only after the dialog's button is pressed, and the package list finishes
        // with it.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    // ---- picking a package, and back from the set list ----

    @Test
    public void pickedPackageOpensItsSetsAndComingBackAfterPurchaseRefreshesIt() {
        ModelCategoryListActivity screen = packages();
        View card = row(screen.recyclerView, 0).findViewById(R.id.cardLayout);
        // ACTION_DOWN dims the card to 0.8 alpha and ACTION_UP restores it to 1. This is checked
        // before the click that opens the set list.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0.8f, card.getAlpha(), 0.001);
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1f, card.getAlpha(), 0.001);
        card.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        // The package list opens the set list for a result with code 13214. The purchase test
        // below feeds its result back under the same code.
        assertEquals(13214, opened.requestCode);
        Intent intent = opened.intent;
        assertEquals(ModelSetListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("modelSetCategoryId", -1));
        assertEquals("EPS Model Sets 1", intent.getStringExtra("title"));
        assertEquals("2000", intent.getStringExtra("oldPrice"));
        assertEquals("1500", intent.getStringExtra("newPrice"));
        assertEquals(6, intent.getIntExtra("newPeriod", 0));
        assertFalse(intent.getBooleanExtra("purchased", true));
        assertEquals("EPS-PKG-1", intent.getStringExtra("referenceId"));
        assertEquals("eps.modelset.one", intent.getStringExtra("packageName"));
        assertEquals("EPSMERCHANT", intent.getStringExtra("merchantCode"));

        // Building the set list from the captured intent gives it exactly the extras the package
        // list sent.
        ModelSetListActivity setList = Robolectric.buildActivity(ModelSetListActivity.class, intent).setup().get();
        buy(1);
        setList.purchaseCompleted = true; // what the payment screens set once the coupon is accepted
        // Back returns RESULT_OK carrying purchased and the package id. The package list needs
        // both to decide whether to refetch that row.
        setList.back.performClick();
        assertTrue(setList.isFinishing());
        Intent result = shadowOf(setList).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(setList).getResultCode());
        assertTrue(result.getBooleanExtra("purchased", false));
        assertEquals(1L, result.getLongExtra("modelPackageId", -1));

        // Replaying the result makes the package list refetch package 1. The refresh is
        // asynchronous, so the next line waits for the item to turn purchased.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> screen.adapter.items.get(0).isPurchased()));
        View refreshed = row(screen.recyclerView, 0);
        assertFalse(shown(refreshed, R.id.priceLayout));
        assertTrue(shown(refreshed, R.id.expiryDateLayout));
        // The refresh updates the Realm copy as well, so an offline start afterwards also sees the
        // package as bought.
        assertTrue(Realm.getDefaultInstance().where(ModelSetCategoryData.class).equalTo("setCategoryId", 1L)
                .findFirst().isPurchased());
    }

    @Test
    public void purchaseOfAPackageTheServerSendsNoDataForChangesNothing() {
        ModelCategoryListActivity screen = packages();
        // Package id 99 matches no package the server returns, so the refresh has nothing to mark
        // purchased.
        screen.onActivityResult(13214, Activity.RESULT_OK,
                new Intent().putExtra("purchased", true).putExtra("modelPackageId", 99L));
        // The condition only becomes true after two seconds of wall time, which gives any
        // background refresh that long to land before the check.
        long until = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(screen.adapter.items.get(0).isPurchased());
    }

    @Test
    public void backFromSetListWithoutPurchaseChangesNothing() {
        ModelCategoryListActivity screen = packages();
        // Row 1 is package 2, which this test has not bought.
        row(screen.recyclerView, 1).findViewById(R.id.cardLayout).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ModelSetListActivity setList = Robolectric.buildActivity(ModelSetListActivity.class, intent).setup().get();
        // A non-null adapter means the set list finished loading, so back is pressed on a fully
        // set-up screen.
        TestSupport.waitFor(() -> setList.adapter != null);
        setList.onBackPressed();
        Intent result = shadowOf(setList).getResultIntent();
        assertFalse(result.getBooleanExtra("purchased", true));
        assertEquals(2L, result.getLongExtra("modelPackageId", -1));
        // The package is bought only after the result was built. The row must still stay
        // unpurchased, so purchased=false means the list does not refetch.
        buy(2);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.adapter.items.get(1).isPurchased());
    }

    // ---- sets ----

    @Test
    public void boughtPackageListsSetsWithScoresCachedForOffline() {
        buy(1);
        // Three answers for set 11. The expected row text "Score: 2/4 (50%)" means two of the four
        // questions count as correct: 2 / 4 = 50%.
        submitSet11(11012, 11023, 11031);
        ActivityController<ModelSetListActivity> online = sets(1, true, "2030-01-01");
        ModelSetListActivity screen = online.get();
        // A bought package shows the timer setting and hides the buy-now block.
        assertEquals(View.VISIBLE, screen.timerSettingLayout.getVisibility());
        assertEquals(View.GONE, screen.buyNowLayout.getVisibility());
        assertEquals("EPS Model Sets 1", screen.titleTextView.getText().toString());
        assertEquals(3, screen.adapter.getItemCount());
        View first = row(screen.recyclerView, 0);
        assertEquals("Model Set 1", text(first, R.id.setTitle));
        assertEquals("By EPS Team", text(first, R.id.setAuthor));
        assertEquals("4 Questions", text(first, R.id.setNumQuestions));
        assertEquals("2 min", text(first, R.id.setTime));
        assertEquals("Score: 2/4 (50%)", text(first, R.id.setScore));
        // Set 2 has no report, so its score view is hidden and text() returns null.
        assertNull(text(row(screen.recyclerView, 1), R.id.setScore));
        // The online screen is destroyed before going offline. The three sets of package 1 remain
        // in Realm for the offline screen below.
        online.pause().stop().destroy();
        assertEquals(3, Realm.getDefaultInstance().where(ModelSetData.class).equalTo("setCategoryId", 1L).findAll().size());

        TestSupport.setOnline(false);
        ModelSetListActivity offline = sets(1, true, "2030-01-01").get();
        assertEquals(3, offline.adapter.getItemCount());
        assertEquals("Score: 2/4 (50%)", text(row(offline.recyclerView, 0), R.id.setScore));
        assertEquals("Free Set", text(row(offline.recyclerView, 2), R.id.setTitle));
        // Package 2 was never loaded online, so offline it has no cached sets and gets the
        // connection dialog.
        ModelSetListActivity nothingCached = sets(2, false, null).get();
        assertEquals(NO_CONNECTION, TestSupport.dialogMessage());
        clickDialogButton();
        assertTrue(nothingCached.isFinishing());
    }

    @Test
    public void packageNotBoughtShowsBuyNowWithPrices() {
        ModelSetListActivity one = sets(1, false, null).get();
        assertEquals(View.GONE, one.timerSettingLayout.getVisibility());
        assertEquals(View.VISIBLE, one.buyNowLayout.getVisibility());
        // The old price gets an "NRs. " prefix and strike-through; the new price is shown as sent.
        assertEquals("NRs. 2000", one.oldPriceTextView.getText().toString());
        assertTrue((one.oldPriceTextView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("1500", one.newPriceTextView.getText().toString());

        ModelSetListActivity two = sets(2, false, null).get();
        // Package 2 carries no old price, so its whole old-price layout is hidden.
        assertEquals(View.GONE, two.oldPriceLayout.getVisibility());
        assertEquals("2500", two.newPriceTextView.getText().toString());
        View closed = row(two.recyclerView, 0);
        assertEquals("Available from 2027-01-01", text(closed, R.id.setReleaseDate));
        // A set of an unbought package only shows the buy message. No exam activity starts.
        closed.findViewById(R.id.setCard).performClick();
        assertEquals("Please buy this package to unlock this set.", TestSupport.dialogMessage());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreleasedSetOfBoughtPackageShowsItsWholeReleaseDate() {
        buy(2);
        ModelSetListActivity sets = sets(2, true, "2030-01-01").get();
        // The same unreleased set, now in a bought package, opens ReleaseDateDialog instead of the
        // buy message.
        row(sets.recyclerView, 0).findViewById(R.id.setCard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReleaseDateDialog && dialog.isShowing());
        TextView message = dialog.findViewById(R.id.releaseDateMessage);
        assertEquals("This set will be available from 2027-01-01.", message.getText().toString());
        TestSupport.assertWholeText(message);
        assertNull(shadowOf(sets).getNextStartedActivity());
    }

    @Test
    public void timerSwitchStateIsKeptPerPackage() {
        buy(1);
        buy(2);
        ActivityController<ModelSetListActivity> first = sets(1, true, "2030-01-01");
        assertTrue(first.get().switchButton.isChecked());
        // The switch starts checked. Turning it off for package 1 must survive destroying the
        // screen, reach the exam as useTime=false, and leave package 2 still on.
        first.get().switchButton.toggle(false);
        assertFalse(first.get().timerEnabled);
        first.pause().stop().destroy();

        ModelSetListActivity again = sets(1, true, "2030-01-01").get();
        assertFalse(again.switchButton.isChecked());
        row(again.recyclerView, 0).findViewById(R.id.setCard).performClick();
        assertFalse(shadowOf(again).getNextStartedActivity().getBooleanExtra("useTime", true));
        ModelSetListActivity other = sets(2, true, "2030-01-01").get();
        assertTrue(other.switchButton.isChecked());
        assertTrue(other.timerEnabled);
    }

    @Test
    public void firstSwitchOnWithoutExpiryOnlyWarns() {
        buy(1);
        ModelSetListActivity screen = sets(1, true, null).get();
        // With a null expiry the first toggle turns the timer off. The first attempt to turn it
        // back on only shows the warning and leaves it off.
        screen.switchButton.toggle(false);
        assertFalse(screen.timerEnabled);
        screen.switchButton.toggle(false);
        assertEquals("Please secure comprehension by practicing with Model Set inside the timer.",
                TestSupport.dialogMessage());
        assertFalse(screen.timerEnabled);
        clickDialogButton();
        assertFalse(screen.isFinishing());
        // After the warning, toggling off and then on again enables the timer, so the warning
        // blocks only that first attempt.
        screen.switchButton.toggle(false);
        screen.switchButton.toggle(false);
        assertTrue(screen.timerEnabled);
    }

    // ---- opening a set ----

    @Test
    public void openingSetStartsQuestionsWithItsExtras() {
        buy(1);
        ModelSetListActivity screen = sets(1, true, "2030-01-01").get();
        row(screen.recyclerView, 0).findViewById(R.id.setCard).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        // The set list opens the exam for a result with code 2365. The extras come from set 11:
        // its audio path, four questions and a 2-minute countdown, which matches the "2 min" row
        // text. useTime is true because the switch is still on.
        assertEquals(2365, opened.requestCode);
        Intent intent = opened.intent;
        assertEquals(SetQuestionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11L, intent.getLongExtra("modelSetId", -1));
        assertEquals("/korean/ModelSet/Sets/Audios/set11.wav", intent.getStringExtra("audioUrl"));
        assertTrue(intent.getBooleanExtra("useTime", false));
        assertEquals(4, intent.getIntExtra("numQuestions", 0));
        assertEquals(2, intent.getIntExtra("countDownTime", 0));
        assertFalse(intent.getBooleanExtra("ads", true));
        assertEquals("Model Set 1", intent.getStringExtra("title"));
    }

    // ---- back from the exam, as the set list reads it ----

    @Test
    public void backFromExamIsReadBySetListAndEachReportRefreshesTheScore() {
        buy(1);
        ModelSetListActivity screen = sets(1, true, "2030-01-01").get();
        row(screen.recyclerView, 0).findViewById(R.id.setCard).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The exam is built from the very intent the set list sent, so its back result carries
        // that set's id.
        SetQuestionActivity exam = Robolectric.buildActivity(SetQuestionActivity.class, opened).setup().get();
        exam.back.performClick();
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        Intent result = shadowOf(exam).getResultIntent();
        assertFalse(result.getBooleanExtra("submitted", true));
        assertEquals(11L, result.getLongExtra("setId", -1));
        // Answers submitted after a submitted=false result must stay invisible, because that
        // result does not make the set list fetch a report.
        submitSet11(11011);
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(text(row(screen.recyclerView, 0), R.id.setScore));

        // A submitted exam returns submitted=true; the set's report is fetched, stored and shown.
        Intent submitted = new Intent().putExtra("submitted", true).putExtra("setId", 11L);
        // With submitted=true the report is fetched. The earlier single answer 11011 scores 0 of
        // 4, giving "Score: 0/4 (0%)".
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, submitted);
        assertTrue(TestSupport.waitFor(() -> "Score: 0/4 (0%)".equals(text(row(screen.recyclerView, 0), R.id.setScore))));
        // A second submission replaces the stored report rather than adding one. Three of four
        // answers are correct (75%), and exactly one ReportData remains, recording 3 answered
        // questions.
        submitSet11(11012, 11023, 11034);
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, submitted);
        assertTrue(TestSupport.waitFor(() -> "Score: 3/4 (75%)".equals(text(row(screen.recyclerView, 0), R.id.setScore))));
        List<ReportData> reports = Realm.getDefaultInstance().where(ReportData.class).findAll();
        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0).getTotalAnsweredQuestions());
        // Storing reports must not leave the Realm transaction open.
        assertFalse(Realm.getDefaultInstance().isInTransaction());
    }
}
