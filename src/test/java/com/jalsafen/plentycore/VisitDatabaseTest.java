package com.jalsafen.plentycore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalsafen.plentycore.storage.EventModel;
import com.jalsafen.plentycore.storage.VisitRow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video analytics store: one visitor, one current visit, and the events queued for upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class VisitDatabaseTest {

    @Test
    public void visitLastsUntilIdleAndVisitorUntilOld() throws Exception {
        VisitDatabase store = VisitDatabase.getInstance(RuntimeEnvironment.getApplication());
        VisitRow first = store.getVisitAsync().get();
        assertEquals(first.id, store.loadVisit().id);
        assertFalse(first.flagged);

        new MarkSentTask(store).call();
        VisitRow sent = store.loadVisit();
        assertEquals(first.id, sent.id);
        assertTrue(sent.flagged);

        store.db.execSQL("UPDATE Visits SET updated_at = datetime('now', '-31 minutes')");
        VisitRow next = store.loadVisit();
        assertNotEquals(first.id, next.id);
        assertEquals(first.visitorId, next.visitorId);
        assertFalse(next.flagged);

        store.db.execSQL("UPDATE Visitor SET created_at = datetime('now', '-721 days')");
        VisitRow fresh = store.loadVisit();
        assertNotEquals(next.visitorId, fresh.visitorId);
        assertNotEquals(next.id, fresh.id);
    }

    @Test
    public void eventsRoundTripInBatchesUntilDeleted() throws Exception {
        VisitDatabase store = VisitDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.db.execSQL("DELETE FROM Events");
        String play = new InsertEventTask(store, "play", "{\"at\":3}").call();
        new InsertEventTask(store, "pause", null).call();
        new InsertEventTask(store, "stop", "{}").call();
        VisitRow visit = store.loadVisit();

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

        new DeleteEventTask(store, first).call();
        List<EventModel> rest = new EventsQueryTask(store, 10).call();
        assertEquals(2, rest.size());
        assertEquals("pause", rest.get(0).eventName);
        assertEquals("stop", rest.get(1).eventName);
    }
}
