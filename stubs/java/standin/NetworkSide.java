/*
 * Stand-in helper shared by the ad network stand-ins, not part of any network's SDK. It keeps the
 * ads that the network side (a test or the example) puts into them, per network and unit id: each
 * stand-in answers a load from here, or with a no-fill error when nothing was put in for that unit
 * id. It also tells the stand-ins when a view they were given is attached to a window (a show).
 */
package standin;

import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetworkSide {

    public static final int NO_FILL = 40004;
    public static final String NO_FILL_MESSAGE = "no fill";

    private static final Map<String, Deque<Object>> ADS = new HashMap<>();

    private NetworkSide() {
    }

    /** The network side: one ad (or splash view) to answer a later load of this unit id. */
    public static synchronized void put(String network, String unitId, Object ad) {
        ADS.computeIfAbsent(network + "/" + unitId, k -> new ArrayDeque<>()).add(ad);
    }

    public static synchronized void clear() {
        ADS.clear();
    }

    /** Takes up to count ads (at least one) put in for this unit id, oldest first. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> take(String network, String unitId, int count) {
        List<T> ads = new ArrayList<>();
        Deque<Object> queue = ADS.get(network + "/" + unitId);
        while (queue != null && !queue.isEmpty() && ads.size() < Math.max(count, 1)) {
            ads.add((T) queue.poll());
        }
        return ads;
    }

    /** Runs show each time the view is attached to a window. */
    public static void onShow(View view, Runnable show) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
