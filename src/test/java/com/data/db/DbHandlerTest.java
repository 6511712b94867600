/*
 * Checks DbHandler's tables directly on the Robolectric application database. It covers data-usage
 * rows kept per package and network tag, the message list capped at the ten newest, the single
 * user row, notifications, and the installed and uninstalled package lists that each drop their
 * oldest row.
 */
package com.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.data.bean.Data_Info;
import com.data.bean.NotificationBean;
import com.data.bean.User_Info;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {
    private final DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());

    @Test
    public void dataRowsArePerPackageAndTag() {
        db.addDATA(new Data_Info("10100", "com.example.app", "2.5", "0.0", "0.0"));
        // A single addDATA stores two rows for the package, one tagged "mobile" and one tagged
        // "wifi", with the same initial value.
        assertEquals(2, db.getAllDataList().size());
        // updateByPkg returns the number of rows changed: 1 here, since only the "mobile" row
        // matches, and 0 for an unknown package below.
        assertEquals(1, db.updateByPkg("com.example.app", "7.5", "5.0", "mobile"));
        assertEquals("5.0", db.getDataByName("com.example.app", "mobile").getActual_data());
        assertEquals("0.0", db.getDataByName("com.example.app", "wifi").getActual_data());
        // update_byID changes only the actual figure of the "wifi" row; its initial value, 2.5,
        // stays as it was added.
        db.update_byID("com.example.app", "9.5", "7.0", "wifi");
        assertEquals("7.0", db.getDataByName("com.example.app", "wifi").getActual_data());
        assertEquals("2.5", db.getDataByName("com.example.app", "wifi").getInitial_data());
        assertEquals(0, db.updateByPkg("com.example.other", "1", "1", "mobile"));
        // A missing row comes back as an empty Data_Info rather than null, so its package is null.
        assertNull(db.getDataByName("com.example.other", "mobile").getAppPackage());
        db.addDATA(new Data_Info("10101", "com.example.next", "1.0", "0.0", "0.0"));
        // Each addDATA takes two ids, so the first package holds ids 1 and 2, and the next package
        // starts at 3.
        assertEquals("com.example.app", db.getDataById(2).getAppPackage());
        assertEquals("com.example.next", db.getDataById(3).getAppPackage());
    }

    @Test
    public void messagesListTheTenNewest() {
        for (int i = 1; i <= 12; i++) {
            db.addContact("message " + i);
        }
        // getAllContacts returns at most ten rows, newest first: out of twelve, messages 12 down
        // to 3.
        List<Message> newest = db.getAllContacts();
        assertEquals(10, newest.size());
        assertEquals("message 12", newest.get(0)._name);
        assertEquals("message 3", newest.get(9)._name);
        // delete removes the single row for the Message passed, while deleteContact below empties
        // the whole table.
        db.delete(newest.get(0));
        assertEquals("message 11", db.getAllContacts().get(0)._name);
        db.deleteContact();
        assertEquals(0, db.getAllContacts().size());
    }

    @Test
    public void userInfoIsStoredAndUpdated() {
        // getUser gives "" rather than null when no user row exists.
        assertEquals("", db.getUser());
        User_Info user = new User_Info();
        user.setDevice_ID("reg-id");
        user.setPhone("9876543210");
        db.insert_UserInfo(user);
        assertEquals("reg-id", db.getUser());
        user.setLocation("Pune");
        // updateUserInfo returns the number of rows changed, which is 1 for the single user row.
        assertEquals(1, db.updateUserInfo(user));
    }

    @Test
    public void notificationsAreAddedCountedUpdatedAndDeleted() {
        db.addNotification(new NotificationBean("first", "10:00"));
        db.addNotification(new NotificationBean("second", "11:00"));
        assertEquals(2, db.getNotificationCount());
        NotificationBean first = db.getAllNotifications().get(0);
        first.setMessage("changed");
        assertEquals(1, db.updateNotification(first));
        assertEquals("changed", db.getNotification(first.getID()).getMessage());
        db.deleteNotification(first);
        assertEquals(1, db.getNotificationCount());
        assertEquals("second", db.getAllNotifications().get(0).getMessage());
    }

    @Test
    public void installedAndUninstalledListsDropTheirFirstRow() {
        db.addInstalledAppList("com.example.a");
        db.addInstalledAppList("com.example.b");
        db.addUnInstalledAppList("com.example.c");
        db.addUnInstalledAppList("com.example.d");
        // Each call drops the oldest entry of its own list, "com.example.a" and "com.example.c",
        // leaving the later ones.
        db.deleteFirstRowInstalled();
        db.deleteFirstRow();
        assertEquals(Arrays.asList("com.example.b"), db.getInstalledAppList());
        assertEquals(Arrays.asList("com.example.d"), db.getUnInstalledAppList());
    }
}
