/*
 * Robolectric tests of the Room database's DAOs: ordering and unseen counts of chat threads,
 * message paging and the sent and seen flags, likes, replace-on-conflict for profile items and
 * photos, and a contact query that fails when empty. Every query and write goes through read or
 * write, which run it on one background thread because Room refuses the main thread, the test
 * thread here. setUp empties all tables through that thread, so each test starts from no rows.
 * Small factory methods build entities with only the fields a test checks.
 */
package com.zenroro.titanicapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.EmptyResultSetException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import models.ChatModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    // Room refuses queries on the main thread, which is the test thread under Robolectric.
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * Opened anew in setUp and closed in tearDown, so no test reuses another's connection.
     */
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        db = new DatabaseInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        // The database may keep rows from an earlier test, so every table is cleared before each
        // test.
        write(() -> db.clearAllTables());
    }

    @After
    public void tearDown() {
        db.close();
        // shutdownNow ends the single worker thread, so threads do not pile up over the test run.
        background.shutdownNow();
    }

    @Test
    public void chatThreadsComeNewestFirstAndCountUnseenMessages() throws Exception {
        NewChatThreadDao threads = db.newChatThreadDao();
        write(() -> threads.insertAll(thread("a", 100), thread("b", 300), thread("c", 200)));
        // Inserted with timestamps 100, 300 and 200, and read back newest first as b, c, a.
        assertEquals(Arrays.asList("b", "c", "a"), threadIds(read(threads::getAllOrderedByTimestampDesc)));

        // Thread a starts with unseen count 0. After updates passing 2 and then 0 as the third
        // argument, it reads 2 and keeps the later text. Its timestamp of 500 moves it to the
        // front.
        write(() -> threads.update("a", "hello", 2, 400, 1));
        write(() -> threads.update("a", "again", 0, 500, 1));
        NewChatThread a = read(() -> threads.getById("a"));
        assertEquals("again", a.getMessageText());
        assertEquals(2, a.getUnseenCount());
        assertEquals(Arrays.asList("a", "b", "c"), threadIds(read(threads::getAllOrderedByTimestampDesc)));

        // One decrement takes the unseen count from 2 to 1.
        write(() -> threads.decreaseUnSeenCount("a"));
        assertEquals(1, read(() -> threads.getById("a")).getUnseenCount());
    }

    @Test
    public void messagesArePagedOldestFirstWithinAThread() throws Exception {
        NewMessageDao messages = db.newMessageDao();
        // Five messages in thread t at times 1 to 5, plus one in another thread, which must never
        // show in t's pages.
        write(() -> messages.insertAll(message("m1", "t", 1), message("m2", "t", 2), message("m3", "t", 3),
                message("m4", "t", 4), message("m5", "t", 5), message("x", "other", 6)));

        // The limit takes the three newest, m3 to m5, yet returns them oldest first.
        assertEquals(Arrays.asList("m3", "m4", "m5"), messageIds(read(() -> messages.getLimited("t", 3))));
        // With 3L and a limit of 10, only m1 and m2 come back: the messages with times below 3,
        // oldest first.
        assertEquals(Arrays.asList("m1", "m2"), messageIds(read(() -> messages.getLimited("t", 3L, 10))));
    }

    @Test
    public void sentMessageTakesTheServerIdAndSeenMarksTheListedOnes() throws Exception {
        NewMessageDao messages = db.newMessageDao();
        write(() -> messages.insertAll(message("local", "t", 1), message("m2", "t", 2), message("m3", "t", 3)));

        // setSent changes the row's id, so the local id no longer finds it, and the server id
        // finds it with reached 1 and sent set.
        write(() -> messages.setSent("local", "server"));
        assertTrue(read(() -> messages.loadAllByIds(new String[]{"local"})).isEmpty());
        NewMessage sent = read(() -> messages.loadAllByIds(new String[]{"server"})).get(0);
        assertEquals(1, sent.getReached());
        assertTrue(sent.isSent());
        assertFalse(sent.isSeen());

        write(() -> messages.setSeen(Arrays.asList("server", "m2")));
        List<Boolean> seen = read(() -> messages.getLimited("t", 10)).stream()
                .map(NewMessage::isSeen).collect(Collectors.toList());
        // getLimited lists oldest first: server (time 1), m2 and m3. Only the first two were in
        // the list given to setSeen, so the flags read true, true, false.
        assertEquals(Arrays.asList(true, true, false), seen);
    }

    @Test
    public void likesAreListedByTimeAndDeletedById() throws Exception {
        NewLikeDao likes = db.newLikeDao();
        write(() -> likes.insert(like("a", 200)));
        write(() -> likes.insertAll(like("b", 100), like("c", 300)));
        // Read by liked_at ascending: b at 100, a at 200, c at 300.
        assertEquals(Arrays.asList("b", "a", "c"), likeIds(read(likes::getAllOrderedByLikeAtAsc)));
        assertEquals(3, read(likes::getSize).intValue());

        write(() -> likes.delete("a"));
        // Deleting by entity matches the id alone: c goes even though this copy's liked_at is 0.
        write(() -> likes.delete(like("c", 0)));
        assertEquals(Collections.singletonList("b"), likeIds(read(likes::getAllOrderedByLikeAtAsc)));
    }

    @Test
    public void profileItemsWithTheSameIdAreReplaced() throws Exception {
        UserBooksDao books = db.newUserBooksDao();
        write(() -> books.addBooks(new UserBooks(1, "Dune", 10L)));
        // Id 1 already holds Dune, so Emma replaces it instead of failing or adding a row.
        write(() -> books.addAllBooks(new UserBooks(1, "Emma", 20L), new UserBooks(2, "Ulysses", 30L)));
        // Only the id has to match for the delete, so a null name works.
        write(() -> books.deleteBooks(new UserBooks(2, null, 0L)));
        assertEquals(Collections.singletonList("Emma"),
                read(books::getAllBooks).stream().map(UserBooks::getName).collect(Collectors.toList()));

        UserEducationInstituteDao institutes = db.newUserEducationInstituteDao();
        write(() -> institutes.addAllInstitute(new UserEducationInstitute(0, "MIT"), new UserEducationInstitute(1, "ETH")));
        // Id 0 is replaced, MIT becoming EPFL. Then deleting ETH's id 1 leaves EPFL alone.
        write(() -> institutes.addInstitute(new UserEducationInstitute(0, "EPFL")));
        write(() -> institutes.deleteInstitute(new UserEducationInstitute(1, "ETH")));
        assertEquals(Collections.singletonList("EPFL"),
                read(institutes::getAllInstitute).stream().map(UserEducationInstitute::getName).collect(Collectors.toList()));
    }

    @Test
    public void profilePhotosAreKeyedByUrlWithOneDefault() throws Exception {
        ProfilePhotoDao photos = db.newProfilePhotoDao();
        write(() -> photos.addAllPhoto(new ProfilePhoto(0, "a", 3), new ProfilePhoto(1, "b", 3)));
        write(() -> photos.setDefault("b"));
        assertEquals(Collections.singletonList("b"), defaultUrls(read(photos::getAllPhotoUrl)));
        // Making a the default clears b, so only one default is listed at a time.
        write(() -> photos.setDefault("a"));
        assertEquals(Collections.singletonList("a"), defaultUrls(read(photos::getAllPhotoUrl)));

        // This photo carries url b with a new id. The count staying at 2 shows that it replaced
        // the row for b rather than adding one.
        write(() -> photos.addPhotoUrl(new ProfilePhoto(5, "b", 1)));
        List<ProfilePhoto> stored = read(photos::getAllPhotoUrl);
        assertEquals(2, stored.size());
        for (ProfilePhoto photo : stored) {
            photo.setStatus(4);
        }
        // Both rows are changed in memory first, then written back in one call.
        write(() -> photos.updateMultiple(stored.get(0), stored.get(1)));
        // Matched on url a, so the deletion leaves only b, whose status of 4 shows that
        // updateMultiple was stored.
        write(() -> photos.deletePhoto(new ProfilePhoto(0, "a", 0)));
        List<ProfilePhoto> left = read(photos::getAllPhotoUrl);
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getUrl());
        assertEquals(4, left.get(0).getStatus());
    }

    @Test
    public void contactIsReplacedByIdAndAMissingOneFails() throws Exception {
        ContactsDao contacts = db.contactsDao();
        write(() -> contacts.insertAll(contact("u1", "Ann", 100L)));
        write(() -> contacts.insertAll(contact("u1", "Anna", 200L)));
        // isThere gives an RxJava Single, so blockingGet is called inside read to keep the query
        // off the main thread.
        Contacts stored = read(() -> contacts.isThere("u1").blockingGet());
        assertEquals("Anna", stored.getFirstName());
        assertEquals(200L, stored.getTimestamp());

        // A missing row ends the Single with EmptyResultSetException. read unwraps it from the
        // ExecutionException so that assertThrows sees that exception type.
        assertThrows(EmptyResultSetException.class, () -> read(() -> contacts.isThere("nobody").blockingGet()));
    }

    /**
     * Waits at most ten seconds, and a query still running then fails the test with a
     * TimeoutException.
     */
    private <T> T read(Callable<T> query) throws Exception {
        try {
            return background.submit(query).get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Exceptions are rethrown as themselves. An Error such as a failed assertion stays
            // wrapped in the ExecutionException.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        }
    }

    private void write(Runnable change) throws Exception {
        // The change is wrapped as a Callable returning null, so writes share read's thread,
        // timeout and exception unwrapping.
        read(() -> {
            change.run();
            return null;
        });
    }

    private static NewChatThread thread(String id, long timestamp) {
        // One timestamp fills the thread message and both time fields, so the ordering in the
        // tests depends on that single number.
        return new NewChatThread(id, new ChatModel.ChatThreadMessage("hi", UUID.randomUUID(), 0, timestamp),
                "peer-" + id, timestamp, timestamp, true, 0);
    }

    private static NewMessage message(String id, String threadId, long time) {
        // Every message gets the same sender and an empty list; only the id, thread and time
        // differ.
        return new NewMessage(id, threadId, "user", "text " + id, new ArrayList<>(), time, 0);
    }

    private static NewLike like(String id, long likedAt) {
        // Only the id, name and liked_at are set; the other fields keep their defaults.
        NewLike like = new NewLike();
        like.setId(id);
        like.setFirstName("First " + id);
        like.setLiked_at(likedAt);
        return like;
    }

    private static Contacts contact(String id, String firstName, long timestamp) {
        Contacts contact = new Contacts();
        contact.setId(id);
        contact.setFirstName(firstName);
        contact.setTimestamp(timestamp);
        return contact;
    }

    private static List<String> threadIds(List<NewChatThread> threads) {
        return threads.stream().map(NewChatThread::getId).collect(Collectors.toList());
    }

    private static List<String> messageIds(List<NewMessage> messages) {
        return messages.stream().map(NewMessage::getMessageId).collect(Collectors.toList());
    }

    private static List<String> likeIds(List<NewLike> likes) {
        return likes.stream().map(NewLike::getId).collect(Collectors.toList());
    }

    private static List<String> defaultUrls(List<ProfilePhoto> photos) {
        // Keeps only the urls of photos flagged as default, in the order the DAO listed them.
        return photos.stream().filter(ProfilePhoto::isDefault).map(ProfilePhoto::getUrl).collect(Collectors.toList());
    }
}
