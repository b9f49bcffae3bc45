// Stand-in for Android Paging RxJava2 (android.arch.paging:rxjava2 1.x), not served by any registry: only the members this app calls.
package android.arch.paging;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> factory;
    private final int pageSize;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> factory, int pageSize) {
        this.factory = factory;
        this.pageSize = pageSize;
    }

    public Flowable<PagedList<Value>> buildFlowable(BackpressureStrategy backpressureStrategy) {
        // Unlike the library, which by default fetches on an IO executor and delivers on the main
        // thread, this stub loads on the subscribing thread and reloads on Schedulers.io().
        return Flowable.create(emitter -> new Pager(emitter).run(), backpressureStrategy);
    }

    private final class Pager implements Runnable {
        private final FlowableEmitter<PagedList<Value>> emitter;
        private final Runnable onInvalidated = () -> Schedulers.io().scheduleDirect(this);

        Pager(FlowableEmitter<PagedList<Value>> emitter) {
            this.emitter = emitter;
        }

        @Override
        public synchronized void run() {
            if (emitter.isCancelled()) {
                return;
            }
            try {
                DataSource<Key, Value> source = factory.create();
                source.addInvalidatedCallback(onInvalidated);
                emitter.setCancellable(() -> source.removeInvalidatedCallback(onInvalidated));
                PagedList<Value> list = new PagedList<>(source.loadAll(pageSize));
                if (!source.isInvalid()) {
                    emitter.onNext(list);
                }
            } catch (RuntimeException e) {
                emitter.tryOnError(e);
            }
        }
    }
}
