/*
 * Converts sync records into payloads and adds them to the note store's sync queue, then submits a
 * SyncTask with the drained batch to the owner's executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SyncRequestConverter {
    public final NoteStore storage;

    public SyncRequestConverter(NoteStore storage) {
        this.storage = storage;
    }

    public final void submit(SyncItems items) {
        final NoteStore noteStore = storage;
        final Iterable<SyncItem> syncItems = items.items;
        final ArrayList<SyncPayload> payloads = new ArrayList<>(CollectionSorter.capacityOf(syncItems, 10));
        for (final SyncItem item : syncItems) {
            // Every item is cast to SyncRecord. Payload text longer than 256 chars is cut, so a
            // 300-char payload keeps only its first 256.
            final SyncRecord record = (SyncRecord) item;
            String payload = record.payload;
            // payload values are capped at 256 characters
            if (payload.length() > 256) {
                payload = payload.substring(0, 256);
            }
            payloads.add(
                    new SyncPayload(record.id, record.type, payload, record.namespace, record.timestamp));
        }
        // Adding and draining under the queue's monitor stops another submitter from slipping
        // items in between. The batch is drained and submitted only when addAll returns true.
        synchronized ((SyncQueue) noteStore.syncQueue) {
            if (((SyncQueue) noteStore.syncQueue).addAll(payloads)) {
                final List batch1 = ((SyncQueue) noteStore.syncQueue).drain();
                ((SyncExecutor)((ServiceOwner) noteStore.owner).executor)
                        .execute(new SyncTask(17, noteStore, batch1));
            }
        }
    }
}
