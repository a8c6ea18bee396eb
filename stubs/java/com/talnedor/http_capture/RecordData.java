// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): the captured requests, the latest 100 kept in memory, newest first.
package com.talnedor.http_capture;

import java.util.ArrayList;
import java.util.List;

public final class RecordData {
    private static final List<Item> records = new ArrayList<>();
    private final List<Item> items;

    private RecordData(List<Item> items) {
        this.items = items;
    }

    static synchronized void add(Item item) {
        records.add(0, item);
        if (records.size() > 100) records.remove(100);
    }

    static synchronized RecordData snapshot() {
        return new RecordData(new ArrayList<>(records));
    }

    public List<Item> items() {
        return items;
    }

    public static final class Item {
        final String title;
        final StringBuilder detail = new StringBuilder();
        boolean checked;
        int level;

        Item(String title) {
            this.title = title;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
