// Stand-in for the database library's configuration (app.alarm.store.d0), in-process: store file, schema version, migration.
package app.alarm.store;

import android.content.Context;

import java.io.File;

public class d0 {
    public final String canonicalPath;
    final long schemaVersion;
    final f0 migration;

    d0(a_2 builder) {
        canonicalPath = new File(builder.context.getFilesDir(), "default.realm").getAbsolutePath();
        schemaVersion = builder.d;
        migration = builder.e;
    }

    public static class a_2 {
        final Context context;
        public long d;
        public f0 e;

        public a_2(Context context) {
            this.context = context;
        }

        public d0 a() {
            return new d0(this);
        }
    }
}
