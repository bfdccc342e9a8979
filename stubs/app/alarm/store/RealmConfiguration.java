// Stand-in for the database library's configuration (app.alarm.store.RealmConfiguration), in-process: store file, schema version, migration.
package app.alarm.store;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    public final String canonicalPath;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        canonicalPath = new File(builder.context.getFilesDir(), "default.realm").getAbsolutePath();
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        final Context context;
        /**
         * Public fields take the place of Realm's builder methods schemaVersion and migration.
         */
        public long schemaVersion;
        public RealmMigration migration;

        public Builder(Context context) {
            this.context = context;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
