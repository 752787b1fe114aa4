package app.di;

import android.content.Context;
import app.permissions.PermissionRationaleChecker;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.graphql.S3UploadClient;
import com.dravono.apps.core.data.repository.FileUploadRepositoryImpl;
import com.dravono.apps.core.data.repository.UploadRepository;
import dagger.hilt.android.qualifiers.ApplicationContext;
import fileupload.FileUploadInfoResolver;
import okhttp3.OkHttpClient;
import scheduler.SchedulerProvider;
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

    // A picked file, uploaded to the place the core API gives for it.
    @Provides
    static UploadRepository uploadRepository(@ApplicationContext Context context, CoreApolloClient coreClient,
            SchedulerProvider schedulerProvider) {
        return new FileUploadRepositoryImpl(new FileUploadInfoResolver(context.getContentResolver()), coreClient,
                new S3UploadClient(new OkHttpClient()), schedulerProvider);
    }
}
