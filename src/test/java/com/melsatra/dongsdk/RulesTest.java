/*
 * Checks single rules of the SDK without starting it, under Robolectric. The rules covered are
 * capacity and main-type bits of a device, the push language chosen from the default locale,
 * clearing the shared configuration, and the service's start and bind. Devices are built by the
 * device helper, which sets only the two fields under test.
 */
package com.melsatra.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Locale;

/** The rules the jobs rest on: device capacity and type bits, the push language, clearing data, the service. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Sets only dwCapacity and wDeviceMainType; every other field is left as the InfoDevice(1)
     * constructor sets it.
     */
    private static DeviceInfo device(int capacity, int mainType) {
        InfoDevice info = new InfoDevice(1);
        info.dwCapacity = capacity;
        info.wDeviceMainType = (short) mainType;
        return new DeviceInfo(info);
    }

    @Test
    public void capacityBitsAndTheBluetoothBit() {
        // 0b1000 has only bit 3 set, so asking for bit 3 is true and bit 2 is false; zero capacity
        // has no bit set, so even bit 0 is false.
        assertTrue(DeviceInfo.isAuthDeviceType(device(0b1000, 0), 3));
        assertFalse(DeviceInfo.isAuthDeviceType(device(0b1000, 0), 2));
        assertFalse(DeviceInfo.isAuthDeviceType(device(0, 0), 0));
        // Pins the Bluetooth flag to bit 0x0100 of the main type: 0x00FF, with all eight lower
        // bits set, still reads as no Bluetooth.
        assertTrue(DeviceInfo.isSupportBluetooth(device(0, 0x0100)));
        assertFalse(DeviceInfo.isSupportBluetooth(device(0, 0x00FF)));
    }

    @Test
    public void theLanguageFollowsTheCountry() {
        // The default locale is JVM-wide, so it is restored in finally to keep later tests
        // unaffected even when an assert fails.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CHINA);
            // Expected mapping: mainland China gives 0, Taiwan and zh-HK give 1, and the UK gives
            // 2.
            assertEquals(0, PushInfo.getLanguageType());
            Locale.setDefault(Locale.TAIWAN);
            assertEquals(1, PushInfo.getLanguageType());
            Locale.setDefault(new Locale("zh", "HK"));
            assertEquals(1, PushInfo.getLanguageType());
            Locale.setDefault(Locale.UK);
            assertEquals(2, PushInfo.getLanguageType());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void clearAllDataEmptiesTheSharedList() {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        list.add(device(0, 0));
        DongConfiguration.mDeviceInfoList = list;
        DongConfiguration.mDeviceInfo = list.get(0);
        DongConfiguration.mUserInfo = new InfoUser(1, "dd1", null, "");
        DongConfiguration.mPhoneNumber = "13800000000";
        DongConfiguration.clearAllData();
        // The list object itself is emptied, not just unlinked, so any holder of the old reference
        // also sees it empty.
        assertTrue(list.isEmpty());
        assertNull(DongConfiguration.mDeviceInfoList);
        assertNull(DongConfiguration.mDeviceInfo);
        assertNull(DongConfiguration.mUserInfo);
        // The phone number is reset to the empty string, not to null.
        assertEquals("", DongConfiguration.mPhoneNumber);
    }

    @Test
    public void dongServiceStartsAndRefusesBinding() {
        // Runs create and then onStartCommand with flags 0 and start id 1; a null from onBind
        // means no client can bind to the service.
        DongService service = Robolectric.buildService(DongService.class).create().startCommand(0, 1).get();
        assertNull(service.onBind(new Intent()));
    }
}
