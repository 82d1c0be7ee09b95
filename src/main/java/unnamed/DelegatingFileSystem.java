/*
 * Wraps another file system and passes most calls straight to it, changing three of them. list
 * returns a sorted copy of the delegate's listing, metadataOrNull rebuilds metadata that carries a
 * symlink target, and appendingSink first creates every missing parent directory. Unlike
 * appendingSink, sink does not create parents. toString puts the delegate's own text inside this
 * class's simple name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Reflection;

/**
 * A {@link FileSystem} that forwards all operations to a delegate.
 */
public final class DelegatingFileSystem extends FileSystem {

    public final FileSystem delegate;

    public DelegatingFileSystem(FileSystem delegate) {
        super();

        this.delegate = delegate;
    }

    @Override
    public Sink sink(Path file) {
        return delegate.sink(file);
    }

    @Override
    public void atomicMove(Path source, Path target) {
        delegate.atomicMove(source, target);
    }

    @Override
    public void createDirectory(Path dir) {
        delegate.createDirectory(dir);
    }

    @Override
    public void delete(Path path) {
        delegate.delete(path);
    }

    @Override
    public List list(Path dir) {
        List list = delegate.list(dir);

        // Copies into a new list so that sorting never reorders the list the delegate returned.
        ArrayList result = new ArrayList();
        Iterator e = list.iterator();
        while (e.hasNext()) {
            Path path = (Path) e.next();
            result.add(path);
        }
        CollectionSorter.sort(result);
        return result;
    }

    @Override
    public FileMetadata metadataOrNull(Path path) {
        FileMetadata metadata = delegate.metadataOrNull(path);
        // A missing path stays null rather than becoming an exception.
        if (metadata == null) return null;

        Path symlinkTarget = metadata.symlinkTarget;
        if (symlinkTarget == null) return metadata;

        // Builds a new object with the same field values, including the symlink target.
        return new FileMetadata
                (
                        metadata.isDirectory,
                        metadata.isRegularFile,
                        symlinkTarget,
                        (Long) metadata.size,
                        (Long) metadata.createdAtMillis,
                        (Long) metadata.lastModifiedAtMillis,
                        (Long) metadata.lastAccessedAtMillis,
                        (Map) metadata.extras
                );
    }

    @Override
    public FileHandle openReadOnly(Path file) {
        return delegate.openReadOnly(file);
    }

    // Creates any missing parent directories before opening the sink.
    @Override
    public Sink appendingSink(Path file) {
        Path parent = file.parent();

        if (parent != null) {
            // Climbing with addFirst leaves the deque ordered from the outermost missing directory
            // inward. For a/b/c/f where only a exists, it holds a/b and then a/b/c, so each parent
            // is created before its child.
            ArrayDeque deque = new ArrayDeque();
            // Stops at the first ancestor that exists, or at the root, where parent() gives null.
            while (parent != null && !exists(parent)) {
                deque.addFirst(parent);
                parent = parent.parent();
            }

            Iterator e = deque.iterator();
            while (e.hasNext()) {
                Path path = (Path) e.next();
                delegate.createDirectory(path);
            }
        }

        return delegate.appendingSink(file);
    }

    @Override
    public Source source(Path file) {
        return delegate.source(file);
    }

    @Override
    public String toString() {
        return
            Reflection.getOrCreateKotlinClass(DelegatingFileSystem.class).getSimpleName() + "(" + delegate + ")";
    }
}
