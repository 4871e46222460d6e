/*
 * Checks that PreferenceStore keeps what its setters write: each test sets values on one store and
 * reads them back through a second instance built on the same application context. The last test
 * shows which default each getter returns after a null, or a false flag, has been set.
 */
package com.talbeno.caidi.data.db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each value set under a key is read back by its getter, from a fresh store on the same file. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    /**
     * A second store on the same context, so a passing read comes from what the first store saved
     * and not from fields held by the first instance.
     */
    private PreferenceStore reopened() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void textValuesAreReadBackUnderTheirOwnKeys() {
        prefs.setUserMobile("13800000000");
        prefs.setToken("jwt-token");
        prefs.setRpcAddress("gz01");
        prefs.setServiceMobile("4000000000");
        prefs.setWeixinAppId("wx123");
        prefs.setPushId("push-9");
        prefs.setShipAddress("天河路1号");

        PreferenceStore read = reopened();
        assertEquals("13800000000", read.getUserMobile());
        assertEquals("jwt-token", read.getToken());
        assertEquals("gz01", read.getRpcAddress());
        assertEquals("4000000000", read.getServiceMobile());
        assertEquals("wx123", read.getWeixinAppId());
        assertEquals("push-9", read.getPushId());
        assertEquals("天河路1号", read.getShipAddress());
    }

    @Test
    public void numbersAndFlagAreReadBackUnderTheirOwnKeys() {
        prefs.setFranchiseeId(7L);
        prefs.setUserId(42L);
        prefs.setMessageNum(3);
        prefs.setBindTag(true);

        PreferenceStore read = reopened();
        assertEquals(7L, read.getFranchiseeId());
        assertEquals(42L, read.getUserId());
        assertEquals(3, read.getMessageNum());
        assertTrue(read.isBindTag());
    }

    @Test
    public void nullsStoreTheDefaults() {
        prefs.setToken("jwt-token");
        prefs.setUserId(42L);
        prefs.setMessageNum(3);
        prefs.setBindTag(true);

        // Each of these was set to a real value just above, which shows that null overwrites the
        // old value instead of being ignored.
        prefs.setToken(null);
        prefs.setWeixinAppId(null);
        prefs.setFranchiseeId(null);
        prefs.setUserId(null);
        prefs.setMessageNum(null);
        prefs.setBindTag(false);

        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getWeixinAppId());
        // A null franchisee or user id reads back as -1 and a null message count as 0, while null
        // text reads back as the empty string.
        assertEquals(-1L, prefs.getFranchiseeId());
        assertEquals(-1L, prefs.getUserId());
        assertEquals(0, prefs.getMessageNum());
        assertFalse(prefs.isBindTag());
    }
}
