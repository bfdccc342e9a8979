// Stand-in for the database library's schema connector for sort descriptors (app.alarm.store.SchemaConnector), in-process.
package app.alarm.store;

/**
 * Only carried to QueryDescriptor; the in-process sort looks its fields up on the table itself.
 */
public class SchemaConnector {
    /**
     * Ignores the schema, which Realm's connector keeps.
     */
    public SchemaConnector(RealmSchema schema) {
    }
}
