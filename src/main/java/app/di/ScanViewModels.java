package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.core.common.StringResourceProvider;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.repository.ContentRepository2;
import com.dravono.apps.core.data.repository.WellaLixRepository;
import com.dravono.apps.core.graphql.GraphQlErrorChecker;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.scan.qrcode.FormsStateMapper;
import com.dravono.apps.feature.scan.qrcode.QrCodeScanViewModel;
import com.dravono.apps.feature.scan.qrcode.ScanResultMapper;

import app.people.converter.BasicPersonInfoConverter;
import appstate.AppStateManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import deeplink.SupportedLinksMatcher;
import people.SimplePersonDataConverter;

/**
 * The scan part's view models, for ViewModelComponent.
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
        return new QrCodeScanViewModel(baseDependencies, userRepository, appStateManager,
                new ScanResultMapper(new BasicPersonInfoConverter(), new SimplePersonDataConverter()), utilityRepository,
                wellaLixRepository, linkValidator, stringResourceProvider, new FormsStateMapper(), new GraphQlErrorChecker());
    }
}
