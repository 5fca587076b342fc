/*
 * Tests the Ak show gate. checkShow opens only after startLoad is given a channel that matches a
 * whole entry of AdConfig.list, and only for a non-null intent. Both tests run against the same
 * static Ak state, so the order of the steps inside each test is part of what they check.
 */
package com.lannevel.union.sdk.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.info.AdInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/**
 * Ak keeps its state in statics, and the native load succeeds once per run: only the first test
 * below loads, the other leaves it unloaded.
 */
public class AkTest extends SdkTestBase {

    private final Intent intent = new Intent();

    @Test
    public void gateFollowsTheChannelAndLoadsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Ak.checkShow(intent, "cn", "tn"));

        Ak.loadWithActivity(activity, "chan_b");
        // loadWithActivity joins the configured channels with commas into AdConfig.list and
        // prepares AdInfo with the channel it was given.
        assertEquals("chan_a,chan_b", AdConfig.list);
        assertEquals("chan_b", AdInfo.getChannel());
        // loadWithActivity leaves the gate as the last startLoad set it.
        assertFalse(Ak.checkShow(intent, "cn", "tn"));

        Ak.startLoad("chan_a");
        assertTrue(Ak.checkShow(intent, "cn", "tn"));
        // A null intent keeps the gate shut even when the channel matches.
        assertFalse(Ak.checkShow(null, "cn", "tn"));
        // Loaded already: the channel is not prepared again.
        assertEquals("chan_b", AdInfo.getChannel());

        // "chan" is a substring of "chan_a,chan_b" but not a whole entry, so matching goes entry
        // by entry and the gate shuts again.
        Ak.startLoad("chan");
        assertFalse(Ak.checkShow(intent, "cn", "tn"));
    }

    @Test
    public void emptyListOrChannelClosesTheGate() {
        // An empty channel shuts the gate, whatever the list holds.
        Ak.startLoad("");
        assertFalse(Ak.checkShow(intent, "cn", "tn"));

        // Reconfigures AdTool with no slots, so the next startLoad reads an empty list,
        // AdConfig.list becomes "", and even "chan_a" no longer matches.
        AdTool.getAdTool().init(app, new AdSetting(new AdSetting.Data("", Collections.emptyList())));
        Ak.startLoad("chan_a");
        assertEquals("", AdConfig.list);
        assertFalse(Ak.checkShow(intent, "cn", "tn"));
    }
}
