/*
 * Supplies the badge repository from the shared ApolloClient and builds every other collaborator
 * itself.
 */
package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.GraphqlResponseErrorConverter;
import com.dravono.apps.core.data.graphql.core.CoreExportTemplateBadgeApiClient;
import com.dravono.apps.core.data.repository.BadgeExportMapper;
import com.dravono.apps.core.data.repository.ExportTemplateBadgeRepository;

import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;

/** The event's badge screens: the export-template badge's preview and PDF. */
@Module
public abstract class BadgesModule {

    @Provides
    static ExportTemplateBadgeRepository exportTemplateBadgeRepository(ApolloClient apolloClient) {
        // The binding is unscoped, so each injection gets a new repository with its own API
        // client, mapper and error converter. Only the ApolloClient is shared.
        return new ExportTemplateBadgeRepository(new CoreExportTemplateBadgeApiClient(apolloClient),
                new BadgeExportMapper(), new GraphqlResponseErrorConverter(), Dispatchers.getIO());
    }
}
