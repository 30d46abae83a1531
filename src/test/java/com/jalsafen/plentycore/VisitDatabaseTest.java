/*
 * Exercises the VisitDatabase store: a visit that rolls over after idle time, a visitor that rolls
 * over with age, and events queued, read back in batches and deleted. It also checks the sync
 * tasks, which must leave state as it was when the server answers with an error. Tasks are
 * Callables run here with call() on the test thread, except where the store's own executor must
 * order the work. answering() builds an API whose every call returns a fixed HTTP error status
 * without touching the network.
 */
package com.jalsafen.plentycore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalsafen.plentycore.api.EventBody;
import com.jalsafen.plentycore.api.PlentyApi;
import com.jalsafen.plentycore.api.VisitInfo;
import com.jalsafen.plentycore.errors.RequestFailedException;
import com.jalsafen.plentycore.executors.BackgroundExecutors;
import com.jalsafen.plentycore.network.EventSyncTask;
import com.jalsafen.plentycore.network.VisitTask;
import com.jalsafen.plentycore.storage.EventModel;
import com.jalsafen.plentycore.storage.VisitRow;

import d.bb;

import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The video analytics store: one visitor, one current visit, and the events queued for upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class VisitDatabaseTest {

    @Test
    public void visitLastsUntilIdleAndVisitorUntilOld() throws Exception {
        // The store comes from getInstance and may hold rows from earlier tests, so the tests that
        // need empty tables clear them with DELETE first.
        VisitDatabase store = VisitDatabase.getInstance(RuntimeEnvironment.getApplication());
        // getVisitAsync returns a future, and get() blocks until the visit row is ready; loadVisit
        // then returns the same id.
        VisitRow first = store.getVisitAsync().get();
        assertEquals(first.id, store.loadVisit().id);
        assertFalse(first.flagged);

        new MarkSentTask(store).call();
        VisitRow sent = store.loadVisit();
        assertEquals(first.id, sent.id);
        assertTrue(sent.flagged);

        // Aging updated_at by 31 minutes makes the visit count as idle: the next load starts a new
        // visit for the same visitor, unflagged.
        store.db.execSQL("UPDATE Visits SET updated_at = datetime('now', '-31 minutes')");
        VisitRow next = store.loadVisit();
        assertNotEquals(first.id, next.id);
        assertEquals(first.visitorId, next.visitorId);
        assertFalse(next.flagged);

        // A visitor created 721 days ago counts as too old, so loading makes a new visitor and
        // with it a new visit.
        store.db.execSQL("UPDATE Visitor SET created_at = datetime('now', '-721 days')");
        VisitRow fresh = store.loadVisit();
        assertNotEquals(next.visitorId, fresh.visitorId);
        assertNotEquals(next.id, fresh.id);
    }

    @Test
    public void eventsRoundTripInBatchesUntilDeleted() throws Exception {
        VisitDatabase store = VisitDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.db.execSQL("DELETE FROM Events");
        // InsertEventTask returns the new event's uuid, which the batch read below matches; a null
        // json is stored and read back as null.
        String play = new InsertEventTask(store, "play", "{\"at\":3}").call();
        new InsertEventTask(store, "pause", null).call();
        new InsertEventTask(store, "stop", "{}").call();
        VisitRow visit = store.loadVisit();

        // A limit of 2 returns the two oldest of the three events in insertion order, each tied to
        // the current visit, with a time and no user id.
        List<EventModel> batch = new EventsQueryTask(store, 2).call();
        assertEquals(2, batch.size());
        EventModel first = batch.get(0);
        assertEquals(play, first.uuid);
        assertEquals(visit.id, first.visitId);
        assertEquals("play", first.eventName);
        assertEquals("{\"at\":3}", first.json);
        assertNotNull(first.time);
        assertNull(first.userId);
        assertNull(batch.get(1).json);

        // Deleting by the model removes just that event; a larger limit then returns the other
        // two, still in order.
        new DeleteEventTask(store, first).call();
        List<EventModel> rest = new EventsQueryTask(store, 10).call();
        assertEquals(2, rest.size());
        assertEquals("pause", rest.get(0).eventName);
        assertEquals("stop", rest.get(1).eventName);
    }

    @Test
    public void eventsTheServerRefusesStayForTheNextSync() throws Exception {
        VisitDatabase store = VisitDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.db.execSQL("DELETE FROM Events");
        new InsertEventTask(store, "play", "{\"at\":3}").call();
        try {
            // A 500 answer makes the sync throw RequestFailedException instead of returning.
            new EventSyncTask(store, answering(500)).call();
            fail("a refused batch must not count as sent");
        } catch (RequestFailedException expected) {
        }
        // Queued after any deletes on the same single thread.
        List<EventModel> left = BackgroundExecutors.primaryExecutor.submit(new EventsQueryTask(store, 10)).get();
        assertEquals(1, left.size());
        assertEquals("play", left.get(0).eventName);
    }

    @Test
    public void visitTheServerRefusesIsNotMarkedSent() throws Exception {
        VisitDatabase store = VisitDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.db.execSQL("DELETE FROM Visits");
        VisitRow visit = store.getVisitAsync().get();
        try {
            // A 400 on the visit call throws the same way; the visit keeps its id and stays
            // unflagged.
            new VisitTask(RuntimeEnvironment.getApplication(), store, answering(400)).call();
            fail("a refused visit must not count as sent");
        } catch (RequestFailedException expected) {
        }
        VisitRow after = store.getVisitAsync().get();
        assertEquals(visit.id, after.id);
        assertFalse(after.flagged);
    }

    /** An API whose every call gets the given HTTP status back. */
    private static PlentyApi answering(final int code) {
        // One Call answers every request: execute() builds an error Response from the given code,
        // enqueue() throws, and clone() returns the same object, so it can be executed any number
        // of times.
        final Call<bb> call = new Call<bb>() {
            @Override public Response<bb> execute() {
                // Retrofit's Response.error rejects codes below 400, so only error statuses fit
                // here; the body is empty and has no media type.
                return Response.error(code, ResponseBody.create(null, ""));
            }
            @Override public void enqueue(Callback<bb> callback) {
                throw new UnsupportedOperationException();
            }
            @Override public boolean isExecuted() {
                return false;
            }
            @Override public void cancel() {
            }
            @Override public boolean isCanceled() {
                return false;
            }
            @Override public Call<bb> clone() {
                return this;
            }
            @Override public Request request() {
                return null;
            }
            @Override public Timeout timeout() {
                return Timeout.NONE;
            }
        };
        // visit and events ignore their arguments and both return the same call.
        return new PlentyApi() {
            @Override public Call<bb> visit(String visitorId, String visitId, VisitInfo info) {
                return call;
            }
            @Override public Call<bb> events(List<EventBody> list) {
                return call;
            }
        };
    }
}
