/*
 * Assembles the person repository by hand from a tree of converters and the core API client, which
 * sits on the shared ApolloClient. The converters cover profiles, people lists, connections and
 * online people, and the repository's work runs on Dispatchers.getIO(). The method is unscoped, so
 * each injection of ContentRepository builds a new repository with new converters. Only the
 * ApolloClient and SessionDetailsConverter come from the graph.
 */
package app.di;

import app.event.BasicEventDataConverter;
import app.event.EventTypeMapper;
import app.event.ExhibitorConverter;
import app.eventperson.domain.BaseEventPersonConverter;
import app.eventperson.domain.BasicConnectionInfoConverter;
import app.eventperson.domain.EventPersonConverter;
import app.eventperson.domain.EventPersonDomainConverter;
import app.eventperson.domain.UserInfoConverter;
import app.eventperson.domain.UserInfoDomainConverter;
import app.field.FieldDomainConverter;
import app.mapper.AddressConverter;
import app.mapper.PaginationDataConverter;
import app.request.BaseRequestDataConverter;
import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.SocialNetworkMapper;
import com.dravono.apps.core.data.graphql.core.CorePersonApiClient;
import com.dravono.apps.core.data.model.SocialMediaDataConverter;
import com.dravono.apps.core.data.repository.ContentRepository;
import com.dravono.apps.core.data.repository.PersonRepository;
import dagger.Module;
import dagger.Provides;
import dm.EventPeopleSortInputConverter;
import dm.MyConnectionsConverter;
import dm.OnlinePeopleConverter;
import dm.PeopleListDomainDataConverter;
import dm.PeopleListViewFilterInputConverter;
import kotlinx.coroutines.Dispatchers;
import session.SessionDetailsConverter;

/**
 * The people lists' repository (PersonRepository as ContentRepository): a person's profile, the
 * people of a view, the user's connections and visibility, over the core API.
 */
@Module
public abstract class PersonRepoModule {

    @Provides
    static ContentRepository personRepository(ApolloClient apolloClient, SessionDetailsConverter sessionDetailsConverter) {
        // One pagination converter instance is handed to both MyConnectionsConverter and
        // OnlinePeopleConverter below.
        PaginationDataConverter pages = new PaginationDataConverter();
        // The profile converter combines connection info, user info, social media links and the
        // base person data with its address. It is one of the inputs of the event-person domain
        // converter.
        EventPersonConverter profiles = new EventPersonConverter(new BasicConnectionInfoConverter(),
                new UserInfoDomainConverter(new BaseRequestDataConverter(), new UserInfoConverter()),
                new SocialMediaDataConverter(new SocialNetworkMapper()), new BaseEventPersonConverter(new AddressConverter()));
        // The meeting data mapper comes from a direct call to BrileDorModule's static method,
        // outside the injection graph. The sort and filter input converters turn the screen's
        // choices into API inputs.
        return new PersonRepository(new CorePersonApiClient(apolloClient),
                new EventPersonDomainConverter(BrileDorModule.meetingDataMapper(), new FieldDomainConverter(),
                        new BasicEventDataConverter(new EventTypeMapper()), profiles, new ExhibitorConverter(), sessionDetailsConverter),
                new PeopleListDomainDataConverter(), new MyConnectionsConverter(pages), new OnlinePeopleConverter(pages),
                new EventPeopleSortInputConverter(), new PeopleListViewFilterInputConverter(), Dispatchers.getIO());
    }
}
