/*
 * Lets a user book the current room. onCreate reads the booking length in minutes from the intent,
 * creates the preference store, binds views and starts loading categories for the spinner. Guests
 * are picked in a full-screen search dialog, where each picked user becomes a chip, and
 * selectedChips supplies the guest ids that are sent. The done menu item validates the name and
 * posts the booking with a start time of now and an end time of now plus the interval, using the
 * user token. Category and user lookups use the admin token instead. Responses go to callback
 * objects that are given this activity.
 */
package com.galrerio.android.views.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.AppUtils;
import com.app.common.ui.adapter.UserListAdapter;

import com.galrerio.android.R;
import com.galrerio.android.data.parse.RemoteApi;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Category;
import com.galrerio.android.model.User;
import com.galrerio.android.views.base.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingFormActivity extends BaseActivity {
    /**
     * Set on each call to buildBookingParams to the formatted end time that the call sends.
     */
    String endedAt;
    /**
     * Booking length in minutes from the intent. A missing extra gives 0, which onCreate treats as
     * a wrong time.
     */
    int timeInterval = 0;
    private TextView invitesLabel;
    private EditText descriptionInput;
    private EditText servicesInput;
    EditText reservationNameInput;
    RelativeLayout loadingLayout;
    private ImageButton invitesListButton;
    private AppCompatSpinner categorySpinner;
    private ChipsInput chipsInput;
    UserListAdapter userAdapter;
    ProgressBar progressBar;
    private View parentLayout;
    /**
     * The ids of these chips become the guests array in buildGuestsJson. An empty list sends an
     * empty JSON array.
     */
    List<ChipInterface> selectedChips = new ArrayList<>();

    private List<User> users;
    PreferenceStore appSession;

    /**
     * Selecting position 0 means buildBookingParams sends the first category unless the user picks
     * another. An empty list leaves nothing selected, and then no category_id is sent.
     */
    void populateCategories(List<Category> categoryList) {
        ArrayAdapter<Category> adapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_item, categoryList);

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setSelection(0);
    }

    /**
     * Creates a new dialog and a new UserListAdapter on each call and reassigns the userAdapter
     * and progressBar fields that searchUsers writes to, so searchUsers relies on this dialog
     * having been built. Picking a user closes the dialog and adds a chip with that user's id and
     * display text.
     */
    private void showUserSearchDialog(String searchWords) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.searchable_list_dialog);
        dialog.setCancelable(true);

        // layout params to set custom width and height
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes and changes only the width and height to full
        // screen. They are applied after dialog.show() at the end of the method.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        userAdapter = new UserListAdapter(BookingFormActivity.this);

        // init views
        final EditText searchView = dialog.findViewById(R.id.search_txt);
        // The callers here pass an empty string, so the search box starts blank.
        if (!TextUtils.isEmpty(searchWords)) {
            searchView.setText(searchWords);
        }
        TextView titleTextView = dialog.findViewById(R.id.dialog_title);
        searchView.setHint(getResources().getString(R.string.user_search_hint));
        titleTextView.setText(getResources().getString(R.string.invites));

        progressBar = dialog.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BookingFormActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((view, obj, position) -> {
            dialog.dismiss();
            chipsInput.addChip(obj.getId(), null, obj.toString(), "");
        });

        searchView.addTextChangedListener(new DebouncedTextWatcher(BookingFormActivity.this));

        // Both dismissing and cancelling the dialog hide the soft keyboard for the form's root
        // layout.
        dialog.setOnDismissListener(dialog1 -> AppUtils.hideKeyboard(parentLayout));
        dialog.setOnCancelListener(dialog1 -> AppUtils.hideKeyboard(parentLayout));

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Clears the previous results and shows the dialog's progress bar before the request, whose
     * response goes to UserListCallback. The search text is sent as the name parameter.
     */
    final void searchUsers(String text) {
        userAdapter.clearItems();
        progressBar.setVisibility(View.VISIBLE);

        RequestParams requestParams = new RequestParams();
        requestParams.put("name", text);

        RemoteApi.getUserList(BookingFormActivity.this, requestParams, buildAuthHeaders(appSession.getAdminToken()), new UserListCallback(BookingFormActivity.this));

    }

    private void loadCategories() {
        RemoteApi.getCategoryList(BookingFormActivity.this, buildAuthHeaders(appSession.getAdminToken()), new CategoryListCallback(BookingFormActivity.this));
    }

    /**
     * Turns each selected chip into an object holding only its id. For example, chips with integer
     * ids 4 and 9 give [{"id":4},{"id":9}]. If a put fails, the error is printed and the empty
     * object is still added.
     */
    private String buildGuestsJson() {
        JSONArray array = new JSONArray();

        for (ChipInterface chip : selectedChips) {
            JSONObject guest = new JSONObject();

            try {
                guest.put("id", chip.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            array.put(guest);
        }

        return array.toString();
    }

    private RequestParams buildBookingParams() {
        // The end time is now plus timeInterval minutes, so at 10:00 with an interval of 30 it is
        // 10:30. started_at is read from a separate Calendar a few steps later.
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.MINUTE, timeInterval);
        endedAt = AppUtils.formatDate(endTime);

        RequestParams requestParams = new RequestParams();
        Category category = (Category) categorySpinner.getSelectedItem();
        String services = servicesInput.getText().toString();
        requestParams.put("title", reservationNameInput.getText().toString());
        requestParams.put("note", descriptionInput.getText().toString());
        requestParams.put("room_id", appSession.getRoom().getId());
        // No category is sent while the category list has not filled the spinner.
        if (category != null) requestParams.put("category_id", category.getId());
        requestParams.put("services", services);
        // public is always 1, host is the saved user's id and room_id comes from the saved room.
        requestParams.put("public", 1);
        requestParams.put("started_at", AppUtils.formatDate(Calendar.getInstance()));
        requestParams.put("ended_at", endedAt);
        requestParams.put("guests", buildGuestsJson());
        requestParams.put("host", appSession.getUser().getId());

        return requestParams;
    }

    private void bindViews() {
        users = new ArrayList<>();

        invitesListButton = findViewById(R.id.invites_list_button);
        categorySpinner = findViewById(R.id.spn_categories);
        invitesLabel = findViewById(R.id.invites_lbl);
        reservationNameInput = findViewById(R.id.reservation_name_txt);
        descriptionInput = findViewById(R.id.description_txt);
        servicesInput = findViewById(R.id.order_services_txt);
        loadingLayout = findViewById(R.id.loading_lyt);
        // Typing is disabled in the chips field, so guests are added through the search dialog
        // rather than typed in.
        chipsInput = findViewById(R.id.invites_chips_input);
        // disable edit
        chipsInput.getEditText().setEnabled(false);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.new_booking));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupListeners() {
        invitesListButton.setOnClickListener(v -> {
            showUserSearchDialog("");
        });
        invitesLabel.setOnClickListener(v -> {
            showUserSearchDialog("");
        });

        // Both the button and the label open the same search dialog with an empty query.
        chipsInput.addChipsListener(new BookingChipsListener(BookingFormActivity.this));
    }

    /**
     * Nothing is sent unless validateForm passes. The loading overlay is shown before the request,
     * and the response goes to EventSaveCallback.
     */
    private void submitBooking() {
        if (validateForm() == true) {
            loadingLayout.setVisibility(View.VISIBLE);

            RemoteApi.addEventByUser(this, buildBookingParams(), buildAuthHeaders(appSession.getUserToken()), new EventSaveCallback(BookingFormActivity.this));
        }

    }

    /**
     * Only the reservation name is required. When it is empty, the field gets an error message and
     * focus, and false is returned.
     */
    private boolean validateForm() {
        boolean valid = true;
        if (TextUtils.isEmpty(reservationNameInput.getText().toString())) {
            reservationNameInput.setError(getResources().getString(R.string.required_field));
            reservationNameInput.requestFocus();
            valid = false;
        }

        return valid;
    }

    // region lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_form);

        // A missing extra yields 0, which is treated as a wrong booking time: a long toast is
        // shown and finish is requested.
        timeInterval = getIntent().getIntExtra("key.TIME_INTERVAL", 0);
        if (timeInterval == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.book_time_is_wrong), Toast.LENGTH_LONG).show();
            finish();
        }

        // Must exist before loadCategories, which reads the admin token from it.
        appSession = new PreferenceStore(BookingFormActivity.this);

        parentLayout = findViewById(R.id.parent_layout);
        AppUtils.hideKeyboard(parentLayout);

        // bindViews must run before setupListeners, which attaches listeners to the views it
        // finds.
        setupToolbar();
        bindViews();
        setupListeners();

        loadCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than up is treated as done, since menu_done is the only menu inflated
        // here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            submitBooking();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion
}
