/*
 * Caches objects under string keys in a memory cache that sits in front of a journal-backed disk
 * cache, and the converter turns values into text for disk and back. The read and write flags set
 * at construction decide which layers get, put and delete use. Disk access takes the shared read
 * lock of AdCallback's rwLock plus a per-key lock, while delete takes the write lock, so clearing
 * the disk waits for every disk get or put that is still running.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TwoLevelCache {
    /**
     * Holds the reader/writer lock and the per-key lock map that guard each diskCache access in
     * get, put and delete.
     */
    public final AdCallback AdCallback = new AdCallback(11);
    public final Converter converter;
    /**
     * Stays null when the write mode skips disk or open fails, and get and put then skip the disk
     * layer without any error.
     */
    public DiskLruCache diskCache;
    public final File directory;
    public final Logger2 logger;
    public final MemoryCache memoryCache;
    /**
     * Zero when the write mode is non-zero, which makes any later open call fail its size check.
     */
    public final int maxSize;
    public final int valueCount;
    public final PolymorphicHolder holder;
    public final int readFlags;
    public final int writeFlags;

    public TwoLevelCache(
            Logger2 logger,
            int readFlags,
            int maxMemoryBytes,
            CacheStrategy CacheStrategy,
            int writeFlags,
            Converter converter,
            int maxSize,
            File directory
    ) {
        valueCount = 1;
        this.readFlags = readFlags;
        this.writeFlags = writeFlags;
        this.converter = converter;
        this.directory = directory;
        this.logger = logger;
        this.holder = new PolymorphicHolder(logger, 23);
        // Mode 0 builds an LruMemoryCache and mode 1 a WeakMemoryCache that uses the given
        // strategy as its resolver. Any other mode leaves memoryCache null.
        int readMode = BitFlags.modeOf(readFlags);
        MemoryCache memoryCache;
        switch (readMode) {
            case 0:
                memoryCache = new LruMemoryCache(maxMemoryBytes);
                break;
            case 1: {
                WeakMemoryCache CacheRecord = new WeakMemoryCache(maxMemoryBytes);
                CacheRecord.resolver = CacheStrategy;
                memoryCache = CacheRecord;
                break;
            }
            default:
                memoryCache = null;
        }
        this.memoryCache = memoryCache;
        // Any non-zero write mode skips opening the disk cache, so diskCache stays null.
        boolean directOnly = BitFlags.modeOf(writeFlags) != 0;
        if (directOnly) {
            this.maxSize = 0;
            return;
        }
        this.maxSize = maxSize;
        // An IOException while opening is swallowed, which leaves the cache memory-only.
        try {
            open(directory);
        } catch (IOException ignored) {
        }
    }

    public final Object get(String key) {
        // Memory is checked when read flag 1 or flag 2 is set. Hits and misses are counted while
        // holding the memory cache's monitor.
        boolean readFromMemory = BitFlags.has(readFlags, 1);
        boolean lruMode = BitFlags.has(readFlags, 2);
        Object payload = null;

        if (readFromMemory || lruMode) {
            MemoryCache memoryCache = this.memoryCache;
            if (key == null) {
                NullChecks.fail("key == null");
                return null;
            }
            synchronized (memoryCache) {
                payload = memoryCache.map.get(key);
                if (payload != null) {
                    memoryCache.hitCount++;
                } else {
                    memoryCache.missCount++;
                }
            }
        }
        if (payload == null) {
            String text  = null;

            // Disk is tried only after a memory miss, and only when write flag 1 is set and a disk
            // cache is open.
            if (BitFlags.has(writeFlags, 1) && diskCache != null) {
                Snapshot localSnapshot = null;
                try {
                    AdCallback AdCallback = this.AdCallback;
                    ((ReentrantReadWriteLock) AdCallback.rwLock).readLock().lock();

                    ConcurrentHashMap<String, Lock> locks = (ConcurrentHashMap<String, Lock>) AdCallback.locks;
                    // Per-key locks are made lazily, and putIfAbsent keeps two racing callers on
                    // the same lock. Because this is only the read lock, different keys can go
                    // ahead together while delete is kept out.
                    if (!locks.containsKey(key)) {
                        locks.putIfAbsent(key, new ReentrantLock());
                    }
                    locks.get(key).lock();
                    localSnapshot = diskCache.get(key);
                } catch (IOException ex) {
                    // a failed lookup is treated as a miss
                } finally {
                    // This runs in finally, so it is reached whether diskCache.get returns or
                    // throws.
                    AdCallback.unlockKey(key);
                }

                if (localSnapshot != null) {
                    try {
                        // Reads the entry's single value stream to the end in 1024-char chunks, so
                        // a 2500-char entry takes three reads before -1 ends the loop.
                        InputStream stream = ((InputStream[]) localSnapshot.ins)[0];
                        Reader reader = new InputStreamReader(stream, IoUtil.READ_CHARSET);
                        try {
                            StringWriter writer = new StringWriter();
                            char[] buffer = new char[1024];
                            int count;
                            while ((count = reader.read(buffer)) != -1) {
                                writer.write(buffer, 0, count);
                            }
                            text = writer.toString();
                        } finally {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        // A read error is handled as a miss, so get returns null.
                        text = null;
                    }
                }
            }

            if (text != null) {
                // A disk hit is copied into memory only when read flag 2 and write flag 1 are both
                // set, and the parsed object is returned either way.
                payload = converter.fromText(text);
                if (BitFlags.has(readFlags, 2)) {
                    if (BitFlags.has(writeFlags, 1)) {
                        memoryCache.put(payload, key);
                    }
                } else if (BitFlags.has(readFlags, 1)) {
                    // unsupported mode: always fails
                    if (converter != null) {
                        throw null;
                    }
                    memoryCache.put(text, key);
                }
                return payload;
            }
        } else {
            if (BitFlags.has(readFlags, 2)) {
                return payload;
            }
            if (BitFlags.has(readFlags, 1)) {
                // unsupported mode: always fails
                String cachedText = (String) payload;
                throw null;
            }
        }
        return null;
    }

    public final void delete() {
        AdCallback AdCallback = this.AdCallback;

        // Unless write flag 2 is set, the write lock waits for all disk gets and puts to finish.
        // The cache is then closed, its directory emptied and the cache opened again.
        if (!BitFlags.has(writeFlags, 2) && diskCache != null) {
            try {
                ((ReentrantReadWriteLock) AdCallback.rwLock).writeLock().lock();

                diskCache.close();
                IoUtil.deleteContents(diskCache.directory);

                open(directory);
            } catch (IOException ex) {
                // failures while clearing are ignored
            } finally {
                ((ReentrantReadWriteLock) AdCallback.rwLock).writeLock().unlock();
            }
        }
        // The memory cache is resized to -1 unless read flag 3 is set.
        if (!BitFlags.has(readFlags, 3)) {
            memoryCache.resize(-1);
        }
    }

    public final void open(File directory) throws IOException {
        long maxSize = this.maxSize;
        int valueCount = this.valueCount;
        // With maxSize at zero (a non-zero write mode), the failure is reported and diskCache
        // keeps its old value.
        if (maxSize <= 0) {
            ErrorReporter3.fail("maxSize <= 0");
            return;
        }
        File backupFile = new File(directory, "journal.bkp");
        // A leftover journal.bkp is deleted when journal exists. Otherwise it is renamed to
        // journal so the replay below can use it.
        if (backupFile.exists()) {
            File journalFile = new File(directory, "journal");
            // If journal file also exists just delete backup file.
            if (journalFile.exists()) {
                backupFile.delete();
            } else {
                DiskLruCache.renameTo(backupFile, journalFile, false);
            }
        }

        // Prefer to pick up where we left off.
        DiskLruCache cache = new DiskLruCache(directory, maxSize, valueCount);
        // Replays an existing journal and reopens it for appending. Any IOException marks it
        // corrupt, so the directory is emptied and the code goes on to build an empty cache.
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                cache.journalWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(cache.journalFile, true),
                                IoUtil.WRITE_CHARSET));
                this.diskCache = cache;
                return;
            } catch (IOException journalIsCorrupt) {
                System.out.println("DiskLruCache "
                        + directory
                        + " is corrupt: "
                        + journalIsCorrupt.getMessage()
                        + ", removing");
                cache.close();
                IoUtil.deleteContents(cache.directory);
            }
        }
        // Create a new empty cache.
        directory.mkdirs();
        cache = new DiskLruCache(directory, maxSize, valueCount);
        cache.rebuildJournal();
        this.diskCache = cache;
    }

    public final void put(Object obj, String key) {
        AdCallback AdCallback = this.AdCallback;
        int readFlags = this.readFlags;
        // With flag 2 the object goes into memory first, and it stays there even if the disk write
        // later fails.
        if (BitFlags.has(readFlags, 2)) {
            memoryCache.put(obj, key);
        }
        if (BitFlags.has(readFlags, 1)) {
            // unsupported mode: always fails
            throw null;
        }
        if (BitFlags.has(writeFlags, 1) && diskCache != null) {
            try {
                ((ReentrantReadWriteLock) AdCallback.rwLock).readLock().lock();
                ConcurrentHashMap<String, Lock> locks = (ConcurrentHashMap<String, Lock>) AdCallback.locks;
                if (!locks.containsKey(key)) {
                    locks.putIfAbsent(key, new ReentrantLock());
                }
                locks.get(key).lock();

                ActivityOptionsBuilder editor = diskCache.edit(key);
                // With a null converter a null value is stored, otherwise the object's text form
                // is written.
                if (converter == null) {
                    editor.setValue(null);
                } else {
                    editor.setValue(converter.toText(obj));
                }
                // The editor's success flag picks the last argument passed to completeEdit. Only a
                // successful edit also removes the entry's value from the owning cache.
                if (!editor.success) {
                    DiskLruCache.completeEdit(editor.owner, editor, true);
                } else {
                    DiskLruCache.completeEdit(editor.owner, editor, false);
                    editor.owner.remove(((EntryRecord) editor.entry).value);
                }
            } catch (IOException ex) {
                // write failures are ignored
            } finally {
                AdCallback.unlockKey(key);
            }
        }
    }
}
