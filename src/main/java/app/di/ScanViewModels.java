/*
 * Gives Hilt's ViewModelComponent two kinds of entries for the scan screens. The QR scanner and
 * the offline scan list go into the ViewModel map as ready view models. The offline scan details,
 * the offline qualification form and the lead qualification form go into the assisted map as
 * factories, which return Object. The screen's creation params reach the view model only when its
 * factory is called. Mappers and formatters are created inside each method, so none is shared
 * between view models, while injected parameters come from the graph.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.repository.ContentRepository2;
import com.dravono.apps.core.data.repository.WellaLixRepository;
import com.dravono.apps.core.graphql.GraphQlErrorChecker;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.core.data.model.event.qualification.offline.OfflineScansSynchronizationGuard;
import com.dravono.apps.core.data.repository.PrisaRioRepository;
import com.dravono.apps.core.data.repository.ProfileRepository;
import com.dravono.apps.feature.qualifiers.CurrentEventSelector;
import com.dravono.apps.feature.qualifiers.ExhibitorCenterQualificationFormLinkGenerator;
import com.dravono.apps.feature.qualifiers.QualificationFormDataRepository;
import com.dravono.apps.feature.qualifiers.QualificationFormViewModel;
import com.dravono.apps.feature.scan.offline.details.OfflineQualificationStateMapper;
import com.dravono.apps.feature.scan.offline.details.PrisaRioViewModel;
import com.dravono.apps.feature.scan.offline.details.ScanDateTextFormatter;
import com.dravono.apps.feature.scan.offline.list.PrisaRioListViewModel;
import com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormViewModel;
import com.dravono.apps.feature.scan.offline.qualification.QuestionMapper;
import com.dravono.apps.feature.scan.qrcode.FormsStateMapper;
import com.dravono.apps.feature.scan.qrcode.QrCodeScanViewModel;
import com.dravono.apps.feature.scan.qrcode.ScanResultMapper;

import app.mapper.TimeStatusChecker;
import app.people.converter.BasicPersonInfoConverter;
import app.presentation.ErrorMessageMapper;
import app.survey.question.FieldAnswerMapper;
import app.survey.question.ReplyMapper;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import ui.date.format.CachedDateFormatter;
import appstate.AppStateManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import deeplink.SupportedLinksMatcher;
import eventinfo.EventUiMapper;
import people.SimplePersonDataConverter;

/**
 * The scan screens' view models, for ViewModelComponent.
 */
@Module
public abstract class ScanViewModels {
    // Its constructor carries no @Inject, so it is built here with its mappers.
    @Provides
    @IntoMap
    @ClassKey(QrCodeScanViewModel.class)
    @HiltViewModelMap
    static ViewModel qrCodeScanViewModel(CoreDependencies baseDependencies, ContentRepository2 userRepository,
            AppStateManager appStateManager, UtilityRepository utilityRepository, WellaLixRepository wellaLixRepository,
            SupportedLinksMatcher linkValidator, StringResourceProvider stringResourceProvider) {
        // This ScanResultMapper is the qrcode screen's class, built from two person converters,
        // and differs from the app.scancode.ScanResultMapper used by the offline sync. A new
        // GraphQlErrorChecker and FormsStateMapper are made for each view model.
        return new QrCodeScanViewModel(baseDependencies, userRepository, appStateManager,
                new ScanResultMapper(new BasicPersonInfoConverter(), new SimplePersonDataConverter()), utilityRepository,
                wellaLixRepository, linkValidator, stringResourceProvider, new FormsStateMapper(), new GraphQlErrorChecker());
    }

    @Provides
    @IntoMap
    @ClassKey(PrisaRioListViewModel.class)
    @HiltViewModelMap
    static ViewModel prisaRioListViewModel(CoreDependencies baseDependencies, UtilityRepository utilityRepository,
            CachedDateFormatter dateFormatter, StringResourceProvider stringResourceProvider) {
        // The scan date formatter wraps the injected CachedDateFormatter with string resources; a
        // new one is made for each list view model.
        return new PrisaRioListViewModel(baseDependencies, utilityRepository,
                new ScanDateTextFormatter(dateFormatter, stringResourceProvider));
    }

    @Provides
    @IntoMap
    @ClassKey(PrisaRioViewModel.class)
    @HiltViewModelAssistedMap
    static Object prisaRioViewModelFactory(CoreDependencies baseDependencies, PrisaRioRepository repository,
            CachedDateFormatter dateFormatter, StringResourceProvider stringResourceProvider,
            OfflineScansSynchronizationGuard guard) {
        // The cast gives the lambda its functional interface target type, which it needs because
        // the method returns Object. Each call with params builds a new view model. The captured
        // repository, guard and date formatter are shared by every view model this factory makes.
        return (PrisaRioViewModel.Factory) params -> new PrisaRioViewModel(baseDependencies, params, repository,
                new OfflineQualificationStateMapper(new ReplyMapper()),
                new ScanDateTextFormatter(dateFormatter, stringResourceProvider), guard);
    }

    @Provides
    @IntoMap
    @ClassKey(OfflineQualificationFormViewModel.class)
    @HiltViewModelAssistedMap
    static Object offlineQualificationFormViewModelFactory(PrisaRioRepository repository,
            ErrorMessageMapper errorMessageMapper, OfflineScansSynchronizationGuard guard) {
        // Unlike the other scan view models, this one takes no CoreDependencies. The params come
        // first, then the repository, the error mapper, new answer and question mappers, and the
        // same sync guard type given to PrisaRioViewModel.
        return (OfflineQualificationFormViewModel.Factory) params -> new OfflineQualificationFormViewModel(params,
                repository, errorMessageMapper, new FieldAnswerMapper(), new QuestionMapper(), guard);
    }

    // The lead qualification form of a connection (QualificationFormActivity), made with its init params.
    @Provides
    @IntoMap
    @ClassKey(QualificationFormViewModel.class)
    @HiltViewModelAssistedMap
    static Object qualificationFormViewModelFactory(WellaLixRepository repository, ErrorMessageMapper errorMessageMapper,
            ProfileRepository profileRepository, EventUiMapper eventUiMapper, DateProvider dateProvider,
            ContentRepository2 userRepository, QualificationFormDataRepository formDataRepository) {
        // Cast to ViewModelFactory, this class's factory interface name, for the same target-type
        // reason. The link generator reads the profile repository, and CurrentEventSelector checks
        // time status against the injected DateProvider.
        return (QualificationFormViewModel.ViewModelFactory) params -> new QualificationFormViewModel(params, repository,
                new FieldAnswerMapper(), errorMessageMapper, new ExhibitorCenterQualificationFormLinkGenerator(profileRepository),
                eventUiMapper, new CurrentEventSelector(new TimeStatusChecker(dateProvider)), userRepository, formDataRepository);
    }
}
