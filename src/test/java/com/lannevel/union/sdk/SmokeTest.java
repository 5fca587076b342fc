package com.lannevel.union.sdk;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.info.AdInfo;

import org.junit.Test;

public class SmokeTest extends SdkTestBase {
    @Test
    public void builds() {
        TTDrawFeedAd ad = new TTDrawFeedAd("T", "D", "B", null, 4, 15, new View(app), null);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, new AdInfo(), new UnionAdSlot(DRAW_SLOT, 1));
        final View[] v = new View[1];
        impl.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            public void onAdClick(View view, int type) {}
            public void onAdShow(View view, int type) {}
            public void onRenderFail(View view, String msg, int code) {}
            public void onRenderSuccess(View view, float w, float h) { v[0] = view; }
        });
        assertNotNull(v[0]);
        assertEquals("T", ((TextView) v[0].findViewById(R.id.ad_title)).getText().toString());
    }
}
