package app.di;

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
}
