/*
 * Builds a menu screen from two lists of titled items and reacts to taps on them. Each list has
 * its own MoreInfoAdapter, and each adapter is given this activity as its MoreInfoCallback.
 * onOptionSelected receives a title string and switches on it, so the titles set in onCreate and
 * the case labels must match exactly. The logout button sends the stored token as a bearer header
 * on a background scheduler and hands the result to LogoutSubscriber on the main thread. "Contact
 * Us" builds a bottom action sheet step by step: it writes ContactDialog's shared static style
 * values, then wires the sheet's views, adapter and listeners itself.
 */
package com.talsalin.eps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.net.client.ApiClient;
import app.callbacks.LogoutSubscriber;
import app.shared.core.adapters.MoreInfoAdapter;
import app.network.api.ApiService;
import app.shared.core.listeners.MoreInfoCallback;

import contact.dialog.DismissDialogListener;
import contact.dialog.ContactDialog;
import contact.dialog.ContactOptionListener;
import contact.dialog.callback.ContactCallback;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.Modal.MoreInfoItem;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MoreInfoActivity extends AppCompatActivity implements MoreInfoCallback {

    public static final int ZERO = 0;

    @BindView(R.id.firstList)
    public ListView firstList;
    @BindView(R.id.secondList)
    public ListView secondList;
    @BindView(R.id.backLayout)
    public LinearLayout done;
    @BindView(R.id.logoutButton)
    public LoadingButton logoutButton;

    /**
     * The "MyPrefs" store. Its "token" entry is read each time logout is tapped.
     */
    public SharedPreferences prefs;



    /**
     * One adapter per ListView; the same activity is the callback for both.
     */
    public MoreInfoAdapter firstAdapter, secondAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // This must run after setContentView, otherwise the decor view does not yet hold the bound
        // views. It fills the four @BindView fields, and ButterKnife's required-view lookup fails
        // if any of those ids is missing from the layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The first list holds a single entry.
        ArrayList<MoreInfoItem> firstItemList = new ArrayList<>();
        MoreInfoItem myAccountItem = new MoreInfoItem();
        // The title is also the key that onOptionSelected matches on, so renaming it here needs
        // the same change to the case label.
        myAccountItem.setTitle("My Account");
        myAccountItem.setShowIcon(true);
        firstItemList.add(myAccountItem);
        firstAdapter = new MoreInfoAdapter(this, firstItemList, this);
        firstList.setAdapter(firstAdapter);

        ArrayList<MoreInfoItem> secondItemList = new ArrayList<>();
        MoreInfoItem newsItem = new MoreInfoItem();
        // The match key is upper case, while the web screen is later given the title "EPS News".
        newsItem.setTitle("EPS NEWS");
        newsItem.setShowIcon(true);
        secondItemList.add(newsItem);
        MoreInfoItem howToBuyItem = new MoreInfoItem();
        howToBuyItem.setTitle("How to Buy?");
        howToBuyItem.setShowIcon(true);
        secondItemList.add(howToBuyItem);
        MoreInfoItem feedbackItem = new MoreInfoItem();
        feedbackItem.setTitle("Feedback");
        feedbackItem.setShowIcon(true);
        secondItemList.add(feedbackItem);
        MoreInfoItem contactUsItem = new MoreInfoItem();
        contactUsItem.setTitle("Contact Us");
        // "Contact Us" is the only item with the icon turned off.
        contactUsItem.setShowIcon(false);
        secondItemList.add(contactUsItem);
        MoreInfoItem aboutItem = new MoreInfoItem();
        aboutItem.setTitle("About");
        aboutItem.setShowIcon(true);
        secondItemList.add(aboutItem);
        secondAdapter = new MoreInfoAdapter(this, secondItemList, this);
        secondList.setAdapter(secondAdapter);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button shows its progress state before the request is built.
                logoutButton.startLoading();
                // If no token was ever stored, this is null and the header becomes the literal
                // text "Bearer null".
                String authToken = prefs.getString("token", null);
                Observable<BasicResponse> observable = ApiClient.getClient(MoreInfoActivity.this)
                        .create(ApiService.class).logout("Bearer "+authToken);
                Scheduler ioScheduler = Schedulers.io();
                // The request runs on the IO scheduler and the result is delivered on the main
                // thread, so LogoutSubscriber can touch views.
                observable.subscribeOn(ioScheduler)
                        .subscribeOn(ioScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LogoutSubscriber(MoreInfoActivity.this));
            }
        });



    }

    @Override
    public void onOptionSelected(String option) {
        // A String switch compares with equals. Titles with no matching case fall into default and
        // do nothing.
        switch (option){
            case "My Account":
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case "EPS NEWS":
                // WebViewActivity receives the page to load and its title through the "url" and
                // "title" extras.
                Intent newsIntent = new Intent(this, WebViewActivity.class);
                newsIntent.putExtra("url", "http://epsnepal.gov.np/news/");
                newsIntent.putExtra("title", "EPS News");
                startActivity(newsIntent);
                break;
            case "How to Buy?":
                Intent reportIntent = new Intent(this, WebViewActivity.class);
                reportIntent.putExtra("url", "http://guide.example/howtobuy/howtobuy.html");
                reportIntent.putExtra("title", "How to Buy?");
                startActivity(reportIntent);
                break;
            case "Feedback":
                // The market: scheme is tried first. If no installed app can handle it,
                // startActivity throws ActivityNotFoundException and the https store page is
                // opened instead.
                try {
                    startActivity(buildStoreIntent("market://details"));
                }catch (ActivityNotFoundException ex){
                    startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
                }
                break;
            case "Contact Us":
                // Each string becomes one row of the sheet, in this order.
                ArrayList<String> listOfOptions = new ArrayList<>();
                listOfOptions.add("Email: contact@support.example");
                listOfOptions.add("Call: 0100000000");
                // the action sheet keeps its settings in static fields shared by all instances
                ContactDialog contactSheet = new ContactDialog(this, listOfOptions);
                // The same static values are read back below when the title and cancel views are
                // filled.
                ContactDialog.Style.title = "Contact Information";
                ContactDialog.Style.cancelText = "Cancel";
                // Colours are resolved from app resources at the moment the sheet is opened.
                ContactDialog.Style.titleColor = getResources().getColor(R.color.title);
                ContactDialog.Style.cancelColor = getResources().getColor(R.color.cancel);
                ContactDialog.Style.itemColor = getResources().getColor(R.color.action);
                ContactCallback optionCallback = new ContactHandler(this);
                // The builder and the inflater both use the context stored on the sheet, which is
                // this activity.
                AlertDialog.Builder sheetBuilder = new AlertDialog.Builder(contactSheet.context);
                // The layout is inflated with no parent; it becomes the dialog's content through
                // setView below.
                View sheetView = LayoutInflater.from(contactSheet.context).inflate(R.layout.action_sheet, null);
                contactSheet.titleView = sheetView.findViewById(R.id.tvTitle);
                contactSheet.cancelView = sheetView.findViewById(R.id.tvCancelAction);
                contactSheet.titleView.setText(ContactDialog.Style.title);
                contactSheet.cancelView.setText(ContactDialog.Style.cancelText);
                contactSheet.titleView.setTextColor(ContactDialog.Style.titleColor);
                contactSheet.cancelView.setTextColor(ContactDialog.Style.cancelColor);
                contactSheet.getAdapter().itemColor = ContactDialog.Style.itemColor;
                // Style.selectedColor is not assigned here, so the adapter gets whatever that
                // static field already holds.
                contactSheet.getAdapter().textColor = ContactDialog.Style.selectedColor;
                contactSheet.optionList = sheetView.findViewById(R.id.myRecyclerview);
                // A RecyclerView lays out nothing until it has a layout manager, so this is set
                // before the adapter.
                contactSheet.optionList.setLayoutManager(new LinearLayoutManager(contactSheet.context));
                contactSheet.optionList.setAdapter(contactSheet.getAdapter());
                contactSheet.getAdapter().notifyDataSetChanged();
                sheetBuilder.setView(sheetView);
                AlertDialog sheetDialog = sheetBuilder.create();
                // The dialog is kept on the sheet object, which is what the option and dismiss
                // listeners below are given.
                contactSheet.alertDialog = sheetDialog;
                if (sheetDialog != null) {
                    Window sheetWindow = sheetDialog.getWindow();
                    if (sheetWindow != null) {
                        WindowManager.LayoutParams attributes = sheetWindow.getAttributes();
                        if (attributes != null) {
                            // The animation style is written into the window attributes before
                            // show, so it applies when the sheet appears.
                            attributes.windowAnimations = R.style.DialogAnimations_SmileWindow;
                        }
                    }
                }
                if (contactSheet.alertDialog != null) {
                    // With cancelable false, back presses and outside taps do not close the sheet.
                    // Closing relies on the listener attached to the cancel view below.
                    contactSheet.alertDialog.setCancelable(false);
                }
                if (contactSheet.alertDialog != null) {
                    Window sheetWindow = contactSheet.alertDialog.getWindow();
                    if (sheetWindow != null) {
                        // bottom, centred horizontally
                        sheetWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    }
                }
                if (contactSheet.alertDialog != null) {
                    Window sheetWindow = contactSheet.alertDialog.getWindow();
                    if (sheetWindow != null) {
                        // The transparent background replaces the default dialog window
                        // background, so only the inflated layout is drawn.
                        sheetWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                if (contactSheet.alertDialog != null) {
                    contactSheet.alertDialog.show();
                }
                // Listeners are attached right after show. Both of them run on the main thread, so
                // no tap can arrive in between.
                contactSheet.getAdapter().optionListener = new ContactOptionListener(contactSheet, optionCallback);
                contactSheet.cancelView.setOnClickListener(new DismissDialogListener(contactSheet));
                break;
            case "About":
                startActivity(new Intent(this, AboutActivity.class));
                break;
                default:
                    break;
        }
    }

    public final Intent buildStoreIntent(String format){
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", format, getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it as a separate task in recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    /**
     * The contact callback handed to the contact sheet; ContactOptionListener starts the e-mail or
     * dial intent from its activity.
     */
    public static class ContactHandler implements ContactCallback {
        public final Activity activity;

        public ContactHandler(Activity activity) {
            this.activity = activity;
        }
    }

}
