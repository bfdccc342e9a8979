// Stand-in for the database library's sort list of a query (io.realm.internal.core.DescriptorOrdering), in-process.
package io.realm.internal.core;

import io.realm.internal.OsSharedRealm;

import java.util.ArrayList;
import java.util.List;

public class DescriptorOrdering {
    /**
     * Handle of the list of sort descriptors, applied in turn to the results.
     */
    public final long nativePtr = OsSharedRealm.put(new ArrayList<QueryDescriptor>());
    public boolean sortDefined;

    @SuppressWarnings("unchecked")
    public static void nativeAppendSort(long handle, QueryDescriptor descriptor) {
        ((List<QueryDescriptor>) OsSharedRealm.get(handle)).add(descriptor);
    }
}
