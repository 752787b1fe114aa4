/*
 * Provides the scan feature's repositories and its offline sync action, each assembled by hand
 * from converters created on the spot. The offline store reads the scan DAO of the non-purgeable
 * database, and the card repository calls the core contact API through the shared ApolloClient.
 * Both run their work on Dispatchers.getIO(). The sync action is added to the app's set of
 * RepositoryClearable rather than bound on its own, so it is reached only through that set.
 */
package app.di;

import app.event.BasicEventDataConverter;
import app.eventperson.domain.ConnectionContactMapper;
import app.eventperson.domain.ConnectionConverter;
import app.eventperson.domain.ConnectionInfoConverter;
import app.eventperson.domain.PersonDataConverter;
import app.eventperson.domain.PersonDetailsDataConverter;
import app.eventperson.domain.UserInfoConverter;
import app.data.prisario.OfflineErrorConverter;
import app.permissions.PermissionRationaleChecker;
import app.scancode.AnswerItemsConverter;
import app.scancode.ScanResultMapper;
import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.core.ContactApiClient;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.model.event.qualification.offline.OfflineScansSynchronizationGuard;
import com.dravono.apps.core.data.repository.ContentRepository2;
import com.dravono.apps.core.data.repository.OcrContactRepository;
import com.dravono.apps.core.data.repository.RepositoryClearable;
import com.dravono.apps.core.data.repository.WellaLixRepository;
import com.dravono.apps.core.data.repository.sync.OfflineScansSyncAction;
import com.dravono.apps.core.data.repository.sync.QualificationFormsSyncAction;
import com.dravono.apps.core.data.repository.sync.SingleScanSyncAction;
import com.dravono.apps.core.data.repository.ScanCardRepository;
import com.dravono.apps.core.data.db.room.NonPurgeableDatabase;
import com.dravono.apps.core.data.repository.OfflineWellaLixRepository;
import com.dravono.apps.core.data.repository.PrisaRioRepository;
import kotlinx.coroutines.Dispatchers;
import mapper.DbExhibitorMembersWithAnswersCreator;
import mapper.DbToOfflineQualificationDataConverter;
import mapper.DbToOfflineScanDataConverter;
import ok.EventInfoDataSource;
import people.SimplePersonDataConverter;
import scheduler.SchedulerProvider;
import scan.OcrResultConverter;
import scan.PersonInputCreator;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * The scan screens' plain helpers: the card scanner's permission check, the offline scans' store,
 * the card contact's repository on the core API, the sync of the scans saved offline.
 */
@Module
public abstract class ScanModule {
    /**
     * Unscoped: every injection gets a new checker.
     */
    @Provides
    static PermissionRationaleChecker permissionRationaleChecker() {
        return new PermissionRationaleChecker();
    }

    @Provides
    static PrisaRioRepository prisaRioRepository(NonPurgeableDatabase database, EventInfoDataSource formsDao) {
        // The PrisaRioRepository binding is an OfflineWellaLixRepository. Its scan DAO comes from
        // the database, while the forms source is injected separately as EventInfoDataSource.
        return new OfflineWellaLixRepository(database.getScanDao(), formsDao, new DbToOfflineQualificationDataConverter(),
                new DbToOfflineScanDataConverter(), new DbExhibitorMembersWithAnswersCreator(), Dispatchers.getIO());
    }

    @Provides
    static ScanCardRepository scanCardRepository(ApolloClient apolloClient, BasicEventDataConverter basicEventDataConverter) {
        // The contact mapper converts the person, the person details and the connection. The
        // connection converter reuses the injected BasicEventDataConverter for event data.
        ConnectionContactMapper connectionContactMapper = new ConnectionContactMapper(new PersonDataConverter(new UserInfoConverter()),
                new PersonDetailsDataConverter(), new ConnectionConverter(new ConnectionInfoConverter(), basicEventDataConverter));
        // New converters are made on each injection; only the ApolloClient and the event data
        // converter are shared with the rest of the graph.
        return new OcrContactRepository(new ContactApiClient(apolloClient), new PersonInputCreator(), connectionContactMapper,
                new OcrResultConverter(), Dispatchers.getIO());
    }

    @Provides
    static SimplePersonDataConverter simplePersonDataConverter() {
        return new SimplePersonDataConverter();
    }

    // The app's clearables run when the device is back online (DravonoApp): this one sends the scans
    // saved offline with their qualification answers.
    @Provides
    @IntoSet
    static RepositoryClearable offlineScansSyncAction(UtilityRepository utilityRepository, SchedulerProvider schedulerProvider,
            ContentRepository2 userRepository, WellaLixRepository wellaLixRepository, OfflineScansSynchronizationGuard guard) {
        // The forms action is built first because SingleScanSyncAction takes it as its last
        // argument. The offline error converter reaches the single-scan action only through
        // ScanResultMapper.
        QualificationFormsSyncAction formsSyncAction = new QualificationFormsSyncAction(wellaLixRepository,
                new AnswerItemsConverter(), Dispatchers.getIO());
        // The guard goes only to the outer action, while UtilityRepository goes to both the outer
        // and the single-scan action. This ScanResultMapper is the app.scancode class, not the
        // qrcode screen's class of the same name.
        return new OfflineScansSyncAction(utilityRepository, schedulerProvider, new SingleScanSyncAction(userRepository,
                utilityRepository, new ScanResultMapper(new OfflineErrorConverter()), formsSyncAction), guard);
    }
}
