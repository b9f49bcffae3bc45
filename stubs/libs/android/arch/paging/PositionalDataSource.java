// Stand-in for Android Paging (android.arch.paging:common 1.x), not served by any registry: only the members this app and Room's LimitOffsetDataSource call.
package android.arch.paging;

import java.util.ArrayList;
import java.util.List;

public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    public static class LoadInitialParams {
        public final int requestedStartPosition;
        public final int requestedLoadSize;
        public final int pageSize;

        public LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
        }
    }

    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        public LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    public abstract static class LoadInitialCallback<T> {
        public abstract void onResult(List<T> data, int position, int totalCount);
    }

    public abstract static class LoadRangeCallback<T> {
        public abstract void onResult(List<T> data);
    }

    public PositionalDataSource() {
    }

    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    public static int computeInitialLoadPosition(LoadInitialParams params, int totalCount) {
        int position = Math.max(0, Math.min(params.requestedStartPosition, totalCount - params.requestedLoadSize));
        return position - position % params.pageSize;
    }

    public static int computeInitialLoadSize(LoadInitialParams params, int initialLoadPosition, int totalCount) {
        return Math.min(totalCount - initialLoadPosition, params.requestedLoadSize);
    }

    @Override
    List<T> loadAll(int pageSize) {
        final List<T> items = new ArrayList<>();
        final int[] total = new int[1];
        loadInitial(new LoadInitialParams(0, pageSize, pageSize), new LoadInitialCallback<T>() {
            @Override
            public void onResult(List<T> data, int position, int totalCount) {
                items.addAll(data);
                total[0] = totalCount;
            }
        });
        // Unlike the library, whose PagedList loads further pages only as items near the end are
        // read, this stub reads every page up front: the first load, then ranges until the
        // reported total is reached or a range adds nothing.
        while (items.size() < total[0]) {
            int loaded = items.size();
            loadRange(new LoadRangeParams(loaded, pageSize), new LoadRangeCallback<T>() {
                @Override
                public void onResult(List<T> data) {
                    items.addAll(data);
                }
            });
            if (items.size() == loaded) {
                break;
            }
        }
        return items;
    }
}
