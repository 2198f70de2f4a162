/*
 * Drives a room display screen: it keeps the room, its upcoming events, its current event and its
 * lock in a PreferenceStore, shows the room as available or in use, and lets a visitor book or
 * extend time after signing in. Data arrives three ways: RemoteApi calls answered by callback
 * objects, live Pusher events on the "booking" channel, and results from the login web view and
 * the booking form. Each change is saved to roomStore first; then updateStatusFromEvent or
 * refreshSchedule reads the store back and arms Timer tasks. roomTimer fires when the current
 * booking or lock ends, and scheduleTimer when the next event starts. selectedMinutes carries the
 * chosen duration from a time button through sign-in to a booking or an extension.
 */
package com.galrerio.android.views.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.AppUtils;
import app.room.core.util.ViewFader;
import app.room.core.view.adapter.TimeSlotAdapter;

import com.galrerio.android.R;
import com.galrerio.android.data.ActivityWebView;
import com.galrerio.android.data.parse.RemoteApi;
import com.galrerio.android.data.parse.ResponseParser;
import com.galrerio.android.data.prefs.PreferenceStore;
import com.galrerio.android.model.Amenity;
import com.galrerio.android.model.Event;
import com.galrerio.android.model.LockInfo;
import com.galrerio.android.model.Room;
import com.galrerio.android.views.base.BaseActivity;
import com.galrerio.android.views.widget.SlidingPanel;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.hootsuite.nachos.NachoTextView;
import com.loopj.android.http.RequestParams;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;

import eo.view.batterymeter.BatteryMeterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every RemoteApi call passes a token through buildAuthHeaders. The admin token is used to read
 * organization, room and schedule data, and the user token from sign-in is used to extend or end
 * an event.
 */
public class MainActivity extends BaseActivity {
    private ImageButton microsoftBtn;
    private ImageButton googleBtn;
    private ImageButton facebookBtn;
    private Button moreBtn;
    private ImageButton closeBtn;
    private ImageButton scheduleCloseBtn;
    private ImageButton mapCloseBtn;
    private Button cancelBtn;
    private Button extendBtn;
    private ImageButton hideTimeCardBtn;
    TextView noScheduleMsgTxt;
    private HorizontalScrollView horizontalScroll;
    private MaterialRippleLayout ripple2HrsLayout;
    private BatteryMeterView batteryMeterView;

    private Button button30Min,button60Min,button90Min;
    private Button button30Min2,button60Min2,button90Min2;
    private Button button2Hrs,button2Hrs30,button3Hrs,button3Hrs30,button4Hrs;
    private Button button10MinExtend,button20MinExtend,button30MinExtend;
    private TextView roomNameTxt,descriptionTxt,buildingNameTxt,floorTxt,capacityTxt,typeTxt;
    private TextView areaTxt,accessibleTxt,roomTypeTxt,roomStatusTxt,roomStatusMessageTxt,untilInfoTxt,ratingTxt,timeStartTxt;
    private TextView switchLanguageTxt;
    private LinearLayout moreTimesLayout,allTimeLayout,roomInfoLayout,scheduleLayout,mapLayout,authLayout,extendTimesLayout;
    private CardView timesCardView;
    private View pageBackground;
    private NachoTextView amenityTagView;
    private ImageView logoView;
    private AppCompatRatingBar ratingBar;
    ProgressBar scheduleProgressBar;
    private SlidingPanel roomPopup,mapPopup,schedulePopup;
    RelativeLayout loadingLayout;
    private AnimatorSet animatorSet;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Holds the room, the upcoming event list and the current ("last") event. Handlers save
     * changes here, and the status methods read them back instead of keeping copies in fields.
     */
    PreferenceStore roomStore;
    /**
     * Fires when the current booking or the active lock ends. startInUseTimer and startEndingTimer
     * each cancel and replace it, so at most one end timer is pending.
     */
    Timer roomTimer;
    /**
     * Fires when the next upcoming event starts. Only processEvent arms it; it is cancelled when
     * events are deleted, when status is rebuilt, on resume and on destroy.
     */
    Timer scheduleTimer;
    LinearLayout cancelExtendLayout;

    TimeSlotAdapter timeSlotAdapter;
    private Pusher pusherClient;
    /**
     * Written by showBusyStatus, showLockedBusyStatus and setAvailable. processEvent reads it to
     * decide whether to limit the duration buttons, and showAuthPrompt reads it to decide whether
     * its timeout resets the time card.
     */
    private RoomStatus roomStatus=RoomStatus.AVAILABLE;
    private View parentLayout;
    /**
     * Duration chosen by a time or extend button, held while the visitor signs in. openBookingForm
     * and extendEvent consume it and reset it to 0.
     */
    private int selectedMinutes=0;
    /**
     * extendBy sets this and extendEvent clears it; cancelEvent clears isCancelling.
     */
    Boolean isExtending=false;
    Boolean isCancelling=false;
    SubsamplingScaleImageView mapZoomView;
    /**
     * Refilled by bindRoomInfo and shown as tags shortly after the room popup opens.
     */
    List<String> amenityTitles=new ArrayList<>();
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop, so the meter updates
     * only while the activity is started.
     */
    private BroadcastReceiver batteryReceiver;

    /**
     * Chooses the current event from the stored list. lastEvent is read once before the loop, so
     * the id that is exempt from the time check stays fixed even though the loop saves new events.
     * Each accepted event overwrites the saved one, so when two events qualify, the later one in
     * list order ends up current.
     */
    final void pickOngoingEvent() {
        List<Event> eventList = roomStore.getEventList();
        Event lastEvent = roomStore.getLastEvent();
        boolean ongoingEvent = false;
        for (Event event : eventList) {
            // the current event is kept as is; any other one must be running right now
            if (lastEvent == null || lastEvent.getId() != event.getId()) {
                Calendar current = Calendar.getInstance();
                Calendar eventStart = Calendar.getInstance();
                Calendar eventEnd = Calendar.getInstance();
                eventEnd.setTime(event.getEndDate());
                eventStart.setTime(event.getStartDate());
                // Running means start <= now <= end. For example, an event that ended one second
                // ago has an end below now and is skipped.
                if (eventStart.getTimeInMillis() > current.getTimeInMillis() || eventEnd.getTimeInMillis() < current.getTimeInMillis()) {
                    continue;
                }
            }
            ongoingEvent = true;
            roomStore.saveLastEvent(event);
        }
        // With no match the store holds no current event, so a later updateStatusFromEvent takes
        // its no-event branch.
        if (!ongoingEvent) {
            roomStore.saveLastEvent(null);
        }
    }

    /**
     * Shows the loading overlay and asks for the admin's organizations with the admin token.
     * MainActionCallback gets the reply; the overlay is not hidden here.
     */
    final void refreshRoom() {
        loadingLayout.setVisibility(View.VISIBLE);
        RemoteApi.getAdminOrganizations(MainActivity.this, roomStore.getUser(), buildAuthHeaders(roomStore.getAdminToken()), new MainActionCallback(this));
    }

    /**
     * Keeps only events whose start is strictly after now, so an event that has already begun is
     * dropped even while it is running. For example, an event that started one second ago gives
     * diff = -1000 and is removed.
     */
    private void removePastEvents() {
        List<Event> eventList = roomStore.getEventList();
        List<Event> newEventList = new ArrayList<>();
        for (Event event : eventList) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(event.getStartDate());
            long diff = startTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

            if (diff > 0) {
                newEventList.add(event);
            }
        }
        roomStore.saveEventList(newEventList);
    }

    /**
     * Re-enables every booking duration button and the more button through enableButton's
     * UI-thread post, so Timer tasks can call it. The three extend buttons are not touched.
     */
    private void enableTimeButtons() {
        enableButton(button30Min);
        enableButton(button30Min2);
        enableButton(button60Min);
        enableButton(button60Min2);
        enableButton(button90Min);
        enableButton(button90Min2);
        enableButton(button2Hrs);
        enableButton(button2Hrs30);
        enableButton(button3Hrs);
        enableButton(button3Hrs30);
        enableButton(button4Hrs);
        enableButton(moreBtn);

    }

    /**
     * Sends a new end equal to the current event's end plus selectedMinutes. For example, an event
     * ending at 14:00 with 20 chosen gets ended_at 14:20, in AppUtils.formatDate's format. A
     * current event must be saved, since its end and id are read without a null check.
     */
    final void extendEvent() {
        Event currentEvent = roomStore.getLastEvent();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentEvent.getEndDate());
        calendar.add(Calendar.MINUTE, selectedMinutes);
        String formattedDate = AppUtils.formatDate(calendar);
        RequestParams param = new RequestParams();
        param.put("ended_at", formattedDate);

        // The card returns to its in-use layout before the request goes out.
        extendTimesLayout.setVisibility(View.GONE);

        moreTimesLayout.setVisibility(View.VISIBLE);
        timesCardView.setVisibility(View.GONE);
        cancelExtendLayout.setVisibility(View.VISIBLE);

        // Cleared only after it was added to the end time above, so a later booking starts with no
        // selection.
        selectedMinutes = 0;
        isExtending = false;
        loadingLayout.setVisibility(View.VISIBLE);
        // Authorized with the signed-in user's token rather than the admin token;
        // MainSingleEventCallback handles the reply.
        RemoteApi.extendEvent(MainActivity.this, param, currentEvent.getId(), buildAuthHeaders(roomStore.getUserToken()), new MainSingleEventCallback(this));
    }

    /**
     * Requests the stored room's details with the admin token and hands the reply to
     * MainRoomInfoCallback. A room must already be saved, because its id is read here.
     */
    private void loadRoomDetails() {
        loadingLayout.setVisibility(View.VISIBLE);
        String token = roomStore.getAdminToken();
        RemoteApi.getRoomInfo(this, roomStore.getRoom().getId(), buildAuthHeaders(token), new MainRoomInfoCallback(this));


    }
    /**
     * Clears the schedule list and shows its spinner, then requests today's events for the stored
     * room; EventListCallback receives them. Runs on every resume and whenever the schedule or map
     * popup opens.
     */
    private void loadSchedule(){
            scheduleProgressBar.setVisibility(View.VISIBLE);
            timeSlotAdapter.clear();
            RequestParams params = new RequestParams();
        params.put("room_id", roomStore.getRoom().getId());
        RemoteApi.getRoomTodayEvents(MainActivity.this, params, buildAuthHeaders(roomStore.getAdminToken()), new EventListCallback(this));
    }
    /**
     * Each hide method starts the shared hide animation and sets the popup GONE in the same step.
     */
    private void hideMapPopup(){
        mapPopup.startAnimation(hideAnimation);
        mapPopup.setVisibility(View.GONE);
    }
    private void hideRoomPopup() {
        roomPopup.startAnimation(hideAnimation);
        roomPopup.setVisibility(View.GONE);
    }
    private void hideSchedulePopup(){
        schedulePopup.startAnimation(hideAnimation);
        schedulePopup.setVisibility(View.GONE);
    }
    /**
     * Puts the time area back in its in-use shape: card hidden, cancel and extend shown, short
     * duration row and start text restored for the next time the card opens. Called when the
     * extend card is closed and when an in-use sign-in prompt times out.
     */
    private void resetTimeCard() {
        timeStartTxt.setVisibility(View.VISIBLE);
        extendTimesLayout.setVisibility(View.GONE);
        moreTimesLayout.setVisibility(View.VISIBLE);
        timesCardView.setVisibility(View.GONE);
        cancelExtendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every view once. It must run after setContentView and before setupListeners, which
     * dereferences these fields. It also builds timeSlotAdapter, which loadSchedule clears, so
     * onResume relies on this having run in onCreate.
     */
    private void bindViews() {
        extendTimesLayout=findViewById(R.id.extend_times_layout);
        cancelExtendLayout=findViewById(R.id.cancel_extend_lyt);
        scheduleProgressBar=findViewById(R.id.schedule_progressbar);
        timesCardView = findViewById(R.id.times_cardView);
        pageBackground = findViewById(R.id.page_background);
        roomStatusTxt = findViewById(R.id.room_status_txt);
        roomStatusMessageTxt = findViewById(R.id.room_status_message_txt);
        roomStatusTxt.setSelected(true);
        moreTimesLayout=findViewById(R.id.more_times_layout);
        allTimeLayout=findViewById(R.id.all_time_layout);
        roomInfoLayout=findViewById(R.id.roominfo_lyt);
        scheduleLayout=findViewById(R.id.schedule_lyt);
        mapLayout=findViewById(R.id.map_lyt);
        batteryMeterView = findViewById(R.id.battery_status);
        authLayout=findViewById(R.id.auth_lyt);
        moreBtn=findViewById(R.id.more_btn);
        closeBtn=findViewById(R.id.close_btn);
        scheduleCloseBtn=findViewById(R.id.schedule_close_btn);
        mapCloseBtn=findViewById(R.id.map_close_btn);
        microsoftBtn=findViewById(R.id.microsoft_btn);
        googleBtn=findViewById(R.id.google_btn);
        facebookBtn=findViewById(R.id.facebook_btn);
        cancelBtn=findViewById(R.id.cancel_btn);
        extendBtn=findViewById(R.id.extend_btn);
        hideTimeCardBtn=findViewById(R.id.hideTimeCard_btn);
        mapZoomView=findViewById(R.id.map_zoomMapImageView);

        ripple2HrsLayout = findViewById(R.id.ripple_2_hrs);
        horizontalScroll = findViewById(R.id.horizontal_sv);

        button30Min = findViewById(R.id.button_30_min);
        button60Min = findViewById(R.id.button_60_min);
        button90Min = findViewById(R.id.button_90_min);

        button30Min2 = findViewById(R.id.button_30_min_2);
        button60Min2 = findViewById(R.id.button_60_min_2);
        button90Min2 = findViewById(R.id.button_90_min_2);

        button2Hrs = findViewById(R.id.button_2hrs);
        button2Hrs30 = findViewById(R.id.button_2hrs_30);
        button3Hrs = findViewById(R.id.button_3hrs);
        button3Hrs30 = findViewById(R.id.button_3hrs_30);
        button4Hrs = findViewById(R.id.button_4hrs);

        button10MinExtend = findViewById(R.id.button_10_min_extend);
        button20MinExtend = findViewById(R.id.button_20_min_extend);
        button30MinExtend=findViewById(R.id.button_30_min_extend);

        roomNameTxt = findViewById(R.id.room_name_txt);
        descriptionTxt = findViewById(R.id.description_txt);
        buildingNameTxt=findViewById(R.id.building_name_txt);
        floorTxt = findViewById(R.id.floor_txt);
        capacityTxt = findViewById(R.id.capacity_txt);
        typeTxt = findViewById(R.id.type_txt);
        areaTxt = findViewById(R.id.area_txt);
        accessibleTxt = findViewById(R.id.accessible_txt);
        typeTxt = findViewById(R.id.type_txt);
        roomTypeTxt=findViewById(R.id.room_type_txt);
        switchLanguageTxt=findViewById(R.id.switch_language_txt);
        ratingTxt=findViewById(R.id.rating_txt);
        timeStartTxt=findViewById(R.id.time_start_txt);
        noScheduleMsgTxt=findViewById(R.id.no_schedule_msg_txt);
        untilInfoTxt=findViewById(R.id.until_info);
        amenityTagView = findViewById(R.id.amenity_tag);
        logoView = findViewById(R.id.logo_iv);
        // Default logo tinted white; bindRoomInfo clears the tint once an organization image is
        // requested.
        logoView.setColorFilter(Color.WHITE);
        loadingLayout=findViewById(R.id.loading_lyt);
        ratingBar=findViewById(R.id.rating_bar);
        timeSlotAdapter = new TimeSlotAdapter(this);
        RecyclerView scheduleRecyclerView = findViewById(R.id.recyclerview);
        scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        scheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        scheduleRecyclerView.setAdapter(timeSlotAdapter);
        // Every popup starts hidden. The initializers load the show and hide animations that all
        // three popups use.
        initRoomPopup();
        initSchedulePopup();
        initMapPopup();

    }
    private void initMapPopup(){
        mapPopup=findViewById(R.id.map_popup_window);
        mapPopup.setVisibility(View.GONE);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
    }
    /**
     * Connects to Pusher and routes six event names on the "booking" channel to five handlers;
     * adding and editing a lock share handleLockAdded. The channel name is fixed, so the handlers
     * check payloads against the stored room or its lock themselves.
     */
    private void initPusher() {
        PusherOptions options = new PusherOptions();
        options.setCluster("ap2");
        // setCluster overwrites host and ports, so a local server named by the system properties
        // pusher.host and pusher.port is applied afterwards, unencrypted.
        String host = System.getProperty("pusher.host");
        if (host != null) {
            options.setHost(host);
            options.setWsPort(Integer.parseInt(System.getProperty("pusher.port")));
            options.setEncrypted(false);
        }
        pusherClient = new Pusher("YOUR_PUSHER_APP_KEY", options);
        pusherClient.connect();
        Channel channel= pusherClient.subscribe("booking");
        // Each binding passes the raw payload string to a handler. The handlers write to roomStore
        // and reach views through runOnUiThread helpers.
        channel.bind("addBooking",(channelName, eventName, data) -> handleBookingAdded(data));
        channel.bind("updateBooking",(channelName, eventName, data) -> handleBookingUpdate(data));
        channel.bind("deleteBooking",(channelName, eventName, data) -> handleBookingsDeleted(data));
        channel.bind("addLockRoom",(channelName, eventName, data) -> handleLockAdded(data));
        channel.bind("editLockRoom",(channelName, eventName, data) -> handleLockAdded(data));
        channel.bind("deleteLockRoom",(channelName, eventName, data) -> handleLockRemoved(data));
    }

    /**
     * The room must have a building, a type and an organization. The first organization image
     * replaces the white-tinted default logo. The map shown is the room's first map image, so the
     * map list must hold at least one entry.
     */
    final void bindRoomInfo() {
        Room room = roomStore.getRoom();
        roomNameTxt.setText(room.getTitle());
        descriptionTxt.setText(room.getNote());
        buildingNameTxt.setText(room.getBuilding().getTitle());
        typeTxt.setText(room.getType().getTitle());
        floorTxt.setText(String.valueOf(room.getFloor()));
        // Units are appended to the values: capacity 8 shows as 8 followed by the seats string,
        // and area 20 as "20 M²".
        capacityTxt.setText(String.valueOf(room.getCapacity()) + getResources().getString(R.string.seats));
        areaTxt.setText(String.valueOf(room.getArea()) + " M²");
        // accessible is an int flag; only the value 1 shows yes.
        accessibleTxt.setText(room.getAccessible() == 1 ? getResources().getString(R.string.yes) : getResources().getString(R.string.no));
        roomTypeTxt.setText(room.getTitle());
        ratingTxt.setText(String.valueOf(room.getRate()));
        ratingBar.setRating(room.getRate());
        // Glide loads asynchronously, so the tint is cleared right away, before the bitmap
        // arrives.
        if (room.getBuilding().getOrganization().getImages() != null && room.getBuilding().getOrganization().getImages().size() > 0) {
            RequestBuilder<Bitmap> req = Glide.with(this).asBitmap();
            req.load(room.getBuilding().getOrganization().getImages().get(0).getImage_url());
            req.into(logoView);
            logoView.clearColorFilter();
        }
        roomStatusTxt.setText(room.getType().getTitle());
        roomStatusTxt.setVisibility(View.VISIBLE);
        // Cleared first so that rebinding after each room refresh does not duplicate tags.
        amenityTitles.clear();
        for(Amenity amenity:room.getAmenities()){
            amenityTitles.add(amenity.getTitle());
        }
        // The map bitmap goes to a BitmapImageTarget built with this activity, not straight into a
        // view.
        RequestBuilder<Bitmap> req = Glide.with(this).asBitmap();
        req.load(room.getMap().get(0).getImage_url());
        req.into(new BitmapImageTarget(this));
        // Ends by checking the lock, so a lock already active when room info arrives makes the
        // screen busy.
        scheduleLockTimer(room);
    }

    private void initRoomPopup(){
        roomPopup=findViewById(R.id.popup_window);
        roomPopup.setVisibility(View.GONE);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
    }
    private void initSchedulePopup(){
        schedulePopup=findViewById(R.id.schedule_popup_window);
        schedulePopup.setVisibility(View.GONE);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
    }
    /**
     * Wires the buttons. Duration buttons open the sign-in prompt with their minute count, extend
     * buttons do the same through extendBy, and sign-in buttons start the login web view.
     * bindViews must have run first.
     */
    private void setupListeners() {

        // Shows the full duration row for 15 seconds, scrolling to and rippling the 2-hour button,
        // then restores the short row. Each click posts its own restore.
        moreBtn.setOnClickListener(view -> {
            moreTimesLayout.setVisibility(View.GONE);
            allTimeLayout.setVisibility(View.VISIBLE);
            AppUtils.scrollAndRipple(horizontalScroll, ripple2HrsLayout);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                allTimeLayout.setVisibility(View.GONE);
                moreTimesLayout.setVisibility(View.VISIBLE);
            }, 15000);
        });

        roomInfoLayout.setOnClickListener(view -> showRoomPopup());
        scheduleLayout.setOnClickListener(view -> { showSchedulePopup(); });
        mapLayout.setOnClickListener(view -> { showMapPopup(); });
        // The short rows offer 30, 60 and 90 minutes, and the full row offers 120 to 240 in
        // 30-minute steps. showDurationButtons disables them using these same values as
        // thresholds.
        button30Min.setOnClickListener(view -> { showAuthPrompt(30); });
        button60Min.setOnClickListener(view -> { showAuthPrompt(60); });
        button90Min.setOnClickListener(view -> { showAuthPrompt(90); });
        button30Min2.setOnClickListener(view -> { showAuthPrompt(30); });
        button60Min2.setOnClickListener(view -> { showAuthPrompt(60); });
        button90Min2.setOnClickListener(view -> { showAuthPrompt(90); });
        button2Hrs.setOnClickListener(view -> { showAuthPrompt(120); });
        button2Hrs30.setOnClickListener(view -> { showAuthPrompt(150); });
        button3Hrs.setOnClickListener(view -> { showAuthPrompt(180); });
        button3Hrs30.setOnClickListener(view -> { showAuthPrompt(210); });
        button4Hrs.setOnClickListener(view -> { showAuthPrompt(240); });
        // Extensions of 10, 20 or 30 minutes go through extendBy, which also marks the flow as an
        // extension.
        button10MinExtend.setOnClickListener(view -> { extendBy(10); });
        button20MinExtend.setOnClickListener(view -> { extendBy(20); });
        button30MinExtend.setOnClickListener(view -> { extendBy(30); });
        closeBtn.setOnClickListener(view -> { hideRoomPopup(); });
        scheduleCloseBtn.setOnClickListener(view -> { hideSchedulePopup(); });
        mapCloseBtn.setOnClickListener(view -> { hideMapPopup(); });
        microsoftBtn.setOnClickListener(view -> { openMicrosoftLogin(); });
        googleBtn.setOnClickListener(view -> { openGoogleLogin(); });
        facebookBtn.setOnClickListener(view -> { openFacebookLogin(); });
        switchLanguageTxt.setOnClickListener(view -> { startActivity(new Intent(MainActivity.this,ChangeLanguageActivity.class)); });
        // Opens the card in extend mode: the extend row replaces the duration rows and the start
        // text, and hideTimeCardBtn lets resetTimeCard close it again.
        extendBtn.setOnClickListener(view -> {
            timesCardView.setVisibility(View.VISIBLE);
            cancelExtendLayout.setVisibility(View.GONE);
            hideTimeCardBtn.setVisibility(View.VISIBLE);
            moreTimesLayout.setVisibility(View.GONE);
            extendTimesLayout.setVisibility(View.VISIBLE);
            timeStartTxt.setVisibility(View.GONE);
        });


        // Asks for confirmation. DialogConfirmListener, built with this activity, handles yes; no
        // only hides the keyboard.
        cancelBtn.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(getResources().getString(R.string.cancel_event_alert));
            builder.setPositiveButton(R.string.yes, new DialogConfirmListener(this));
            builder.setNegativeButton(R.string.no, (dialogInterface, i) -> AppUtils.hideKeyboard(parentLayout));
            builder.show();
        });
        hideTimeCardBtn.setOnClickListener(view -> { resetTimeCard(); });



    }
    /**
     * Passes the chosen duration under key.TIME_INTERVAL with request code 69, then clears
     * selectedMinutes. The form's end time and event name come back through onActivityResult.
     */
    final void openBookingForm(){
        Intent bookingIntent = new Intent(MainActivity.this,BookingFormActivity.class);
        bookingIntent.putExtra("key.TIME_INTERVAL", selectedMinutes);
        startActivityForResult(bookingIntent, 69);
        selectedMinutes=0;
    }
    /**
     * Opens the sign-up page through AppUtils.openUrl; only the no-organizations dialog calls it.
     */
    private void openSignupPage(){
        AppUtils.openUrl(MainActivity.this,"https://booking.example/auth-login",false);
    }
    /**
     * Opening the map also reloads today's schedule and hides any sign-in prompt. The popup fades
     * in with showAnimation while an AnimatorSet slides it up 100 px over 500 ms with quad
     * ease-out.
     */
    private void showMapPopup(){
        loadSchedule();
        authLayout.setVisibility(View.GONE);
        mapPopup.setVisibility(View.VISIBLE);
        mapPopup.startAnimation(showAnimation);
        animatorSet = new AnimatorSet();
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(mapPopup, "translationY", 100, 0);
        Glider.glide(Skill.QuadEaseOut, 500, slideUp);
        animatorSet.playTogether(
                slideUp
        );
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.setDuration(500);
        animatorSet.start();

    }
    /**
     * The positive button opens the sign-up page; the negative button passes a null listener and
     * only dismisses the dialog.
     */
    final void showNoOrganizationsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.no_organizations_message));
        builder.setPositiveButton(R.string.signup, ((dialogInterface, i) -> openSignupPage()));
        builder.setNegativeButton(R.string.cancel, null
        );
        builder.show();
    }
    /**
     * Uses the same fade and slide as the other popups. The amenity tags are filled 300 ms later
     * from amenityTitles, which bindRoomInfo prepares.
     */
    private void showRoomPopup() {
        authLayout.setVisibility(View.GONE);
        roomPopup.setVisibility(View.VISIBLE);
        roomPopup.startAnimation(showAnimation);
        animatorSet = new AnimatorSet();
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(roomPopup, "translationY", 100, 0);
        Glider.glide(Skill.QuadEaseOut, 500, slideUp);
        animatorSet.playTogether(
                slideUp
        );
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.setDuration(500);
        animatorSet.start();
        new Handler().postDelayed(() -> {
                    amenityTagView.setText(amenityTitles);
                },
                300);
    }

    /**
     * Reloads today's events each time it opens, then shows the popup with the shared fade and
     * slide.
     */
    private void showSchedulePopup(){
        loadSchedule();
        authLayout.setVisibility(View.GONE);
        schedulePopup.setVisibility(View.VISIBLE);
        schedulePopup.startAnimation(showAnimation);
        animatorSet = new AnimatorSet();
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(schedulePopup, "translationY", 100, 0);
        Glider.glide(Skill.QuadEaseOut, 500, slideUp);
        animatorSet.playTogether(
                slideUp
        );
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.setDuration(500);
        animatorSet.start();

    }
    /**
     * Disables every duration that would run into the next event, given the minutes until it
     * starts. It never enables anything, so callers enable first. Example: with 75 minutes left,
     * 30 and 60 stay enabled, while 90, 120 to 240 and more are disabled. The tests use <=, so
     * exactly 60 minutes also disables the 60-minute buttons.
     */
    private void showDurationButtons(long minutes) {
        if (minutes <= 30) {
            disableButton(button30Min);
            disableButton(button30Min2);
            disableButton(moreBtn);
        }
        if (minutes <= 60) {
            disableButton(button60Min);
            disableButton(button60Min2);
            disableButton(moreBtn);
        }
        if (minutes <= 90) {
            disableButton(button90Min);
            disableButton(button90Min2);
            disableButton(moreBtn);
        }
        if (minutes <= 120) {
            disableButton(button2Hrs);
        }
        if (minutes <= 150) {
            disableButton(button2Hrs30);
        }
        if (minutes <= 180) {
            disableButton(button3Hrs);
        }
        if (minutes <= 210) {
            disableButton(button3Hrs30);
        }
        if (minutes <= 240) {
            disableButton(button4Hrs);
        }
    }
    /**
     * Shows the busy state for a booking, then replaces roomTimer with one that runs
     * MainTimeoutRetryTask after delayTime ms. A cancelled java.util.Timer cannot accept new
     * tasks, hence the new instance.
     */
    private void startInUseTimer(long delayTime, String endTime, String eventName) {
        showBusyStatus(eventName, endTime);
        if (roomTimer != null) {
            try {
                roomTimer.cancel();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        roomTimer = new Timer();
        roomTimer.schedule(new MainTimeoutRetryTask(this), delayTime);

    }

    /**
     * Does nothing unless the room has a lock whose window contains now, start inclusive and end
     * exclusive. Then the screen shows busy, with LockInfo.toString as its text, until the lock
     * ends. Example: a lock ending in 45 minutes gives delayTime 2,700,000 ms. ended_at must hold
     * at least 19 characters.
     */
    private void scheduleLockTimer(Room room) {

        if (room.getLock_info() != null) {
            Calendar current = Calendar.getInstance();
            Calendar eventStart = Calendar.getInstance();
            Calendar eventEnd = Calendar.getInstance();
            eventStart.setTime(room.getLock_info().getStartDate());
            eventEnd.setTime(room.getLock_info().getEndDate());
            if (current.getTimeInMillis() >= eventStart.getTimeInMillis() && eventEnd.getTimeInMillis() > current.getTimeInMillis()) {
                long delayTime = eventEnd.getTimeInMillis() - current.getTimeInMillis();
                if (delayTime > 0) {
                    startEndingTimer(delayTime, room.getLock_info().getEnded_at().substring(0, 19), room.getLock_info().toString());
                }
            }
        }
    }
    /**
     * Lock counterpart of startInUseTimer. It shares roomTimer, so an active lock and a current
     * booking replace each other's end timer; it shows the locked busy layout and runs
     * MainTimeoutTask.
     */
    private void startEndingTimer(long delayTime, String endTime, String eventName) {
        showLockedBusyStatus(eventName, endTime);
        if (roomTimer != null) {
            try {
                roomTimer.cancel();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        roomTimer = new Timer();
        roomTimer.schedule(new MainTimeoutTask(this), delayTime);
    }
    /**
     * Handles one event from the sorted schedule in three cases. If it is running now (both ends
     * inclusive), it becomes current, leaves the list and the status is rebuilt. If it lies ahead,
     * scheduleTimer is re-armed to run EventTimerTask at its start and, while the room is free,
     * the buttons are limited to the gap. If it has already ended, it is dropped and the schedule
     * is refreshed.
     */
    private void processEvent(Event event) {
        Calendar endTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        endTime.setTime(event.getEndDate());
        startTime.setTime(event.getStartDate());

        if (currentTime.getTimeInMillis() >= startTime.getTimeInMillis() && currentTime.getTimeInMillis() <= endTime.getTimeInMillis()) {
            roomStore.saveLastEvent(event);
            List<Event> scheduleList = roomStore.getEventList();
            if (scheduleList != null && scheduleList.size() > 0) {
                // remove and contains go through Event.equals.
                scheduleList.remove(event);
                roomStore.saveEventList(scheduleList);
            }
            updateStatusFromEvent();
        } else if (startTime.getTimeInMillis() > currentTime.getTimeInMillis()) {
            long delayTime = startTime.getTimeInMillis() - currentTime.getTimeInMillis();
            try {

                if (scheduleTimer != null) {
                    scheduleTimer.cancel();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            scheduleTimer = new Timer();
            scheduleTimer.schedule(new EventTimerTask(this, event), delayTime);
            // Only an available room shows the until text and the button limits; while in use, the
            // running booking's display stays.
            if (roomStatus == RoomStatus.AVAILABLE) {
                enableTimeButtons();
                runOnUiThread(() -> roomStatusMessageTxt.setText(getResources().getString(R.string.available_until)));
                // The until text gets the event's end-date string and the HH:mm slice of
                // started_at, characters 11 to 15 of a yyyy-MM-dd HH:mm:ss value.
                runOnUiThread(() -> untilInfoTxt.setText(getResources()
                        .getString(R.string.until_info, event.getStringOfEndDate(), event.getStarted_at().substring(11, 16))));
                // Example: an event starting in 45 minutes leaves only the 30-minute buttons
                // enabled.
                showDurationButtons(minutesUntilStart(event));
            }
            // The lock is checked afterwards, so an active lock still turns the screen busy over
            // the available look.
            scheduleLockTimer(roomStore.getRoom());
        } else {
            List<Event> scheduleList = roomStore.getEventList();
            scheduleList.remove(event);
            roomStore.saveEventList(scheduleList);
            // refreshSchedule calls processEvent again with the next event, so the chain stops
            // once a running or future event is found or the list is empty.
            refreshSchedule();
        }
    }

    /**
     * Applies an edited booking; payloads with another room_id return early. If it is the current
     * event, it stays current while running; if now past, it is saved and re-evaluated; if it now
     * starts later, the room is freed and it rejoins the schedule. A scheduled event is replaced
     * in place, and an unknown one becomes current if running or is ignored if ended. Paths that
     * change the schedule end by saving and refreshing it.
     */
    private void handleBookingUpdate(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getInt("room_id") != roomStore.getRoom().getId()) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // parseEvent reads the same payload into an Event, and its start and end drive the cases
        // below.
        Event event = ResponseParser.parseEvent(data);
        Event currentEvent = roomStore.getLastEvent();
        List<Event> scheduleList = roomStore.getEventList();
        Calendar currentTime = Calendar.getInstance();
        Calendar eventStart = Calendar.getInstance();
        Calendar eventEnd = Calendar.getInstance();
        eventStart.setTime(event.getStartDate());
        eventEnd.setTime(event.getEndDate());
        // The current event is matched by id here, not by equals.
        if (currentEvent != null && currentEvent.getId() == event.getId()) {
            if (eventStart.getTimeInMillis() <= currentTime.getTimeInMillis()
                    && eventEnd.getTimeInMillis() >= currentTime.getTimeInMillis()) {
                if (scheduleList.contains(event)) {
                    scheduleList.remove(event);
                }
                roomStore.saveLastEvent(event);
                updateStatusFromEvent();
                return;
            } else if (eventStart.getTimeInMillis() < currentTime.getTimeInMillis()) {
                if (eventEnd.getTimeInMillis() > currentTime.getTimeInMillis()) {
                    return;
                }
                roomStore.saveLastEvent(event);
                updateStatusFromEvent();
                return;
            } else {
                // Moved into the future: there is no current event any more, and the event joins
                // the schedule, replacing an equal entry if one exists.
                roomStore.saveLastEvent(null);
                setAvailable();
                if (!scheduleList.contains(event)) {
                    scheduleList.add(event);
                } else {
                    scheduleList.set(scheduleList.indexOf(event), event);
                }

            }
        } else {
            // A known upcoming event is replaced in place whatever its new times; refreshSchedule
            // then sorts the list and drops it if its start has passed.
            if (scheduleList.contains(event)) {
                scheduleList.set(scheduleList.indexOf(event), event);
            } else {

                if (eventStart.getTimeInMillis() <= currentTime.getTimeInMillis()
                        && eventEnd.getTimeInMillis() >= currentTime.getTimeInMillis()) {
                    roomStore.saveLastEvent(event);
                    updateStatusFromEvent();
                    return;
                } else if (eventStart.getTimeInMillis() < currentTime.getTimeInMillis()) {
                    return;
                } else {
                    roomStore.saveLastEvent(null);
                    setAvailable();
                    if (!scheduleList.contains(event)) {
                        scheduleList.add(event);
                    } else {
                        scheduleList.set(scheduleList.indexOf(event), event);
                    }
                }
            }
        }
        // Reached by the future-start and in-place-replacement paths; the others returned after
        // updating the current event.
        roomStore.saveEventList(scheduleList);
        refreshSchedule();
    }

    /**
     * Whole minutes from now until the event starts, truncated toward zero by long division. 89
     * min 59 s (5,399,000 ms) gives 89; a start 90 s in the past gives -1.
     */
    private long minutesUntilStart(Event event) {
        Calendar calendar = Calendar.getInstance();
        Calendar eventStartTime = Calendar.getInstance();
        eventStartTime.setTime(event.getStartDate());
        return (eventStartTime.getTimeInMillis() - calendar.getTimeInMillis()) / (1000 * 60);
    }
    /**
     * Records the extension length and hides the card before the sign-in prompt; extendEvent later
     * adds selectedMinutes to the current end.
     */
    private void extendBy(int minutes){
        selectedMinutes = minutes;
        timesCardView.setVisibility(View.GONE);
        isExtending = true;
        showAuthPrompt(minutes);
    }
    /**
     * Posts to the UI thread, so Timer tasks and Pusher handlers can call it; a disabled button is
     * greyed with grey_20.
     */
    private void disableButton(Button button) {
        runOnUiThread(() -> {
            button.setEnabled(false);
            button.setTextColor(ContextCompat.getColor(this, R.color.grey_20));
        });
    }
    /**
     * Fetches the profile using the token returned by the login web view. UserInfoCallback
     * receives both this activity and that token.
     */
    private void loadUserProfile(String token) {
        RemoteApi.getProfile(this, buildAuthHeaders(token), new UserInfoCallback(MainActivity.this, token));
    }
    /**
     * Sets roomStatus at once so later checks see it, then updates views on the UI thread. The
     * until text shows the end's HH:mm, prefixed with its date (dashes turned into slashes) only
     * when at least a full day remains. Example: an end 30 hours away gives days = 1 and shows the
     * date; 23 hours gives 0 and an empty date.
     */
    private void showBusyStatus(String eventName, String endTime) {
        roomStatus = RoomStatus.IN_USE;
        runOnUiThread(() -> {
            pageBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.busy_color));
            roomStatusTxt.setBackgroundResource(R.drawable.room_in_use_status_background);
            roomStatusMessageTxt.setText(eventName);
            String date = "";
            try {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parsedDate = format.parse(endTime.substring(0, 19));
                Calendar current = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(parsedDate);
                long diff = endDate.getTimeInMillis() - current.getTimeInMillis();
                int days = (int) (diff / (24 * 60 * 60 * 1000));
                if (days > 0) {
                    date = endTime.substring(0, 10).replace("-", "/");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            untilInfoTxt.setText(getResources().getString(R.string.until_info, date, endTime.substring(11, 16)));
            timesCardView.setVisibility(View.GONE);
            // The cancel and extend controls are shown for bookings; showLockedBusyStatus hides
            // them instead.
            cancelExtendLayout.setVisibility(View.VISIBLE);
        });
    }
    /**
     * Stores the chosen minutes and fades in the sign-in buttons. After 10 seconds they are hidden
     * and, if the room is in use, the time card returns to its cancel and extend layout. Each call
     * schedules its own hide.
     */
    void showAuthPrompt(int minutes){
        selectedMinutes = minutes;
        authLayout.setVisibility(View.VISIBLE);
        ViewFader.fadeIn(authLayout);
        authLayout.setAlpha(1);
        new Handler().postDelayed(() -> {
                authLayout.setVisibility(View.GONE);
            if (roomStatus == RoomStatus.IN_USE) {
                resetTimeCard();
            }
        }, 10000);
    }
    /**
     * Counterpart of disableButton: re-enables the button with black text, posted to the UI
     * thread.
     */
    private void enableButton(Button button) {
        runOnUiThread(() -> {
            button.setEnabled(true);
            button.setTextColor(Color.BLACK);
        });
    }
    /**
     * Adds a future booking to the schedule unless it is the current event and that event has not
     * yet ended. It is inserted at the front, but refreshSchedule sorts the list, so the position
     * does not matter.
     */
    private void addUpcomingEvent(Event event) {
        Event currentEvent = roomStore.getLastEvent();
        if (currentEvent != null) {
            Calendar eventTime = Calendar.getInstance();
            eventTime.setTime(currentEvent.getEndDate());
            Calendar bookingTime = Calendar.getInstance();
            long diff = eventTime.getTimeInMillis() - bookingTime.getTimeInMillis();
            if (diff > 0) {
                if (event.getId() == currentEvent.getId()) {
                    return;
                }
            }
        }
        List<Event> events = roomStore.getEventList();
        events.add(0, event);
        roomStore.saveEventList(events);
        refreshSchedule();
    }
    /**
     * Takes a new booking for this room. One running now becomes current and the status is
     * rebuilt; one starting now or later goes through addUpcomingEvent; one that has already ended
     * is dropped. Example: a start 10 minutes ago and an end in 50 make the room busy at once.
     */
    private void handleBookingAdded(String data) {
        Log.i("MainActivity",data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getInt("room_id") != roomStore.getRoom().getId()) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Event event = ResponseParser.parseEvent(data);
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        startTime.setTime(event.getStartDate());
        endTime.setTime(event.getEndDate());
        if (startTime.getTimeInMillis() <= currentTime.getTimeInMillis()
                && endTime.getTimeInMillis() >= currentTime.getTimeInMillis()) {
            roomStore.saveLastEvent(event);
            updateStatusFromEvent();
        } else if (startTime.getTimeInMillis() >= currentTime.getTimeInMillis()) {
            addUpcomingEvent(event);
        }
    }
    /**
     * Same busy colors and until text as showBusyStatus, except that the cancel and extend layout
     * is hidden.
     */
    private void showLockedBusyStatus(String eventName, String endTime) {
        roomStatus = RoomStatus.IN_USE;
        runOnUiThread(() -> {
            pageBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.busy_color));
            roomStatusTxt.setBackgroundResource(R.drawable.room_in_use_status_background);
            roomStatusMessageTxt.setText(eventName);
            String date = "";
            try {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parsedDate = format.parse(endTime.substring(0, 19));
                Calendar current = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(parsedDate);
                long diff = endDate.getTimeInMillis() - current.getTimeInMillis();
                int days = (int) (diff / (24 * 60 * 60 * 1000));
                if (days > 0) {
                    date = endTime.substring(0, 10).replace("-", "/");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            untilInfoTxt.setText(getResources().getString(R.string.until_info, date, endTime.substring(11, 16)));
            timesCardView.setVisibility(View.GONE);
            cancelExtendLayout.setVisibility(View.GONE);
        });
    }

    /**
     * The payload is the bare lock id, and parseInt throws NumberFormatException on anything else.
     * Only a matching lock is cleared and saved, and then scheduleLockTimer sees no lock and
     * returns at once.
     */
    private void handleLockRemoved(String data) {
        if (data != null) {

            Room room = roomStore.getRoom();
            int lockId = Integer.parseInt(data);
            if (room.getLock_info() != null && room.getLock_info().getId() == lockId) {
                room.setLock_info(null);
                roomStore.saveRoom(room);
                scheduleLockTimer(room);
            }
        }
    }
    /**
     * Handles the booking form's result. It parses the end from its first 19 characters, then
     * shows the room busy until that time or, if the end has passed, available. A parse error
     * leaves the screen as it was.
     */
    private void scheduleEventEnd(String endTime, String eventName) {
        String dateString = endTime.substring(0, 19);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsedDate = dateFormat.parse(dateString);
            Calendar currentTime = Calendar.getInstance();
            Calendar endDateTime = Calendar.getInstance();
            endDateTime.setTime(parsedDate);
            long delayTime = endDateTime.getTimeInMillis() - currentTime.getTimeInMillis();
            if (delayTime > 0) {
                startInUseTimer(delayTime, dateString, eventName);
            } else {
                setAvailable();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the payload into LockInfo with Gson; if it names this room, the lock is stored on the
     * room and checked. A lock not yet active is stored but ignored until bindRoomInfo,
     * processEvent or refreshSchedule checks it again.
     */
    private void handleLockAdded(String data) {
        if (data != null) {
            Room room = roomStore.getRoom();
            Gson gson = new Gson();
            LockInfo lockInfo = gson.fromJson(data, LockInfo.class);
            if (lockInfo != null && room.getId() == lockInfo.getRoom_id()) {
                room.setLock_info(lockInfo);
                roomStore.saveRoom(room);
                scheduleLockTimer(room);
            }
        }
    }

    /**
     * The payload is a JSON array of event ids; getString accepts numbers or numeric strings, and
     * parseInt turns them into ints. Each id is removed through a temporary Event that carries
     * only that id, so removal needs Event.equals to match on it. A matching current event is
     * cleared, and scheduleTimer is cancelled because it may be waiting on a deleted event.
     */
    private void handleBookingsDeleted(String data) {
        try {
            List<Event> events = roomStore.getEventList();
            Event currentEvent = roomStore.getLastEvent();
            JSONArray eventsDeleted = new JSONArray(data);
            for (int i = 0; i < eventsDeleted.length(); i++) {
                int eventId = Integer.parseInt(eventsDeleted.getString(i));
                Event temp = new Event();
                temp.setId(eventId);
                events.remove(temp);
                roomStore.saveEventList(events);
                if (currentEvent != null && currentEvent.getId() == eventId) {
                    roomStore.saveLastEvent(null);
                }
                try {

                    if (scheduleTimer != null) {
                        scheduleTimer.cancel();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // Frees the room first, then rebuilds: a surviving current event turns the screen busy
            // again, and otherwise the schedule is refreshed.
            setAvailable();
            updateStatusFromEvent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the room free and restores the default layout: all-day until text, booking card open
     * with the short durations, and every duration button re-enabled. processEvent may narrow the
     * buttons again afterwards.
     */
    final void setAvailable() {
        roomStatus = RoomStatus.AVAILABLE;
        runOnUiThread(() -> {
            pageBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.available_color));
            roomStatusTxt.setBackgroundResource(R.drawable.room_status_background);
            roomStatusMessageTxt.setText(getResources().getString(R.string.available_until));
            untilInfoTxt.setText(getResources().getString(R.string.all_day));
            timesCardView.setVisibility(View.VISIBLE);
            cancelExtendLayout.setVisibility(View.GONE);
            extendTimesLayout.setVisibility(View.GONE);
            hideTimeCardBtn.setVisibility(View.GONE);
            moreTimesLayout.setVisibility(View.VISIBLE);
            timeStartTxt.setVisibility(View.VISIBLE);
            enableTimeButtons();
        });
    }
    /**
     * Each sign-in button opens ActivityWebView at its own login address with request code 77 and
     * hides the prompt; the access token returns through onActivityResult.
     */
    private void openFacebookLogin(){
        Intent loginIntent = new Intent(MainActivity.this, ActivityWebView.class);
        loginIntent.putExtra("key.EXTRA_OBJC", "https://booking.example/login/facebook?device=android");
        loginIntent.putExtra("key.EXTRA_FROM_NOTIF", false);
        startActivityForResult(loginIntent, 77);
        authLayout.setVisibility(View.GONE);
    }
    /**
     * Same flow as the method above, with its own login address.
     */
    private void openGoogleLogin(){
        Intent loginIntent = new Intent(MainActivity.this, ActivityWebView.class);
        loginIntent.putExtra("key.EXTRA_OBJC", "https://booking.example/login/google?device=android");
        loginIntent.putExtra("key.EXTRA_FROM_NOTIF", false);
        startActivityForResult(loginIntent, 77);
        authLayout.setVisibility(View.GONE);
    }
    /**
     * Same flow again, with a third login address.
     */
    private void openMicrosoftLogin(){
        Intent loginIntent = new Intent(MainActivity.this, ActivityWebView.class);
        loginIntent.putExtra("key.EXTRA_OBJC", "https://booking.example/login/graph?device=android");
        loginIntent.putExtra("key.EXTRA_FROM_NOTIF", false);
        startActivityForResult(loginIntent, 77);
        authLayout.setVisibility(View.GONE);
    }
    /**
     * Ends the current event now by sending ended_at set to the current time through the same
     * RemoteApi.extendEvent request that extensions use, authorized with the user token.
     * EventUpdateCallback gets the reply, and a current event must be saved.
     */
    final void cancelEvent() {
        AppUtils.hideKeyboard(parentLayout);
        Calendar calendar = Calendar.getInstance();
        String formattedDate = AppUtils.formatDate(calendar);
        RequestParams param = new RequestParams();
        param.put("ended_at", formattedDate);
        isCancelling = false;
        loadingLayout.setVisibility(View.VISIBLE);
        RemoteApi.extendEvent(MainActivity.this, param, roomStore.getLastEvent().getId(), buildAuthHeaders(roomStore.getUserToken()), new EventUpdateCallback(this));
    }
    /**
     * Re-evaluates after the current event changes. A current event with time left makes the room
     * busy until its end. One that has ended frees the room, stops scheduleTimer, and refreshes
     * the schedule and lock. With no current event, the schedule and lock are refreshed without
     * resetting the status views. Example: an end 25 minutes away arms roomTimer for 1,500,000 ms.
     */
    final void updateStatusFromEvent() {
        Event currentEvent = roomStore.getLastEvent();
        if (currentEvent != null) {
            Calendar currentTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(currentEvent.getEndDate());
            long delayTime = endTime.getTimeInMillis() - currentTime.getTimeInMillis();
            if (delayTime > 0) {
                // ended_at must hold at least 19 characters; showBusyStatus parses them as
                // yyyy-MM-dd HH:mm:ss.
                startInUseTimer(delayTime, currentEvent.getEnded_at().substring(0, 19), currentEvent.getTitle());
            } else {
                setAvailable();
                try {
                    if (scheduleTimer != null) {
                        scheduleTimer.cancel();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                refreshSchedule();
                scheduleLockTimer(roomStore.getRoom());
            }
        } else {
            try {
                if (scheduleTimer != null) {
                    scheduleTimer.cancel();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            refreshSchedule();
            scheduleLockTimer(roomStore.getRoom());
        }
    }
    /**
     * Drops events that have started, sorts the rest in place by Event's natural order, and hands
     * the first one that is not the current event to processEvent; later entries are not examined
     * here. With an empty list, only the lock is checked.
     */
    final void refreshSchedule() {
        removePastEvents();
        List<Event> events = roomStore.getEventList();
        Collections.sort(events);
        Event currentEvent = roomStore.getLastEvent();
        if (events.size() > 0) {
            // handle the first event that is not the current one
            for (Event event :events) {
                if (currentEvent != null && currentEvent.getId() == event.getId()) {

                } else {
                    processEvent(event);
                    break;
                }
            }
        } else {
            scheduleLockTimer(roomStore.getRoom());
        }
    }

    /**
     * Updates the battery meter from ACTION_BATTERY_CHANGED broadcasts. The raw level extra is
     * passed as is, or 0 when it is missing. Only AC or USB counts as charging; any other plug
     * value, including -1 for a missing extra, shows not charging. Each broadcast also hides the
     * keyboard.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            batteryMeterView.setChargeLevel(level);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                batteryMeterView.setCharging(true);
            } else {
                batteryMeterView.setCharging(false);
            }
            AppUtils.hideKeyboard(parentLayout);
        }
    }

    /**
     * Screen states; bookings and locks both use IN_USE.
     */
    public enum RoomStatus {
        IN_USE, AVAILABLE
    }

    /**
     * Opens SettingsActivity; its single View parameter matches the signature an android:onClick
     * handler needs.
     */
    public void loadSetting(View v){
        startActivity(new Intent(MainActivity.this,SettingsActivity.class));
    }

    /**
     * A login result carries accessToken, which loads the user profile. A booking result carries
     * the end time and event name that show the room busy until that end. Any other code is
     * ignored, and data must be non-null in either branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 77 comes back from the login web view, 69 from the booking form
        if (resultCode == 77) {
            String token = data.getStringExtra("accessToken");
            loadUserProfile(token);
        }else if (resultCode == 69) {
            String endTime = data.getStringExtra("key.END_AT_TIME");
            String eventName = data.getStringExtra("key.EVANT_NAME");
            scheduleEventEnd(endTime, eventName);

        }
    }

    /**
     * Order matters: the store exists before anything reads it, views are bound before the
     * listeners touch them, and Pusher connects last so its handlers find both ready. Room and
     * schedule data are loaded in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        roomStore=new PreferenceStore(this);
        parentLayout = findViewById(R.id.parent_layout);
        AppUtils.hideKeyboard(parentLayout);
        bindViews();
        setupListeners();
        batteryReceiver = new BatteryReceiver();
        initPusher();
    }

    /**
     * Stops live updates and both timers so that no pending task or Pusher callback works on a
     * destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(pusherClient!=null)
            pusherClient.disconnect();
        if (roomTimer != null)
            roomTimer.cancel();
        if (scheduleTimer != null)
            scheduleTimer.cancel();
    }

    /**
     * Drops the pending next-event timer, then reloads today's schedule and the room details each
     * time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (scheduleTimer != null)
                scheduleTimer.cancel();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        AppUtils.hideKeyboard(parentLayout);
        loadSchedule();
        loadRoomDetails();
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the meter gets the current level as soon as
     * the receiver is registered.
     */
    @Override
    protected void onStart() {
        registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onStart();
    }
    /**
     * Unregisters in the callback that matches onStart, keeping registration balanced across stop
     * and restart.
     */
    @Override
    protected void onStop() {
        unregisterReceiver(batteryReceiver);
        super.onStop();
    }
}
