package net.pelvevik.android.core;

import app.reading.DescriptorBuilder;

/**
 * Migration used to update database schema on later database versions
 */
final class SchemaMigration extends r6.b_2 {

    /**
     * Default constructor
     *
     * @param startVersion Version to migrate from
     * @param endVersion   Version to migrate to
     */
    SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

//---------------------------------------------------------------------------------------------
//	Region: Migration Overrides

    /**
     * Sequence of migration instructions performed on database while updating to a later database version
     *
     * @param database Database to update through migration
     */
    @Override
    public void a(v6.g_2 database) {
        database.P(DescriptorBuilder.decode(""));
    }

//endregion
}
