/*
 * Checks that MapConstants fetches the configuration and dictionary from the stub server after an
 * official_vet login, and that its lookups then read those values. The fetch is asynchronous, so
 * TestEnv.waitFor runs the main looper until both are filled before the lookups are asserted.
 */
package com.mz.djt.constants;

import com.mz.djt.ImApplication;
import com.mz.djt.testutil.TestEnv;
import com.mz.djt.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** After login the app fetches the configuration and the dictionary; the lookups read them. */
@RunWith(RobolectricTestRunner.class)
public class MapConstantsTest {

    @Test
    public void configurationAndDictionaryFromServer() {
        TestEnv.server();
        TestEnv.network();
        TestEnv.login("official_vet");
        PreferencesUtil sp = new PreferencesUtil(ImApplication.mAppContext);
        // TestEnv.login has already stored both values, so they are blanked first; the wait below
        // then passes only after the two calls have filled them again.
        sp.put("configuration", "");
        sp.put("dictionary", "");
        sp.put("dictionaryVersion", "");

        MapConstants.getConfigurationFile();
        MapConstants.checkDictionaryVersion();
        TestEnv.waitFor(() -> !MapConstants.getConfigurationMap().isEmpty() && !sp.get("dictionary").isEmpty());

        assertEquals(1, (int) MapConstants.getConfigurationMap().get("harmlessWay"));
        assertEquals("待受理", MapConstants.getButcherStatus(1));
        // The two lookups miss differently: an unknown status code gives an empty string, while an
        // unknown region code gives null.
        assertEquals("", MapConstants.getButcherStatus(99));
        assertEquals("420102", MapConstants.getMarkRegionCode("01"));
        assertNull(MapConstants.getMarkRegionCode("99"));
    }
}
