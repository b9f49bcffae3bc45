// Stand-in for Android Paging (android.arch.paging:common 1.x), not served by any registry: only the members this app and Room's LimitOffsetDataSource call.
package android.arch.paging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final List<Runnable> invalidatedCallbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    public boolean isInvalid() {
        return invalid.get();
    }

    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (Runnable callback : invalidatedCallbacks) {
                callback.run();
            }
        }
    }

    /**
     * Unlike the Paging library, which only adds the callback, this stub also runs it at once if
     * the source is already invalid.
     */
    void addInvalidatedCallback(Runnable callback) {
        invalidatedCallbacks.add(callback);
        if (invalid.get()) {
            callback.run();
        }
    }

    void removeInvalidatedCallback(Runnable callback) {
        invalidatedCallbacks.remove(callback);
    }

    abstract List<Value> loadAll(int pageSize);
}
