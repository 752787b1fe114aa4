/*
 * Lists the five scan and qualification view model classes in Hilt's view-model key set, each with
 * a placeholder true. Three of them are created through assisted factories in ScanViewModels and
 * two through plain map entries. The key set is the same for both kinds, and every key here has
 * exactly one entry in ScanViewModels.
 */
package app.di;

import com.dravono.apps.feature.qualifiers.QualificationFormViewModel;
import com.dravono.apps.feature.scan.offline.details.PrisaRioViewModel;
import com.dravono.apps.feature.scan.offline.list.PrisaRioListViewModel;
import com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormViewModel;
import com.dravono.apps.feature.scan.qrcode.QrCodeScanViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of ScanViewModels, on the activity component.
 */
@Module
public abstract class ScanViewModelKeys {
    @Provides
    @IntoMap
    @ClassKey(QrCodeScanViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean qrCodeScanViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(PrisaRioListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean prisaRioListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(PrisaRioViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean prisaRioViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(OfflineQualificationFormViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean offlineQualificationFormViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(QualificationFormViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean qualificationFormViewModel() {
        return true;
    }
}
