/*
 * Checks that the database helper keeps server addresses and last positions in two separate stores
 * under a Robolectric application context: rows come back in the order they were added, and
 * clearing one store leaves the other as it was.
 */
package com.example.masfa.masfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void serverAddressesAndLastPositionsAreAddedListedAndDeleted() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addwebservice(new WebService("http://127.0.0.1:8080"));
        db.addwebservice(new WebService("http://127.0.0.1:9090"));
        db.addLastPosition(new LastPosition("35.7,51.4"));

        assertEquals(Arrays.asList("http://127.0.0.1:8080", "http://127.0.0.1:9090"), db.getAllwebservice());
        assertEquals(Arrays.asList("35.7,51.4"), db.getAllLastPosition());

        // Clearing the server addresses must not touch the single stored position, so its count is
        // checked here before that store is cleared on its own.
        db.deletewebservice();
        assertTrue(db.getAllwebservice().isEmpty());
        assertEquals(1, db.getAllLastPosition().size());
        db.deleteLastPosition();
        assertTrue(db.getAllLastPosition().isEmpty());
    }
}
