/*
 * Orders Placement records by spanY ascending; RecordListResponse uses it to sort its records.
 */
package com.drabevex.eos.net.response;

import java.util.Comparator;

import com.drabevex.eos.common.model.Placement;

class RecordComparator
        implements Comparator
{
    final RecordListResponse response;

    RecordComparator(RecordListResponse recordListResponse)
    {
        this.response = recordListResponse;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRecords((Placement)o1, (Placement)o2);
    }

    /**
     * Returns -1, 1 or 0 based on spanY alone, so 3 vs 5 gives -1. Ties give 0, and
     * Collections.sort keeps tied records in their input order.
     */
    public int compareRecords(Placement record1, Placement record2) {
        if (record1.spanY < record2.spanY)
            return -1;
        if (record1.spanY > record2.spanY) {
            return 1;
        }
        return 0;
    }
}
