/*
 * Drives the map screen end to end under Robolectric, acting as a user would. Each test opens the
 * map for a user key through the shared base class. It then taps list rows, clicks buttons or
 * types into search and rename fields. Finally it checks markers, dialogs, toasts, started intents
 * and the test server's stored data. The static helpers fetch the map, the grouped vehicle list
 * and the vehicle key at a list position, and the other screen tests reuse them. Host.settle or
 * Host.idle follows most actions so that queued work and server replies have run before anything
 * is checked.
 */
package com.example.masfa.masfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.masfa.masfa.DialogFragments.AlarmDialogFragment;
import com.example.masfa.masfa.frgments.GroupListFragment;
import com.example.masfa.masfa.models.UserData;
import com.example.masfa.masfa.models.VehicleUnit;
import com.example.masfa.masfa.utils.UserLogin;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import host.Host;

public class MapScreenTest extends AppTest {

    /**
     * Yields a map only if getMapAsync calls back before returning, because the one-element array
     * is read straight after the call; a deferred callback leaves null. The array is needed
     * because the anonymous callback can only capture effectively final locals, so it writes into
     * a slot instead of reassigning a variable.
     */
    static GoogleMap map(MapActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        return map[0];
    }

    static ExpandableListView groupList(Activity activity) {
        return (ExpandableListView) activity.findViewById(R.id.listViewVehicleList);
    }

    /**
     * Reads the vehicle key straight from the adapter's data rather than from drawn rows; the cast
     * fails if the adapter holds anything other than VehicleUnit.
     */
    static String child(ExpandableListView list, int group, int child) {
        return ((VehicleUnit) list.getExpandableListAdapter().getChild(group, child)).getVehicleUnitID();
    }

    /** Taps a vehicle in a group list (expanding its group first), as the user does. */
    static void tapVehicle(ExpandableListView list, int group, int child) {
        // The group must be expanded first, because a collapsed group's children have no flat
        // position and so cannot be clicked.
        list.expandGroup(group);
        // Flat positions count group headers and visible children together: with only group 0
        // expanded, its header is 0 and child 0 is 1. With groups 0 and 1 both expanded and two
        // children each, child 0 of group 1 is 4.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // A null view and id 0 are enough, because ExpandableListView turns the flat position back
        // into a group and child and calls its child-click listener.
        list.performItemClick(null, flat, 0);
    }

    @Test
    public void vehiclesAreGroupedAndSearched() {
        // User key 1 owns four vehicles split into two groups of two. Within a group they are not
        // in key order, since the second child of group 0 is 1003.
        MapActivity activity = openMap("1");
        ExpandableListView list = groupList(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("1001", child(list, 0, 0));
        assertEquals("1003", child(list, 0, 1));
        assertEquals("1002", child(list, 1, 0));
        assertEquals("1004", child(list, 1, 1));
        // The flat static array keeps its own order, which differs from the grouped view: index 3
        // holds the vehicle shown second in group 0. Code indexing vehicleUnits must therefore
        // never use group or child positions.
        assertEquals("1003", MapActivity.vehicleUnits[3].getVehicleUnitID());
        assertTrue(text(overlay(activity), R.id.tHelpText).contains("فهرست گروه"));

        ((EditText) activity.findViewById(R.id.txtSaerch)).setText("یخچال");
        // Typing a search term builds a new adapter, so the list and adapter are fetched again.
        // Only the one group whose vehicles match is kept, with both of its vehicles.
        list = groupList(activity);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("1002", child(list, 0, 0));
    }

    @Test
    public void expiryListShowsNearAndPastVehicles() throws IOException {
        JsonObject data = data();
        // The server data is changed before the server starts, so that vehicle 1004 expires seven
        // days after the map loads.
        expireIn(data, "1004", 7);
        startServer(data);
        MapActivity activity = openMap("1");

        // The expiry dialog lists the one vehicle close to expiry first and the one already
        // expired second. Each row's text starts with the days left and a tab, so the near row
        // starts with 7.
        ListView rows = (ListView) dialog(activity).findViewById(R.id.lstVehicle);
        assertEquals(2, rows.getAdapter().getCount());
        String near = (String) rows.getAdapter().getItem(0);
        assertTrue(near.startsWith("7\t") && near.contains("وانت"));
        assertTrue(((String) rows.getAdapter().getItem(1)).contains("سمند"));
        // Near and past rows must differ in text colour, which is how they are told apart; the
        // exact colours are not fixed by this check.
        int nearColour = ((TextView) rows.getAdapter().getView(0, null, rows)).getCurrentTextColor();
        int pastColour = ((TextView) rows.getAdapter().getView(1, null, rows)).getCurrentTextColor();
        assertNotEquals(nearColour, pastColour);
    }

    @Test
    public void pickedVehicleShowsItsLastPositionAndPanel() {
        MapActivity activity = openMap("1");
        // Picks child 0 of group 0, key 1001. Settling runs the queued work, so the marker, camera
        // and panel all show that vehicle's last position before they are read.
        tapVehicle(groupList(activity), 0, 0);
        Host.settle(activity);

        List<Marker> markers = map(activity).getMarkers();
        assertEquals(1, markers.size());
        assertEquals(new LatLng(35.7008, 51.3914), markers.get(0).getPosition());
        // ic_1 is the marker icon while no other icon has been chosen in settings; SettingsTest
        // checks that a chosen icon replaces it.
        assertEquals(R.mipmap.ic_1, markers.get(0).getIcon().getResourceId());
        assertEquals(new LatLng(35.7008, 51.3914), map(activity).getCameraPosition().target);
        // The panel text is the time and then the Iranian date, with this exact spacing, so any
        // change to the formatting breaks this check.
        assertEquals(" 18:30  1405/09/26", text(activity, R.id.txtDate));
        assertEquals("خاموش", text(activity, R.id.txtStatus));
        assertTrue(text(activity, R.id.txtSpeed).startsWith("0 "));

        // The reporting screen must be started with the selected vehicle as a Parcelable extra
        // under SelectedVehicleUnit.
        activity.findViewById(R.id.btnReporting).performClick();
        Intent reporting = Host.nextStartedActivity();
        assertEquals(ReportingActivity.class.getName(), reporting.getComponent().getClassName());
        assertEquals("1001", ((VehicleUnit) reporting.getParcelableExtra("SelectedVehicleUnit")).getVehicleUnitID());
    }

    @Test
    public void vehicleWithoutCreditGetsTheAlarm() {
        MapActivity activity = openMap("1");
        // Child 1 of group 0, key 1003, has no credit left. Instead of a position it gets the
        // alarm dialog, no service is started and no marker is drawn.
        tapVehicle(groupList(activity), 0, 1);

        assertTrue(dialogFragment(activity) instanceof AlarmDialogFragment);
        // The expected expiry, 77 days before today, is worked out at run time in Iranian form, so
        // the check stays valid on any day.
        assertTrue(text(dialog(activity), R.id.txtAlert).contains(new CalendarTool().getIranianDate(
                java.time.LocalDate.now().minusDays(77).toString())));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(map(activity).getMarkers().isEmpty());
    }

    @Test
    public void groupListScreenPickComesBackToTheMap() {
        MapActivity activity = openMap("1");
        // The group list button opens a separate screen, and the map must grant it rename access
        // through the AccessToChangeDeviceName extra.
        activity.findViewById(R.id.btnGroupList).performClick();
        Intent intent = Host.nextStartedActivity();
        assertTrue(intent.getBooleanExtra("AccessToChangeDeviceName", false));
        // The recorded intent is launched by hand. A second of idle time then lets that screen's
        // help overlay appear.
        GroupListActivity groupListScreen = (GroupListActivity) Host.launch(intent);
        Host.idle(java.time.Duration.ofSeconds(1));
        assertTrue(text(overlay(groupListScreen), R.id.tHelpText).contains("جست و جو"));

        ((EditText) groupListScreen.findViewById(R.id.txtSaerch)).setText("سمند");
        // A pick made while the search filter is on must leave the screen open; only the pick
        // below, from the unfiltered list, finishes it.
        tapVehicle(groupList(groupListScreen), 0, 0);
        assertFalse(groupListScreen.isFinishing());

        ((EditText) groupListScreen.findViewById(R.id.txtSaerch)).setText("");
        // With the filter cleared, child 0 of group 1, key 1002, finishes the screen with a
        // result.
        tapVehicle(groupList(groupListScreen), 1, 0);
        assertTrue(groupListScreen.isFinishing());
        // The finished screen's result code and intent are handed to the map through its shadow.
        // Settling then lets the map draw the picked vehicle's marker.
        shadowOf(activity).receiveResult(intent, shadowOf(groupListScreen).getResultCode(),
                shadowOf(groupListScreen).getResultIntent());
        Host.settle(activity);
        assertEquals(new LatLng(35.6601, 51.4302), map(activity).getMarkers().get(0).getPosition());

        // The closed list no longer answers a rename reply; only the map does.
        int toasts = shadowOf(app).getShownToasts().size();
        // Exactly one more toast shows that one receiver, the map's, handled the broadcast.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("UpdateVehicleDescriptionReceiver"));
        Host.idle(java.time.Duration.ZERO);
        assertEquals(toasts + 1, shadowOf(app).getShownToasts().size());
    }

    @Test
    public void aRotatedMapWorksAsBefore() {
        MapActivity activity = openMap("1");
        tapVehicle(groupList(activity), 0, 0);
        Host.settle(activity);

        // Host.rotate gives back the recreated map. Settling it lets it finish loading before its
        // recreated list is tapped.
        MapActivity rotated = (MapActivity) Host.settle(Host.rotate());
        tapVehicle(groupList(rotated), 0, 0);
        Host.settle(rotated);
        // The new instance must answer the same tap with the same marker, so the list and the map
        // have to work again after the activity is recreated.
        assertEquals(new LatLng(35.7008, 51.3914), map(rotated).getMarkers().get(0).getPosition());
    }

    @Test
    public void renameNeedsAccessAndReachesTheServer() throws IOException {
        // User key 2 lacks rename rights, so the detail dialog opens for its vehicle but its OK
        // button stays disabled.
        MapActivity viewer = openMap("2");
        ((GroupListFragment) viewer.getFragmentManager().findFragmentById(R.id.groupListFrame)).onDetailIconClick("2001");
        assertFalse(dialog(viewer).findViewById(R.id.btnOk).isEnabled());

        MapActivity activity = openMap("1");
        ((GroupListFragment) activity.getFragmentManager().findFragmentById(R.id.groupListFrame)).onDetailIconClick("1002");
        View detail = dialog(activity);
        ((EditText) detail.findViewById(R.id.txtDescription)).setText("");
        detail.findViewById(R.id.btnOk).performClick();
        // An empty name is refused, and the error is shown inside the dialog, which stays open.
        assertEquals("نام دستگاه نمی تواند خالی باشد.", text(detail, R.id.tError));

        ((EditText) detail.findViewById(R.id.txtDescription)).setText("کامیون شماره ۲");
        detail.findViewById(R.id.btnOk).performClick();
        // A valid name gives the success toast, and the vehicle keeps its place as child 0 of
        // group 1 with the new description.
        Host.settle(activity);
        assertEquals("نام متحرک شما با موفقیت تغییر یافت.", toast());
        assertEquals("1002", child(groupList(activity), 1, 0));
        assertEquals("کامیون شماره ۲",
                ((VehicleUnit) groupList(activity).getExpandableListAdapter().getChild(1, 0)).getDescription());
        // Reading straight from the test server shows that the rename reached it, and was not only
        // applied on the device.
        assertTrue(HttpHelper.downloadUrl(server.getAddress() + "/MasfaAPI/api/vehicleunit?userpk=1")
                .contains("کامیون شماره ۲"));
    }

    @Test
    public void messageIconOpensAnSmsOnlyForAValidNumber() {
        MapActivity activity = openMap("1");
        GroupListFragment sheet = (GroupListFragment) activity.getFragmentManager().findFragmentById(R.id.groupListFrame);

        // Vehicle 1002 has a valid mobile number, so an ACTION_SENDTO intent is started with an
        // smsto URI in which the plus sign is percent-encoded as %2B.
        sheet.onMessageIconClick("1002");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:%2B989351234567", sms.getDataString());

        // Vehicle 1004's number is rejected: a toast is shown and no activity is started.
        sheet.onMessageIconClick("1004");
        assertEquals("شماره موبایل معتبر نمی باشد.", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vehicleListRenamesByIndex() throws IOException {
        MapActivity activity = openMap("1");
        activity.findViewById(R.id.btnVehicleList).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lstVehicleList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The flat vehicle list shows all four vehicles. Row 2 is still valid and row 3 has
        // expired, so their expiry dates are green and red.
        assertEquals(4, list.getAdapter().getCount());
        int valid = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tExpireDate)).getCurrentTextColor();
        int expired = ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tExpireDate)).getCurrentTextColor();
        assertEquals(app.getResources().getColor(R.color.colorGreen), valid);
        assertEquals(app.getResources().getColor(R.color.colorRed), expired);

        // Item 1 is clicked by index, and the rename lands on vehicleUnits[1], so the list rows
        // must follow the static array's order.
        list.performItemClick(null, 1, 1);
        View edit = frameworkDialog(activity);
        ((EditText) edit.findViewById(R.id.txtNewDescription)).setText("ab");
        edit.findViewById(R.id.btnOk).performClick();
        // A two-character name is refused, and the error text must contain 3.
        assertTrue(text(edit, R.id.tError).contains("3"));

        ((EditText) edit.findViewById(R.id.txtNewDescription)).setText("تریلی");
        edit.findViewById(R.id.btnOk).performClick();
        Host.settle(activity);
        // The new name must be in the static array and on the server after settling.
        assertEquals("تریلی", MapActivity.vehicleUnits[1].getDescription());
        assertTrue(HttpHelper.downloadUrl(server.getAddress() + "/MasfaAPI/api/vehicleunit?userpk=1").contains("تریلی"));
    }

    @Test
    public void logOutClearsTheSavedLoginAndBackLeavesTheApp() {
        UserData userData = new UserData();
        userData.setUserID("demo");
        userData.setPassword("1234");
        userData.setUserPk(1);
        // A saved login is stored first so that logging out has something to clear.
        new UserLogin(app).setLoginData(userData);
        MapActivity activity = openMap("1");

        // Confirming exit must clear the saved user ID to an empty string and start the login
        // screen.
        activity.findViewById(R.id.btnExit).performClick();
        dialog(activity).findViewById(R.id.btnExitTrue).performClick();
        assertEquals("", new UserLogin(app).getLogindata().getUserID());
        assertEquals(LoginActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());

        MapActivity again = openMap("1");
        // Back on the map must start an intent whose EXIT extra is true and finish the map.
        again.onBackPressed();
        Intent exit = Host.nextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue(again.isFinishing());
    }
}
