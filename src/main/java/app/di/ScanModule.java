package app.di;

import app.event.BasicEventDataConverter;
import app.eventperson.domain.ConnectionContactMapper;
import app.eventperson.domain.ConnectionConverter;
import app.eventperson.domain.ConnectionInfoConverter;
import app.eventperson.domain.PersonDataConverter;
import app.eventperson.domain.PersonDetailsDataConverter;
import app.eventperson.domain.UserInfoConverter;
import app.permissions.PermissionRationaleChecker;
import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.core.ContactApiClient;
import com.dravono.apps.core.data.repository.OcrContactRepository;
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
import scan.OcrResultConverter;
import scan.PersonInputCreator;
import dagger.Module;
import dagger.Provides;

/**
 * The scan part's plain helpers: the card scanner's permission check, the offline scans' store,
 * the card contact's repository on the core API.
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

    @Provides
    static ScanCardRepository scanCardRepository(ApolloClient apolloClient, BasicEventDataConverter basicEventDataConverter) {
        ConnectionContactMapper connectionContactMapper = new ConnectionContactMapper(new PersonDataConverter(new UserInfoConverter()),
                new PersonDetailsDataConverter(), new ConnectionConverter(new ConnectionInfoConverter(), basicEventDataConverter));
        return new OcrContactRepository(new ContactApiClient(apolloClient), new PersonInputCreator(), connectionContactMapper,
                new OcrResultConverter(), Dispatchers.getIO());
    }

    @Provides
    static SimplePersonDataConverter simplePersonDataConverter() {
        return new SimplePersonDataConverter();
    }
}
