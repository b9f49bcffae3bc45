// Stand-in for Android Paging (android.arch.paging:common 1.x), not served by any registry: only the members this app calls.
package android.arch.paging;

import java.util.AbstractList;
import java.util.List;

public class PagedList<T> extends AbstractList<T> {

    private final List<T> items;

    PagedList(List<T> items) {
        this.items = items;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
