package app.di;

import app.permissions.PermissionRationaleChecker;
import com.dravono.apps.core.data.db.room.NonPurgeableDatabase;
import com.dravono.apps.core.data.repository.OfflineWellaLixRepository;
import com.dravono.apps.core.data.repository.PrisaRioRepository;
import kotlinx.coroutines.Dispatchers;
import mapper.DbExhibitorMembersWithAnswersCreator;
import mapper.DbToOfflineQualificationDataConverter;
import mapper.DbToOfflineScanDataConverter;
import ok.EventInfoDataSource;
import dagger.Module;
import dagger.Provides;

/**
 * The scan part's plain helpers: the card scanner's permission check, the offline scans' store.
 */
@Module
public abstract class ScanModule {
    @Provides
    static PermissionRationaleChecker permissionRationaleChecker() {
        return new PermissionRationaleChecker();
    }

    @Provides
    static PrisaRioRepository prisaRioRepository(NonPurgeableDatabase database, EventInfoDataSource formsDao) {
        return new OfflineWellaLixRepository(database.getScanDao(), formsDao, new DbToOfflineQualificationDataConverter(),
                new DbToOfflineScanDataConverter(), new DbExhibitorMembersWithAnswersCreator(), Dispatchers.getIO());
    }
}
