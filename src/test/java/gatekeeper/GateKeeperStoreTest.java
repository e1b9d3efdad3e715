/*
 * Checks that GateKeeperStore keeps gate lists per app id. An unknown id gives null; duplicate
 * gate names collapse with the last one winning, so a, b, a(false) leaves two gates with a false;
 * and an empty list replaces the stored one rather than leaving null.
 */
package gatekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GateKeeperStoreTest {

    @Test
    public void storesGatesPerAppLastDuplicateWins() {
        GateKeeperStore store = new GateKeeperStore();
        assertNull(store.getGateKeepers("app"));

        store.setGateKeepers("app", Arrays.asList(new GateKeeper("a", true), new GateKeeper("b", true), new GateKeeper("a", false)));
        List<GateKeeper> gates = store.getGateKeepers("app");
        assertEquals(2, gates.size());
        assertTrue(gates.contains(new GateKeeper("a", false)));
        assertTrue(gates.contains(new GateKeeper("b", true)));
        assertNull(store.getGateKeepers("other"));

        store.setGateKeepers("app", Collections.emptyList());
        assertTrue(store.getGateKeepers("app").isEmpty());
    }
}
