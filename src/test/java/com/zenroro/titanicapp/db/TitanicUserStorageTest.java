/*
 * Robolectric tests of TitanicUserStorage: a stored user and token are read back through a new
 * instance on the same context, clear removes both, and jsonToUser builds a user from a partial
 * server JSON body.
 */
package com.zenroro.titanicapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Collections;
import java.util.UUID;

import models.TitanicUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitanicUserStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userAndTokenSurviveANewInstance() throws Exception {
        TitanicUserStorage storage = new TitanicUserStorage(context);
        storage.addUser("current_user", user());
        storage.storeToken("token-1");

        // A fresh instance shows that the data was persisted, not just held by the first object.
        TitanicUserStorage reopened = new TitanicUserStorage(context);
        TitanicUser stored = reopened.getUser("current_user");
        assertEquals("7c9e6679-7425-40de-944b-e07fc1f90ae7", stored.id);
        assertEquals("Ann", stored.profile.name.firstName);
        assertEquals("token-1", reopened.getToken());
    }

    @Test
    public void clearRemovesUserAndToken() throws Exception {
        TitanicUserStorage storage = new TitanicUserStorage(context);
        storage.addUser("current_user", user());
        storage.storeToken("token-1");
        storage.clear();

        TitanicUserStorage reopened = new TitanicUserStorage(context);
        // Both come back null after clear, not empty values.
        assertNull(reopened.getUser("current_user"));
        assertNull(reopened.getToken());
    }

    @Test
    public void jsonToUserReadsTheServerBody() {
        // The body has only a few fields; the test checks that these map onto id, distanceWithIn
        // and the nested first name.
        TitanicUser user = TitanicUserStorage.jsonToUser(
                "{\"id\":\"u1\",\"gender\":\"male\",\"distanceWithIn\":5,\"profile\":{\"name\":{\"firstName\":\"Bo\"}}}");
        assertEquals("u1", user.id);
        assertEquals(5, user.distanceWithIn);
        assertEquals("Bo", user.profile.name.firstName);
    }

    private static TitanicUser user() {
        TitanicUser.TitanicUserProfile profile = new TitanicUser.TitanicUserProfile(
                new TitanicUser.UserName("Ann", "", "Lee"), 0L, "pic", Collections.singletonList("pic"), null, UUID.randomUUID());
        // The fixed id is what the persistence test compares after reopening; the profile's UUID
        // is random because nothing checks it.
        return new TitanicUser("7c9e6679-7425-40de-944b-e07fc1f90ae7", "fb-1", "+100", "female", false, 10, profile);
    }
}
