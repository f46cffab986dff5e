package com.baidu.mobads.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.baidu.mobads.interfaces.utils.ICodec;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ICodec codec = ResourceHolder.getInstance().getEncoder();

    /**
     * SystemInfo keeps its values in statics and the reflector caches the wifi scans, so each test
     * starts from empty values and no cached scan list.
     */
    @Before
    public void clearValues() {
        SystemInfo.deviceId = "";
        SystemInfo.guid = null;
        SystemInfo.macAddress = "";
        SystemInfo.operatorName = "";
        SystemInfo.wifiScans = new JSONArray();
        ResourceHolder.getInstance().getReflector().putCachedValue("wifiScans", null);
    }

    @Test
    public void codecRoundTripsAnyLengthAndRejectsForeignCharacters() {
        // One to four characters cover every length remainder, and the last input adds a space, a
        // slash and a question mark.
        for (String text : Arrays.asList("a", "ab", "abc", "abcd", "book 1/2?")) {
            String encoded = codec.encode(text);
            // Encoded text uses only this URL-safe alphabet and always comes out in whole groups
            // of four characters.
            assertTrue(encoded, encoded.matches("[0-9A-Za-z_-]+"));
            assertEquals(0, encoded.length() % 4);
            assertEquals(text, codec.decode(encoded));
        }
        assertEquals("", codec.encode(""));
        // Characters outside the alphabet decode to an empty string, while a length that is not a
        // multiple of four decodes to null.
        assertEquals("", codec.decode("a*b!"));
        assertEquals(null, codec.decode("ab"));
    }

    @Test
    public void guidIsHashedOnceAndKeptInPreferences() {
        // With no device ID, the guid is derived once as 32 lowercase hex digits and written to
        // the agent header preferences.
        SystemInfo info = new SystemInfo(app);
        assertEquals("", info.getDeviceId());
        String guid = info.getGuid();
        assertTrue(guid, guid.matches("[0-9a-f]{32}"));
        assertEquals(guid, app.getSharedPreferences("__x_adsdk_agent_header__", Context.MODE_PRIVATE)
                .getString("guid", null));

        // Only the static is cleared here, so a guid already stored in preferences must win over
        // deriving a new one.
        SystemInfo.guid = null;
        app.getSharedPreferences("__x_adsdk_agent_header__", Context.MODE_PRIVATE).edit()
                .putString("guid", "kept").commit();
        assertEquals("kept", new SystemInfo(app).getGuid());
    }

    @Test
    public void macAddressAndWifiScansNeedWifiStatePermission() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setMacAddress("12:34:56:78:9a:bc");
        shadowOf(wifi).setConnectionInfo(connection);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(scan("b1", "weak", -80), scan("b2", "strong", -40)));
        SystemInfo info = new SystemInfo(app);

        // Without ACCESS_WIFI_STATE both values stay empty. The scan cache is then cleared so the
        // later grant is actually seen.
        assertEquals("", info.getMacAddress());
        assertEquals(0, info.getWifiScans().length());

        ResourceHolder.getInstance().getReflector().putCachedValue("wifiScans", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertEquals("12:34:56:78:9a:bc", codec.decode(info.getMacAddress()));
        // Scans come back strongest signal first, each as BSSID, a bar, then the encoded SSID.
        JSONArray scans = info.getWifiScans();
        assertEquals(2, scans.length());
        assertEquals("b2|" + codec.encode("strong"), scans.optString(0));
        assertEquals("b1|" + codec.encode("weak"), scans.optString(1));
    }

    @Test
    public void operatorNameJoinsNameAndCodeOrIsEmpty() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        SystemInfo info = new SystemInfo(app);
        // With both operator names empty the result is empty. Otherwise the network name and the
        // SIM operator code are joined by an underscore and encoded.
        shadowOf(telephony).setSimOperatorName("");
        shadowOf(telephony).setNetworkOperatorName("");
        assertEquals("", info.getOperatorName());

        shadowOf(telephony).setNetworkOperatorName("Carrier");
        shadowOf(telephony).setSimOperator("46000");
        assertEquals("Carrier_46000", codec.decode(info.getOperatorName()));
    }

    private static ScanResult scan(String bssid, String ssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = ssid;
        result.level = level;
        return result;
    }
}
